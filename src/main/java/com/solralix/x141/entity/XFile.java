package com.solralix.x141.entity;

import org.json.JSONObject;

import java.io.Serializable;

/** A file of a post: type 300 a picture, 200 a video; times is a video's length in seconds. */
public class XFile implements Serializable {
	private final int mType, times;
	private final String suffix, name;

	public XFile(JSONObject json) {
		mType = json.optInt("type");
		times = json.optInt("times");
		suffix = json.optString("suffix");
		name = json.optString("name");
	}

	public int getmType() {
		return mType;
	}

	public int getTimes() {
		return times;
	}

	public String getSuffix() {
		return suffix;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
