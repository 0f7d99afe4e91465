/*
 * Mutable holder of fifteen public strings and one Bitmap; most have plain getters and setters,
 * but two getters supply defaults. getStrbirthday falls back from strbirthday to birthday, and
 * getAge turns a null age into "0", so readers of those getters see different values than direct
 * field reads.
 */
package com.melretra.ozooapp.zalravel.entity;

import android.graphics.Bitmap;

public class UserEntity {
    public String username;
    public String innumber;
    public String mobile;
    /**
     * Has no accessor in this class, so only direct field access reaches it; getStrbirthday does
     * not consult it.
     */
    public String birth;
    public String age;
    public String idname;
    public String idtypename;
    public String idtype;
    public String strsex;
    public String straddress;
    public String headimg;
    /**
     * Has no getter or setter of its own and is read only as the fallback in getStrbirthday, so it
     * must be set as a public field.
     */
    public String birthday;
    public String strbirthday;
    public String strloginname;
    public String strwalletmoney;

    public String getStrwalletmoney() {
        return strwalletmoney;
    }

    public void setStrwalletmoney(String strwalletmoney) {
        this.strwalletmoney = strwalletmoney;
    }

    /**
     * Kept alongside the headimg string but set independently; updating one never updates the
     * other.
     */
    public Bitmap headBmp;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public Bitmap getHeadBmp() {
        return headBmp;
    }

    public void setHeadBmp(Bitmap headBmp) {
        this.headBmp = headBmp;
    }

    public String getStrsex() {
        return strsex;
    }

    public void setStrsex(String strsex) {
        this.strsex = strsex;
    }

    public String getStraddress() {
        return straddress;
    }

    public void setStraddress(String straddress) {
        this.straddress = straddress;
    }

    /**
     * Returns strbirthday unless it is null, then birthday: with strbirthday null and birthday
     * "1990-01-01" the result is "1990-01-01"; an empty strbirthday is not null and is returned as
     * is; both null gives null.
     */
    public String getStrbirthday(){
        return strbirthday!=null?strbirthday:birthday;
    }

    /**
     * Only writes strbirthday; birthday is left alone, so setting null here brings the fallback
     * back into effect.
     */
    public void setStrbirthday(String strbirthday) {
        this.strbirthday = strbirthday;
    }


    public String getStrloginname() {
        return strloginname;
    }

    public void setStrloginname(String strloginname) {
        this.strloginname = strloginname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInnumber() {
        return innumber;
    }

    public void setInnumber(String innumber) {
        this.innumber = innumber;
    }

    public String getIdtype() {
            return idtype;
    }

    public void setIdtype(String idtype) {
            this.idtype = idtype;
    }
    /**
     * Accessor spelled IdName while the field is idname.
     */
    public String getIdName() {
        return idname;
    }

    public void setIdName(String idname) {
        this.idname = idname;
    }
    /**
     * Accessor spelled IdtypeName while the field is idtypename.
     */
    public String getIdtypeName() {
        return idtypename;
    }

    public void setIdtypeName(String idtypename) {
        this.idtypename = idtypename;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    public void setAge(String age){
        this.age = age;
    }

    /**
     * Returns "0" when age is null, so this getter never yields null; an empty string is passed
     * through unchanged, and a direct read of the public field still sees null.
     */
    public String getAge() {
        return this.age==null?"0":age;
    }
}
