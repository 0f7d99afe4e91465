/*
 * Serializable holder of six String values about a doctor, each behind a getter and setter and
 * each null until set. The block comment below the constant names what each field holds.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class QuestionUserInfo implements Serializable{
	/**
	 * Uses 2L, not the 1L of the other entities here. It must stay 2L for previously serialized
	 * instances of this class to be read back.
	 */
	private static final long serialVersionUID = 2L;

/*	问医展示信息
title：医生职位
doctorphoto:医生头像
doctorname:医生姓名
mecid:所在医院ID
mecname:所在医院name
department:所在科室
*/
	String strtitle;
	String strdoctorphoto;
	String strdoctorname;
	String strmecid;
	String strmecname;
	String strdepartment;
	
	public String getStrdepartment() {
		return strdepartment;
	}
	public void setStrdepartment(String strdepartment) {
		this.strdepartment = strdepartment;
	}
	public String getStrmecid() {
		return strmecid;
	}
	public void setStrmecid(String strmecid) {
		this.strmecid = strmecid;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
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
	public String getStrmecname() {
		return strmecname;
	}
	public void setStrmecname(String strmecname) {
		this.strmecname = strmecname;
	}
	public String getStrdoctorphoto() {
		return strdoctorphoto;
	}
	public void setStrdoctorphoto(String strdoctorphoto) {
		this.strdoctorphoto = strdoctorphoto;
	}
	
	
}
