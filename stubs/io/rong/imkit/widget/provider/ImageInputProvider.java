// Stands in for the RongCloud IM SDK.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

/** Picks an image and sends it to the conversation. */
public class ImageInputProvider extends InputProvider.ExtendProvider {

    private static final int REQUEST_PICK = 21;

    public ImageInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_gallery);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "图片";
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri image = data.getData();
        Conversation conversation = getCurrentConversation();
        RongIMClient.getInstance().sendImageMessage(conversation.getConversationType(), conversation.getTargetId(),
                ImageMessage.obtain(image, image), null, null, null);
    }
}
