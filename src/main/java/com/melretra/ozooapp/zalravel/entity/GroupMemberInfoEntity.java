package com.melretra.ozooapp.zalravel.entity;

public class GroupMemberInfoEntity {
	
	public String groupid;//群id
	public String userid;// 患者id
	public String img;//患者头像
	public String username;//患者名字
	public String loginname;
	/**
	 * A String flag, not a boolean. Compare its text.
	 */
	public String is_doctor; //是否是医生
	
	

}
