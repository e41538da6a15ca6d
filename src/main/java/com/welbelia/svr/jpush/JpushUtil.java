package com.welbelia.svr.jpush;

public class JpushUtil {

	/**
	 * True for null and for text that is only blanks.
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
