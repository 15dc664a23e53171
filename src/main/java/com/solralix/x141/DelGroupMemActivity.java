/*
 * Shows a group's members so the user can tick some and remove them from the group. The list comes
 * from the "list" intent extra when it is non-empty; otherwise GetFTMembersTask loads it from the
 * start value "0", and pulling the list loads again from the id of the last member shown. A
 * receiver counts broadcasts of GroupMemberAdapter.DEL_MEMBER_SELECTED into memberSelected, and
 * the confirm button uses that count to choose between a toast and a confirm dialog. After a
 * successful removal the count is reset, GroupMemberActivity.hasDelMember is set, the list reloads
 * from "0" and the delmember action is broadcast.
 */
package com.solralix.x141;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solralix.widget.pulltorefresh.library.PullToRefreshBase;
import com.solralix.widget.pulltorefresh.library.PullToRefreshListView;
import com.solralix.x141.adapter.DelGroupMemAdapter;
import com.solralix.x141.adapter.GroupMemberAdapter;
import com.solralix.x141.entity.Ftuan;
import com.solralix.x141.entity.UserInfo;
import com.solralix.x141.http.task.FanTuanMemberTask;
import com.solralix.x141.utils.Utils;

import java.util.ArrayList;

/**
 * 删除群成员
 */
public class DelGroupMemActivity extends Activity{
	
	/**
	 * Holds the list on screen; its getInfos supplies both the paging start value and the list
	 * handed to the removal task.
	 */
	DelGroupMemAdapter groupDelAdapter;
	PullToRefreshListView refreshListView;
	ListView listView;
	TextView selectOkButton;
	/**
	 * Reassigned on every load, so only the latest load is referenced.
	 */
	FanTuanMemberTask.GetFTMembersTask ftMembersTask;
	FanTuanMemberTask.RemoveMemberTask removeMemberTask;
	
	/**被选中的人数*/
	int memberSelected;
	
	/**
	 * Group id as text, taken from the "ftuan" extra and sent with every task.
	 */
	String ftid;
	/**
	 * Read from the "moder" extra, default 0; only the adapter and the first load get it, and
	 * later loads pass 0.
	 */
	private int mode;
	
