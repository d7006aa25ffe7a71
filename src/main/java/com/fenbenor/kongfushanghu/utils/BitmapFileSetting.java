/*
 * Writes a bitmap to the given path as a JPEG at quality 90 and hands back the File for that path.
 */
package com.fenbenor.kongfushanghu.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片以 JPEG 保存到给定路径
 */
public class BitmapFileSetting {
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            // The exception is not rethrown: the trace is printed and the File is still returned,
            // possibly empty or partial.
            e.printStackTrace();
        }
        return file;
    }
}
