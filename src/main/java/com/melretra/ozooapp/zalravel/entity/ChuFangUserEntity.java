package com.melretra.ozooapp.zalravel.entity;

/**
 * Birth date, sex and mobile are stored as given, with no parsing or checks.
 */
public class ChuFangUserEntity {

	String strSex;
	String strUserName;
	String strBirth;
	String strmobile;
	public String getStrmobile() {
		return strmobile;
	}
	public void setStrmobile(String strmobile) {
		this.strmobile = strmobile;
	}
	public String getStrUserName() {
		return strUserName;
	}
	public void setStrUserName(String strUserName) {
		this.strUserName = strUserName;
	}
	public String getStrBirth() {
		return strBirth;
	}
	public void setStrBirth(String strBirth) {
		this.strBirth = strBirth;
	}
	public String getStrSex() {
		return strSex;
	}
	public void setStrSex(String strSex) {
		this.strSex = strSex;
	}


}
