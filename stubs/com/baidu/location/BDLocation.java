// Stands in for Baidu's BDLocation: one location fix with its address.
package com.baidu.location;

public class BDLocation {

	double latitude;
	double longitude;
	String province;
	String city;
	String cityCode;
	String addrStr;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
