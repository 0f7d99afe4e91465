/*
 * Public-field holder for one group; lastComment keeps a Gson JsonObject as is, so callers must
 * pull values out of it themselves.
 */
package com.melretra.ozooapp.zalravel.entity;

import com.google.gson.JsonObject;

public class GroupEntity {
	
	public String doctorname;

	public String groupid;
	public String group_name;
	public String total;
	public String new_fans;
	public String is_inner;
	public JsonObject lastComment;
	public String title;
	public String strheadimg;
	

}
