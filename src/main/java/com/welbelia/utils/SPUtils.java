package com.welbelia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welbelia.beans.YjxCustomer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

/**
 * The saved user: preferences "base64", key "user", a Base64 string of the Java-serialised
 * YjxCustomer (the store that MainActivity and AboutActivity also use).
 */
public class SPUtils {

	/**
	 * Returns the saved user, or null when none is saved or it can't be read.
	 */
	public static YjxCustomer readUserFromPreferences(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("base64", Context.MODE_PRIVATE);
		String userBase64 = prefs.getString("user", "");
		if ("".equals(userBase64)) {
			return null;
		}
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(
					Base64.decodeBase64(userBase64.getBytes())));
			return (YjxCustomer) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Saves the user; null clears the saved one.
	 */
	public static void saveUserToPreferences(YjxCustomer user, Context context) {
		String userBase64 = "";
		if (user != null) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(user);
				oos.close();
				userBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("base64",
				Context.MODE_PRIVATE).edit();
		editor.putString("user", userBase64);
		editor.commit();
	}
}
