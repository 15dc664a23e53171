/*
 * Shows the homepage string with "$var" replaced by the "guid" argument, which must be set.
 */
package com.solralix.x141.fragments;

import com.solralix.x141.R;

public class MainHomepageFragment extends TextFragment {

	@Override
	protected String getText() {
		return getString(R.string.homepage).replace("$var", getArguments().getString("guid"));
	}
}
