/*
 * Lets the user pick a worker for the service held in GlobalVar.serviceSelected and place an
 * order, using a Baidu map and a list as two views of the same workers. onStart starts the
 * location client. The first fix fills the address field and, on a new thread, calls
 * getWorkersList. showWorkersList parses the server reply, rebuilds wList and the list adapter,
 * and draws store markers and then worker markers. Tapping a worker on the map or in the list sets
 * wcardno and enables btnNext, whose dialog calls submitOrder, and timeStamp blocks repeat orders.
 * The find button geocodes the typed address, moves the map there and asks again for nearby
 * workers.
 */
package com.welbelia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.welbelia.adapter.SearchAutoAdapter;
import com.welbelia.adapter.WorkerAdapter;
import com.welbelia.beans.FirstEvent;
import com.welbelia.beans.YjxCustomerLocation;
import com.welbelia.beans.YjxOrder;
import com.welbelia.beans.YjxOrderDetail;
import com.welbelia.beans.YjxOrderFull;
import com.welbelia.beans.YjxSearchAutoData;
import com.welbelia.beans.YjxStore;
import com.welbelia.beans.YjxWorkerStatus;
import com.welbelia.common.GlobalVar;
import com.welbelia.svr.MainActivity;
import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;
import com.welbelia.utils.AddAndSubView;
import com.welbelia.utils.MyDialog.Builder;
import com.welbelia.utils.PreferenceUtil;
import com.welbelia.utils.RoundImageView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Also serves as the click listener for the find button and for the suggestion rows, because the
 * SearchAutoAdapter is given this activity as its listener; onClick tells the two apart by view
 * id.
 */
public class WorkerSelectActivity extends Activity implements OnClickListener {
    protected static final String TAG = "WorkerSelectActivity";
    /**
     * True while the map is shown and false while the worker list is shown; only changeBtn flips
     * it.
     */
    private boolean isMap = true;
    /**
     * Holds 0 when no order has been sent yet or the last one failed, so the next confirmed order
     * always passes the 10 000 ms check.
     */
    private long timeStamp = 0;// 记录最近一次提交订单的时间，结合下面的判断是否产生重复订单
    // 定位相关
    private MapView mMapView = null;
    /**
     * Created in initMyLocation; onStart starts it and onStop stops it, and the listener also
     * stops it after each fix.
     */
    private LocationClient mLocationClient;
    /**
     * Set by each location fix and by each successful geocode; getWorkersList is called with this
     * pair.
     */
    private double mCurrentLatitude;
    private double mCurrentLongitude;
    private int mXDirection;
    /**
     * Radius of the last real fix, reused as the accuracy when a geocoded address moves the
     * location dot.
     */
    private float mCurrentAccuracy;
    /**
     * The one listener registered on mLocationClient; each fix it receives can trigger a new
     * nearby-worker request.
     */
    public MyLocationListener mMyLocationListener;
    private BaiduMap mBaiduMap;
    // UI相关
    private LocationMode mCurrentMode = LocationMode.NORMAL;
    /**
     * Descriptor of the most recently added marker icon; it is overwritten for each marker and
     * recycled in onDestroy.
     */
    private BitmapDescriptor mIconMarker;
    private RelativeLayout mMarkerInfoLy;
    private PreferenceUtil preferenceUtil;
    private Button btnNext;
    /**
     * Lets only the first fix after creation move the map; later fixes update the dot without
     * re-centring.
     */
    private volatile boolean isFirstLocation = true;
    ListView workerList;
    private Builder builder;
    Button changeBtn;
    private Button findmylocal;
    private ListView mAutoListView;
    private SearchAutoAdapter mSearchAutoAdapter;
    /**
     * Filled from the last fix and joined with street and streetNumber to form the text put into
     * the address field.
     */
    String district = null;
    String street=null;
    String streetNumber=null;
    /**
     * Card number of the selected worker; null until a worker is tapped in the list or on the map,
     * and submit sends nothing while it is null.
     */
    String wcardno=null;
    /**
     * Worker of the most recently tapped worker marker; showWorkerInfoWindow reads it when the
     * head picture finishes loading.
     */
    YjxWorkerStatus markerWorker;
    public YjxWorkerStatus info_unselect;
    TextView tvTopBarTitle;
    ImageView ivTopBarMenu,ivTopSetting;
    RoundImageView rivTopBarBack;
    /**
     * Map points where the marker popup and the list popup are anchored; each is recomputed on
     * every tap.
     */
    LatLng markerInfoPoint, listInfoPoint;
    RoundImageView markerHeadPic,listHeadPic;
    View markerInfoView,listInfoView;
    InfoWindow mInfoWindow;
    /**
     * Worker taken from the list adapter on the most recent list tap.
     */
    public YjxWorkerStatus info;
    private WorkerAdapter workerAdapter;
    /**
     * Head picture for the marker popup; set by the image-loading callbacks just before
     * showWorkerInfoWindow runs.
     */
    Bitmap showBit;

     /**
      * Used both as the preferences file name and as the key of the comma-separated address
      * history inside it.
      */
     public static final String SEARCH_HISTORY = "search_history";

    /**
     * Base server address from resources; both the worker query and the order post go to this
     * address plus the same servlet path.
     */
    private String Server_IP;

    public OverlayOptions overlayOptions = null;
    /**
     * Most recently added marker; each pass of the overlay loops overwrites it.
     */
    public Marker marker = null;
    /**
     * Rebuilt on every showWorkersList call; list positions index into it, so it must match the
     * adapter's order.
     */
    public List<YjxWorkerStatus> wList;
    /**
     * Stores from the last successful worker query, drawn before the workers.
     */
    public List<YjxStore> wStores;

