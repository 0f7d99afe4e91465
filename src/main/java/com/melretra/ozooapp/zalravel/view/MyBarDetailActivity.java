/*
 * Shows a static detail screen whose only behavior is closing itself when the back button is
 * tapped.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;

public class MyBarDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton btBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mydetail);
        // setview must run before setlistener, since the listener is attached to btBack, which
        // setview looks up.
        setview();
        setlistener();

    }

    private void setlistener() {
        btBack.setOnClickListener(this);
    }

    private void setview() {
        btBack = (ImageButton) findViewById(R.id.ibtn_back);
    }

    @Override
    public void onClick(View v) {
        if (v == btBack) {
            finishActivity();
        }

    }

}
