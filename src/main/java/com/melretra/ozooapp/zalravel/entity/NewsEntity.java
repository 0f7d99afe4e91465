/*
 * News item that holds the article fields in public members and three comment fields in private
 * ones; it implements Serializable with a fixed version number.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

//健康资讯实体类
public class NewsEntity implements Serializable {
	/**
	 * Fixed, so adding or removing fields does not by itself make earlier serialized items
	 * unreadable.
	 */
	private static final long serialVersionUID = 1L;
	public String id;//资讯id
	public String title;//资讯标题
	public String description;//资讯描述
	public String litpic;//资讯图片
	public String messagecount;//评论数
	public String shareurl;//分享链接
	public String content;//资讯内容（Base64 编码的 HTML）
	public String type;//医馆id
	private String strdcid;
	private String strcommentcontent;
	private String strcommenttitle;

	public String getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public void setStrdcid(String strdcid) {
		this.strdcid = strdcid;
	}

	public void setStrcommentcontent(String strcommentcontent) {
		this.strcommentcontent = strcommentcontent;
	}

	public String getStrcommenttitle() {
		return strcommenttitle;
	}

	public void setStrcommenttitle(String strcommenttitle) {
		this.strcommenttitle = strcommenttitle;
	}
}
