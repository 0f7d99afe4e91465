/*
 * Serializable record made only of public string fields with no accessors, so callers read and
 * write the fields directly and every field starts null.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class DoctorInfoEntity implements Serializable{
    private static final long serialVersionUID = 1L;
    public String doctorid;
    public String title;
    public String expertise;
    public String doctorname;
    public String doctorprice;
    public String strconsultprice;
    /**
     * strmecname, mecsname and strMecName are separate fields; none falls back to another here.
     */
    public String strmecname;
    public String mecsname;
    public String doctornote;
    public String mecid;
    public String departments;
    public String strisconsult;
    public String visits_counts;
    public String originalunit;
    public String attenddate;
    public String starttime;
    public String strdoctorphoto;
    public String strMecName;
    

}
