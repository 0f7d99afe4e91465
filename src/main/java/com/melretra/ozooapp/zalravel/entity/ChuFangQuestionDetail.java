/*
 * Holds one reply or message in a question thread as mostly public string fields alongside getter
 * and setter pairs, plus a lazily created list of picture URLs. Fields can be written directly or
 * through setters, which do the same thing; only picture is package-private. addpicture creates
 * the list on first use and appends, while setPicture swaps in a caller's list, which later
 * addpicture calls then extend.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.util.ArrayList;

/**
 * <p>Title: 问题的回复</p>
 * @ClassName: ChuFangQuestionDetail.java
 */
public class ChuFangQuestionDetail {
	public String strreplytime; //恢复时间
	public String strdcid; //主键id
	public String strdoctorid; //医生唯一标识
	public String streplyusertype; //用户类型
	public String strcommentcontent; //问题回复
	public String strcreatetime; //提问时间
	public String strusername; //用户名称
	public String strmobile; //电话
	public String struserip; //用户IP
	public String strreplycommenId; //评论的id(对应的问题id)
	public String strcommentstatus;//状态
	
	/**
	 * Appends in call order and keeps duplicates; the first call creates the list, so getPicture
	 * returns null only until a picture is added or a list is set.
	 */
	public void addpicture(String picture){
		if(this.picture==null)
			this.picture = new ArrayList<String>();
		this.picture.add(picture);
	}
	public String getStrcommentstatus() {
		return strcommentstatus;
	}

	public void setStrcommentstatus(String strcommentstatus) {
		this.strcommentstatus = strcommentstatus;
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

	public String strreplycomment; //用户的问题
	public String strcommenttype; //用户问题的类型
	public String strphoto;//   文件地址
	public String strmessagetype; //0是文字聊天,1是声音聊天,2是图片聊天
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

	public String getStrmessagetype() {
		return strmessagetype;
	}

	public void setStrmessagetype(String strmessagetype) {
		this.strmessagetype = strmessagetype;
	}

	public String getStrphoto() {
		return strphoto;
	}

	public void setStrphoto(String strphoto) {
		this.strphoto = strphoto;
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

	public ArrayList<String> getPicture() {
		return picture;
	}

	public void setPicture(ArrayList<String> picture) {
		// Stores the given list itself, so later addpicture calls append to that same list and the
		// caller sees the additions.
		this.picture = picture;
	}

	/**
	 * Package-private, unlike every other data field here, so code outside the package reaches it
	 * only through getPicture, setPicture and addpicture.
	 */
	ArrayList<String> picture; //整列的图片地址,整列表示多张图片
	
	public String sound;  //整列

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getStrfilesize() {
		return strfilesize;
	}

	public void setStrfilesize(String strfilesize) {
		this.strfilesize = strfilesize;
	}

	/**
	 * Kept as text like the other fields; nothing here parses or checks the size, and it stays
	 * null until set.
	 */
	public String strfilesize;
	
	
	
}
