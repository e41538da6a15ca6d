package com.welbelia;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welbelia.beans.YjxCustomer;
import com.welbelia.common.GlobalVar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.CoreServletStub;

import static org.junit.Assert.assertTrue;

/**
 * Runs each test in Robolectric against a fresh server stub on the address of R.string.server_ip.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/** The seeded demo customer. */
	protected static final String DEMO_TEL = "13800138000";

	protected CoreServletStub server;

	@Before
	public void startServer() throws Exception {
		GlobalVar.user = null;
		GlobalVar.orderFullInfo = null;
		GlobalVar.serviceSelected = null;
		GlobalVar.isPayOrder = false;
		server = CoreServletStub.start(8080);
	}

	@After
	public void stopServer() throws InterruptedException {
		// Replies to requests still out, and countdown ticks, run before the test ends: one that
		// came later would run in the next test's setup, on this test's screens.
		for (int i = 0; i < 100; i++) {
			boolean out = workRunning();
			ShadowLooper.idleMainLooper();
			if (!out && !workRunning()) {
				break;
			}
			Thread.sleep(50);
		}
		server.stop();
		WXAPIFactory.payAnswer = com.tencent.mm.sdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
	}

	/** Idles the main looper until cond holds (server replies arrive there); fails after 5 s. */
	protected static void waitUntil(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue("timed out", cond.getAsBoolean());
	}

	/** Whether a request thread (HttpUtils' and the screens' own) or a countdown timer is alive. */
	private static boolean workRunning() {
		return Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getName().startsWith("Thread-") || t.getName().startsWith("Timer-"));
	}

	/** Lets pending replies arrive for a while, for checks that something did not happen. */
	protected static void settle() throws InterruptedException {
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
	}

	/** The demo customer, as the server stub knows it. */
	protected static YjxCustomer demoUser() {
		YjxCustomer user = new YjxCustomer();
		user.setCid(1L);
		user.setTel(DEMO_TEL);
		return user;
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent()).setup().get();
	}

	/** Asks the server stub directly, to see what it now holds. */
	protected static String post(String eventno, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080"
				+ CoreServletStub.PATH + "?eventno=" + eventno).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			in.transferTo(buf);
			return buf.toString(StandardCharsets.UTF_8);
		}
	}
}
