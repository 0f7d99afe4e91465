/*
 * A reservation screen for one doctor, passed in the intent extra "doctor". It places the
 * appointment-date fragment in its container and lets the user open the add-number request page in
 * a web view. The back button finishes the screen.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.net.Helper;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;

/**
 * 预约 activity
 * 
 */
public class ReservationActivity extends BaseActivity implements
		View.OnClickListener {

	private BaseActivity mContext;
	private ImageButton mBtBack;
	private LinearLayout mLytAddNumRequestion;
	public DoctorEntity Doctor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reservation);

		mContext = this;

		mBtBack = (ImageButton) findViewById(R.id.ibtn_back);
		mLytAddNumRequestion = (LinearLayout) findViewById(R.id.lyt_add_num_requestion);
		
		// Read before the fragment is added and kept in a public field.
		Doctor = (DoctorEntity) getIntent().getSerializableExtra("doctor");
		
		initFragment();
		setlistener();
	}
	
	private void initFragment(){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// commit schedules the add rather than running it immediately.
		ft.add(R.id.fragment_reservation, new DoctorGuahaoDateFragment()).commit();
	}

	private void setlistener() {
		mBtBack.setOnClickListener(this);
		mLytAddNumRequestion.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtBack) {
			finishActivity();
		}else if (v == mLytAddNumRequestion) {// 加号申请界面
			try {
				// The doctor id is sent as its MD5 hash in the sid parameter. Any exception from
				// hashing or opening the page is caught, and the tap then has no effect.
				String strDoctorIDInMD5 = Helper.getMD5(Doctor.getDoctorId());
				String url = String.format("http://clinic.example/upload/html/doctoraddnumber.php?sid=%s", strDoctorIDInMD5);
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "加号申请");
				startActivity(intent);
			}
			catch (Exception e) {
			}
		}
	}
}
