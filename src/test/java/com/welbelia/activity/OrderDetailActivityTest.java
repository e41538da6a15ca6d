/*
 * Tests OrderDetailActivity, which loads the order named in GlobalVar.orderFullInfo from the
 * server stub and lets the customer raise the count of a service. open builds the screen through a
 * kept ActivityController so a test can pause and resume it, and waits until the order number is
 * shown. Changed counts are checked on the server with event 1013. Failures are provoked in two
 * ways: by restarting the stub, which forgets placed orders, and by a socket that accepts
 * connections but never answers.
 */
package com.welbelia.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.welbelia.AppTestBase;
import com.welbelia.beans.YjxOrderFullInfo;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CoreServletStub;

import java.net.InetAddress;
import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderDetailActivityTest extends AppTestBase {

	private ActivityController<OrderDetailActivity> screen;
	private OrderDetailActivity detail;

	private void open(String oid) throws Exception {
		GlobalVar.orderFullInfo = new YjxOrderFullInfo();
		GlobalVar.orderFullInfo.setOid(oid);
		screen = Robolectric.buildActivity(OrderDetailActivity.class).setup();
		detail = screen.get();
		// Waits for the loaded order's number, which is taken as the sign that the reply has
		// reached the screen.
		waitUntil(() -> oid.equals(text(R.id.orderNumber)));
	}

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private void press(int id, int times) {
		for (int i = 0; i < times; i++) {
			detail.findViewById(id).performClick();
		}
	}

	@Test
	public void appendRaisesTheCountOnTheServer() throws Exception {
		open("1001");
		assertEquals("李师傅", text(R.id.workerName));
		assertEquals("维修未完成", text(R.id.orderState));
		assertEquals("师傅接单", text(R.id.subState));
		assertEquals("更换水龙头", text(R.id.serviceContent));
		assertEquals("1", text(R.id.tv_num));
		assertEquals("30", text(R.id.fee));
		// The fee follows the count at 30 per unit, so two presses from 1 give a count of 3 and a
		// fee of 90.
		press(R.id.btn_add, 2);
		assertEquals("3", text(R.id.tv_num));
		assertEquals("90", text(R.id.fee));
		// top_bar_setting submits the changed count, and a successful submit finishes the screen.
		detail.findViewById(R.id.top_bar_setting).performClick();
		waitUntil(detail::isFinishing);
		assertEquals("追加订单成功！", ShadowToast.getTextOfLatestToast());
		String held = post("1013", "{\"oid\":\"1001\"}");
		assertTrue(held, held.contains("\"cnt\":3") && held.contains("\"feeaccount\":\"90\""));
	}

	@Test
	public void countStaysAtOrAboveTheLoadedOneAndFeeFollows() throws Exception {
		open("1003");
		View submit = detail.findViewById(R.id.top_bar_setting);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_change_num).getVisibility());
		// Order 1003 loads with count 2: service 120 plus parts 20 gives 140.
		assertEquals("120", text(R.id.servicefee));
		assertEquals("20", text(R.id.partsfee));
		assertEquals("140", text(R.id.fee));
		// Minus cannot go below the loaded count, so the count stays at 2 and submit stays
		// disabled.
		press(R.id.btn_sub, 1);
		assertEquals("2", text(R.id.tv_num));
		assertFalse(submit.isEnabled());
		// One plus gives 3: the service fee becomes 120 / 2 × 3 = 180, the total becomes 180 + 20
		// = 200, and submit is enabled.
		press(R.id.btn_add, 1);
		assertEquals("3", text(R.id.tv_num));
		assertEquals("180", text(R.id.servicefee));
		assertEquals("200", text(R.id.fee));
		assertTrue(submit.isEnabled());
		// Pausing and resuming reloads the order, so the unsaved count of 3 goes back to the
		// server's 2.
		screen.pause().resume();
		waitUntil(() -> "2".equals(text(R.id.tv_num)));
		assertFalse(submit.isEnabled());
		press(R.id.btn_add, 1);
		// From 3, two presses of minus stop at the floor of 2 rather than reaching 1.
		press(R.id.btn_sub, 2);
		assertEquals("2", text(R.id.tv_num));
		assertEquals("120", text(R.id.servicefee));
		assertEquals("140", text(R.id.fee));
		assertFalse(submit.isEnabled());

		// Reopening with the closed order 1002 must hide the count controls and the submit button.
		open("1002");
		assertEquals("无效工单关闭", text(R.id.subState));
		assertEquals(View.GONE, detail.findViewById(R.id.ll_change_num).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.top_bar_setting).getVisibility());
	}

	@Test
	public void countChangeRefusedByTheServerKeepsTheScreen() throws Exception {
		// Event 1010 places a new order, and the data field of its reply is the new order id that
		// is opened below.
		String placed = post("1010", "{\"order\":{\"cid\":1},\"selectServices\":[{\"sid\":\"10001\","
				+ "\"wcardno\":\"110101000000000002\",\"cnt\":1,\"stauts\":2}]}");
		open(new JSONObject(placed).getString("data"));
		// A restarted server no longer holds the order placed above.
		server.stop();
		server = CoreServletStub.start(8080);
		press(R.id.btn_add, 1);
		detail.findViewById(R.id.top_bar_setting).performClick();
		waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertFalse(detail.isFinishing());
	}

	@Test
	public void returningWhileTheLoadHangsLeavesNoDialogOnceItFails() throws Exception {
		server.stop();
		GlobalVar.orderFullInfo = new YjxOrderFullInfo();
		GlobalVar.orderFullInfo.setOid("1001");
		// The socket is never accepted, so connections sit in its backlog with no reply and the
		// load hangs while the screen is paused and resumed.
		try (ServerSocket silent = new ServerSocket(8080, 50, InetAddress.getByName("127.0.0.1"))) {
			Robolectric.buildActivity(OrderDetailActivity.class).setup().pause().resume();
			// Closing the socket after 500 ms makes the hung load fail; the test then checks that
			// no dialog from either load is left showing.
			Thread.sleep(500);
		}
		waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		assertEquals("数据获取失败，网络不给力", ShadowToast.getTextOfLatestToast());
	}
}
