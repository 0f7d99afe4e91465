/*
 * A full-width dialog with two actions, add-heart and close, that covers the screen from the top
 * of an anchor view down to the bottom. Each button forwards its choice to the listener and then
 * dismisses. Taps that reach the transparent container only dismiss.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

public class QuestionDialogFinish extends Dialog implements android.view.View.OnClickListener {

    private BaseActivity context;
    private LinearLayout layoutParent;
    private LinearLayout.LayoutParams lpParent;
    private TextView btAddHeart;
    private TextView btFinish;
    private QuestionDialogFinishListener listener;

    public QuestionDialogFinish(BaseActivity context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        init();
    }

    /**
     * A null argument is ignored and the previous listener is kept. onClick calls the listener
     * without a check, so one must be set before a button is tapped.
     */
    public void setQuestionDialogFinishListener(QuestionDialogFinishListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Places the window at x 0, with y at the anchor's top in window coordinates, at full width
     * and the height left below it. With pixels {1080, 1920} and an anchor top of 300, the window
     * is 1080 by 1620.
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
        View view = View.inflate(context, R.layout.dialog_message_finish, null);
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
        // The buttons are looked up only after setContentView, because the dialog has no views
        // before then.
        setContentView(layoutParent, lpParent);

        btAddHeart = (TextView) findViewById(R.id.tv_message_dialog_add_heart);
        btFinish = (TextView) findViewById(R.id.tv_message_dialog_close);
        btAddHeart.setOnClickListener(this);
        btFinish.setOnClickListener(this);

    }

    public interface QuestionDialogFinishListener {
        void addHeart();

        void closeQuestion();
    }

    @Override
    public void onClick(View v) {
        if (v == btAddHeart) {
            listener.addHeart();
            dismiss();
        } else if (v == btFinish) {
            // 结束
            listener.closeQuestion();
            dismiss();
        }
    }

}
