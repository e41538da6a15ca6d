package com.welbelia.beans;

/**
 * EventBus event posted after an order has been placed.
 */
public class FirstEvent {
	private String msg;

	public FirstEvent(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
