/*
 * Serializable holder of five string fields with plain getters and setters. Unlike FavNewsEntity,
 * these fields have no initial value, so getters return null until set.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class FavQuestionEntity implements Serializable{
    /**
     * Fixed serialization id; Java compares it on deserialization, so changing it breaks reading
     * instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;
    String strdcid;//提问主键
    String strcommentcontent;//提问内容
    String strcommenttitle;//提问标题
    String strdoctorphoto;//医生照片
    String strcollecttype;//是否收藏
    /**
     * Accessors are not in field order; each returns its field exactly as stored, with no
     * defaults.
     */
    public String getStrdoctorphoto() {
        return strdoctorphoto;
    }
    public void setStrdoctorphoto(String strdoctorphoto) {
        this.strdoctorphoto = strdoctorphoto;
    }
    public String getStrcommenttitle() {
        return strcommenttitle;
    }
    public void setStrcommenttitle(String strcommenttitle) {
        this.strcommenttitle = strcommenttitle;
    }
    public String getStrcommentcontent() {
        return strcommentcontent;
    }
    public void setStrcommentcontent(String strcommentcontent) {
        this.strcommentcontent = strcommentcontent;
    }
    public String getStrdcid() {
        return strdcid;
    }
    public void setStrdcid(String strdcid) {
        this.strdcid = strdcid;
    }
    public String getStrcollecttype() {
        return strcollecttype;
    }
    public void setStrcollecttype(String strcollecttype) {
        this.strcollecttype = strcollecttype;
    }
    
}
