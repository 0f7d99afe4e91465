/*
 * Plain mutable holder of two ints and five strings, each with a getter and setter that store and
 * return the value as given. Unset ints read 0 and unset strings read null.
 */
package com.melretra.ozooapp.zalravel.entity;

public class UpdataEntity {
    /**
     * A primitive int, so an unset value reads 0 and cannot be told apart from an explicit 0.
     */
    int versionid;
    /**
     * Also a primitive int defaulting to 0; callers comparing it to a code receive 0 when nothing
     * was set.
     */
    int type;
    String returnurl;
    String updatedate;
    String updatestatus;
    String strupdatecontent;
    String strversionname;

    public int getVersionid() {
        return versionid;
    }

    public void setVersionid(int versionid) {
        this.versionid = versionid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    public String getUpdatestatus() {
        return updatestatus;
    }

    public void setUpdatestatus(String updatestatus) {
        this.updatestatus = updatestatus;
    }

    public String getStrupdatecontent() {
        return strupdatecontent;
    }

    public void setStrupdatecontent(String strupdatecontent) {
        this.strupdatecontent = strupdatecontent;
    }

    public String getStrversionname() {
        return strversionname;
    }

    public void setStrversionname(String strversionname) {
        this.strversionname = strversionname;
    }
}
