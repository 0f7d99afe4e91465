/*
 * Public-field holder for one group list row. Counts such as total, new_fans and
 * unReadMessageCount are strings, and lastComment stays an unparsed Gson JsonObject.
 */
package com.melretra.ozooapp.zalravel.entity;

import com.google.gson.JsonObject;

public class GroupListEntity {

    public String groupid;
	public String group_name;
    public String loginname;
	public String total;
    public String comments;
	public String new_fans;
    public String strreplytime;
	public JsonObject lastComment;
	public String doctorid; //医生id
    public String doctorname;   //医生姓名
    public String strheadimg;   //医生头像
    public String title;
	public String is_doctor; //是否是医生
	public String unReadMessageCount;
	
	

}
