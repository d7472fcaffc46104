// Stand-in for the Flurry analytics SDK (com.flurry.android), which no package registry serves.
// It keeps the calls the app makes and sends nothing: sessions and events are only logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d("FlurryAgent", "session start " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.d("FlurryAgent", "session end " + context.getClass().getSimpleName());
	}

	public static void logEvent(String event) {
		Log.d("FlurryAgent", "event " + event);
	}
}
