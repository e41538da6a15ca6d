// Stand-in for the WeChat SDK's WXAPIFactory. There is no WeChat here: a pay request is answered
// unpaid at once, by starting the app's <package>.wxapi.WXPayEntryActivity with the answer.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	/** The errCode of every pay answer. Only tests change it (ERR_OK answers paid). */
	public static int payAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;

	private static final String EXTRA_PAY_ERRCODE = "wxapi_pay_errcode";

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) {
					return false;
				}
				Intent intent = new Intent().setClassName(context,
						context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_PAY_ERRCODE, payAnswer);
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return true;
			}

			/** Reads a pay answer back into a PayResp for onResp; false if the intent has none. */
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_PAY_ERRCODE)) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_PAY_ERRCODE, 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
