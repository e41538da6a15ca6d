/*
 * Result holder with a numeric code and a message, read from JSON text with fastjson or written
 * back to JSON.
 */
package com.welbelia.beans;

import com.alibaba.fastjson.JSON;

public class ReturnInfo {
	
	/**
	 * 返回码0成功，-1失败，或其它返回码
	 */
	private int code = 0;
	/**
	 * 返回附带消息
	 */
	private String msg = "";
	
	public ReturnInfo() {
		// Starts at -1, overriding the field initializer of 0, so a bare instance reads as failed.
		this.code = -1;
		this.msg = "";
	}
	
	public ReturnInfo(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public static ReturnInfo getReturnInfo(String text) {
		// Kept as the result when parsing throws.
		ReturnInfo rt = new ReturnInfo(-1, "解析文本异常");
		try {
			rt = JSON.parseObject(text, ReturnInfo.class);
		}
		catch(Exception ex) {
			System.out.println(text + "  解析到ReturnInfo失败");
		}
		return rt;
	}
	public static void main(String[] args) {
		ReturnInfo r = new ReturnInfo();
		System.out.println(JSON.toJSONString(r));
	}
}
