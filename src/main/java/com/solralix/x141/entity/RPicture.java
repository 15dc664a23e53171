/*
 * A picture reference parsed from JSON: its "url" and pixel "width" and "height", which read as an
 * empty string and 0 when absent.
 */
package com.solralix.x141.entity;

import org.json.JSONObject;

import java.io.Serializable;

public class RPicture implements Serializable {
	private final String url;
	private final int width, height;

	public RPicture(JSONObject json) {
		url = json.optString("url");
		width = json.optInt("width");
		height = json.optInt("height");
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
