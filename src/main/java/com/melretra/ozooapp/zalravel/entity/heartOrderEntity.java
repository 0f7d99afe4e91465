/*
 * Plain mutable holder of ten package-private strings, each with a getter and setter that store
 * and return the value unchanged. Field declarations are interleaved with the accessors; since
 * Java resolves fields regardless of declaration order, this placement has no effect on behaviour.
 * Every value starts null until set.
 */
package com.melretra.ozooapp.zalravel.entity;

public class heartOrderEntity {
    String strcreatetime;
    String strdoctorid;
    /**
     * Kept as a string, so any arithmetic on it needs parsing by the caller, which must handle
     * null and non-numeric text.
     */
    String strgoodscount;
    String strgreetings;
//    赠品礼物

    public String getStrdoctorname() {
        return strdoctorname;
    }

    public void setStrdoctorname(String strdoctorname) {
        this.strdoctorname = strdoctorname;
    }

    public String getStrdoctorphoto() {
        return strdoctorphoto;
    }

    public void setStrdoctorphoto(String strdoctorphoto) {
        this.strdoctorphoto = strdoctorphoto;
    }

    /**
     * Declared after the getter that returns it; member order inside a class does not matter in
     * Java.
     */
    String strdoctorname;

    public String getStrgiftid() {
        return strgiftid;
    }

    public void setStrgiftid(String strgiftid) {
        this.strgiftid = strgiftid;
    }

    String strdoctorphoto;
    String strfitphoto;

    /**
     * Accessor names follow the field spellings exactly, strfiftname here beside strfitmoney and
     * strfitphoto, so searches must use those spellings.
     */
    public String getStrfiftname() {
        return strfiftname;
    }

    public void setStrfiftname(String strfiftname) {
        this.strfiftname = strfiftname;
    }

    /**
     * Stored as a string; converting it to a number is left to the caller.
     */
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

    String strfitmoney;
    String strfiftname;

    /**
     * Declared after the getter and setter for it earlier in the class, which is valid Java.
     */
    String strgiftid;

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
