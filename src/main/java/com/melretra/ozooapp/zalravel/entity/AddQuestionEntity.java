/*
 * Data holder for one question that a patient sends to a doctor. It carries the doctor, title,
 * text, type and status, the patient's login and profile fields, and optional pictures and a
 * recording; every field is a string except the picture array.
 */
package com.melretra.ozooapp.zalravel.entity;

import android.graphics.Bitmap;

//提问内容实体类（Network.addQuestion 提交）
public class AddQuestionEntity {
	private String doctorID;//医生id
	private String commenttitle;//标题
	private String content;//内容
	private String commenttype;//提问类型
	private String commentstatus;//提问状态
	private String loginname;//登录名（手机号）
	private String username;//患者姓名
	private String sex;//性别
	private String age;//年龄
	private String filesize;//附件个数
	/**
	 * Starts as an empty array, not null, so a question without pictures can be looped over
	 * directly; setBitmaps can still store null.
	 */
	private Bitmap[] bitmaps = new Bitmap[0];//图片，遇到 null 即止
	private String soundPath;//录音文件路径（.mp3），没有为 null

	public String getDoctorID() {
		return doctorID;
	}

	public void setDoctorID(String doctorID) {
		this.doctorID = doctorID;
	}

	public String getCommenttitle() {
		return commenttitle;
	}

	public void setCommenttitle(String commenttitle) {
		this.commenttitle = commenttitle;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommenttype() {
		return commenttype;
	}

	public void setCommenttype(String commenttype) {
		this.commenttype = commenttype;
	}

	public String getCommentstatus() {
		return commentstatus;
	}

	public void setCommentstatus(String commentstatus) {
		this.commentstatus = commentstatus;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public Bitmap[] getBitmaps() {
		return bitmaps;
	}

	public void setBitmaps(Bitmap[] bitmaps) {
		// Stores the caller's array itself, so later changes to that array show here.
		this.bitmaps = bitmaps;
	}

	public String getSoundPath() {
		return soundPath;
	}

	public void setSoundPath(String soundPath) {
		this.soundPath = soundPath;
	}
}
