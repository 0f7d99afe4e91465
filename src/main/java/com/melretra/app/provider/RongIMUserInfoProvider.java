/*
 * Resolves a chat user id to a display name and avatar by scanning all stored group member rows
 * for that id.
 */
package com.melretra.app.provider;

import android.net.Uri;

import com.melretra.app.bean.GroupMemberInfoBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import net.duohuo.dhroid.db.DhDB;
import net.duohuo.dhroid.ioc.IocContainer;

public class RongIMUserInfoProvider implements RongIM.UserInfoProvider {

	@Override
	public UserInfo getUserInfo(String userId) {
		// Unmatched ids come back with an empty name and no portrait; with several matching rows
		// the last one wins, because the loop never breaks.
		UserInfo info = new UserInfo(userId, "", null);
		info.setUserId(userId);
		DhDB db = IocContainer.getShare().get(DhDB.class);
		List<GroupMemberInfoBean> listGroupMemberInfoBean = db.queryList(GroupMemberInfoBean.class, "");
		for (GroupMemberInfoBean groupMemberInfo : listGroupMemberInfoBean) {
			if (groupMemberInfo.userid.equals(userId)) {
				info.setName(groupMemberInfo.username);
				info.setPortraitUri(Uri.parse(groupMemberInfo.headimg));
			}
		}
		return info;
	}

}
