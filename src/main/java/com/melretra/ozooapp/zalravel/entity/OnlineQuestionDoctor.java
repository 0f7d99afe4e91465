/*
 * Holds one question or reply record as String fields plus an int status, each behind a getter and
 * setter pair, with no other logic and no Serializable marker. Its first thirteen field names
 * match those of MessageDetailEntity, but the status here is an int rather than a String.
 */
package com.melretra.ozooapp.zalravel.entity;

public class OnlineQuestionDoctor {
	String strdcid;
	String strdoctorid;
	String strreplycommenId;
	String strreplycomment;
	String strcommenttype;
	String strcommentcontent;
	String strcreatetime;
	/**
	 * A primitive int, so an instance never given a status reports 0 rather than null, and that
	 * cannot be told apart from an explicit 0.
	 */
	int strcommentstatus;
	String strusername;
	String struserip;
	String strmobile;
	String strreplytime;
	String streplyusertype;
	
	/**
	 * The only field not shared with MessageDetailEntity; like the other strings it starts null.
	 */
	String strheadimg;
	
	public String getStrheadimg() {
		return strheadimg;
	}


	public void setStrheadimg(String strheadimg) {
		this.strheadimg = strheadimg;
	}


	public String getStreplyusertype() {
		return streplyusertype;
	}


	public void setStreplyusertype(String streplyusertype) {
		this.streplyusertype = streplyusertype;
	}


	public int getStrcommentstatus() {
		return strcommentstatus;
	}


	/**
	 * Takes an int, so status values held as text elsewhere must be parsed before they are set
	 * here.
	 */
	public void setStrcommentstatus(int strcommentstatus) {
		this.strcommentstatus = strcommentstatus;
	}


	public String getStrreplytime() {
		return strreplytime;
	}


	public void setStrreplytime(String strreplytime) {
		this.strreplytime = strreplytime;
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
