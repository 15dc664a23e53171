/*
 * Detects a downward pull on a wrapped view and fires a refresh listener once per pull. Subclasses
 * supply the child view and report through isReadyForPull whether it is at its top. The touch
 * dispatch records the start point only then, and fires once the finger is more than PULL_DP dp
 * below it. The refreshing flag blocks further refreshes until onRefreshComplete is called.
 */
package com.solralix.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/** Wraps a view; pulling it down past its top by PULL_DP starts a refresh. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private static final float PULL_DP = 60;

	public interface OnRefreshListener {
		void onRefresh();
	}

	protected final T refreshableView;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing;
	/**
	 * -1 means no pull is armed; a touch that starts while the view is not at its top leaves it at
	 * -1.
	 */
	private float downY = -1;

	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		this.refreshableView = refreshableView;
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = isReadyForPull() ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			// Pixels are divided by density to get dp: on a density-2 screen, moving 130 px down
			// gives 65 dp, which passes the 60 dp threshold.
			float pulled = (event.getY() - downY) / getResources().getDisplayMetrics().density;
			if (downY >= 0 && pulled > PULL_DP && !refreshing && onRefreshListener != null) {
				refreshing = true;
				downY = -1;
				onRefreshListener.onRefresh();
			}
			break;
		}
		// Events always go on to the child, so it keeps scrolling during a pull.
		return super.dispatchTouchEvent(event);
	}
}
