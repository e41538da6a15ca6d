/*
 * Phone-number login screen: a user saved by an earlier login skips straight to MainActivity;
 * otherwise the user asks for a verification code and then submits the number and code. Both
 * requests POST a Gson-serialized YjxSvrLogin as JSON to the same server path and differ by the
 * eventno query value. The get-code click starts a one-second Timer whose ticks post the falling
 * sec value to handler, which relabels the button on the main thread and re-enables it at zero. A
 * successful login reply sets GlobalVar.user, stores it through SPUtils and replaces this screen
 * with MainActivity.
 */
package com.welbelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.welbelia.beans.YjxCustomer;
import com.welbelia.beans.YjxSvrLogin;
import com.welbelia.common.GlobalVar;
import com.welbelia.config.Config;
import com.welbelia.svr.MainActivity;
import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;
import com.welbelia.utils.SPUtils;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 手机登录界面
 */
public class LoginActivity extends Activity {
	protected static final String TAG = "LoginActivity";

	private EditText etMobiCode;
	private EditText etVerifyCode;
	private Button btnGetVerify;
	private Button btnEnter;

	protected Timer timer;
	/**
	 * Written by the timer thread, which posts and then decrements it, and by handler, which sets
	 * it back to 60 when the tick carrying 0 arrives.
	 */
	protected int sec = 60;// 获取验证码倒计时的秒数

	/**
	 * Base URL from the server_ip string resource; both requests append the same endpoint path to
	 * it.
	 */
	private String Server_IP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Registers this activity with the application object, whose exit() onKeyDown later calls.
		YjxApplication.getInstance().addActivity(this);

		Server_IP = getResources().getString(R.string.server_ip);

		etMobiCode = (EditText) findViewById(R.id.etMobiCode);
		etVerifyCode = (EditText) findViewById(R.id.etVerifyCode);
		btnGetVerify = (Button) findViewById(R.id.btnGetVerify);
		btnEnter = (Button) findViewById(R.id.btnEnter);

		// Runs after the views are looked up, because the listeners read the EditText and Button
		// fields.
		addListener();

