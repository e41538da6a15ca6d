/*
 * Lets the user rate an order with four star bars and a text comment, and posts the result to the
 * server's core servlet. On start it sends event 1013 carrying only the order's oid, and replaces
 * order_full_info with the returned record when exactly one comes back. On submit it copies
 * order_full_info into a YjxOrder plus one YjxOrderDetail holding the new scores, wraps both in a
 * YjxOrderFull and sends event 1012; a zero result code closes the screen. order_full_info is the
 * state both requests share, so a submit made before the 1013 reply goes out with the copy taken
 * from GlobalVar.
 */
package com.welbelia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.welbelia.beans.YjxOrder;
import com.welbelia.beans.YjxOrderDetail;
import com.welbelia.beans.YjxOrderFull;
import com.welbelia.beans.YjxOrderFullInfo;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;
import com.welbelia.utils.RoundImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class AppraiseActivity extends Activity {
	// 顶部信息栏
	RoundImageView rivTopBarBack;
	ImageView ivTopSetting;
	TextView tvTopBarTitle;
	ImageView ivTopBarMenu;

	RatingBar appraise_star, appraise_star_attitude, appraise_star_skill,
			appraise_star_illegal;
	EditText appraise_edit;
	Button btnSubmit;

	/**
	 * Base URL read from resources; both requests append "/oss/api/coresevlet" to it.
	 */
	private String Server_IP;

	protected String TAG = "AppraiseActivity";
	private YjxOrderFullInfo order_full_info;

	/**
	 * Replaced by each showGetDataDialog call and dismissed from the 1013 callbacks, so it must
	 * exist before any reply arrives.
	 */
	private Dialog waitingDialog;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appraise);
		YjxApplication.getInstance().addActivity(this);

		initTopbar();
		Server_IP = getResources().getString(R.string.server_ip);

		// GlobalVar.orderFullInfo must be set before this screen starts, because getOrderStatus
		// reads its oid straight away.
		order_full_info = GlobalVar.orderFullInfo;

		appraise_edit = (EditText) findViewById(R.id.appraise_edit);
		appraise_star = (RatingBar) findViewById(R.id.appraise_star);
		appraise_star_attitude = (RatingBar) findViewById(R.id.appraise_star_attitude);
		appraise_star_skill = (RatingBar) findViewById(R.id.appraise_star_skill);
		appraise_star_illegal = (RatingBar) findViewById(R.id.appraise_star_illegal);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);

		addListener();
		getOrderStatus();
	}

	private void addListener() {
		appraise_star
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Any change to the overall rating, whether or not the user made it,
						// switches the submit button to the orange background.
						btnSubmit.setBackgroundResource(R.drawable.btn_shape_orang);
					}
				});
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "评价内容：" + appraise_edit.getText().toString());
				Log.i(TAG, "评价星级：" + appraise_star.getRating());
				// Only the overall rating is required; the other three bars may stay at 0 and are
				// then sent as 0.
				if (appraise_star.getRating() < 1) {
					Toast.makeText(getApplicationContext(), "请选择满意程度", Toast.LENGTH_LONG).show();
				} else {
					// Ratings are cast to int, which drops fractions: 3.5 stars is sent as 3, and
					// a 1.5 overall rating passes the check above but is sent as 1.
					sendAppraise((int) appraise_star.getRating(),
							appraise_edit.getText().toString(),
							(int) appraise_star_attitude.getRating(),
							(int) appraise_star_skill.getRating(),
							(int) appraise_star_illegal.getRating());
				}
			}
		});
	}

	/**
	 * 请求数据，运行状态1013
	 */
	private void getOrderStatus() {
		// The waiting dialog opens before the request. It is closed when any reply arrives, and on
		// network failure.
		showGetDataDialog();
		// Only oid is set on this fresh object, so no other order data from this screen goes into
		// the 1013 request.
		YjxOrderFullInfo odfi = new YjxOrderFullInfo();
		odfi.setOid(order_full_info.getOid());
		Gson gson = new Gson();
		String json = gson.toJson(odfi);
		Log.i(TAG, "请求订单列表json=" + json);

		StringEntity se = null;
		try {
			se = new StringEntity(json);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		// The same fixed query parameters go with sendAppraise except eventno, which is 1013 here
		// and 1012 there.
		params.addQueryStringParameter("eventno", "1013");
		params.addQueryStringParameter("devicetype", "Win32");
		params.addQueryStringParameter("screensize", "1080*1920");
		params.addQueryStringParameter("apptype", "1");
		params.setBodyEntity(se);
		params.setContentType("application/json");

		HttpUtils http = new HttpUtils();
		http.configResponseTextCharset("utf-8");
		http.send(
				HttpRequest.HttpMethod.POST,
				Server_IP + "/oss/api/coresevlet",
				params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i(TAG, Server_IP + "订单评价," + "成功retJson： "
								+ responseInfo.result);
						waitingDialog.dismiss();
						Log.w(TAG, "waitingDialog.dismiss()....");
						String resJson = responseInfo.result;
						// A null or empty body is ignored, leaving order_full_info as it was.
						if (resJson != null && !"".equals(resJson)) {
							try {
								JSONObject rootJson = new JSONObject(resJson);
								if (rootJson.getInt("code") == 0) {
									JSONArray jsonArray = rootJson
											.getJSONArray("data");
									Gson gson = new Gson();
									// Only a data array of exactly one element replaces
									// order_full_info; zero or several records leave the GlobalVar
									// copy in use.
									if (1 == jsonArray.length()) {
										order_full_info = gson.fromJson(
												jsonArray.get(0).toString(),
												YjxOrderFullInfo.class);
										
									}
								} else {
									// A nonzero code shows the server's msg text; the screen stays
									// open with its current order data.
									Toast.makeText(getApplicationContext(),
											rootJson.getString("msg"), Toast.LENGTH_LONG)
											.show();
								}
							} catch (Exception ex) {
								// Malformed JSON, or a reply without a code or data key, ends here
								// and is only printed.
								ex.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i(TAG, "获取订单列表失败：" + msg);
						Toast.makeText(getApplicationContext(), "数据获取失败，网络不给力",
								Toast.LENGTH_LONG).show();
						waitingDialog.dismiss();
						error.printStackTrace();
					}
				});
	}

	/**
	 * Each call inflates a fresh layout and replaces waitingDialog, so it is called once per
	 * request, before http.send.
	 */
	public void showGetDataDialog() {// 创建活动窗体
		AlertDialog.Builder builder = new AlertDialog.Builder(AppraiseActivity.this);
		View v = LayoutInflater.from(AppraiseActivity.this).inflate(
				R.layout.waitingdialog, null);
		progressBar = (ProgressBar) v.findViewById(R.id.updateProgress);
		builder.setView(v);
		waitingDialog = builder.create();
		waitingDialog.show();
	}

	/**
	 * 提交评论
	 * 
	 * @param starLevel
	 * @param comment
	 */
	private void sendAppraise(int starLevel, String comment,
			int starAttitude, int starSkill, int starIllegal) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("eventno", "1012");
		params.addQueryStringParameter("devicetype", "Win32");
		params.addQueryStringParameter("screensize", "1080*1920");
		params.addQueryStringParameter("apptype", "1");

		YjxOrder order = new YjxOrder();
		YjxOrderDetail order_detail = new YjxOrderDetail();
		ArrayList<YjxOrderDetail> selectServices = new ArrayList<YjxOrderDetail>();

		// Order-level fields are copied from order_full_info, so whatever the 1013 reply supplied
		// is sent back unchanged apart from the scores below.
		order.setOid(order_full_info.getOid());
		order.setCid(order_full_info.getCid());
		order.setOpenid(order_full_info.getOpenid());
		order.setAccesstype((short) order_full_info.getAccesstype());
		order.setCaller_tel(order_full_info.getCaller_tel());
		order.setReal_tel(order_full_info.getReal_tel());
		order.setReal_address(order_full_info.getReal_address());
		order.setFeeaccount(order_full_info.getFeeaccount());
		order.setDate_create(order_full_info.getDate_create());

		order_detail.setId(order_full_info.getId());
		order_detail.setStauts(order_full_info.getStauts());
		order_detail.setWcardno(order_full_info.getWcardno());
		order_detail.setStid(order_full_info.getStid());
		order_detail.setSid(order_full_info.getSid());
		order_detail.setDate_init(order_full_info.getDate_init());
		order_detail.setDate_verify(order_full_info.getDate_verify());
		order_detail.setDate_enter(order_full_info.getDate_enter());
		order_detail.setDate_start(order_full_info.getDate_start());
		order_detail.setDate_end(order_full_info.getDate_end());
		order_detail.setDate_fee(order_full_info.getDate_fee());
		order_detail.setFeetype((short) order_full_info.getFeetype());
		order_detail.setCnt((long) order_full_info.getCnt());
		// The five user inputs overwrite any scores order_full_info held; every other detail field
		// is copied through.
		order_detail.setScore(starLevel);
		order_detail.setScore_attitude(starAttitude);
		order_detail.setScore_skill(starSkill);
		order_detail.setScore_illegal(starIllegal);
		order_detail.setScore_comment(comment);
		order_detail.setFee(order_full_info.getFee());
		order_detail.setDate_appointment(order_full_info.getDate_appointment());
		order_detail.setDescription(order_full_info.getDescription());
		order_detail.setOid(order_full_info.getOid());
		// The list holds just this one detail.
		selectServices.add(order_detail);

		YjxOrderFull order_full = new YjxOrderFull();
		order_full.setOrder(order);
		order_full.setSelectServices(selectServices);

		Gson gson = new Gson();
		String json = gson.toJson(order_full);
		Log.w(TAG, "更改工单状态，请求 json:" + json);

		StringEntity se = null;
		try {
			// The body is encoded as UTF-8 and the content type below declares it, so non-ASCII
			// comment text is sent as UTF-8 bytes.
			se = new StringEntity(json, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		params.setBodyEntity(se);
		params.setContentType("application/json;charset=UTF-8");
		HttpUtils http = new HttpUtils();
		http.configResponseTextCharset("utf-8");
		http.send(HttpRequest.HttpMethod.POST, Server_IP
				+ "/oss/api/coresevlet", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i(TAG, Server_IP + " ，更改工单状态，成功retJson： "
								+ responseInfo.result);
						try {
							JSONObject rootJson = new JSONObject(responseInfo.result);
							// A nonzero code shows the server's msg and returns early, leaving the
							// screen open so the user can submit again.
							if (rootJson.getInt("code") != 0) {
								Toast.makeText(getApplicationContext(),
										rootJson.getString("msg"), Toast.LENGTH_LONG).show();
								return;
							}
						} catch (Exception ex) {
							ex.printStackTrace();
							// A reply that is not JSON or lacks a code is printed, and the screen
							// stays open with no message shown.
							return;
						}
						// Reached only when the reply parsed and its code was 0.
						Toast.makeText(getApplicationContext(), "评论提交成功", Toast.LENGTH_LONG)
								.show();
						 // Closes with the same slide-out animation as the top-bar back arrow.
						 finish();
						 overridePendingTransition(R.anim.no_move,
						 R.anim.out_to_right);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure is only logged; the user sees no toast and the screen
						// stays open.
						Log.i(TAG, "失败：" + msg);
						error.printStackTrace();
					}
				});
	}

	/**
	 * 初始化头部样式
	 */
	private void initTopbar() {
		// Hides the menu and settings icons while keeping their space; the back arrow finishes the
		// screen with the slide-out-to-right animation.
		ivTopBarMenu = (ImageView) findViewById(R.id.menu);
		ivTopBarMenu.setVisibility(View.INVISIBLE);
		ivTopSetting = (ImageView) findViewById(R.id.top_bar_setting);
		ivTopSetting.setVisibility(View.INVISIBLE);

		tvTopBarTitle = (TextView) findViewById(R.id.top_bar_txt);
		tvTopBarTitle.setText("评论");
		rivTopBarBack = (RoundImageView) findViewById(R.id.top_bar_iv_back);
		rivTopBarBack.setImageResource(R.drawable.left_arrow);
		rivTopBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppraiseActivity.this.finish();
				overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
			}
		});
	}
}
