/*
 * Shows one user's favorites as an expandable list grouped by day, fetched through MyFavTask,
 * whose callbacks feed setDays or noFavData. The first page loads from offset "0" on create and
 * again on each UPDATE_ACTION local broadcast, replacing the list. Scrolling to the bottom appends
 * the next page, starting from the current size, when the viewer owns the list or is a VIP. A
 * footer view carries the loading or empty message and is removed once data arrives, and the
 * groups are re-expanded after each change.
 */
package com.solralix.x141;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solralix.x141.Analytics.Analytic;
import com.solralix.x141.Analytics.AnalyticBaseActivity;
import com.solralix.x141.adapter.ExpandableFavAdapter;
import com.solralix.x141.entity.Collects;
import com.solralix.x141.entity.DayCollects;
import com.solralix.x141.fragments.BuyVipFragment;
import com.solralix.x141.http.task.MyFavTask;
import com.solralix.x141.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

public class FavActivity extends AnalyticBaseActivity {

	ExpandableListView favListView;
	ExpandableFavAdapter favAdapter;
	private MyFavTask task;
	/**
	 * Result of the latest fetch; its total is compared with datas.size() to decide whether
	 * another page exists.
	 */
	private Collects collects;
	private String uid;

	View footerView;
	View vipLayout;

	/**
	 * Backing list shared with ExpandableFavAdapter, so it is cleared and filled in place rather
	 * than replaced.
	 */
	private List<DayCollects> datas=new ArrayList<DayCollects>();
	private String nick;

	/**
	 * Local broadcast action that makes this screen reload its first page; the receiver is
	 * unregistered in onDestroy.
	 */
	public static final String UPDATE_ACTION = "com.solralix.update.action";

	BroadcastReceiver updateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			getDays(false);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(SolraLixDragonApp.app).unregisterReceiver(updateReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
		setContentView(R.layout.fav_layout);

		// uid must be present in the launching intent, because initViews calls uid.equals on it.
		uid = getIntent().getStringExtra("uid");
		nick = getIntent().getStringExtra("nick");
		initViews();
		getDays(false);
		LocalBroadcastManager.getInstance(SolraLixDragonApp.app).registerReceiver(updateReceiver, new IntentFilter(UPDATE_ACTION));
	}

	private void initViews(){

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView) findViewById(R.id.title);
		favListView = (ExpandableListView) findViewById(R.id.fav_list);
		footerView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.foot_view, null);
		((TextView)footerView.findViewById(R.id.comment_footer_tip)).setText(R.string.loading_fav);
		// In the owner's view the title is my_fav. Any other viewer sees a title with "$var"
		// replaced by nick and the no_fav footer text.
		if (uid.equals(SolraLixDragonApp.user.getId())) {
			title.setText(R.string.my_fav);
			((TextView)footerView.findViewById(R.id.comment_footer_tip)).setText(R.string.loading_fav);
		}else {
			WidgetUtils.setEmojiText(title, SolraLixDragonApp.app.getString(R.string.someone_fav).replace("$var", nick));
			((TextView)footerView.findViewById(R.id.comment_footer_tip)).setText(R.string.no_fav);
		}
		favListView.addFooterView(footerView);
		favAdapter = new ExpandableFavAdapter(this.getApplicationContext(),datas,uid);
		favListView.setAdapter(favAdapter);
		favListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			// A further page is requested only when the list is idle at its last row, no task is
			// running, a first result exists, fewer entries are loaded than the total, and the
			// viewer owns the list or is a VIP. task is already set, because onCreate calls
			// getDays before any scroll can happen.
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				// load the next page when scrolled to the bottom
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getCount() - 1 == view.getLastVisiblePosition()
						&& task.getStatus() != AsyncTask.Status.RUNNING
						&& collects != null
						&& datas.size() < collects.getTotalpoint() && (uid.equals(SolraLixDragonApp.user.getId())||SolraLixDragonApp.user.getVip() == 1)) {

					// The offset is the number of day entries already loaded: with 20 of 45
					// loaded, the request starts at "20" with loadmore true, so the results are
					// appended.
					task = new MyFavTask(String.valueOf(datas.size()), true,
							new MyFavTask.GetDaysCallBack() {

						@Override
						public void getDays(Collects collects,
								boolean loadmore) {
							setDays(collects, loadmore);
						}

						@Override
						public void noData(boolean loadmore) {
							noFavData(loadmore);
						}
					}, FavActivity.this, uid);
					task.executeA(null, null);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		vipLayout = findViewById(R.id.vip_layout);
		// The VIP banner is hidden for the owner, for VIP viewers and when internationalVersion is
		// set. Otherwise its buttons either open BuyVipFragment or just hide the banner.
		if (uid.equals(SolraLixDragonApp.user.getId()) || SolraLixDragonApp.user.getVip() == 1|| SolraLixDragonApp.internationalVersion) {
			vipLayout.setVisibility(View.GONE);
		}else {
			vipLayout.setVisibility(View.VISIBLE);
			TextView vipText = (TextView) findViewById(R.id.vip_text);
			vipText.setText(R.string.vip_canall_fav);
			findViewById(R.id.become_vip).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Analytic.onAnalyticEvent("VIP_from_visitLike");
					Intent intent = new Intent(FavActivity.this, StubActivity.class);
					intent.putExtra("bundle", new Bundle());
					intent.putExtra("fragmentclass", BuyVipFragment.class);
					startActivity(intent);
				}
			});
			findViewById(R.id.close_vip_layout).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					vipLayout.setVisibility(View.GONE);
				}
			});
		}

		expandGroup();
	}

	/**
	 * Always starts at offset "0"; with loadmore false, the callbacks replace the list instead of
	 * appending to it.
	 */
	private void getDays(boolean loadmore){
		task = new MyFavTask("0", loadmore, new MyFavTask.GetDaysCallBack() {

			@Override
			public void getDays(Collects collects, boolean loadmore) {
				setDays(collects, loadmore);
			}

			@Override
			public void noData(boolean loadmore) {
				noFavData(loadmore);
			}
		}, FavActivity.this, uid);
		task.executeA(null, null);
	}

	/**
	 * Without loadmore the data is replaced, otherwise appended. The footer is removed once any
	 * data exists, and noFavData adds it back.
	 */
	private void setDays(Collects collects,boolean loadmore){
		this.collects = collects;
		if (!loadmore) {
			datas.clear();
		}
		datas.addAll(collects.getDayCollects());
		if (datas.size() > 0) {
			favListView.removeFooterView(footerView);
		}
		favAdapter.notifyDataSetChanged();
		expandGroup();
	}

	private void noFavData(boolean loadmore){
		// An empty load-more result changes nothing; only an empty first page clears the list and
		// shows the fav_rec hint.
		if (!loadmore) {
			datas.clear();
			favAdapter.notifyDataSetChanged();
			((TextView)footerView.findViewById(R.id.comment_footer_tip)).setText(R.string.fav_rec);
			// Checking the footer count keeps the footer from being added twice while it is still
			// attached.
			if (favListView.getFooterViewsCount() == 0) {
				favListView.addFooterView(footerView);
			}
		}
	}

	/**
	 * Expands every group the adapter currently reports, so newly loaded days appear open.
	 */
	private void expandGroup(){

		for (int i = 0; i < favAdapter.getGroupCount(); i++) {
			favListView.expandGroup(i);
		}
	}
}
