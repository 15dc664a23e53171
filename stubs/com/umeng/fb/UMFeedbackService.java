// Stand-in for the feedback service: it opens a feedback screen and "sends" by logging under the
// tag UMFeedbackService.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.fb.util.FeedBackListener;

import java.util.Map;

public class UMFeedbackService {
	static FeedBackListener listener;
	private static Map<String, String> contactMap, remarkMap;

	public static void setFeedBackListener(FeedBackListener feedBackListener) {
		listener = feedBackListener;
	}

	public static void setContactMap(Map<String, String> map) {
		contactMap = map;
	}

	public static void setRemarkMap(Map<String, String> map) {
		remarkMap = map;
	}

	public static void openUmengFeedbackSDK(Context context) {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}

	static void send(String content) {
		Log.i("UMFeedbackService", "contact=" + contactMap + " remark=" + remarkMap + " content=" + content);
	}
}
