/*
 * Shows group search results in a pull-to-refresh list, loaded ten at a time. A local broadcast
 * brings a new search key or a clear request. Pull-to-refresh reloads from offset 0, and coming to
 * rest at the end fetches the next page at offset groups.size(). Each load goes through request(),
 * which appends results to the shared groups list behind the adapter, so key and start must be set
 * before calling it.
 */
package com.solralix.x141.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.solralix.widget.pulltorefresh.library.PullToRefreshBase;
import com.solralix.widget.pulltorefresh.library.PullToRefreshListView;
import com.solralix.x141.SolraLixDragonApp;
import com.solralix.x141.R;
import com.solralix.x141.adapter.SearchGroupListAdapter;
import com.solralix.x141.entity.ArrayList;
import com.solralix.x141.entity.Ftuan;
import com.solralix.x141.http.task.SearchGroupTask;

import java.util.List;

public class MainSearchGroupFragment extends Fragment{

	private PullToRefreshListView listView;
	private ListView  groupListView;
	private boolean isMain;
	String key = "";
	int start = 0;
	private List<Ftuan> groups = new ArrayList<Ftuan>();
	
	SearchGroupListAdapter adapter = null;
	
	SearchGroupTask mTask = null;
	
	BroadcastReceiver receiver  = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// A true clear extra only empties the list; otherwise the key extra replaces the
			// search term and results restart from offset 0.
			boolean clear = intent.getBooleanExtra("clear", false);
			start = 0;
			if(clear){
				clearData();
			}else{
				key = intent.getStringExtra("key");
				clearData();
				request();
			}
		}
	};
	
	public static MainSearchGroupFragment newInstance(boolean isMain){
		return new MainSearchGroupFragment(isMain);
	}
	
	public MainSearchGroupFragment() {
	}

	/**
	 * Storing isMain in the arguments bundle lets onCreate restore it when the framework recreates
	 * the fragment through the empty constructor.
	 */
	public MainSearchGroupFragment(boolean isMain) {
		this.isMain = isMain;
		Bundle arguments = new Bundle();
		arguments.putBoolean("isMain", isMain);
		setArguments(arguments);
	}

	public void clearData(){
		// Until onCreateView has built the adapter this does nothing, so groups is left as it was.
		if(null != groups &&  null != adapter){
			groups.clear();
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments set through newInstance or the one-argument constructor, because
		// getArguments() is otherwise null.
		isMain = getArguments().getBoolean("isMain");
		LocalBroadcastManager.getInstance(SolraLixDragonApp.app).registerReceiver(receiver, new IntentFilter("com.solralix.search.group.action"));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_group_fragment, null);

		listView = (PullToRefreshListView) view
				.findViewById(R.id.main_group_listView);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				start = 0;
				clearData();
				request();
				
			}
		});
		
		groupListView = listView.getRefreshableView();
		
		adapter = new SearchGroupListAdapter(getActivity(), groups, isMain);
		groupListView.setAdapter(adapter);
		
		// load the next page once the list comes to rest at its last item
		groupListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {

				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getCount() - 1 == view.getLastVisiblePosition()) {
						// Paging needs no running task and at least one full page; with 10 groups
						// loaded, start becomes 10 and the next ten are requested.
						if((mTask == null || mTask.getStatus()!=AsyncTask.Status.RUNNING)&&groups.size() >= 10){
							start = groups.size();
							request();
						}						
					}
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
		return view;
	}
	
	private void request(){
		// mTask is replaced below and is also what the scroll listener checks for a running load,
		// so the previous task is cancelled first.
		if(mTask != null){
			mTask.cancel(true);
		}
		mTask = new SearchGroupTask(key, start, 1, 10, new SearchGroupTask.GetGroupListCallback() {
			
			@Override
			public void onPostGroupList(List<Ftuan> list) {
				
				// Results are appended, so a fresh search must call clearData first;
				// onRefreshComplete then hides the pull indicator.
				groups.addAll(list);
				adapter.notifyDataSetChanged();
				
				listView.onRefreshComplete();
				
			}
		}, isMain);
		mTask.executeA(null, null);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate.
		LocalBroadcastManager.getInstance(SolraLixDragonApp.app).unregisterReceiver(receiver);
	}
}
