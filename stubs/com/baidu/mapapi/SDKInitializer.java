// Stand-in for the Baidu map SDK's initializer: keeps the application context for the map and
// geocoding stand-ins.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context context;

	public static void initialize(Context context) {
		SDKInitializer.context = context.getApplicationContext();
	}

	/** The context given to initialize. */
	public static Context getContext() {
		return context;
	}
}
