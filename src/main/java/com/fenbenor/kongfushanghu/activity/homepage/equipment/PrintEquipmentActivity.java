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
 * 打印设备列表 (type 1)；点一台进设备详情，详情里改过后回来重新加载
 */
public class PrintEquipmentActivity extends BaseActivity<ActivityPrintEquipmentBinding> {
    private ListView equipment_listview;
    private LinearLayout ll_equipment_prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_equipment);
        MyApplication.getAppManager().addActivity(this);
        equipment_listview = (ListView) findViewById(R.id.equipment_listview);
        ll_equipment_prompt = (LinearLayout) findViewById(R.id.ll_equipment_prompt);
        setTitle("打印设备");
        equipment_listview.setEmptyView(ll_equipment_prompt);
        requestData();
    }

    private void requestData() {
        LoadDialog.getLoadDialog().loadDialog(this);
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""))
                .add("type", "1")
                .build();
        Request requestPost = new Request.Builder()
                .url(BaseUrl.DAYIN_SHEBEI)
                .post(requestBody)
                .build();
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
                    if (jsonObject.optString("status").equals("1")) {
                        final List<PrintEquipmentBean.DataBean> data = new Gson().fromJson(jsonObject.toString(), PrintEquipmentBean.class).getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                equipment_listview.setAdapter(new PrintEquipmentAdapter(PrintEquipmentActivity.this, data));
                                equipment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(PrintEquipmentActivity.this, EquipmentDetailsActivity.class);
                                        intent.putExtra(Constants.DAYIN_SHEBEI_XIANGQING, data.get(position));
                                        startActivityForResult(intent, Constants.SHEBEI_XIANGQING);
                                    }
                                });
                            }
                        });
                    } else {
                        PublicDialog.showToast(PrintEquipmentActivity.this, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页在设备改过后以 5353 结束
        if (requestCode == Constants.SHEBEI_XIANGQING && resultCode == Constants.SHEBEI_XIANGQING) {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
