/*
 * Lists every payment channel of the store together with its status. Each entry in the reply's
 * data array becomes one text row made of ways_desc and status_desc joined by four spaces, shown
 * through the platform's single-line list item layout.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.databinding.ActivityAppChnnelBinding;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请通道：门店的全部收款通道及各自的开通状态
 */
public class AppChnnelActivity extends BaseActivity<ActivityAppChnnelBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_chnnel);
        MyApplication.getAppManager().addActivity(this);
        setTitle("申请通道");
        final ListView lv_app_chnnel = findViewById(R.id.lv_app_chnnel);
        MeRequest.post(this, BaseUrl.SHENQING_TONGDAO, new MeRequest.OnReply() {
            @Override
            public void onReply(JSONObject reply) {
                JSONArray data = reply.optJSONArray("data");
                // Rows keep the order of the data array, and an empty array leaves the list empty.
                List<String> rows = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject way = data.optJSONObject(i);
                    rows.add(way.optString("ways_desc") + "    " + way.optString("status_desc"));
                }
                // A new adapter is set on every reply, so rows are never added to an older list.
                lv_app_chnnel.setAdapter(new ArrayAdapter<>(AppChnnelActivity.this,
                        android.R.layout.simple_list_item_1, rows));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
