/*
 * Drives the worker-selection screen under Robolectric against the test server. open() seeds the
 * user, the chosen service, the geocoder answer and optionally a GPS fix, then builds the screen
 * from the intent MainActivity's next button starts. Tests choose a worker from the list or from
 * map markers, confirm in the dialog, and read the customer's orders back through orders().
 * FoundGeocoder.found is static state behind every lookup, so tests change it between searches to
 * steer where the screen lands.
 */
package com.welbelia.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.welbelia.AppTestBase;
import com.welbelia.beans.YjxSearchAutoData;
import com.welbelia.beans.YjxService;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.MainActivity;
import com.welbelia.svr.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.CoreServletStub;

import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Replaces android.location.Geocoder for this class, so the address looked up for a fix in
 * LocationClient and the address search both answer from FoundGeocoder.found.
 */
@Config(shadows = WorkerSelectActivityTest.FoundGeocoder.class)
public class WorkerSelectActivityTest extends AppTestBase {

	/** Geocoder answering every lookup with one address, or none. */
	@Implements(Geocoder.class)
	public static class FoundGeocoder {
		/**
		 * The one answer for every lookup, where null means no result; open() resets it, so each
		 * test starts with a hit.
		 */
		static Address found;

		@Implementation
		protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener l) {
			// Answers at once on the calling thread; the empty list gives LocationClient no
			// address parts, and the search reports it as no result (checked at 207).
			l.onGeocode(found == null ? Collections.emptyList() : Collections.singletonList(found));
		}

