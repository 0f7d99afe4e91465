/*
 * Shows a group chat with a doctor. The group, group name and doctor ids are read from the intent.
 * On create, two background requests start: doctor info (10018) fills the header, and the member
 * list (10072) replaces the locally stored member table before the group conversation is joined
 * and bound. A static handler lets GroupSettingActivity ask this screen to close (message 116)
 * after the user leaves the group. Before closing, MyDoctorFragment is sent an empty message 0.
 */
package com.melretra.ozooapp.zalravel.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.ZalravelContext;
import com.melretra.app.bean.GroupMemberInfoBean;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.GroupMemberInfoEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.fragmentmain.MyDoctorFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.dhroid.db.DhDB;
import net.duohuo.dhroid.ioc.IocContainer;

/**
 * 群动态界面
 */
public class GroupActivity extends BaseActivity implements View.OnClickListener,BaseNetwork.NetworkListener {
	private BaseActivity context;
	/**
	 * Static so GroupSettingActivity can reach the live instance; ownHandler records which handler
	 * this instance created.
	 */
	public static Handler handler;
	private Handler ownHandler;

	private ImageButton btBack, btGroupSetting;
	private TextView tvDoctorName, tvPosition;
	
	private String GroupID;
	private String GroupName;
	private String DoctorID;
	private DoctorEntity doctor;
	private Network network;

	private String loginname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		// Called before setContentView; what setInputProvider2 sets up is defined elsewhere.
		ZalraVelUtils.setInputProvider2();
		setContentView(R.layout.activity_qundongtai_rongim);
		loginname = UserUtils.checkLogin(context);
		inithandler();
		// Must come before the two requests below, because it fills GroupID and DoctorID, which
		// their threads read.
		setview_rongim();
		setlistener_rongim();
		getdoctorInfo();
		getGroupMemberInfoData();
	}

	@SuppressLint("HandlerLeak")
	private void inithandler() {
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Sent by GroupSettingActivity after a successful exit: tells MyDoctorFragment to
				// refresh and then closes this chat.
				case 116:
					if(MyDoctorFragment.handler!=null){
						MyDoctorFragment.handler.sendEmptyMessage(0);
					}
					finishActivity();
					break;
				}
			}
		};
		ownHandler = handler;
	}
	@Override
	protected void onDestroy() {
		// The static handler is cleared only if it is still the one this instance created, so a
		// newer GroupActivity that has replaced it keeps working.
		if (ownHandler != null && handler == ownHandler) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}
	private void getdoctorInfo() {
		network = new Network(this);
		new Thread() {
			public void run() {
				network.getDoctorInfo(DoctorID, loginname);
			};
		}.start();
	}
	private void getGroupMemberInfoData() {
		showLoadingDialog(null);
		// Replaces the instance created by getdoctorInfo; joinGroup later uses whichever instance
		// was assigned last.
		network = new Network(this);
		new Thread() {
			public void run() {
				network.getGroupUser(GroupID);
			};
		}.start();
	}
	private void getmessageList_rongim() {
		// The chat target is "group" followed by the group id, so GroupID "42" gives "group42" as
		// both target and title.
		String targetId = "group" + GroupID;
		String title = "group" + GroupID;
		// The group is joined only when the client exists; the conversation view is bound either
		// way.
		if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient()!=null) {
			RongIM.getInstance().getRongIMClient().joinGroup(targetId, title, null);
		}
		// If the conversation fragment is missing or setUri throws, the exception is swallowed and
		// the chat stays unbound.
		try {
			ConversationFragment fragmentConversation = (ConversationFragment) getSupportFragmentManager()
					.findFragmentById(R.id.conversation);
			Uri uri = Uri
					.parse("rong://" + getApplicationInfo().packageName)
					.buildUpon()
					.appendPath("conversation")
					.appendPath(Conversation.ConversationType.GROUP.getName().toLowerCase())
					.appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
			fragmentConversation.setUri(uri);
		} catch (Exception e) {
		}
	}
	private void setlistener_rongim() {
		btBack.setOnClickListener(this);
		btGroupSetting.setOnClickListener(this);
	}
	private void setview_rongim() {
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		btGroupSetting = (ImageButton) findViewById(R.id.ibtn_group_setting);

		tvDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
		tvPosition=(TextView) findViewById(R.id.tv_position);
		GroupID = getIntent().getStringExtra("GroupID");
		GroupName = getIntent().getStringExtra("GroupName");
		DoctorID = getIntent().getStringExtra("DoctorID");
		ZalravelContext.getInstance().setDocID(DoctorID);
	}
	/**
	 * Called only after a successful 10018 reply has set doctor.
	 */
	private void setData(){
		tvDoctorName.setText(doctor.getDoctorName());
		tvPosition.setText(doctor.getDoctorTitle());
	}
	@Override
	public void onClick(View v) {
		if (v == btBack) {
			// Sends the same notification as message 116 so the doctor list updates before the
			// user returns to it.
			if(MyDoctorFragment.handler!=null){
				MyDoctorFragment.handler.sendEmptyMessage(0);
			}
			finishActivity();
		}  else if (v == btGroupSetting) {
			Intent intent = new Intent(context, GroupSettingActivity.class);
			intent.putExtra("groupID", GroupID);
			intent.putExtra("groupName", GroupName);
			startActivity(intent);

		}
	
	}
	public void joinGroup() {
		new Thread() {
			public void run() {
				network.addGroup(GroupID, loginname);
			};
		}.start();
	}
	/**
	 * Deletes every stored member row and then saves one per current member, so the table mirrors
	 * only the latest group. The user id is "d" or "u" plus the trimmed login name, chosen by
	 * is_doctor equal to "1"; for example " 77 " with is_doctor "1" becomes "d77".
	 */
	private void saveDbGroupMemberInfo(ArrayList<GroupMemberInfoEntity> listGroupMemberInfoEntity) {
		DhDB db = IocContainer.getShare().get(DhDB.class);
		List<GroupMemberInfoBean> listGroupMemberInfoBean = db.queryList(GroupMemberInfoBean.class, "");
		for(GroupMemberInfoBean oldGroupMemberInfo : listGroupMemberInfoBean) {
			db.delete(oldGroupMemberInfo);
		}
		for(GroupMemberInfoEntity groupMemberInfoEntity : listGroupMemberInfoEntity) {
			GroupMemberInfoBean groupMemberInfoBean  = new GroupMemberInfoBean();
			String userLoginName = groupMemberInfoEntity.loginname.trim();
			if(groupMemberInfoEntity.is_doctor.equals("1")) {
				groupMemberInfoBean.userid = "d"+userLoginName;
			} else {
				groupMemberInfoBean.userid = "u"+userLoginName;
			}
			groupMemberInfoBean.username = groupMemberInfoEntity.username;
			groupMemberInfoBean.headimg = groupMemberInfoEntity.img;
			db.save(groupMemberInfoBean);
		}
	}
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10018:
			if (status == 0) {
				doctor=(DoctorEntity) result.args[1];
				setData();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10072:
			closeLoadingDialog();
			if (status == 0) {
				@SuppressWarnings("unchecked")
				ArrayList<GroupMemberInfoEntity> listGroupMemberInfoEntity = (ArrayList<GroupMemberInfoEntity>)result.args[1];
				saveDbGroupMemberInfo(listGroupMemberInfoEntity);
				// The conversation is bound only after the member table is saved, and only when
				// the request succeeds.
				getmessageList_rongim();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		// Clears the loading dialog that getGroupMemberInfoData opened; nothing else is shown on
		// failure.
		closeLoadingDialog();
		
	}
}
