/*
 * A static banner page. It only inflates a fixed layout, with no arguments, data or click handling
 * of its own.
 */
package com.melretra.ozooapp.zalravel.view.fragmentmain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalravel.patient.R;
import com.melretra.app.BaseFragment;

/**
 * 首页轮播的第二页：固定的推广页，点击打开网页由 MainFragment.onSingleTouch 处理
 */
public class MainTopTwoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_main_top_two, container, false);
    }
}
