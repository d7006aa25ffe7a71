/*
 * Displays a payment QR code for a freeze order with the store name and total amount, all taken as
 * string extras from the launching intent.
 */
package com.fenbenor.kongfushanghu.activity.homepage.freeze;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeQrCodeBinding;
import com.fenbenor.kongfushanghu.zxings.encode.CodeCreator;
import com.google.zxing.WriterException;

public class FreezeQrCodeActivity extends BaseActivity<ActivityFreezeQrCodeBinding> {

    private TextView tv_freeze_mingcheng,tv_freeze_money;
    private ImageView iv_freeze_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_qr_code);
        // Registered with the app-wide activity manager here and removed through finishActivity in
        // onDestroy.
        MyApplication.getAppManager().addActivity(this);
        setTitle("二维码");
        tv_freeze_mingcheng = findViewById(R.id.tv_freeze_mingcheng);
        tv_freeze_money = findViewById(R.id.tv_freeze_money);
        iv_freeze_code = findViewById(R.id.iv_freeze_code);
        Intent intent = getIntent();
        String pay_link = intent.getStringExtra("pay_link");
        String store_name = intent.getStringExtra("store_name");
        String total_money = intent.getStringExtra("total_money");
        tv_freeze_mingcheng.setText(store_name);
        tv_freeze_money.setText(total_money);
        try {
            // CodeCreator encodes pay_link into a bitmap; if it throws WriterException the trace
            // is logged and the image view gets no bitmap.
            Bitmap qrCode = CodeCreator.createQRCode(pay_link);
            iv_freeze_code.setImageBitmap(qrCode);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
