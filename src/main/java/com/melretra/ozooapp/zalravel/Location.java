/*
 * Plain data holder for one location result; every value, coordinates included, is stored as a
 * string, and toString lists every field on one line.
 */
package com.melretra.ozooapp.zalravel;

/**
 * 定位结果，存于 Location 表（见 LocationTable）
 */
public class Location {

	private long id;
	/**
	 * Kept as text; the chat location screen parses it with Double.parseDouble, so it must hold a
	 * plain number.
	 */
	private String Latitude;
	private String Longitude;
	private String Province;
	private String City;
	private String CityCode;
	/**
	 * The address shown on the location screen and sent with the location message.
	 */
	private String Address;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLatitude() {
		return Latitude;
	}

	public void setLatitude(String latitude) {
		Latitude = latitude;
	}

	public String getLongitude() {
		return Longitude;
	}

	public void setLongitude(String longitude) {
		Longitude = longitude;
	}

	public String getProvince() {
		return Province;
	}

	public void setProvince(String province) {
		Province = province;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	@Override
	public String toString() {
		return "Location [id=" + id + ", Latitude=" + Latitude + ", Longitude=" + Longitude
				+ ", Province=" + Province + ", City=" + City + ", CityCode=" + CityCode
				+ ", Address=" + Address + "]";
	}
}
