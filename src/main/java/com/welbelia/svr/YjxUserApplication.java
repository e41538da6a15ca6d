/*
 * Starts process-wide services when the app process is created: JPush push messaging in debug mode
 * and the Universal Image Loader with its default configuration. It also keeps a first-launch flag
 * in memory only, so the flag goes back to true whenever the process restarts.
 */
package com.welbelia.svr;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class YjxUserApplication extends Application {
	private static YjxUserApplication instance=new YjxUserApplication();
	/**
	 * Starts true; only setFirst changes it.
	 */
	private boolean isFirst=true;//首次启动的标识
	
	public static YjxUserApplication getInstance(){
		return instance;
	}
	
    @Override
    public void onCreate() {
    	 JPushInterface.setDebugMode(true); 
         JPushInterface.init(this);  
         super.onCreate();
         ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

	public boolean isFirst() {
		return isFirst;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
    
}
