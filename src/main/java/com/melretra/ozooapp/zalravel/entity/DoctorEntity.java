/*
 * Serializable doctor record that keeps several parallel fields under differently spelled names,
 * so a value is found whichever one a source fills. Each setter writes one field, while several
 * getters merge the parallel fields. The title getters try three fields in order, getMecid prefers
 * mecid over strmecid, the price getter falls back to a two-space string and the name getter falls
 * back to an empty string. The photo getter joins two fields. Callers should read through these
 * getters, not the fields, to get the merged value.
 */
package com.melretra.ozooapp.zalravel.entity;

import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

import java.io.Serializable;

public class DoctorEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    String doctorId;
    String doctorName;
    String doctorTitle;
    String attenddate;
    /**
     * Starts as an empty string, as does doctorPhoto below, so getDoctorPhoto yields "" while
     * neither is set; a field set to null would add the text "null".
     */
    String doctorphoto = "";//私有医生照片
    String doctorprice;
    String expertise;
    String doctornote;
    String departments;
    String mecid;
    String title;
    String strtitle;
    /**
     * doctorPhoto differs from doctorphoto above only in case; they are separate fields, and
     * getDoctorPhoto joins them.
     */
    String strmecid, strDoctorPrice, strLaudcount, strhosadd, mecaddress, straddress, doctorPhoto = "";
    String strAddress, strMecName, strIsfocus, strisfree;
    String strDoctorName;
    String strExpertise;
    /**
     * Public with no accessor, so it is read and written directly and starts null.
     */
    public String has_scheduling;
    String strmecname;
    String strvisitscounts,originalunit,strisconsult,strconsultprice;

    public String getStrisconsult() {
        return strisconsult;
    }
    public void setStrisconsult(String strisconsult) {
        this.strisconsult = strisconsult;
    }
    public String getStrconsultprice() {
        return strconsultprice;
    }
    public void setStrconsultprice(String strconsultprice) {
        this.strconsultprice = strconsultprice;
    }
    public String getStrvisitscounts() {
        return strvisitscounts;
    }

    public void setStrvisitscounts(String strvisitscounts) {
        this.strvisitscounts = strvisitscounts;
    }

    public String getOriginalunit() {
        return originalunit;
    }

    public void setOriginalunit(String originalunit) {
        this.originalunit = originalunit;
    }

    /**
     * Prefers strmecname and returns strMecName only when strmecname is null, so the result may
     * still be null. An empty strmecname is returned as is, since only null is checked.
     */
    public String getStrmecname() {
        return strmecname == null ?strMecName:strmecname;
    }

    public void setStrmecname(String strmecname) {
        this.strmecname = strmecname;
    }

    public String getStrLaudcount() {
        return strLaudcount;
    }

    public String getStrmecid() {
        return strmecid;
    }

    public void setStrmecid(String strmecid) {
        this.strmecid = strmecid;
    }

    /**
     * Returns strDoctorPrice alone; getDoctorprice is the one that merges both price fields.
     */
    public String getStrDoctorPrice() {
        return strDoctorPrice;
    }

    public void setStrDoctorPrice(String strDoctorPrice) {
        this.strDoctorPrice = strDoctorPrice;
    }

    public void setStrLaudcount(String strLaudcount) {
        this.strLaudcount = strLaudcount;
    }

    public String getStrhosadd() {
        return strhosadd;
    }

    public void setStrhosadd(String strhosadd) {
        this.strhosadd = strhosadd;
    }

    public String getMecaddress() {
        return mecaddress;
    }

    public void setMecaddress(String mecaddress) {
        this.mecaddress = mecaddress;
    }

    public String getStraddress() {
        return straddress;
    }

    public void setStraddress(String straddress) {
        this.straddress = straddress;
    }

    /**
     * Concatenates doctorphoto then doctorPhoto. With both at their initial "" the result is "".
     * With doctorphoto "a.jpg" and doctorPhoto "", it is "a.jpg". If both are set, the two strings
     * run together with no separator.
     */
    public String getDoctorPhoto() {
        return doctorphoto + doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }

    /**
     * Returns the first non-null of doctorTitle, title and strtitle, else null. An empty
     * doctorTitle still wins over a non-empty title because only null is checked. getTitle uses
     * the same order, so the two getters always return the same value.
     */
    public String getDoctorTitle() {
        if (doctorTitle != null) {
            return doctorTitle;
        } else if (title != null) {
            return title;
        } else if (strtitle != null) {
            return strtitle;
        } else {
            return null;
        }
    }

    /**
     * Writes only doctorTitle, which then overrides title and strtitle in both title getters.
     */
    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public String getStrMecName() {
        return strMecName;
    }

    /**
     * strMecName is also what getStrmecname returns when strmecname is null.
     */
    public void setStrMecName(String strMecName) {
        this.strMecName = strMecName;
    }

    public String getStrIsfocus() {
        return strIsfocus;
    }

    public void setStrIsfocus(String strIsfocus) {
        this.strIsfocus = strIsfocus;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Same lookup as getDoctorTitle, so it can return doctorTitle rather than the value passed to
     * setTitle.
     */
    public String getTitle() {
        if (doctorTitle != null) {
            return doctorTitle;
        } else if (title != null) {
            return title;
        } else if (strtitle != null) {
            return strtitle;
        } else {
            return null;
        }
    }

    /**
     * Stores title, which getTitle returns only while doctorTitle is null.
     */
    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * mecid wins whenever it is non-null, and strmecid is used only when mecid is null. For
     * example, mecid null and strmecid "7" gives "7"; with both set, mecid is returned.
     */
    public String getMecid() {
        if (strmecid == null) {
            return this.mecid;
        } else if (mecid == null) {
            return strmecid;
        } else {
            return this.mecid;
        }
    }

    /**
     * Sets mecid, which then takes priority over strmecid in getMecid.
     */
    public void setMecid(String mecid) {
        this.mecid = mecid;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        // Never returns null. Tries doctorName, then strDoctorName, each checked with
        // ZalraVelUtils.isNotEmpty, and otherwise returns "".
        if (ZalraVelUtils.isNotEmpty(doctorName)) {
            return doctorName;
        } else if (ZalraVelUtils.isNotEmpty(strDoctorName)) {
            return strDoctorName;
        } else {
            return "";
        }
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getAttenddate() {
        return attenddate;
    }

    public void setAttenddate(String attenddate) {
        this.attenddate = attenddate;
    }

    /**
     * Returns only the lowercase-p field, unlike getDoctorPhoto, which joins both.
     */
    public String getDoctorphoto() {
        return doctorphoto;
    }

    public void setDoctorphoto(String doctorphoto) {
        this.doctorphoto = doctorphoto;
    }

    /**
     * Returns doctorprice if it is non-null, else strDoctorPrice if that is non-null, else a
     * two-space string rather than null. For example, doctorprice null and strDoctorPrice "20"
     * gives "20".
     */
    public String getDoctorprice() {
        if (doctorprice == null && strDoctorPrice != null) {
            return strDoctorPrice;
        } else if (doctorprice != null) {
            return doctorprice;
        } else {
            return "  ";
        }
    }

    /**
     * Sets only doctorprice; once it is non-null it hides strDoctorPrice in getDoctorprice.
     */
    public void setDoctorprice(String doctorprice) {
        this.doctorprice = doctorprice;
    }

    /**
     * Returns only expertise; strExpertise has its own getter and is not used as a fallback here.
     */
    public String getExpertise() {
        return expertise;

    }
    public void setExpertise(String expertise) {
        this.expertise = expertise;
    }

    public String getStrExpertise() {
        return strExpertise;
    }

    /**
     * The parameter is named expertise, but the method writes strExpertise, not the expertise
     * field.
     */
    public void setStrExpertise(String expertise) {
        strExpertise = expertise;
    }

    public String getDoctornote() {
        return doctornote;
    }

    public void setDoctornote(String doctornote) {
        this.doctornote = doctornote;
    }

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public String getStrisfree() {
        return strisfree;
    }

    public void setStrisfree(String pStrIsFree) {
        strisfree = pStrIsFree;
    }
}
