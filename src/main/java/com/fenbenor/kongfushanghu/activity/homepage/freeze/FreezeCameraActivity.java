/*
 * Shows a camera preview and closes itself once an Event with the expected message arrives through
 * EventBus. The button asks the CameraSurfaceView to take a picture; the outcome arrives later as
 * an Event delivered on the main thread, and a matching message returns result code 555 with a
 * codedContent extra. Registration in onCreate is undone in onDestroy.
 */
package com.fenbenor.kongfushanghu.activity.homepage.freeze;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.Event;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeCameraBinding;
import com.fenbenor.kongfushanghu.view.CameraSurfaceView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 身份证识别
 */
public class FreezeCameraActivity extends BaseActivity<ActivityFreezeCameraBinding> {
    private Button btn_camera_capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_camera);
        MyApplication.getAppManager().addActivity(this);
        setTitle("身份证识别");
        EventBus.getDefault().register(this);
        btn_camera_capture = findViewById(R.id.takePic);
        btn_camera_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraSurfaceView cameraSurfaceView = findViewById(R.id.cameraSurfaceView);
                cameraSurfaceView.takePicture();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Event event) {
        // The comparison is exact, so the sender's message must match this literal; any other
        // Event is ignored and the screen stays open.
        if (event.getMessgae().equals("chegngong")) {
            Intent data = new Intent();
            data.putExtra("codedContent", "chenggong");
            setResult(555, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        MyApplication.getAppManager().finishActivity(this);
    }
}
