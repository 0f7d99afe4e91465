/*
 * Shows the welcome layout, starts the hospital-list request on a background thread and, from a
 * second background thread, opens MainActivity and finishes after 2.5 seconds. Both threads start
 * in onCreate and neither is cancelled, so the jump happens whether or not the list request has
 * returned; a successful list goes to GlobalData.hospitals and a failure shows a toast.
 */
package com.melretra.ozooapp.zalravel;

import android.content.Intent;
import android.os.Bundle;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.net.Network;

import java.util.ArrayList;

/**
 * 欢迎界面
 *
 */
public class WelcomeActivity extends BaseActivity implements BaseNetwork.NetworkListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initHospitalList();
        Start();        //启动线程,定时2.5秒后跳转页面
    }
    /**
     * 获取医院列表-10005
     */
    private void initHospitalList() {
    	final  Network network=new Network(WelcomeActivity.this);
        Thread getHospitalListThread = new Thread() {
            @Override
            public void run() {
                network.getHospitalList(null);
            }
        };
        getHospitalListThread.start();
    }

    /**
     * 接口请求成功
     */
    @Override
    public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
        // The error code must be an integer string, or parseInt throws NumberFormatException.
        int errorCode = Integer.parseInt(result.args[0].toString());
        switch (result.requestCode) {
            // 获取医院列表
            case 10005:
                if (errorCode == 0) {
                    GlobalData.hospitals = (ArrayList) result.args[1];
                }
                break;

            default:
                break;
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void onNetworkFail(BaseNetwork.NetworkError error) {
        switch (error.requestCode) {
            // 获取医院列表
            case 10005:
                showToast("网络连接失败，请检查！");
                break;

            default:
                break;
        }

    }
    /**
     * 启动新线程,定时,跳转页面
     */
    public void Start() {
        new Thread() {
            public void run() {
                try {
                    // If the sleep is interrupted, the stack trace is printed and the jump to
                    // MainActivity happens at once.
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.setClass(WelcomeActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }.start();
    }
}
