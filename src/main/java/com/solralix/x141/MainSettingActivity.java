/*
 * A settings screen that only sets its title from the setting string and has no layout.
 */
package com.solralix.x141;

import android.app.Activity;
import android.os.Bundle;

public class MainSettingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.setting);
	}
}
