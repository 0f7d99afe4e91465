/*
 * Shows a group's settings: the group name from the intent, a grid of member avatars and names,
 * and an exit button. The member list is fetched in the background (10072) and laid out four per
 * row. The exit request (10075) uses the Network created by that fetch. On success, message 116
 * goes to GroupActivity's static handler, which closes the chat screen.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.GroupMemberInfoEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 群设置界面
 */
public class GroupSettingActivity extends BaseActivity implements View.OnClickListener,BaseNetwork.NetworkListener{
	private BaseActivity mContext;
	private ArrayList<GroupMemberInfoEntity> mList;
	
	private ImageButton mBtBack,  mBtExitGroup;
	private LinearLayout mLayoutGroupSetting;
	
	private String groupId ;
	private String groupName;
	private TextView mTvGroupName;
	
	private Network mNetwork;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.activity_group_setting);
		mLayoutGroupSetting = (LinearLayout) findViewById(R.id.lyt_group_member_info);
		mBtBack = (ImageButton) findViewById(R.id.ibtn_back);
		mBtExitGroup = (ImageButton) findViewById(R.id.btn_exit_group);
		mTvGroupName=(TextView) findViewById(R.id.tv_group_name);
		groupId = getIntent().getStringExtra("groupID");
		groupName=getIntent().getStringExtra("groupName");
		mTvGroupName.setText(groupName);
		setlistener();
		getdata();
		
	}
	/**
	 * 获取数据
	 */
	private void getdata(){
		showLoadingDialog(null);
		mNetwork = new Network(this);
		new Thread(){
			public void run() {
				mNetwork.getGroupUser(groupId);
			};
		}.start();
	}
	/**
	 * 设置数据
	 */
	private void setDataGroupSetting(){
		// Rows are rounded up: 10 members give ceil(2.5) = 3 rows, and the inner loop stops early
		// on the last row once the index reaches the list size.
		int iRowNum = (int) Math.ceil(mList.size()/4.0);
		for(int i=0; i<iRowNum; i++) {
			LinearLayout mRowItem = new LinearLayout(mContext);
			mRowItem.setOrientation(LinearLayout.HORIZONTAL);
			mLayoutGroupSetting.addView(mRowItem);
			
			for(int j=0; j<4; j++) {
				int iIdx = i*4+j;
				if(iIdx >= mList.size()) break;
				View mColItem = View.inflate(mContext, R.layout.item_group_setting_detail, null);
				mRowItem.addView(mColItem);
				ImageView ivDeptHead = (ImageView) mColItem.findViewById(R.id.iv_department_logo);
				TextView tvDeptName = (TextView) mColItem.findViewById(R.id.tv_department);
				GroupMemberInfoEntity groupMemberEntity = mList.get(iIdx);
				
				// An empty image URL or name falls back to the default head icon or a dash
				// placeholder.
				if(ZalraVelUtils.isNotEmpty(groupMemberEntity.img)) {
					ImageLoader.getInstance().displayImage(groupMemberEntity.img, ivDeptHead,mContext.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
					
				} else {
					ivDeptHead.setImageResource(R.drawable.icon_docter_head_empty);
				}
				if(ZalraVelUtils.isNotEmpty(groupMemberEntity.username)){
					tvDeptName.setText(groupMemberEntity.username);
				}else{
					tvDeptName.setText("——");
				}
				
			}
		}
	}
	
	
	private void setlistener(){
		mBtBack.setOnClickListener(this);
		mBtExitGroup.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v==mBtBack){
			finishActivity();
		}else if(v==mBtExitGroup){
			new Thread(){
				public void run() {
					// mNetwork is the instance created by getdata in onCreate; the login name is
					// read at the moment of the click.
					mNetwork.exitGroup(UserUtils.checkLogin(mContext), groupId);
				};
			}.start();
		}
	}
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10072://获取群组成员信息
			closeLoadingDialog();
			if(status == 0) {
				@SuppressWarnings("unchecked")
				ArrayList<GroupMemberInfoEntity> list=(ArrayList<GroupMemberInfoEntity>) result.args[1];
				this.mList=list;
				setDataGroupSetting();
			}else{
				// A failed fetch leaves an empty list and draws no grid.
				mList=new ArrayList<GroupMemberInfoEntity>();
			}
			break;
		case 10075:
			if(status==0){
				Message msg = new Message();
				msg.what = 116;
				// The null check covers the case where no GroupActivity is live; the toast shows
				// either way.
				if (GroupActivity.handler != null) {
					GroupActivity.handler.sendMessage(msg);
				}
				showToast("退出群聊成功！");
			}
				break;
				
		}
	}
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		// Closes the loading dialog for any failure, including a failed exit request, which shows
		// no message.
		closeLoadingDialog();
		
	}
	
}
