/*
 * Follows one payment from the order list through WeChat. The finished order 1003 opens
 * OrderPayActivity with its service, count and amount. Pressing pay starts WXPayEntryActivity,
 * whose answer comes from WXAPIFactory.payAnswer. A cancelled answer shows a failure toast and
 * keeps the pay screen open; ERR_OK closes both screens, clears GlobalVar.isPayOrder and opens
 * AppraiseActivity.
 */
package com.welbelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welbelia.AppTestBase;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;
import com.welbelia.svr.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPayActivityTest extends AppTestBase {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Presses pay and lets the WeChat answer start its screen as Android would. */
	private static WXPayEntryActivity pay(OrderPayActivity pay) {
		pay.findViewById(R.id.btnPay).performClick();
		Intent answer = shadowOf(pay).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		// Robolectric only records the started intent, so the result screen is built from it by
		// hand.
		return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
	}

	@Test
	public void finishedOrderIsPaidThroughWeChat() throws Exception {
		GlobalVar.user = demoUser();
		MyOrderActivity list = start(MyOrderActivity.class);
		ListView lv = list.findViewById(R.id.orderListView);
		waitUntil(() -> lv.getChildCount() > 2);
		// Child 2 is the third row, which the test expects to be order 1003.
		View row = lv.getChildAt(2);
		assertEquals("1003", ((TextView) row.findViewById(R.id.orderNumber)).getText().toString());
		row.findViewById(R.id.payNow).performClick();
		OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("马桶疏通", text(pay, R.id.serviceName));
		assertEquals("2", text(pay, R.id.serviceNum));
		assertEquals("140", text(pay, R.id.yingfufee));

		// Before payAnswer is set to ERR_OK, the answer must read as a failure: the result screen
		// closes but the pay screen stays open.
		WXPayEntryActivity result = pay(pay);
		assertTrue(result.isFinishing());
		assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());

		WXAPIFactory.payAnswer = BaseResp.ErrCode.ERR_OK;
		result = pay(pay);
		assertTrue(result.isFinishing());
		assertTrue(pay.isFinishing());
		assertFalse(GlobalVar.isPayOrder);
		// Only one toast appears in the whole test, the failure toast, so a successful payment
		// shows none of its own.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(AppraiseActivity.class.getName(),
				shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}
}
