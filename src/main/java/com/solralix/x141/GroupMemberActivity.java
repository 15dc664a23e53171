package com.solralix.x141;

import android.app.Activity;

public class GroupMemberActivity extends Activity {
	/** Set by DelGroupMemActivity once it has removed members, so that this screen reloads. */
	public static boolean hasDelMember;
}
