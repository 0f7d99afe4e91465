package com.melretra.app.bean;

import net.duohuo.dhroid.db.ann.Column;
import net.duohuo.dhroid.db.ann.Entity;

/**
 * 存储用户信息的数据库表
 *
 */
@Entity(table = "userinfo")
public class GroupMemberInfoBean {

	/**
	 * 用户ID
	 */
	@Column(name="userid")
	public String userid;
	/**
	 * 用户姓名
	 */
	@Column(name="username")
	public String username;
	/**
	 * 主键ID
	 */
	@Column(pk = true)
	public Long id;

	/**
	 * 头像
	 */
	@Column(name="headimg")
	public String headimg;


}
