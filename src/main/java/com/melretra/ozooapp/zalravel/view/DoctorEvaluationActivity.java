/*
 * Hosts a DoctorEvaluationFragment in the fragment_doctor_evaluation container and closes when the
 * back button is tapped; the fragment reads the doctor from this activity's intent.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;

/**
 * 全部评价界面
 */
public class DoctorEvaluationActivity extends BaseActivity implements
		View.OnClickListener {

	BaseActivity mContext;

	private ImageButton mBtBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_doctor_evaluation);
		
		mContext = this;
		
		mBtBack = (ImageButton) findViewById(R.id.ibtn_back);

		// After the activity is recreated, the fragment manager restores the earlier fragment into
		// the container on its own, which is why initFragment looks for it before adding one.
		initFragment();
		setlistener();
	}

	// 初始化fragment
	private void initFragment() {
		// The fragment is added into the fragment_doctor_evaluation container unless one is already there.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_doctor_evaluation) != null) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fragment_doctor_evaluation,
				new DoctorEvaluationFragment()).commit();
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
