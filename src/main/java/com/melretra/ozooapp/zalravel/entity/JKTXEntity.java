/*
 * Serializable holder of seven String values, with a getter and setter for each and no other
 * behaviour. createtime and laudcount are text, so any date handling or counting falls to callers.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class JKTXEntity implements Serializable{
	/**
	 * Kept at 1L so serialized instances stay readable; changing it stops older streams from being
	 * read.
	 */
	private static final long serialVersionUID = 1L;
	String mid;
	String createtime;
	String message;
	String strdoctorname;
	String strtitle;
	String laudcount;
	String litpic;
	
	public String getLitpic() {
		return litpic;
	}
	public void setLitpic(String litpic) {
		this.litpic = litpic;
	}
	/**
	 * Returns the stored text as it is, not a number, and null if it was never set.
	 */
	public String getLaudcount() {
		return laudcount;
	}
	public void setLaudcount(String laudcount) {
		this.laudcount = laudcount;
	}
	public String getStrdoctorname() {
		return strdoctorname;
	}
	public void setStrdoctorname(String strdoctorname) {
		this.strdoctorname = strdoctorname;
	}
	public String getStrtitle() {
		return strtitle;
	}
	public void setStrtitle(String strtitle) {
		this.strtitle = strtitle;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}	
	

}
