package com.melretra.app.photo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalravel.patient.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Full-screen view of a chat image. The thumbnail shows until the image itself has loaded; a tap
 * closes the screen.
 */
public class PhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ImageView ivPhoto = (ImageView) findViewById(R.id.iv_photo);

        Uri photo = getIntent().getParcelableExtra("photo");
        Uri thumbnail = getIntent().getParcelableExtra("thumbnail");
        if (thumbnail != null) {
            ivPhoto.setImageURI(thumbnail);
        }
        // The photo may be a local file or a remote URL; the loader reads both.
        if (photo != null) {
            ImageLoader.getInstance().displayImage(photo.toString(), ivPhoto);
        }
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
