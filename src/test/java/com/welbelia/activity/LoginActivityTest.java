/*
 * Exercises LoginActivity's code-and-login flow against the server stub. A code request disables
 * the button and starts a 60-second countdown in its label. The code the stub recorded for the
 * number then logs in, saves the user in preferences and opens MainActivity. Bad input is refused
 * with toasts, and a failed code request must leave a single countdown running after a retry. The
 * tests cancel login.timer themselves so no countdown outlives them.
 */
package com.welbelia.activity;

import android.widget.Button;
import android.widget.EditText;

import com.welbelia.AppTestBase;
import com.welbelia.svr.MainActivity;
import com.welbelia.svr.R;
import com.welbelia.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

	@Test
	public void codeThenLoginSavesUserAndOpensHome() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.etMobiCode)).setText("13900001111");
		Button getCode = (Button) login.findViewById(R.id.btnGetVerify);
		getCode.performClick();
		// The stub holds the code once the request has reached it, and the test reads it back from
		// there instead of knowing it in advance.
		waitUntil(() -> server.smsCode("13900001111") != null);
		assertFalse(getCode.isEnabled());
		assertEquals("60秒", getCode.getText().toString());

		((EditText) login.findViewById(R.id.etVerifyCode)).setText(server.smsCode("13900001111"));
		login.findViewById(R.id.btnEnter).performClick();
		waitUntil(login::isFinishing);
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13900001111", SPUtils.readUserFromPreferences(login).getTel());
		login.timer.cancel();
	}

	@Test
	public void refusedInputsShowTheirMessages() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.etMobiCode)).setText("1390000");
		login.findViewById(R.id.btnGetVerify).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertTrue(login.findViewById(R.id.btnGetVerify).isEnabled());

		login.findViewById(R.id.btnEnter).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		((EditText) login.findViewById(R.id.etMobiCode)).setText(DEMO_TEL);
		((EditText) login.findViewById(R.id.etVerifyCode)).setText("000000");
		login.findViewById(R.id.btnEnter).performClick();
		// The wait only needs some toast other than the earlier one, whatever message the server
		// sends for the wrong code.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null
				&& !"请输入验证码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertNull(SPUtils.readUserFromPreferences(login));
	}

	@Test
	public void retryAfterAFailedCodeRequestKeepsOneCountdown() throws Exception {
		// With the server down, the first request fails and the button is enabled again, which is
		// what the wait below watches for.
		server.stop();
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.etMobiCode)).setText("13900001111");
		Button getCode = (Button) login.findViewById(R.id.btnGetVerify);
		getCode.performClick();
		waitUntil(getCode::isEnabled);
		getCode.performClick();
		ShadowLooper.idleMainLooper();
		// Two countdowns on one label would make it fall about twice as fast: over 3 s one timer
		// drops it by about 3 and two by about 6, so a limit of 4 leaves slack for timing but not
		// for a second timer.
		int left = Integer.parseInt(getCode.getText().toString().replace("秒", ""));
		Thread.sleep(3000);
		ShadowLooper.idleMainLooper();
		int now = Integer.parseInt(getCode.getText().toString().replace("秒", ""));
		assertTrue(left + " then " + now, left - now <= 4);
		login.timer.cancel();
	}
}
