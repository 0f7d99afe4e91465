/*
 * Chat input-bar plugin for booking a registration: tapping it opens DateSelectActivity with the
 * doctor ID of the current chat, taken from ZalravelContext.
 */
package com.melretra.ozooapp.zalravel.improvider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalravel.patient.R;
import com.melretra.app.ZalravelContext;
import com.melretra.ozooapp.zalravel.view.DateSelectActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * 聊天输入面板插件：向当前会话的医生预约挂号
 */
public class ReservationRegisterInputProvider extends InputProvider.ExtendProvider {

    public ReservationRegisterInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_g);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "预约挂号";
    }

    @Override
    public void onPluginClick(View view) {
        // Same screen and extra as a tapped invitation (InvitConsultantMessage).
        Intent intent = new Intent(view.getContext(), DateSelectActivity.class);
        // This is null when no chat doctor was set in ZalravelContext, and DateSelectActivity then
        // gets a null doctorID extra.
        intent.putExtra("doctorID", ZalravelContext.getInstance().getDocID());
        view.getContext().startActivity(intent);
    }
}
