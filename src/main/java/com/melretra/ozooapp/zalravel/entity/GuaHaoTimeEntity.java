/*
 * Mutable holder for one doctor's queue slot: ids, name, start and end times, three count strings,
 * a mobile number, a wait time and status, and a queue date. Getters return exactly what setters
 * stored, so the numeric fields need parsing by the caller. Unset fields are null.
 */
package com.melretra.ozooapp.zalravel.entity;

public class GuaHaoTimeEntity {
	String doctorid;
	String doctorname;//医生名字
	String starttime;//开始时间
	String endtime;//结束时间
	/**
	 * This and the next two counts are Strings. Parse them before comparing, since string order
	 * puts "10" before "9".
	 */
	String totalnum;//剩余看病人数
	String totalqueuenum;//排队的人数
	String datetimenum;//分段看病人数
	String usermobile;
	/**
	 * Stored as text, with no unit or format enforced here.
	 */
	String waittime;
	/**
	 * Held as text; nothing here restricts which status values are allowed.
	 */
	String waitstatus;
	/**
	 * Raw date text; its setter does no parsing or validation.
	 */
	String queuedate;
	
	
	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getTotalqueuenum() {
		return totalqueuenum;
	}

	public void setTotalqueuenum(String totalqueuenum) {
		this.totalqueuenum = totalqueuenum;
	}

	public String getDoctorid() {
		return doctorid;
	}

	public void setDoctorid(String doctorid) {
		this.doctorid = doctorid;
	}

	public String getUsermobile() {
		return usermobile;
	}

	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public String getDatetimenum() {
		return datetimenum;
	}

	public void setDatetimenum(String datetimenum) {
		this.datetimenum = datetimenum;
	}

	public String getWaittime() {
		return waittime;
	}

	public void setWaittime(String waittime) {
		this.waittime = waittime;
	}

	public String getWaitstatus() {
		return waitstatus;
	}

	public void setWaitstatus(String waitstatus) {
		this.waitstatus = waitstatus;
	}

	public String getQueuedate() {
		return queuedate;
	}

	public void setQueuedate(String queuedate) {
		this.queuedate = queuedate;
	}

}
