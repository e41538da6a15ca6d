/*
 * Shows the order held in GlobalVar.orderFullInfo (service name, count and amount due) and sends a
 * WeChat PayReq through the IWXAPI that onCreate creates and registers. The order is read at once
 * in onCreate, so it must be set before this screen starts. Before sending, pay() puts this screen
 * into GlobalVar.orderPayActivity and sets GlobalVar.isPayOrder, which is the state shared with
 * the screen that gets the answer. The back arrow and the back key both leave with the same
 * slide-out animation.
 */
package com.welbelia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welbelia.beans.YjxOrderFullInfo;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;
import com.welbelia.utils.RoundImageView;

/**
 * Pays the order in GlobalVar.orderFullInfo with WeChat. WXPayEntryActivity handles the answer and
 * closes this screen after a payment.
 */
public class OrderPayActivity extends Activity {
	protected static final String TAG = "OrderPayActivity";
	private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";

	RoundImageView rivTopBarBack;
	TextView tvTopBarTitle;
	ImageView ivTopBarMenu;
	ImageView ivTopSetting;

	TextView tvServiceName;
	TextView tvServiceNum;
	TextView tvFee;
	Button btnPay;

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);
		// Registered so that YjxApplication.exit() finishes this screen along with the others.
		YjxApplication.getInstance().addActivity(this);

		// The API is created and registered here, before the pay button can be tapped, because
		// pay() sends through it.
		api = WXAPIFactory.createWXAPI(this, APP_ID);
		api.registerApp(APP_ID);

		initTopbar();

		YjxOrderFullInfo order = GlobalVar.orderFullInfo;
		tvServiceName = (TextView) findViewById(R.id.serviceName);
		tvServiceName.setText(order.getSname());
		tvServiceNum = (TextView) findViewById(R.id.serviceNum);
		// getCnt() returns an int, so it is turned into a String first; setText(int) would treat
		// the number as a resource id.
		tvServiceNum.setText(order.getCnt() + "");
		// 应付金额
		tvFee = (TextView) findViewById(R.id.yingfufee);
		tvFee.setText(order.getFeeaccount());

		btnPay = (Button) findViewById(R.id.btnPay);
		btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
	}

	/**
	 * Sends the WeChat pay request. The order's id stands for the prepay id, since no server event
	 * issues one.
	 */
	private void pay() {
		// These are set before sendReq, so they are already in place when the answer comes back.
		GlobalVar.orderPayActivity = this;
		GlobalVar.isPayOrder = true;
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.prepayId = GlobalVar.orderFullInfo.getOid();
		api.sendReq(req);
	}

	private void initTopbar() {
		ivTopBarMenu = (ImageView) findViewById(R.id.menu);
		ivTopBarMenu.setVisibility(View.INVISIBLE);
		ivTopSetting = (ImageView) findViewById(R.id.top_bar_setting);
		ivTopSetting.setVisibility(View.INVISIBLE);
		tvTopBarTitle = (TextView) findViewById(R.id.top_bar_txt);
		tvTopBarTitle.setText("订单支付");
		rivTopBarBack = (RoundImageView) findViewById(R.id.top_bar_iv_back);
		rivTopBarBack.setImageResource(R.drawable.left_arrow);
		rivTopBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				// The transition is set right after finish() so the screen slides out to the
				// right; onBackPressed does the same.
				overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
	}
}
