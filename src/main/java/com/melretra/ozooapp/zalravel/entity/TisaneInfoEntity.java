/*
 * Bare holder of five public strings with no accessors, read and written directly.
 */
package com.melretra.ozooapp.zalravel.entity;

public class TisaneInfoEntity {
    public String strcitycode;
    public String strcommcode;
    public String stritemcode;
    public String stritemcls;
    public String strretprice;
}
