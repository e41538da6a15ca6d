package com.welbelia.svr;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Registry of the app's screens, so that exit() can close them all.
 */
public class YjxApplication {
	private static YjxApplication instance = new YjxApplication();
	private List<Activity> activityList = new LinkedList<Activity>();

	public static YjxApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every registered screen and empties the registry.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
