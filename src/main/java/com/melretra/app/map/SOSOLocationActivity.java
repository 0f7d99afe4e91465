package com.melretra.app.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.ZalravelContext;
import com.melretra.ozooapp.zalravel.Location;
import com.melretra.ozooapp.zalravel.LocationDao;

import io.rong.message.LocationMessage;

import java.util.List;

/**
 * Location screen of the chat. With a "location" extra it shows that message's place; without
 * one it offers the app's stored location and hands it to the callback SoSoLocationProvider kept.
 */
public class SOSOLocationActivity extends Activity implements View.OnClickListener {

    private ImageButton btBack;
    private TextView tvLocation;
    private TextView tvSend;
    private Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soso_location);
        btBack = (ImageButton) findViewById(R.id.ibtn_back);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        tvSend = (TextView) findViewById(R.id.tv_send);
        btBack.setOnClickListener(this);

        LocationMessage message = getIntent().getParcelableExtra("location");
        if (message != null) {
            // 查看位置消息
            tvLocation.setText(message.getPoi());
            tvSend.setVisibility(View.GONE);
            return;
        }
        // 发送位置：the only place known is the last fix LocationService stored.
        List<Location> list = new LocationDao(this).listAll();
        if (list.size() > 0) {
            location = list.get(0);
            tvLocation.setText(location.getAddress());
            tvSend.setOnClickListener(this);
        } else {
            tvLocation.setText("暂未获取到您的位置");
            tvSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btBack) {
            onBackPressed();
        } else if (v == tvSend) {
            ZalravelContext.getInstance().getLastLocationCallback().onSuccess(LocationMessage.obtain(
                    Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()),
                    location.getAddress(), null));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the pick mode without sending tells the chat that no location comes.
        if (getIntent().getParcelableExtra("location") == null) {
            ZalravelContext.getInstance().getLastLocationCallback().onFailure("用户取消");
        }
        super.onBackPressed();
    }
}
