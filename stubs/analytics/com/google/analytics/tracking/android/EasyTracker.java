/*
 * Stand-in for the analytics SDK's EasyTracker, which no registry serves here. It keeps only the
 * members the app calls and logs each hit instead of sending it.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

public class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();
	private static final Tracker tracker = new Tracker();
	private Context context;

	public static EasyTracker getInstance() { return instance; }

	public static Tracker getTracker() { return tracker; }

	public void setContext(Context ctx) { context = ctx; }

	/**
	 * This only logs the running hit count, which is never reset, whereas the SDK's dispatch sends
	 * the queued hits.
	 */
	public void dispatch() { Log.i("EasyTracker", "dispatch " + tracker.hits() + " hits"); }
}
