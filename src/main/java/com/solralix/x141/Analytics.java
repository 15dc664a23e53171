package com.solralix.x141;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

/** Base screens and events of the analytics service, which this build stands in for: nothing is sent. */
public class Analytics {

	public static class AnalyticBaseActivity extends Activity {
	}

	public static class AnalyticBaseFragmentActivity extends FragmentActivity {
		public static String getSubStrPname() {
			String pname = SolraLixDragonApp.app.getPackageName();
			return pname.substring(pname.lastIndexOf('.') + 1);
		}
	}

	public static class Analytic {
		public static void onAnalyticEvent(String event) {
		}
	}
}
