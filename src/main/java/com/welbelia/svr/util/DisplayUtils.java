package com.welbelia.svr.util;

import android.content.Context;

/**
 * dp to px conversion; init must run before dp2px.
 */
public class DisplayUtils {
	private static float density = 1;

	public static void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public static int dp2px(int dp) {
		return (int) (dp * density + 0.5f);
	}
}
