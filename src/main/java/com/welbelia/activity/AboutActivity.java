/*
 * Shows the app's version name and a logout button, under the shared top bar with only a back
 * arrow and a title visible. onCreate registers the activity with the application, sets up the top
 * bar, binds the two views, wires the logout click and then fills in the version; the views must
 * be bound before addListener and setText use them. Logging out wipes the stored user and hands
 * control to the login screen. The back arrow and the Back key both close the screen with the same
 * slide-out animation.
 */
package com.welbelia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welbelia.beans.YjxVersion;
import com.welbelia.common.BaseActivity;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;
import com.welbelia.utils.RoundImageView;

public class AboutActivity extends BaseActivity{
	TextView versionNo;
	Button btnLogout;
	YjxVersion yv;
	
//	头部定义
	RoundImageView rivTopBarBack;
	ImageView ivTopSetting;
	TextView tvTopBarTitle;
	ImageView ivTopBarMenu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		YjxApplication.getInstance().addActivity(this);
		
		initTopbar();
		
		versionNo = (TextView) findViewById(R.id.versionNo);
		btnLogout = (Button) findViewById(R.id.btnLogout);
		
		addListener();
		
		// If the package lookup throws, the trace is printed and the version view keeps whatever
		// text the layout gave it.
		try {
			versionNo.setText(getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}
	private void addListener() {
		btnLogout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Logout blanks the saved "user" entry rather than removing it, and also clears
				// the in-memory GlobalVar.user; commit writes synchronously, so the cleared value
				// is stored before LoginActivity starts.
				SharedPreferences preferences = getSharedPreferences("base64", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("user", "");
				GlobalVar.user = null;
				editor.commit();
				Intent intent = new Intent();
				intent.setClass(AboutActivity.this, LoginActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
				// finish removes this screen, so Back from the login screen cannot come back to
				// it.
				finish();
			}
		});
	}
	
	private String getVersionName() throws Exception  {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
		return packInfo.versionName;
	}
	/**
	 * 初始化头部样式
	 */
	private void initTopbar(){
		ivTopBarMenu = (ImageView) findViewById(R.id.menu);
		// INVISIBLE rather than GONE keeps the icons' space, so the title stays where the shared
		// layout places it.
		ivTopBarMenu.setVisibility(View.INVISIBLE);
		ivTopSetting = (ImageView)findViewById(R.id.top_bar_setting);
		ivTopSetting.setVisibility(View.INVISIBLE);
		
		tvTopBarTitle = (TextView)findViewById(R.id.top_bar_txt);
		tvTopBarTitle.setText("用户中心");
		rivTopBarBack = (RoundImageView) findViewById(R.id.top_bar_iv_back);
		rivTopBarBack.setImageResource(R.drawable.left_arrow);
		rivTopBarBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AboutActivity.this.finish();
				overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
			}
		});

	}
    
    @Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super has begun finishing, giving the Back key the same slide-out-to-right
		// exit as the top-bar arrow.
		overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so no menu entries appear.
		return true;
	}
	public void onResume(){
		super.onResume();
		// Reports the resume to the analytics agent; onPause sends the matching pause for this
		// screen.
		MobclickAgent.onResume(this);
	}
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
