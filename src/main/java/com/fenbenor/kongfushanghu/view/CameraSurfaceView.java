/*
 * Camera preview for an ID-card photo: the camera opens when the surface appears and is released
 * when the surface goes. takePicture saves the JPEG bytes to a file on external storage named from
 * Constants.ID_CARD. It then posts an Event carrying "chegngong" on the default EventBus so
 * listeners can pick the file up.
 */
package com.fenbenor.kongfushanghu.view;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenbenor.kongfushanghu.bean.Event;
import com.fenbenor.kongfushanghu.utils.Constants;

import java.io.FileOutputStream;
import java.io.IOException;

import de.greenrobot.event.EventBus;

/**
 * 身份证拍照的相机预览。takePicture 把照片存到冻结收款页读取的位置，然后用 EventBus 通知
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {
    private Camera camera;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            // No camera, or it is in use or not permitted: the preview stays empty.
            e.printStackTrace();
            // Releases a camera that opened but failed to start its preview, so the camera is not
            // left held.
            surfaceDestroyed(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Does nothing when no camera is open; the photo arrives later in onPictureTaken.
     */
    public void takePicture() {
        if (camera != null) {
            camera.takePicture(null, null, this);
        }
    }

    /**
     * The camera stops its preview after a capture. After a successful save the preview stays
     * frozen; it restarts only when saving fails, so the user can shoot again.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/sdk" + Constants.ID_CARD + ".JPG");
            out.write(data);
            out.close();
            EventBus.getDefault().post(new Event("chegngong"));
        } catch (IOException e) {
            e.printStackTrace();
            camera.startPreview();
        }
    }
}
