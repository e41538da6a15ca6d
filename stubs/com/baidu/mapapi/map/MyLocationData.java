// Stand-in for Baidu's MyLocationData: the user's location as shown on the map.
package com.baidu.mapapi.map;

public class MyLocationData {
	double latitude, longitude;
	float accuracy, direction;

	public static class Builder {
		private final MyLocationData data = new MyLocationData();

		public Builder accuracy(float accuracy) {
			data.accuracy = accuracy;
			return this;
		}

		public Builder direction(float direction) {
			data.direction = direction;
			return this;
		}

		public Builder latitude(double latitude) {
			data.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			data.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return data;
		}
	}
}
