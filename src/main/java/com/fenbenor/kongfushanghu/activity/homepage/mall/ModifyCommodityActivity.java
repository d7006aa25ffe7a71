/*
 * Shows an existing product passed in by the caller, lets the user unlock editing, replace the
 * picture from the camera or gallery, and save the changes. onCreate fills the fields from the
 * intent bean and wires three listeners: xiugai2 sets setPhoto to 2 and swaps itself for baocun,
 * after which tapping the image opens the photo dialog, and baocun runs obtainData. A chosen
 * picture flows through dialogPhoto, onActivityResult and upLoadFile, whose success stores the
 * server's picture address in pic_url. obtainData then validates the fields, and addCommodity
 * posts them with pic_url and shop_id. Both network calls finish in OkHttp callbacks off the main
 * thread and share the LoadDialog singleton as their progress indicator.
 */
package com.fenbenor.kongfushanghu.activity.homepage.mall;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.MallDetailsBean;
import com.fenbenor.kongfushanghu.databinding.ActivityModifyCommodityBinding;
import com.fenbenor.kongfushanghu.utils.BitmapFileSetting;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.ImageCompressUtil;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.ShangchuanZhaopianDialog;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Date;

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

public class ModifyCommodityActivity  extends BaseActivity<ActivityModifyCommodityBinding> {

