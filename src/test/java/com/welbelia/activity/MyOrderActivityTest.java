/*
 * Checks MyOrderActivity's list of the demo customer's orders as the server stub returns them. It
 * covers the text of each row, which of the pay and rate buttons each order status shows, and
 * which screen a button opens with which order placed in GlobalVar.orderFullInfo. The tall h1000dp
 * screen lets every row be laid out at once, so rows can be found by order number among the
 * ListView's children. One test shrinks the screen to force the list to reuse rows.
 */
package com.welbelia.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welbelia.AppTestBase;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1000dp")
public class MyOrderActivityTest extends AppTestBase {

	private MyOrderActivity list;

	private ListView open() throws Exception {
		GlobalVar.user = demoUser();
		list = start(MyOrderActivity.class);
		ListView lv = list.findViewById(R.id.orderListView);
		// A child count above one shows that the list has been filled from the server reply.
		waitUntil(() -> lv.getChildCount() > 1);
		return lv;
	}

	private View row(String oid) {
		ListView lv = list.findViewById(R.id.orderListView);
		for (int i = 0; i < lv.getChildCount(); i++) {
			View v = lv.getChildAt(i);
			if (oid.equals(((TextView) v.findViewById(R.id.orderNumber)).getText().toString())) {
				return v;
			}
		}
		// Null when the order's row is not laid out, for example when it has scrolled off a short
		// screen; the scrolling loop below relies on this to know when to stop.
		return null;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private String click(View row, int id) {
		row.findViewById(id).performClick();
		// Reads the intent the click started, so the caller can compare its class name.
		return shadowOf(list).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void listsTheCustomersOrders() throws Exception {
		open();
		View row = row("1003");
		assertNotNull(row);
		assertEquals("张师傅", text(row, R.id.workerName));
		assertEquals("马桶疏通", text(row, R.id.serviceContent));
		assertEquals("140", text(row, R.id.payment));
		assertEquals("维修完成", text(row, R.id.orderState));
		assertEquals(OrderDetailActivity.class.getName(), click(row, R.id.orderDetail));
		assertEquals("1003", GlobalVar.orderFullInfo.getOid());
	}

	@Test
	public void buttonsFollowTheStatus() throws Exception {
		open();
		// Orders 1001 to 1005 give one row for each status the test covers: open, closed,
		// finished, paid and rated.
		View open = row("1001"), closed = row("1002"), done = row("1003"), paid = row("1004"), rated = row("1005");
		assertEquals("维修未完成", text(open, R.id.orderState));
		assertEquals("追加订单", text(open, R.id.payNow));
		assertEquals(View.GONE, open.findViewById(R.id.btnAppraise).getVisibility());
		assertEquals(OrderDetailActivity.class.getName(), click(open, R.id.payNow));
		// INVISIBLE rather than GONE keeps the button's space in the closed order's row.
		assertEquals(View.INVISIBLE, closed.findViewById(R.id.payNow).getVisibility());

		assertEquals(View.VISIBLE, done.findViewById(R.id.payNow).getVisibility());
		assertEquals(View.GONE, done.findViewById(R.id.btnAppraise).getVisibility());
		assertEquals(OrderPayActivity.class.getName(), click(done, R.id.payNow));
		assertEquals("1003", GlobalVar.orderFullInfo.getOid());

		assertEquals("支付完成", text(paid, R.id.orderState));
		assertEquals(View.GONE, paid.findViewById(R.id.payNow).getVisibility());
		assertEquals(View.VISIBLE, paid.findViewById(R.id.btnAppraise).getVisibility());
		assertEquals(AppraiseActivity.class.getName(), click(paid, R.id.btnAppraise));
		assertEquals("1004", GlobalVar.orderFullInfo.getOid());
		assertEquals(View.GONE, rated.findViewById(R.id.btnAppraise).getVisibility());
	}

	@Test
	@Config(qualifiers = "h250dp")
	public void reusedRowKeepsThePayButton() throws Exception {
		// At 250dp only a few rows fit, so scrolling down and back makes the ListView reuse row
		// views for other orders; the finished order's row must still show its pay label and open
		// OrderPayActivity.
		ListView lv = open();
		for (int i = 0; i < 10; i++) {
			lv.scrollListBy(100);
		}
		// Scrolls back 50 px at a time, for at most 20 steps, until order 1003 is laid out again.
		for (int i = 0; i < 20 && row("1003") == null; i++) {
			lv.scrollListBy(-50);
		}
		View done = row("1003");
		assertEquals("立即支付", text(done, R.id.payNow));
		assertEquals(OrderPayActivity.class.getName(), click(done, R.id.payNow));
	}
}
