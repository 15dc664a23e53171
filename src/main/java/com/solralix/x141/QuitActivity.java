package com.solralix.x141;

import android.app.Activity;
import android.os.Bundle;

/** Started on top of the task with "quit" = true, it finishes and so ends the app. */
public class QuitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("quit", false)) {
			finish();
		}
	}
}
