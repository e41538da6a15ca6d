/*
 * Shows the activity_welfare layout and registers itself with YjxApplication, so exit() finishes
 * it along with the app's other screens.
 */
package com.welbelia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;

/**
 * 我的福利: shows its layout's own content.
 */
public class WelfareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welfare);

		YjxApplication.getInstance().addActivity(WelfareActivity.this);

	}
}
