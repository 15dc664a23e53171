// Stand-in for the feedback service's screen. Its layout is the app's own "feedback", with the ids
// feedback_name, feedback_email, feedback_content and feedback_send.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class FeedbackActivity extends Activity {

	private int id(String name, String type) {
		return getResources().getIdentifier(name, type, getPackageName());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(id("feedback", "layout"));
		findViewById(id("feedback_send", "id")).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UMFeedbackService.listener != null) {
					UMFeedbackService.listener.onSubmitFB(FeedbackActivity.this);
				}
				UMFeedbackService.send(((TextView) findViewById(id("feedback_content", "id"))).getText().toString());
				finish();
			}
		});
	}
}
