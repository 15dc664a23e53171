/*
 * Hosts any fragment: the intent's "fragmentclass" Class extra names it, and its "bundle" extra
 * becomes the fragment's arguments in the content view.
 */
package com.solralix.x141;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class StubActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skipped on recreation, where the fragment manager restores the fragment added earlier.
		if (savedInstanceState == null) {
			String name = ((Class<?>) getIntent().getSerializableExtra("fragmentclass")).getName();
			Fragment fragment = Fragment.instantiate(this, name, getIntent().getBundleExtra("bundle"));
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