		@Implementation
		protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener l) {
			getFromLocation(0, 0, max, l);
		}
	}

	/**
	 * LocationClient copies these three parts into district, street and street number, and the
	 * location box shows them joined with no separator, as the tests assert.
	 */
	private static Address address(double lat, double lng) {
		Address a = new Address(Locale.CHINA);
		a.setLatitude(lat);
		a.setLongitude(lng);
		a.setSubLocality("东城区");
		a.setThoroughfare("东四北大街");
		a.setSubThoroughfare("1号");
		return a;
	}

	/** Opens worker selection for a service, located at the seed's centre when located. */
	private static WorkerSelectActivity open(String sid, boolean located) throws Exception {
		GlobalVar.user = demoUser();
		// Gson parses leniently, so the unquoted keys and the single-quoted stid are accepted; the
		// sid decides which server case a test meets: workers nearby, none in range, or all busy.
		GlobalVar.serviceSelected = new Gson().fromJson("{sid:" + sid + ",stid:'1',price_main:30}", YjxService.class);
		FoundGeocoder.found = address(39.915, 116.404);
		// LocationClient delivers the newest last-known fix across providers, so this GPS fix
		// places the screen; unlocated tests get no fix and locate only through search.
		if (located) {
			Location here = new Location(LocationManager.GPS_PROVIDER);
			here.setLatitude(39.915);
			here.setLongitude(116.404);
			here.setTime(1);
			shadowOf((LocationManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		}
		MainActivity main = start(MainActivity.class);
		main.btnNext.performClick();
		// Robolectric records started activities but doesn't launch them, so the recorded intent
		// is taken, and setup() runs the screen through create, start and resume.
		Intent next = shadowOf(main).getNextStartedActivity();
		WorkerSelectActivity ws = Robolectric.buildActivity(WorkerSelectActivity.class, next).setup().get();
		if (located) {
			// The tests take a non-null wList as the sign that the workers for the fix have been
			// loaded.
			waitUntil(() -> ws.wList != null);
		}
		return ws;
	}

	/**
	 * Request 997 for customer 1, whose data array lists orders newest first; the server starts
	 * with five (see 174 and 264).
	 */
	private static String orders() throws Exception {
		return post("997", "{\"cid\":1}");
	}

	@Test
	public void listChoiceAndConfirmPlacesOrder() throws Exception {
		WorkerSelectActivity ws = open("10001", true);
		assertEquals("东城区东四北大街1号", ((EditText) ws.findViewById(R.id.mylocal)).getText().toString());
		Button change = ws.findViewById(R.id.changeBtn);
		change.performClick();
		assertEquals("切换至地图", change.getText().toString());
		ListView list = ws.findViewById(R.id.workerList);
		ShadowLooper.idleMainLooper();
		assertEquals(2, list.getChildCount());
		assertEquals("李师傅", ((TextView) list.getChildAt(1).findViewById(R.id.wname)).getText().toString());
		Button order = ws.findViewById(R.id.btnNext);
		// Ordering is disabled until a worker is chosen; a tap on empty map clears the choice
		// again.
		assertFalse(order.isEnabled());
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(order.isEnabled());
		change.performClick();
		MapView map = ws.findViewById(R.id.id_bmapView);
		// The bottom-left pixel hits no marker, so the tap falls through to the map-click
		// handling, which drops the choice.
		tap(map, 0, map.getHeight() - 1);
		assertFalse(order.isEnabled());
		Point li = map.getMap().getProjection().toScreenLocation(new LatLng(39.909, 116.396));
		// One pixel above the point: BaiduMap draws a marker with its bottom edge on the point,
		// and Rect.contains excludes the bottom row, so for a point at y = 300 only rows up to 299
		// hit.
		tap(map, li.x, li.y - 1);
		assertTrue(order.isEnabled());

		order.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(DEMO_TEL, ((TextView) dialog.findViewById(R.id.phone)).getText().toString());
		assertEquals("东城区东四北大街1号", ((EditText) dialog.findViewById(R.id.address)).getText().toString());
		ViewGroup count = dialog.findViewById(R.id.addAndSubView);
		// Two presses of the third child and one of the first must leave the count at 2, the cnt
		// the order carries.
		count.getChildAt(2).performClick();
		count.getChildAt(2).performClick();
		count.getChildAt(0).performClick();
		dialog.findViewById(R.id.positiveButton).performClick();
		waitUntil(() -> shadowOf(ws).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(ws).getNextStartedActivity().getComponent().getClassName());
		JSONObject placed = new JSONObject(orders()).getJSONArray("data").getJSONObject(0);
		assertEquals("1006", placed.getString("oid"));
		assertEquals("110101000000000002", placed.getString("wcardno"));
		assertEquals(2, placed.getInt("cnt"));
		assertEquals("东城区东四北大街1号", placed.getString("real_address"));
		// Runs main-thread work due within the next second; only after that is the success alert
		// expected.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals("下单成功！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static void tap(MapView map, int x, int y) {
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void markerTapSelectsWorkerButEmptyAddressIsRefused() throws Exception {
		WorkerSelectActivity ws = open("10001", true);
		MapView map = ws.findViewById(R.id.id_bmapView);
		Point zhang = map.getMap().getProjection().toScreenLocation(new LatLng(39.917, 116.4065));
		Button order = ws.findViewById(R.id.btnNext);
		tap(map, zhang.x, zhang.y - 1);
		assertTrue(order.isEnabled());
		tap(map, 0, map.getHeight() - 1);
		assertFalse(order.isEnabled());
		tap(map, zhang.x, zhang.y - 1);
		order.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.address)).setText(" ");
		dialog.findViewById(R.id.positiveButton).performClick();
		assertEquals("请填写地址", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(5, new JSONObject(orders()).getJSONArray("data").length());
	}

	@Test
	public void noWorkerInRangeOrAllBusyOfferFallbackOrders() throws Exception {
		// Service 40002 has no worker in range, so a tips dialog offers a one-click order.
		open("40002", true);
		Dialog tips = ShadowDialog.getLatestDialog();
		assertEquals("一键下单", ((Button) tips.findViewById(R.id.positiveButton)).getText().toString());
		// Service 70001 has only busy workers nearby; confirming its tips dialog still places an
		// order for the service.
		WorkerSelectActivity ws = open("70001", true);
		tips = ShadowDialog.getLatestDialog();
		assertEquals("您附近的师傅都在忙，可预约下单", ((TextView) tips.findViewById(R.id.message)).getText().toString());
		tips.findViewById(R.id.positiveButton).performClick();
		waitUntil(() -> shadowOf(ws).peekNextStartedActivity() != null);
		JSONObject placed = new JSONObject(orders()).getJSONArray("data").getJSONObject(0);
		assertEquals("70001", placed.getString("sid"));
		assertEquals(1, placed.getInt("stauts"));
	}

	@Test
	public void searchShowsHistoryAndGeocodesTheAddress() throws Exception {
		// History is one comma-joined string with a trailing comma, kept in the preferences file
		// of the same name.
		RuntimeEnvironment.getApplication().getSharedPreferences("search_history", Context.MODE_PRIVATE).edit()
				.putString("search_history", "东四北大街1号,西单北大街2号,").commit();
		WorkerSelectActivity ws = open("40002", false);
		EditText box = ws.findViewById(R.id.mylocal);
		ListView history = ws.findViewById(R.id.auto_listview);
		box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.VISIBLE, history.getVisibility());
		box.setText("西单");
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("西单北大街2号", ((YjxSearchAutoData) history.getAdapter().getItem(0)).getContent());

		// With no geocoder hit the search reports no result and the screen stays unlocated.
		FoundGeocoder.found = null;
		ws.findViewById(R.id.findmylocal).performClick();
		waitUntil(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()));
		FoundGeocoder.found = address(39.13, 117.2);
		ws.findViewById(R.id.findmylocal).performClick();
		waitUntil(() -> ws.wList != null);
		assertEquals("定位成功", ShadowToast.getTextOfLatestToast());
		assertEquals("陈师傅", ws.wList.get(0).getName());
		FoundGeocoder.found = address(31.23, 121.47);
		ws.findViewById(R.id.findmylocal).performClick();
		// A far point with no workers ends in a dialog, this test's first, and leaves the list
		// empty.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(0, ((ListView) ws.findViewById(R.id.workerList)).getAdapter().getCount());
	}

	/** Worker selection for service 10001 with the list's first (nearest) worker chosen. */
	private static WorkerSelectActivity openWithNearestWorkerChosen() throws Exception {
		WorkerSelectActivity ws = open("10001", true);
		ws.findViewById(R.id.changeBtn).performClick();
		ListView list = ws.findViewById(R.id.workerList);
		ShadowLooper.idleMainLooper();
		list.performItemClick(list.getChildAt(0), 0, 0);
		return ws;
	}

	/** Opens the confirm dialog and places the order with its defaults. */
	private static void confirmOrder(WorkerSelectActivity ws) {
		ws.findViewById(R.id.btnNext).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
	}

	@Test
	public void orderedAddressesAreSavedNewestFirstWithoutRepeats() throws Exception {
		WorkerSelectActivity ws = openWithNearestWorkerChosen();
		EditText box = ws.findViewById(R.id.mylocal);
		// Orders at 甲, 乙, 甲 make the history [甲], then [乙, 甲], then [甲, 乙]: a repeat moves to the
		// front instead of being added twice.
		for (String a : new String[] {"甲", "乙", "甲"}) {
			box.setText(a);
			confirmOrder(ws);
		}
		box.setText("");
		ListView history = ws.findViewById(R.id.auto_listview);
		assertEquals(2, history.getAdapter().getCount());
		assertEquals("甲", ((YjxSearchAutoData) history.getAdapter().getItem(0)).getContent());
		assertEquals("乙", ((YjxSearchAutoData) history.getAdapter().getItem(1)).getContent());
	}

	@Test
	public void orderNotPlacedIsToldAndCanBeSentAgainAtOnce() throws Exception {
		WorkerSelectActivity ws = openWithNearestWorkerChosen();
		// With the server down the order fails with a network toast, and the same flow can be run
		// again at once.
		server.stop();
		confirmOrder(ws);
		waitUntil(() -> "下单失败，网络不给力".equals(ShadowToast.getTextOfLatestToast()));
		server = CoreServletStub.start(8080);
		// An unknown customer id brings the server's message as a toast, and no screen is started.
		GlobalVar.user.setCid(99L);
		confirmOrder(ws);
		waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(ws).peekNextStartedActivity());
		GlobalVar.user.setCid(1L);
		confirmOrder(ws);
		waitUntil(() -> shadowOf(ws).peekNextStartedActivity() != null);
		assertEquals(6, new JSONObject(orders()).getJSONArray("data").length());
	}
}
