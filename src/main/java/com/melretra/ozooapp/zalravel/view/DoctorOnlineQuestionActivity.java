/*
 * Hosts OnLineQuestionFragment inside its container and closes the screen when the back button is
 * pressed.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;

public class DoctorOnlineQuestionActivity extends BaseActivity implements View.OnClickListener {
    private BaseActivity mContext;
    private ImageButton mBtBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_online_question);
        mContext = this;
        mBtBack = (ImageButton) findViewById(R.id.ibtn_back);
        initFragment();
        setlistener();
    }

    private void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fOnlineQuestion = new OnLineQuestionFragment();
        // The fragment is added, not used as a replacement. The commit is scheduled, so the
        // fragment is not yet attached when onCreate returns.
        transaction.add(R.id.fragment_doctor_online_questions, fOnlineQuestion).commit();

    }

    private void setlistener() {
        mBtBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. Only the back button uses this listener.
        if (v == mBtBack) {

            finishActivity();
        }

    }
}
