/*
 * Checks PreferenceUtil and WaitingDialogUtil. Name and sex read "0" before anything is saved, and
 * a new PreferenceUtil reads what an earlier one saved.
 */
package com.welbelia.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.welbelia.AppTestBase;
import com.welbelia.activity.WelfareActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UtilsTest extends AppTestBase {

	@Test
	public void preferencesKeepNameAndSexAndWaitingDialogStaysUntilDismissed() {
		PreferenceUtil prefs = new PreferenceUtil(RuntimeEnvironment.getApplication());
		assertEquals("0", prefs.getUserName());
		assertEquals("0", prefs.getSex());
		prefs.saveUserName("张三");
		prefs.saveSex("1");
		prefs = new PreferenceUtil(RuntimeEnvironment.getApplication());
		assertEquals("张三", prefs.getUserName());
		assertEquals("1", prefs.getSex());

		Activity screen = start(WelfareActivity.class);
		ProgressDialog dialog = WaitingDialogUtil.showDialog(screen, "正在更新...");
		assertTrue(dialog.isShowing());
		dialog.onBackPressed();
		// The waiting dialog ignores back and stays open until dismissDialog is called.
		assertTrue(dialog.isShowing());
		WaitingDialogUtil.dismissDialog(dialog);
		assertFalse(dialog.isShowing());
		// A null activity gives no dialog, and dismissing null is accepted without an exception.
		assertNull(WaitingDialogUtil.showDialog(null, "正在更新..."));
		WaitingDialogUtil.dismissDialog(null);
	}
}
