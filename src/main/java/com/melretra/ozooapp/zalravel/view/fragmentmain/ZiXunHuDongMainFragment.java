/*
 * Builds the discover tab in one of two layouts, chosen when the view is created by whether
 * UserUtils.checkLogin returns a non-empty login name. Logged out, it shows register and login
 * links; logged in, it shows a title bar with an avatar, a scan button and four entry rows. Every
 * clickable view reports to the single onClick, which compares the clicked view by identity
 * against the stored fields and opens the matching activity, web page or scanner. View fields for
 * the layout that was not inflated stay null, so their branches in onClick never match.
 */
package com.melretra.ozooapp.zalravel.view.fragmentmain;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.LoginActivity;
import com.melretra.ozooapp.zalravel.view.RegisterActivity;
import com.melretra.ozooapp.zalravel.view.TrendsActivity;
import com.melretra.ozooapp.zalravel.view.WebViewActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zbar.lib.CaptureActivity;

import java.lang.reflect.Field;

public class ZiXunHuDongMainFragment extends BaseFragment implements
		View.OnClickListener, BaseNetwork.NetworkListener {
	/**
	 * Host activity, captured in onCreateView; onClick and the avatar image options depend on it.
	 */
	BaseActivity context;
	private View view;
	private TextView tvTitle;
	private ImageView ivHead;
	// 健康推荐
	private LinearLayout mLytHealthRecommend;
	// 中药识别
	private LinearLayout mLytDrugDifference;
	private TextView btAdd;
	// 医生动态
	private LinearLayout mLytDoctorDongtai;
	// 体检
	private LinearLayout mLytPhysicalExamine;
	private TextView tvRegister;
	private TextView tvLogin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must be assigned before checkLogin and before any click, since every launch in onClick
		// goes through it.
		context = getBaseActivity();
		String loginname = UserUtils.checkLogin(context);
		// A login name that isNotEmpty rejects picks the logged-out layout; only tvRegister and
		// tvLogin are bound there.
		if (!ZalraVelUtils.isNotEmpty(loginname)) {
			view = inflater.inflate(R.layout.fragment_question_main_login, null);
			tvRegister = (TextView) view.findViewById(R.id.tv_register);
			tvLogin = (TextView) view.findViewById(R.id.tv_login);
			tvRegister.setOnClickListener(this);
			tvLogin.setOnClickListener(this);
		} else {
			view = inflater.inflate(R.layout.fragment_zixunhudong_main, null);
			tvTitle = (TextView) view.findViewById(R.id.tv_main_title_text);
			ivHead = (ImageView) view.findViewById(R.id.tv_main_title_head);
			mLytHealthRecommend = (LinearLayout) view
					.findViewById(R.id.lyt_health_recommend);
			mLytDrugDifference = (LinearLayout) view
					.findViewById(R.id.lyt_drug_difference);
			btAdd = (TextView) view.findViewById(R.id.tv_main_title_right_button);
			// The title bar's right button is relabelled as the scan entry; its click starts
			// CaptureActivity.
			btAdd.setText("扫一扫");
			btAdd.setTextColor(Color.WHITE);
			mLytDoctorDongtai = (LinearLayout) view
					.findViewById(R.id.lyt_DoctorDongtai);
			mLytPhysicalExamine = (LinearLayout) view
					.findViewById(R.id.lyt_PhysicalExamine);
			tvTitle.setText("发现");
			ivHead.setOnClickListener(this);
			// Reads the static MainActivity.user, which must be set whenever a login name exists;
			// with no head image URL the layout's own image stays.
			if (ZalraVelUtils.isNotEmpty(MainActivity.user.getHeadimg())) {
				ImageLoader.getInstance().displayImage(MainActivity.user.getHeadimg(), ivHead,
						context.getDefaultImageOptions(R.drawable.icon_head_empty));
			}
			// Called only in the logged-in branch, because it dereferences the row, avatar and
			// scan fields bound just above.
			setlistener();
		}
		return view;
	}

	/**
	 * 设置监听
	 */
	private void setlistener() {
		mLytHealthRecommend.setOnClickListener(this);
		mLytDrugDifference.setOnClickListener(this);
		mLytDoctorDongtai.setOnClickListener(this);
		mLytPhysicalExamine.setOnClickListener(this);
		btAdd.setOnClickListener(this);
		ivHead.setOnClickListener(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// 清除子FragmentManager，避免重新附加时出错
		try {
			// Nulls the support Fragment's private child manager after detach, so a later
			// re-attach builds a fresh one rather than reusing one tied to the old activity; if
			// the field cannot be found or set, detach throws a RuntimeException.
			Field childFm = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFm.setAccessible(true);
			childFm.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		Integer.parseInt(result.args[0].toString());
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
	}

	@Override
	public void onClick(View v) {
		if (v == ivHead) {
			// 侧滑菜单
			MainActivity.handler.sendEmptyMessage(111111);
		}else if(v==btAdd){
			Intent intentForCapture=new Intent(context,CaptureActivity.class);
			// Started from the host activity, not the fragment, so the scan result returns to the
			// activity's onActivityResult with request code 30011.
			context.startActivityForResult(intentForCapture, 30011);
		}else if(v==mLytDoctorDongtai){
			//医生动态
			context.startActivity(TrendsActivity.class);
		}else if(v==mLytPhysicalExamine){
			//体检
			Intent intent=new Intent(context,WebViewActivity.class);
			intent.putExtra("url", "http://www.tcmsite.example/tizhi/index.php");
			// Passes only "url", no "title", and starts through the fragment rather than the
			// activity.
			startActivity(intent);
		}else if(v==mLytHealthRecommend){
			//健康推荐
			Intent intent=new Intent(context,WebViewActivity.class);
			intent.putExtra("url", "http://ba.tcmclinic.example/upload/html/healthrecomm.php");
			// WebViewActivity receives the page address under "url" and the heading under "title".
			intent.putExtra("title", "健康推荐");
			startActivity(intent);
		}else if(v==mLytDrugDifference){
			//中药辨识
			Intent intent=new Intent(context,WebViewActivity.class);
			intent.putExtra("url", "http://ba.tcmclinic.example/upload/html/tcm_konwledge.php");
			intent.putExtra("title", "中药辨识");
			startActivity(intent);
		}else if(v==tvRegister){
			//注册
			context.startActivity(RegisterActivity.class);
		}else if(v==tvLogin){
			//登录
			context.startActivity(LoginActivity.class);
		}
	}
}
