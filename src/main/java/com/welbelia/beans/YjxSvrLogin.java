/*
 * Carries the phone number, the code the user typed (pwd), and the channel and push ids as plain
 * get/set pairs; one object serves both requests.
 */
package com.welbelia.beans;

/**
 * Body of the code request (1004) and of the login (1002).
 */
public class YjxSvrLogin {
	private String tel;
	// 验证码
	private String pwd;
	private String channelid;
	private String jpushid;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public String getJpushid() {
		return jpushid;
	}

	public void setJpushid(String jpushid) {
		this.jpushid = jpushid;
	}
}
