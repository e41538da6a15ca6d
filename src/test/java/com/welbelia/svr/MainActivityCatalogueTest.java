/*
 * Checks MainActivity's service catalogue, where one list per category is filled from the service
 * reply and category buttons open and close each list's panel. counts() reduces all seven lists to
 * one string of sizes.
 */
package com.welbelia.svr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welbelia.AppTestBase;
import com.welbelia.beans.YjxService;
import com.welbelia.common.GlobalVar;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityCatalogueTest extends AppTestBase {
	private static final int[] LISTS = {R.id.serviceListView1, R.id.serviceListView2, R.id.serviceListView3,
			R.id.serviceListView4, R.id.serviceListView5, R.id.serviceListView6, R.id.serviceListView7};

	/**
	 * One character per list: its count, or "-" while it has no adapter; a count of 10 or more
	 * would take two characters.
	 */
	private static String counts(MainActivity main) {
		StringBuilder s = new StringBuilder();
		for (int id : LISTS) {
			ListView list = main.findViewById(id);
			s.append(list.getAdapter() == null ? "-" : list.getAdapter().getCount());
		}
		return s.toString();
	}

	private static MainActivity loaded() throws Exception {
		MainActivity main = start(MainActivity.class);
		waitUntil(() -> !counts(main).contains("-"));
		return main;
	}

	@Test
	public void categoryPanelShowsServicesAndChoiceEnablesNext() throws Exception {
		MainActivity main = loaded();
		LinearLayout buttons = main.findViewById(R.id.btnGroup1);
		assertEquals(7, buttons.getChildCount());
		// The seventh button opens its panel and hides the whole button group until sBtn7 closes
		// it.
		buttons.getChildAt(6).performClick();
		ListView list = main.findViewById(R.id.serviceListView7);
		View panel = (View) list.getParent();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals(View.GONE, buttons.getVisibility());
		ShadowLooper.idleMainLooper();
		assertEquals(3, list.getChildCount());
		assertFalse(main.btnNext.isEnabled());
		// Choosing a service shows its note as a toast, enables next and stores it in
		// GlobalVar.serviceSelected.
		list.getChildAt(1).findViewById(R.id.serItem).performClick();
		assertEquals("10平米起", ShadowToast.getTextOfLatestToast());
		assertTrue(main.btnNext.isEnabled());
		assertEquals("70005", GlobalVar.serviceSelected.getSid());

		panel.findViewById(R.id.sBtn7).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals(View.VISIBLE, buttons.getVisibility());
	}

	@Test
	public void servicesAreSortedByCategoryAndFailedRepliesIgnored() throws Exception {
		MainActivity main = loaded();
		assertEquals("2222113", counts(main));
		// A reply whose code isn't "0" leaves every list as it was.
		main.showServiceList("{\"code\":\"1\",\"data\":[]}");
		assertEquals("2222113", counts(main));
		// A good reply replaces all lists: stid 3 fills the third, and stid 8 matches no list and
		// is dropped, giving "0010000".
		main.showServiceList("{\"code\":\"0\",\"data\":[{\"sid\":\"1\",\"stid\":\"3\"},{\"sid\":\"2\",\"stid\":\"8\"}]}");
		assertEquals("0010000", counts(main));
	}
}
