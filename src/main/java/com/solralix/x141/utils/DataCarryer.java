package com.solralix.x141.utils;

import com.solralix.x141.entity.ArrayList;
import com.solralix.x141.entity.XFile;

public class DataCarryer {
	/** The pictures of the gallery shown last, in its order. */
	public static ArrayList<XFile> picFiles = new ArrayList<XFile>();
}
