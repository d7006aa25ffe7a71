/*
 * Builds the merchant's "me" screen. It uses the saved token to load the menu entries and the
 * merchant/store header from the server, and routes taps on the menu, the settings row, the store
 * block and the avatar to other screens or dialogs. Changing the avatar runs in order: camera or
 * album, then the system crop screen, then a save of the cropped bitmap to external storage, a
 * multipart upload, and finally a post of the returned picture URL as the new logo. Every OkHttp
 * callback runs off the main thread and switches to it with runOnUiThread before touching views.
 * Fields carry state between steps: the token, the store details for the store-info screen, and
 * the picture and crop Uris passed from startActivityForResult to onActivityResult.
 */
package com.fenbenor.kongfushanghu.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.WebView6Activity;
import com.fenbenor.kongfushanghu.activity.me.AboutUsActivity;
import com.fenbenor.kongfushanghu.activity.me.AppChnnelActivity;
import com.fenbenor.kongfushanghu.activity.me.AuthenCenterActivity;
import com.fenbenor.kongfushanghu.activity.me.CommonProblemActivity;
import com.fenbenor.kongfushanghu.activity.me.ContactKufuActivity;
import com.fenbenor.kongfushanghu.activity.me.MerchantInfoActivity;
import com.fenbenor.kongfushanghu.activity.me.MyWalletActivity;
import com.fenbenor.kongfushanghu.activity.me.OrderCollectionActivity;
import com.fenbenor.kongfushanghu.activity.me.PaymentPasswordActivity;
import com.fenbenor.kongfushanghu.activity.me.SettingActivity;
import com.fenbenor.kongfushanghu.adapter.MeListAdapter;
import com.fenbenor.kongfushanghu.base.BaseFragment;
import com.fenbenor.kongfushanghu.bean.AliRenzhengbean;
import com.fenbenor.kongfushanghu.bean.MeBean;
import com.fenbenor.kongfushanghu.bean.MeListBean;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.fenbenor.kongfushanghu.view.RoundImageView;
import com.google.gson.Gson;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.ShangchuanZhaopianDialog;
import com.wevey.selector.dialog.ShareDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The requests started from initData send the token field that initView sets, so initView must run
 * before them.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Private preferences file named "cam". The camera branch records the latest photo file name
     * there under the key "img".
     */
    private SharedPreferences mSp;
    private ListView me_listview;
    private MeListAdapter adapter;
    private RelativeLayout rl_me_shezhi;
    private LinearLayout ll_me_mendian;
    private RoundImageView iv_me_touxiang;
    private TextView tv_me_name;
    private TextView tv_me_dianming;
    /**
     * Merchant session token, read once in initView from key "token_shang" of MyApplication.sp. If
     * nothing was stored it is the empty string. Every request in this class sends it as the
     * "token" form field.
     */
    private String token;
    /**
     * Store details filled by requestData from the first store in its reply. They stay null until
     * that reply is handled, and onClick forwards them to the store-info screen as they are when
     * tapped.
     */
    private String store_id;
    private String store_address;
    private String phone;
    private String store_name;
    private String store_short_name;
    /**
     * Set by requestMoney from the top-level "money" field of its reply.
     */
    private String money;
    /**
     * Upload progress dialog. Each upLoadFile call creates a new one, so the field always holds
     * the latest, and that call's callbacks dismiss it.
     */
    private Dialog progressDialog;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_me, null);
        mSp = context.getSharedPreferences("cam", Context.MODE_PRIVATE);
        iv_me_touxiang = view.findViewById(R.id.iv_me_touxiang);
        tv_me_name = view.findViewById(R.id.tv_me_name);
        tv_me_dianming = view.findViewById(R.id.tv_me_dianming);
        rl_me_shezhi = view.findViewById(R.id.rl_me_shezhi);
        ll_me_mendian = view.findViewById(R.id.ll_me_mendian);
        me_listview = view.findViewById(R.id.me_listview);

        token = MyApplication.sp.getString("token_shang", "");

        // The three clickable header parts share onClick, which tells them apart by view id.
        iv_me_touxiang.setOnClickListener(this);
        rl_me_shezhi.setOnClickListener(this);
        ll_me_mendian.setOnClickListener(this);

        return view;
    }

    /**
     * Starts the menu and header requests together. Their replies can arrive in either order,
     * which is fine because each fills separate views.
     */
    @Override
    public void initData() {
        super.initData();
        requestList();
        requestData();

    }


    //列表
    private void requestList() {

        // Fetches the menu entries. On status "1" the reply is mapped to MeListBean, and the
        // adapter and tap routing are installed on the UI thread. Any other status shows the
        // server's msg. onFailure does nothing, so after a network error the list simply stays
        // without entries.
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        final Request requestPost = new Request.Builder()
                .url("https://api.shop.example/api/merchant/get_my_app")
                .post(requestBody)
                .build();
        Call call = httpClient.newCall(requestPost);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once. The JSONObject built from it serves both the
                    // status check and, through toString, the Gson mapping below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // status is compared as a string. optString returns "" when the key is
                    // missing, so a reply without status takes the else branch.
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        MeListBean listBean = gson.fromJson(jsonObject.toString(), MeListBean.class);
                        final List<MeListBean.DataBean> data = listBean.getData();
                        // The ListView and its adapter must be touched on the main thread, but
                        // this callback runs on an OkHttp worker thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter = new MeListAdapter(context, data);
                                me_listview.setAdapter(adapter);
                                me_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // data is the list captured when this listener was set,
                                        // and the tapped position is looked up in it directly.
                                        MeListBean.DataBean dataBean = data.get(position);
                                        // Six fixed type codes open native screens. "wdqb" first
                                        // asks the server for the payment-password state through
                                        // requestQianbao. Any other code opens the entry's url in
                                        // WebView6Activity, with the entry title as the page name.
                                        String type = dataBean.getType();
                                        if (type.equals("rzzx")) {
                                            startActivity(new Intent(context, AuthenCenterActivity.class));
                                        } else if (type.equals("lxkf")) {
                                            startActivity(new Intent(context, ContactKufuActivity.class));
                                        } else if (type.equals("sqtd")) {
                                            startActivity(new Intent(context, AppChnnelActivity.class));
                                        } else if (type.equals("sksx")) {
                                            startActivity(new Intent(context, OrderCollectionActivity.class));
                                        } else if (type.equals("cjwt")) {
                                            startActivity(new Intent(context, CommonProblemActivity.class));
                                        } else if (type.equals("gywm")) {
                                            startActivity(new Intent(context, AboutUsActivity.class));
                                        } else if (type.equals("wdqb")) {
                                            requestQianbao();
                                        } else {
                                            String url = dataBean.getUrl();
                                            String title = dataBean.getTitle();
                                            Intent intent = new Intent(context, WebView6Activity.class);
                                            intent.putExtra("web_view", url);
                                            intent.putExtra("web_view_name", title);
                                            startActivity(intent);
                                        }

                                    }
                                });
                            }
                        });
                    } else {
                        // A reply whose status is not "1" shows the msg text sent by the server.
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(getActivity(), msg);

                    }
                } catch (Exception e) {
                    // Parse or mapping errors are only logged, and the list keeps whatever it
                    // showed before.
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Loads the merchant and its store for the header. On success it shows the logo, merchant name
     * and store name, and keeps the store id, address, contact phone and short name in fields for
     * the store-info screen.
     */
    private void requestData() {
        // The loading dialog opened here is removed in onFailure and in each branch of onResponse.
        LoadDialog.getLoadDialog().loadDialog(getActivity());
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        final Request requestPost = new Request.Builder()
                .url("https://api.shop.example/api/merchant/me")
                .post(requestBody)
                .build();
        Call call = httpClient.newCall(requestPost);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(getActivity(), "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        // Only the first store is used. An empty store list makes get(0) throw,
                        // and the catch below then just removes the loading dialog.
                        final MeBean meBean = gson.fromJson(jsonObject.toString(), MeBean.class);
                        final MeBean.DataBean.MerchantBean merchant = meBean.getData().getMerchant();
                        final MeBean.DataBean.StoreBean store = meBean.getData().getStore().get(0);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String logo = merchant.getLogo();
                                // A null or empty logo leaves the avatar view showing whatever it
                                // already had.
                                if (!TextUtils.isEmpty(logo)) {
                                    Glide.with(context).load(logo).into(iv_me_touxiang);
                                }
                                tv_me_name.setText(merchant.getName());
                                store_name = store.getStore_name();
                                tv_me_dianming.setText(store_name);
                                store_id = store.getStore_id();
                                store_address = store.getStore_address();
                                phone = store.getPeople_phone();
                                store_short_name = store.getStore_short_name();
                                // The dialog is removed only after the views and fields are
                                // filled, inside the same UI-thread runnable.
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(getActivity(), msg);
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
     * Handles only the three views registered in initView. Any other id falls to the empty
     * default.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_me_shezhi:
                startActivity(new Intent(context, SettingActivity.class));
                break;
            case R.id.ll_me_mendian:
                // The store fields are passed as they are. If requestData has not finished, or
                // failed, these extras are null.
                Intent it = new Intent(context, MerchantInfoActivity.class);
                it.putExtra("shanghu_phone_shang", phone);
                it.putExtra("shanghu_xinxi_id_shang", store_id);
                it.putExtra("shanghu_name_shang", store_name);
                it.putExtra("shanghu_address_shang", store_address);
                it.putExtra("dianpu_jianchegn_shang", store_short_name);


                // Started for a result so that onActivityResult can reload the header when this
                // screen returns data.
                startActivityForResult(it, Constants.ME_MERCHANT_INFO);
                break;
            case R.id.iv_me_touxiang:
                dialogTouxiang();
                break;
            default:
                break;
        }
    }


    /**
     * Fetches a share link with the token and opens shareDialog with it on the UI thread. The
     * loading dialog is removed on every path, including network failure and parse errors.
     */
    private void requestShare() {
        LoadDialog.getLoadDialog().loadDialog(getActivity());
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        final Request requestPost = new Request.Builder()
                .url("https://api.shop.example/api/merchant/s")
                .post(requestBody)
                .build();
        Call call = httpClient.newCall(requestPost);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(getActivity(), "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        // The link comes from the top-level "url" field. optString yields "" if
                        // the field is absent, and that is what gets shared.
                        final String url = jsonObject.optString("url");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareDialog(url);
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(getActivity(), msg);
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
     * Offers four ShareSDK targets for the same link. WeChat friends and Moments send a webpage
     * share. QQ uses the link both as the title link and as the url. Weibo appends it to the text.
     * Each target reports its result to the hosting activity, so that activity must implement
     * PlatformActionListener, or the cast throws ClassCastException on tap.
     */
    private void shareDialog(final String url) {
        new ShareDialog.Builder(context)
                .setHeight(1)
                .setWidth(1)
                .setOnclickListener(new DialogInterface.OnShareClickListener<ShareDialog>() {

                    @Override
                    public void clickWeixinButton(ShareDialog dialog, View view) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        // The webpage share type makes WeChat send the url as a link, together
                        // with the title and text.
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle("想用");
                        sp.setText("无现金智慧城市平台");
                        sp.setUrl(url);

                        //微信好友
                        Platform wx = ShareSDK.getPlatform(Wechat.NAME);
                        wx.setPlatformActionListener((PlatformActionListener) getActivity());
                        // 执行图文分享
                        wx.share(sp);

                    }

                    @Override
                    public void clickpengyouquanButton(ShareDialog dialog, View view) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle("想用");
                        sp.setText("无现金智慧城市平台");
                        sp.setUrl(url);

                        Platform mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                        mPlatform.setPlatformActionListener((PlatformActionListener) getActivity());
                        //执行图文分享
                        mPlatform.share(sp);


                    }

                    @Override
                    public void clickQQButton(ShareDialog dialog, View view) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle("想用");
                        sp.setTitleUrl(url); // 标题的超链接
                        sp.setText("无现金智慧城市平台");
                        sp.setUrl(url);

                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        qq.setPlatformActionListener((PlatformActionListener) getActivity());
                        //执行图文分享
                        qq.share(sp);


                    }

                    @Override
                    public void clickWeiboButton(ShareDialog dialog, View view) {
                        Platform.ShareParams sp = new Platform.ShareParams();
                        sp.setTitle("想用");
                        // Weibo gets no url parameter, so the link is joined straight onto the
                        // text with no separator.
                        sp.setText("无现金智慧城市平台" + url);

                        Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                        sinaWeibo.setPlatformActionListener((PlatformActionListener) getActivity());
                        //执行图文分享
                        sinaWeibo.share(sp);


                    }

                    @Override
                    public void clickQuxiaoButton(ShareDialog dialog, View view) {
                        // Only cancel calls dismiss. The four share handlers above do not close
                        // the dialog themselves.
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Reached from the "wdqb" menu entry. It reads data.pay_password.status from the reply: 1
     * opens the wallet, 2 opens the payment-password screen, and any other value only removes the
     * loading dialog without navigating.
     */
    private void requestQianbao() {
        LoadDialog.getLoadDialog().loadDialog(getActivity());

        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        final Request requestPost = new Request.Builder()
                .url("https://api.shop.example/api/merchant/merchant_auth")
                .post(requestBody)
                .build();
        Call call = httpClient.newCall(requestPost);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(getActivity(), "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        final AliRenzhengbean aliRenzhengbean = gson.fromJson(jsonObject.toString(), AliRenzhengbean.class);
                        final AliRenzhengbean.DataBean.PayPasswordBean pay_password = aliRenzhengbean.getData().getPay_password();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This local int shadows the status string of the enclosing
                                // callback. It is the payment-password state, not the reply
                                // status.
                                int status = pay_password.getStatus();
                                if (status == 1) {
                                    startActivity(new Intent(context, MyWalletActivity.class));
                                } else if (status == 2) {
                                    startActivity(new Intent(context, PaymentPasswordActivity.class));
                                }
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(getActivity(), msg);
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
     * Fetches the balance and stores the top-level "money" string in the money field. Nothing on
     * screen is updated here. Network failure is silent, and a status other than "1" shows the
     * server's msg.
     */
    private void requestMoney() {

        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        final Request requestPost = new Request.Builder()
                .url("https://api.shop.example/api/merchant/MyMoney")
                .post(requestBody)
                .build();
        Call call = httpClient.newCall(requestPost);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        money = jsonObject.optString("money");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(getActivity(), msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });

    }

    /**
     * Shows the avatar source picker: camera, album or cancel. Touching outside does not close it.
     * Both sources come back through onActivityResult, which hands the picture to startPhotoZoom.
     */
    private void dialogTouxiang() {
        //上传照片dialog
        final ShangchuanZhaopianDialog zhaopianDialog;

        zhaopianDialog = new ShangchuanZhaopianDialog.Builder(context)
                .setHeight(1)
                .setWidth(1)
                .setCanceledOnTouchOutside(false)
                .setOnclickListener(new DialogInterface.OnShangchuanZhaopianClickListener<ShangchuanZhaopianDialog>() {

                    @Override
                    public void clickPaizhaoButton(ShangchuanZhaopianDialog dialog, View view) {
                        // Names the photo from the current time down to the second plus ".jpg", so
                        // two photos taken within the same second get the same name.
                        String mPicName = DateFormat.format("yy-MM-dd-hh-mm-ss", new Date()) + ".jpg";
                        // commit writes synchronously, so the name is stored before the camera
                        // starts.
                        mSp.edit().putString("img", mPicName).commit();
                        // Image_SAVEDIR is created if it is missing. It is the directory the photo
                        // file path below is built in.
                        File mImageDir = new File(Image_SAVEDIR);
                        if (!mImageDir.exists()) {
                            mImageDir.mkdirs();
                        }
                        File mPictureFile = new File(Image_SAVEDIR, mPicName);
                        //兼容性
                        Intent cameraIntent = null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            ContentValues contentValues = new ContentValues(1);
                            // From Android 10 on, the DATA column cannot choose the file path, so
                            // only a display name is given. Before that, DATA pins the row to
                            // mPictureFile.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, mPicName);
                            } else {
                                contentValues.put(MediaStore.Images.Media.DATA, mPictureFile.getAbsolutePath());
                            }
                            // insert returns the new row's Uri, which is kept for
                            // onActivityResult. It can be null if the insert fails.
                            pictureUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        } else {
                            cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            pictureUri = Uri.fromFile(mPictureFile);
                        }
                        // 指定调用相机拍照后照片的储存路径
                        if (cameraIntent != null) {
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
                            // TAKE_PICTURE (0) is the request code that onActivityResult checks
                            // together with RESULT_OK.
                            startActivityForResult(cameraIntent, TAKE_PICTURE);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void clickXiangceButton(ShangchuanZhaopianDialog dialog, View view) {
                        // Picks from the external images collection. The chosen image comes back
                        // as the result intent's data Uri.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, TAKE_XIANGCE);
                        dialog.dismiss();
                    }

                    @Override
                    public void clickQuxiaoButton(ShangchuanZhaopianDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .build();
        zhaopianDialog.show();
    }

    //相册，拍照
    private static final int TAKE_PICTURE = 0;
    /**
     * Root of external storage; below Android 10 camera photos are written here under the
     * time-based name. From Android 10 on the media store places them in its Pictures folder.
     */
    public static String Image_SAVEDIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Output Uri of the current camera capture. It is set just before the camera starts and read
     * when the camera result arrives.
     */
    private Uri pictureUri;
    private static final int TAKE_XIANGCE = 1;
    /**
     * File Uri of crop_image.jpg, set by startPhotoZoom. The crop result is read back from this
     * Uri rather than from the result intent.
     */
    private Uri cropImgUri;
    /**
     * Request code for the crop screen. Together with TAKE_PICTURE (0) and TAKE_XIANGCE (1), the
     * three codes differ from each other.
     */
    private static final int RESULT_REQUEST_CODE = 2;


    /**
     * Dispatches on request code. Camera and album results go to cropping, a store-info result
     * reloads the header, and a crop result is decoded, saved and uploaded. These are separate if
     * statements, not one chain, so a single result can match more than one of them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相机
        if (requestCode == TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            // pictureUri was set in clickPaizhaoButton before the camera started. The camera
            // writes the photo to that URI, so nothing is needed from the result intent here; a
            // cancelled camera wrote nothing, so there is nothing to crop.
            startPhotoZoom(pictureUri);
        } else if (requestCode == TAKE_XIANGCE) {
            // A pick that returns nothing has no data intent or no Uri, and either null check
            // stops before cropping.
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    startPhotoZoom(uri);
                }
            }
        }
        // ME_MERCHANT_INFO, the store-info screen's request code, has the same value (1) as
        // TAKE_XIANGCE. A result from that screen therefore also runs the album branch above, and
        // any non-null result intent reloads the header through requestData.
        if (Constants.ME_MERCHANT_INFO == requestCode) {
            if (data != null) {
                requestData();
            }
        }
        //裁剪结果，上传头像
        if (resultCode == Activity.RESULT_CANCELED) {
        } else if (requestCode == RESULT_REQUEST_CODE) {
            // This runs only when the result code is not 0 (Activity.RESULT_CANCELED). The album
            // and store-info branches above run whatever the result code is.
            if (cropImgUri != null) {

                try {

                    // Decodes the cropped image, saves it again under a time-based name in the
                    // external storage directory, and uploads that file. saveBitmap2file and the
                    // path below must use the same directory, or the upload will not find the file.
                    Bitmap headImage = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(cropImgUri));
                    // A fresh time-based name is used instead of crop_image.jpg. That keeps the
                    // uploaded file apart from the crop output, which startPhotoZoom deletes and
                    // recreates for each crop.
                    String mPicName = DateFormat.format("yy-MM-dd-hh-mm-ss", new Date()) + ".jpg";
                    // The upload starts only if compress reports that the bitmap was written.
                    if (saveBitmap2file(headImage, mPicName)) {

                        File file = new File(Environment.getExternalStorageDirectory(), mPicName);
                        // The upload reply's pic_url is then posted to editLogo by requestXiugai.
                        upLoadFile("https://api.shop.example/api/merchant/upload", file);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //把bitmap转成文件，并保存到sdcard根目录下
    private boolean saveBitmap2file(Bitmap bmp, String filename) {
        // Writes the bitmap as PNG to the external storage root under the given name and returns
        // what compress reports. A stream that failed to open is only logged before compress is
        // called.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        // PNG is lossless, so compress ignores this quality value. The bytes are PNG even though
        // the name ends in .jpg.
        int quality = 50;
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), filename));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bmp.compress(format, quality, stream);
    }

    //对图片进行裁剪
    public void startPhotoZoom(Uri uri) {

        // 创建File对象，用于存储裁剪后的图片，避免更改原图
        File file = new File(Environment.getExternalStorageDirectory(), "crop_image.jpg");
        // Prepares an empty crop_image.jpg in the external storage root as the crop output, then
        // starts the crop screen on the given image. Deleting first means each crop starts from an
        // empty file rather than a previous result.
        try {
            if (file.exists()) {
                file.delete();

            }
            // A failure here is only logged, and cropImgUri is still set to the file below.
            file.createNewFile();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Kept in a field because onActivityResult reads the cropped image from this Uri, not from
        // the result intent.
        cropImgUri = Uri.fromFile(file);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");//可裁剪

        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        // Together with aspectX this fixes the selection frame to a square.
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 200);
        // With scale on, any square selection is resized to this output. For example, a 600 by 600
        // selection comes back as a 200 by 200 image.
        intent.putExtra("outputY", 200);

        intent.putExtra("scale", true);// 支持缩放
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImgUri);// 将输出定向到自己定义的Uri

        // false asks the crop screen to write to EXTRA_OUTPUT instead of putting a bitmap in the
        // result intent, so the image never travels inside the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // 不做人脸识别
        // RESULT_REQUEST_CODE (2) routes the result to the decode-and-upload branch of
        // onActivityResult.
        startActivityForResult(intent, RESULT_REQUEST_CODE);

    }

    /**
     * Uploads the file as a multipart form with a file part named "attach_name" and the token. On
     * status "1" it dismisses the dialog and passes the returned pic_url to requestXiugai on the
     * UI thread. Other statuses show the server's msg.
     */
    public void upLoadFile(String url, File file) {

        // A progress dialog that cannot be cancelled by the user; onFailure and each branch of
        // onResponse dismiss it.
        progressDialog = new Dialog(context, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog);
        progressDialog.setCancelable(false);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView msg = progressDialog.findViewById(R.id.id_tv_loadingmsg);
        msg.setText("正在上传中");
        progressDialog.show();

        OkHttpClient mOkHttpClient = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        // The part's content type comes from the file name through getMediaType. An extension the
        // map does not know yields application/octet-stream.
        RequestBody fileBody = RequestBody.create(MediaType.parse(getMediaType(file.getName())), file);
        // The form field is "attach_name", and the file's own name is sent as the part's filename.
        builder.addFormDataPart("attach_name", file.getName(), fileBody);
        builder.addFormDataPart("token", token);

        MultipartBody body = builder.build();


        Request request = new Request.Builder().url(url).post(body).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                progressDialog.dismiss();
                PublicDialog.showToast(getActivity(), "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        // pic_url is read inside the runnable from the final jsonObject captured
                        // above, so dismissing the dialog and starting the logo update both happen
                        // on the main thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final String pic_url = jsonObject.optString("pic_url");
                                progressDialog.dismiss();
                                requestXiugai(pic_url);
                            }
                        });
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(getActivity(), msg);
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Posts the uploaded picture URL as the merchant's new logo. On success it loads that same URL
     * into the avatar view and shows a success toast. Network failure is silent, so the avatar
     * keeps its old image.
     */
    private void requestXiugai(final String pic_url) {
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("logo", pic_url)
                .build();
        final Request requestPost = new Request.Builder()
                .url("https://api.shop.example/api/merchant/editLogo")
                .post(requestBody)
                .build();
        Call call = httpClient.newCall(requestPost);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Loads pic_url from the final parameter rather than from the
                                // reply, since this request's reply carries only a status.
                                Glide.with(context).load(pic_url).into(iv_me_touxiang);
                                PublicDialog.getPublicDialog();
                                PublicDialog.show2Toast(getActivity(), "修改成功");
                            }
                        });
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(getActivity(), msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Looks up the MIME type by file extension in the JDK's file name map.
     */
    private String getMediaType(String fileName) {

        FileNameMap fileNameMap = URLConnection.getFileNameMap();

        String type = fileNameMap.getContentTypeFor(fileName);

        // null means the extension is unknown. The generic binary type keeps MediaType.parse from
        // ever receiving null.
        if (type == null) {

            type = "application/octet-stream";

        }
        return type;
    }
}
