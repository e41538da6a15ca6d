// Stand-in for Baidu location's LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
	boolean needAddress;
	int scanSpan;

	/** No effect: the fix is whatever android.location.LocationManager last had. */
	public void setOpenGps(boolean openGps) {
	}

	/** No effect: coordinates are passed on as LocationManager gives them. */
	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	/** Milliseconds between fixes; below 1000 there is one fix per start. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
