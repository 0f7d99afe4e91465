/*
 * Serializable summary of one question as String fields plus an int status, reached only through
 * getter and setter pairs, with no logic of its own. Besides the comment fields it shares with
 * OnlineQuestionDoctor, it carries strisuserreaded, strdoctorphoto, strlongreplytime,
 * strunreadmsgcount, strquessiontype and strconsultprice. All of these are kept as text, so
 * callers parse them.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class QuestionListEntity implements Serializable{
	/**
	 * Kept at 1L; serialized instances can be read back only while this value and the field layout
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	String strdcid;
	String strdoctorid;
	String strreplycommenId;
	String strreplycomment;
	String strcommenttype;
	String strcommentcontent;
	String strcreatetime;
	String strreplytime;
	/**
	 * An int, so it defaults to 0 when never set, while the String fields default to null.
	 */
	int strcommentstatus;
	String strusername;
	String struserip;
	String strisuserreaded;
	String strmobile;
	
	String strdoctorphoto;
	String strlongreplytime;
	String strunreadmsgcount;
	String strquessiontype;
	String strconsultprice;
	
	public String getStrconsultprice() {
		return strconsultprice;
	}

	public void setStrconsultprice(String strconsultprice) {
		this.strconsultprice = strconsultprice;
	}

	public String getStrquessiontype() {
		return strquessiontype;
	}

	public void setStrquessiontype(String strquessiontype) {
		this.strquessiontype = strquessiontype;
	}

	public String getStrdoctorphoto() {
		return strdoctorphoto;
	}

	public void setStrdoctorphoto(String strdoctorphoto) {
		this.strdoctorphoto = strdoctorphoto;
	}

	public int getStrcommentstatus() {
		return strcommentstatus;
	}

	public void setStrcommentstatus(int strcommentstatus) {
		this.strcommentstatus = strcommentstatus;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getStrisuserreaded() {
		return strisuserreaded;
	}

	public void setStrisuserreaded(String strisuserreaded) {
		this.strisuserreaded = strisuserreaded;
	}

	public String getStrreplytime() {
		return strreplytime;
	}

	public void setStrreplytime(String strreplytime) {
		this.strreplytime = strreplytime;
	}

	/**
	 * The accessor name is capitalised differently from the field. Tools that map by JavaBeans
	 * property names see strLongReplyTime, not strlongreplytime.
	 */
	public String getStrLongReplyTime() {
		return strlongreplytime;
	}

	public void setStrLongReplyTime(String strlongreplytime) {
		this.strlongreplytime = strlongreplytime;
	}

	/**
	 * Exposed as the property strUnreadMsgCount. The value stays text, so the caller must parse
	 * the count and handle null.
	 */
	public String getStrUnreadMsgCount() {
		return strunreadmsgcount;
	}

	/**
	 * The parameter name differs from the field, which is why the assignment needs no this
	 * qualifier.
	 */
	public void setStrUnreadMsgCount(String pStrUnreadMsgCount) {
		strunreadmsgcount = pStrUnreadMsgCount;
	}

	public String getStrdcid() {
		return strdcid;
	}

	public void setStrdcid(String strdcid) {
		this.strdcid = strdcid;
	}

	public String getStrdoctorid() {
		return strdoctorid;
	}

	public void setStrdoctorid(String strdoctorid) {
		this.strdoctorid = strdoctorid;
	}

	public String getStrreplycommenId() {
		return strreplycommenId;
	}

	public void setStrreplycommenId(String strreplycommenId) {
		this.strreplycommenId = strreplycommenId;
	}

	public String getStrreplycomment() {
		return strreplycomment;
	}

	public void setStrreplycomment(String strreplycomment) {
		this.strreplycomment = strreplycomment;
	}

	public String getStrcommenttype() {
		return strcommenttype;
	}

	public void setStrcommenttype(String strcommenttype) {
		this.strcommenttype = strcommenttype;
	}

	public String getStrcommentcontent() {
		return strcommentcontent;
	}

	public void setStrcommentcontent(String strcommentcontent) {
		this.strcommentcontent = strcommentcontent;
	}

	public String getStrcreatetime() {
		return strcreatetime;
	}

	public void setStrcreatetime(String strcreatetime) {
		this.strcreatetime = strcreatetime;
	}

	public String getStrusername() {
		return strusername;
	}

	public void setStrusername(String strusername) {
		this.strusername = strusername;
	}

	public String getStruserip() {
		return struserip;
	}

	public void setStruserip(String struserip) {
		this.struserip = struserip;
	}

	public String getStrmobile() {
		return strmobile;
	}

	public void setStrmobile(String strmobile) {
		this.strmobile = strmobile;
	}

	
}
