package com.solralix.x141.adapter;

public class GroupMemberAdapter {
	/** Sent when a member row's selection changes, with the boolean extra "isSelected". */
	public static final String DEL_MEMBER_SELECTED = "com.solralix.group.member.selected";
}