	/**所有成员*/
	private ArrayList<UserInfo> infos = new ArrayList<UserInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.delgroupmemactivity);
		
		// The "ftuan" extra must be present, because getId is called on it unconditionally; the
		// "list" extra may be null.
		Ftuan ftuan=(Ftuan)getIntent().getSerializableExtra("ftuan");
		mode=getIntent().getIntExtra("moder", 0);
		infos=(ArrayList<UserInfo>)getIntent().getSerializableExtra("list");
		ftid=String.valueOf(ftuan.getId());
        
		refreshListView=(PullToRefreshListView)findViewById(R.id.member_add_list);
		listView = refreshListView.getRefreshableView();
		selectOkButton = (TextView) findViewById(R.id.select_ok);
		
		// Cleared on entry, so the member screen sees true only if a removal succeeds here.
		GroupMemberActivity.hasDelMember = false;
        //成员列表设置
		 groupDelAdapter = new DelGroupMemAdapter(this,mode);
		listView.setAdapter(groupDelAdapter);
		// With five members passed in, they show at once and no network load starts.
		if (infos != null && infos.size() != 0) {
			groupDelAdapter.setInfos(infos);
			groupDelAdapter.notifyDataSetChanged();
		}

		
		// Pins the confirm button to the right edge with a 10dp right margin converted to pixels.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) selectOkButton.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.setMargins(0, 0, Utils.dip2px(SolraLixDragonApp.app, 10), 0);
		selectOkButton.setLayoutParams(lp);
		
		//如果本地没有，从网络上加载
		if (infos == null || infos.size() == 0) {
			//获取数据
			ftMembersTask = new FanTuanMemberTask.GetFTMembersTask(this,ftid,"0",new FanTuanMemberTask.onGetMemberListener() {
				@Override
				public void onGetMembers(ArrayList<UserInfo> infos,int totalMembers) {
					// The first network result goes straight to the adapter, even when empty.
					groupDelAdapter.setInfos(infos);
					groupDelAdapter.notifyDataSetChanged();
				}
			},mode);
			ftMembersTask.execute(null, null);
		}
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh() {
				
				// Paging needs at least one member, since the last member's id is passed where the
				// first load passes "0".
				if(groupDelAdapter.getInfos().size()>0){
					ftMembersTask = new FanTuanMemberTask.GetFTMembersTask(DelGroupMemActivity.this,ftid,groupDelAdapter.getInfos().get(groupDelAdapter.getInfos().size()-1).getId(),new FanTuanMemberTask.onGetMemberListener() {
						@Override
						public void onGetMembers(ArrayList<UserInfo> infos,int totalMembers) {
							// An empty page leaves the adapter untouched and shows the
							// no_more_data toast.
							if (infos.size() > 0) {
								groupDelAdapter.setInfos(infos);
								groupDelAdapter.notifyDataSetChanged();
							}else {
								Toast.makeText(SolraLixDragonApp.app, SolraLixDragonApp.app.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
							}
						}
					},0);
					ftMembersTask.execute(null, null);
				}
				
				// Called right after starting the task, so the pull indicator stops before the
				// data arrives.
				refreshListView.onRefreshComplete();			
			}
		});
		selectOkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With zero or fewer counted selections only the select_none toast appears.
				if (memberSelected > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(DelGroupMemActivity.this);
					builder.setTitle(R.string.prompt);
					// The count replaces "$var" in the message; three selections turn "$var" into
					// "3".
					builder.setMessage(
							SolraLixDragonApp.app.getString(R.string.delgroupmem_message)
							.replace("$var", "" + memberSelected)
					        );
					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The whole adapter list is handed over, not the count, so the task
							// decides which entries to remove.
							removeMemberTask = new FanTuanMemberTask.RemoveMemberTask(DelGroupMemActivity.this,ftid, groupDelAdapter.getInfos(),new FanTuanMemberTask.onRemoveMemberListener() {
								
								@Override
								public void onRemoveMember(boolean success) {
									if (success) {
										Toast.makeText(SolraLixDragonApp.app, SolraLixDragonApp.app.getString(R.string.kick_success), Toast.LENGTH_SHORT).show();
										// Reset because the reload replaces the list and its
										// selections.
										memberSelected = 0;
										GroupMemberActivity.hasDelMember = true;
										//删除成功刷新列表
										ftMembersTask = new FanTuanMemberTask.GetFTMembersTask(DelGroupMemActivity.this,ftid,"0",new FanTuanMemberTask.onGetMemberListener() {
											@Override
											public void onGetMembers(ArrayList<UserInfo> infos,int totalMembers) {
												if (infos.size() > 0) {
													groupDelAdapter.setInfos(infos);
													groupDelAdapter.notifyDataSetChanged();
												}else {
													//刷新列表
													ftMembersTask = new FanTuanMemberTask.GetFTMembersTask(DelGroupMemActivity.this,ftid,"0",new FanTuanMemberTask.onGetMemberListener() {
														@Override
														public void onGetMembers(ArrayList<UserInfo> infos,int totalMembers) {
															groupDelAdapter.setInfos(infos);
															groupDelAdapter.notifyDataSetChanged();
														}
													},0);
													ftMembersTask.execute(null, null);
												}
												// Sent once per successful removal, after the first
												// reload result, in either branch.
												sendBroadcast(new Intent("com.solralix.group.delmember.action"));
											}
										},0);
										ftMembersTask.execute(null, null);
									}else {
										// On failure the count and list stay as they were.
										Toast.makeText(SolraLixDragonApp.app, SolraLixDragonApp.app.getString(R.string.kick_fail), Toast.LENGTH_SHORT).show();
									}
								}
							});
							removeMemberTask.execute(null, null);
						}
					});
					builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					});
					builder.show();
					
				}else {
					Toast.makeText(SolraLixDragonApp.app,SolraLixDragonApp.app.getString( R.string.select_none) , Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Registered at the end of onCreate and paired with the unregister in onDestroy.
		registerReceiver(receiver, new IntentFilter(GroupMemberAdapter.DEL_MEMBER_SELECTED));
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// A true "isSelected" extra adds one; false or a missing extra subtracts one, so
			// ticking two and unticking one leaves 1.
			if (intent.getBooleanExtra("isSelected", false)) {
				memberSelected ++;
			}else {
				memberSelected --;
			}
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
