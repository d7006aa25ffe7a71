/*
 * Lets a merchant add a product: the title, price, stock and description typed into four fields,
 * plus one uploaded picture, are posted as a form to the shop-add endpoint. Tapping the image view
 * checks the camera and storage permissions and opens a dialog offering camera, album or cancel.
 * Either source comes back through onActivityResult, where the image is decoded, shrunk, rewritten
 * under the Pictures folder and uploaded as multipart. The upload reply sets pic_url, which
 * obtainData requires before addCommodity may run, so a picture must be uploaded before saving can
 * succeed. Both requests send token_shang from MyApplication.sp and show a LoadDialog that their
 * callbacks remove.
 */
package com.fenbenor.kongfushanghu.activity.homepage.mall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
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
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.WantMallBean;
import com.fenbenor.kongfushanghu.databinding.ActivityAddCommodityBinding;
import com.fenbenor.kongfushanghu.utils.BitmapFileSetting;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.ImageCompressUtil;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;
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

public class AddCommodityActivity extends BaseActivity<ActivityAddCommodityBinding> {
    private EditText et_add_title;
    private EditText et_add_price;
    private EditText et_add_stock;
    private EditText et_add_explain;
    private ImageView iv_add_icon;
    /**
     * REQUEST_EXTERNAL_STORAGE is a permission request code, while TAKE_PICTURE and TAKE_XIANGCE
     * are activity request codes; TAKE_XIANGCE and REQUEST_EXTERNAL_STORAGE share the value 1 but
     * are answered through different callbacks, so they do not clash.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int TAKE_PICTURE = 0;
    private static final int TAKE_XIANGCE = 1;
    /**
     * Stays null until an upload reply with status "1" sets it from that reply's pic_url field; a
     * reply without that field yields "", which obtainData rejects just like null.
     */
    private String pic_url;
    /**
     * The "cam" preferences carry the camera file name under key "img" from the capture click to
     * onActivityResult, because the click handler's locals are gone once the camera activity
     * returns.
     */
    private SharedPreferences mSp;

    //存放照片的文件夹
    public static String Image_SAVEDIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES;
    /**
     * Both storage permissions are requested together, although the checks in this class test only
     * the write permission.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Each created screen is registered with the application's activity manager, and onDestroy
     * removes it again, so the two calls must stay paired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_commodity);
        MyApplication.getAppManager().addActivity(this);
        et_add_title = findViewById(R.id.et_add_title);
        et_add_price = findViewById(R.id.et_add_price);
        et_add_stock = findViewById(R.id.et_add_stock);
        et_add_explain = findViewById(R.id.et_add_explain);
        iv_add_icon = findViewById(R.id.iv_add_icon);
        setTitle("添加商品");
        TextView baocun = setBaocun();
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                obtainData();
            }
        });
        // Storage is asked for up front because photos are stored in the external storage's Pictures folder.
        verifyStoragePermissions(AddCommodityActivity.this);
        mSp = getSharedPreferences("cam", Context.MODE_PRIVATE);
        iv_add_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shangchaunZheng();
            }
        });
    }

    /**
     * Fields are checked in screen order and only the first empty one gets a toast, so the user
     * fixes one field per tap; trim makes a whitespace-only entry count as empty, and the picture
     * is checked last.
     */
    private void obtainData() {
        String title = et_add_title.getText().toString().trim();
        if(TextUtils.isEmpty(title)){
            ToastUtil.showToast(this,"请输入商品标题");
        }else {
            String price = et_add_price.getText().toString().trim();
            if(TextUtils.isEmpty(price)){
                ToastUtil.showToast(this,"请输入商品价格");
            }else {
                String stock = et_add_stock.getText().toString().trim();
                if(TextUtils.isEmpty(stock)){
                    ToastUtil.showToast(this,"请输入商品库存");
                }else {
                    String explain = et_add_explain.getText().toString().trim();
                    if(TextUtils.isEmpty(explain)){
                        ToastUtil.showToast(this,"请输入商品说明");
                    }else {
                        if(TextUtils.isEmpty(pic_url)){
                            ToastUtil.showToast(this,"请先添加图片");
                        }else {
                            addCommodity(title,price,stock,explain);
                        }
                    }
                }
            }
        }
    }

