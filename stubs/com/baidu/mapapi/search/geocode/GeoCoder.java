// Stand-in for Baidu's GeoCoder: looks the city and address up through android.location.Geocoder
// and answers on the main thread.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Releases the listener; a destroyed GeoCoder answers nothing more. */
	public void destroy() {
		listener = null;
	}

	/** Answers RESULT_NOT_FOUND when the Geocoder finds nothing or fails. */
	public boolean geocode(GeoCodeOption option) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Geocoder(SDKInitializer.getContext()).getFromLocationName(option.city + option.address, 1,
				new Geocoder.GeocodeListener() {
					@Override
					public void onGeocode(List<Address> addresses) {
						answer(main, addresses.isEmpty() ? null : addresses.get(0));
					}

					@Override
					public void onError(String message) {
						answer(main, null);
					}
				});
		return true;
	}

	private void answer(Handler main, Address found) {
		final GeoCodeResult result = new GeoCodeResult();
		if (found == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.error = SearchResult.ERRORNO.NO_ERROR;
			result.location = new LatLng(found.getLatitude(), found.getLongitude());
		}
		main.post(() -> {
			if (listener != null) {
				listener.onGetGeoCodeResult(result);
			}
		});
	}
}
