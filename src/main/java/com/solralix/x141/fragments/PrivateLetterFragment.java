/*
 * A TextFragment showing the private_letter string instead of an argument.
 */
package com.solralix.x141.fragments;

import com.solralix.x141.R;

public class PrivateLetterFragment extends TextFragment {

	@Override
	protected String getText() {
		return getString(R.string.private_letter);
	}
}
