/*
 * A full-width menu dialog with two actions, reported as prescribe and closeDialog, shown from an
 * anchor view's top to the bottom of the screen. A button tap calls the listener and then
 * dismisses. Taps that reach the transparent container only dismiss.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

public class QuestionDialogMore extends Dialog implements android.view.View.OnClickListener {

    private BaseActivity context;
    private LinearLayout layoutParent;
    private LinearLayout.LayoutParams lpParent;
    private LinearLayout btPrescribe;
    private LinearLayout btFinish;
    private QuestionDialogMoreListener listener;

    public QuestionDialogMore(BaseActivity context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        init();
    }

    /**
     * Null is ignored and keeps the earlier listener. onClick calls the listener directly, so it
     * must be set before a tap.
     */
    public void setQuestionDialogMoreListener(QuestionDialogMoreListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * The window spans the full width from the anchor's top to the screen bottom. With pixels
     * {720, 1280} and an anchor top of 150, it is 720 wide and 1130 tall at y 150.
     */
    public void ShowAtView(View layout) {
        int[] pixels = ZalraVelUtils.getPixels(context);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams winlp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);// 靠左上方对齐
        dialogWindow.setWindowAnimations(R.style.mystyle);
        int[] location = new int[2];
        winlp.x = 0; // 距左边屏幕距离
        layout.getLocationInWindow(location);

        winlp.y = location[1];// 距上边屏幕距离
        winlp.width = pixels[0]; // 设置宽度
        winlp.height = pixels[1] - location[1];// 设置高度
        dialogWindow.setAttributes(winlp);
        this.show();
    }

    private void init() {
        View view = View.inflate(context, R.layout.dialog_message_more, null);
        layoutParent = new LinearLayout(context);
        layoutParent.setOrientation(LinearLayout.VERTICAL);
        layoutParent.addView(view);
        lpParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        layoutParent.setBackgroundResource(R.drawable.bg_transparent);
        layoutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // findViewById works only after the content view is set, so the buttons are wired here.
        setContentView(layoutParent, lpParent);

        btPrescribe = (LinearLayout) findViewById(R.id.bt_meesage_dialog_prescribe);
        btFinish = (LinearLayout) findViewById(R.id.bt_meesage_dialog_question_close);
        btPrescribe.setOnClickListener(this);
        btFinish.setOnClickListener(this);

    }

    public interface QuestionDialogMoreListener {
        void prescribe();

        void closeDialog();
    }

    /**
     * The listener runs before dismiss, so QuestionDetailActivity can open the finish dialog while
     * this one is still closing.
     */
    @Override
    public void onClick(View v) {
        if (v == btPrescribe) {
            listener.prescribe();
            dismiss();
        } else if (v == btFinish) {
            // 结束
            listener.closeDialog();
            dismiss();
        }
    }

}
