/*
 * Serializable holder of four string fields, read and written through getters and setters with no
 * checks.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class FavNewsEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * All four fields start as empty strings, so getters return "" rather than null until a setter
     * stores another value, which can be null.
     */
    String strtitle = "";
    String strmessage = "";
    String strmid = "";
    String strcollecttype = "";
    

    public String getStrtitle() {
        return strtitle;
    }

    public void setStrtitle(String strtitle) {
        this.strtitle = strtitle;
    }

    public String getStrmessage() {
        return strmessage;
    }

    public void setStrmessage(String strmessage) {
        this.strmessage = strmessage;
    }

    public String getStrmid() {
        return strmid;
    }

    public void setStrmid(String strmid) {
        this.strmid = strmid;
    }


    public String getStrcollecttype() {
        return strcollecttype;
    }

    public void setStrcollecttype(String strcollecttype) {
        this.strcollecttype = strcollecttype;
    }
}
