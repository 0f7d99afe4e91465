/*
 * Hosts a DocterDetailFragment in the fragment_doctor_expertise container and closes when the back
 * button is tapped.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;

/**
 * 擅长界面
 */
public class DoctorExpertiseActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton mBtBack;

	private BaseActivity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_doctor_expertise);

		mContext = this;

		mBtBack = (ImageButton) findViewById(R.id.ibtn_back);

		// The fragment is added only on first creation. After recreation the fragment manager
		// restores the existing one, and adding again would put a second copy in the container.
		if (savedInstanceState == null) {
			initFragment();
		}
		setlistener();
	}

	// 初始化fragment
	private void initFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fragment_doctor_expertise,
				new DocterDetailFragment()).commit();
	}

	private void setlistener() {
		mBtBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == mBtBack) {

			finishActivity();
		}

	}

}
