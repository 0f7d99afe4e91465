/*
 * Public-field holder with no accessors; secno is the only int field, defaulting to 0.
 */
package com.melretra.ozooapp.zalravel.entity;

/************************************
 * 名医汇萃实体类
 * 
 ***********************************/
public class MingYiHuiCuiEntity {
	public String icon;	//名医头像
	public String department;	//名医科室(工作单位)
	public String intro;	//名医简介
	public String departid;	
	public int secno;
}
