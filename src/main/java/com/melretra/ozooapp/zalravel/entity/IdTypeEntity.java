/*
 * Pairs an idtype with its idname in two public fields.
 */
package com.melretra.ozooapp.zalravel.entity;

public class IdTypeEntity {
	public String idtype;
	public String idname;
}
