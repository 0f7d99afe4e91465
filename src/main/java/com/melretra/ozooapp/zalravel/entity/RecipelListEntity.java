/*
 * Serializable record of twenty-one package-private strings plus one public string, each with a
 * getter and setter that store and return the value unchanged. Every field is serialized, so
 * objects can be passed through Java object streams, and every value starts null until set.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class RecipelListEntity implements Serializable {
    /**
     * Public yet also reachable through getStrCityName and setStrCityName; both routes read and
     * write this same field.
     */
    public String strCityName;
    /**
     * Fixed at 1L, so streams written before a field was added still load, with the new field left
     * at its default; changing it breaks loading of older streams.
     */
    private static final long serialVersionUID = 1L;//序列化
    /**
     * Package-private, so code in the same package may read these without the accessors; note that
     * queueState does not follow the str prefix used by the rest.
     */
    String strRegNo, strFeeCode, strName,
            strRecDate, strDrName, strDiagName,
            strQty, strMecName,
            strchrgflag, strBirth, strreplycomment,
            strMecId, queueState, strDoctorImg,
            strtotalmoney, stracreate,
             strpaystatus,
            strrecipeType,strcreatetime,strreplytime,strcommentcontent;

    public String getStrcommentcontent() {
        return strcommentcontent;
    }

    public void setStrcommentcontent(String strcommentcontent) {
        this.strcommentcontent = strcommentcontent;
    }

    /**
     * The accessor pair is named StrQueueStatus but reads and writes the field queueState, so a
     * search by accessor name will not find the field.
     */
    public String getStrQueueStatus() {
        return queueState;
    }

    public void setStrQueueStatus(String pStrQueueStatus) {
        queueState = pStrQueueStatus;
    }

    public String getStrcreatetime() {
        return strcreatetime;
    }

    public void setStrcreatetime(String strcreatetime) {
        this.strcreatetime = strcreatetime;
    }

    public String getStrreplytime() {
        return strreplytime;
    }

    public void setStrreplytime(String strreplytime) {
        this.strreplytime = strreplytime;
    }

    public String getStrpaystatus() {
        return strpaystatus;
    }

    public void setStrpaystatus(String strpaystatus) {
        this.strpaystatus = strpaystatus;
    }

    public String getStrrecipeType() {
        return strrecipeType;
    }

    public void setStrrecipeType(String strrecipeType) {
        this.strrecipeType = strrecipeType;
    }

    public String getStracreate() {
        return stracreate;
    }

    public void setStracreate(String stracreate) {
        this.stracreate = stracreate;
    }

    public String getStrMecName() {
        return strMecName;
    }

    public void setStrMecName(String strMecName) {
        this.strMecName = strMecName;
    }

    public String getStrtotalmoney() {
        return strtotalmoney;
    }

    public void setStrtotalmoney(String strtotalmoney) {
        this.strtotalmoney = strtotalmoney;
    }

    public String getStrDoctorImg() {
        return strDoctorImg;
    }

    public void setStrDoctorImg(String strDoctorImg) {
        this.strDoctorImg = strDoctorImg;
    }

    public String getStrBirth() {
        return strBirth;
    }

    public void setStrBirth(String strBirth) {
        this.strBirth = strBirth;
    }

    public String getStrFeeCode() {
        return strFeeCode;
    }

    public void setStrFeeCode(String strFeeCode) {
        this.strFeeCode = strFeeCode;
    }

    public String getStrMecId() {
        return strMecId;
    }

    public void setStrMecId(String strMecId) {
        this.strMecId = strMecId;
    }

    public String getStrDrName() {
        return strDrName;
    }

    public void setStrDrName(String strDrName) {
        this.strDrName = strDrName;
    }

    /**
     * Static; it returns the constant 1L whatever the instance holds.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getStrreplycomment() {
        return strreplycomment;
    }

    public void setStrreplycomment(String strreplycomment) {
        this.strreplycomment = strreplycomment;
    }

    public String getStrRegNo() {
        return strRegNo;
    }

    public void setStrRegNo(String strRegNo) {
        this.strRegNo = strRegNo;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrDiagName() {
        return strDiagName;
    }

    public void setStrDiagName(String strDiagName) {
        this.strDiagName = strDiagName;
    }

    public String getStrchrgflag() {
        return strchrgflag;
    }

    public void setStrchrgflag(String strchrgflag) {
        this.strchrgflag = strchrgflag;
    }

    public String getStrRecDate() {
        return strRecDate;
    }

    public void setStrRecDate(String strRecDate) {
        this.strRecDate = strRecDate;
    }

    public String getStrQty() {
        return strQty;
    }

    /**
     * Uses a parameter with a p prefix, so no this qualifier is needed; the value is stored as
     * given.
     */
    public void setStrQty(String pStrQty) {
        strQty = pStrQty;
    }

    public String getStrCityName() {
        return strCityName;
    }

    /**
     * Same target as a direct write to the public strCityName field.
     */
    public void setStrCityName(String pStrCityName) {
        strCityName = pStrCityName;
    }

}
