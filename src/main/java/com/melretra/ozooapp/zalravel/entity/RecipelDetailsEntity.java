/*
 * Serializable record of many string values, a days string and a selection flag, each with public
 * accessors, plus two public strings without accessors. Because it implements Serializable, every
 * non-static field is written to and read back from Java object streams, so adding a field changes
 * what travels with the object.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class RecipelDetailsEntity implements Serializable {
    /**
     * Public and without getter or setter, so callers reach these directly; they are serialized
     * like the other fields.
     */
    public String strCityName;
    public String strCityCode;
    /**
     * Fixed at 1L, so streams written before a field was added still load, with the new field left
     * at its default; changing this value makes older streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;//序列化
    /**
     * Twenty package-private strings, so classes in the same package can read them without the
     * accessors; each starts null.
     */
    String strRecNo, strGroupNo, strCommCode, strItemCode, strItemName,
            strClass, strDosage, strQty, strSmallQty, strTotal,
            strPrice, strDireName, strFlag, strSmallUnit, strDoseUnit,
             strDrName, strstandard,strCyc,strTimes,strfryname;
    String days;
    /**
     * A primitive, so it defaults to false and never reads as null, unlike the strings.
     */
    boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Static and independent of any instance; it only returns the constant 1L.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getStrDireName() {
        return strDireName;
    }

    public void setStrDireName(String strDireName) {
        this.strDireName = strDireName;
    }

    public String getStrSmallUnit() {
        return strSmallUnit;
    }

    public void setStrSmallUnit(String strSmallUnit) {
        this.strSmallUnit = strSmallUnit;
    }

    public String getStrDrName() {
        return strDrName;
    }

    public void setStrDrName(String strDrName) {
        this.strDrName = strDrName;
    }

    public String getStrClass() {
        return strClass;
    }

    public void setStrClass(String strClass) {
        this.strClass = strClass;
    }

    public String getStrRecNo() {
        return strRecNo;
    }

    public void setStrRecNo(String strRecNo) {
        this.strRecNo = strRecNo;
    }

    public String getStrItemName() {
        return strItemName;
    }

    public void setStrItemName(String strItemName) {
        this.strItemName = strItemName;
    }

    public String getStrCommCode() {
        return strCommCode;
    }

    public void setStrCommCode(String strCommCode) {
        this.strCommCode = strCommCode;
    }

    public String getStrGroupNo() {
        return strGroupNo;
    }

    public void setStrGroupNo(String strGroupNo) {
        this.strGroupNo = strGroupNo;
    }

    public String getStrItemCode() {
        return strItemCode;
    }

    public void setStrItemCode(String strItemCode) {
        this.strItemCode = strItemCode;
    }

    public String getStrDosage() {
        return strDosage;
    }

    public void setStrDosage(String strDosage) {
        this.strDosage = strDosage;
    }

    public String getStrQty() {
        return strQty;
    }

    public void setStrQty(String strQty) {
        this.strQty = strQty;
    }

    /**
     * Reads the lowercase field strstandard, so a search for the getter's spelling will not find
     * the field.
     */
    public String getStrStandard() {
        return strstandard;
    }

    /**
     * Parameter and field differ in case, which is why the assignment needs no this qualifier.
     */
    public void setStrStandard(String strStandard) {
        strstandard = strStandard;
    }

    public String getStrSmallQty() {
        return strSmallQty;
    }

    public void setStrSmallQty(String strSmallQty) {
        this.strSmallQty = strSmallQty;
    }

    public String getStrPrice() {
        return strPrice;
    }

    public void setStrPrice(String strPrice) {
        this.strPrice = strPrice;
    }

    public String getStrTotal() {
        return strTotal;
    }

    public void setStrTotal(String strTotal) {
        this.strTotal = strTotal;
    }

    public String getStrFlag() {
        return strFlag;
    }

    public void setStrFlag(String strFlag) {
        this.strFlag = strFlag;
    }

    /**
     * Works on the field days, while the setter's parameter is named strDays.
     */
    public String getDays() {
        return days;
    }

    public void setDays(String strDays) {
        this.days = strDays;
    }
            
    public String getStrDoseUnit() {
        return strDoseUnit;
    }

    public void setStrDoseUnit(String pStrDoseUnit) {
        strDoseUnit = pStrDoseUnit;
    }

    public String getStrCyc() {
        return strCyc;
    }

    public void setStrCyc(String pStrCyc) {
        strCyc = pStrCyc;
    }

    public String getStrTimes() {
        return strTimes;
    }

    public void setStrTimes(String pStrTimes) {
        strTimes = pStrTimes;
    }

    /**
     * Backed by the lowercase field strfryname, which is also what the setter below writes.
     */
    public String getStrFryName() {
        return strfryname;
    }

    public void setStrFryName(String pStrFryName) {
        strfryname = pStrFryName;
    }

}
