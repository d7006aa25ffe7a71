/*
 * Lets a merchant pick a payment channel and then opens MyCodeActivity for it. onCreate binds the
 * views and starts requestTongdao, which posts the stored token and, when the status is "1",
 * parses the reply with Gson and fills the list on the UI thread. Tapping a row copies that
 * channel's source, type and description into fields and maps the source to a display name. The
 * button reads those fields and starts MyCodeActivity only once source and type are set, so
 * nothing opens before the list has loaded and a row was tapped.
 */
package com.fenbenor.kongfushanghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.ChoicePassagewayAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.CodeTongdaoBean;
import com.fenbenor.kongfushanghu.databinding.ActivityChoicePassagewayBinding;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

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

public class ChoicePassagewayActivity extends BaseActivity<ActivityChoicePassagewayBinding> {


    private ListView listview;
    private Button but_pass_code;
    private LinearLayout ll_chnnel_prompt;
    /**
     * These stay null until a row is tapped; TextUtils.isEmpty treats null as empty, which is what
     * blocks the button before a choice.
     */
    private String ways_source;
    private String ways_type;
    private String ways_desc;
    /**
     * Display name derived from ways_source, empty for an unrecognised source, and sent as the
     * code_name extra.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_passageway);
        // Registered with the app-wide manager here and removed again in onDestroy.
        MyApplication.getAppManager().addActivity(this);
        setTitle("选择通道");
        listview = findViewById(R.id.listview);
        but_pass_code = findViewById(R.id.but_pass_code);
        ll_chnnel_prompt = findViewById(R.id.ll_chnnel_prompt);
        // The prompt layout shows in place of the list while no adapter or an empty one is set,
        // for example when the request fails or returns no channels.
        listview.setEmptyView(ll_chnnel_prompt);
        requestTongdao();
        but_pass_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(ways_source)||TextUtils.isEmpty(ways_type)){
                    PublicDialog.getPublicDialog();
                    PublicDialog.show2Toast(ChoicePassagewayActivity.this,"请先选择通道");
                }else {
                    Intent intent = new Intent(ChoicePassagewayActivity.this, MyCodeActivity.class);
                    // These extra keys, spelled exactly as written, are what MyCodeActivity
                    // receives; renaming one here alone changes what is sent.
                    intent.putExtra("passageway_souree", ways_source);
                    intent.putExtra("passageway_type", ways_type);
                    intent.putExtra("passageway_name", ways_desc);
                    intent.putExtra("code_name", name);
                    startActivity(intent);
                }
            }
        });
    }

    private void requestTongdao() {
        LoadDialog.getLoadDialog().loadDialog(ChoicePassagewayActivity.this);
        // The token saved under token_shang is posted as a form field; if none is stored an empty
        // string is sent.
        String token=MyApplication.sp.getString("token_shang","");
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token",token)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://backend.example/api/merchant/store_pay_ways")
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks on a worker thread, so any change to views has to go through
        // runOnUiThread.
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(ChoicePassagewayActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json=new JSONObject(response.body().string());
                    // Status "1" means success; any other status shows the server's msg text
                    // instead of a list.
                    if (json.optString("status").equals("1")){
                        Gson gson=new Gson();
                        CodeTongdaoBean codeTongdaoBean=gson.fromJson(json.toString(),CodeTongdaoBean.class);
                        // The adapter and the click listener both capture this same list, so a
                        // tapped position indexes directly into it.
                        List<CodeTongdaoBean.DataBean.MerchantBean> merchant = codeTongdaoBean.getData().getMerchant();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final ChoicePassagewayAdapter adapter=new ChoicePassagewayAdapter(ChoicePassagewayActivity.this,merchant);
                                listview.setAdapter(adapter);
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Passes the tapped row to the adapter before the fields
                                        // below are updated from that row.
                                        adapter.setPositions(position);
                                        CodeTongdaoBean.DataBean.MerchantBean merchantBean = merchant.get(position);
                                        ways_source=merchantBean.getWays_source();
                                        // Concatenation turns the type into a String so the empty
                                        // check and the intent extra both work on text.
                                        ways_type=merchantBean.getWays_type()+"";
                                        ways_desc=merchantBean.getWays_desc();
                                        String source=merchantBean.getWays_source();
                                        // Maps the source code to a display name, e.g. weixin
                                        // gives 微信; any other source leaves name empty rather than
                                        // keeping an earlier choice.
                                        if (source.equals("alipay")){
                                            name="支付宝";
                                        }else if (source.equals("weixin")){
                                            name="微信";
                                        }else if (source.equals("jd")){
                                            name="京东";
                                        }else if (source.equals("bestpay")){
                                            name="翼支付";
                                        }else if(source.equals("unionpay")){
                                            name="银联";
                                        }else {
                                            name="";
                                        }
                                    }
                                });
                                // The loading dialog is closed on every outcome: here after the
                                // list is set, on a non-success status, on an exception and on
                                // network failure.
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    }else {
                        String msg=json.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(ChoicePassagewayActivity.this,msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                }catch (Exception e){
                    // Parse or mapping errors only close the dialog; no message is shown and the
                    // empty prompt stays visible.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
