/*
 * An XFile that also parses a "details" array. Each element becomes a MediaDetail in which every
 * key maps to an RPicture of url and size. A missing array leaves the list empty.
 */
package com.solralix.x141.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MediaEntity extends XFile {
	private final List<MediaDetail> mediaDetails = new ArrayList<MediaDetail>();

	public MediaEntity(JSONObject json) {
		super(json);
		JSONArray details = json.optJSONArray("details");
		for (int i = 0; details != null && i < details.length(); i++) {
			mediaDetails.add(new MediaDetail(details.optJSONObject(i)));
		}
	}

	public List<MediaDetail> getMediaDetails() {
		return mediaDetails;
	}

	/** The entries of one medium, such as "200-102" for a video's stream, by key. */
	public static class MediaDetail implements Serializable {
		private final HashMap<String, RPicture> mediaInfoHashMap = new HashMap<String, RPicture>();

		MediaDetail(JSONObject json) {
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				mediaInfoHashMap.put(key, new RPicture(json.optJSONObject(key)));
			}
		}

		public HashMap<String, RPicture> getMediaInfoHashMap() {
			return mediaInfoHashMap;
		}

		/**
		 * Looks up the RPicture under key and returns its url, so the key must be present.
		 */
		public String getPicUrl(String key) {
			return mediaInfoHashMap.get(key).getUrl();
		}
	}
}
