/*
 * Pair of id and content strings, both starting empty, whose setters return the instance for
 * chaining.
 */
package com.welbelia.beans;

public class YjxSearchAutoData {
	// 具体要显示的内容
	private String id;
	// 对应的订单号 或 备注等需要携带的内容
	private String content;

	public YjxSearchAutoData() {
		super();
		id = "";
		content = "";
	}
	
	public String getId() {
		return id;
	}

	/**
	 * Returns this so calls chain.
	 */
	public YjxSearchAutoData setId(String id) {
		this.id = id;
		return this;
	}

	public String getContent() {
		return content;
	}

	public YjxSearchAutoData setContent(String content) {
		this.content = content;
		return this;
	}
}
