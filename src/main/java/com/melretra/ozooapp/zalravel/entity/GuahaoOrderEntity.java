/*
 * Carries one record between whatever fills it and whatever reads it, as a bag of strings with no
 * logic of its own. Every value is held as a String, including the start, end and create times,
 * the date, the price, diffminute and the strIs... fields, so any parsing, comparison or
 * arithmetic is left to callers. Most fields are package-private behind a getter and setter pair.
 * strMessage, idcard and idtype are public with no accessors, so they are read and written
 * directly. No field has an initializer, so each starts null until set.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class GuahaoOrderEntity implements Serializable {
	/**
	 * Fixed at 1L so instances written with Java serialization can be read back. Changing this
	 * value, or changing the fields incompatibly, makes reading older serialized instances fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	String doctorid;
	String mecid;
	String mecname;
	String doctorname;
	String strOrderingid;
	String strStarttime;
	String strEndtime;
	String strUsername;
	String strSex;
	String strMobile;
	String strIscomein;
	String strOrderingcomein;
	String strNote;
	String orderingdate;
	String strIspay;
	String strIsmember;
	String strOperid;
	String strCreatetime;
	/**
	 * Stored as text like the time fields, not as a number. Code that needs minutes must parse it
	 * and handle null or non-numeric text itself.
	 */
	String diffminute;
	/**
	 * Public and without an accessor, unlike the fields around it, so it is only reached by direct
	 * field access.
	 */
	public String strMessage;
	String title;
	String straddress;
	String strdepartment;
	String strdoctorphoto;
	String strdoctorprice;
	String serveruser;
	/**
	 * idcard and idtype have no getters or setters. Code that copies this bean only through its
	 * accessors leaves them out.
	 */
	public String idcard;
	public String idtype;
	String strsufferertype;
    
	public String getStrsufferertype() {
		return strsufferertype;
	}
	public void setStrsufferertype(String strsufferertype) {
		this.strsufferertype = strsufferertype;
	}
	public String getDiffminute() {
		return diffminute;
	}
	public void setDiffminute(String diffminute) {
		this.diffminute = diffminute;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getStrdepartment() {
		return strdepartment;
	}
	public void setStrdepartment(String strdepartment) {
		this.strdepartment = strdepartment;
	}
	public String getStraddress() {
		return straddress;
	}
	public void setStraddress(String straddress) {
		this.straddress = straddress;
	}
	public String getStrdoctorphoto() {
		return strdoctorphoto;
	}
	public void setStrdoctorphoto(String strdoctorphoto) {
		this.strdoctorphoto = strdoctorphoto;
	}
	public String getStrIscomein() {
		return strIscomein;
	}
	public void setStrIscomein(String strIscomein) {
		this.strIscomein = strIscomein;
	}
	public String getStrdoctorprice() {
		return strdoctorprice;
	}
	public void setStrdoctorprice(String strdoctorprice) {
		this.strdoctorprice = strdoctorprice;
	}
	public String getDoctorid() {
		return doctorid;
	}
	public void setDoctorid(String doctorid) {
		this.doctorid = doctorid;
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
	public String getDoctorname() {
		return doctorname;
	}
	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}
	
	public String getStrOrderingid() {
		return strOrderingid;
	}
	public void setStrOrderingid(String strOrderingid) {
		this.strOrderingid = strOrderingid;
	}
	public String getStrStarttime() {
		return strStarttime;
	}
	public void setStrStarttime(String strStarttime) {
		this.strStarttime = strStarttime;
	}
	public String getStrEndtime() {
		return strEndtime;
	}
	public void setStrEndtime(String strEndtime) {
		this.strEndtime = strEndtime;
	}
	public String getStrUsername() {
		return strUsername;
	}
	public void setStrUsername(String strUsername) {
		this.strUsername = strUsername;
	}
	public String getServeruser() {
		return serveruser;
	}
	public void setServeruser(String serveruser) {
		this.serveruser = serveruser;
	}
	public String getOrderingdate() {
		return orderingdate;
	}
	public void setOrderingdate(String orderingdate) {
		this.orderingdate = orderingdate;
	}
	public String getStrMobile() {
		return strMobile;
	}
	public void setStrMobile(String strMobile) {
		this.strMobile = strMobile;
	}
	public String getStrSex() {
		return strSex;
	}
	public void setStrSex(String strSex) {
		this.strSex = strSex;
	}
	public String getStrIspay() {
		return strIspay;
	}
	public void setStrIspay(String strIspay) {
		this.strIspay = strIspay;
	}
	public String getStrIsmember() {
		return strIsmember;
	}
	public void setStrIsmember(String strIsmember) {
		this.strIsmember = strIsmember;
	}
	public String getStrOrderingcomein() {
		return strOrderingcomein;
	}
	public void setStrOrderingcomein(String strOrderingcomein) {
		this.strOrderingcomein = strOrderingcomein;
	}
	public String getStrOperid() {
		return strOperid;
	}
	public void setStrOperid(String strOperid) {
		this.strOperid = strOperid;
	}
	public String getStrCreatetime() {
		return strCreatetime;
	}
	public void setStrCreatetime(String strCreatetime) {
		this.strCreatetime = strCreatetime;
	}
	public String getStrNote() {
		return strNote;
	}
	public void setStrNote(String strNote) {
		this.strNote = strNote;
	}
	/**
	 * Static, so it returns the class constant 1L and says nothing about any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}	
	
}
