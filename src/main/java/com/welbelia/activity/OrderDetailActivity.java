/*
 * Shows the details of one service order fetched from the server and lets the worker raise its
 * work count and submit the new count. On every resume it posts event 1013 with the order id from
 * GlobalVar.orderFullInfo. The reply's single data element replaces that shared object, and
 * initLayoutData fills the views from it. For some sub-states showCountEditor reveals the +/-
 * controls. onClick recomputes fees locally, and changeBtn enables the top-bar icon only while the
 * count is above the loaded count. Tapping the icon posts event 10112 with the order rebuilt from
 * the loaded info, and the screen finishes when the server answers with code 0.
 */
package com.welbelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.welbelia.beans.YjxOrder;
import com.welbelia.beans.YjxOrderDetail;
import com.welbelia.beans.YjxOrderFull;
import com.welbelia.beans.YjxOrderFullInfo;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;
import com.welbelia.utils.RoundImageView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailActivity extends Activity implements View.OnClickListener {

	protected static final String TAG = "OrderDetailActivity";

	private String Server_IP;

	/**
	 * 顶部栏
	 */
	RoundImageView rivTopBarBack;
	TextView tvTopBarTitle;
	ImageView ivTopBarMenu;

	/**
	 * 顶部栏右侧菜单：可以用来切换订单的状态
	 */
	ImageView ivTopSetting;

	Button btnAppraise;

	TextView servicefee;
	TextView partsfee;
	TextView sernumContent;
	TextView tvServiceContent;
	TextView tvFee;
	TextView tvWorkerName;
	TextView tvOrderId;
	TextView tvTime;
	TextView tvState;
	TextView tvSubOrderState;
	RatingBar rbStar;
	TextView tvAppraise_comment;

	/** 更新等待的进度条 */
	private ProgressBar progressBar;
	/** 等待的Dialog对象 */
	private Dialog waitingDialog;

	/** 订单详情 */
	private YjxOrderFullInfo order_full_info;
	Button btn_sub, btn_add;
	TextView tv_num;
	LinearLayout ll_change_num;
	/**
	 * Count loaded from the server on the last successful load; it is the lower bound for the
	 * subtract button and the point at which changeBtn disables the submit icon again.
	 */
	private int lNum;

	/**
	 * Count being edited, re-read from tv_num on every click, so the displayed text is what each
	 * step starts from.
	 */
	private int num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);

		// Base address read from resources; both requests append the same servlet path to it and
		// differ only by eventno.
		Server_IP = getResources().getString(R.string.server_ip);

		YjxApplication.getInstance().addActivity(this);

		initTopbar();

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// Loading on every resume means the details shown after coming back from another screen,
		// such as the appraisal screen, come from a fresh request.
		getOrderFullInfo();

	}

	/**
	 * 显示“正在加载”对话框
	 */
	public void showGetDataDialog() {
		// A dialog still open from an earlier load is closed before it is replaced.
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		View v = LayoutInflater.from(this).inflate(R.layout.waitingdialog, null);
		progressBar = (ProgressBar) v.findViewById(R.id.updateProgress);
		builder.setView(v);
		waitingDialog = builder.create();
		waitingDialog.show();
	}

	// 1013 订单详情
	private void getOrderFullInfo() {

		// The dialog is opened before the request is sent; both callbacks close it.
		showGetDataDialog();

		YjxOrderFullInfo odfi = new YjxOrderFullInfo();

		// Only the order id is filled in the request, so GlobalVar.orderFullInfo must already be
		// non-null when this screen resumes.
		odfi.setOid(GlobalVar.orderFullInfo.getOid());

		Gson gson = new Gson();

		String json = gson.toJson(odfi);

		Log.i(TAG, "请求订单列表json=" + json);

		StringEntity se = null;

		try {
			// If construction throws, se stays null and is still passed on as the body.
			se = new StringEntity(json);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		RequestParams params = new RequestParams();// 请求参数对象
		// eventno selects the operation on the shared servlet endpoint; the other three query
		// values are sent unchanged by both requests here.
		params.addQueryStringParameter("eventno", "1013");
		params.addQueryStringParameter("devicetype", "Win32");
		params.addQueryStringParameter("screensize", "1080*1920");
		params.addQueryStringParameter("apptype", "1");

		params.setBodyEntity(se);// 这个是把json装进去

		params.setContentType("application/json");

		HttpUtils http = new HttpUtils();
		http.configResponseTextCharset("utf-8"); // 将服务器的返回字符集设为utf-8

		http.send(HttpRequest.HttpMethod.POST, Server_IP + "/oss/api/coresevlet", params,
				new RequestCallBack<String>() {

					public void onSuccess(ResponseInfo<String> responseInfo) {

						Log.i(TAG, Server_IP + "订单列表,成功retJson： "
								+ responseInfo.result);

						// The dialog is closed before parsing, so it also closes when the body is
						// empty or cannot be parsed.
						waitingDialog.dismiss();

						Log.w(TAG, "waitingDialog.dismiss()....");

						String resJson = responseInfo.result;
						// An empty reply returns silently and the views keep whatever they showed
						// before.
						if (null == resJson || "".equals(resJson)) {
							return;
						}
						try {
							JSONObject rootJson = new JSONObject(resJson);
							// Code 0 means success; any other code shows the server's msg. A
							// missing code field throws and is only logged by the catch below.
							if (0 == rootJson.getInt("code")) {

								JSONArray jsonArray = rootJson
										.getJSONArray("data");

								Gson gson = new Gson();

								// Only a reply with exactly one element is used; zero or several
								// elements update nothing and show no message.
								if (1 == jsonArray.length()) {
									YjxOrderFullInfo odfi = gson.fromJson(
											jsonArray.get(0).toString(),
											YjxOrderFullInfo.class);
									// The shared global is replaced so initLayoutData and other
									// screens read the fresh copy, and order_full_info keeps the
									// same object for changeStatus.
									GlobalVar.orderFullInfo = odfi;

									order_full_info = odfi;

									initLayoutData();

								}

							} else {
								Toast.makeText(getApplicationContext(),
										rootJson.getString("msg"),
										Toast.LENGTH_LONG).show();
							}

						} catch (Exception ex) {

							ex.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i(TAG, "获取订单列表失败：" + msg);

						Toast.makeText(getApplicationContext(), "数据获取失败，网络不给力",
								Toast.LENGTH_LONG).show();

						// The dialog is closed on failure too, so the screen is not left blocked.
						waitingDialog.dismiss();

						error.printStackTrace();
					}
				});

	}

	private void initLayoutData() {
		// Everything runs in one try block: a NumberFormatException from the fee or balance
		// strings stops filling at that step. The remaining views keep their earlier text, and on
		// a first load the +/- listeners at the end are not attached.
		try {
			// lNum is reset from each load, so edits made before a reload are dropped.
			lNum = GlobalVar.orderFullInfo.getCnt();
			tvWorkerName = (TextView) findViewById(R.id.workerName);
			servicefee = (TextView) findViewById(R.id.servicefee);
			partsfee = (TextView) findViewById(R.id.partsfee);
			tvWorkerName.setText(GlobalVar.orderFullInfo.getWname());

			sernumContent = (TextView) findViewById(R.id.sernumContent);
			ll_change_num = (LinearLayout) findViewById(R.id.ll_change_num);
			tv_num = (TextView) findViewById(R.id.tv_num);
			tv_num.setText(GlobalVar.orderFullInfo.getCnt() + "");
			// Each load starts again from the loaded count, so the submit icon is disabled again.
			ivTopSetting.setEnabled(false);

			btnAppraise = (Button) findViewById(R.id.btnAppraise);
			btnAppraise.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(OrderDetailActivity.this,
							AppraiseActivity.class);
					startActivity(intent);

					overridePendingTransition(R.anim.in_from_right,
							R.anim.no_move);
				}
			});

			tvState = (TextView) findViewById(R.id.orderState);

			// Order status: 2 shows the appraisal button only while the score is below 1. 1 and 0
			// hide it, and any other value leaves the label and the button as they were.
			switch (GlobalVar.orderFullInfo.getStatus()) {
			case 2:
				tvState.setText("支付完成");
				Log.i(TAG, "订单星级评分：" + GlobalVar.orderFullInfo.getScore());
				if (GlobalVar.orderFullInfo.getScore() < 1) {
					btnAppraise.setVisibility(View.VISIBLE);
				} else {
					btnAppraise.setVisibility(View.INVISIBLE);
				}

				break;

			case 1:
				tvState.setText("维修完成");
				btnAppraise.setVisibility(View.INVISIBLE);

				break;

			case 0:
				tvState.setText("维修未完成");
				btnAppraise.setVisibility(View.INVISIBLE);
				break;

			}

			tvSubOrderState = (TextView) findViewById(R.id.subState);

			double cardBalance;

			// Sub-status, read from a separate field. Values 1 to 4 open the count editor. Value 5
			// opens it only when the card balance parses to 0 or less, for example "0" opens it
			// and "12.5" does not. The other listed values only set the label.
			switch (GlobalVar.orderFullInfo.getStauts()) {
			case 5:
				tvSubOrderState.setText("维修完成");
				cardBalance = Double.parseDouble(GlobalVar.orderFullInfo
						.getCardcurrentmoney());
				if (cardBalance > 0) {

				} else {
					showCountEditor();
				}
				break;
			case 3:
				tvSubOrderState.setText("师傅确认");
				showCountEditor();

				break;

			case 1:
				tvSubOrderState.setText("初始化");
				showCountEditor();

				break;

			case 6:
				tvSubOrderState.setText("");

				break;

			case 4:
				tvSubOrderState.setText("入户确认");
				showCountEditor();

				break;
			case 8:
				tvSubOrderState.setText("能力不匹配");

				break;
			case 10:
				tvSubOrderState.setText("无效工单关闭");

				break;
			case 9:
				tvSubOrderState.setText("无效服务类别");

				break;
			case 2:
				tvSubOrderState.setText("师傅接单");
				showCountEditor();

				break;
			case 11:
				tvSubOrderState.setText("时间冲突");

				break;
			case 12:
				tvSubOrderState.setText("开始服务");

				break;
			case 7:
				tvSubOrderState.setText("出质保关闭");

				break;
			case 99:
				tvSubOrderState.setText("企业号计费");

				break;

			}

			// C、显示 工作量
			{
				// Plain count display; showCountEditor hides it in favour of the editable tv_num.
				sernumContent.setText(GlobalVar.orderFullInfo.getCnt() + "");

			}

			// E、显示单号
			{

				tvOrderId = (TextView) findViewById(R.id.orderNumber);
				tvOrderId.setText(GlobalVar.orderFullInfo.getOid());
			}

			// F、显示上门时间
			{
				long timeStamp = GlobalVar.orderFullInfo.getDate_enter();
				Log.i(TAG, "上门时间的时间戳：" + timeStamp);

				tvTime = (TextView) findViewById(R.id.siteTime);

				tvTime.setText(timeshow(timeStamp));

			}

			// G、服务费
			servicefee.setText((int) (GlobalVar.orderFullInfo.getFee()
					* GlobalVar.orderFullInfo.getCnt())
					+ "");

			{
				// Parts amount is the total minus the truncated service amount: fee 30.0 and count
				// 2 give a service amount of 60, and feeaccount "100" then gives parts 40.
				// feeaccount must be an integer string or parseInt throws.
				int serviceAmount = (int) (GlobalVar.orderFullInfo.getFee() * GlobalVar.orderFullInfo
						.getCnt());
				int partsAmount = Integer.parseInt(GlobalVar.orderFullInfo
						.getFeeaccount()) - serviceAmount;

				partsfee.setText(partsAmount + "");

			}

			// H、显示服务内容
			{
				tvServiceContent = (TextView) findViewById(R.id.serviceContent);
				tvServiceContent.setText(GlobalVar.orderFullInfo.getSname());
			}

			// I、显示费用
			{
				tvFee = (TextView) findViewById(R.id.fee);
				tvFee.setText(GlobalVar.orderFullInfo.getFeeaccount());
			}

			// J、星级评分
			rbStar = (RatingBar) findViewById(R.id.appraise_star);
			// Display only; the user cannot change the rating here.
			rbStar.setEnabled(false);
			rbStar.setRating(GlobalVar.orderFullInfo.getScore());

			// K、点评
			tvAppraise_comment = (TextView) findViewById(R.id.appraise_comment);
			tvAppraise_comment
					.setText("".equals(GlobalVar.orderFullInfo
							.getScore_comment()) ? "无"
							: GlobalVar.orderFullInfo.getScore_comment());

			// The +/- listeners are attached at the end of each load, after the fee views they
			// update have been filled.
			btn_sub = (Button) findViewById(R.id.btn_sub);
			btn_sub.setOnClickListener(this);
			btn_add = (Button) findViewById(R.id.btn_add);
			btn_add.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the +/- row and the submit icon but leaves the icon disabled; only changeBtn enables
	 * it once the count rises above lNum.
	 */
	private void showCountEditor() {
		ll_change_num.setVisibility(View.VISIBLE);
		ivTopSetting.setBackgroundResource(R.drawable.aaaaaaaa);
		ivTopSetting.setVisibility(View.VISIBLE);
		sernumContent.setVisibility(View.GONE);
	}

	/**
	 * 时间戳转时间
	 */
	private String timeshow(long timeStamp) {
		// The timestamp is in seconds, hence the ×1000, and is formatted in the device's default
		// time zone; zero or negative values give an empty string.
		String result = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

		if (timeStamp > 0)
			result = sdf.format(new Date(timeStamp * 1000));

		return result;

	}

	private void initTopbar() {
		// The setting icon starts hidden and disabled, so no submit is possible before a load
		// reveals it and the count is raised.
		ivTopBarMenu = (ImageView) findViewById(R.id.menu);
		ivTopBarMenu.setVisibility(View.INVISIBLE);

		ivTopSetting = (ImageView) findViewById(R.id.top_bar_setting);
		ivTopSetting.setVisibility(View.INVISIBLE);
		ivTopSetting.setEnabled(false);
		ivTopSetting.setOnClickListener(this);

		tvTopBarTitle = (TextView) findViewById(R.id.top_bar_txt);
		tvTopBarTitle.setText("订单详情");

		rivTopBarBack = (RoundImageView) findViewById(R.id.top_bar_iv_back);
		rivTopBarBack.setImageResource(R.drawable.left_arrow);
		rivTopBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Closes with the same slide-out animation that onBackPressed uses.
				finish();

				overridePendingTransition(R.anim.no_move, R.anim.out_to_right);

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating anything gives an options menu with no items.
		return true;
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sub:
			// Subtracting happens only above lNum, so the count cannot go below the loaded value.
			// With lNum 2 and 3 shown, it goes to 2 and changeBtn disables the icon again. With
			// fee 30 and parts 40, a count of 3 shows service 90 and total 130.
			num = Integer.parseInt(tv_num.getText().toString().trim());
			if (num > lNum) {
				num = num - 1;
				changeBtn(num);
				tv_num.setText(num + "");
				tvFee.setText(calculate(num) + Integer.parseInt(partsfee.getText().toString()) + "");
				servicefee.setText(calculate(num) + "");

			}
			break;
		case R.id.btn_add:
			// Adding has no upper bound; each step enables the icon because the count is then
			// above lNum.
			num = Integer.parseInt(tv_num.getText().toString().trim());
			num = num + 1;
			changeBtn(num);
			tv_num.setText(num + "");
			tvFee.setText(calculate(num) + Integer.parseInt(partsfee.getText().toString()) + "");
			servicefee.setText(calculate(num) + "");
			break;
		case R.id.top_bar_setting:
			changeStatus();
			break;
		}
	}

	private void changeBtn(int num) {
		// Only counts at or above lNum arrive here from onClick, so no case handles lower values.
		if (num == lNum) {
			ivTopSetting.setBackgroundResource(R.drawable.aaaaaaaa);
			ivTopSetting.setVisibility(View.VISIBLE);
			ivTopSetting.setEnabled(false);
		} else if (num > lNum) {
			ivTopSetting.setBackgroundResource(R.drawable.sssssssssss);
			ivTopSetting.setVisibility(View.VISIBLE);
			ivTopSetting.setEnabled(true);
		}
	}

	private int calculate(int num) {
		double price = GlobalVar.orderFullInfo.getFee();
		// The result is truncated toward zero: fee 12.5 with count 3 gives 37, not 38.
		return (int) (price * num);
	}

	private void changeStatus() {
		// Uses order_full_info, which is set only by a successful load. The icon calling this
		// method is enabled only after such a load, through changeBtn.
		RequestParams params = new RequestParams();// 请求参数对象
		params.addQueryStringParameter("eventno", "10112");
		params.addQueryStringParameter("devicetype", "Win32");
		params.addQueryStringParameter("screensize", "1080*1920");
		params.addQueryStringParameter("apptype", "1");

		// 将Json放置在请求体中
		YjxOrder order = new YjxOrder();
		YjxOrderDetail order_detail = new YjxOrderDetail();
		ArrayList<YjxOrderDetail> selectServices = new ArrayList<YjxOrderDetail>();

		// Order header fields are copied unchanged from the loaded order.
		order.setAccesstype((short) order_full_info.getAccesstype());
		order.setCaller_tel(order_full_info.getCaller_tel());
		order.setCid(order_full_info.getCid());
		order.setDate_create(order_full_info.getDate_create());
		order.setFeeaccount(order_full_info.getFeeaccount());
		order.setOid(order_full_info.getOid());
		order.setOpenid(order_full_info.getOpenid());
		order.setReal_address(order_full_info.getReal_address());
		order.setReal_tel(order_full_info.getReal_tel());
		// Material cost and fee type are sent as 0; the count taken from tv_num is the only edited
		// value in the request.
		order_detail.setMaterial_cost(0);
		order_detail.setCnt(Long.parseLong(tv_num.getText().toString().trim()));
		order_detail.setDate_appointment(order_full_info.getDate_appointment());
		order_detail.setDate_end(order_full_info.getDate_end());
		order_detail.setDate_enter(order_full_info.getDate_enter());
		order_detail.setDate_fee(order_full_info.getDate_fee());
		order_detail.setDate_init(order_full_info.getDate_init());
		order_detail.setDate_start(order_full_info.getDate_start());
		order_detail.setDate_verify(order_full_info.getDate_verify());
		order_detail.setStauts(order_full_info.getStauts());
		order_detail.setFee(order_full_info.getFee());
		order_detail.setFeetype((short) 0);
		order_detail.setId(order_full_info.getId());
		order_detail.setOid(order_full_info.getOid());
		order_detail.setScore(order_full_info.getScore());
		order_detail.setSid(order_full_info.getSid());
		order_detail.setStid(order_full_info.getStid());
		order_detail.setWcardno(order_full_info.getWcardno());
		order_detail.setDescription(order_full_info.getDescription());

		// The request carries one service line, the edited one.
		selectServices.add(order_detail);


		YjxOrderFull order_full = new YjxOrderFull();

		order_full.setOrder(order);
		order_full.setSelectServices(selectServices);
		
		Gson gson = new Gson();

		String json = gson.toJson(order_full);

		Log.w(TAG, "更改工单状态，请求 json:" + json);
		StringEntity se = null;

		try {
			// Unlike the detail request, the body is encoded explicitly as UTF-8 and the content
			// type names that charset.
			se = new StringEntity(json, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		params.setBodyEntity(se);// 这个是把json装进去

		params.setContentType("application/json;charset=UTF-8");

		HttpUtils http = new HttpUtils();
		http.configResponseTextCharset("utf-8"); // 将服务器的返回字符集设为utf-8

		http.send(HttpRequest.HttpMethod.POST, Server_IP + "/oss/api/coresevlet", params,
				new RequestCallBack<String>() {

					public void onSuccess(ResponseInfo<String> responseInfo) {

						Log.i(TAG, Server_IP + "更改工单状态，成功retJson： "
								+ responseInfo.result);
						try {
							JSONObject rootJson = new JSONObject(responseInfo.result);
							// A non-zero code shows the server's msg and keeps the screen open, so
							// the user can try again.
							if (0 != rootJson.getInt("code")) {
								Toast.makeText(OrderDetailActivity.this,
										rootJson.getString("msg"), Toast.LENGTH_SHORT).show();
								return;
							}
						} catch (Exception ex) {
							// A reply that cannot be parsed is reported as a failed submission.
							ex.printStackTrace();
							Toast.makeText(OrderDetailActivity.this, "追加订单失败！",
									Toast.LENGTH_SHORT).show();
							return;
						}
						Toast.makeText(OrderDetailActivity.this, "追加订单成功！",
								Toast.LENGTH_SHORT).show();

						// The screen closes only when the server accepts the change.
						finish();

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i(TAG, "失败：" + msg);
						error.printStackTrace();
						// On a network failure only a toast is shown; the edited count stays on
						// screen for another attempt.
						Toast.makeText(OrderDetailActivity.this, "追加订单失败！",
								Toast.LENGTH_SHORT).show();

					}
				});

	}
}
