// Stands in for Baidu's LocationClient: gives one fix of the stand-in device's place, read from the
// JVM properties location.latitude, location.longitude, location.province, location.city,
// location.citycode and location.address (defaults: 广州市越秀区).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final LocationClientOption option;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context, LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Delivers one fix to the listeners on the main looper, unless stop() comes first.
	 */
	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = new BDLocation();
				location.latitude = Double.parseDouble(System.getProperty("location.latitude", "23.129163"));
				location.longitude = Double.parseDouble(System.getProperty("location.longitude", "113.264435"));
				if (option.isNeedAddress) {
					location.province = System.getProperty("location.province", "广东省");
					location.city = System.getProperty("location.city", "广州市");
					location.cityCode = System.getProperty("location.citycode", "020");
					location.addrStr = System.getProperty("location.address", "广东省广州市越秀区");
				}
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}
}
