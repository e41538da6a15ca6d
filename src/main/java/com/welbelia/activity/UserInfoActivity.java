/*
 * Displays the activity_user_info screen and registers it with YjxApplication, then configures
 * only its top bar. The menu and settings icons are hidden, the title is set, and the back arrow
 * closes the screen with a slide-out-to-the-right animation.
 */
package com.welbelia.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbelia.adapter.OrderListAdapter;
import com.welbelia.beans.YjxOrderFullInfo;
import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;
import com.welbelia.utils.RoundImageView;

import java.util.ArrayList;
import java.util.Timer;

public class UserInfoActivity extends Activity {
	protected static final String TAG = "UserInfoActivity";

	private OrderListAdapter mOrdersAdapter;
	private ProgressBar progressBar;
	private Timer timer;
	private Dialog waitingDialog;
	protected String orderListStr = "";

	RoundImageView rivTopBarBack;
	TextView tvTopBarTitle;
	ImageView ivTopBarMenu;
	ImageView ivTopSetting;

	ArrayList<YjxOrderFullInfo> orderList;
	ListView orderListView;

	private String Server_IP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		YjxApplication.getInstance().addActivity(UserInfoActivity.this);
		// initTopbar must run after setContentView, since its findViewById calls search the layout
		// set there and would return null before it.
		initTopbar();
		
		
	}

	private void initTopbar() {
		ivTopBarMenu = (ImageView) findViewById(R.id.menu);
		// INVISIBLE rather than GONE keeps the icon's space in the bar, so the other bar items
		// keep their layout positions.
		ivTopBarMenu.setVisibility(View.INVISIBLE);

		ivTopSetting = (ImageView) findViewById(R.id.top_bar_setting);
		ivTopSetting.setVisibility(View.INVISIBLE);

		tvTopBarTitle = (TextView) findViewById(R.id.top_bar_txt);
		tvTopBarTitle.setText("个人消息");
		rivTopBarBack = (RoundImageView) findViewById(R.id.top_bar_iv_back);
		rivTopBarBack.setImageResource(R.drawable.left_arrow);
		rivTopBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UserInfoActivity.this.finish();
				// Called right after finish so the exit uses these animations: no_move for the
				// screen underneath and out_to_right for this one.
				UserInfoActivity.this.overridePendingTransition(
						R.anim.no_move, R.anim.out_to_right);
			}
		});
	}

}
