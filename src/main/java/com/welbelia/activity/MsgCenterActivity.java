package com.welbelia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.welbelia.adapter.MsgListViewAdapter;
import com.welbelia.beans.FileInfo;
import com.welbelia.svr.R;
import com.welbelia.svr.YjxApplication;
import com.welbelia.svr.util.MyListView;
import com.welbelia.utils.RoundImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MsgCenterActivity extends Activity {
	protected static final String TAG = "ServiceSelectActivity";
	
	public  Button btnNext;
	
	/**
	 * Root folder for the scan; only its subfolders are searched, not files lying directly in it.
	 */
	private File sdDirFile;
	/**
	 * The folder under the external storage root that copyAssetsFiles writes to.
	 */
	String path = Environment.getExternalStorageDirectory() + "/Android/data/com.welbelia.svr/4284925047/";
	
	MyListView list;
	/**
	 * Built once in onCreate and handed to the adapter; it is not rebuilt while the screen stays
	 * open.
	 */
	List<FileInfo> urlList;
	
	RoundImageView rivTopBarBack;//顶部返回
	TextView tvTopBarTitle;//顶部标题
	LinearLayout btnGroup;//底部导航布局
	ImageView ivTopSetting;//顶部设置按钮
	ImageView ivTopBarMenu;//按钮
	LinearLayout topBar;//顶部标题布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_select);
		YjxApplication.getInstance().addActivity(this);
		
		//--------------------初始化顶部标题------------------
		initTopbar();
		
		//------------------提前把assets中的消息html文件拷贝到SD卡------------------
		if(Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)){
			Log.i(TAG, "SD存在");
			
			// A file is copied only when it is missing, so copies already on the card are never
			// overwritten; the asset name doubles as the target file name.
			if (!fileIsExists(path+"2015-8-16.html")) {
				Log.i(TAG, "16bu"+"存在"+!fileIsExists(path+"2015-8-16.html"));
				//不存在，则从assets目录下拷贝
				copyAssetsFiles("2015-8-16.html");
			}
			if (!fileIsExists(path+"2015-12-30.html")) {
				Log.i(TAG, "30bu"+"存在");
				//不存在，则从assets目录下拷贝
				copyAssetsFiles("2015-12-30.html");
			}
			if (!fileIsExists(path+"2015-12-31.html")) {
				Log.i(TAG, "31bu"+"存在");
				//不存在，则从assets目录下拷贝
				copyAssetsFiles("2015-12-31.html");
			}
		}
		
		// 收集各子目录下的html消息文件
		sdDirFile=Environment.getExternalStoragePublicDirectory("Android/data/com.welbelia.svr");
		// The scan below reads the same folder tree the copies were written into.
		urlList = new ArrayList<FileInfo>();
		
		
		File files[];
		try {
			files = sdDirFile.listFiles();
			// listFiles gives null when the root is missing or unreadable, leaving the list empty.
			if(files!=null){
				for(int i = 0; i < files.length; i++){
					// Searches exactly one level below the root; files in deeper folders are not
					// found.
					for (int j = 0; j < files[i].listFiles().length; j++) {
						// Matches "html" anywhere in the name, and replace then strips ".html", so
						// "news.html" shows the time "news".
						if(files[i].listFiles()[j].getName().contains("html")){
							Log.i(TAG, "路径： file://"+files[i].listFiles()[j].getAbsolutePath());
							String path= "file://"+files[i].listFiles()[j].getAbsolutePath();
							String filename=files[i].listFiles()[j].getName();
							FileInfo info = new FileInfo();
							info.setFilePath(path);
							info.setMsgTime(filename.replace(".html", ""));
							urlList.add(info);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		list = (MyListView) findViewById(R.id.list);
		// The adapter gets the list once, with the entries in listing order.
		list.setAdapter(new MsgListViewAdapter(this, urlList));

	}
	//------------------从assets目录下拷贝html文件到SD卡------------------
	private void copyAssetsFiles(String filename) {
		
		// Each level is made with mkdir, which creates a single folder, so the app folder must
		// exist before the message folder inside it can be made.
		File appDir = new File(Environment.getExternalStorageDirectory(),"Android/data/com.welbelia.svr/");
		if (!appDir.exists()) {// 如果所给的文件路径不存在，创建文件路径
			try {
				Log.i(TAG, "在指定的文件夹中创建文件");
				if (appDir.mkdir()) {
					Log.i(TAG, "-----------successful!111");
				} else {
					Log.i(TAG, "-----------failed!111");
				}
			} catch (Exception e) {

			}
		}
		
		File dir = new File(Environment.getExternalStorageDirectory(),"Android/data/com.welbelia.svr/4284925047");
		if (!dir.exists()) {// 如果所给的文件路径不存在，创建文件路径
			try {
				Log.i(TAG, "在指定的文件夹中创建文件");
				if (dir.mkdir()) {
					Log.i(TAG, "-----------successful!");
				} else {
					Log.i(TAG, "-----------failed!");
				}
			} catch (Exception e) {

			}
		}
		
		

		// If the asset is missing, nothing is written and the method returns after logging.
		InputStream in = null;
		try {
			// 通过InputStream指向要加载的assets中的html文件
			in = getAssets().open(filename);
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}

		OutputStream fileOut = null;
		try {
			// 输出流指向SD卡上新建的html文件
			File file= new File(Environment.getExternalStorageDirectory(),"Android/data/com.welbelia.svr/4284925047/"+filename);
			// Creates the target file, or empties it if it exists.
			fileOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Nothing is copied when the file can't be made; the asset is closed again.
			try {
				in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return;
		}
		// Copies in 10240-byte chunks until read returns -1 at the end of the asset.
		byte[] buffer = new byte[10240];
		int length;
		try {
			while ((length = in.read(buffer)) > 0) {
				Log.i(TAG, "length==="+length);
				fileOut.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Flush, output close and input close each have their own try, so one failing step does
		// not skip the later ones.
		try {
			fileOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fileOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same copy as copyAssetsFiles but with a 50240-byte buffer and without creating the folders
	 * first, so it needs the message folder to exist already.
	 */
	private void copyAssetsFiles1(String filename) {
		

		InputStream in = null;
		try {
			// 通过InputStream指向要加载的assets中的html文件
			in = getAssets().open(filename);
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}

		OutputStream fileOut = null;
		try {
			// 输出流指向SD卡上新建的html文件
			File file= new File(Environment.getExternalStorageDirectory(),"Android/data/com.welbelia.svr/4284925047/"+filename);
			fileOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Nothing is copied when the file can't be made; the asset is closed again.
			try {
				in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return;
		}
		byte[] buffer = new byte[50240];
		int length;
		try {
			while ((length = in.read(buffer)) > 0) {
				fileOut.write(buffer, 0, length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fileOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fileOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
    
    
  //---------------------------------初始化顶部信息开始--------------------------------
    
    //顶部标题点击事件
  	private void initTopbar(){
  		
  		// 初始化顶部状态栏
  		ivTopBarMenu = (ImageView) findViewById(R.id.menu);
  		// INVISIBLE hides the icons but keeps their space, so the title keeps its place in the
  		// bar.
  		ivTopBarMenu.setVisibility(View.INVISIBLE);
  		ivTopSetting = (ImageView) findViewById(R.id.top_bar_setting);
  		ivTopSetting.setVisibility(View.INVISIBLE);
  		tvTopBarTitle = (TextView) findViewById(R.id.top_bar_txt);
  		tvTopBarTitle.setText("消息中心");
  		rivTopBarBack = (RoundImageView) findViewById(R.id.top_bar_iv_back);
  		rivTopBarBack.setImageResource(R.drawable.left_arrow);
  		rivTopBarBack.setOnClickListener(new View.OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				// After finish, the previous screen stays still while this one slides out to the
  				// right.
  				finish();
                overridePendingTransition(R.anim.no_move, R.anim.out_to_right);

  			}
  		});
  	}
    
  //---------------------------------初始化顶部信息结束--------------------------------
  	
  	@Override
	public void onBackPressed() {
		// System Back gets the same slide-out as the top-bar arrow.
		super.onBackPressed();
		overridePendingTransition(R.anim.no_move, R.anim.out_to_right);
	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	 //判断文件是否存在
	  public boolean fileIsExists(String path)
	  {
	    // Returns true only when the file exists; any exception, such as the NullPointerException
	    // from a null path, counts as absent.
	    try
	    {
	      File f=new File(path);
	      if(!f.exists())
	      {
	        return false;
	      }

	    }
	    catch (Exception e)
	    {
	      return false;
	    }

	    return true;
	  }


}
