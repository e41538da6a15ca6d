/*
 * Runs the app outside any test suite. main hands the nested Host test to JUnit, which boots
 * Robolectric with the manifest's application, and Host then walks the chain of screens the app
 * starts. At each step it builds the activity named by the current intent, idles the main looper
 * for about three seconds so server replies land, and prints every visible non-empty text in its
 * view tree. It then takes the next intent that activity started, and the walk stops when a screen
 * starts none. The exit status is 0 only when the run had no failures.
 */
package com.welbelia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as Android does: the manifest's application, then its
 * launcher activity (and each screen that one starts), against the running server stub; prints
 * what each screen shows.
 */
public class StartApp {

	public static void main(String[] args) {
		// Host runs through JUnit rather than being called directly, because only the Robolectric
		// runner sets up the Android environment the screens need.
		Result result = JUnitCore.runClasses(Host.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Host {
		@Test
		public void run() throws Exception {
			String pkg = RuntimeEnvironment.getApplication().getPackageName();
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(pkg);
			// A null intent ends the walk: either the package has no launcher activity or the last
			// screen started nothing.
			while (intent != null) {
				Activity activity = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
						intent).setup().get();
				// 30 rounds of 100 ms give each screen about 3 s of replies before its texts are
				// printed.
				for (int i = 0; i < 30; i++) { // let its server requests complete
					Thread.sleep(100);
					ShadowLooper.idleMainLooper();
				}
				System.out.println("== " + activity.getClass().getName());
				print(activity.getWindow().getDecorView());
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}

		private static void print(View view) {
			// isShown also checks every ancestor, so a hidden view's whole subtree is skipped.
			if (!view.isShown()) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println("  " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					print(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
