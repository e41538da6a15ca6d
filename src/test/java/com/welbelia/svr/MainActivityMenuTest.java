/*
 * Exercises MainActivity's sliding menu and the back key on the home and login screens. home()
 * saves the demo user before starting, so the menu can show its phone; toggle() opens or closes
 * the menu and lets the movement finish before the test reads its state. The menu items, share
 * popup and service phone are checked through the activities and intents they start.
 */
package com.welbelia.svr;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbelia.AppTestBase;
import com.welbelia.activity.AboutActivity;
import com.welbelia.activity.LoginActivity;
import com.welbelia.activity.MsgCenterActivity;
import com.welbelia.activity.MyOrderActivity;
import com.welbelia.activity.ShowServiceActivity;
import com.welbelia.activity.WelfareActivity;
import com.welbelia.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityMenuTest extends AppTestBase {

	/**
	 * The user must be saved before the start, for the menu to show DEMO_TEL.
	 */
	private MainActivity home() {
		SPUtils.saveUserToPreferences(demoUser(), RuntimeEnvironment.getApplication());
		return start(MainActivity.class);
	}

	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Clicks the top-bar icon, then runs a second of main-thread work, after which the menu is
	 * expected fully open or closed.
	 */
	private static void toggle(MainActivity home) {
		home.findViewById(R.id.top_bar_iv_back).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void doubleBackExitsLoginAndHome() throws Exception {
		Activity other = start(WelfareActivity.class);
		LoginActivity login = start(LoginActivity.class);
		back(login);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		back(login);
		assertTrue(login.isFinishing());
		// The second back press finishes every open screen, not just the one pressed on.
		assertTrue(other.isFinishing());

		MainActivity home = home();
		int pid = android.os.Process.myPid();
		toggle(home);
		ShadowToast.reset();
		back(home);
		// Back with the menu open only closes it: no toast and no exit.
		assertFalse(((SlidingMenu) home.findViewById(R.id.id_menu)).getIsOpen());
		assertEquals(0, ShadowToast.shownToastCount());
		back(home);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// A gap of 2.1 s makes the next press count as a fresh first press, so it shows the toast
		// again instead of exiting.
		Thread.sleep(2100);
		back(home);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(ShadowProcess.wasKilled(pid));
		back(home);
		// A second press straight after the first kills the process.
		assertTrue(ShadowProcess.wasKilled(pid));
	}

	@Test
	public void menuOpensClosesShowsPhoneAndOpensEachScreen() {
		MainActivity home = home();
		SlidingMenu menu = (SlidingMenu) home.findViewById(R.id.id_menu);
		int closedX = menu.getScrollX();
		// Closed, the menu sits scrolled right by a positive x; open, at 0.
		assertTrue(closedX > 0);
		toggle(home);
		assertTrue(menu.getIsOpen());
		assertEquals(0, menu.getScrollX());
		toggle(home);
		assertFalse(menu.getIsOpen());
		assertEquals(closedX, menu.getScrollX());
		assertEquals(DEMO_TEL, ((TextView) home.findViewById(R.id.tvMobiNumber)).getText().toString());

		int[] items = { R.id.relUserInfo, R.id.myOrderMenuItem, R.id.msgCenter, R.id.btn_order,
				R.id.myWelfare, R.id.service };
		Class<?>[] screens = { AboutActivity.class, MyOrderActivity.class, MsgCenterActivity.class,
				MsgCenterActivity.class, WelfareActivity.class, ShowServiceActivity.class };
		for (int i = 0; i < items.length; i++) {
			// getNextStartedActivity consumes each intent, so each pass sees only its own item's
			// screen; msgCenter and btn_order both lead to MsgCenterActivity.
			home.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void shareEndsInFailureToast() {
		MainActivity home = home();
		home.findViewById(R.id.myshare).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.share_gridview);
		assertEquals(5, grid.getAdapter().getCount());
		// The Platform class under stubs calls onError at once, so any target ends in failure.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		// The failure is handled through a main-thread message, so the looper must run before the
		// popup closes and the toast shows.
		ShadowLooper.idleMainLooper();
		assertFalse(popup.isShowing());
		assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void servicePhoneOpensDialer() {
		MainActivity home = home();
		home.findViewById(R.id.servicePhoneMenuItem).performClick();
		Intent dial = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}
}
