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
import com.fenbenor.kongfushanghu.databinding.ActivityScanBoxBinding;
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
 * 扫码盒子列表 (type 2)；点一个进盒子详情，详情里改过后回来重新加载
 */
public class ScanBoxActivity extends BaseActivity<ActivityScanBoxBinding> {
    private ListView equipment_listview;
    private LinearLayout ll_equipment_prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_box);
        MyApplication.getAppManager().addActivity(this);
        equipment_listview = (ListView) findViewById(R.id.equipment_listview);
        ll_equipment_prompt = (LinearLayout) findViewById(R.id.ll_equipment_prompt);
        setTitle("扫码盒子");
        equipment_listview.setEmptyView(ll_equipment_prompt);
        requestData();
    }

    private void requestData() {
        LoadDialog.getLoadDialog().loadDialog(this);
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""))
                .add("type", "2")
                .build();
        Request requestPost = new Request.Builder()
                .url(BaseUrl.DAYIN_SHEBEI)
                .post(requestBody)
                .build();
        httpClient.newCall(requestPost).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(ScanBoxActivity.this, "网络连接失败");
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
                                equipment_listview.setAdapter(new PrintEquipmentAdapter(ScanBoxActivity.this, data));
                                equipment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(ScanBoxActivity.this, BoxDetailsActivity.class);
                                        intent.putExtra(Constants.DAYIN_SHEBEI_XIANGQING, data.get(position));
                                        startActivityForResult(intent, Constants.BOX_XIANGQING);
                                    }
                                });
                            }
                        });
                    } else {
                        PublicDialog.showToast(ScanBoxActivity.this, jsonObject.optString("msg"));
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
        // 详情页在盒子改过后以 5050 结束
        if (requestCode == Constants.BOX_XIANGQING && resultCode == Constants.BOX_XIANGQING) {
            requestData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
