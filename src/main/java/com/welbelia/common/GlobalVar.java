package com.welbelia.common;

import android.app.Activity;

import com.welbelia.beans.YjxCustomer;
import com.welbelia.beans.YjxOrderFullInfo;
import com.welbelia.beans.YjxService;
import com.welbelia.beans.YjxWorkerStatus;

/**
 * State shared between the screens.
 */
public class GlobalVar {
	// 当前登录用户
	public static YjxCustomer user;
	// 当前查看、支付或评价的订单
	public static YjxOrderFullInfo orderFullInfo;
	// 首页选中的服务
	public static YjxService serviceSelected;
	public static YjxWorkerStatus workerStatus;
	public static Activity myOrderActivity;
	// 支付页面，支付成功后由 WXPayEntryActivity 关闭
	public static Activity orderPayActivity;
	// true while a payment started by OrderPayActivity waits for its answer
	public static boolean isPayOrder = false;
}
