package com.welbelia.beans;

import java.io.Serializable;

/**
 * A store near the customer, from the yjxstore array of the 2000 reply.
 */
public class YjxStore implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String lat; //纬度
	private String lng; //经度

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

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
}
