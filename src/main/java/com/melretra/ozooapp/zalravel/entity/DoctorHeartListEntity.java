/*
 * Plain mutable holder for ten string fields describing one list entry, from strloginname through
 * strcreatetime. Each getter returns exactly what its setter stored, with no parsing, trimming or
 * defaults. Nothing links one field to another.
 */
package com.melretra.ozooapp.zalravel.entity;

public class DoctorHeartListEntity {
    String strloginname;
    String strheadimg;
    String strgiftid;
    String strfiftname;
    String strfitmoney;//礼物总费用
    /**
     * None of these fields has an initial value, so unset ones are null, not empty, and display
     * code must handle null.
     */
    String strfitphoto;
    String strdoctorid;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller, and a null or non-numeric
     * value must be handled there.
     */
    String strgoodscount;
    String strgreetings;
    /**
     * Stored as raw text with no date format enforced, so sorting or comparing by it depends on
     * the format the source supplies.
     */
    String strcreatetime;
    public String getStrloginname() {
        return strloginname;
    }
    public void setStrloginname(String strloginname) {
        this.strloginname = strloginname;
    }
    public String getStrheadimg() {
        return strheadimg;
    }
    public void setStrheadimg(String strheadimg) {
        this.strheadimg = strheadimg;
    }
    public String getStrgiftid() {
        return strgiftid;
    }
    public void setStrgiftid(String strgiftid) {
        this.strgiftid = strgiftid;
    }
    public String getStrfiftname() {
        return strfiftname;
    }
    public void setStrfiftname(String strfiftname) {
        this.strfiftname = strfiftname;
    }
    public String getStrfitmoney() {
        return strfitmoney;
    }
    public void setStrfitmoney(String strfitmoney) {
        this.strfitmoney = strfitmoney;
    }
    public String getStrfitphoto() {
        return strfitphoto;
    }
    public void setStrfitphoto(String strfitphoto) {
        this.strfitphoto = strfitphoto;
    }
    public String getStrdoctorid() {
        return strdoctorid;
    }
    public void setStrdoctorid(String strdoctorid) {
        this.strdoctorid = strdoctorid;
    }
    public String getStrgoodscount() {
        return strgoodscount;
    }
    public void setStrgoodscount(String strgoodscount) {
        this.strgoodscount = strgoodscount;
    }
    public String getStrgreetings() {
        return strgreetings;
    }
    public void setStrgreetings(String strgreetings) {
        this.strgreetings = strgreetings;
    }
    public String getStrcreatetime() {
        return strcreatetime;
    }
    public void setStrcreatetime(String strcreatetime) {
        this.strcreatetime = strcreatetime;
    }
    
}
