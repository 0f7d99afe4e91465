/*
 * Plain mutable holder for eleven package-private strings, each with a matching getter and setter
 * that store and return the value unchanged; every field starts null. Two fields differ only by
 * one letter in their prefix and are fully independent.
 */
package com.melretra.ozooapp.zalravel.entity;

public class SuifangEntity {
    /**
     * Separate from stcreatetime further down; each has its own accessor pair, so setting one
     * leaves the other null, and readers must use the same pair the writer filled.
     */
    String strcreatetime;
    String strheadimg;
    String strpublishtype;
    /**
     * Uses the prefix st rather than str, and the accessors follow that spelling exactly, as
     * getStdoctorid and setStdoctorid.
     */
    String stdoctorid;
    String strdoctorname;
    String strdoctorphoto;
    /**
     * Independent of strcreatetime above; getStcreatetime and getStrcreatetime return different
     * fields.
     */
    String stcreatetime;
    String strusername;
    String strmid;
    String strcommentcontent;
    String strloginname;

    public String getStrcreatetime() {
        return strcreatetime;
    }

    public void setStrcreatetime(String strcreatetime) {
        this.strcreatetime = strcreatetime;
    }

    public String getStrheadimg() {
        return strheadimg;
    }

    public void setStrheadimg(String strheadimg) {
        this.strheadimg = strheadimg;
    }

    public String getStrpublishtype() {
        return strpublishtype;
    }

    public void setStrpublishtype(String strpublishtype) {
        this.strpublishtype = strpublishtype;
    }

    public String getStdoctorid() {
        return stdoctorid;
    }

    public void setStdoctorid(String stdoctorid) {
        this.stdoctorid = stdoctorid;
    }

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

    public String getStcreatetime() {
        return stcreatetime;
    }

    public void setStcreatetime(String stcreatetime) {
        this.stcreatetime = stcreatetime;
    }

    public String getStrusername() {
        return strusername;
    }

    public void setStrusername(String strusername) {
        this.strusername = strusername;
    }

    public String getStrmid() {
        return strmid;
    }

    public void setStrmid(String strmid) {
        this.strmid = strmid;
    }

    public String getStrcommentcontent() {
        return strcommentcontent;
    }

    public void setStrcommentcontent(String strcommentcontent) {
        this.strcommentcontent = strcommentcontent;
    }

    public String getStrloginname() {
        return strloginname;
    }

    public void setStrloginname(String strloginname) {
        this.strloginname = strloginname;
    }
}
