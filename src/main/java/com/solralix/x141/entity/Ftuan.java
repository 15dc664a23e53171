/*
 * A group parsed from JSON by "id" and "name"; toString returns the name, which list adapters
 * display.
 */
package com.solralix.x141.entity;

import org.json.JSONObject;

import java.io.Serializable;

public class Ftuan implements Serializable {
	private final int id;
	private final String name;

	public Ftuan(JSONObject json) {
		id = json.optInt("id");
		name = json.optString("name");
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