    EditText mylocal;
    /**
     * Sets the pan input mode so the keyboard does not cover the buttons, then initialises the map
     * SDK before inflating the layout that holds the MapView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	Log.i(TAG, "oncreate");
        super.onCreate(savedInstanceState);
        preferenceUtil = new PreferenceUtil(WorkerSelectActivity.this);
        // 设置布局意义防止键盘遮挡操作按钮
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must run before setContentView, because inflating the MapView needs the SDK to be ready.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_worker_select);
        afterinit();
    }
    
    /**
     * Wiring order matters: init() must assign mMapView, mylocal and the lists before addListener
     * uses them, and mBaiduMap must exist before the location, marker and map-click setups, which
     * all register on it.
     */
    private void afterinit() {
    	YjxApplication.getInstance().addActivity(this);
    	// 初始化顶部
        initTopbar();
        // 初始化控件
        init();
        addListener();
        // 地图初始化
        isFirstLocation = true;
        // Popup layout inside the activity; hidden when switching to the list and when the map is
        // tapped.
        mMarkerInfoLy = (RelativeLayout) findViewById(R.id.work_item);
        // 获取地图控件引用
        mBaiduMap = mMapView.getMap();
        // Starts at zoom level 13.5; the first location fix later moves the centre but keeps this
        // zoom.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13.5f);
        mBaiduMap.setMapStatus(msu);
        // Only builds the client and its options; location updates start later, in onStart.
        initMyLocation();
        initMarkerClickEvent();
        initMapClickEvent();
        // Only registers the order button's listener; no order is made here.
        submit();
        // 隐藏地图缩放控件
		int count = mMapView.getChildCount();  
        for (int i = 0; i < count; i++) {  
            View child = mMapView.getChildAt(i);  
            if (child instanceof ZoomControls) {  
                child.setVisibility(View.INVISIBLE);  
            }  
        }
	}

	/**
	 * Looks up the views that the other setup methods use, so it has to run first.
	 */
	private void init() {
		findmylocal = (Button) findViewById(R.id.findmylocal);
    	findmylocal.setOnClickListener(this);
    	mylocal = (EditText) findViewById(R.id.mylocal);
        mMapView = (MapView) findViewById(R.id.id_bmapView);
        changeBtn = (Button) findViewById(R.id.changeBtn);
        workerList = (ListView) findViewById(R.id.workerList);
        btnNext = (Button) findViewById(R.id.btnNext);
        // Server base address read once here and reused by both network calls.
        Server_IP = getResources().getString(R.string.server_ip);
        
        // The adapter gets this activity as its click listener, which is why onClick handles rows
        // whose tag holds a YjxSearchAutoData.
        mSearchAutoAdapter = new SearchAutoAdapter(this,
    			-1,this);
        mAutoListView = (ListView) findViewById(R.id.auto_listview);
        mAutoListView.setAdapter(mSearchAutoAdapter);
	}
	
