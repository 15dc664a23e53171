/*
 * Lists found groups as one-line rows; ArrayAdapter shows each Ftuan through toString, which
 * returns its name.
 */
package com.solralix.x141.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.solralix.x141.entity.Ftuan;

import java.util.List;

public class SearchGroupListAdapter extends ArrayAdapter<Ftuan> {

	public SearchGroupListAdapter(Context context, List<Ftuan> groups, boolean isMain) {
		super(context, android.R.layout.simple_list_item_1, groups);
	}
}
