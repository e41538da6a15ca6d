/*
 * Covers the saved-login round trip. A user written through SPUtils makes LoginActivity finish at
 * once and open MainActivity with GlobalVar.user filled. The logout button on AboutActivity then
 * clears both the global user and the saved one, and sends the app back to a login screen that now
 * stays open.
 */
package com.welbelia.activity;

import android.widget.TextView;

import com.welbelia.AppTestBase;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.MainActivity;
import com.welbelia.svr.R;
import com.welbelia.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTestBase {

	@Test
	public void savedUserSkipsLoginAndLogoutShowsLoginAgain() {
		// Saved before LoginActivity is built, because the screen already checks for a saved user
		// during setup.
		SPUtils.saveUserToPreferences(demoUser(), RuntimeEnvironment.getApplication());
		LoginActivity login = start(LoginActivity.class);
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals(DEMO_TEL, GlobalVar.user.getTel());

		AboutActivity about = start(AboutActivity.class);
		assertEquals("1.0", ((TextView) about.findViewById(R.id.versionNo)).getText().toString());
		about.findViewById(R.id.btnLogout).performClick();
		assertTrue(about.isFinishing());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		assertNull(GlobalVar.user);
		assertNull(SPUtils.readUserFromPreferences(about));
		// A fresh login screen no longer finishes itself, which shows that the cleared preference
		// is what it reads.
		assertFalse(start(LoginActivity.class).isFinishing());
	}
}
