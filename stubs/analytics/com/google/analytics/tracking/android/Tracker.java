/*
 * Stand-in for the analytics SDK's Tracker, which no registry serves here. It logs each hit and
 * counts them instead of sending them.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private int hits = 0;

	public void sendView(String screen) { hits++; Log.i("Tracker", "view " + screen); }

	public void sendEvent(String category, String action, String label, Long value) {
		hits++;
		Log.i("Tracker", "event " + category + " " + action + " " + label + " " + value);
	}

	/**
	 * This method is package-private and is not part of the SDK's Tracker; only the stub's
	 * EasyTracker reads it.
	 */
	int hits() { return hits; }
}
