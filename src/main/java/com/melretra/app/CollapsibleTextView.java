/*
 * A text block that collapses long text to mMaxLines lines, with a toggle label below it. setText
 * and taps on the label clear flag and request layout, and the next onLayout checks the line count
 * once. It hides the label when the text fits; otherwise it posts InnerRunnable, which flips
 * between collapsed (at most mMaxLines lines, label 展开) and expanded (no limit, label 收起). Because
 * setText sets the state to SPREAD, new long text always shows collapsed first.
 */
package com.melretra.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.duohuo.dhroid.R;

public class CollapsibleTextView extends LinearLayout implements
        View.OnClickListener {
    private static final int COLLAPSIBLE_STATE_NONE = 0;
    private static final int COLLAPSIBLE_STATE_PACKUP = 1;
    private static final int COLLAPSIBLE_STATE_SPREAD = 2;
    private static final int DEFAULT_MAX_LINES = 2;

    private int mState;
    private int mMaxLines = DEFAULT_MAX_LINES;
    private TextView mMsg;
    private TextView mIsShow;
    /**
     * Makes onLayout inspect the text only once after each setText or tap, not on every layout
     * pass.
     */
    private boolean flag = false;
    private String packUp="收起",spread="展开";
    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.collapsible_textview, this);
        mMsg = (TextView) view.findViewById(R.id.collapsible_msg);
        mIsShow = (TextView) view.findViewById(R.id.collapsible_isShow);

        mIsShow.setOnClickListener(this);
    }

    public final void setText(CharSequence text, TextView.BufferType type) {
    	flag=false;
        mMsg.setText(text, type);
        mState = COLLAPSIBLE_STATE_SPREAD;

        requestLayout();
    }

    public final void setText(CharSequence text) {
        setText(text, TextView.BufferType.NORMAL);
    }

    public final void setMaxLines(int lineCount) {
        // Only stored here; it applies at the next layout triggered by setText or a tap.
        mMaxLines = lineCount;
    }

    public final void setTextColor(int color) {
        mMsg.setTextColor(color);

    }
    public final void setTextSize(float size) {
        mMsg.setTextSize(size);

    }

    public void onClick(View v) {
    	flag=false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(!flag) {
        	flag=true;
	        if (mMsg.getLineCount() <= mMaxLines) {
	            mState = COLLAPSIBLE_STATE_NONE;
	            mIsShow.setVisibility(View.GONE);
	            mMsg.setMaxLines(mMaxLines+1);
	        } else {
	            // Posted so the line limit and label change run after this layout pass instead of
	            // inside it. For example, with mMaxLines 2 and five lines of text, new text is cut
	            // to 2 lines with 展开 shown, and a tap then shows all five lines with 收起.
	            post(new InnerRunnable());
	        }
        }

    }
    class InnerRunnable implements Runnable {
        public void run() {
            if (mState == COLLAPSIBLE_STATE_SPREAD) {
                mMsg.setMaxLines(mMaxLines);
                mIsShow.setVisibility(View.VISIBLE);
                mIsShow.setText(spread);
                mState = COLLAPSIBLE_STATE_PACKUP;
            } else if (mState == COLLAPSIBLE_STATE_PACKUP) {
                mMsg.setMaxLines(Integer.MAX_VALUE);
                mIsShow.setVisibility(View.VISIBLE);
                mIsShow.setText(packUp);
                mState = COLLAPSIBLE_STATE_SPREAD;
            }
        }
}

}
