package com.solralix.x141;

import android.app.Application;

import com.solralix.x141.entity.UserInfo;

public class SolraLixDragonApp extends Application {
	public static SolraLixDragonApp app;
	public static UserInfo user;
	public static String myuserid;
	public static int screenwidth;
	public static boolean ispad;
	public static boolean internationalVersion;

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;
		user = new UserInfo();
		myuserid = "";
		screenwidth = getResources().getDisplayMetrics().widthPixels;
		ispad = getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	/** Stand-in for the analytics service's motion counter: nothing is sent. */
	public static void updateMotion(String motion) {
	}

	/** Stand-in for the Weibo app key: this build has none. */
	public static String getMainAppSinaKey() {
		return "";
	}
}