    private EditText et_mo_title, et_mo_stock, et_mo_price, et_mo_explain;
    private ImageView iv_mo_icon;
    /**
     * Starts as the shop_logo from the intent and is replaced only by the pic_url of a successful
     * upload; obtainData refuses to save while it is empty.
     */
    private String pic_url;
    /**
     * The "cam" preferences carry the camera file name from clickPaizhaoButton to
     * onActivityResult, so the name survives even if this activity is recreated while the camera
     * app runs.
     */
    private SharedPreferences mSp;
    /**
     * Request codes for the camera and the gallery, which dialogPhoto starts and onActivityResult
     * switches on.
     */
    private static final int TAKE_PICTURE = 0;//拍照回调
    private static final int TAKE_XIANGCE = 1;//相册回调
    /**
     * Passed only to requestPermissions, whose results are numbered apart from activity results,
     * so sharing the value 1 with TAKE_XIANGCE does not mix them up.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Computed once when the class loads; camera output and the compressed copies of both camera
     * and gallery pictures are written here.
     */
    public static String Image_SAVEDIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES;
    /**
     * 1 means view-only, and the image tap does nothing; the xiugai2 listener sets 2, which
     * enables picture replacement for the rest of this screen's life.
     */
    private int setPhoto = 1;
    /**
     * Taken from the incoming bean and sent back by addCommodity so the server updates this
     * product.
     */
    private String shop_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_commodity);
        MyApplication.getAppManager().addActivity(this);
        et_mo_title = findViewById(R.id.et_mo_title);
        et_mo_price = findViewById(R.id.et_mo_price);
        et_mo_stock = findViewById(R.id.et_mo_stock);
        et_mo_explain = findViewById(R.id.et_mo_explain);
        iv_mo_icon = findViewById(R.id.iv_mo_icon);
        setTitle("修改商品");
        final TextView xiugai2 = setXiugai2();
        final TextView baocun = setBaocun2();
        verifyStoragePermissions(this);
        mSp = getSharedPreferences("cam",Activity.MODE_PRIVATE);
        // The caller must put the bean under "shop_xiugai", because the following lines read from
        // it without a check.
        MallDetailsBean.DataBean dataBean = (MallDetailsBean.DataBean) getIntent().getSerializableExtra("shop_xiugai");
        String shop_logo = dataBean.getShop_logo();
        pic_url = shop_logo;
        Glide.with(ModifyCommodityActivity.this).load(shop_logo).into(iv_mo_icon);
        et_mo_title.setText(dataBean.getShop_name());
        // Appending "" turns the getter's value into its string form for setText; the stock line
        // below does the same.
        et_mo_price.setText(dataBean.getShop_price()+"");
        et_mo_explain.setText(dataBean.getShop_desc());
        et_mo_stock.setText(dataBean.getSum()+"");
        shop_id = dataBean.getShop_id();
        iv_mo_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until xiugai2 has been pressed.
                if(setPhoto!=1){
                    shangchaunZheng();
                }
            }
        });
        xiugai2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching modes also swaps the two title-bar buttons, so baocun, and with it
                // saving, is reachable only after this click.
                setPhoto = 2;
                xiugai2.setVisibility(View.GONE);
                baocun.setVisibility(View.VISIBLE);
                et_mo_title.setEnabled(true);
                et_mo_price.setEnabled(true);
                et_mo_explain.setEnabled(true);
                et_mo_stock.setEnabled(true);
            }
        });
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving never runs without passing the checks in obtainData.
                obtainData();
            }
        });
    }
    //获取数据
    private void obtainData() {
        // Checks title, price, stock, explanation and then pic_url in that order, each trimmed,
        // and stops at the first empty one with a toast; for example, a stock of only spaces stops
        // at the stock check even when the explanation is filled. Only emptiness is checked, so
        // price and stock text reach the server as typed.
        String title = et_mo_title.getText().toString().trim();
        if(TextUtils.isEmpty(title)){
            ToastUtil.showToast(ModifyCommodityActivity.this,"请输入商品标题");
        }else{
            String price = et_mo_price.getText().toString().trim();
            if(TextUtils.isEmpty(price)){
                ToastUtil.showToast(ModifyCommodityActivity.this,"请输入商品价格");
            }else{
                String stock = et_mo_stock.getText().toString().trim();
                if(TextUtils.isEmpty(stock)){
                    ToastUtil.showToast(ModifyCommodityActivity.this,"请输入商品库存");
                }else{
                    String explain = et_mo_explain.getText().toString().trim();
                    if(TextUtils.isEmpty(explain)){
                        ToastUtil.showToast(ModifyCommodityActivity.this,"请输入商品说明");
                    }else{
                        if(TextUtils.isEmpty(pic_url)){
                            ToastUtil.showToast(ModifyCommodityActivity.this,"请先添加图片");
                        }else{
                            addCommodity(title,price,stock,explain);
                        }
                    }
                }
            }
        }
    }
    //添加商品
    private void addCommodity(String title, String price, String stock, String explain) {
        // The progress dialog opens before the request is queued, and each callback path below
        // removes it.
        LoadDialog.getLoadDialog().baocun(ModifyCommodityActivity.this);
        // An absent token is sent as an empty string rather than skipped.
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("token",token)
                .add("type","up")
                .add("shop_id",shop_id)
                .add("shop_name",title)
                .add("shop_price",price)
                .add("sum",stock)
                .add("shop_desc",explain)
                .add("shop_logo",pic_url).build();
        Request request = new Request.Builder()
                .url("https://api.merchant-host.example/api/shop/add")
                .post(formBody)
                .build();
        // Callbacks run on an OkHttp worker thread, which is why the success path moves its UI
        // work onto the main thread with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(ModifyCommodityActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // optString gives "" when status is missing, so a missing status and any value
                    // other than "1" both take the else branch with the server's msg.
                    if(status.equals("1")){
                        ModifyCommodityActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //返回添加商品
                                Intent intent = new Intent();
                                intent.putExtra("FDFDA","1323");
                                // Hands the result code Constants.XIUGAI_SHOP back to the activity
                                // that started this one, so it can tell that an edit was saved.
                                setResult(Constants.XIUGAI_SHOP, intent);
                                LoadDialog.getLoadDialog().removeDialog();
                                PublicDialog.getPublicDialog();
                                PublicDialog.show3Toast(ModifyCommodityActivity.this,"修改成功");
                            }
                        });
                    }else{
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(ModifyCommodityActivity.this,msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    // Reached when the body is not valid JSON or reading it fails; the dialog is
                    // removed and no message is shown.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    /**
     * Checks only the write permission but requests both storage permissions when it is missing;
     * the request is asynchronous, so this returns before the user answers.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        //权限不够，申请权限
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }
    //点击拍照或相册
    private void shangchaunZheng() {
        // The storage request here does not wait for an answer. Opening the dialog depends only on
        // the camera permission, which this method checks but never requests, so without it
        // neither the camera nor the gallery option is offered.
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int permission = ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            dialogPhoto();
        } else {
            ToastUtil.showToast(this,"请在设置-应用-权限中打开相机的权限");
        }
    }

    /**
     * 拍照或相册弹窗
     */
    private void dialogPhoto() {
        // Full-size dialog that an outside touch cannot close, so it ends only through one of the
        // three buttons.
        ShangchuanZhaopianDialog dialog = new ShangchuanZhaopianDialog.Builder(this)
                .setHeight(1.0f)
                .setWidth(1.0f)
                .setCanceledOnTouchOutside(false)
                .setOnclickListener(new DialogInterface.OnShangchuanZhaopianClickListener<ShangchuanZhaopianDialog>() {
                    @Override
                    public void clickPaizhaoButton(ShangchuanZhaopianDialog dialog, View confirm) {
                        // Names the shot from the current time and commits the name before the
                        // camera launches, so onActivityResult can rebuild the path
                        // Image_SAVEDIR/name.
                        String imageName = android.text.format.DateFormat.format("yy-MM-dd-hh-mm-ss", new Date()).toString() + ".jpg";
                        mSp.edit().putString("img",imageName).commit();
                        Intent pi;
                        Uri photoUri;
                        // Creates the Pictures folder if needed, because the camera and
                        // saveBitmapFile both write into it.
                        File picFile = new File(Image_SAVEDIR);
                        if (!picFile.exists()) {
                            picFile.mkdirs();
                        }
                        File image = new File(Image_SAVEDIR, imageName);
                        // From Android N on, the output goes through a MediaStore content Uri
                        // instead of a file Uri. From Q on, only a display name is given; below Q,
                        // the absolute path is stored in the DATA column.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            pi = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            ContentValues contentValues = new ContentValues(1);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
                            } else {
                                contentValues.put(MediaStore.Images.Media.DATA, image.getAbsolutePath());
                            }
                            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            // The store may rename the file; onActivityResult reads it back under this name.
                            mSp.edit().putString("img", new File(getRealPathFromURI(photoUri)).getName()).commit();
                        } else {
                            // Below N, the camera receives a plain file Uri for the target path.
                            pi = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            photoUri = Uri.fromFile(image);
                        }
                        if (pi != null) {
                            // EXTRA_OUTPUT makes the camera write the full image to photoUri
                            // instead of returning a thumbnail in the result intent.
                            pi.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(pi, TAKE_PICTURE);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void clickXiangceButton(ShangchuanZhaopianDialog dialog, View view) {
                        // Opens the system image picker; the chosen Uri comes back in
                        // data.getData() under TAKE_XIANGCE.
                        Intent pi = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pi.setType("image/*");
                        startActivityForResult(pi, TAKE_XIANGCE);
                        dialog.dismiss();
                    }

                    @Override
                    public void clickQuxiaoButton(ShangchuanZhaopianDialog dialog, View confirm) {
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.show();

    }

    //拍照和相册数据接收
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted. A cancelled shot leaves a missing or empty file, which
        // decodeFile turns into null, so nothing is uploaded.
        if (requestCode == TAKE_PICTURE) {//拍照
            String path = mSp.getString("img","");
            Bitmap bitmap = BitmapFactory.decodeFile(Image_SAVEDIR + "/" + path);
            if (bitmap!=null) {
                // The bitmap is passed with 1000 and 1300 to compressBySize, and the result is
                // written back over the same file, so the upload sends the compressed copy.
                Bitmap newbitmap = ImageCompressUtil.compressBySize(bitmap, 1000, 1300);
                File file = BitmapFileSetting.saveBitmapFile(newbitmap, Image_SAVEDIR  + "/" + path);//重新保存图片
                /**
                 * 上传
                 */
                upLoadFile("https://api.merchant-host.example/api/merchant/upload", file);
            }

        } else if (requestCode == TAKE_XIANGCE && data != null) {//相册
            Uri uri = data.getData();
            if (uri!=null) {
                // Resolves the picked Uri to a file path through the DATA column before decoding
                // it.
                String path = getRealPathFromURI(uri);
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap==null) {
                    // An unreadable pick returns quietly, with no upload and no progress dialog.
                    return;
                }
                Bitmap newbitmap = ImageCompressUtil.compressBySize(bitmap, 1000, 1300);
                String imageName = android.text.format.DateFormat.format("yy-MM-dd-hh-mm-ss", new Date()).toString() + ".jpg";
                // A gallery pick is saved as a new timestamped file in the Pictures folder, so the
                // user's original file is not overwritten.
                File file = BitmapFileSetting.saveBitmapFile(newbitmap, Image_SAVEDIR  + "/" + imageName);//重新保存图片
                /**
                 * 上传
                 */
                upLoadFile("https://api.merchant-host.example/api/merchant/upload", file);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private String getRealPathFromURI(Uri contentUri) {
        // Queries only the DATA column and returns its value from the first row. Despite its name,
        // loadInBackground runs here on the calling thread. Both the gallery result and the Uri
        // inserted for the camera go through this method.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(ModifyCommodityActivity.this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * 上传单个文件到服务器
     *
     * @param url  接口地址
     * @param file 文件
     */
    public void upLoadFile(final String url, final File file) {
        // As in addCommodity, the dialog opened here is removed on every callback path: failure,
        // either status branch, or a parse error.
        LoadDialog.getLoadDialog().shangchaun(ModifyCommodityActivity.this);
        String token = MyApplication.sp.getString("token_shang", "");
        //创建OkHttpClient
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //通过建造者模式创建MultipartBody对象
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The part's content type comes from the file name; the .jpg files written by this screen
        // map to image/jpeg.
        RequestBody requestBody = RequestBody.create(MediaType.parse(getMediaType(file.getName())), file);
        // The image travels in the form field "attach_name" under its own file name, next to the
        // token and the type "shop".
        builder.addFormDataPart("attach_name", file.getName(), requestBody);
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("type", "shop");
        MultipartBody body = builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(ModifyCommodityActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    final String message = jsonObject.optString("msg");
                    // On status "1", pic_url takes the server's address, which a later save sends
                    // as shop_logo. The ImageView shows the local file rather than loading that
                    // address.
                    if (status.equals("1")) {
                        ModifyCommodityActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ModifyCommodityActivity.this, message);
                                pic_url = jsonObject.optString("pic_url");
                                // A screen destroyed meanwhile (left or rotated) takes no image load.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
                                    Glide.with(ModifyCommodityActivity.this).load(file).into(iv_mo_icon);
                                }
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        ModifyCommodityActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ModifyCommodityActivity.this, message);
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    /**
     * Looks up the type in the JDK's extension table; for example, "a.jpg" gives image/jpeg, while
     * a name with no known extension falls back to application/octet-stream.
     */
    private String getMediaType(String name) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(name);
        if(contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }
    /**
     * Pairs with the addActivity call in onCreate, handing this activity to the app manager's
     * finishActivity on the way out.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
