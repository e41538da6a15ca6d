/*
 * Shows the details of one order. onCreate sets up the top bar and text views, then posts the oid
 * of GlobalVar.orderFullInfo as JSON to the server's core servlet, with a waiting dialog shown
 * until the reply or failure arrives. A reply with code 0 and exactly one data element is parsed
 * into YjxOrderFullInfo, which fills the fee account, service name, formatted fee date and order
 * id views. A nonzero code shows the server's msg as a toast instead. The appraise text opens
 * AppraiseActivity and closes this page.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.welbelia.beans.YjxOrderFullInfo;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;
import com.welbelia.utils.RoundImageView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易详情页面.
 */
public class PayDetailActivity extends Activity {
	protected static final String TAG = "PayDetailActivity";
	TextView txtOrderId;
	TextView txtServiceName;
	TextView txtTimeFee;
	TextView txtBalance;
	TextView txtAppraise;
	
	TextView tvTopBarTitle;
	RoundImageView rivTopBarBack;
	ImageView ivTopSetting;
	ImageView ivTopBarMenu;
	private Dialog waitingDialog;
	private ProgressBar progressBar;
	/**
	 * Base address read from the server_ip string resource in onCreate; the request URL is this
	 * value plus the servlet path.
	 */
	private String Server_IP;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 	
		setContentView(R.layout.activity_pay_detail);
		
		YjxApplication.getInstance().addActivity(this);
		Server_IP = getResources().getString(R.string.server_ip);//服务器IP地址
		initTopbar();
		// initLayout must run before getOrderFullInfo so the text views are assigned before the
		// reply callback sets their text.
		initLayout();
		getOrderFullInfo();
	}



	public void onResume(){
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics agent sees each visible
		// period of this page.
		MobclickAgent.onResume(this);
	}
	
	
	private void initLayout() {
		
		txtBalance= (TextView)findViewById(R.id.txt_balance);
		txtServiceName= (TextView)findViewById(R.id.txt_service_name);
		txtTimeFee= (TextView)findViewById(R.id.txt_time_fee);
		txtOrderId= (TextView)findViewById(R.id.txt_order_id);
		
		txtAppraise= (TextView)findViewById(R.id.txt_appraise);
		txtAppraise.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PayDetailActivity.this, AppraiseActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,R.anim.no_move);
				// Finishing after starting the appraise page removes this page, so backing out of
				// the appraise page does not return here.
				finish();
			}
		});
	}

	/**
	 * Inflates the waitingdialog layout into a new dialog and stores it in waitingDialog, which
	 * both request callbacks dismiss; each call replaces the previous dialog in the field.
	 */
	public void showGetDataDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(PayDetailActivity.this);
			// 加载等待对话框布局文件
			final View v = LayoutInflater.from(this).inflate(
					R.layout.waitingdialog, null);
			// 等待进度条
			progressBar = (ProgressBar) v.findViewById(R.id.updateProgress);
			builder.setView(v);
			waitingDialog = builder.create();
			waitingDialog.show();
	}
	/**
	 * 根据订单oid获取一个订单的订单信息YjxOrderFullInfo.
	 */
	private void getOrderFullInfo(){
		
		// The dialog is shown before the request is sent and is dismissed when the reply or the
		// failure arrives.
		showGetDataDialog();
		YjxOrderFullInfo odfi=new YjxOrderFullInfo();
		// Only the oid is copied from the globally held order; the server looks up the rest.
		odfi.setOid(GlobalVar.orderFullInfo.getOid());
		
		Gson gson = new Gson();
		String json = gson.toJson(odfi);
		Log.i(TAG,"请求订单列表json="+json);
		StringEntity se = null;
		try {
			se = new StringEntity(json);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		RequestParams params=new RequestParams();
		// These fixed query parameters travel in the URL alongside the JSON body.
		params.addQueryStringParameter("eventno", "1013");
		params.addQueryStringParameter("devicetype", "Win32");
		params.addQueryStringParameter("screensize", "1080*1920");
		params.addQueryStringParameter("apptype", "1");
		params.setBodyEntity(se);
		params.setContentType("application/json");	
		
		HttpUtils http = new HttpUtils();
		// The reply text is decoded as UTF-8 before it reaches onSuccess.
		http.configResponseTextCharset("utf-8");
		
		http.send(HttpRequest.HttpMethod.POST,
				Server_IP+"/oss/api/coresevlet",
				params,
			new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					Log.i(TAG,Server_IP+"订单列表,成功retJson： "+ responseInfo.result);
					waitingDialog.dismiss();
					Log.w(TAG, "waitingDialog.dismiss()....");
					
					String resJson=responseInfo.result;
					// A null or empty reply leaves the views blank, with the dialog already
					// closed.
					if(resJson==null||"".equals(resJson)){
						return ;
					}
					try{
						JSONObject rootJson=new JSONObject(resJson);
						if(rootJson.getInt("code")==0){
							JSONArray jsonArray=rootJson.getJSONArray("data");
							Gson gson=new Gson();
								
							// The views are filled only when data holds exactly one element; zero
							// or several elements leave them unchanged and show no message.
							if(1==jsonArray.length()){
								YjxOrderFullInfo odfi = gson.fromJson(jsonArray.get(0).toString(), YjxOrderFullInfo.class);		
						
								txtBalance.setText(odfi.getFeeaccount());
								txtServiceName.setText(odfi.getSname());
								txtTimeFee.setText(timeshow(odfi.getDate_fee()));
								txtOrderId.setText(odfi.getOid());
							}							
						}
						else{
							Toast.makeText(getApplicationContext(), rootJson.getString("msg"), Toast.LENGTH_LONG).show();
						}
					}catch(Exception x){
						x.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					Log.i(TAG, "获取订单列表失败："+msg);
					Toast.makeText(getApplicationContext(), "数据获取失败，网络不给力", Toast.LENGTH_LONG).show();	
					waitingDialog.dismiss();
					error.printStackTrace();
					
				}
				}
				);
	}
	
	/**
	 * 把发单日期转换为x年xx月xx日格式
	 */
	private String timeshow(long timeStamp){
		String result ="";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		// The timestamp is taken as seconds and multiplied by 1000 for Date's milliseconds, so
		// 86400 becomes 86400000, one day after the epoch, shown in the device time zone; zero or
		// negative input returns the empty string.
		if(timeStamp>0){
			result= sdf.format(new Date(timeStamp*1000));
		}
		return result;
	}
	
	
	/**
	 * 初始化topbar
	 */
	private void initTopbar() {
		ivTopBarMenu = (ImageView)findViewById(R.id.menu);
		// INVISIBLE hides the menu and settings icons but keeps their space in the top bar layout.
		ivTopBarMenu.setVisibility(View.INVISIBLE);
		
		ivTopSetting = (ImageView)findViewById(R.id.top_bar_setting);
		ivTopSetting.setVisibility(View.INVISIBLE);		
		tvTopBarTitle = (TextView)findViewById(R.id.top_bar_txt);	
		tvTopBarTitle.setText("交易详情");
		
		rivTopBarBack = (RoundImageView)findViewById(R.id.top_bar_iv_back);
		rivTopBarBack.setImageResource(R.drawable.left_arrow);
		rivTopBarBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				// Uses the same slide-out animation as onBackPressed, so both ways of leaving look
				// alike.
				overridePendingTransition(R.anim.no_move,R.anim.out_to_right);
			}
		});
	}

	public void onBackPressed(){
		super.onBackPressed();
		overridePendingTransition(R.anim.no_move,R.anim.out_to_right);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any menu items.
		return true;
	}
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
