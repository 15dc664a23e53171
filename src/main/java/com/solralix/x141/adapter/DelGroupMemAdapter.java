/*
 * Lists group members as checkboxes for removal. Each row's checkbox shows its UserInfo's selected
 * flag and writes it back. Each change also sends a DEL_MEMBER_SELECTED broadcast with the new
 * state, and the rows come from whatever list setInfos last set.
 */
package com.solralix.x141.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solralix.x141.entity.UserInfo;

import java.util.ArrayList;

public class DelGroupMemAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<UserInfo> infos = new ArrayList<UserInfo>();

	public DelGroupMemAdapter(Context context, int mode) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself, so selections made in rows show in the caller's list and
	 * getInfos returns that same object.
	 */
	public void setInfos(ArrayList<UserInfo> infos) {
		this.infos = infos;
	}

	public ArrayList<UserInfo> getInfos() {
		return infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UserInfo info = infos.get(position);
		// A new CheckBox per call, ignoring convertView, so a row never carries another member's
		// listener.
		CheckBox box = new CheckBox(context);
		box.setText(info.getNickname());
		// Runs before the listener is attached, so building a row sends no broadcast.
		box.setChecked(info.isSelected());
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				info.setSelected(isChecked);
				context.sendBroadcast(new Intent(GroupMemberAdapter.DEL_MEMBER_SELECTED).putExtra("isSelected", isChecked));
			}
		});
		return box;
	}
}
