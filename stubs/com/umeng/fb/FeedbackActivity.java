// Stand-in for the feedback service's screen, shown with the app's own layout "feedback".
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solralix.x141.R;

public class FeedbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (UMFeedbackService.listener != null) {
					UMFeedbackService.listener.onSubmitFB(FeedbackActivity.this);
				}
				UMFeedbackService.send(((TextView) findViewById(R.id.feedback_content)).getText().toString());
				finish();
			}
		});
	}
}
