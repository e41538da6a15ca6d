/*
 * Checks PayDetailActivity for the paid order 1005. Once loaded, it shows the order id, the
 * amount, the service and the payment time, and its rate link opens AppraiseActivity and closes
 * the screen. With the server stopped, the load must end in the network failure toast with the
 * waiting dialog closed.
 */
package com.welbelia.activity;

import android.widget.TextView;

import com.welbelia.AppTestBase;
import com.welbelia.beans.YjxOrderFullInfo;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayDetailActivityTest extends AppTestBase {

	@Test
	public void showsThePaymentAndLinksToRating() throws Exception {
		GlobalVar.orderFullInfo = new YjxOrderFullInfo();
		GlobalVar.orderFullInfo.setOid("1005");
		PayDetailActivity detail = start(PayDetailActivity.class);
		TextView oid = detail.findViewById(R.id.txt_order_id);
		waitUntil(() -> "1005".equals(oid.getText().toString()));
		assertEquals("80", ((TextView) detail.findViewById(R.id.txt_balance)).getText().toString());
		assertEquals("空调清洗", ((TextView) detail.findViewById(R.id.txt_service_name)).getText().toString());
		String paidAt = ((TextView) detail.findViewById(R.id.txt_time_fee)).getText().toString();
		// The day may be 04, 05 or 06 and the clock time may be any value, so a shift of the
		// rendered time by up to a day still passes.
		assertTrue(paidAt, paidAt.matches("2015年08月0[456]日 \\d\\d:\\d\\d:\\d\\d"));

		detail.findViewById(R.id.txt_appraise).performClick();
		assertEquals(AppraiseActivity.class.getName(),
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void failedLoadClosesTheWaitingDialog() throws Exception {
		server.stop();
		GlobalVar.orderFullInfo = new YjxOrderFullInfo();
		GlobalVar.orderFullInfo.setOid("1005");
		start(PayDetailActivity.class);
		waitUntil(() -> "数据获取失败，网络不给力".equals(ShadowToast.getTextOfLatestToast()));
		// The failure toast alone is not enough; the dialog shown while loading must also be
		// closed on failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
