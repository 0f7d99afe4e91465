/*
 * Carries a doctor record as six package-private strings (strmecid, doctor code, city code, name,
 * title and department), reached only through getter and setter pairs with no checks.
 */
package com.melretra.ozooapp.zalravel.entity;

public class ChuFangDoctorEntity {

	/**
	 * No field has an initial value, so every getter returns null until its setter runs.
	 */
	String strmecid;
	String strdrcode;
	String strcitycode;
	String strDoctorName;
	String strTitle;
	String strDepartment;
	public String getStrdrcode() {
		return strdrcode;
	}
	public void setStrdrcode(String strdrcode) {
		this.strdrcode = strdrcode;
	}
	public String getStrmecid() {
		return strmecid;
	}
	public void setStrmecid(String strmecid) {
		this.strmecid = strmecid;
	}
	public String getStrcitycode() {
		return strcitycode;
	}
	public void setStrcitycode(String strcitycode) {
		this.strcitycode = strcitycode;
	}
	public String getStrDoctorName() {
		return strDoctorName;
	}
	public void setStrDoctorName(String strDoctorName) {
		this.strDoctorName = strDoctorName;
	}
	public String getStrTitle() {
		return strTitle;
	}
	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}
	public String getStrDepartment() {
		return strDepartment;
	}
	public void setStrDepartment(String strDepartment) {
		this.strDepartment = strDepartment;
	}
}
