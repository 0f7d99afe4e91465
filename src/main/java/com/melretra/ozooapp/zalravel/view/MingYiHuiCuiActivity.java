/*
 * Shows departments in a grid of four cells per row, each cell with an icon and a name. onCreate
 * binds the back button and the grid container, then starts a background request behind a loading
 * dialog. A success result with code 10057 stores the list and builds the grid into the container
 * row by row. Tapping a cell opens MingYiTypeListActivity with that cell's department name.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.MingYiHuiCuiEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MingYiHuiCuiActivity extends BaseActivity implements
		View.OnClickListener, BaseNetwork.NetworkListener {
	private ImageButton mBtBack;
	private BaseActivity mContext;
	private ListView mListView;
	private Network mNetwork;
	private ArrayList<MingYiHuiCuiEntity> mList;
	private MingYiHuiCuiAdapter mAdapter;

	private LinearLayout mLayoutMingyiHuicui;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mingyi_huicui);
		mLayoutMingyiHuicui = (LinearLayout) findViewById(R.id.lyt_mingyi_huicui);
		mBtBack = (ImageButton) findViewById(R.id.ibtn_back);
		setlistener();
		getdata();
	}

	/**
	 * 获取名医荟萃的数据
	 */
	private void getdata() {
		// The dialog is closed in onNetworkFail, or in onNetworkSuccess only for code 10057.
		showLoadingDialog(null);
		mNetwork = new Network(this);
		new Thread() {
			public void run() {
				mNetwork.getMingYiHuiCui();

			};
		}.start();
	}

	/**
	 * 用适配器显示列表数据
	 */
	private void setdata() {
		mAdapter = new MingYiHuiCuiAdapter();
		mListView.setAdapter(mAdapter);
	}

	private void setDataMingyiHuicui() {
		// Rows are needed for four cells each, rounded up. For 10 entries, ceil(10 / 4.0) = 3
		// rows; the third row holds indices 8 and 9, then iIdx reaches 10 and the inner loop
		// breaks.
		int iRowNum = (int) Math.ceil(mList.size() / 4.0);
		for (int i = 0; i < iRowNum; i++) {
			LinearLayout mRowItem = new LinearLayout(mContext);
			mRowItem.setOrientation(LinearLayout.HORIZONTAL);
			// Each row is added to the container before its cells are inflated into it. Rows are
			// appended, so a second call would add rows after the existing ones.
			mLayoutMingyiHuicui.addView(mRowItem);

			for (int j = 0; j < 4; j++) {
				// Maps row i and column j to a flat list index; for example, row 1, column 2 is
				// index 6.
				int iIdx = i * 4 + j;
				if (iIdx >= mList.size()) {
					break;
				}

				View mColItem = View.inflate(mContext, R.layout.item_mingyi_huicui_detail_new, null);
				mRowItem.addView(mColItem);
				LinearLayout lytMingyiHuicui = (LinearLayout) mColItem.findViewById(R.id.lyt_mingyi_huicui_detail);
				ImageView ivDeptHead = (ImageView) mColItem.findViewById(R.id.iv_department_logo);
				TextView tvDeptName = (TextView) mColItem.findViewById(R.id.tv_department);
				
				// Final so the click listener below can capture this cell's entity; each cell
				// sends its own department name.
				final MingYiHuiCuiEntity mingYiHuiCuiEntity = mList.get(iIdx);
				if (ZalraVelUtils.isNotEmpty(mingYiHuiCuiEntity.icon)) {
					// The same drawable is used as the loading placeholder and for an empty icon
					// URL.
					ImageLoader.getInstance().displayImage(mingYiHuiCuiEntity.icon, ivDeptHead, mContext.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
				} else {
					ivDeptHead.setImageResource(R.drawable.icon_docter_head_empty);
				}
				
				if (ZalraVelUtils.isNotEmpty(mingYiHuiCuiEntity.department)) {
					tvDeptName.setText(mingYiHuiCuiEntity.department);
				} else {
					tvDeptName.setText("——");
				}

				
				lytMingyiHuicui.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, MingYiTypeListActivity.class);
						intent.putExtra("mingyi_huicui_type_name", mingYiHuiCuiEntity.department);
						startActivity(intent);
					}
				});
			}
		}
		
	}

	/**
	 * 设置点击事件的监听函数
	 */
	private void setlistener() {
		mBtBack.setOnClickListener(this);
	}

	/**
	 * 点击事件的回调函数
	 */
	@Override
	public void onClick(View v) {
		if (v == mBtBack) {
			finishActivity();
		}
	}

	/**
	 * 请求成功之后的回调函数
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] is parsed as an integer status before the request code is checked, so a
		// non-numeric value throws here.
		int ret = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10057:
			closeLoadingDialog();
			if (ret == 0) {
				mList = (ArrayList<MingYiHuiCuiEntity>) result.args[1];
				setDataMingyiHuicui();
			} else {
				// On a non-zero status the list is replaced with an empty one and no grid is
				// built, so the container stays empty.
				mList = new ArrayList<MingYiHuiCuiEntity>();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求失败之后的回调函数
	 */
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		closeLoadingDialog();
	}

	class MingYiHuiCuiAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads mList directly, so mList must be set before this is called.
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return fixed values, null and 0, for every position.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {
			final ViewHolder viewHolder;
			if (contentView == null) {
				viewHolder = new ViewHolder();
				contentView = View.inflate(mContext, R.layout.item_mingyihuicui_detail, null);
				viewHolder.mIvHead = (ImageView) contentView.findViewById(R.id.iv_mingyi_huicui_dept_icon);
				viewHolder.mTvTitle = (TextView) contentView.findViewById(R.id.tv_mingyi_huicui_dept_text);
				viewHolder.mTvDescription = (TextView) contentView.findViewById(R.id.tv_mingyi_huicui_dept_desc);
				contentView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) contentView.getTag();
			}

			final MingYiHuiCuiEntity mEntity = mList.get(position);
			// Unlike the heart wall adapter, this one starts an image load on every bind, with no
			// URL check.
			if (ZalraVelUtils.isNotEmpty(mEntity.icon)) {
				ImageLoader.getInstance().displayImage(mEntity.icon, viewHolder.mIvHead, mContext.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
			} else {
				viewHolder.mIvHead.setImageResource(R.drawable.icon_docter_head_empty);
			}
			
			// Bold is set through the paint on every bind, so recycled rows keep it as well.
			viewHolder.mTvTitle.getPaint().setFakeBoldText(true);
			if (ZalraVelUtils.isNotEmpty(mEntity.department)) {
				viewHolder.mTvTitle.setText(mEntity.department);
			} else {
				viewHolder.mTvTitle.setText("——");
			}

			if (ZalraVelUtils.isNotEmpty(mEntity.intro)) {
				viewHolder.mTvDescription.setText(mEntity.intro);
			} else {
				viewHolder.mTvDescription.setText("——");
			}

			// A new listener is set on every bind, replacing the one left from the view's previous
			// position, so a recycled row opens the department it now shows.
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, MingYiTypeListActivity.class);
					intent.putExtra("mingyi_huicui_type_name", mEntity.department);
					startActivity(intent);
				}
				
			});

			return contentView;
		}

		class ViewHolder {
			ImageView mIvHead;
			TextView mTvTitle;
			TextView mTvDescription;
		}

	}
}
