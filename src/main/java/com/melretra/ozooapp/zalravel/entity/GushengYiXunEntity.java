package com.melretra.ozooapp.zalravel.entity;

//谷盛易讯实体类
public class GushengYiXunEntity {
	
	/**
	 * Public fields with no accessors. The read count is text, not a number.
	 */
	public String id;//资讯id
	public String messagecount;	//资讯阅读量
	public String senddate;	//发送时间
	public String title;  	//资讯标题
	public String description;	//资讯描述
	public String litpic; 	//资讯图片
}