	private void addListener() {
		// Picking a suggestion copies its text into the address field and hides the list; no
		// geocode runs until the find button is tapped.
		mAutoListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				YjxSearchAutoData data = mSearchAutoAdapter.getItem(position);
				mylocal.setText(data.getContent());
				mAutoListView.setVisibility(View.GONE);
			}

		});
		
		mylocal.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mAutoListView.setVisibility(View.VISIBLE);
				// Returns false so the EditText still handles the touch itself (focus and cursor)
				// after the suggestions are shown.
				return false;
			}
		});
		
		mylocal.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit, including the text set by a location fix or a suggestion tap,
				// re-filters the suggestion list.
				mSearchAutoAdapter.performFiltering(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
        // 地图/列表模式切换
        changeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In map mode the map and its popup are hidden and the list is shown with 60 px
				// top and 80 px bottom margins. The other branch shows the map again but leaves
				// mMarkerInfoLy hidden.
				if (isMap) {
					mMapView.setVisibility(View.GONE);
					mMarkerInfoLy.setVisibility(View.GONE);
					FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					rl.setMargins(0, 60, 0, 80);
					workerList.setLayoutParams(rl);
					workerList.setVisibility(View.VISIBLE);
					changeBtn.setText("切换至地图");
					isMap = false;
				} else {
					mMapView.setVisibility(View.VISIBLE);
					workerList.setVisibility(View.GONE);
					changeBtn.setText("切换至列表");
					isMap = true;
				}

			}
		});
		
        // A list tap selects that worker. It shows a popup on the map at the worker's position,
        // centres the map there, sets wcardno and enables the order button.
        workerList.setOnItemClickListener(new OnItemClickListener() {
    		@Override
    		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
    				long arg3) {
    			// The item comes from the adapter, while wcardno below is read from wList at the
    			// same position; both agree because WorkerAdapter is built on wList.
    			Adapter adapter = arg0.getAdapter ();
    			info = (YjxWorkerStatus) adapter.getItem(position);
    			// Coordinates arrive as strings from the server and are parsed here, outside any
    			// try block.
    			double lat = Double.parseDouble(info.getLat());
    			double lng = Double.parseDouble(info.getLng());
    			LatLng latLng = new LatLng(lat,lng);
    			listInfoView = LayoutInflater.from(WorkerSelectActivity.this).inflate(R.layout.worker_info_dialog, null);
    			TextView wname = (TextView) listInfoView.findViewById(R.id.wname);
    			wname.setText(info.getName());
    	        listHeadPic  = (RoundImageView) listInfoView.findViewById(R.id.head_pic);
    	        // Passing the point through screen coordinates and back gives the anchor for the
    	        // popup.
    	        Point p = mBaiduMap.getProjection().toScreenLocation(latLng);
    	        listInfoPoint = mBaiduMap.getProjection().fromScreenLocation(p);
    	        // With no picture URL, the default head image is used and the popup is shown at
    	        // once; otherwise the popup waits for the image loader.
    	        if (info.getWorker_picture().equals("")) {
    	        	listHeadPic.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.workerpic)));
        	        // The -86 y offset lifts the popup above its anchor point.
        	        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(listInfoView),listInfoPoint,-86, listener);
        	        mBaiduMap.showInfoWindow(mInfoWindow);
				} else {
					// The failed, complete and cancelled callbacks each build and show the popup,
					// so it appears whatever the outcome of the load; only the complete callback
					// uses the downloaded bitmap.
					ImageLoader.getInstance().loadImage(info.getWorker_picture(), new ImageLoadingListener() {
        	        	
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
		
						@SuppressLint("NewApi")
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							Toast.makeText(getApplicationContext(), "onLoadingStarted", 4).show();
							listHeadPic.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.workerpic)));
							mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(listInfoView),listInfoPoint,-86, listener);
				        	mBaiduMap.showInfoWindow(mInfoWindow);
						}
		
						@SuppressLint("NewApi")
						@Override
						public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
							listHeadPic.setBackgroundDrawable(new BitmapDrawable(loadedImage));
							mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(listInfoView),listInfoPoint,-86, listener);
				        	mBaiduMap.showInfoWindow(mInfoWindow);
						}
		
						@SuppressLint("NewApi")
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							listHeadPic.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.workerpic)));
							mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(listInfoView),listInfoPoint,-86, listener);
				        	mBaiduMap.showInfoWindow(mInfoWindow);
						}
					});
				}
    			
    			// Centres the map on the worker while the popup is being prepared.
    			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
    			mBaiduMap.animateMapStatus(u);
    			wcardno = wList.get(position).getWcardno();
    			// The adapter marks this card number as selected, and the notify call redraws the
    			// rows to show it.
    			workerAdapter.setSelectItem(wList.get(position).getWcardno(),false);
    			workerAdapter.notifyDataSetChanged();
    			// 选中状态 激活按钮
    			btnNext.setEnabled(true);
    			// Enabling the button and turning it red mark that an order can now be placed; a
    			// tap on blank map turns it grey and disables it again.
    			btnNext.setBackgroundColor(getApplication().getResources().getColor(R.color.red));
    		}
    	});
	}
	
	
	/**
	 * Shared by the list popups; tapping the popup closes it.
	 */
	private OnInfoWindowClickListener listener = new OnInfoWindowClickListener() {  
        @Override
        public void onInfoWindowClick() {  
            // 隐藏信息窗口  
        	mBaiduMap.hideInfoWindow();  
        }  
    };
	
	/**
	 * 将传入的view绘制成位图
	 * @param addViewContent
	 * @return
	 */
	private Bitmap getViewBitmap(View addViewContent) {

	    // Turns the view into a bitmap, because map markers take a bitmap rather than a view.
	    // Measuring with UNSPECIFIED lets the view take its natural size, and the layout call
	    // gives it that size before drawing.
	    addViewContent.setDrawingCacheEnabled(true);//生成Bitmap 

	    //measure()布局中测量该视图和所有的后代，但View所能给定的最大的宽高值
	    addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0,
	            View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
	            .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

	    // 按测量得到的宽高布局视图
	    addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
	            addViewContent.getMeasuredHeight());


	    addViewContent.buildDrawingCache();   //从该视图返回一个位图表示。 
	    Bitmap cacheBitmap=addViewContent.getDrawingCache();   
	    // Copies the cache bitmap, so the returned marker image does not depend on the view's
	    // drawing cache.
	    return Bitmap.createBitmap(cacheBitmap);//复制此位图的内部抽象到另一个位图
	}
	
	/**
	 * 添加数据信息 覆盖物
	 */
	@SuppressLint("ResourceAsColor")
	private View getView (YjxWorkerStatus info) {
		
		// 获得当前view
		View view = LayoutInflater.from(this).inflate(
				R.layout.map_marker_layout,null);
		
		// 获得自定义view中的控件
		TextView wname = (TextView) view.findViewById(R.id.wname);
		// Inflated fresh for each worker, so each marker gets its own image with that worker's
		// name.
		RatingBar star_bar = (RatingBar) view.findViewById(R.id.appraise_star_marker);
		
		// 为view中的控件赋值
		wname.setText(info.getName());
		// Every marker shows four stars; the worker's own data is not read for the rating.
		star_bar.setRating((float) 4);
		
		return view;
	}

	/** * 提交下单 */
    private void submit() {
        // 提交按钮
        btnNext.setOnClickListener(new OnClickListener() {
            // Builds a new confirmation dialog on each tap, filled with the user's phone, the
            // address field text, the stored name and sex, and a default count.
            @Override
            public void onClick(View v) {
            		builder = new Builder(WorkerSelectActivity.this);
            		builder.setTitle("请确认您的信息");
            		// GlobalVar.user must already be set by the time the button is tapped.
            		builder.setPhone(GlobalVar.user.getTel());
            		builder.setAddress(mylocal.getText().toString().trim());
            		// The stored user name is set only when it has two or more characters.
            		if(preferenceUtil.getUserName().length() > 1){
            			builder.setUsername(preferenceUtil.getUserName());
            		}
            		builder.setUserSex(preferenceUtil.getSex());
            		// The default count in the dialog depends only on the service id: "70005"
            		// gives 10, "70006" gives 5, and any other id gives 1.
            		if("70005".equals(GlobalVar.serviceSelected.getSid())){
            			builder.setNum("10");
            			builder.setlNum("10");
            		}else if("70006".equals(GlobalVar.serviceSelected.getSid())){
            			builder.setNum("5");
            			builder.setlNum("5");
            		} else {
            			builder.setNum("1");
            			builder.setlNum("1");
            		}
            		// The order goes out only when the dialog's own address field is not blank; a
            		// blank field shows a toast and leaves the dialog open.
            		builder.setPositiveButton("下单",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            	Log.e(TAG, ((EditText)builder.getLayout().findViewById(R.id.address)).getText().toString().trim());
                            	if(!"".equals(((EditText)builder.getLayout().findViewById(R.id.address)).getText().toString().trim())){
                                		// Overwrites the builder's address with the main field
                                		// text. So the history records the main field, while the
                                		// order below sends the text of the dialog's address
                                		// field.
                                		builder.setAddress(mylocal.getText().toString().trim());
                                		Log.i(TAG,"TAP IS OK");
                                		
                                		// History is saved and the suggestions reloaded before the
                                		// duplicate check, so even a tap that is then dropped adds
                                		// the address to the history.
                                		saveSearchHistory(builder.getAddress().trim());
                                		mSearchAutoAdapter.initSearchHistory();
                                		// 获取当前时间，比较差值，目的是防止重复下单
                                		long nTimeStamp = System.currentTimeMillis();
                                		// An order goes out only when more than 10 000 ms have
                                		// passed since the last one that was sent and a worker has
                                		// been chosen. A tap 9 s after a sent order is dropped
                                		// silently. timeStamp moves forward only when a request is
                                		// actually sent, and goes back to 0 when it fails.
                                		if (nTimeStamp - timeStamp > 10000 && wcardno!= null) {
                                			timeStamp = nTimeStamp; // 更新记录的时间
                                			// The count comes from the dialog's plus/minus control
                                			// and is parsed with Long.parseLong; type "" marks an
                                			// order for the chosen worker.
                                			submitOrder(Long.parseLong(((AddAndSubView) builder.getLayout().findViewById(R.id.addAndSubView)).editText.getText().toString().trim()), wcardno, builder.getPhone().toString(), ((EditText)builder.getLayout().findViewById(R.id.address)).getText().toString(), "");
                                		} 
                            	} else Toast.makeText(WorkerSelectActivity.this, "请填写地址", Toast.LENGTH_LONG).show();
                            }
                        });
                // Cancel only closes the dialog; wcardno and timeStamp are left as they were.
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int arg1) {
                                dialog.dismiss();
                            }
                        });
                // The dialog is rebuilt on every tap, so values typed into an earlier dialog are
                // not kept.
                builder.create().show();
            }
        });

    }
	
	/**
	 * Stores the name under "username" in the welbelia_sharedata preferences, committing
	 * synchronously.
	 */
	public void saveUserName(String username){
		SharedPreferences preferences = getApplicationContext().getSharedPreferences("welbelia_sharedata", Context.MODE_PRIVATE);
		Editor editor=preferences.edit();
		editor.putString("username", username);
		editor.commit();
	}
	
	public String getUserName(){
		SharedPreferences preferences = getApplicationContext().getSharedPreferences("welbelia_sharedata", Context.MODE_PRIVATE);
		// Returns "0" when no name has been saved.
		return preferences.getString("username", "0");
	}

    // 下单接口
    private void submitOrder(Long num,String wcardno,String phone, String address, String type) {
        // Builds a one-line order for the chosen worker, posts it as JSON and, on a "0" code,
        // opens MainActivity and schedules the success event. Failures reset timeStamp so the user
        // can try again at once.
        Log.i(TAG, "SEND REQUEST");
        //下单请求包
        YjxOrderFull yof = new YjxOrderFull();
        //主订单
        YjxOrder order = new YjxOrder();
        // An empty type marks an order for the chosen worker; the tip dialogs in showWorkersList
        // pass a non-empty type.
        order.setType(type);
        order.setCid(GlobalVar.user.getCid());
        order.setCaller_tel(phone);
        order.setReal_tel(GlobalVar.user.getTel());
        order.setReal_address(address);
        // The price is turned into a string by appending "".
        order.setFeeaccount(GlobalVar.serviceSelected.getPrice_main() + "");
        // Access type and fee type are fixed codes sent on every order from this screen.
        order.setAccesstype((short)3);
        yof.setOrder(order);

        //订单明细
        ArrayList<YjxOrderDetail> selectServices = new ArrayList<YjxOrderDetail>();
        YjxOrderDetail detail = new YjxOrderDetail();
        detail.setWcardno(wcardno);
        detail.setSid(GlobalVar.serviceSelected.getSid());
        detail.setStid(GlobalVar.serviceSelected.getStid());
        // A non-empty type (one-click or reservation order) gives detail status 1; an empty type
        // gives status 2.
        if (!type.equals("")) {
            // 一键下单或预约下单
            detail.setStauts(1);
        }else {
            detail.setStauts(2);
        }
        detail.setFeetype((short) 2);
        detail.setCnt(num);
        // The order always carries exactly this one detail line.
        selectServices.add(0,detail);
        yof.setSelectServices(selectServices);

        // The whole request, order plus details, is serialised by Gson into the body.
        Gson gson = new Gson();
        String json = gson.toJson(yof);
        Log.i(TAG,"下单json=" + json);

         // 下订单接口

        RequestParams params = new RequestParams("UTF-8");
        // eventno 1010 selects the order operation on the shared servlet; the device and screen
        // values are the same on every call.
        params.addQueryStringParameter("eventno", "1010");
        params.addQueryStringParameter("devicetype", "Win32");
        params.addQueryStringParameter("screensize", "1080*1920");
        params.addQueryStringParameter("apptype", "2");

        StringEntity se = null;
        try {
            // The body is encoded as UTF-8 to match the declared content type. If encoding fails,
            // se stays null and the request is sent with a null body.
            se = new StringEntity(json, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        params.setBodyEntity(se);
        params.setContentType("application/json;charset=UTF-8");

        HttpUtils http = new HttpUtils();
        http.configResponseTextCharset("utf-8");
        Log.i(TAG, "上传订单列表retJson： " + Server_IP+"/oss/api/coresevlet");
        // The HTTP call runs asynchronously, so this method returns before the order is accepted;
        // timeStamp has already been set by the caller.
        http.send(HttpRequest.HttpMethod.POST, Server_IP+"/oss/api/coresevlet", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                            boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i(TAG, "上传订单列表retJson： " + responseInfo.result);
                        // An order that the server refuses may be sent again at once.
                        try {
                            JSONObject rootJson = new JSONObject(responseInfo.result);
                            // Any code other than "0" counts as a refusal; the server's msg text
                            // is shown to the user.
                            if (!rootJson.getString("code").equals("0")) {
                                timeStamp = 0;
                                Toast.makeText(WorkerSelectActivity.this, rootJson.getString("msg"), Toast.LENGTH_LONG).show();
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            timeStamp = 0;
                            Toast.makeText(WorkerSelectActivity.this, "下单失败", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Only a "0" code reaches this point: MainActivity is started, then
                        // postSuccessDia posts the success event after a delay.
                        Intent intent = new Intent();
                        intent.setClass(WorkerSelectActivity.this, MainActivity.class);
                        startActivity(intent);
                        postSuccessDia();
                    }
                    @Override
                        public void onFailure(HttpException error, String msg) {
                            Log.i(TAG, "上传订单列表失败：" + msg);
                            error.printStackTrace();
                            // The order was not placed, so it may be sent again at once.
                            timeStamp = 0;
                            // Network failures reset timeStamp just like refusals, so the user can
                            // tap again without waiting.
                            Toast.makeText(WorkerSelectActivity.this, "下单失败，网络不给力", Toast.LENGTH_LONG).show();
                        }
                });
    }

    private void initMyLocation() {
        Log.i(TAG, "初始化定位");
        mLocationClient = new LocationClient(this);
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        LocationClientOption option = new LocationClientOption();
        // GPS is allowed, coordinates use the bd09ll system that the map expects, and address
        // parts are asked for so district, street and street number are filled.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // Asks for a fix every 2000 ms, but the listener stops the client after the first fix, so
        // each start gives one fix.
        option.setScanSpan(2000);
        mLocationClient.setLocOption(option);

    }

    // 定位结果回调
    public class MyLocationListener implements BDLocationListener {
        /**
         * Each fix updates the location dot, stores the coordinates and address parts, fills the
         * address field and requests nearby workers; only the first fix after creation re-centres
         * the map.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
        	Log.i(TAG, "定位接口");
            // mMapView is set to null in onDestroy, so a fix that arrives after that is ignored.
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mXDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            // Saved so that a later geocode can draw the dot with the accuracy of this real fix.
            mCurrentAccuracy = location.getRadius();
            mBaiduMap.setMyLocationData(locData);
            mCurrentLatitude = location.getLatitude();
            mCurrentLongitude = location.getLongitude();
            district = location.getDistrict();//区
            street = location.getStreet();//街道
            streetNumber=location.getStreetNumber();//门牌号
            // 设置自定义图标
            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                    .fromResource(R.drawable.location_arrows);
            MyLocationConfiguration config = new MyLocationConfiguration(
                    mCurrentMode, true, mCurrentMarker);
            // The custom arrow icon and mode are applied again on every fix.
            mBaiduMap.setMyLocationConfigeration(config);
            // 第一次定位时移动地图到当前位置中心
            if (isFirstLocation) {
                isFirstLocation = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
            mLocationClient.stop();// 定位一次 减少流量
            // Plain string joining, so a null part is appended as the text "null". Setting the
            // text also fires the TextWatcher and filters suggestions.
            mylocal.setText(district + street + streetNumber);
            // 添加覆盖物
            new Thread() {
				@Override
				public void run() {
					// Runs on a new thread that only builds the request and hands it to HttpUtils;
					// the reply is handled in the request callback.
					getWorkersList(mCurrentLatitude, mCurrentLongitude);//获取周围师傅信息
				}
            }.start();
        }
    }
    /**
     * Each call creates its own GeoCoder, looks up the address within the given city, and on
     * success moves the dot and the map there and requests nearby workers for that point.
     */
    private void geoCode(String cityName, String address) {// 根据地名查询坐标
		final GeoCoder geoCoder = GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			// 反地理编码查询结果回调函数

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// No reverse geocode is requested, so this callback has no effect.
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					// 详细地址没有检索到
				} else {
					// 详细地址检索到
				}
			}

			// 地理编码查询结果回调函数

			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// Each search makes its own GeoCoder, released once it has answered.
				geoCoder.destroy();
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(WorkerSelectActivity.this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(WorkerSelectActivity.this, "定位成功",
							Toast.LENGTH_SHORT).show();
					// A found address replaces the current coordinates, so later worker queries
					// use this point and not the device's position.
					LatLng la = result.getLocation();
					mCurrentLatitude = la.latitude;
					mCurrentLongitude = la.longitude;
					// 以下为刷新地图信息 定位 添加覆盖物
					MyLocationData locData = new MyLocationData.Builder()
							.accuracy(mCurrentAccuracy)
							// 此处设置开发者获取到的方向信息，顺时针0-360
							.direction(mXDirection)
							.latitude(mCurrentLatitude)
							.longitude(mCurrentLongitude).build();
					// The old accuracy is kept and the centre is moved to the geocoded point.
					mBaiduMap.setMyLocationData(locData);
					// 设置自定义图标
					BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
							.fromResource(R.drawable.location_arrows);
					MyLocationConfiguration config = new MyLocationConfiguration(
							mCurrentMode, true, mCurrentMarker);
					mBaiduMap.setMyLocationConfigeration(config);
					LatLng ll = new LatLng(mCurrentLatitude, mCurrentLongitude);
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
					// 向服务器请求周边师傅数据
					getWorkersList(mCurrentLatitude, mCurrentLongitude);
				}
			}

		};
		// The listener is set before geocode() is called, so the result callback can be delivered.
		geoCoder.setOnGetGeoCodeResultListener(listener);
		GeoCodeOption o = new GeoCodeOption();
		o.city(cityName);
		o.address(address);
		// Asynchronous; the result arrives in onGetGeoCodeResult.
		geoCoder.geocode(o);
	}

    // /** 添加圆点数据信息 Marker %覆盖物 */
    public void addInfosOverlay(List<YjxWorkerStatus> infos) {
        // 定义Maker坐标点
        LatLng latLng = null;
        // One marker per worker. zIndex 5 draws workers above stores, which use zIndex 1.
        for (YjxWorkerStatus info : infos) {
            // 把String类型数据转换成double类型
            try {
                // Server coordinates are strings; a value that fails to parse skips that worker
                // and leaves the other markers in place.
                double lat = Double.parseDouble(info.getLat());
                double lng = Double.parseDouble(info.getLng());
                latLng = new LatLng(lat, lng); 
                // 经纬度
            } catch (Exception e) {
                e.printStackTrace();
                // A worker without a readable position gets no marker.
                continue;
            }
			// 位置、聚焦点、图标参数
			mIconMarker = BitmapDescriptorFactory.fromBitmap(getViewBitmap(getView(info)));
			// The marker icon is the rendered getView bitmap for this worker.
			OverlayOptions overlayOptions = new MarkerOptions().position(latLng) // 设置位置
					.icon(mIconMarker) // 设置图标样式
					.zIndex(5); // 设置marker所在层级
			// 添加Marker覆盖物
			marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			// 存储info到bundle
			Bundle m = new Bundle();
			// The marker click handler treats any tag other than "store" as a worker, so this
			// value only needs to differ from "store".
			m.putString("tag", "woker");
			m.putSerializable("info", info);
			marker.setExtraInfo(m);
        }
    }
    
 // /** 添加门店数据信息 Marker %覆盖物 */
    public void addStoresOverlay(List<YjxStore> Stores) {
        // 定义Maker坐标点
    	mBaiduMap.clear();  
        // The map is cleared first, removing the markers of any earlier result, so stores must be
        // drawn before addInfosOverlay adds the workers.
        LatLng latLng = null;
        // One marker per store with a parseable position; stores with bad coordinates are skipped.
        for (YjxStore info : Stores) {
            // 把String类型数据转换成double类型
            try {
                double lat = Double.parseDouble(info.getLat());
                double lng = Double.parseDouble(info.getLng());
                latLng = new LatLng(lat, lng);
                // 经纬度
            } catch (Exception e) {
                e.printStackTrace();
                // A store without a readable position gets no marker.
                continue;
            }

            // 位置、聚焦点、图标参数
            mIconMarker = BitmapDescriptorFactory
            .fromBitmap(getViewBitmap(getStoreView(info)));
			// zIndex 1 keeps stores beneath the worker markers.
			OverlayOptions overlayOptions = new MarkerOptions().position(latLng) // 设置位置
					.icon(mIconMarker) // 设置图标样式
					.zIndex(1); // 设置marker所在层级
			// 添加Marker覆盖物
			marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			// 存储info到bundle
			Bundle m2 = new Bundle();
			
			// 存储门店信息
			m2.putString("tag", "store");
			// The store object travels with the marker so the click handler can show its name.
			m2.putSerializable("info", info);
			marker.setExtraInfo(m2);
        }
    }
    
	/**
	 * 添加门店覆盖物view
	 */
	@SuppressLint("ResourceAsColor")
	private View getStoreView (YjxStore store) {
		
		// 获得当前view
		return LayoutInflater.from(this).inflate(
				R.layout.map_store_layout,null);
	}
    // 标记marker点击事件
    private void initMarkerClickEvent() {
        // 对Marker的点击
    	mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {  
            // Store markers show a popup with the store name. Worker markers also select the
            // worker, enable the order button and load the head picture before showing their
            // popup.
            @SuppressLint("ResourceAsColor")
            @Override
            public boolean onMarkerClick(final Marker marker) { 
            	// Every marker added in this activity carries a Bundle with "tag" and "info",
            	// which this lookup relies on.
            	String tag = (String) marker.getExtraInfo().get("tag");
				if (tag.trim().equals("store")) {
					// 原有弹出窗口置为空 重新生成新的窗体点击事件
					mInfoWindow = null;
					// The store popup shows only the store name and does not change the selected
					// worker.
					final YjxStore store = (YjxStore) marker.getExtraInfo().get("info");
					markerInfoView = LayoutInflater.from(WorkerSelectActivity.this).inflate(R.layout.store_info_dialog, null);
					TextView wname = (TextView) markerInfoView.findViewById(R.id.store);
					wname.setText(store.getName());
					LatLng ll = marker.getPosition();  
					Point p = mBaiduMap.getProjection().toScreenLocation(ll);   
					markerInfoPoint = mBaiduMap.getProjection().fromScreenLocation(p);
	    	        // -86 lifts the popup above the marker; tapping the popup closes it.
	    	        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(markerInfoView),markerInfoPoint,-86, new OnInfoWindowClickListener() {
	    	        	@Override
				        public void onInfoWindowClick() {
	    	        		mBaiduMap.hideInfoWindow();
				        }
	    	        });
	    	        // 定义信息窗口
					mBaiduMap.showInfoWindow(mInfoWindow);
				} else {
				// 弹出信息框
					markerWorker = (YjxWorkerStatus) marker.getExtraInfo().get(
							"info");
					// 原有弹出窗口置为空 重新生成新的窗体点击事件
					mInfoWindow = null;
					// A new popup view is inflated for each tap; showWorkerInfoWindow later
					// renders it through the markerInfoView field.
					markerInfoView = LayoutInflater.from(WorkerSelectActivity.this).inflate(R.layout.worker_info_dialog, null);
					markerHeadPic = (RoundImageView) markerInfoView.findViewById(R.id.head_pic);
					TextView wname = (TextView) markerInfoView.findViewById(R.id.wname);
					wname.setText(markerWorker.getName());
					// Tapping a worker marker selects that worker and enables the order button.
					// The picture is loaded for any URL, and showWorkerInfoWindow() handles the empty
					// case.
					wcardno = markerWorker.getWcardno();
					// Passes true where the list tap passes false; both make the adapter mark this
					// card number.
					workerAdapter.setSelectItem(markerWorker.getWcardno(),true);
	    			workerAdapter.notifyDataSetChanged();
	    			// 选中状态 激活按钮
	    			btnNext.setEnabled(true);
	    			btnNext.setBackgroundColor(getApplication().getResources().getColor(R.color.red));
					LatLng ll = marker.getPosition();  
					Point p = mBaiduMap.getProjection().toScreenLocation(ll);   
					markerInfoPoint = mBaiduMap.getProjection().fromScreenLocation(p);
					
					// The popup is shown only after the image loader finishes, fails or is
					// cancelled, so a quick second tap can cause the first callback to draw the
					// second worker's popup.
					ImageLoader.getInstance().loadImage(markerWorker.getWorker_picture(), new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							Toast.makeText(getApplicationContext(), "onLoadingStarted", 4).show();
							showBit = BitmapFactory.decodeResource(getResources(), R.drawable.workerpic);
							showWorkerInfoWindow();
						}
						
						@SuppressLint("NewApi")
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// The downloaded picture is stored in a field and not passed as an
							// argument, because showWorkerInfoWindow reads it from there.
							showBit = loadedImage;
							showWorkerInfoWindow();
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							showBit = BitmapFactory.decodeResource(getResources(), R.drawable.workerpic);
							showWorkerInfoWindow();
						}
					});
				}
                // Returning true consumes the click, so the map does not run its own marker
                // handling.
                return true;  
            }  
        });  
    }  
    
    /**
     * With an empty picture URL the default head image is decoded here, whatever showBit held;
     * otherwise the bitmap left in showBit by the loader callback is used.
     */
    @SuppressLint("NewApi")
	private void showWorkerInfoWindow(){
        // This reads the fields set by the most recent worker-marker tap (markerWorker,
        // markerHeadPic, markerInfoView, markerInfoPoint), not values captured for each callback.
        if("".equals(markerWorker.getWorker_picture())){
            showBit = BitmapFactory.decodeResource(getResources(), R.drawable.workerpic);
            markerHeadPic.setBackground(new BitmapDrawable(showBit));
        } else{
            markerHeadPic.setBackgroundDrawable(new BitmapDrawable(showBit));
        }
        // Built from markerInfoView after the head picture is set, so the rendered popup includes
        // the picture.
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(markerInfoView),markerInfoPoint,-86, new OnInfoWindowClickListener() {
        	@Override
	        public void onInfoWindowClick() {
        		mBaiduMap.hideInfoWindow();
	        }
        });
        // 定义信息窗口
		mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Fills the worker popup layout with name, distance and a fixed four-star rating. The child
     * views are looked up once and cached in a ViewHolder stored in the layout's tag.
     */
    protected void popupInfo(RelativeLayout mMarkerLy, YjxWorkerStatus info) {
        ViewHolder viewHolder = null;
        // The first call finds and caches the views; later calls reuse the holder from the tag.
        if (mMarkerLy.getTag() == null) {
            viewHolder = new ViewHolder();
            viewHolder.infoName = (TextView) mMarkerLy
                    .findViewById(R.id.wname);
            viewHolder.infoDistance = (TextView) mMarkerLy
                    .findViewById(R.id.wdistance);
            viewHolder.infoZan = (RatingBar) mMarkerLy
                    .findViewById(R.id.wstar);
            mMarkerLy.setTag(viewHolder);
        }

        viewHolder = (ViewHolder) mMarkerLy.getTag();
        // Distance is shown as the server returned it, followed by the metre unit.
        viewHolder.infoDistance.setText("距离您" + info.getDistance() + "米");
        viewHolder.infoName.setText(info.getName());
        viewHolder.infoZan.setRating((float)4);
    }

    /**
     * Holds the looked-up popup views so popupInfo does not search for them again.
     */
    private class ViewHolder {
        TextView infoName, infoDistance;
        RatingBar infoZan;
    }
    
	/**
	 * A tap on blank map clears the visible selection: it hides both popups and greys out and
	 * disables the order button.
	 */
	private void initMapClickEvent() {
		// 对地图的单击事件处理
		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
					// POI taps return false, so they get no handling here.
					@Override
					public boolean onMapPoiClick(MapPoi arg0) {
						return false;
					}

					@Override
					public void onMapClick(LatLng arg0) {
						mMarkerInfoLy.setVisibility(View.GONE);// 隐藏Marker弹出框
						// 未选中状态  禁用按钮
						btnNext.setEnabled(false);
						// wcardno keeps its last value; only the button state goes back to
						// unselected.
						btnNext.setBackgroundColor(getApplication().getResources().getColor(R.color.grayLight));
						mBaiduMap.hideInfoWindow(); //隐藏信息窗体
					}
				});
	}
    /** 顶部菜单设置 */
    private void initTopbar() {
        // The menu and settings icons are hidden, leaving only the back arrow and the title.
        ivTopBarMenu = (ImageView) findViewById(R.id.menu);
        ivTopBarMenu.setVisibility(View.INVISIBLE);
        // 不用设置按钮 置为不可见
        ivTopSetting = (ImageView) findViewById(R.id.top_bar_setting);
        ivTopSetting.setVisibility(View.INVISIBLE);

        tvTopBarTitle = (TextView) findViewById(R.id.top_bar_txt);
        tvTopBarTitle.setText("选择维修师傅");

        // 导航上的返回按钮处理
        rivTopBarBack = (RoundImageView) findViewById(R.id.top_bar_iv_back);
        rivTopBarBack.setImageResource(R.drawable.left_arrow);
        // The back arrow finishes the activity with the same slide-out animation as the system
        // back key.
        rivTopBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            // 返回按钮动画
            public void onClick(View arg0) {
                WorkerSelectActivity.this.finish();
                overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
            }
        });

    }

    /**
     * 获得所有要显示的数据
     */
    public void getWorkersList(double lat,double lng) {
        // 请求参数实体
        YjxCustomerLocation yjl = new YjxCustomerLocation();
        // Coordinates are sent as strings, built by joining with an empty string.
        yjl.setLat("" + lat);
        yjl.setLng("" + lng);
        // The query is limited to workers for the service currently selected in GlobalVar.
        yjl.setServiceid(GlobalVar.serviceSelected.getSid());

        Gson gson = new Gson();
        String json = gson.toJson(yjl);
        RequestParams params = new RequestParams();
        // eventno 2000 selects the nearby-worker operation on the same servlet used for orders.
        params.addQueryStringParameter("eventno", "2000");// 获取周边师傅信息
        params.addQueryStringParameter("devicetype", "Win32");
        params.addQueryStringParameter("screensize", "1080*1920");
        params.addQueryStringParameter("apptype", "1");
        StringEntity se = null;
        try {
            // Uses the default character set of StringEntity, unlike submitOrder, which asks for
            // UTF-8 explicitly.
            se = new StringEntity(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(se);
        params.setContentType("application/json");
        HttpUtils http = new HttpUtils();
        // 服务器返回消息的编码是UTF-8
        http.configResponseTextCharset("utf-8");

        // Asynchronous POST; the reply is handed to showWorkersList, and a failure only logs,
        // leaving the map and list as they were.
        http.send(HttpRequest.HttpMethod.POST, Server_IP+"/oss/api/coresevlet", params,
        // 将数据显示到列表
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current,
                            boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i(TAG, "获取师傅列表retJson： " + responseInfo.result);
                        // The raw reply text is passed on; all parsing and display happen in
                        // showWorkersList.
                        showWorkersList(responseInfo.result);
                    }
                    @Override
                        public void onFailure(HttpException error, String msg) {
                            Log.i(TAG, "获取师傅列表失败：" + msg);
                            error.printStackTrace();
                        }
                });
    }

    /** 显示员工列表 */
    public void showWorkersList(String resJson) {
        // A null or empty reply changes nothing; any other reply replaces wList, wStores and the
        // adapter before the code is checked.
        if (resJson != null && !"".equals(resJson)) {
            try {
                // nextValue reads the first JSON value in the text, which is cast to an object.
                JSONTokener jsonParser = new JSONTokener(resJson);
                // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
                JSONObject jsonObjRoot = (JSONObject) jsonParser.nextValue();
                // 遍历工程师列表
                wList = new ArrayList<YjxWorkerStatus>();
                // Because the list and adapter are replaced before the code check, an unknown code
                // or a JSON error still leaves an empty list. For example, a "0" reply without
                // "yjxstore" throws JSONException, which is caught.
                wStores = new ArrayList<YjxStore>();
                workerAdapter = new WorkerAdapter(wList,WorkerSelectActivity.this);
                workerList.setAdapter(workerAdapter);

                // "0" means workers were found. Stores are parsed and drawn first, because
                // addStoresOverlay clears the map, and then workers are added to wList and drawn
                // on top.
                if (jsonObjRoot.getString("code").equals("0")) {
					// 添加门店信息
					JSONArray yjxstores = jsonObjRoot.getJSONArray("yjxstore");
					// Each array element is turned back into text and mapped to a bean with Gson.
					for (int i = 0; i < yjxstores.length(); i++) {
						JSONObject jsonObj = (JSONObject) yjxstores.opt(i);
						Gson gson = new Gson();
						YjxStore yjxstore = gson.fromJson(jsonObj.toString(),YjxStore.class);
						wStores.add(yjxstore);
					}

					addStoresOverlay(wStores);// 添加门店信息覆盖物

					// 添加服务人员信息
					JSONArray jsonObjs = jsonObjRoot.getJSONArray("data");
					for (int i = 0; i < jsonObjs.length(); i++) {
						JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
						Gson gson = new Gson();
						YjxWorkerStatus workerStatus = gson.fromJson(jsonObj.toString(),YjxWorkerStatus.class);
						wList.add(workerStatus);
					}
					// The adapter already holds wList, so notifying it shows the workers just
					// added.
					workerAdapter.notifyDataSetChanged();
					addInfosOverlay(wList);// 添加工人信息覆盖物
                } else if (jsonObjRoot.getString("code").equals("-1")) {
                    // "-1" shows the server message with a one-click order button; no worker is
                    // chosen on this path.
                    wList.clear();
                    workerAdapter.notifyDataSetChanged();
                    Builder builder = new Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage(jsonObjRoot.getString("msg"));
                    builder.setPositiveButton("一键下单", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends a count of 1 with a fixed card number, the user's phone and
                            // the main field address. It does not pass through the timeStamp check
                            // in submit().
                            submitOrder(1L, "11111111111111111111111", GlobalVar.user.getTel(), mylocal.getText().toString().trim(), "一键下单");
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                            // Cancelling leaves this screen's choice and goes to MainActivity.
                            Intent intent = new Intent();
                            intent.setClass(WorkerSelectActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.create_tips().show();

                } else if (jsonObjRoot.getString("code").equals("-2")) {
                    // "-2" works like "-1" but offers a reservation order, sent with type "预约下单"
                    // and so with detail status 1.
                    wList.clear();
                    workerAdapter.notifyDataSetChanged();
                    Builder builder = new Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage(jsonObjRoot.getString("msg"));
                    builder.setPositiveButton("预约下单", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitOrder(1L, "11111111111111111111111", GlobalVar.user.getTel(), mylocal.getText().toString().trim(), "预约下单");
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int arg1) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(WorkerSelectActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                    });
                    builder.create_tips().show();
                }
            } catch (JsonSyntaxException e) {
                // Parse errors are only logged; the list is already empty at this point.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds the slide-out animation after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 返回按钮动画
        overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
    }
    
    
    
    /**
     * Turns on the location layer and starts the client when it is not already running. Each start
     * gives a new fix, and so a new worker query, while the map stays where it is after the first
     * fix.
     */
    @Override
	protected void onStart() {
    	Log.i(TAG, "onStart");
		// 开启图层定位
	    mBaiduMap.setMyLocationEnabled(true);
	    if (!mLocationClient.isStarted()){
	    	mLocationClient.start();
	    }
		// The parent onStart is called last, after the map and client are set up.
		super.onStart();
	}

	@Override
	protected void onStop() {
		// 退出时 停止 定位
		Log.i(TAG, "onStop");
		// Location is turned off whenever the activity leaves the screen; onStart turns it back
		// on.
		mBaiduMap.setMyLocationEnabled(false);
	    mLocationClient.stop();
		super.onStop();
	}

	/**
	 * Destroys the map after the parent call and then sets mMapView to null, so late location
	 * callbacks stop at their null check.
	 */
	@Override
    protected void onDestroy() {
		// 退出时 销毁地图
    	Log.i(TAG, "onDestroy");
    	super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Only the last marker descriptor is kept in a field, so it is the one recycled here.
        if(mIconMarker != null){
            mIconMarker.recycle();  
        }      
        mMapView = null;
    }
    @Override
    protected void onResume() {
    	Log.i(TAG, "onResume");
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
        // The coverage hint is shown on every resume, not only on the first one.
        Toast.makeText(getApplicationContext(), "目前服务只覆盖五环内，请点击头像选择师傅", Toast.LENGTH_LONG).show();
    }
    @Override
    protected void onPause() {
    	Log.i(TAG, "onPause");
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }
	
	/**
	 * Both the find button and the suggestion rows route here. The find button geocodes the typed
	 * address within 北京市; a row fills the address field from the data stored in its tag.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.findmylocal) {
			// 请求接口进行查询
			geoCode("北京市", mylocal.getText().toString().trim());
			// Reloads the suggestions so they match the stored history.
			mSearchAutoAdapter.initSearchHistory();
		} else {
			// listview 点击给text赋值
			YjxSearchAutoData data = (YjxSearchAutoData) v.getTag();
			mylocal.setText(data.getContent());
		}
	}
	
	/**
	 * Moves the address to the front of the comma-separated history, removing an earlier copy
	 * first; an empty string is not saved.
	 */
	private void saveSearchHistory(String string) {
		if (string.length() >= 1) {
			SharedPreferences sp = getSharedPreferences(SEARCH_HISTORY,MODE_PRIVATE);
			// split drops trailing empty strings, so "a,b," gives [a, b], while an empty stored
			// value gives one empty element.
			String[] tmpHistory = (sp.getString(SEARCH_HISTORY, "")).split(",");
			ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
			// Worked example: with stored "a,b," saving "b" removes b and puts it first, giving
			// [b, a], which is written as "b,a,". With nothing stored, saving "x" gives [x, ""],
			// which is written as "x,," and read back as [x].
			if (history.size() > 0) {
				for (int i = 0; i < history.size(); i++) {
					if (string.equals(history.get(i))) {
						history.remove(i);
						break;
					}
				}
				history.add(0,string);
			}
			// 判空
			if (history.size() > 0) {
				// Every entry is followed by a comma, including the last, which is why the split
				// above needs its trailing empties dropped.
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < history.size(); i++) {
					sb.append(history.get(i) + ",");
				}
				sp.edit().putString(SEARCH_HISTORY, sb.toString()).commit();
			} else {
				sp.edit().putString(SEARCH_HISTORY, string + ",").commit();
			}
		}
	}

	private void postSuccessDia() {
        // The event is posted 1000 ms after MainActivity has been started.
        Handler dialogHandle = new Handler();
        // The Handler belongs to the thread that called postSuccessDia, which is the thread
        // running the success callback in submitOrder.
        dialogHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any EventBus subscriber registered for FirstEvent gets this fixed message.
                EventBus.getDefault().post(new FirstEvent("FirstEvent btn clicked"));
            }
        }, 1000);
    }

}
