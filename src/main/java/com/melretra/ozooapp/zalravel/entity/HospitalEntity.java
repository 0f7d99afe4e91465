/*
 * Holds one record as nine String fields, each reached through a getter and setter pair and each
 * null until set. strCity and strCityName are separate fields, and nothing keeps them in step, so
 * a caller that sets one must set the other itself. The class is not Serializable, so it cannot go
 * where Java serialization is required.
 */
package com.melretra.ozooapp.zalravel.entity;

public class HospitalEntity {
	String status;
	String mecid;
	String mecname;
	String mecnameAB;
	String mecaddress;
	String mecphone;
	String strCity;
	String strCityName;
	String time;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}



	public String getStrCityName() {
		return strCityName;
	}
	public void setStrCityName(String strCityName) {
		this.strCityName = strCityName;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getStrCity() {
		return strCity;
	}
	public void setStrCity(String strCity) {
		this.strCity = strCity;
	}
	public String getMecid() {
		return mecid;
	}
	public void setMecid(String mecid) {
		this.mecid = mecid;
	}
	public String getMecname() {
		return mecname;
	}
	public void setMecname(String mecname) {
		this.mecname = mecname;
	}
	public String getMecnameAB() {
		return mecnameAB;
	}
	public void setMecnameAB(String mecnameAB) {
		this.mecnameAB = mecnameAB;
	}
	public String getMecaddress() {
		return mecaddress;
	}
	public void setMecaddress(String mecaddress) {
		this.mecaddress = mecaddress;
	}
	public String getMecphone() {
		return mecphone;
	}
	public void setMecphone(String mecphone) {
		this.mecphone = mecphone;
	}
	
}
