/*
 * Keeps one process-wide, mutable list of hospital entities in a static field.
 */
package com.melretra.ozooapp.zalravel;

import com.melretra.ozooapp.zalravel.entity.HospitalEntity;

import java.util.ArrayList;

public class GlobalData {

	public static ArrayList<HospitalEntity> hospitals = new ArrayList<HospitalEntity>();

}
