/*
 * Runs the home screen: a sliding side menu of account entries, a row of seven category buttons
 * that each swap in a panel listing services, a top-bar icon that opens a QR scanner, and a button
 * that opens worker selection. onCreate builds every view before starting a thread that posts the
 * service-list request, whose reply showServiceList splits by stid into seven adapters bound to
 * the panel ListViews that initSelectBtn looked up. A scanned code becomes a card number for a
 * second request, and a good reply opens a balance screen. Share results come back through the
 * PlatformActionListener callbacks, pass through UIHandler and end as toasts in handleMessage.
 * GlobalVar.user is loaded from preferences on creation and on each resume while it is null.
 */
package com.welbelia.svr;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.welbelia.activity.AboutActivity;
import com.welbelia.activity.BalanceDiaActivity;
import com.welbelia.activity.MsgCenterActivity;
import com.welbelia.activity.MyOrderActivity;
import com.welbelia.activity.ShowServiceActivity;
import com.welbelia.activity.WelfareActivity;
import com.welbelia.activity.WorkerSelectActivity;
import com.welbelia.adapter.ServicesAdapter;
import com.welbelia.beans.ADInfo;
import com.welbelia.beans.FirstEvent;
import com.welbelia.beans.YjxCustomer;
import com.welbelia.beans.YjxService;
import com.welbelia.beans.YjxServicesCard;
import com.welbelia.common.GlobalVar;
import com.welbelia.cycleviewpager.CycleViewPager;
import com.welbelia.share.ShareModel;
import com.welbelia.share.SharePopupWindow;
import com.welbelia.svr.jpush.JpushUtil;
import com.welbelia.svr.util.DisplayUtils;
import com.welbelia.utils.RoundImageView;
import com.welbelia.utils.WaitingDialogUtil;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.DeCodeQR;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends InstrumentedActivity implements
        PlatformActionListener, Handler.Callback {

    /**
     * Log tag shared by every Log call in this activity, including the ones inside the HTTP
     * callbacks.
     */
    private final String TAG = "MainActivity";

    /**
     * Waiting dialog for the card-balance query, opened in onActivityResult and dismissed by
     * either query callback or by the decode-failure branch.
     */
    private ProgressDialog loadingDialog = null;

    /**
     * Request code given to startActivityForResult when the top-bar icon opens the scanner.
     */
    private static final int SCANNING_REQUEST_CODE = 1;

    private CycleViewPager cycleViewPager;

    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private String[] imageUrls = {
            "http://img.taodiantong.cn/v55183/infoimg/2013-07/130720115322ky.jpg",
            "http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
            "http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
            "http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
            "http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg" };

    /**
     * Holds the share popup built on the most recent tap of the share menu entry; each tap
     * replaces it.
     */
    private SharePopupWindow share;

    /**
     * One list per service category; list n shows the services whose stid is n once
     * showServiceList has attached its adapter.
     */
    private ListView mServiceListView1, mServiceListView2, mServiceListView3,
            mServiceListView4, mServiceListView5, mServiceListView6,
            mServiceListView7;
    /**
     * Rebuilt on every reply that showServiceList accepts, each wrapping the list that the same
     * reply filled for that stid.
     */
    private ServicesAdapter mServiceAdapter1, mServiceAdapter2,
            mServiceAdapter3, mServiceAdapter4, mServiceAdapter5,
            mServiceAdapter6, mServiceAdapter7;

    public Button btnNext;
    Button btnOrder;
    /**
     * btnGroup holds the seven service panels, btnGroup1 the row of category buttons; opening a
     * panel hides the row and closing it shows the row again.
     */
    LinearLayout btnGroup, btnGroup1, ll_service;
    RelativeLayout servicePhoneMenuItem;
    /**
     * Inflated category buttons; btn1 to btn7 each open the panel with the same number, while btn8
     * only shows a toast.
     */
    private LinearLayout btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8;
    /**
     * Service panels inflated from service_list_layout_1 to _7, each holding a header (sBtnN) and
     * a list (serviceListViewN).
     */
    private LinearLayout mLayout1, mLayout2, mLayout3, mLayout4, mLayout5, mLayout6, mLayout7;
    /**
     * Panel headers; a tap hides that panel and brings back the category buttons.
     */
    private RelativeLayout sBtn1, sBtn2, sBtn3, sBtn4, sBtn5, sBtn6, sBtn7;
    RelativeLayout msgCenterMenuItem,myOrderMenuItem,relUserInfo,myWelfareMenuItem,myShareMenuItem;

    RoundImageView top_bar_iv_back;

    TextView top_bar_txt,tvMobiNumber;

    ImageView top_bar_logo, top_bar_setting;

    /**
     * The two message codes that handleMessage switches on; senders put one in Message.what.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;

    /**
     * Side menu; most click handlers here first check getIsOpen and, if the menu is open, only
     * close it instead of acting.
     */
    private SlidingMenu mMenu;

    /**
     * Broadcast action that MessageReceiver filters on; the KEY_ constants below name the extras
     * it reads from that intent.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.welbelia.svr.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    /**
     * Static so code outside this instance can ask whether the home screen is showing; set true in
     * onResume and false in onPause.
     */
    public static boolean isForeground = false;
    /**
     * Registered in onCreate through registerMessageReceiver and unregistered in onDestroy, so it
     * lives exactly as long as this activity.
     */
    private MessageReceiver mMessageReceiver;

    /**
     * Base server address read from resources; both requests append "/oss/api/coresevlet" to it.
     */
    private String Server_IP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the application's activity list before any other setup runs.
        YjxApplication.getInstance().addActivity(this);
        init();
        registerMessageReceiver();
        EventBus.getDefault().register(this);
        ShareSDK.initSDK(this);
        // Android requires window features to be requested before setContentView; calling it later
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Every findViewById below depends on this layout being set first, otherwise each lookup
        // returns null.
        setContentView(R.layout.activity_main);

        mMenu = (SlidingMenu) findViewById(R.id.id_menu);
        initTopbar();
        initSlideMenu();
        // initSelectBtn assigns the mServiceListView fields that showServiceList later binds, so
        // it has to run before the request thread starts.
        initSelectBtn();

        // Read before the thread starts because getServiceList builds its URL from Server_IP;
        // reading it afterwards could let the request see null.
        Server_IP = getResources().getString(R.string.server_ip);
        //异步调用获取首页服务列表接口
        new Thread() {
            public void run() {
                //获取首页服务列表
                getServiceList();
            }
        }.start();

        // The main button opens worker selection, sliding in from the right while this screen
        // stays in place.
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, WorkerSelectActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
            }
        });
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint, since any current time minus 0 exceeds 2000.
     */
    private long exitTime = 0;

    /**
     * Back closes the side menu if it is open; otherwise two presses within 2000 ms leave the app.
     * Example: a press at 10000 ms shows the hint and stores 10000, a press at 11500 (1500 ms
     * later) exits, but a press at 12500 (2500 ms later) shows the hint again and restarts the
     * window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mMenu.getIsOpen()) {
                mMenu.closeMenu();
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    exitProgram();
                }
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity; other keys go to super below.
            return  true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Brings the launcher to the front first so the user lands on the home screen, then kills this
     * process; nothing after killProcess runs.
     */
    public void exitProgram() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 初始化滑动菜单栏
     */
    private void initSlideMenu(){
        ll_service = (LinearLayout) findViewById(R.id.service);
        ll_service.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, ShowServiceActivity.class);
                startActivity(intent);
            }
        });
        // When no user is cached the stored one is loaded, but the number is not written on this
        // pass; onResume follows onCreate and writes it once it finds GlobalVar.user set.
        tvMobiNumber = (TextView) findViewById(R.id.tvMobiNumber);
        if(GlobalVar.user ==null ){
            GlobalVar.user = readUserFromPreferences();
        }else{
            tvMobiNumber.setText(GlobalVar.user.getTel());
        }
        relUserInfo = (RelativeLayout) findViewById(R.id.relUserInfo);
        // The user header at the top of the side menu opens AboutActivity.
        relUserInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
            }
        });
        myOrderMenuItem = (RelativeLayout) findViewById(R.id.myOrderMenuItem);
        myOrderMenuItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, MyOrderActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
            }
        });

        servicePhoneMenuItem = (RelativeLayout) findViewById(R.id.servicePhoneMenuItem);
        servicePhoneMenuItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + "4000000000"));
                startActivity(phoneIntent);
            }
        });

        // This button opens the message center, the same screen as the msgCenter menu entry below.
        btnOrder = (Button) findViewById(R.id.btn_order) ;
        btnOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this, MsgCenterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
            }
        });


        myWelfareMenuItem = (RelativeLayout) findViewById(R.id.myWelfare);
        myWelfareMenuItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this, WelfareActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
            }
        });

        msgCenterMenuItem = (RelativeLayout) findViewById(R.id.msgCenter);
        msgCenterMenuItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this, MsgCenterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
            }
        });

        myShareMenuItem = (RelativeLayout) findViewById(R.id.myshare);
        myShareMenuItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A new popup is built on each tap and this activity is its listener, so share
                // results arrive in onComplete, onError or onCancel below.
                share = new SharePopupWindow(MainActivity.this);
                share.setPlatformActionListener(MainActivity.this);
                ShareModel model = new ShareModel();
                model.setText("我最近刚刚使用了一个维修神器，水、电、气暖、门窗、清洗通通可以搞定，明码标价，好用不贵。微信一键下单，各大APP商店均已上线.快来体验~ \n  http://a.app.qq.com/o/simple.jsp?pkgname=com.welbelia.svr");
                model.setImageUrl("http://www.homefix.example/res/images/app-icon.png");
                model.setTitle("好师傅，您身边放心的维修工");
                model.setUrl("http://www.homefix.example/share/index.html");
                share.initShareParams(model);
                share.showShareWindow();
                // The popup is anchored to the root layout at the bottom centre with no offset.
                share.showAtLocation((View) MainActivity.this.findViewById(R.id.mainlayout),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                overridePendingTransition(R.anim.in_from_right, R.anim.no_move);
            }
        });

        // The round avatar in the top bar opens and closes the side menu.
        top_bar_iv_back = (RoundImageView) findViewById(R.id.top_bar_iv_back);
        top_bar_iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu(v);
            }
        });
    }

    /**
     * 初始化顶部标题栏
     */
    private void initTopbar() {
        top_bar_txt = (TextView) findViewById(R.id.top_bar_txt);
        // The home screen hides the shared top-bar title and shows the logo in its place.
        top_bar_txt.setVisibility(View.GONE);

        top_bar_logo = (ImageView) findViewById(R.id.top_bar_logo);
        top_bar_logo.setVisibility(View.VISIBLE);

        top_bar_setting = (ImageView) findViewById(R.id.top_bar_setting);
        // The settings icon opens the QR scanner for a result; the scanned text is handled in
        // onActivityResult under SCANNING_REQUEST_CODE.
        top_bar_setting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, CaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SCANNING_REQUEST_CODE);
            }
        });

    }

    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Inflates the seven panels and the category buttons, wires their clicks, adds them to the two
     * groups with dp margins, and looks up the header and list view inside each panel.
     */
    private void initSelectBtn() {
        btnGroup = (LinearLayout) findViewById(R.id.btnGroup);
        btnGroup1 = (LinearLayout) findViewById(R.id.btnGroup1);
        // 加载服务列表布局文件
        mLayout1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.service_list_layout_1, null);
        mLayout2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.service_list_layout_2, null);
        mLayout3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.service_list_layout_3, null);
        mLayout4 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.service_list_layout_4, null);
        mLayout5 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.service_list_layout_5, null);
        mLayout6 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.service_list_layout_6, null);
        mLayout7 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.service_list_layout_7, null);
        // 加载按钮布局文件
        btn1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.btn_1, null);
        btn2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.btn_2, null);
        btn3 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.btn_3, null);
        btn4 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.btn_4, null);
        btn5 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.btn_5, null);
        btn6 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.btn_6, null);
        btn7 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.btn_7, null);
        btn8 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.btn_7, null);

        //按钮点击事件
        btn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.getIsOpen())
                    mMenu.closeMenu();
                else {
                    btnAllHide();
                    btnGroup.setVisibility(View.VISIBLE);
                    mLayout1.setVisibility(View.VISIBLE);
                }
            }
        });
        // btn2 to btn7 repeat the btn1 pattern for their own panel, without touching btnGroup.
        btn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.getIsOpen())
                    mMenu.closeMenu();
                else {
                    btnAllHide();
                    mLayout2.setVisibility(View.VISIBLE);
                }
            }
        });
        btn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.getIsOpen())
                    mMenu.closeMenu();
                else {
                    mLayout3.setVisibility(View.VISIBLE);
                    btnAllHide();
                }
            }
        });

        btn4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.getIsOpen())
                    mMenu.closeMenu();
                else {
                    mLayout4.setVisibility(View.VISIBLE);
                    btnAllHide();
                }
            }
        });

        btn5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.getIsOpen())
                    mMenu.closeMenu();
                else {
                    mLayout5.setVisibility(View.VISIBLE);
                    btnAllHide();
                }
            }
        });

        btn6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.getIsOpen())
                    mMenu.closeMenu();
                else {
                    mLayout6.setVisibility(View.VISIBLE);
                    btnAllHide();
                }
            }
        });

        btn7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.getIsOpen())
                    mMenu.closeMenu();
                else {
                    mLayout7.setVisibility(View.VISIBLE);
                    btnAllHide();
                }
            }
        });

        btn8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this, "非标服务！", Toast.LENGTH_SHORT).show();
            }
        });

        //	布局设置
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // DisplayUtils must be initialised with a context before dp2px is called for the margins
        // below.
        DisplayUtils.init(getApplicationContext());
        // Category buttons wrap their content, with 11 dp side margins and 6 dp top and bottom
        // margins converted to pixels for this screen's density.
        params.setMargins( DisplayUtils.dp2px(11), DisplayUtils.dp2px(6), DisplayUtils.dp2px(11), DisplayUtils.dp2px(6));
        btnGroup1.addView(btn1, params);
        btnGroup1.addView(btn2, params);
        btnGroup1.addView(btn3, params);
        btnGroup1.addView(btn4, params);
        btnGroup1.addView(btn5, params);
        btnGroup1.addView(btn6, params);
        btnGroup1.addView(btn7, params);

        // Panels wrap their width, fill the group's height and get 11 dp margins on every side.
        params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
        params.setMargins( DisplayUtils.dp2px(11), DisplayUtils.dp2px(11), DisplayUtils.dp2px(11), DisplayUtils.dp2px(11));
        btnGroup.addView(mLayout1, params);
        btnGroup.addView(mLayout2, params);
        btnGroup.addView(mLayout3, params);
        btnGroup.addView(mLayout4, params);
        btnGroup.addView(mLayout5, params);
        btnGroup.addView(mLayout6, params);
        btnGroup.addView(mLayout7, params);

        //隐藏选中的服务
        sBtn1 = (RelativeLayout) mLayout1.findViewById(R.id.sBtn1);
        sBtn2 = (RelativeLayout) mLayout2.findViewById(R.id.sBtn2);
        sBtn3 = (RelativeLayout) mLayout3.findViewById(R.id.sBtn3);
        sBtn4 = (RelativeLayout) mLayout4.findViewById(R.id.sBtn4);
        sBtn5 = (RelativeLayout) mLayout5.findViewById(R.id.sBtn5);
        sBtn6 = (RelativeLayout) mLayout6.findViewById(R.id.sBtn6);
        sBtn7 = (RelativeLayout) mLayout7.findViewById(R.id.sBtn7);

        // Only the first panel's header checks the side menu first; the other six close their
        // panel at once.
        sBtn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenu.getIsOpen())
                    mMenu.closeMenu();
                else {
                    mLayout1.setVisibility(View.GONE);
                    btnAllShow();
                }
            }
        });
        sBtn2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout2.setVisibility(View.GONE);
                btnAllShow();
            }
        });
        sBtn3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout3.setVisibility(View.GONE);
                btnAllShow();
            }
        });
        sBtn4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout4.setVisibility(View.GONE);
                btnAllShow();
            }
        });
        sBtn5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout5.setVisibility(View.GONE);
                btnAllShow();
            }
        });
        sBtn6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout6.setVisibility(View.GONE);
                btnAllShow();
            }
        });
        sBtn7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayout7.setVisibility(View.GONE);
                btnAllShow();
            }
        });

        // 加载服务列表
        mServiceListView1 = (ListView) mLayout1.findViewById(R.id.serviceListView1);
        mServiceListView2 = (ListView) mLayout2.findViewById(R.id.serviceListView2);
        mServiceListView3 = (ListView) mLayout3.findViewById(R.id.serviceListView3);
        mServiceListView4 = (ListView) mLayout4.findViewById(R.id.serviceListView4);
        mServiceListView5 = (ListView) mLayout5.findViewById(R.id.serviceListView5);
        mServiceListView6 = (ListView) mLayout6.findViewById(R.id.serviceListView6);
        mServiceListView7 = (ListView) mLayout7.findViewById(R.id.serviceListView7);
    }


    /**
     * 获取服务列表
     */
    private void getServiceList(){
        // Query parameters go on the URL: eventno picks the server operation and the other three
        // are fixed values, not read from the device.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("eventno", "1019");
        params.addQueryStringParameter("devicetype", "Win32");
        params.addQueryStringParameter("screensize", "1080*1920");
        params.addQueryStringParameter("apptype", "1");

        // The body is the JSON object {"postdata":""}, which is plain ASCII.
        JSONObject param = new JSONObject();
        try {
            param.put("postdata", "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        StringEntity se = null;
        try {
            se = new StringEntity(param.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.setBodyEntity(se);
        //设置消息体的类型
        params.setContentType("application/json");
        Log.i(TAG, "获取服务列表地址：" + Server_IP + "/oss/api/coresevlet");

        HttpUtils http = new HttpUtils();
        // Response text is decoded as UTF-8 before it reaches the callbacks.
        http.configResponseTextCharset("utf-8");
        http.send(HttpRequest.HttpMethod.POST, Server_IP
                        + "/oss/api/coresevlet", params,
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
                        Log.i(TAG, "获取服务列表retJson： " + responseInfo.result);
                        // The raw reply goes straight to showServiceList, which does its own empty
                        // check, code check and parsing.
                        showServiceList(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure the error is only logged, so the category lists stay without
                        // adapters and show nothing.
                        Log.i(TAG, "获取服务列表失败：" + msg);
                        error.printStackTrace();
                    }
                });
    }

    /**
     * Parses the service-list reply and fills one list per stid from 1 to 7. Example: data
     * [{stid:"2"},{stid:"9"},{stid:"2"}] puts two services in list 2, and the stid 9 entry falls
     * to the default case and is dropped.
     */
    protected void showServiceList(String resJson) {
        // A null or empty reply leaves whatever adapters are already attached.
        if (resJson == null || "".equals(resJson))
            return;
        try {
            JSONTokener jsonParser = new JSONTokener(resJson);
            JSONObject jsonObjRoot = (JSONObject) jsonParser.nextValue();
            // code 为 "0" 时 data 为服务数组，按 stid 分到各类列表
            if (!jsonObjRoot.getString("code").equals("0"))
                return;

            ArrayList<YjxService> sList1 = new ArrayList<YjxService>();
            ArrayList<YjxService> sList2 = new ArrayList<YjxService>();
            ArrayList<YjxService> sList3 = new ArrayList<YjxService>();
            ArrayList<YjxService> sList4 = new ArrayList<YjxService>();
            ArrayList<YjxService> sList5 = new ArrayList<YjxService>();
            ArrayList<YjxService> sList6 = new ArrayList<YjxService>();
            ArrayList<YjxService> sList7 = new ArrayList<YjxService>();
            mServiceAdapter1 = new ServicesAdapter(sList1, this);
            mServiceAdapter2 = new ServicesAdapter(sList2, this);
            mServiceAdapter3 = new ServicesAdapter(sList3, this);
            mServiceAdapter4 = new ServicesAdapter(sList4, this);
            mServiceAdapter5 = new ServicesAdapter(sList5, this);
            mServiceAdapter6 = new ServicesAdapter(sList6, this);
            mServiceAdapter7 = new ServicesAdapter(sList7, this);

            // A reply with code "0" but no "data" array throws here and the outer catch ends
            // parsing, leaving the previous adapters.
            JSONArray jsonObjs = jsonObjRoot.getJSONArray("data");
            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
                Gson gson = new Gson();
                // Each element is converted back to its JSON text so Gson can map it onto
                // YjxService.
                YjxService service = gson.fromJson(jsonObj.toString(), YjxService.class);
                // A missing or non-numeric stid throws here; the outer catch then abandons the
                // whole reply, so none of the seven lists is bound for it.
                switch (Integer.parseInt(service.getStid())) {
                    case 1:
                        sList1.add(service);
                        break;
                    case 2:
                        sList2.add(service);
                        break;
                    case 3:
                        sList3.add(service);
                        break;
                    case 4:
                        sList4.add(service);
                        break;
                    case 5:
                        sList5.add(service);
                        break;
                    case 6:
                        sList6.add(service);
                        break;
                    case 7:
                        sList7.add(service);
                        break;
                    default:
                        break;
                }
            }

            // The adapters are attached only after the loop ends, so each list view is bound once
            // per accepted reply.
            mServiceListView1.setAdapter(mServiceAdapter1);
            mServiceListView2.setAdapter(mServiceAdapter2);
            mServiceListView3.setAdapter(mServiceAdapter3);
            mServiceListView4.setAdapter(mServiceAdapter4);
            mServiceListView5.setAdapter(mServiceAdapter5);
            mServiceListView6.setAdapter(mServiceAdapter6);
            mServiceListView7.setAdapter(mServiceAdapter7);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the category row and each of btn1 to btn7; used when a panel opens, and btnAllShow
     * undoes it when a panel's header is tapped.
     */
    private void btnAllHide() {
        btnGroup1.setVisibility(View.GONE);
        btn1.setVisibility(View.GONE);
        btn2.setVisibility(View.GONE);
        btn3.setVisibility(View.GONE);
        btn4.setVisibility(View.GONE);
        btn5.setVisibility(View.GONE);
        btn6.setVisibility(View.GONE);
        btn7.setVisibility(View.GONE);
    }

    private void btnAllShow() {
        btnGroup1.setVisibility(View.VISIBLE);
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn3.setVisibility(View.VISIBLE);
        btn4.setVisibility(View.VISIBLE);
        btn5.setVisibility(View.VISIBLE);
        btn6.setVisibility(View.VISIBLE);
        btn7.setVisibility(View.VISIBLE);
    }


    // 读取手机本地用户信息
    public YjxCustomer readUserFromPreferences() {
        // The preference file "base64" holds, under key "user", a Base64 string of a
        // Java-serialised YjxCustomer. When nothing is stored or it can't be read, the method
        // returns null.
        SharedPreferences prefs = getSharedPreferences("base64",
                Context.MODE_PRIVATE);
        String userBase64 = prefs.getString("user", "");
        YjxCustomer customer;
        if (userBase64 == "") {
            customer = null;
        } else {
            // The stored text is turned back into the bytes of the serialised object before it is
            // read as an object stream.
            byte[] userBytes = Base64.decodeBase64(userBase64.getBytes());
            // 将字符串转换为inputstream
            customer = null;
            ByteArrayInputStream bais = new ByteArrayInputStream(userBytes);
            try {
                // Any read failure is printed and leaves customer as null;
                // StreamCorruptedException extends IOException, so its catch has to come before
                // the IOException one.
                ObjectInputStream bis = new ObjectInputStream(bais);
                customer = (YjxCustomer) bis.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return customer;
    }


    /**
     * Opens the side menu when it is closed and closes it when it is open.
     */
    public void toggleMenu(View view) {
        mMenu.toggle();
    }


    /**
     * Starts the push service with the application context; onCreate calls it before the layout is
     * set.
     */
    private void init() {
        // 初始化 JPush
        JPushInterface.init(getApplicationContext());
    }

    @Override
    protected void onResume() {
        // The flag is raised before super.onResume and cleared before super.onPause, so it is
        // already correct while the superclass handles the transition.
        isForeground = true;
        super.onResume();
        // Resumes the analytics session; it is paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);

        // A user loaded here is not shown until a later resume finds it set; a cached user gets
        // its phone number written at once.
        if (GlobalVar.user == null) {
            GlobalVar.user = readUserFromPreferences();
        } else {
            tvMobiNumber.setText(GlobalVar.user.getTel());
        }

    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver and EventBus registrations made in onCreate; without them the
        // destroyed activity would stay registered and could still be called.
        unregisterReceiver(mMessageReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The share SDK started in onCreate is stopped last, after the superclass teardown.
        ShareSDK.stopSDK(this);
    }

    /**
     * Handles the messages posted through UIHandler. MSG_TOAST shows String.valueOf(obj).
     * MSG_ACTION_CALLBACK picks a toast from arg1, and any other arg1 shows nothing. arg2 holds
     * the share action, and obj holds the platform or, on error, the Throwable.
     */
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_TOAST: {
                String text = String.valueOf(msg.obj);
                Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            }
            break;
            // arg1 is set by the three share callbacks below: 1 by onComplete, 2 by onError, 3 by
            // onCancel.
            case MSG_ACTION_CALLBACK: {
                switch (msg.arg1) {
                    case 1: {
                        Toast.makeText(this, "分享成功！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 2: {
                        Toast.makeText(this, "分享失败！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                    case 3: {
                        Toast.makeText(this, "取消分享！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
            break;
        }
        return false;
    }

    /**
     * WorkerSelectActivity posts this a second after a placed order has reopened this screen.
     */
    public void onEventMainThread(FirstEvent event) {
        // EventBus runs onEventMainThread methods on the main thread, so the dialog can be built
        // here directly.
        new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("下单成功！")
                .setPositiveButton("确定", null).show();
    }

    /**
     * Share callbacks pack the result into a Message and hand it to UIHandler with this activity
     * as callback, so the toast is shown from handleMessage.
     */
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CALLBACK;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> values) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * On error obj carries the Throwable, not the platform as in the other two callbacks.
     */
    public void onError(Platform platform, int action, Throwable t) {
        Message msg = new Message();
        msg.what = MSG_ACTION_CALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Listens for MESSAGE_RECEIVED_ACTION and reads the message and extras strings from the
     * intent.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String message = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                showMsg.append(KEY_MESSAGE + " : " + message + "\n");
                if (!JpushUtil.isEmpty(extras)) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
            }
        }
    }

    /**
     * Registers the receiver at runtime with the highest system priority for the single action; it
     * stays registered until onDestroy.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch checks resultCode only. SCANNING_REQUEST_CODE is the only request this
        // activity starts for a result.
        switch (resultCode) {
            case RESULT_OK:
                if (resultCode == RESULT_OK) {
                    // The scanner puts the scanned text under the "result" key; a missing bundle
                    // or key throws and lands in the catch below.
                    Bundle bundle = data.getExtras();
                    try{
                        // ThreeDeCode turns the scanned text into the card number sent to the
                        // server, and anything it throws sends the flow to the invalid-code toast.
                        String cid = DeCodeQR.ThreeDeCode(bundle.getString("result")) ;
                        queryQRBalance(cid);
                        // The dialog opens after the request has been sent; both callbacks in
                        // queryQRBalance dismiss it.
                        loadingDialog = WaitingDialogUtil.showDialog(this, "正在更新...");

                    }catch(Exception ex){
                        // Any failure in decoding or sending dismisses the dialog held in
                        // loadingDialog and reports the code as invalid.
                        WaitingDialogUtil.dismissDialog(loadingDialog);
                        Toast.makeText(getApplicationContext(),"此二维码无效！",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Asks the server for the balance of the scanned card and opens BalanceDiaActivity on success;
     * server errors and parse failures are both shown as toasts.
     */
    private void queryQRBalance(String cid){

        RequestParams params = new RequestParams();
        params.addQueryStringParameter("eventno", "1008611");
        params.addQueryStringParameter("devicetype", "Win32");
        params.addQueryStringParameter("screensize", "1080*1920");
        params.addQueryStringParameter("apptype", "1");

        // The request body is a YjxServicesCard with only the card number set, serialised by Gson.
        YjxServicesCard card = new YjxServicesCard();
        card.setCardnumber(cid);
        Gson gson = new Gson();
        String json = gson.toJson(card);
        Log.w(TAG, "查询二维码卡余额，请求 json:" + json);

        StringEntity se = null;
        try {
            // The entity is encoded as UTF-8, matching the charset named in the content type
            // below.
            se = new StringEntity(json,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        params.setBodyEntity(se);
        //设置消息体的类型
        params.setContentType("application/json;charset=UTF-8");
        Log.i(TAG, "获取服务列表地址：" + Server_IP + "/oss/api/coresevlet");

        HttpUtils http = new HttpUtils();
        http.configResponseTextCharset("utf-8");
        // The same endpoint as the service-list request; only eventno and the body differ.
        http.send(HttpRequest.HttpMethod.POST, Server_IP+ "/oss/api/coresevlet", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i(TAG, "获取服务列表retJson： " + responseInfo.result);

                        // The dialog is dismissed before any checks, so an empty reply or a parse
                        // error does not leave it open.
                        WaitingDialogUtil.dismissDialog(loadingDialog);

                        String resJson = responseInfo.result;
                        Log.w(TAG, "查询二维码卡余额，返回 json:" + resJson);
                        if (resJson == null || "".equals(resJson))
                            return;
                        try {
                            JSONTokener jsonParser = new JSONTokener(resJson);
                            JSONObject jsonObjRoot = (JSONObject) jsonParser.nextValue();
                            // Code "0" means the card was found: the "data" value is passed on as
                            // the balance and "usernum" is passed along with it.
                            if (jsonObjRoot.getString("code").equals("0")) {
                                Intent in = new Intent(MainActivity.this,
                                        BalanceDiaActivity.class);
                                in.putExtra("money",jsonObjRoot.getString("data"));
                                in.putExtra("usernum",jsonObjRoot.getString("usernum"));
                                startActivity(in);
                            }else {
                                // Any other code shows the server's own "msg" text to the user.
                                Toast.makeText(getApplicationContext(),jsonObjRoot.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                            Toast.makeText(getApplicationContext(),"服务卡查询异常！",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.i(TAG, "获取服务列表失败：" + msg);
                        // A network or HTTP failure shows the same generic toast as a parse
                        // failure and also closes the waiting dialog.
                        Toast.makeText(getApplicationContext(),"服务卡查询异常！",Toast.LENGTH_SHORT).show();
                        WaitingDialogUtil.dismissDialog(loadingDialog);
                        error.printStackTrace();
                    }
                });
    }



}
