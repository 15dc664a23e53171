/*
 * Parses a favourites answer: the "total" number, 0 when absent, and a "days" array whose elements
 * each become a DayCollects, in array order.
 */
package com.solralix.x141.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class Collects {
	private final int totalpoint;
	private final List<DayCollects> dayCollects = new ArrayList<DayCollects>();

	public Collects(JSONObject json) {
		totalpoint = json.optInt("total");
		JSONArray days = json.optJSONArray("days");
		for (int i = 0; i < days.length(); i++) {
			dayCollects.add(new DayCollects(days.optJSONObject(i)));
		}
	}

	public int getTotalpoint() {
		return totalpoint;
	}

	public List<DayCollects> getDayCollects() {
		return dayCollects;
	}
}
