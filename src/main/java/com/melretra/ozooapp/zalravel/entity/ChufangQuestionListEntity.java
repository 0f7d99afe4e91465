/*
 * Holds one entry of a user's question list as package-private fields with getter and setter
 * pairs, and is Serializable so a whole entry can be written into a Bundle or Intent extra. The
 * comment status is the only int field, so it defaults to 0 where the strings default to null; the
 * read flag is a string holding "0" or "1".
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

/**
 * 处方用户问题列表实体
 *  
 */
public class ChufangQuestionListEntity implements Serializable{

	/**
	 * An explicit version id, so the serialized form does not depend on the compiler-computed
	 * default; getSerialversionuid returns this constant.
	 */
	private static final long serialVersionUID = 1L;
    String strdcid;                  //主键id
    /**
     * An int despite the str prefix; when never set it reads 0, which getStrcommentstatus returns
     * as is.
     */
    int strcommentstatus;            //提问的状态
	
    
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

	/**
	 * Static, so it belongs to the class rather than to an entry and only exposes the constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Stored as text, so compare with "0" or "1" strings; any other value passes through
	 * unchecked.
	 */
	String strisuserreaded;          //已读的标识,0表示未读,1表示已读
    String strdoctorphoto;           //医生的头像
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

	String strreplytime;          //恢复时间
    String strquessiontype;       //问题的类型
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

	String strdoctorid;              //医生的id
    String strreplycommenId;         //评论id
    String strreplycomment;          //评论
    String strcommenttype;           //评论的类型
    String strcommentcontent;        //提问的内容
    String strcreatetime;            //创建时间
    String strusername;              //用户名称
    String struserip;                //用户ip
    String strmobile;                //用户手机号


}
