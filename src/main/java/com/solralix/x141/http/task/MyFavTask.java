/*
 * Loads one page of a user's favourites from the start marker and hands it to the callback, along
 * with whether this was a load-more. An empty page and a failed request both go to noData.
 */
package com.solralix.x141.http.task;

import android.content.Context;

import com.solralix.x141.entity.Collects;

public class MyFavTask extends BaseTask<Collects> {

	public interface GetDaysCallBack {
		void getDays(Collects collects, boolean loadmore);

		void noData(boolean loadmore);
	}

	private final String start, uid;
	private final boolean loadmore;
	private final GetDaysCallBack callBack;

	public MyFavTask(String start, boolean loadmore, GetDaysCallBack callBack, Context context, String uid) {
		this.start = start;
		this.loadmore = loadmore;
		this.callBack = callBack;
		this.uid = uid;
	}

	@Override
	protected Collects load() throws Exception {
		return new Collects(get("favs", "uid", uid, "start", start));
	}

	@Override
	protected void onPostExecute(Collects collects) {
		if (collects != null && collects.getDayCollects().size() > 0) {
			callBack.getDays(collects, loadmore);
		} else {
			callBack.noData(loadmore);
		}
	}
}
