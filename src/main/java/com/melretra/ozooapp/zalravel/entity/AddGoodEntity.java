/*
 * Holds the three strings for following a doctor: the doctor id, the user's phone-number login
 * name and the user's IP, each with a plain getter and setter.
 */
package com.melretra.ozooapp.zalravel.entity;

public class AddGoodEntity {
    String doctorid;                 //关注医生的id
    String loginname;                // 用户手机号
    String userip;                   //用户IP

    public String getDoctorid() {
        return doctorid;
    }

    public void setDoctorid(String doctorid) {
        this.doctorid = doctorid;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getUserip() {
        return userip;
    }

    public void setUserip(String userip) {
        this.userip = userip;
    }
}
