/*
 * A started service that takes one location fix from the Baidu client and saves it as the only
 * stored Location row. Each start builds a new high-accuracy client that reports gcj02 coordinates
 * with address details. The first callback stops the client, maps the fix onto a Location,
 * replaces the table contents through LocationDao and then stops the service.
 */
package com.melretra.ozooapp.zalravel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melretra.app.BaseNetwork;

public class LocationService extends Service implements BaseNetwork.NetworkListener {

	public static final int MAIN_LOCATION = 90001;
	public static final int EDIT_USER_LOCATION = 90002;
	public static final int LOCATION_SUCCESS = 90003;
	public static final int LOCATION_FAIL = 90004;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
		final LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);//设置定位模式，高精度
		option.setCoorType("gcj02");//设置返回的定位结果坐标系
		// Requests would repeat every 5000 ms, but the listener stops the client on its first
		// result, so normally one fix is stored per start.
		int span = 5000;
		option.setScanSpan(span);//设置发起定位请求的间隔
		option.setIsNeedAddress(true);//设置需要地址信息
		final LocationClient locationClient = new LocationClient(getApplicationContext(), option);
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// 停止定位
				locationClient.stop();
				Location loc = new Location();
				// A fixed id of 1, together with the deleteAll below, keeps the table at a single
				// row.
				loc.setId(1);
				// The double is turned into text with String.valueOf, so 39.9 is stored as "39.9".
				loc.setLatitude(new StringBuilder(String.valueOf(location.getLatitude())).toString());
				loc.setLongitude(new StringBuilder(String.valueOf(location.getLongitude())).toString());
				loc.setProvince(location.getProvince());
				loc.setAddress(location.getAddrStr());
				loc.setCityCode(location.getCityCode());
				try {
					// Drops the city suffix character; a null city throws inside the try and
					// leaves the city unset.
					loc.setCity(location.getCity().replace("市", ""));
				} catch (Exception e) {
					
				}
				LocationDao dao = new LocationDao(getApplicationContext());
				dao.deleteAll();
				dao.insert(loc);
				Log.e("actionlog", "定位结束 : " + loc.toString());
				// Ends the service once the fix is saved.
				stopSelf();
			}
		});
		locationClient.start();
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		
	}
	
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
	}

}
