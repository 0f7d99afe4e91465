/*
 * Mutable value holder for a date string, two int counters and several string fields. Each getter
 * returns its field exactly as set, and nothing ties the two counters together, so a remaining
 * count above the total is not rejected.
 */
package com.melretra.ozooapp.zalravel.entity;

public class DoctorDateEntity {
    String strmecname;
    String strvisitscounts;
    String doctorOfDate;//就诊时间
    /**
     * Package-private int, so an unset count reads 0 rather than null.
     */
    int orderingCount;//挂号总数
    int surplusorderingCount;//挂号剩余总数
    String mecid;
    /**
     * Public fields with no getters or setters, so callers read and write them directly; both
     * start null.
     */
    public String strdoctorprice,strisfree;


    public String getStrmecname() {
        return strmecname;
    }

    public String getStrvisitscounts() {
        return strvisitscounts;
    }

    public void setStrvisitscounts(String strvisitscounts) {
        this.strvisitscounts = strvisitscounts;
    }

    public void setStrmecname(String strmecname) {
        this.strmecname = strmecname;
    }

    public String getDoctorOfDate() {
        return doctorOfDate;
    }

    public void setDoctorOfDate(String doctorOfDate) {
        this.doctorOfDate = doctorOfDate;
    }

    public int getOrderingCount() {
        return orderingCount;
    }

    public void setOrderingCount(int orderingCount) {
        this.orderingCount = orderingCount;
    }

    public int getSurplusorderingCount() {
        return surplusorderingCount;
    }

    public void setSurplusorderingCount(int surplusorderingCount) {
        this.surplusorderingCount = surplusorderingCount;
    }

    public String getMecid() {
        return mecid;
    }

    public void setMecid(String mecid) {
        this.mecid = mecid;
    }

}
