// Stands in for the RongCloud IM SDK.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/** A plugin of the conversation's input panel, working on the conversation last shown with it. */
public abstract class InputProvider {

    private ConversationFragment fragment;

    public InputProvider(RongContext context) {
    }

    /** Called by the conversation screen that shows this plugin. */
    public void setCurrentFragment(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    public Conversation getCurrentConversation() {
        return fragment == null ? null : fragment.getConversation();
    }

    /** Starts the activity from the conversation screen; its result comes to onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** A button of the panel: its icon and title, and what a tap does. */
    public static abstract class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);
    }
}
