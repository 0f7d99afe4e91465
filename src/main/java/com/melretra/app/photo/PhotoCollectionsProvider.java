/*
 * Chat input-bar plugin that lets the user pick one or more images and sends each one as an image
 * message to the current conversation. A click starts a multi-select image picker. The result
 * posts one upload task per picked URI to a dedicated HandlerThread, so the tasks run one at a
 * time in the order they were picked. Each task copies the picked content into a new file under
 * mycamera, compresses it toward a 230400-byte limit, saves the compressed copy as the thumbnail
 * and sends both file URIs through RongIMClient.
 */
package com.melretra.app.photo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import com.zalravel.patient.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Album plugin for the chat input bar. Each picked image is copied to a file, compressed, then
 * sent as an image message on a background thread, the same way as NewCameraInputProviders.
 */
public class PhotoCollectionsProvider extends InputProvider.ExtendProvider {

    private Context mAppContext;

    HandlerThread mWorkThread;
    Handler mUploadHandler;

    public PhotoCollectionsProvider(RongContext context) {
        super(context);
        // The worker thread starts here and its looper backs mUploadHandler, so every posted
        // upload runs off the main thread in posting order.
        mWorkThread = new HandlerThread("ZalravelAlbum");
        mWorkThread.start();
        mUploadHandler = new Handler(mWorkThread.getLooper());
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_picture_empty);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "图片";
    }

    @Override
    public void onPluginClick(View view) {
        // Kept for reading the picked images on the worker thread.
        mAppContext = view.getContext().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Lets pickers that support it return several images at once as clip data.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        // The request code 87 must match the check in onActivityResult.
        startActivityForResult(intent, 87);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 87 && resultCode == Activity.RESULT_OK && data != null) {
            // Several images come as clip data, a single one as the data URI.
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    // Posting one task per item means a failing image does not stop the others.
                    mUploadHandler.post(new fileUploadRunnable(clip.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                mUploadHandler.post(new fileUploadRunnable(data.getData()));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class fileUploadRunnable implements Runnable {
        Uri mPickedUri;

        public fileUploadRunnable(Uri uriPicked) {
            mPickedUri = uriPicked;
        }

        @Override
        public void run() {
            try {
                // A random UUID name keeps each copy from overwriting earlier ones in the shared
                // mycamera folder.
                String localStrPath = Environment.getExternalStorageDirectory() + "/mycamera/" + UUID.randomUUID() + ".jpg";
                File localFile = new File(localStrPath);
                if (!localFile.getParentFile().exists()) {
                    localFile.getParentFile().mkdirs();
                }
                // The picked URI is read through the content resolver, which opens content URIs as
                // well as file URIs.
                InputStream in = mAppContext.getContentResolver().openInputStream(mPickedUri);
                try {
                    OutputStream out = new FileOutputStream(localFile);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }

                // If compression yields no bytes, nothing is sent.
                byte[] bitmapBytes = BitmapUtils.compressBitmap(230400, localStrPath);
                if (null == bitmapBytes) {
                    return;
                }
                String thumbStrPath = "";
                Bitmap bmPhoto = BitmapUtils.Bytes2Bimap(bitmapBytes);
                if (null != bmPhoto) {
                    // The compressed bytes are decoded and saved again as the thumbnail file,
                    // which saveFile puts in the same mycamera folder.
                    thumbStrPath = BitmapUtils.saveFile(bmPhoto, UUID.randomUUID() + ".jpeg");
                    bmPhoto.recycle();
                }

                // ImageMessage.obtain takes the thumbnail URI first and the full image second;
                // here the full image is the uncompressed copy of the picked file.
                ImageMessage content = ImageMessage.obtain(Uri.parse("file://" + thumbStrPath), Uri.parse("file://" + localStrPath));
                // When RongIM or its client is not available, no message is sent, but both files
                // stay on disk.
                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    // The target is read from the conversation that is current when the worker
                    // runs, not when the image was picked.
                    RongIM.getInstance().getRongIMClient().sendImageMessage(getCurrentConversation().getConversationType(), getCurrentConversation().getTargetId(), content, null, null, new RongIMClient.SendImageMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onProgress(Message message, int i) {
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
