/*
 * Drives AppraiseActivity against the server stub for three outcomes: a stored rating, a missing
 * overall rating refused on the screen, and an order the server does not know. open puts the order
 * id in GlobalVar.orderFullInfo before building the screen, then waits for its dialog to close, so
 * each test starts after the first server reply. Stored values are checked by asking the stub
 * directly with event 1013 for the order.
 */
package com.welbelia.activity;

import android.widget.EditText;
import android.widget.RatingBar;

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

public class AppraiseActivityTest extends AppTestBase {

	private AppraiseActivity open(String oid) throws Exception {
		GlobalVar.orderFullInfo = new YjxOrderFullInfo();
		GlobalVar.orderFullInfo.setOid(oid);
		AppraiseActivity rate = start(AppraiseActivity.class);
		// The latest dialog is the one the screen showed while loading; waiting for it to close
		// keeps the load's toasts apart from the submit's.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return rate;
	}

	@Test
	public void ratingIsStoredOnTheServer() throws Exception {
		AppraiseActivity rate = open("1004");
		((RatingBar) rate.findViewById(R.id.appraise_star)).setRating(4);
		((RatingBar) rate.findViewById(R.id.appraise_star_skill)).setRating(5);
		((EditText) rate.findViewById(R.id.appraise_edit)).setText("准时");
		rate.findViewById(R.id.btnSubmit).performClick();
		waitUntil(rate::isFinishing);
		assertEquals("评论提交成功", ShadowToast.getTextOfLatestToast());
		String held = post("1013", "{\"oid\":\"1004\"}");
		// The comma after 4 keeps a value such as 40 from passing, and the quote before score
		// keeps score_skill from matching it.
		assertTrue(held, held.contains("\"score\":4,") && held.contains("\"score_skill\":5")
				&& held.contains("\"score_comment\":\"准时\""));
	}

	@Test
	public void noOverallRatingIsRefused() throws Exception {
		AppraiseActivity rate = open("1004");
		((RatingBar) rate.findViewById(R.id.appraise_star_attitude)).setRating(5);
		rate.findViewById(R.id.btnSubmit).performClick();
		assertEquals("请选择满意程度", ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(rate.isFinishing());
		// A score still at 0 on the server shows that the refused submit stored nothing.
		assertTrue(post("1013", "{\"oid\":\"1004\"}").contains("\"score\":0,"));
	}

	@Test
	public void ratingRefusedByTheServerKeepsTheScreen() throws Exception {
		AppraiseActivity rate = open("1099");
		// Order 1099 is unknown to the stub, so the load already shows this toast; the submit must
		// show it a second time, which is why the wait is for a count of 2.
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		((RatingBar) rate.findViewById(R.id.appraise_star)).setRating(4);
		rate.findViewById(R.id.btnSubmit).performClick();
		waitUntil(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(rate.isFinishing());
	}
}
