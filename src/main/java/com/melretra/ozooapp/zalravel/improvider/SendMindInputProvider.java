/*
 * Adds a flower-icon plugin to the Rong IM chat input panel. Tapping it opens AddHeartActivity and
 * passes, under the extra "id", the doctor ID held by the shared ZalravelContext singleton.
 */
package com.melretra.ozooapp.zalravel.improvider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalravel.patient.R;
import com.melretra.app.ZalravelContext;
import com.melretra.ozooapp.zalravel.view.AddHeartActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * 聊天输入面板插件：给当前会话的医生送心意
 */
public class SendMindInputProvider extends InputProvider.ExtendProvider {

    public SendMindInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_flower);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "送心意";
    }

    @Override
    public void onPluginClick(View view) {
        // The doctor is the one whose chat was opened last (GroupActivity / QuestionDetailActivity).
        Intent intent = new Intent(view.getContext(), AddHeartActivity.class);
        // The ID is read when the button is tapped, not when the provider is built, so it is
        // whatever ZalravelContext holds at that moment.
        intent.putExtra("id", ZalravelContext.getInstance().getDocID());
        view.getContext().startActivity(intent);
    }
}
