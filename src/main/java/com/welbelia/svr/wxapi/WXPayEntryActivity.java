/*
 * Receives the results the WeChat SDK delivers after a payment and acts on them. Both onCreate and
 * onNewIntent pass the intent to handleIntent, which calls back onReq or onResp. A successful pay
 * response closes the order payment screen held in GlobalVar and opens the appraise screen, but
 * only while GlobalVar.isPayOrder is set. A failed or cancelled payment finishes this screen and
 * shows a toast.
 */
package com.welbelia.svr.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welbelia.activity.AppraiseActivity;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;

//必需在根目录创建一个 wxapi 的文件包
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	private static final String TAG = "WXPayEntryActivity";
	Boolean isOrderPayOk;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		YjxApplication.getInstance().addActivity(this);
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
		// handleIntent parses the SDK data in the intent and calls onReq or onResp on this
		// handler.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see this payment result rather than
		// the one that started the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		// 支付页面返回处理
		// 0表示支付成功，-1表示异常，-2表示取消
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {

			isOrderPayOk = GlobalVar.isPayOrder;
			// Only type 5 responses reach the close-and-appraise logic and finish this screen; any
			// other successful response leaves it open.
			if (resp.getType() == 5) {

				if (isOrderPayOk) {

					if (GlobalVar.orderPayActivity != null) {
						// 关闭支付页面

						GlobalVar.orderPayActivity.finish();
						// 打开评论页面。
						Intent intent = new Intent();
						intent.setClass(WXPayEntryActivity.this, AppraiseActivity.class);
						startActivity(intent);
						// Clears the flag so a later successful payment not tied to an order does
						// not reopen the appraise screen.
						GlobalVar.isPayOrder = false;
						overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
					}
				}
				finish();

			}
		} else {
			// Error and cancel codes both land here, so the failure toast also shows when the user
			// cancels.
			finish();
			Toast.makeText(getApplicationContext(), "支付失败！", Toast.LENGTH_SHORT).show();
		}

	}
}
