/*
 * Holds one message or comment record as strings, plus an optional list of picture URLs, a sound
 * value and its strfilesize. Most fields sit behind getter and setter pairs. strcommentstatus,
 * createtime, message, strphoto and strmessagetype are public and can be read or written directly.
 * Pictures can be replaced as a whole through setPicture or appended one at a time through
 * addpicture, and both work on the same list reference.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.util.ArrayList;

public class MessageDetailEntity {

	String strdcid;
	String strdoctorid;
	String strreplycommenId;
	String strreplycomment;
	String strcommenttype;
	String strcommentcontent;
	String strcreatetime;
	/**
	 * A String here, while OnlineQuestionDoctor and QuestionListEntity keep the status as an int,
	 * so code copying between them must convert.
	 */
	public String strcommentstatus;
	String strusername;
	String struserip;
	String strmobile;
	String strreplytime;
	String streplyusertype;
	public String createtime;
	public String message;
	public String strphoto;
	
	/**
	 * Null until setPicture or the first addpicture call, so getPicture can return null and
	 * callers must check before iterating.
	 */
	ArrayList<String> picture;
	String sound;
	
	String strfilesize;//音频大小
	
	
	/**
	 * Creates the list on first use, then appends. Example: on a new instance, calls with a and
	 * then b leave getPicture returning [a, b]. Duplicates are kept, and after setPicture the next
	 * call appends to the list that was passed in.
	 */
	public void addpicture(String url){
		if(picture==null)picture=new ArrayList<String>();
		picture.add(url);
	}
	
	
	public String getStrfilesize() {
		return strfilesize;
	}


	public void setStrfilesize(String strfilesize) {
		this.strfilesize = strfilesize;
	}


	/**
	 * Starts as "0" rather than null, so an unset message type reads as "0".
	 */
	public String strmessagetype="0";

	public String getStrmessagetype() {
		return strmessagetype;
	}
	public void setStrmessagetype(String strmessagetype) {
		this.strmessagetype = strmessagetype;
	}
	public ArrayList<String> getPicture() {
		return picture;
	}
	public void setPicture(ArrayList<String> picture) {
		this.picture = picture;
	}
	public String getSound() {
		return sound;
	}
	public void setSound(String sound) {
		this.sound = sound;
	}
	public String getStreplyusertype() {
		return streplyusertype;
	}
	public void setStreplyusertype(String streplyusertype) {
		this.streplyusertype = streplyusertype;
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
