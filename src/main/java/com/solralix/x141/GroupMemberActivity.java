package com.solralix.x141;

import android.app.Activity;

/** The group's member screen. */
public class GroupMemberActivity extends Activity {
	/** Set by DelGroupMemActivity once it has removed members, so that this screen reloads. */
	public static boolean hasDelMember;
}
