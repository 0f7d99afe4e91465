/*
 * Mutable holder for the fields of one booking request, mostly behind getters and setters, with
 * every value kept as text. Nothing checks the fields against each other, such as endtime coming
 * after starttime, and nothing fills defaults. Callers must set each field they need; unset ones
 * stay null.
 */
package com.melretra.ozooapp.zalravel.entity;

public class GuaHaoEntity {
	String mecid;//医院id
	/**
	 * Public and without accessors, unlike the other fields, so it is set directly on the
	 * instance.
	 */
	public String idtype;
	/**
	 * Capitalised name; its accessors are getIDcard and setIDcard, and the setter's parameter
	 * iDcard differs from it only in case.
	 */
	String IDcard;
	String username;
	String doctorid;//医生id
	String cardstatus;//是否需要就诊卡状态
	String orderingdate;//预约日期
	String starttime;//开始时间
	String endtime;//结束时间
	String mobile;
	String sex;
	String age;
	String uuid;
	String orderingtype;//预约类型
	String orderingcomein;//预约挂号id
	/**
	 * A String, not a boolean, so which values count as yes depends on whoever reads it; it starts
	 * null.
	 */
	String isSendSms;//是否发短信
	

	public String getIDcard() {
		return IDcard;
	}

	public void setIDcard(String iDcard) {
		IDcard = iDcard;
	}

	public String getOrderingtype() {
		return orderingtype;
	}

	public void setOrderingtype(String orderingtype) {
		this.orderingtype = orderingtype;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * The parameter name differs from the field, so the assignment needs no this prefix.
	 */
	public void setSex(String pStrSex) {
		sex = pStrSex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String pStrAge) {
		age = pStrAge;
	}

	public String getOrderingdate() {
		return orderingdate;
	}

	public void setOrderingdate(String orderingdate) {
		this.orderingdate = orderingdate;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getMecid() {
		return mecid;
	}

	public void setMecid(String mecid) {
		this.mecid = mecid;
	}

	public String getDoctorid() {
		return doctorid;
	}

	public void setDoctorid(String doctorid) {
		this.doctorid = doctorid;
	}

	public String getUuid() {
		return uuid;
	}

	/**
	 * Stored as given; nothing here generates or checks the value.
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getCardstatus() {
		return cardstatus;
	}

	public void setCardstatus(String cardstatus) {
		this.cardstatus = cardstatus;
	}

	public String getOrderingcomein() {
		return orderingcomein;
	}

	public void setOrderingcomein(String orderingcomein) {
		this.orderingcomein = orderingcomein;
	}

	public String getIsSendSms() {
		return isSendSms;
	}

	public void setIsSendSms(String isSendSms) {
		this.isSendSms = isSendSms;
	}

}
