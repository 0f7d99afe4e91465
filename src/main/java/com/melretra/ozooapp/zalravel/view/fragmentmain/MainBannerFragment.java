/*
 * One page of the home banner. It inflates the banner layout and has Universal Image Loader fill
 * the ImageView from the "litpic" argument, with a placeholder drawable. The fragment must be
 * created with an arguments bundle.
 */
package com.melretra.ozooapp.zalravel.view.fragmentmain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalravel.patient.R;
import com.melretra.app.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 首页轮播的一张广告图，图片地址取参数 "litpic"。点击由 MainFragment 的 ChildViewPager 处理
 */
public class MainBannerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_main_banner, container, false);
        ImageView ivBanner = (ImageView) view.findViewById(R.id.iv_banner);
        ImageLoader.getInstance().displayImage(getArguments().getString("litpic"), ivBanner,
                getBaseActivity().getDefaultImageOptions(R.drawable.icon_picture_empty));
        return view;
    }
}
