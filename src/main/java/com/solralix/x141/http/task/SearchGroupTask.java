/*
 * Searches groups by key, from start for count results, and always gives the callback a list: the
 * parsed Ftuan entries, or an empty list when the request fails.
 */
package com.solralix.x141.http.task;

import com.solralix.x141.entity.ArrayList;
import com.solralix.x141.entity.Ftuan;

import org.json.JSONArray;

import java.util.List;

public class SearchGroupTask extends BaseTask<List<Ftuan>> {

	public interface GetGroupListCallback {
		void onPostGroupList(List<Ftuan> list);
	}

	private final String key;
	private final int start, count;
	private final GetGroupListCallback callback;

	public SearchGroupTask(String key, int start, int type, int count, GetGroupListCallback callback, boolean isMain) {
		this.key = key;
		this.start = start;
		this.count = count;
		this.callback = callback;
	}

	@Override
	protected List<Ftuan> load() throws Exception {
		// getJSONArray and getJSONObject throw when the answer lacks "groups" or an entry is not
		// an object, so such an answer also ends as the empty list.
		JSONArray groups = get("groups", "key", key, "start", "" + start, "count", "" + count).getJSONArray("groups");
		List<Ftuan> list = new ArrayList<Ftuan>();
		for (int i = 0; i < groups.length(); i++) {
			list.add(new Ftuan(groups.getJSONObject(i)));
		}
		return list;
	}

	@Override
	protected void onPostExecute(List<Ftuan> list) {
		callback.onPostGroupList(list == null ? new ArrayList<Ftuan>() : list);
	}
}
