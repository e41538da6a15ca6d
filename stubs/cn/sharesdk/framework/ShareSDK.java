// Stand-in for ShareSDK: the sharing service can't be reached from here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	/** The platform of that name, e.g. "Wechat". */
	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
