/*
 * Shows favourites grouped by day in an expandable list. Each DayCollects is a group headed by its
 * day string, and its favs strings are the children. Every row is inflated fresh from a platform
 * layout by the row helper, and ids are plain positions.
 */
package com.solralix.x141.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solralix.x141.entity.DayCollects;

import java.util.List;

public class ExpandableFavAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final List<DayCollects> days;

	public ExpandableFavAdapter(Context context, List<DayCollects> days, String uid) {
		this.context = context;
		this.days = days;
	}

	@Override
	public int getGroupCount() {
		return days.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return days.get(groupPosition).getFavs().size();
	}

	@Override
	public DayCollects getGroup(int groupPosition) {
		return days.get(groupPosition);
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return days.get(groupPosition).getFavs().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within a group, so every group's first child is 0; ids are
		// unique only together with the group, and hasStableIds reports false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_expandable_list_item_1, getGroup(groupPosition).getDay(), parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_list_item_1, getChild(groupPosition, childPosition), parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Both platform layouts used have a TextView as their root, which the cast relies on.
	 * Inflating with the parent and false takes the parent's layout params without attaching the
	 * view.
	 */
	private View row(int layout, String text, ViewGroup parent) {
		TextView view = (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
		view.setText(text);
		return view;
	}
}
