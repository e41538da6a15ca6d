/*
 * Shows the fixed activity_service_show layout and registers itself with YjxApplication through
 * addActivity; it has no logic of its own.
 */
package com.welbelia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;

public class ShowServiceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_show);
		
		YjxApplication.getInstance().addActivity(ShowServiceActivity.this);
	
	}
}
