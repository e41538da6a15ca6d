/*
 * Opens the simpler screens and looks for their fixed texts. shows searches a view tree depth
 * first for a TextView whose text equals the given one. The menu test starts MainActivity as the
 * demo user and opens two screens from it. The other test starts the info screen and the recharge
 * picker directly, checking that each picker choice finishes it with its own result code.
 */
package com.welbelia.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelia.AppTestBase;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.MainActivity;
import com.welbelia.svr.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScreensTest extends AppTestBase {

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		// The loop condition tests for ViewGroup before casting, so a leaf view ends the search
		// without looking for children.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	private static Activity open(MainActivity home, int item, Class<? extends Activity> type) {
		home.findViewById(item).performClick();
		// Robolectric only records the started intent, so the target screen is built from it by
		// hand.
		return Robolectric.buildActivity(type, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	@Test
	public void welfareAndServiceOpenFromMenuWithTheirLayouts() {
		GlobalVar.user = demoUser();
		MainActivity home = start(MainActivity.class);
		Activity welfare = open(home, R.id.myWelfare, WelfareActivity.class);
		assertTrue(shows(welfare.getWindow().getDecorView(), "暂无福利，敬请期待"));
		Activity service = open(home, R.id.service, ShowServiceActivity.class);
		assertTrue(shows(service.getWindow().getDecorView(), "服务介绍"));
	}

	@Test
	public void declaredScreensStartAndRechargeReturnsTheChoice() {
		UserInfoActivity info = start(UserInfoActivity.class);
		assertTrue(shows(info.getWindow().getDecorView(), "个人消息"));
		assertTrue(shows(info.getWindow().getDecorView(), "暂无个人消息"));
		info.findViewById(R.id.top_bar_iv_back).performClick();
		assertTrue(info.isFinishing());

		int[] choices = { R.id.tv_weixin, R.id.tv_erweima, R.id.btnclose };
		// Each id pairs with the result at the same index; btnclose gives RESULT_CANCELED.
		int[] results = { 1, 2, Activity.RESULT_CANCELED };
		for (int i = 0; i < choices.length; i++) {
			// A fresh picker for each choice, because a choice finishes the screen.
			SelectRechargeDiaActivity pick = start(SelectRechargeDiaActivity.class);
			pick.findViewById(choices[i]).performClick();
			assertTrue(pick.isFinishing());
			assertEquals(results[i], shadowOf(pick).getResultCode());
		}
	}
}
