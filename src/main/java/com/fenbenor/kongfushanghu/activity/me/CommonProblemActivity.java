/*
 * Shows the frequently asked questions as a list whose rows open or close their answers. The reply
 * is parsed into CommonProblemBean with Gson and its data goes to a new CommonProblemAdapter. Each
 * tap tells the adapter which position was tapped and then redraws the list.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.CommonProblemAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.bean.CommonProblemBean;
import com.fenbenor.kongfushanghu.databinding.ActivityCommonProblemBinding;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 常见问题：点击问题展开或收起答案
 */
public class CommonProblemActivity extends BaseActivity<ActivityCommonProblemBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        MyApplication.getAppManager().addActivity(this);
        setTitle("常见问题");
        final ListView lv_common_problem = findViewById(R.id.lv_common_problem);
        MeRequest.post(this, BaseUrl.CHANGJIAN_WENTI, new MeRequest.OnReply() {
            @Override
            public void onReply(JSONObject reply) {
                // The reply is turned back into text and parsed by Gson, so the field names in
                // CommonProblemBean must match the reply's keys.
                CommonProblemBean bean = new Gson().fromJson(reply.toString(), CommonProblemBean.class);
                final CommonProblemAdapter adapter = new CommonProblemAdapter(CommonProblemActivity.this, bean.getData());
                lv_common_problem.setAdapter(adapter);
                // The listener is attached only once data has arrived, so taps made before the
                // reply do nothing.
                lv_common_problem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // notifyDataSetChanged makes the list rebind its visible rows, so they are
                        // drawn again with the newly selected position.
                        adapter.setSelectItem(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
