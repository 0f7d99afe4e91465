/*
 * Public-field holder for one group message; every value, including comment_type and is_doctor, is
 * a string that starts null.
 */
package com.melretra.ozooapp.zalravel.entity;

public class GroupMessageEntity {
    public String groupid;
    public String loginname;
	public String username;

	public String comments;
	public String comment_type;
	
	public String strheadimg;
	public String is_doctor;
	public String file_url;
	public String strreplytime;
	

}
