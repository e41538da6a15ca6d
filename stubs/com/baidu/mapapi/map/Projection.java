// Stand-in for Baidu's Projection: a linear mapping between degrees and view pixels around the map
// centre (the origin until a centre is set), 256 px for 360 degrees at zoom 0.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	public Point toScreenLocation(LatLng point) {
		double s = scale();
		return new Point((int) Math.round(map.view.getWidth() / 2.0 + (point.longitude - centerLng()) * s),
				(int) Math.round(map.view.getHeight() / 2.0 - (point.latitude - centerLat()) * s));
	}

	public LatLng fromScreenLocation(Point point) {
		double s = scale();
		return new LatLng(centerLat() - (point.y - map.view.getHeight() / 2.0) / s,
				centerLng() + (point.x - map.view.getWidth() / 2.0) / s);
	}

	private double scale() {
		return 256 / 360.0 * Math.pow(2, map.zoom);
	}

	private double centerLat() {
		return map.center == null ? 0 : map.center.latitude;
	}

	private double centerLng() {
		return map.center == null ? 0 : map.center.longitude;
	}
}
