/*
 * Shows the merchant's payment QR code and lets the user switch payment channel or save the code
 * as an image. onCreate reads the token and amount from shared preferences and the channel extras
 * from the intent, then requestData posts them and, on status "1", draws the returned code_url as
 * a QR bitmap on the UI thread, may adjust media volume and speaks a prompt. Tapping
 * ll_code_tongdao runs requestTongdao, which shows the store's channels in TongDao2Dialog; picking
 * one updates ways_type, name and typeS and calls requestData again with that channel's source.
 * The save button captures the window's drawing cache on the UI thread, and a background thread
 * crops the ll_code_back area into a PNG, registers it with the media store and shows a notice
 * that handler hides 1.5 seconds later. The fields type, typeS, ways_type, name and xuanzhong
 * carry state between these callbacks.
 */
package com.fenbenor.kongfushanghu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.CodeTongdaoBean;
import com.fenbenor.kongfushanghu.bean.MyCodeBean;
import com.fenbenor.kongfushanghu.databinding.ActivityMyCodeBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.KDXFUtils;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.fenbenor.kongfushanghu.zxings.encode.CodeCreator;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.iflytek.cloud.SpeechSynthesizer;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.TongDao2Dialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MyCodeActivity extends BaseActivity<ActivityMyCodeBinding> implements View.OnClickListener {

    /**
     * Set once in onCreate: 1 when no amount is saved, so requestData leaves out total_amount, or
     * 2 when an amount is saved, so requestData sends it.
     */
    private int type = 0;
    private TextView tv_code_dianming, tv_tongdao, tv_code_money, tv_code_shibai;
    private String amount;
    private LinearLayout ll_code_tongdao, ll_code_back, ll_money, ll_code, ll_code_chenggong;
    private ImageView iv_code_tupian;
    private Button but_code_baocun;
    private String token;
    private AudioManager audioManager;
    /**
     * Starts at 0 and becomes 3 after a channel is picked in the dialog. requestData sends
     * ways_source only when this is 3, so the first request from onCreate never includes it.
     */
    private int typeS = 0;
    private String name;
    /**
     * getLocationOnScreen fills this with the x and y of ll_code_back, which become the crop
     * origin.
     */
    private int[] mSavePositions = new int[2];
    /**
     * Window drawing cache taken on the UI thread in jietu and read by screenshot on a background
     * thread. A null value selects the failure branch there.
     */
    private Bitmap bmp;
    private int mCutLeft; //截图的左边
    private int mCutTop; //截图的上边
    private int mPicGetWidth; //截图宽
    private int mPicGetHeight; //高
    private Bitmap saveBitmap;


    /**
     * Message codes for handler. Each is sent with a 1500 ms delay so that the notice shown after
     * a save attempt is hidden again.
     */
    private final int CHNEGGONG = 1;
    private final int SHIBAI = 2;
    /**
     * Position of the last channel picked in the dialog. It is passed back through setXuanzhong
     * each time the dialog is built.
     */
    private int xuanzhong = 0;
    /**
     * Created during construction on the main thread, so the delayed messages run there and may
     * touch views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHNEGGONG:
                    ll_code_chenggong.setVisibility(View.GONE);
                    break;
                case SHIBAI:
                    tv_code_shibai.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * The default is replaced in onCreate by the passageway_type extra. After that, it is replaced
     * by the ways_type of each picked channel.
     */
    private String ways_type = "1000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_code);
        MyApplication.getAppManager().addActivity(this);
        tv_code_dianming = findViewById(R.id.tv_code_dianming);
        tv_tongdao = findViewById(R.id.tv_tongdao);
        tv_code_money = findViewById(R.id.tv_code_money);
        tv_code_shibai = findViewById(R.id.tv_code_shibai);
        iv_code_tupian = findViewById(R.id.iv_code_tupian);
        ll_code_tongdao = findViewById(R.id.ll_code_tongdao);
        ll_code_back = findViewById(R.id.ll_code_back);
        ll_money = findViewById(R.id.ll_money);
        ll_code = findViewById(R.id.ll_code);
        ll_code_chenggong = findViewById(R.id.ll_code_chenggong);
        but_code_baocun = findViewById(R.id.but_code_baocun);


        setTitle("我的收款码");
        // An empty string is the default when no token is stored.
        token = MyApplication.sp.getString("token_shang", "");

        amount = MyApplication.sp.getString("amount", "");


        // An empty amount hides the money row and selects type 1. Any other amount is shown and
        // selects type 2, which controls the request body and the spoken prompt.
        if (TextUtils.isEmpty(amount)) {
            ll_money.setVisibility(View.GONE);
            type = 1;
        } else {
            tv_code_money.setText(amount);
            type = 2;
        }
        Intent intent = getIntent();
        // Extras are read with getSerializableExtra and cast to String. passageway_souree goes to
        // requestData, but typeS is still 0 at that point, so it is not added to the body.
        String passageway_souree = (String) intent.getSerializableExtra("passageway_souree");
        String passageway_name = (String) intent.getSerializableExtra("passageway_name");
        name = (String) intent.getSerializableExtra("code_name");
        ways_type = (String) intent.getSerializableExtra("passageway_type");
        tv_tongdao.setText(passageway_name);
        ll_code_tongdao.setOnClickListener(this);
        but_code_baocun.setOnClickListener(this);

        requestData(passageway_souree);

    }

    /**
     * Shows the loading dialog and builds one of four form bodies from type and typeS. For
     * example, type 2 with typeS 3 sends token, ways_type, ways_source and total_amount, while
     * type 1 with typeS 0 sends only token and ways_type. Every path through the callback removes
     * the loading dialog.
     */
    private void requestData(String sources) {
        LoadDialog.getLoadDialog().loadDialog(this);
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = null;
        if (type == 1) {
            if (typeS == 3) {
                requestBody = new FormBody.Builder()
                        .add("token", token)
                        .add("ways_type", ways_type)
                        .add("ways_source", sources)
                        .build();
            } else {
                requestBody = new FormBody.Builder()
                        .add("token", token)
                        .add("ways_type", ways_type)
                        .build();
            }
        } else if (type == 2) {
            if (typeS == 3) {
                requestBody = new FormBody.Builder()
                        .add("token", token)
                        .add("ways_type", ways_type)
                        .add("ways_source", sources)
                        .add("total_amount", amount)
                        .build();
            } else {
                requestBody = new FormBody.Builder()
                        .add("token", token)
                        .add("ways_type", ways_type)
                        .add("total_amount", amount)
                        .build();
            }
        }
        Request requestPost = new Request.Builder()
                .url("https://pay.example/api/merchant/PayQr")
                .post(requestBody)
                .build();
        // enqueue runs the callbacks on an OkHttp worker thread. This is why view updates in the
        // success branch are wrapped in runOnUiThread.
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(MyCodeActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The response body can be read only once, so it is parsed here and reused
                    // through object.
                    JSONObject object = new JSONObject(response.body().string());
                    String status = object.optString("status");
                    // Status "1" renders the code, status "2" only removes the loading dialog, and
                    // any other value shows the server's msg as a toast.
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        // The full JSON is parsed again with Gson so that the merchant fields can
                        // be read through MyCodeBean. merchant is captured by the UI runnable
                        // below.
                        MyCodeBean myCodeBean = gson.fromJson(object.toString(), MyCodeBean.class);
                        MyCodeBean.DataBean.MerchantBean merchant = myCodeBean.getData().getMerchant();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_code_dianming.setText(merchant.getStore_name());
                                String code_url = merchant.getCode_url();
                                try {
                                    // CodeCreator encodes code_url as a QR bitmap. On a
                                    // WriterException the exception is printed and the image view
                                    // keeps whatever it showed before.
                                    Bitmap qrCodeBitmap = CodeCreator.createQRCode(code_url);
                                    iv_code_tupian.setImageBitmap(qrCodeBitmap);
                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }

                                // When the ringer is not in normal mode, the music stream is
                                // raised one step and then set to the voice-call stream's current
                                // volume, so that the speech below can be heard.
                                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                if (isSilentMode()) {
                                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
                                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                                }
                                // The prompt is spoken only when the preference bobao_shezhi_s is
                                // false, which is also its default.
                                boolean bobaoshezhi = MyApplication.sp.getBoolean("bobao_shezhi_s", false);
                                if (!bobaoshezhi) {
                                    SpeechSynthesizer mTts = KDXFUtils.getSpeechSynthesizer(MyCodeActivity.this);
                                    // The prompt always names the payment source held in name. The
                                    // amount with its unit is appended only when a saved amount
                                    // exists.
                                    if (TextUtils.isEmpty(amount)) {
                                        mTts.startSpeaking("请使用" + name + "扫描屏幕二维码付款", KDXFUtils.mSynListener);
                                    } else {
                                        mTts.startSpeaking("请使用" + name + "扫描屏幕二维码付款" + amount + "元", KDXFUtils.mSynListener);
                                    }

                                }
                                // The loading dialog is removed only after the QR code, volume and
                                // speech steps have run.
                                LoadDialog.getLoadDialog().removeDialog();

                            }
                        });

                    } else if (status.equals("2")) {
                        LoadDialog.getLoadDialog().removeDialog();
                    } else {
                        String msg = object.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(MyCodeActivity.this, msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    /**
     * 判断铃声模式是否不是普通模式
     *
     * @return true代表是静音模式，false不是静音模式
     */
    private boolean isSilentMode() {
        // audioManager must already be assigned. Its only assignment is in the success runnable of
        // requestData, just before the only call to this method.
        return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    @Override
    public void onClick(View v) {

        // Only ll_code_tongdao and but_code_baocun are given this listener, in onCreate.
        switch (v.getId()) {
            case R.id.ll_code_tongdao:
                requestTongdao();
                break;
            case R.id.but_code_baocun:
                jietu();
                break;
        }
    }

    /**
     * Posts only the token. On status "1" it hands both the raw JSON and the parsed merchant list
     * to dialogTongdao on the UI thread. Other statuses show msg, and every path removes the
     * loading dialog.
     */
    private void requestTongdao() {
        LoadDialog.getLoadDialog().loadDialog(this);
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://pay.example/api/merchant/store_pay_ways")
                .post(requestBody)
                .build();
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(MyCodeActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String status = object.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        CodeTongdaoBean tongdaoBean = gson.fromJson(object.toString(), CodeTongdaoBean.class);
                        List<CodeTongdaoBean.DataBean.MerchantBean> merchant = tongdaoBean.getData().getMerchant();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // object.toString() is the same JSON that merchant was parsed
                                // from, which keeps the dialog rows and the list in the same
                                // order.
                                dialogTongdao(object.toString(), merchant);
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        String msg = object.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(MyCodeActivity.this, msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    /**
     * The dialog builds its rows from the raw JSON, while a click indexes merchantBeen by
     * position. Both must therefore list channels in the same order.
     */
    private void dialogTongdao(String json, List<CodeTongdaoBean.DataBean.MerchantBean> merchantBeen) {
        new TongDao2Dialog.Builder(MyCodeActivity.this)
                .setHeight(1f)
                .setWidth(1f)
                .setList(json)
                .setXuanzhong(xuanzhong)
                .setCanceledOnTouchOutside(false)
                .setOnclickListener(new DialogInterface.OnSingleClickListener<TongDao2Dialog>() {
                    @Override
                    public void clickSingleButton(TongDao2Dialog dialog, View view) {
                        // The single button only dismisses the dialog, so channel, name and the
                        // shown code stay unchanged.
                        dialog.dismiss();

                    }
                }).setOnitemclickListener(new DialogInterface.OnItemClickListener<TongDao2Dialog>() {
            @Override
            public void onItemClick(TongDao2Dialog dialog, View button, int position) {
                // Setting typeS to 3 makes this request and all later ones include ways_source.
                // xuanzhong remembers the row for the next time the dialog opens.
                typeS = 3;
                xuanzhong = position;
                CodeTongdaoBean.DataBean.MerchantBean merchantBean = merchantBeen.get(position);
                String ways_sources = merchantBean.getWays_source();
                // Appending an empty string turns whatever getWays_type returns into its string
                // form for the form body.
                ways_type = merchantBean.getWays_type() + "";
                tv_tongdao.setText(merchantBean.getWays_desc());
                String source = merchantBean.getWays_source();
                // Maps the channel source to the name used in the spoken prompt. Any source not
                // listed gives an empty name, so the prompt names no source.
                if (source.equals("alipay")) {
                    name = "支付宝";
                } else if (source.equals("weixin")) {
                    name = "微信";
                } else if (source.equals("jd")) {
                    name = "京东";
                } else if (source.equals("bestpay")) {
                    name = "翼支付";
                } else if (source.equals("unionpay")) {
                    name = "银联";
                } else {
                    name = "";
                }
                // Asks for a new code for the picked channel. type is unchanged, so a saved amount
                // is still sent.
                requestData(ways_sources);

                dialog.dismiss();
            }
        }).build().show();


    }

    /**
     * The drawing cache is built here on the UI thread. Cropping, encoding and file writes are
     * moved to a new thread in screenshot.
     */
    private void jietu() {

        //记录截图区域的坐标
        ll_code_back.getLocationOnScreen(mSavePositions);
        mCutLeft = mSavePositions[0];
        mCutTop = mSavePositions[1];

        mPicGetHeight = ll_code.getHeight();
        mPicGetWidth = ll_code.getWidth();

        // 获取整个窗口的绘制缓存
        View dView = getWindow().getDecorView();
        // Destroying the old cache before building it again makes sure bmp reflects the screen as
        // it is now, not an earlier capture.
        dView.destroyDrawingCache();
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        // If getDrawingCache returns null, screenshot shows tv_code_shibai instead of saving.
        bmp = dView.getDrawingCache();
        new Thread(new Runnable() {
            @Override
            public void run() {
                screenshot();
            }
        }).start();

    }

    /**
     * Runs on the worker thread started by jietu. The output is the size of ll_code_back, and the
     * source rectangle is inset 10 px on every side and stretched to fill it. For example, a view
     * at (40, 200) sized 600x800 copies (50, 210)-(630, 990), a 580x780 area, scaled up to
     * 600x800.
     */
    private void screenshot() {

        if (bmp != null) {
            try {
                saveBitmap = Bitmap.createBitmap(
                        ll_code_back.getWidth(),
                        ll_code_back.getHeight(),
                        Bitmap.Config.ARGB_8888
                );
                Canvas canvas = new Canvas(saveBitmap);
                Paint paint = new Paint();
                //截图的区域
                canvas.drawBitmap(
                        bmp,
                        new Rect(mCutLeft + 10, mCutTop + 10, mCutLeft
                                + ll_code_back.getWidth() - 10, mCutTop + ll_code_back.getHeight()
                                - 10), new Rect(0, 0,
                                ll_code_back.getWidth(), ll_code_back.getHeight()),
                        paint
                );

                // mkdir creates only the last directory, so the parent of Constants.IMAGE_DIR must
                // already exist.
                File imageDir = new File(Constants.IMAGE_DIR);
                if (!imageDir.exists()) {
                    imageDir.mkdir();
                }

                // The fixed name means each save deletes and replaces the previous file.
                String imageName = "code_me_s.png";
                File file = new File(imageDir, imageName);

                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileOutputStream os = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();

                // insertImage adds a copy to the media store's images. The scan broadcast that
                // follows asks the media scanner to index the saved file itself.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), imageName, null);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                sendBroadcast(intent);
                // View changes go back to the UI thread. handler hides ll_code_chenggong again
                // after 1500 ms.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_code_chenggong.setVisibility(View.VISIBLE);
                        handler.sendEmptyMessageDelayed(CHNEGGONG, 1500);
                    }
                });

            } catch (Exception e) {
                // Any failure while drawing, writing or inserting is only printed, and no notice
                // is shown.
                e.printStackTrace();
            }
        } else {
            // When there is no cached bitmap, tv_code_shibai is shown on the UI thread and hidden
            // after 1500 ms.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
