/*
 * Plain mutable holder for four strings, each a public field that also has a getter and setter;
 * reading or writing through either route touches the same field, and every value starts null.
 */
package com.melretra.ozooapp.zalravel.entity;

public class RecdateEntity {
    public String strchrgflag;
    public String strpaystatus;
    public String strrecipeType;

    public String getStrchrgflag() {
        return strchrgflag;
    }

    public void setStrchrgflag(String strchrgflag) {
        this.strchrgflag = strchrgflag;
    }

    public String getStrrecipeType() {
        return strrecipeType;
    }

    public void setStrrecipeType(String strrecipeType) {
        this.strrecipeType = strrecipeType;
    }

    public String getStrpaystatus() {
        return strpaystatus;
    }

    public void setStrpaystatus(String strpaystatus) {
        this.strpaystatus = strpaystatus;
    }

    public String getStrRecDate() {
        return strRecDate;
    }

    public void setStrRecDate(String strRecDate) {
        this.strRecDate = strRecDate;
    }

    /**
     * Declared after its accessors; Java resolves fields regardless of where they are declared, so
     * the getter and setter above use it.
     */
    public String strRecDate;

}
