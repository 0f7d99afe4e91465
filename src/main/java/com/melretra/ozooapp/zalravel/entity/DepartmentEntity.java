/*
 * Pairs a department name with strmecid as two public strings, both null until assigned.
 */
package com.melretra.ozooapp.zalravel.entity;

/**
 * 医院的医院id和科室列表
 * @ClassName: DepartmentEntity.java
 */
public class DepartmentEntity {

	public String strdepartment;
	public String strmecid;
}
