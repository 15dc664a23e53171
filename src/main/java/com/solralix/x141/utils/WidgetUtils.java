package com.solralix.x141.utils;

import android.widget.TextView;

public class WidgetUtils {

	/** Shows text that may hold emoji; the platform's fonts draw them. */
	public static void setEmojiText(TextView view, String text) {
		view.setText(text);
	}
}
