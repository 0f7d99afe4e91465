/*
 * Serializable record of ten public string fields with no accessors. age and birthday are separate
 * strings, and nothing keeps them consistent.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class Family implements Serializable {
    private static final long serialVersionUID = 1L;
    public String createtime;
    public String username;
    public String loginname;
    public String idtype;
    public String idcard;
    public String address;
    public String age;
    public String birthday;
    public String mobile;
    public String sex;
}
