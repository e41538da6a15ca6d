/*
 * Shows the signed-in customer's orders in a list and opens the detail screen for a tapped order.
 * Each resume calls getOrderList, which shows a waiting dialog, posts the customer from
 * GlobalVar.user as JSON to the server, and hands the response text to showOrderList.
 * showOrderList parses the rows and only then swaps in the new list and adapter together. The
 * waitingDialog field is shared between showGetDataDialog and both request callbacks, and the
 * selected order is passed on through GlobalVar.orderFullInfo.
 */
package com.welbelia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.welbelia.adapter.OrderListAdapter;
import com.welbelia.beans.YjxCustomer;
import com.welbelia.beans.YjxOrderFullInfo;
import com.welbelia.common.BaseActivity;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;
import com.welbelia.utils.RoundImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MyOrderActivity extends BaseActivity {
	protected static final String TAG = "MyOrderActivity";

	/**
	 * Base address read from resources in onCreate; the request path is appended to it in
	 * getOrderList.
	 */
	private String Server_IP;
	
	ImageView ivTopBarMenu, ivTopSetting ; //菜单按钮
	TextView tvTopBarTitle;
	RoundImageView rivTopBarBack;
	
	private Timer timer;
	private Dialog waitingDialog;
	private ProgressBar progressBar;
	
    ListView orderListView;
    private OrderListAdapter mOrdersAdapter;
    /**
     * Replaced only together with mOrdersAdapter, so a clicked row's position always indexes the
     * list the view is showing; it stays null until the first successful parse, when the view has
     * no rows to click.
     */
    ArrayList<YjxOrderFullInfo>  orderList;     	//订单列表
    protected String orderListStr = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	// Registers this instance in the shared GlobalVar and the application's activity list
    	// before the layout is set.
    	GlobalVar.myOrderActivity = this;
		Server_IP = getResources().getString(R.string.server_ip);
    	YjxApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_my_order); 
		initTopbar();
        orderListView = (ListView)findViewById(R.id.orderListView);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){ 
            public void onItemClick
              (AdapterView<?> arg0, //The AdapterView where the click happened 
               View arg1,     //The view within the AdapterView that was clicked 
               int position,      //The position of the view in the adapter 
               long arg3) {   //The row id of the item that was clicked 
            	// The chosen order reaches OrderDetailActivity through the shared
            	// GlobalVar.orderFullInfo field instead of intent extras, so it must be set before
            	// startActivity.
            	GlobalVar.orderFullInfo = orderList.get(position);
           		Intent intent = new Intent();
    			intent.setClass(MyOrderActivity.this, OrderDetailActivity.class);
    			startActivity(intent); 
            } 
          });
	}
	
	
	//显示等待框
	public void showGetDataDialog() {   //在主线程中运行，不会出现线程问题
		// A dialog still open from an earlier load is closed before it is replaced.
		if (waitingDialog != null) {
			waitingDialog.dismiss();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View v = LayoutInflater.from(this).inflate(R.layout.waitingdialog,
				null);
		progressBar = (ProgressBar) v.findViewById(R.id.updateProgress);
		// 将界面views和builder绑在一起
		builder.setView(v);
		waitingDialog = builder.create();
		waitingDialog.show();
	}
		
    //获取订单列表
	public void getOrderList() {
	
		// The dialog opens before the request is sent; only the success or failure callback closes
		// it.
		showGetDataDialog();
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("eventno", "997");
		params.addQueryStringParameter("devicetype", "Win32111");
		params.addQueryStringParameter("screensize", "1080*1920");
		params.addQueryStringParameter("apptype", "1");

		// The customer object itself, serialized by Gson, is the request body; the query
		// parameters above are fixed values.
		YjxCustomer cs = GlobalVar.user;
		Gson gson = new Gson();
		String json = gson.toJson(cs);
		Log.i(TAG, "我的工单请求json="+json);
		
		StringEntity se = null;
		try {
			se = new StringEntity(json, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.setBodyEntity(se);
		params.setContentType("application/json");
		HttpUtils http = new HttpUtils();
		
		// Response text is decoded as UTF-8 so the Chinese fields in the order data survive.
		http.configResponseTextCharset("utf-8");
		// The request is asynchronous: getOrderList returns at once, and the result arrives only
		// through these callbacks.
		http.send(HttpRequest.HttpMethod.POST,
				this.Server_IP + "/oss/api/coresevlet", params,
				new RequestCallBack<String>() {
					// 成功了
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Both callbacks dismiss the dialog of the latest load.
						waitingDialog.dismiss();
						Log.w(TAG, "waitingDialog.dismiss()....");
						Log.i(TAG, "获取订单列表retJson1： " + responseInfo.result);
						showOrderList(responseInfo.result);
					}

					// 失败了
					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the list already bound is left as it was; the error is only
						// logged.
						waitingDialog.dismiss();
						Log.i(TAG, "获取服务列表失败：" + msg);
						error.printStackTrace();
					}
				});
	}
	
	//显示工单列表数据
	protected void showOrderList(String resJson) {
			// A null or empty response leaves the current list and adapter unchanged.
			if(resJson == null || "".equals(resJson) ){
				return ;
			}
			try{
				JSONTokener jsonParser = new JSONTokener(resJson);  
				JSONObject jsonObjRoot = (JSONObject) jsonParser.nextValue();  
				// Only code "0" is treated as success, as in {"code":"0","data":[...]}; any other
				// code is ignored, and a missing "code" or "data" throws into the catch.
				if(jsonObjRoot.getString("code").equals("0")){	
					//解析订单
				    JSONArray jsonObjArray = jsonObjRoot.getJSONArray("data");
				    Gson gson = new Gson();
					ArrayList<YjxOrderFullInfo> orders =new ArrayList<YjxOrderFullInfo>() ;
					// A fresh list and adapter are built here but are not installed until every
					// element has converted.
					OrderListAdapter adapter = new OrderListAdapter(orders, MyOrderActivity.this);
					for(int i=0;i<jsonObjArray.length();i++){
	    				// Each element must be a JSON object. Any element that fails to cast or
	    				// convert throws into the catch below, and the whole new list is discarded
	    				// unbound, so orderList still matches the bound adapter.
	    				JSONObject jsonObj = (JSONObject) jsonObjArray.opt(i);
					    YjxOrderFullInfo ofi = gson.fromJson(jsonObj.toString(), YjxOrderFullInfo.class); 
					    orders.add(ofi) ;
					}
					// Swapping list, adapter field and view binding in one step keeps click
					// positions aligned with the rows shown.
					orderList = orders;
					mOrdersAdapter = adapter;
					orderListView.setAdapter(mOrdersAdapter);//给listView绑定数据适配器
				}
			}
			//返回结果解析错误
			catch (Exception ex) {
				// Any parse or conversion error is only logged; nothing new is bound.
				ex.printStackTrace();
			}
	}

	/**
	 * 初始化头标view
	 */
	private void initTopbar() {
		ivTopBarMenu = (ImageView)findViewById(R.id.menu);
		// INVISIBLE keeps the icons' space in the top bar while hiding them.
		ivTopBarMenu.setVisibility(View.INVISIBLE);
		ivTopSetting = (ImageView)findViewById(R.id.top_bar_setting);
		ivTopSetting.setVisibility(View.INVISIBLE);
		tvTopBarTitle = (TextView)findViewById(R.id.top_bar_txt);
		tvTopBarTitle.setText("我的订单");
		rivTopBarBack = (RoundImageView)findViewById(R.id.top_bar_iv_back);
		rivTopBarBack.setImageResource(R.drawable.left_arrow);
		rivTopBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MyOrderActivity.this.finish();	
				// Replaces the default exit animation so the screen slides out to the right;
				// onBackPressed uses the same pair.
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
		// Returns true without adding items, so the options menu is empty.
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reloads on every resume, including the return from OrderDetailActivity, so the list is
		// refreshed each time the screen comes back.
		getOrderList();//获取订单列表
	}
		
	@Override
	public void onPause() {
		super.onPause();
    	// Paired with MobclickAgent.onResume so the Umeng analytics session for this screen is
    	// closed.
    	MobclickAgent.onPause(this);
	}
 
}
