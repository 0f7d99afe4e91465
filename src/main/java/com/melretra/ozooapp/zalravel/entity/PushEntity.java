/*
 * Holds three String values, dcid, loginname and pushtype, each with its own getter and setter and
 * each null until set.
 */
package com.melretra.ozooapp.zalravel.entity;

public class PushEntity {
	String dcid;
	String loginname;
	String pushtype;
	
	
	public String getDcid() {
		return dcid;
	}
	public void setDcid(String dcid) {
		this.dcid = dcid;
	}
	public String getLoginname() {
		return loginname;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public String getPushtype() {
		return pushtype;
	}
	public void setPushtype(String pushtype) {
		this.pushtype = pushtype;
	}
}
