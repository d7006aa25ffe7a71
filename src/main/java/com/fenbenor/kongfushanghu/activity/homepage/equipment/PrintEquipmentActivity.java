/*
 * Lists the store's devices of one kind, fetched from the server, and opens a detail screen for
 * the one tapped. onCreate binds the list and its empty prompt, then calls requestData.
 * requestData posts the saved token and type(); on a status "1" reply it fills the list on the UI
 * thread and wires each tap to details(), passing the tapped bean. The detail screen is started
 * with detailsCode() as its request code, and onActivityResult reloads the list only when that
 * screen finishes with the same code as its result. layout, title, type, details and detailsCode
 * are hooks that a subclass overrides to run another device kind through the same flow.
 */
package com.fenbenor.kongfushanghu.activity.homepage.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.PrintEquipmentAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.bean.PrintEquipmentBean;
import com.fenbenor.kongfushanghu.databinding.ActivityPrintEquipmentBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 打印设备列表 (type 1)；点一台进设备详情，详情里改过后回来重新加载。ScanBoxActivity 换成盒子
 */
public class PrintEquipmentActivity extends BaseActivity<ActivityPrintEquipmentBinding> {
    private ListView equipment_listview;
    private LinearLayout ll_equipment_prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() is resolved here, so a subclass override decides which layout is inflated, and
        // every such layout must contain the two ids looked up below.
        setContentView(layout());
        MyApplication.getAppManager().addActivity(this);
        equipment_listview = findViewById(R.id.equipment_listview);
        ll_equipment_prompt = findViewById(R.id.ll_equipment_prompt);
        setTitle(title());
        // The prompt shows whenever the list has no adapter or an empty one, so it is visible
        // until the first successful reply and again if that reply has no devices.
        equipment_listview.setEmptyView(ll_equipment_prompt);
        requestData();
    }

    private void requestData() {
        // Both callbacks close this dialog, so every way out of the request hides it.
        LoadDialog.getLoadDialog().loadDialog(this);
        // A new client is built on each load, and the form posts the stored token, or an empty
        // string if none was saved, with the device type.
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""))
                .add("type", type())
                .build();
        Request requestPost = new Request.Builder()
                .url(BaseUrl.DAYIN_SHEBEI)
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks on a background thread, which is why the list update below
        // is posted with runOnUiThread.
        httpClient.newCall(requestPost).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(PrintEquipmentActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadDialog.getLoadDialog().removeDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only status "1" fills the list; any other status shows the server's msg and
                    // leaves the current list as it was.
                    if (jsonObject.optString("status").equals("1")) {
                        // The reply already parsed as JSON is turned back into text and parsed
                        // again with Gson, and the list comes from the bean's data field.
                        final List<PrintEquipmentBean.DataBean> data = new Gson().fromJson(jsonObject.toString(), PrintEquipmentBean.class).getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every load sets a new adapter and a new click listener, so after
                                // a reload, taps index into the new data list.
                                equipment_listview.setAdapter(new PrintEquipmentAdapter(PrintEquipmentActivity.this, data));
                                equipment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(PrintEquipmentActivity.this, details());
                                        // The whole bean is put into the Intent, so
                                        // PrintEquipmentBean.DataBean must be Serializable or
                                        // Parcelable.
                                        intent.putExtra(Constants.DAYIN_SHEBEI_XIANGQING, data.get(position));
                                        startActivityForResult(intent, detailsCode());
                                    }
                                });
                            }
                        });
                    } else {
                        PublicDialog.showToast(PrintEquipmentActivity.this, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Errors such as a non-JSON body are only printed; the dialog is already
                    // closed and the list is left unchanged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页在设备改过后以它的请求码结束 (设备 5353，盒子 5050)
        if (requestCode == detailsCode() && resultCode == detailsCode()) {
            // Both codes must match before this reload runs: a detail screen closed with back
            // returns RESULT_CANCELED (0), which is not the request code, so the list stays as it
            // is.
            requestData();
        }
    }

    /**
     * These hooks default to the printing-device screen; each is overridden to reuse the list flow
     * for another device kind.
     */
    protected int layout() {
        return R.layout.activity_print_equipment;
    }

    protected String title() {
        return "打印设备";
    }

    protected String type() {
        return "1";
    }

    protected Class<?> details() {
        return EquipmentDetailsActivity.class;
    }

    protected int detailsCode() {
        return Constants.SHEBEI_XIANGQING;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
