/*
 * Feeds a pager three TextFragment pages, each showing its title string, in the order of TITLES.
 */
package com.solralix.x141.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solralix.x141.R;
import com.solralix.x141.fragments.TextFragment;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * The page count follows this array's length, and positions index it directly.
	 */
	private static final int[] TITLES = { R.string.myftang, R.string.discory, R.string.group };
	private final Context context;

	public ViewPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putString("text", context.getString(TITLES[position]));
		return Fragment.instantiate(context, TextFragment.class.getName(), args);
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged.
		return POSITION_NONE;
	}
}
