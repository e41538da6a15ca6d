// Stand-in for the JPush push service: there is no push server, so nothing registers.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	/** No push server, so no registration id: always "". */
	public static String getRegistrationID(Context context) {
		return "";
	}
}
