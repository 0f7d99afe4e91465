/*
 * Serializable holder of a single public string, with a fixed serialVersionUID for stream
 * compatibility.
 */
package com.melretra.ozooapp.zalravel.entity;

import java.io.Serializable;

public class SearchDoctorHistoryEntity implements Serializable {
    public String doctorName;
    private static final long serialVersionUID = 1L;//序列化

}
