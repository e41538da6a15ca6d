/*
 * Checks the top-bar scan flow: scan() starts CaptureActivity, then feeds MainActivity a RESULT_OK
 * intent carrying the scanned text under "result", as the scanner would. A valid card leads to
 * BalanceDiaActivity, built here from the recorded intent; bad codes and unknown cards end in
 * toasts.
 */
package com.welbelia.svr;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.welbelia.AppTestBase;
import com.welbelia.activity.BalanceDiaActivity;
import com.zbar.lib.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityScanTest extends AppTestBase {

	/** Taps the top-bar scan button and answers the scanner with text. */
	private static ShadowActivity scan(MainActivity main, String text) {
		ShadowActivity home = shadowOf(main);
		main.findViewById(R.id.top_bar_setting).performClick();
		Intent scanner = home.getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
		// receiveResult sends this answer into the activity's result handling for the recorded
		// scanner intent.
		home.receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
		return home;
	}

	@Test
	public void scannedCardShowsItsBalance() throws Exception {
		ShadowActivity home = scan(start(MainActivity.class), "MxTAxwMxDA=");
		waitUntil(() -> home.peekNextStartedActivity() != null);
		BalanceDiaActivity dia = Robolectric.buildActivity(BalanceDiaActivity.class,
				home.getNextStartedActivity()).setup().get();
		assertEquals("卡号  ：12015", ((TextView) dia.findViewById(R.id.tv_cid)).getText().toString());
		assertEquals("余额  ：500元", ((TextView) dia.findViewById(R.id.tv_money)).getText().toString());
	}

	@Test
	public void badCodeAndUnknownCardShowTheirMessages() throws Exception {
		MainActivity main = start(MainActivity.class);
		scan(main, "12345");
		// A code that can't be decoded is refused at once, with no server call, so no wait is
		// needed.
		assertEquals("此二维码无效！", ShadowToast.getTextOfLatestToast());
		ShadowActivity home = scan(main, "OxTkx5OxTk=");
		// This code decodes, but the server knows no such card: its message is shown, and no
		// screen starts.
		waitUntil(() -> "无效的服务卡".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(home.getNextStartedActivity());
	}
}
