/*
 * A user as the server sends it, plus a local selected flag. The JSON constructor marks the user
 * as registered (hasRegist 1). The empty constructor leaves every field unset, with hasRegist 0,
 * which LoginHelper treats as not signed in.
 */
package com.solralix.x141.entity;

import org.json.JSONObject;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private String id, nickname, headimage;
	private int vip, hasRegist;
	private boolean selected;

	public UserInfo() {
	}

	public UserInfo(JSONObject json) {
		id = json.optString("id");
		nickname = json.optString("nickname");
		headimage = json.optString("headimage");
		vip = json.optInt("vip");
		hasRegist = 1;
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public int getVip() {
		return vip;
	}

	public int getHasRegist() {
		return hasRegist;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
