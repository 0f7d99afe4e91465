/*
 * Plain mutable holder for six strings, each kept in a package-private field behind a matching
 * getter and setter that store and return the value as given; nothing is checked or converted, so
 * every value stays null until set.
 */
package com.melretra.ozooapp.zalravel.entity;

public class RecipeinfoEntity {
        String strdirecode;
        String stroralcode;
        String stroralname;

    public String getStrdirename() {
        return strdirename;
    }

    public void setStrdirename(String strdirename) {
        this.strdirename = strdirename;
    }

    String strdirename;

    public String getStrZQty() {
        return strZQty;
    }

    public void setStrZQty(String strZQty) {
        this.strZQty = strZQty;
    }

    String strZQty;
    public String getStrQty() {
            return strQty;
    }

    /**
     * Assigns through a differently named parameter, so no this qualifier is needed; the argument
     * replaces strQty exactly as passed.
     */
    public void setStrQty(String pStrQty) {
        strQty = pStrQty;
    }

    String strQty;

    public String getStrdirecode() {
            return strdirecode;
    }

    public void setStrdirecode(String strdirecode) {
            this.strdirecode = strdirecode;
    }

    public String getStroralcode() {
            return stroralcode;
    }

    public void setStroralcode(String stroralcode) {
            this.stroralcode = stroralcode;
    }

    public String getStroralname() {
            return stroralname;
    }

    public void setStroralname(String stroralname) {
            this.stroralname = stroralname;
    }
}
