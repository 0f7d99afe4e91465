/*
 * Serializable holder for one time slot's strings: start, end, time, counts, price, ordering date
 * and HosName. All values stay as text, and the getters and setters do no parsing or validation.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class DoctorDateTimeEntity implements Serializable{
    /**
     * Fixed stream id: Java serialization compares it when reading an object back, so changing it
     * makes objects written earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1l;
    String starttime;
    String endtime;
    String visitsCounts;
    String time; //挂号就诊时间
    String doctorprice;
    /**
     * Held as a String rather than a number, so callers must parse it before doing arithmetic and
     * handle null or non-numeric text.
     */
    String originalCounts; //医生可预约剩余数量
    String orderingdate;//中医助预约的时分秒
    /**
     * Reads HosName, which is declared further down the class; Java methods may use fields
     * declared after them.
     */
    public String getHosName() {
        return HosName;
    }
    public void setHosName(String hosName) {
        HosName = hosName;
    }
    public String getOrderingdate() {
        return orderingdate;
    }
    public void setOrderingdate(String orderingdate) {
        this.orderingdate = orderingdate;
    }
    String HosName;//中医助预约的医院名
    /**
     * Static accessor for the serialization id; it does not depend on any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    public String getStarttime() {
        return starttime;
    }
    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
    public String getEndtime() {
        return endtime;
    }
    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public String getOriginalCounts() {
        return originalCounts;
    }
    public void setOriginalCounts(String originalCounts) {
        this.originalCounts = originalCounts;
    }
    public String getVisitsCounts() {
        return visitsCounts;
    }
    public void setVisitsCounts(String visitsCounts) {
        this.visitsCounts = visitsCounts;
    }
    public String getDoctorprice() {
        return doctorprice;
    }
    public void setDoctorprice(String doctorprice) {
        this.doctorprice = doctorprice;
    }
}
