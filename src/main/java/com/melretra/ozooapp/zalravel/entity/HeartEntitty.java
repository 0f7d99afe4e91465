/*
 * Groups string values for one record under getter and setter pairs, with no logic and no
 * Serializable marker. The first block of fields, loginname through status, and the str-prefixed
 * block, strfitphoto through strgiftid, are independent. For example, giftid and strgiftid are
 * separate fields with separate accessors, so setting one leaves the other null.
 */
package com.melretra.ozooapp.zalravel.entity;

public class HeartEntitty {
	
	String loginname;
	String doctorid;
	String giftid;
	/**
	 * Kept as a String, so callers parse it before any arithmetic and must cope with null.
	 */
	String goodscount;
	String greetings;
	String account;
	String status;
	
	String strfitphoto;
	String strfitmoney;
	String strgiftname;
	String strgiftid;
	

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getStrgiftid() {
		return strgiftid;
	}
	public void setStrgiftid(String strgiftid) {
		this.strgiftid = strgiftid;
	}
	public String getStrgiftname() {
		return strgiftname;
	}
	public void setStrgiftname(String strgiftname) {
		this.strgiftname = strgiftname;
	}
	public String getStrfitmoney() {
		return strfitmoney;
	}
	public void setStrfitmoney(String strfitmoney) {
		this.strfitmoney = strfitmoney;
	}
	public String getStrfitphoto() {
		return strfitphoto;
	}
	public void setStrfitphoto(String strfitphoto) {
		this.strfitphoto = strfitphoto;
	}
	public String getGiftid() {
		return giftid;
	}
	public void setGiftid(String giftid) {
		this.giftid = giftid;
	}
	public String getDoctorid() {
		return doctorid;
	}
	public void setDoctorid(String doctorid) {
		this.doctorid = doctorid;
	}
	public String getGoodscount() {
		return goodscount;
	}
	public void setGoodscount(String goodscount) {
		this.goodscount = goodscount;
	}
	public String getGreetings() {
		return greetings;
	}
	public void setGreetings(String greetings) {
		this.greetings = greetings;
	}
	public String getLoginname() {
		return loginname;
	}
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}	
}
