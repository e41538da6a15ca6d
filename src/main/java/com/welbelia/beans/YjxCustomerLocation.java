package com.welbelia.beans;

/**
 * Body of the nearby-workers request (2000): the customer's point and the chosen service.
 */
public class YjxCustomerLocation {
	private String lat; //纬度
	private String lng; //经度
	private String serviceid;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getServiceid() {
		return serviceid;
	}

	public void setServiceid(String serviceid) {
		this.serviceid = serviceid;
	}
}
