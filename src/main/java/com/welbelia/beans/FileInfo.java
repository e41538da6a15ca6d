/*
 * Holds a file path and its message time as strings; both stay null until set.
 */
package com.welbelia.beans;

public class FileInfo {
	// 文件路径
	String filePath;
	
	// 文件时间
	String msgTime;

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}
}
