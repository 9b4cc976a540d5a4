// Stand-in for Google Analytics v3's tracker: the server can't be had, so it logs what it would send.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {
	static final EasyTracker sInstance = new EasyTracker();

	public static EasyTracker getInstance(Context aContext) { return sInstance; }

	public void activityStart(Activity aActivity) { Log.i("EasyTracker", "activityStart " + aActivity.getLocalClassName()); }

	public void activityStop(Activity aActivity) { Log.i("EasyTracker", "activityStop " + aActivity.getLocalClassName()); }

	public void send(Map<String, String> aHit) { Log.i("EasyTracker", "send " + aHit); }
}
