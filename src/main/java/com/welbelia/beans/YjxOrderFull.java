package com.welbelia.beans;

import java.util.ArrayList;

public class YjxOrderFull {
	private YjxOrder order;
	private ArrayList<YjxOrderDetail> selectServices;
	/**
	 * Both fields start non-null, so a fresh instance has an empty service list.
	 */
	public YjxOrderFull() {
		order = new YjxOrder();
		selectServices = new ArrayList<YjxOrderDetail>();
	}
	/**
	 * @return the order
	 */
	public YjxOrder getOrder() {
		return order;
	}
	/**
	 * @param order the order to set
	 */
	public void setOrder(YjxOrder order) {
		this.order = order;
	}
	/**
	 * @return the selectServices
	 */
	public ArrayList<YjxOrderDetail> getSelectServices() {
		// This returns the stored list itself, so adding to it changes this object.
		return selectServices;
	}
	/**
	 * @param selectServices the selectServices to set
	 */
	public void setSelectServices(ArrayList<YjxOrderDetail> selectServices) {
		// The given list is stored as is, and null is accepted.
		this.selectServices = selectServices;
	}
}
