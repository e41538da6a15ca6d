/*
 * Decodes a scanned string in three stages: FirstDeCode strips marker characters, DoubleDeCode
 * Base64-decodes that result, and ThreeDeCode parses it as an integer and adds 2015. Each stage
 * calls the one before it, so every input must pass the first stage.
 */
package com.zbar.lib;

import android.util.Base64;

public class DeCodeQR {
	
	//一次解码
	public static String FirstDeCode(String result){
		//W://///W/!?TISRA==*+1+*+12+**MTI+*+*1-*+TISR==*==ISRAB-
		String after_falseFlag = result.substring(result.lastIndexOf("?")+1);
		// Keeps indexes 0, 2-3, 5-6 and 8 onward of the text after the last '?', dropping indexes
		// 1, 4 and 7; text shorter than eight characters throws StringIndexOutOfBoundsException.
		// With no '?', lastIndexOf gives -1 and the whole string is used.
		String first = after_falseFlag.substring(0, 1);
		String second = after_falseFlag.substring(2, 4);
		String third= after_falseFlag.substring(5, 7);
		String lastFlag= after_falseFlag.substring(8, after_falseFlag.length());
		return first+second+third+lastFlag;
	}
	//二次解码
	public static String DoubleDeCode(String result){
	  
		byte[] key = Base64.decode(FirstDeCode(result), Base64.DEFAULT);  
		return new String(key);
		
	}
	
	//获得防伪码
	public static String ThreeDeCode(String result){
		String code = DoubleDeCode(result);
		// Throws NumberFormatException unless the decoded text is a plain integer within int
		// range.
		int code_next = Integer.parseInt(code);
		return (code_next+2015)+"";
	}
}
