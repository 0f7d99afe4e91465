/*
 * Carries one record of seventeen package-private strings, among them registration number, patient
 * name, sex, birth, diagnosis, strMecId and strMecName, department, doctor name and image, record
 * date, fee code, two money totals, reply text and a delivery flag. Every field is read and
 * written only through its getter and setter, which store the value as given, so amounts and dates
 * stay as text and nothing here converts or checks them.
 */
package com.melretra.ozooapp.zalravel.entity;

public class ChuFangZiXunEntity {

	/**
	 * No constructor sets any field, so each getter returns null until its setter runs.
	 */
	String strRegNo;
	String strName;
	String strSex;
	String strDiagName;
	String strMecId;
	String strMecName;
	String strDeptName;
	String strDrName;
	String strRecDate;
	String strBirth;
	String strtotalmoney; //当日的消费信息
	String strreplycomment; //问题回复
	/**
	 * Kept as a string, so callers compare against "0" or "1" as text; any other value passes
	 * through unchecked.
	 */
	String strchrgflag;  // 0表示未送货,1表示已送货
	String strChrgNoTotalMoney; //处方的总价
	String stracreate;
	public String getStracreate() {
		return stracreate;
	}

	public void setStracreate(String stracreate) {
		this.stracreate = stracreate;
	}

	public String getStrMecName() {
		return strMecName;
	}

	public void setStrMecName(String strMecName) {
		this.strMecName = strMecName;
	}

	public String getStrChrgNoTotalMoney() {
		return strChrgNoTotalMoney;
	}

	public void setStrChrgNoTotalMoney(String strChrgNoTotalMoney) {
		this.strChrgNoTotalMoney = strChrgNoTotalMoney;
	}

	public String getStrchrgflag() {
		return strchrgflag;
	}

	public void setStrchrgflag(String strchrgflag) {
		this.strchrgflag = strchrgflag;
	}

	public String getStrreplycomment() {
		return strreplycomment;
	}

	public void setStrreplycomment(String strreplycomment) {
		this.strreplycomment = strreplycomment;
	}

	public String getStrtotalmoney() {
		return strtotalmoney;
	}

	public void setStrtotalmoney(String strtotalmoney) {
		this.strtotalmoney = strtotalmoney;
	}

	public String getStrDoctorImg() {
		return strDoctorImg;
	}

	public void setStrDoctorImg(String strDoctorImg) {
		this.strDoctorImg = strDoctorImg;
	}

	/**
	 * Declared between accessors, which Java allows; like the rest it is null until its setter
	 * runs.
	 */
	String strDoctorImg;
	String strFeeCode;
	
	public String getStrRegNo() {
		return strRegNo;
	}

	public void setStrRegNo(String strRegNo) {
		this.strRegNo = strRegNo;
	}

	public String getStrName() {
		return strName;
	}

	public void setStrName(String strName) {
		this.strName = strName;
	}

	public String getStrDiagName() {
		return strDiagName;
	}

	public void setStrDiagName(String strDiagName) {
		this.strDiagName = strDiagName;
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

	public String getStrFeeCode() {
		return strFeeCode;
	}

	public void setStrFeeCode(String strFeeCode) {
		this.strFeeCode = strFeeCode;
	}

	public String getStrMecId() {
		return strMecId;
	}

	public void setStrMecId(String strMecId) {
		this.strMecId = strMecId;
	}

	public String getStrDrName() {
		return strDrName;
	}

	public void setStrDrName(String strDrName) {
		this.strDrName = strDrName;
	}

	public String getStrDeptName() {
		return strDeptName;
	}

	public void setStrDeptName(String strDeptName) {
		this.strDeptName = strDeptName;
	}

	public String getStrRecDate() {
		return strRecDate;
	}

	public void setStrRecDate(String strRecDate) {
		this.strRecDate = strRecDate;
	}




}
