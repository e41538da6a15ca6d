// Stand-in for Baidu location's BDLocation: a fix and its address parts (null when unknown).
package com.baidu.location;

public class BDLocation {
	double latitude, longitude;
	float radius;
	String district, street, streetNumber;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The fix's accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNumber() {
		return streetNumber;
	}
}
