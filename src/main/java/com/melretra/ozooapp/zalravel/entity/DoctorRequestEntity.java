/*
 * Mutable holder for one query's parameters: mecid, deportment, citycode, doctortype, doctorname
 * and an int sort type. The string fields start null.
 */
package com.melretra.ozooapp.zalravel.entity;

public class DoctorRequestEntity {
    String mecid;
    String deportment;//科室名称
    String citycode;
    String doctortype;//推荐推荐医生名医
    String doctorname;//关注搜索医生名字
    public int getSeqtype() {
        return seqtype;
    }

    public void setSeqtype(int seqtype) {
        this.seqtype = seqtype;
    }

    /**
     * Defaults to 1 rather than 0, so a request built without calling setSeqtype still carries
     * sort type 1. It is declared after its accessors, which Java allows.
     */
    int seqtype = 1; //排序类型
    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getMecid() {
        return mecid;
    }

    public void setMecid(String mecid) {
        this.mecid = mecid;
    }

    public String getDeportment() {
        return deportment;
    }

    public void setDeportment(String deportment) {
        this.deportment = deportment;
    }

    public String getDoctorname() {
        return doctorname;
    }

    public void setDoctorname(String doctorname) {
        this.doctorname = doctorname;
    }

    public String getDoctortype() {
        return doctortype;
    }

    public void setDoctortype(String doctortype) {
        this.doctortype = doctortype;
    }

}
