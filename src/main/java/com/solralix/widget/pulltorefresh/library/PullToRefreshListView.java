/*
 * A pull-to-refresh list: the base class wraps a new plain ListView, and this class tells it when
 * a pull may start.
 */
package com.solralix.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context));
	}

	@Override
	protected boolean isReadyForPull() {
		View first = refreshableView.getChildAt(0);
		// A pull may start only at item 0 with its top at or below the padding; an empty list,
		// which has no child, also counts as ready.
		return refreshableView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= refreshableView.getPaddingTop());
	}
}
