/*
 * Stores and loads the user's name and sex as strings in one private SharedPreferences file,
 * opening the file through the given context on every call. Each getter returns "0" when its key
 * has never been saved.
 */
package com.welbelia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写本地的偏好设置文件中的内容
 */
public class PreferenceUtil {

	/**
	 * All values live in the private preferences file welbelia_sharedata.
	 */
	private Context context;
	
	public PreferenceUtil(Context context){
		this.context=context;
	}
	
	public String getUserName(){
		//读取本地的值
		SharedPreferences pref=context.getSharedPreferences("welbelia_sharedata", Context.MODE_PRIVATE);
		return pref.getString("username", "0");
	}
	
	public void saveUserName(String username){
		//存入本地的值
		SharedPreferences sp=context.getSharedPreferences("welbelia_sharedata", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sp.edit();
		edit.putString("username", username);
		// commit writes to disk synchronously on the calling thread, and its success result is
		// ignored.
		edit.commit();
	}
	
	public String getSex(){
		//读取本地的值
		SharedPreferences pref=context.getSharedPreferences("welbelia_sharedata", Context.MODE_PRIVATE);
		return pref.getString("usersex", "0");
	}
	
	public void saveSex(String sexstr){
		//存入本地的值
		SharedPreferences sp=context.getSharedPreferences("welbelia_sharedata", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sp.edit();
		edit.putString("usersex", sexstr);
		edit.commit();
	}
}
