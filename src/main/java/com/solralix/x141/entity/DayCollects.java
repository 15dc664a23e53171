/*
 * One day of favourites parsed from JSON: its "day" string, empty when absent, and the strings of
 * its "favs" array, in order.
 */
package com.solralix.x141.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class DayCollects {
	private final String day;
	private final List<String> favs = new ArrayList<String>();

	public DayCollects(JSONObject json) {
		day = json.optString("day");
		JSONArray array = json.optJSONArray("favs");
		for (int i = 0; i < array.length(); i++) {
			favs.add(array.optString(i));
		}
	}

	public String getDay() {
		return day;
	}

	public List<String> getFavs() {
		return favs;
	}
}
