/*
 * A search screen that hosts MainSearchGroupFragment in search_content. Each tap of the button
 * sends a local broadcast on "com.solralix.search.group.action" carrying either the trimmed query
 * as "key" or "clear" when the query is empty. The "open_soft_input" extra shows the keyboard on
 * entry.
 */
package com.solralix.x141;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.solralix.x141.fragments.MainSearchGroupFragment;

public class MainSearchActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_search);
		if (getIntent().getBooleanExtra("open_soft_input", false)) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		// Added only on a fresh start; after recreation the fragment manager restores the
		// fragment, and adding it again would stack a second one.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.search_content, MainSearchGroupFragment.newInstance(true)).commit();
		final EditText edit = (EditText) findViewById(R.id.search_edit);
		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String key = edit.getText().toString().trim();
				Intent intent = new Intent("com.solralix.search.group.action");
				// Whitespace-only input trims to empty, so "  " sends clear rather than a blank
				// search.
				if (key.length() == 0) {
					intent.putExtra("clear", true);
				} else {
					intent.putExtra("key", key);
				}
				LocalBroadcastManager.getInstance(SolraLixDragonApp.app).sendBroadcast(intent);
			}
		});
	}
}