		// A user saved by an earlier successful login skips this screen. The user is restored into
		// GlobalVar.user, MainActivity opens, and this activity finishes.
		YjxCustomer user = SPUtils
				.readUserFromPreferences(getApplicationContext());
		if (user != null) {
			Log.i(TAG, "用户手机号：" + user.getTel());
			GlobalVar.user = user;
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			// The new screen slides in from the right while this one stays still, then finish
			// removes this screen from the back stack.
			overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
			finish();
		}

	}

	private void addListener() {
		btnGetVerify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String mobi = etMobiCode.getText().toString();
				Log.i(TAG, mobi.length() + "");
				// Only the length is checked, so "1234567890" (10 characters) is rejected while
				// any 11 or more characters, such as "12345678901", passes.
				if ("".equals(mobi) || mobi == null || mobi.length() < 11) {
					Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_LONG)
							.show();
				} else {
					// Button stays disabled and red for the countdown; handler restores the gray
					// color when it reaches 0.
					btnGetVerify.setEnabled(false);
					btnGetVerify.setTextColor(Color.RED);
					// A retry after a failed request replaces the running countdown's timer.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					// Fires at once and then every 1000 ms, posting sec before decrementing it, so
					// the label reads 60, 59 and so on down to 1, and the message carrying 0 ends
					// the countdown.
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							handler.sendEmptyMessage(sec--);
						}
					}, 0, 1000);
					// The countdown starts before the request is sent, so it runs whether or not
					// the request succeeds.
					getVerifyCode(etMobiCode.getText().toString());
				}
			}
		});

		btnEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String verify = etVerifyCode.getText().toString();
				// Only emptiness is checked; the code goes to login exactly as typed.
				if ("".equals(verify) || verify == null) {
					Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_LONG).show();
				} else {
					login(etMobiCode.getText().toString(), etVerifyCode
							.getText().toString());
				}
			}
		});
	}

	// 获取验证码的倒计时控制
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Runs on the main thread, where the button may be changed; msg.what carries the seconds
		// left.
		@Override
		public void handleMessage(Message msg) {
			// At 0 or below the button is usable again, its label and gray color come back, the
			// timer stops and sec returns to 60 so the next click counts from 60.
			if (msg.what <= 0) {
				btnGetVerify.setEnabled(true);
				btnGetVerify.setTextColor(getResources().getColor(R.color.gray));
				btnGetVerify.setText("获取验证码");
				timer.cancel();
				sec = 60;
			} else {
				btnGetVerify.setText(msg.what + "秒");
			}
		};
	};

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating a menu resource, so the menu has no items.
		return true;
	}

	/**
	 * 向服务器发送登陆请求
	 * 
	 * @param mobiCode
	 *            用户输入的手机号码
	 * @param pwd
	 *            用户输入的验证码
	 */
	@SuppressWarnings("static-access")
	protected void login(String mobiCode, String pwd) {

		// The eventno value tells the shared endpoint which operation is meant: 1002 for login
		// here, 1004 in getVerifyCode.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("eventno", "1002");// 接口号
		params.addQueryStringParameter("devicetype", "Win32");// 设备类型
		params.addQueryStringParameter("screensize", "1080*1920");// 设备尺寸
		params.addQueryStringParameter("apptype", "1");// 应用类型
		// The body carries the phone number as tel and the verification code as pwd.
		YjxSvrLogin login = new YjxSvrLogin();
		login.setTel(mobiCode);
		login.setPwd(pwd);
		Gson gson = new Gson();
		String json = gson.toJson(login);// login对象转Json
		StringEntity se = null;
		try {
			se = new StringEntity(json);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		params.setBodyEntity(se);
		params.setContentType("application/json");
		HttpUtils http = new HttpUtils();
		// The reply text is decoded as UTF-8 before it reaches onSuccess.
		http.configResponseTextCharset("utf-8");
		http.send(HttpRequest.HttpMethod.POST, Server_IP + "/oss/api/coresevlet",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i(TAG, Server_IP+"  服务器，成功retJson： "
								+ responseInfo.result);
						// The raw reply body goes to enter, which decides from its code field
						// whether the login worked.
						enter(responseInfo.result);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Failure is only logged; no message is shown to the user.
						Log.i(TAG, "失败：" + msg);
						error.printStackTrace();
					}
				});
	}

	/**
	 * 服务器收到请求并完成验证后，进入主界面
	 * 
	 * @param resJson 登录时服务器返回的Json信息
	 */
	protected void enter(String resJson) {
		// A null or empty reply leaves the screen as it is, with no toast.
		if((resJson==null)||"".equals(resJson)){
			return;
		}
		try {

			JSONTokener jsonParser = new JSONTokener(resJson);
			JSONObject jsonObjRoot = (JSONObject) jsonParser.nextValue();
			// Expects an object such as {"code":"0","msg":"...","data":{...}}; "0" means success
			// and data becomes the YjxCustomer, while any other code only shows msg.
			if (jsonObjRoot.getString("code").equals("0")) {
				JSONObject jsonObj = jsonObjRoot.getJSONObject("data");
				Gson gson = new Gson();
				YjxCustomer cs = gson.fromJson(jsonObj.toString(),
						YjxCustomer.class);
				GlobalVar.user = cs;
				// Storing the user is what lets a later onCreate find it and skip this screen.
				SPUtils.saveUserToPreferences(cs, getApplicationContext());

				Toast.makeText(getApplicationContext(),
						jsonObjRoot.getString("msg"), Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
				finish();

			} else {
				Toast.makeText(getApplicationContext(),
						jsonObjRoot.getString("msg"), Toast.LENGTH_LONG).show();
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 向服务器发送获取验证码请求
	 * 
	 * @param mobiCode 用户输入的手机号码
	 */
	private void getVerifyCode(String mobiCode) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("eventno", "1004");// 接口号
		params.addQueryStringParameter("devicetype", "Win32");// 设备类型
		params.addQueryStringParameter("screensize", "1080*1920");// 设备尺寸
		params.addQueryStringParameter("apptype", "1");// 应用类型
		YjxSvrLogin login = new YjxSvrLogin();
		login.setTel(mobiCode);

		// The channel code and push registration ID are sent only with the code request, not with
		// login.
		login.setChannelid(Config.getChannelCode(getApplicationContext()));
		Log.i(TAG, "channelid：" + login.getChannelid());

		login.setJpushid(JPushInterface.getRegistrationID(getApplicationContext()));
		Log.i(TAG, "jpushid：" + login.getJpushid());

		Gson gson = new Gson();
		String json = gson.toJson(login);// login对象转Json
		StringEntity se = null;
		try {
			se = new StringEntity(json);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		params.setBodyEntity(se);
		params.setContentType("application/json");
		HttpUtils http = new HttpUtils();
		http.configResponseTextCharset("utf-8");
		http.send(HttpRequest.HttpMethod.POST, Server_IP + "/oss/api/coresevlet",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Success is only logged; the countdown keeps running.
						Log.i(TAG, "获取验证码retJson： " + responseInfo.result);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.i(TAG, "获取验证码失败：" + msg);
						// Makes the button clickable again so the user can retry; the running
						// timer keeps relabeling it until it reaches 0 or a retry replaces it.
						btnGetVerify.setEnabled(true);
						btnGetVerify.setBackgroundColor(0xFF808080);
						error.printStackTrace();
					}
				});

	}
	
	/** 两秒内两次点击则退出程序 **/
	private long exitTime = 0;
	/**
	 * The first Back press, or one more than 2000 ms after the last, only shows a hint and records
	 * the time; a second within 2000 ms calls the application's exit() and finishes. Presses at
	 * t=0 and t=1500 exit; at t=0 and t=2500 the second just hints again. Returning true consumes
	 * the key either way.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			if(System.currentTimeMillis() - exitTime > 2000){
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			}else{
				YjxApplication.getInstance().exit();
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void exitProgram(){
		
		// Hands null to SPUtils as the stored user before leaving.
		SPUtils.saveUserToPreferences(null, getApplicationContext());
		//-----------------强制杀死应用----------------
		Intent startMain = new Intent(Intent.ACTION_MAIN);
	    startMain.addCategory(Intent.CATEGORY_HOME);
	    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(startMain);
	    android.os.Process.killProcess(android.os.Process.myPid());
	    //-----------------强制杀死应用----------------
	}

}
