/*
 * Message-detail screen: it loads the URL passed in the "url" intent extra into a WebView below a
 * top bar titled for message details. The bar's back arrow closes the screen with a
 * slide-out-to-the-right animation.
 */
package com.welbelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welbelia.common.BaseActivity;
import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;
import com.welbelia.utils.RoundImageView;

public class MsgDetailActivity extends BaseActivity {
	String TAG="MsgDetailActivity";
	
	RoundImageView rivTopBarBack;//顶部返回
	TextView tvTopBarTitle;//顶部标题
	ImageView ivTopSetting;//顶部设置按钮
	ImageView ivTopBarMenu;//按钮
	
	Intent intent;

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_detail);
		YjxApplication.getInstance().addActivity(this);
		
		//--------------------初始化顶部标题------------------
		initTopbar();
		
		intent=getIntent();
		String url=intent.getStringExtra("url");
		Log.i(TAG, "url="+url);
		webView=(WebView)findViewById(R.id.webView);
		// Only loadUrl is called, so the WebView keeps its default settings; for example,
		// JavaScript stays off.
		webView.loadUrl(url);
	}
	
	private void initTopbar(){
  		// 初始化顶部状态栏
  		ivTopBarMenu = (ImageView) findViewById(R.id.menu);
  		// INVISIBLE keeps the hidden icons' space, so the title stays where the layout puts it.
  		ivTopBarMenu.setVisibility(View.INVISIBLE);
  		ivTopSetting = (ImageView) findViewById(R.id.top_bar_setting);
  		ivTopSetting.setVisibility(View.INVISIBLE);
  		tvTopBarTitle = (TextView) findViewById(R.id.top_bar_txt);
  		tvTopBarTitle.setText("消息详情");
  		rivTopBarBack = (RoundImageView) findViewById(R.id.top_bar_iv_back);
  		rivTopBarBack.setImageResource(R.drawable.left_arrow);
  	
  		
  		rivTopBarBack.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				finish();
                // Called after finish so the closing screen slides right while the one below stays
                // still.
                overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
  			}
  		});
  	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with no menu inflated, so there are no menu items.
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
