/*
 * Shows, as plain text, the name of one entry of the intent's "files" list, picked by the "index"
 * extra (0 when absent); the entry must be an XFile.
 */
package com.solralix.x141;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.solralix.x141.entity.XFile;

import java.util.List;

public class PictureDialogActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<?> files = (List<?>) getIntent().getSerializableExtra("files");
		TextView view = new TextView(this);
		view.setText(((XFile) files.get(getIntent().getIntExtra("index", 0))).getName());
		setContentView(view);
	}
}
