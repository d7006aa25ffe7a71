/*
 * Shrinks a bitmap to fit inside a width-by-height box while keeping its aspect ratio.
 */
package com.fenbenor.kongfushanghu.utils;

import android.graphics.Bitmap;

/**
 * 上传前把图片按比例缩小到给定的宽高以内
 */
public class ImageCompressUtil {
    public static Bitmap compressBySize(Bitmap bitmap, int width, int height) {
        // The tighter axis decides. For 4000x3000 into 1000x1000, min(0.25, 0.333) = 0.25, which
        // gives 1000x750.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Never enlarges: the same instance comes back when the bitmap already fits.
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
