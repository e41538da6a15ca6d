/*
 * Shows a full-screen chooser that reports the pick back to the activity that started it for a
 * result. Tapping tv_weixin finishes with result code 1, tapping tv_erweima finishes with code 2,
 * and btnclose finishes without setting a result, so the caller gets Activity.RESULT_CANCELED.
 */
package com.welbelia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;

public class SelectRechargeDiaActivity extends Activity {
	private TextView tv_weixin;
	private TextView tv_erweima;
	private Button btnclose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_recharge_dia);
		YjxApplication.getInstance().addActivity(this);
		
		// Stretches the window to fill the screen in both directions.
		this.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		init();
	}
	private void init(){
		btnclose = (Button) findViewById(R.id.btnclose);
		tv_weixin = (TextView) findViewById(R.id.tv_weixin);
		tv_erweima= (TextView) findViewById(R.id.tv_erweima);
		
		btnclose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SelectRechargeDiaActivity.this.finish();
				
			}
		});
		
		tv_erweima.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// The empty Intent carries no extras; the code alone tells the caller which option
				// was picked.
				setResult(2, data);
				SelectRechargeDiaActivity.this.finish();
				
			}
		});
		tv_weixin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				setResult(1, data);
				SelectRechargeDiaActivity.this.finish();
				
			}
		});
		
	}

}
