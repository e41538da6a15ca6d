package com.welbelia.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * 对画面上的等待Dialog进行形象化展现，如果要修改该效果可以在
 * 这个类中修改，提高代码复用性和重用性
 */
public class WaitingDialogUtil {

	// 进度条dialog
	/**
	 * dialog形象化展现
	 * 
	 * @param context
	 *            画面activity
	 * @param strContent
	 *            显示内容
	 * @return ProgressDialog dialog对象
	 */
	public static ProgressDialog showDialog(Activity context, String strContent) {
		// Returns null when context is null; dismissDialog accepts that null.
		ProgressDialog infoDialog = null;
		if (context != null) {
			infoDialog = new ProgressDialog(context);
			infoDialog.setMessage(strContent);
			infoDialog.show();
			// Set after show; back key and outside taps cannot close it, only dismissDialog can.
			infoDialog.setCancelable(false);
		}
		return infoDialog;
	}

	/**
	 * dialog形象化展现,进度条形式，按照进去显示
	 * 
	 * @param context
	 *            画面activity
	 * @param strContent
	 *            显示内容
	 * @param intMax
	 *            显示进度条最大值
	 * @return ProgressDialog dialog对象
	 */
	public static ProgressDialog showDialog(Activity context, String strContent, int intMax) {
		ProgressDialog infoDialog = null;
		if (context != null) {
			infoDialog = new ProgressDialog(context);

			infoDialog.setMessage(strContent);
			// Horizontal bar running from 0 to intMax; unlike the other overload it stays
			// cancelable.
			infoDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			infoDialog.setMax(intMax);
			infoDialog.setProgress(0);
			infoDialog.show();
		}
		return infoDialog;
	}

	/**
	 * 关闭dialog窗
	 * 
	 * @param infoDialog
	 *            要关闭的dialog对象
	 */
	public static void dismissDialog(ProgressDialog infoDialog) {
		// Null check lets callers pass the result of showDialog without checking it.
		if (infoDialog != null)
			infoDialog.dismiss();
	}

	/**
	 * 提示信息
	 */
	public static void showToast(Activity ac, String content) {
		Toast.makeText(ac,  content, Toast.LENGTH_SHORT)
		.show();
	}

}
