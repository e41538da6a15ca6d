/*
 * Checks MsgCenterActivity against Robolectric's emulated external storage. The first test mounts
 * storage and links the app's public data folder to the one under the storage root. It then
 * expects the screen to copy its bundled HTML messages there, list one row per message, and open
 * the chosen file in MsgDetailActivity's WebView. The second test mounts storage without those
 * folders and expects an empty list.
 */
package com.welbelia.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelia.AppTestBase;
import com.welbelia.svr.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MsgCenterActivityTest extends AppTestBase {

	@Test
	public void bundledMessagesAreCopiedListedAndOpened() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = Environment.getExternalStorageDirectory();
		assertTrue(new File(storage, "Android/data").mkdirs());
		File pub = Environment.getExternalStoragePublicDirectory("Android/data/com.welbelia.svr");
		pub.delete();
		pub.getParentFile().mkdirs();
		// The symbolic link makes the public directory and the folder under the storage root one
		// place, so a file written through either path is seen through the other.
		Files.createSymbolicLink(pub.toPath(), new File(storage, "Android/data/com.welbelia.svr").toPath());

		MsgCenterActivity center = start(MsgCenterActivity.class);
		ShadowLooper.idleMainLooper();
		ListView list = center.findViewById(R.id.list);
		List<String> times = new ArrayList<String>();
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++) {
			times.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_time)).getText().toString());
			if (times.get(i).equals("2015-8-16")) {
				row = list.getChildAt(i);
			}
		}
		// The times are sorted as strings, so 2015-8-16 comes after the December dates because '8'
		// sorts after '1'.
		Collections.sort(times);
		assertEquals(Arrays.asList("2015-12-30", "2015-12-31", "2015-8-16"), times);

		row.performClick();
		Intent open = shadowOf(center).getNextStartedActivity();
		String url = open.getStringExtra("url");
		// The url must name the copied file under the app's data folder, and its bytes must equal
		// those of the bundled asset with the same name.
		assertTrue(url, url.endsWith("/Android/data/com.welbelia.svr/4284925047/2015-8-16.html"));
		try (InputStream asset = center.getAssets().open("2015-8-16.html")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(Paths.get(URI.create(url))));
		}
		// MsgDetailActivity is built from the very intent the row click started, so the url extra
		// it reads is the one checked above.
		MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, open).setup().get();
		assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void storageWithoutItsFoldersListsNothing() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MsgCenterActivity center = start(MsgCenterActivity.class);
		assertEquals(0, ((ListView) center.findViewById(R.id.list)).getCount());
	}
}
