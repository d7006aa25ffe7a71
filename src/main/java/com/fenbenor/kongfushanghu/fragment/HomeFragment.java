/*
 * Shows the home entries in a grid and opens a screen for each one. initView builds the grid over
 * a shared list, and initData posts the stored token to the entry endpoint. The response is parsed
 * with Gson, and on success the list is replaced on the UI thread and the adapter is refreshed. A
 * click takes the tapped entry's type and maps it to an activity.
 */
package com.fenbenor.kongfushanghu.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.homepage.equipment.DeviceMangeActivity;
import com.fenbenor.kongfushanghu.activity.homepage.storemanage.StoreManageActivity;
import com.fenbenor.kongfushanghu.activity.homepage.creditstages.CreditCardStageActivity;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeActivity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.Yulibao2Activity;
import com.fenbenor.kongfushanghu.activity.homepage.mall.WantMallActivity;
import com.fenbenor.kongfushanghu.activity.NewsActivity;
import com.fenbenor.kongfushanghu.adapter.HomePageAdapter;
import com.fenbenor.kongfushanghu.base.BaseFragment;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.bean.HomePageBean;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 首页：功能入口的宫格，点击按类型进入对应的功能
 */
public class HomeFragment extends BaseFragment {
    /**
     * One list object is shared by the adapter, the click handler and the response handler, and it
     * is changed only on the UI thread.
     */
    private final List<HomePageBean.DataBean> data = new ArrayList<>();
    private HomePageAdapter adapter;

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.fragment_home, null);
        GridView gv_home = view.findViewById(R.id.gv_home);
        // The adapter keeps this same list object, so clearing and refilling it in place is what
        // lets notifyDataSetChanged show the new entries.
        adapter = new HomePageAdapter(context, data);
        gv_home.setAdapter(adapter);
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list the adapter is showing, so it stays valid because the
                // list changes only on the UI thread.
                open(data.get(position).getType());
            }
        });
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Each call fetches again, and a success replaces the list rather than appending to it.
        requestData();
    }

    /**
     * 按入口类型打开对应的功能
     */
    private void open(String type) {
        Class<?> target = null;
        // A switch on a null String throws NullPointerException, so an entry without a type
        // crashes when tapped.
        switch (type) {
            case "shouyinyuan": target = StoreManageActivity.class; break;
            case "shebei": target = DeviceMangeActivity.class; break;
            case "xykfq": target = CreditCardStageActivity.class; break;
            case "freeze": target = FreezeActivity.class; break;
            case "yulibao": target = Yulibao2Activity.class; break;
            case "shop": target = WantMallActivity.class; break;
            case "tongzhi": target = NewsActivity.class; break;
            // An unknown type leaves target null, and the tap does nothing.
            default:
                break;
        }
        if (target != null) {
            startActivity(new Intent(context, target));
        }
    }

    private void requestData() {
        // enqueue runs the call asynchronously, so both callbacks run off the UI thread, and UI
        // changes must be posted back.
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""))
                .build();
        Request request = new Request.Builder()
                .url(BaseUrl.TUBIAOLIAN_LIANJIE)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            // A network failure changes nothing: the grid keeps whatever it was already showing.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body once; it cannot be read a second time.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // Only a status of "1" counts as success. A missing or different status goes
                    // to the message branch.
                    if (jsonObject.optString("status").equals("1")) {
                        // The JSON is turned back into text and parsed with Gson, which maps the
                        // data array onto HomePageBean.DataBean entries.
                        final HomePageBean homePageBean = new Gson().fromJson(jsonObject.toString(), HomePageBean.class);
                        // getActivity() returns null once the fragment is detached, and the
                        // resulting exception is caught below.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                data.clear();
                                // getData() must be non-null here. This Runnable runs later on the
                                // UI thread, so the surrounding try does not cover it.
                                data.addAll(homePageBean.getData());
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        // For any non-success status, the server's msg text is shown to the user.
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(getActivity(), jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Parse errors, and a detached fragment, end here with only a stack trace, and
                    // the list is left unchanged.
                    e.printStackTrace();
                }
            }
        });
    }
}