    /**
     * Price and stock are sent as the trimmed strings just as typed, with no numeric parsing here,
     * and shop_logo carries the server address returned by the upload rather than a local path.
     */
    private void addCommodity(String title, String price, String stock, String explain) {
        LoadDialog.getLoadDialog().baocun(this);
        String token = MyApplication.sp.getString("token_shang","");
        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("type", "add")
                .add("shop_name", title)
                .add("shop_price", price)
                .add("sum", stock)
                .add("shop_desc", explain)
                .add("shop_logo", pic_url)
                .build();

        final Request request = new Request.Builder()
                .url("https://api.merchant-pay.example/api/shop/add")
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(AddCommodityActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    // The whole body is read as JSON; optString returns "" for a missing status,
                    // so such a reply takes the else branch.
                    final JSONObject object = new JSONObject(response.body().string());
                    String status = object.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        final WantMallBean wantMallBean = gson.fromJson(object.toString(), WantMallBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // setResult only records Constants.SHOP_ADD and this intent; the
                                // starting activity receives them once this activity finishes.
                                Intent intent = new Intent();
                                intent.putExtra("FDFDA","1323");
                                setResult(Constants.SHOP_ADD,intent);
                                LoadDialog.getLoadDialog().removeDialog();
                                PublicDialog.getPublicDialog().show3Toast(AddCommodityActivity.this, "添加成功");
                            }
                        });

                    } else {
                        String msg = object.optString("msg");
                        PublicDialog.getPublicDialog().showToast(AddCommodityActivity.this, msg);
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
     * 动态获取存储权限
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);//检查权限
        // Only write permission is tested; when it is missing, read and write are requested
        // together under code 1, and this method returns without waiting for the answer.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    activity,//activity
                    PERMISSIONS_STORAGE,//第二个参数是一个字符串数组，里面是需要申请的权限 可以设置申请多个权限
                    REQUEST_EXTERNAL_STORAGE//请求码
            );
        }
    }

    /**
     * A missing storage permission is requested, but the dialog's opening does not wait for that
     * request; it opens only if camera permission is already granted, and camera permission is
     * never requested here, only a toast pointing the user to system settings.
     */
    private void shangchaunZheng() {
        int permission = ContextCompat.checkSelfPermission(AddCommodityActivity.this, Manifest.permission.CAMERA);
        int storagePermission = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);//检查权限
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    AddCommodityActivity.this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
        if (permission == PackageManager.PERMISSION_GRANTED) {
            dialogPhoto();
        } else {
            ToastUtil.showToast(AddCommodityActivity.this, "请在设置-应用-权限中打开相机的权限");
        }
    }

    /**
     * 拍照的弹窗
     */
    @SuppressLint("WrongConstant")
    private void dialogPhoto() {
        ShangchuanZhaopianDialog dialog = new ShangchuanZhaopianDialog.Builder(AddCommodityActivity.this).
                setHeight(1)
                .setWidth(1)
                .setCanceledOnTouchOutside(false)
                .setOnclickListener(new DialogInterface.OnShangchuanZhaopianClickListener<ShangchuanZhaopianDialog>() {
                    @SuppressLint("CommitPrefEdits")
                    @Override
                    public void clickPaizhaoButton(ShangchuanZhaopianDialog dialog, View confirm) {
                        //调用系统照相机,每张图片的名字不一样，保存的文件名不能重复
                        String filename = DateFormat.format("yy-MM-dd-hh-mm-ss", new Date()) + ".jpg";
                        // commit writes synchronously, so the name is stored before the camera
                        // activity starts.
                        mSp.edit().putString("img", filename).commit();
                        File path = new File(Image_SAVEDIR);
                        if (!path.exists()) {
                            //文件不存在时
                            path.mkdirs();
                        }
                        File file = new File(Image_SAVEDIR, filename);
                        Intent intent=null;
                        Uri uri=null;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            ContentValues contentValues = new ContentValues(1);
                            // From Android Q, only the display name is given and the store picks
                            // the location; below Q, the DATA column pins the file to the absolute
                            // path under Image_SAVEDIR.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
                            } else {
                                contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                            }
                            uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    contentValues);
                            // The store may rename the file; onActivityResult reads it back under this name.
                            mSp.edit().putString("img", new File(getRealPathFromURI(uri)).getName()).commit();
                        } else {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            uri =Uri.fromFile(file);
                        }
                        if (intent!=null){
                            // EXTRA_OUTPUT makes the camera write the full-size picture to uri
                            // instead of returning a small thumbnail in the result intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
                            startActivityForResult(intent,
                                    TAKE_PICTURE);
                        }
                        dialog.dismiss();
                    }

                    @Override
                    public void clickXiangceButton(ShangchuanZhaopianDialog dialog, View confirm) {
                        //打开相册
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        startActivityForResult(intent, TAKE_XIANGCE);
                        dialog.dismiss();
                    }

                    @Override
                    public void clickQuxiaoButton(ShangchuanZhaopianDialog dialog, View confirm) {
                        dialog.dismiss();
                    }
                }).build();
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not consulted; after a cancelled shot the file is usually absent,
        // decodeFile returns null, and nothing is uploaded.
        if (requestCode==TAKE_PICTURE){
            String filename = mSp.getString("img", "");
            // The path is rebuilt from Image_SAVEDIR plus the stored name, so it only matches
            // where the picture was actually written into that folder.
            Bitmap bitmap = BitmapFactory.decodeFile(Image_SAVEDIR + "/" + filename);//图片地址

            if (bitmap != null) {

                Bitmap newbitmap = ImageCompressUtil.compressBySize(bitmap, 1000, 1300);//第二个参数宽第三个高
                //bitmap转化为本地图片
                File file = BitmapFileSetting.saveBitmapFile(newbitmap, Image_SAVEDIR + "/" + filename);
                upLoadFile("https://api.merchant-pay.example/api/merchant/upload", file);

            }

        }else if (requestCode==TAKE_XIANGCE){
            //相册
            if (data==null){
                // A cancelled album pick returns no intent, so there is nothing to load.
                return;
            }

            Uri imageUri = data.getData();

            if (imageUri!=null){
                // The content Uri from the picker is turned into a file path through the DATA
                // column so that BitmapFactory can read it.
                String imagePath = getRealPathFromURI(imageUri);

                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                if (bitmap==null){
                    return;
                }

                Bitmap newbitmap = ImageCompressUtil.compressBySize(bitmap, 1000, 1300);
                // The album picture is saved under a fresh time-based name in the Pictures folder,
                // so the shrunk copy never replaces the user's original.
                String filename = DateFormat.format("yy-MM-dd-hh-mm-ss", new Date()) + ".jpg";
                File file = BitmapFileSetting.saveBitmapFile(newbitmap, Image_SAVEDIR +  "/" + filename);
                upLoadFile("https://api.merchant-pay.example/api/merchant/upload", file);
            }
        }

    }

    /**
     * Queries only the DATA column and reads it from the first row; loadInBackground runs the
     * query synchronously on the calling thread, which here is the UI thread, and the code expects
     * the cursor to hold at least one row.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Builds a multipart form with the file under attach_name plus token and type "shop"; OkHttp
     * runs the callbacks on its own thread, which is why the UI work below goes through
     * runOnUiThread.
     */
    public void upLoadFile(String url, final File file) {

        LoadDialog.getLoadDialog().shangchaun(this);
        String token = MyApplication.sp.getString("token_shang", "");

        OkHttpClient mOkHttpClient = new OkHttpClient();
        //创建一个Request
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The part's media type is guessed from the file name's extension by getMediaType.
        RequestBody fileBody = RequestBody.create(MediaType.parse(getMediaType(file.getName())), file);
        builder.addFormDataPart("attach_name", file.getName(), fileBody);
        builder.addFormDataPart("token", token);
        builder.addFormDataPart("type", "shop");
        MultipartBody body = builder.build();
        final Request request = new Request.Builder()
                .url(url)
                .post(body).build();
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(AddCommodityActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // The server's msg is shown whether the upload succeeds or fails.
                    final String message = jsonObject.optString("msg");
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(AddCommodityActivity.this, message);
                                // pic_url is written on the UI thread, the same thread on which
                                // obtainData reads it, so a save tap always sees either the old
                                // value or the new one.
                                pic_url = jsonObject.optString("pic_url");
                                // A screen destroyed meanwhile (left or rotated) takes no image load.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !isDestroyed()) {
                                    // The preview loads the local file that was just sent, not the
                                    // returned server URL.
                                    Glide.with(AddCommodityActivity.this).load(file).into(iv_add_icon);
                                }

                                // The dialog is removed after the preview is requested, so the
                                // spinner stays up until the image view has been updated.
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(AddCommodityActivity.this, message);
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
     * Looks the type up by file extension in the JDK's file name map, so "a.jpg" gives
     * "image/jpeg"; a name whose extension is unknown, or that has none, falls back to the generic
     * "application/octet-stream".
     */
    private String getMediaType(String name) {
        FileNameMap map = URLConnection.getFileNameMap();
        String contentTypeFor = map.getContentTypeFor(name);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate, so the application's activity manager no
        // longer holds this screen.
        MyApplication.getAppManager().finishActivity(this);
    }
}
