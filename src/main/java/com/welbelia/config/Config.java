package com.welbelia.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Config {

	/**
	 * The channel code: the manifest's meta-data CHANNEL, or "" when it can't be read.
	 */
	public static String getChannelCode(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return String.valueOf(info.metaData.get("CHANNEL"));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
