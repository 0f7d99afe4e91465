/*
 * Serializable holder of five String values, strRecNo, strClass, strDiagName, strRecnoTotalMoney
 * and strNote, each behind a getter and setter and each null until set.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class RecIdEntity implements Serializable{
	private static final long serialVersionUID = 1L;

	String strRecNo;
	String strClass;
	String strDiagName;
	String strRecnoTotalMoney;
	String strNote;
	
	
	
	public String getStrNote() {
		return strNote;
	}
	public void setStrNote(String strNote) {
		this.strNote = strNote;
	}
	public String getStrDiagName() {
		return strDiagName;
	}
	public void setStrDiagName(String strDiagName) {
		this.strDiagName = strDiagName;
	}
	/**
	 * The total is text, not a number, so summing or formatting it means parsing first and
	 * handling null or malformed values.
	 */
	public String getStrRecnoTotalMoney() {
		return strRecnoTotalMoney;
	}
	public void setStrRecnoTotalMoney(String strRecnoTotalMoney) {
		this.strRecnoTotalMoney = strRecnoTotalMoney;
	}
	public String getStrRecNo() {
		return strRecNo;
	}
	public void setStrRecNo(String strRecNo) {
		this.strRecNo = strRecNo;
	}
	public String getStrClass() {
		return strClass;
	}
	public void setStrClass(String strClass) {
		this.strClass = strClass;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	
}
