/*
 * Adds a camera button to the chat input panel. A click picks a fresh file path under external
 * storage and launches the system camera to write there; the result handler compresses that photo
 * into a second saved file and posts an image-message send onto a private background thread.
 * photoFile and photoFilePath carry the target path from the click to the result, so the result
 * handler depends on onPluginClick having run first, and request code 88 links the two.
 */
package com.melretra.app.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.duohuo.dhroid.R;

public class NewCameraInputProviders extends InputProvider.ExtendProvider {

    /**
     * Set by onPluginClick and read back in onActivityResult to locate the captured photo.
     */
    private File photoFile;
    private String photoFilePath;
    private RongContext mContext;

    /**
     * Started in the constructor; mUploadHandler posts to its looper so image sends run off the
     * main thread.
     */
    HandlerThread mWorkThread;
    Handler mUploadHandler;

    public NewCameraInputProviders(RongContext context) {
        super(context);
        mContext = context;
        mWorkThread = new HandlerThread("Zalravel");
        mWorkThread.start();
        mUploadHandler = new Handler(mWorkThread.getLooper());
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_camera);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "拍照";
    }

    // 功能入口
    @Override
    public void onPluginClick(View view) {
        // A random UUID name keeps each capture from overwriting an earlier one.
        photoFilePath = Environment.getExternalStorageDirectory() + "/mycamera/" + UUID.randomUUID() + ".jpg";
        photoFile = new File(photoFilePath);
        // The directory must exist before the camera tries to write the output file into it.
        if (!photoFile.getParentFile().exists()) {
            photoFile.getParentFile().mkdirs();
        }

        Intent intent = new Intent();
        // EXTRA_OUTPUT tells the camera to write the full image to this file rather than return it
        // in the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 88);
    }

    // 功能实现
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("TAG", "---requestCode-" + requestCode + "---resultCode--" + resultCode);

        if (requestCode == 88) {

            String localStrPath;
            if (photoFile == null) {
                localStrPath = photoFilePath;
            } else {
                localStrPath = photoFile.getPath();
            }

            String thumbStrPath = "";
            // A null result from compression skips the whole send.
            byte[] bitmapBytes = BitmapUtils.compressBitmap(230400, localStrPath);
            if (null != bitmapBytes) {

                Bitmap bmPhoto = BitmapUtils.Bytes2Bimap(bitmapBytes);
                if (null != bmPhoto) {
                    try {
                        // The decoded bitmap is only needed to write this file, so it is recycled
                        // right after saving to free its memory.
                        String strTempPhotoPath = BitmapUtils.saveFile(bmPhoto, UUID.randomUUID() + ".jpeg");
                        if (bmPhoto != null) {
                            bmPhoto.recycle();
                        }

                        if (strTempPhotoPath != null && !"".equals(strTempPhotoPath)) {
                            thumbStrPath = strTempPhotoPath;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A null thumbnail path after a save failure stops the upload below.
                        thumbStrPath = null;
                    }
                }

                Uri pathThumbUri = Uri.parse("file://" + thumbStrPath);
                Uri pathLocalUri = Uri.parse("file://" + localStrPath);

                // try to upload file
                if (thumbStrPath != null) {
                    // The send is queued on the worker thread, not run here on the result
                    // callback's thread.
                    mUploadHandler.post(new fileUploadRunnable(pathThumbUri, pathLocalUri));
                }
            }
        }

        if (data != null) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds the thumbnail and full-image Uris so the worker thread can build and send the
     * ImageMessage later.
     */
    class fileUploadRunnable implements Runnable {
        Uri mThumbUri;
        Uri mLocalUri;

        public fileUploadRunnable(Uri uriThumb, Uri uriLocal) {
            mThumbUri = uriThumb;
            mLocalUri = uriLocal;
        }

        @Override
        public void run() {

            ImageMessage content = ImageMessage.obtain(mThumbUri, mLocalUri);

            // Without an initialised IM instance and client, the runnable does nothing and the
            // photo is not sent.
            if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                // The current conversation is read when this runs on the worker thread, so the
                // message goes to whichever conversation is current then; every callback is empty,
                // so progress and errors are not reported anywhere.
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
        }
    };

}
