/*
 * Shows a payment QR code for one shop order and can save a cropped screenshot of it to the
 * gallery. onCreate reads the shop id and amount from the launching Intent and posts them, with a
 * stored token and buyer fields, to the pay_order endpoint. A response with status "1" is parsed
 * into ReceivablesCodeBean, and on the UI thread it fills the shop name, the amount, a QR image
 * built from qr_url and the redirect URL that the button opens. jietu captures the window on the
 * UI thread and hands it through shared fields to screenshot on a worker thread, which writes the
 * PNG and reports back through the handler.
 */
package com.fenbenor.kongfushanghu.activity.homepage.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.ReceivablesCodeBean;
import com.fenbenor.kongfushanghu.databinding.ActivityReceivavlesCodeBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.fenbenor.kongfushanghu.zxings.encode.CodeCreator;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/*
 * 收款码
 * */
public class ReceivavlesCodeActivity extends BaseActivity<ActivityReceivavlesCodeBinding> {

    private LinearLayout ll_code_back, ll_code;
    /**
     * Filled by getLocationOnScreen with the x and y screen coordinates of ll_code_back.
     */
    private int[] mSavePositions = new int[2];
    private int mCutLeft;
    private int mCutTop;
    /**
     * Window drawing cache captured in jietu on the UI thread and read by screenshot on a worker
     * thread; null there means the failure path.
     */
    private Bitmap bmp;
    private LinearLayout ll_code_chenggong;
    private TextView tv_code_shibai;
    private Button but_code_baocun;
    /**
     * Set only after a successful response, on the UI thread, and passed to the web page opened by
     * the button.
     */
    private String redirect_url;
    private Bitmap saveBitmap;
    /**
     * Message codes for handler; each one hides its matching indicator after the delay set in
     * screenshot.
     */
    private final int CHNEGGONG = 1;
    private final int SHIBAI = 2;
    private TextView tv_code_dianming, tv_code_money;
    private ImageView iv_code_tupian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivavles_code);
        MyApplication.getAppManager().addActivity(this);

        tv_code_dianming = findViewById(R.id.tv_code_dianming);
        tv_code_money = findViewById(R.id.tv_code_money);
        tv_code_shibai = findViewById(R.id.tv_code_shibai);
        iv_code_tupian = findViewById(R.id.iv_code_tupian);
        ll_code_back = findViewById(R.id.ll_code_back);
        ll_code = findViewById(R.id.ll_code);
        ll_code_chenggong = findViewById(R.id.ll_code_chenggong);
        but_code_baocun = findViewById(R.id.but_code_baocun);

        setTitle("收款码");

        //拿到店铺id和金额
        Intent intent = getIntent();
        // Both extras are read as Serializable and cast, so they must have been put as Strings.
        String shop_id = (String) intent.getSerializableExtra("shop_id");
        String acount = (String) intent.getSerializableExtra("acount");
        // One request is sent each time the activity is created.
        requestData(shop_id, acount);


        //打开收款码重定向页面
        but_code_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL travels under the key "webview3_s".
                Intent it = new Intent(ReceivavlesCodeActivity.this, WebView5Activity.class);
                it.putExtra("webview3_s", redirect_url);
                startActivity(it);
            }
        });

    }

    /**
     * The loading dialog shown here is removed on every exit: network failure, success (on the UI
     * thread), a non-"1" status, or any exception while parsing.
     */
    private void requestData(String shop_id, String acount) {
        LoadDialog.getLoadDialog().loadDialog(this);
        // The token comes from shared preferences under "token_shang" and is empty if none is
        // stored.
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient client = new OkHttpClient();
        // The buyer name, phone and remark are read straight from the launching Intent rather than
        // passed in.
        FormBody formBody = new FormBody.Builder()
                .add("token", token)
                .add("shop_id",shop_id)
                .add("count", acount)
                .add("buy_user", getIntent().getStringExtra("buy_user"))
                .add("buy_phone", getIntent().getStringExtra("buy_phone"))
                .add("remark", getIntent().getStringExtra("remark"))
                .build();
        Request request = new Request.Builder()
                .url("https://api.example/api/shop/pay_order")
                .post(formBody)
                .build();
        // Callbacks run on an OkHttp background thread, so views are only touched inside
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // optString gives "" for a missing status, so only the exact string "1" counts
                    // as success.
                    if (object.optString("status").equals("1")) {

                        Gson gson = new Gson();
                        // The whole JSON object is parsed a second time into the bean to reach its
                        // data part.
                        final ReceivablesCodeBean bean = gson.fromJson(object.toString(),ReceivablesCodeBean.class);
                        final ReceivablesCodeBean.DataBean data = bean.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                redirect_url = data.getRedirect_url();// 收款码重定向url
                                tv_code_dianming.setText(data.getShop_name());//店铺名称;
                                // Concatenating with "" turns the amount into a String, so setText
                                // shows its value.
                                tv_code_money.setText(data.getOrder_amount()+"");//收款金额;
                                String code_url = data.getQr_url();
                                // 用于支付的二维码内容
                                try {
                                    // If encoding throws WriterException, the image stays empty
                                    // but the dialog below is still removed.
                                    iv_code_tupian.setImageBitmap(CodeCreator.createQRCode(code_url));
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });

                    } else {
                        // The server's msg text is shown as a toast for any status other than "1".
                        String msg = object.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(ReceivavlesCodeActivity.this, msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    // Catches JSON and Gson parse errors as well as a missing data part, and still
                    // closes the dialog.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }

            }
        });
    }


    /**
     * 截图
     */
    private void jietu() {
        // Records where ll_code_back sits on screen so screenshot can crop that region out of the
        // full window.
        ll_code_back.getLocationOnScreen(mSavePositions);
        mCutLeft = mSavePositions[0];
        mCutTop = mSavePositions[1];
        //View是你需要截图的View
        View dView = getWindow().getDecorView();
        // Destroying the old cache first makes buildDrawingCache render the current window rather
        // than a stale image.
        dView.destroyDrawingCache();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        bmp = dView.getDrawingCache();

        // Compressing and writing the file happen off the UI thread; the crop offsets and bmp must
        // be set before this thread starts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                screenshot();
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHNEGGONG:
                    ll_code_chenggong.setVisibility(View.GONE);
                    break;
                case SHIBAI:
                    tv_code_shibai.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void screenshot() {
        if (bmp != null) {
            try {
                // Crop example: with ll_code_back at (40, 200) and sized 600x800, the source is
                // (50, 210) to (630, 990), a 580x780 area stretched to fill 600x800, which trims
                // 10 px from each edge.
                saveBitmap = Bitmap.createBitmap(ll_code_back.getWidth(), ll_code_back.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(saveBitmap);
                Paint paint = new Paint();
                canvas.drawBitmap(bmp, new Rect(mCutLeft + 10, mCutTop + 10, mCutLeft + ll_code_back.getWidth() - 10,
                        mCutTop + ll_code_back.getHeight() - 10), new Rect(0, 0, ll_code_back.getWidth(), ll_code_back.getHeight()), paint);

                File imageFile;
                // mkdir creates only the last folder, so the parent of Constants.IMAGE_DIR must
                // already exist.
                File imageDir = new File(Constants.IMAGE_DIR);
                if (!imageDir.exists())
                    imageDir.mkdir();
                // A fixed name means each save replaces the file from the previous save.
                String imageName = "code_me_s.png";
                imageFile = new File(imageDir, imageName);
                try {
                    if (imageFile.exists()) {
                        imageFile.delete();
                    }
                    imageFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileOutputStream os = new FileOutputStream(imageFile);
                saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();
                // Adds the image to the MediaStore gallery, then the broadcast asks the media
                // scanner to index the file on disk.
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        imageFile.getAbsolutePath(), imageName, null);
                // 最后通知图库更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile));
                sendBroadcast(intent);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The success indicator is shown now and hidden 1500 ms later through the
                        // CHNEGGONG message.
                        ll_code_chenggong.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(CHNEGGONG, 1500);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reached when no drawing cache was captured; the failure text is shown for
                    // 1500 ms.
                    tv_code_shibai.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(SHIBAI, 1500);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the app manager it was added to in onCreate.
        MyApplication.getAppManager().finishActivity(this);
    }
}
