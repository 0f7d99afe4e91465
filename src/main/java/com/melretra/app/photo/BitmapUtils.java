/*
 * Image helpers: compressBitmap shrinks an image file to fit a JPEG byte budget, Bytes2Bimap
 * decodes bytes back into a bitmap, and saveFile writes a bitmap as a full-quality JPEG under
 * mycamera on external storage.
 */
package com.melretra.app.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩、转换和保存
 */
public class BitmapUtils {

    /**
     * 把图片文件压缩成不超过 maxBytes 的 JPEG 数据：先逐步降低质量，还太大就把尺寸减半再试。
     *
     * @return JPEG 数据；文件不能解码时为 null
     */
    public static byte[] compressBitmap(int maxBytes, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (true) {
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality steps down 100, 90 and so on to 10 while the output is over budget. For
            // example, with a 230400-byte budget, 400 KB at 100 and 200 KB at 90 stops at 90.
            while (out.size() > maxBytes && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            // A 1x1 image cannot shrink further, so it is returned even when still over budget;
            // this ends the loop.
            boolean smallest = bitmap.getWidth() <= 1 && bitmap.getHeight() <= 1;
            bitmap.recycle();
            if (out.size() <= maxBytes || smallest) {
                return out.toByteArray();
            }
            // inSampleSize values of 2, 4 and 8 decode at half, a quarter and an eighth of the
            // width and height, so each pass has about a quarter of the previous pixels.
            options.inSampleSize *= 2;
        }
    }

    public static Bitmap Bytes2Bimap(byte[] b) {
        if (b.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    /**
     * 把图片保存到 SD 卡的 mycamera 目录
     *
     * @return 保存的文件路径
     */
    public static String saveFile(Bitmap bm, String fileName) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory() + "/mycamera/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }
}
