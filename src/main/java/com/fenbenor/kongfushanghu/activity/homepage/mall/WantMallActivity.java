/*
 * Shows the merchant's commodities in a paged grid loaded from the shops endpoint, and lets them
 * be added, bulk-deleted or followed through to the transaction orders screen. jiazaiState
 * switches between browsing, where a tap opens CommodityDetailsActivity, and delete selection,
 * where taps mark items and a delete button posts the marked shop ids. Paging uses the same state,
 * page and setData/setNewData/setFailData scheme as the orders list, with state telling each reply
 * handler whether to replace or append rows. The grid reloads from page 1 after a successful
 * delete, after AddCommodityActivity returns data, or after CommodityDetailsActivity reports a
 * change.
 */
package com.fenbenor.kongfushanghu.activity.homepage.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.WantMallAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.WantMallBean;
import com.fenbenor.kongfushanghu.databinding.ActivityWantMallBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.wevey.selector.dialog.ChoiceDialog;
import com.wevey.selector.dialog.DialogInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @Class name： WantMallActivity
 * @Describe： 想花商城
 */

public class WantMallActivity extends BaseActivity<ActivityWantMallBinding> {

    private GridView gridview;
    /**
     * ll_mall_all is the bar with the select-all toggle and delete button, visible only in delete
     * selection mode.
     */
    private LinearLayout ll_cashier_prompt,ll_mall_all,ll_mall_xuan;
    private WantMallAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private ImageView iv_mall_xuan;
    private TextView tv_mall_delete;
    /**
     * Read once in onCreate and reused by both the list and the delete requests.
     */
    private String token;

    //全选状态
    private boolean showState = true;
    /**
     * Holds only the page most recently returned by requestTubiao; the adapter keeps the full list
     * shown.
     */
    private List<WantMallBean.DataBean> merchant = new ArrayList<>();
    //1：浏览模式。2：删除选择模式
    private int jiazaiState = 1;

    /**
     * Tells the reply handlers which kind of request the answer belongs to, so a load-more page is
     * appended while a first load or refresh replaces the rows.
     */
    private int state = STATE_NORMAL;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_REFRESH = 2;
    private static final int STATE_MORE = 3;

    /**
     * Comma-joined shop ids built by the delete button and read by requestDelete.
     */
    private String delete;
    private int page = 1;
    /**
     * Shop ids marked for deletion; refilled from scratch on every delete tap.
     */
    private ArrayList <String> deleteList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_mall);
        // Registers with the app manager; onDestroy removes it again.
        MyApplication.getAppManager().addActivity(this);
        gridview = findViewById(R.id.gridview);
        ll_cashier_prompt = findViewById(R.id.ll_cashier_prompt);
        ll_mall_all = findViewById(R.id.ll_mall_all);
        ll_mall_xuan = findViewById(R.id.ll_mall_xuan);
        iv_mall_xuan = findViewById(R.id.iv_mall_xuan);
        tv_mall_delete = findViewById(R.id.tv_mall_delete);
        refreshLayout = findViewById(R.id.refreshLayout);

        setTitle("想花商城");
        gridview.setEmptyView(ll_cashier_prompt);

        // The token comes from shared preferences under "token_shang", or the empty string if none
        // was stored.
        token = MyApplication.sp.getString("token_shang", "");

        RelativeLayout addCashier = addCashier();

        // The request starts before the adapter exists, but its reply reaches the UI through
        // runOnUiThread, which cannot run before onCreate returns.
        requestTubiao();

        adapter = new WantMallAdapter(this);
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In browse mode the tap opens the details screen; SHOP_DELETE lets
                // onActivityResult reload when that screen reports a change.
                if (jiazaiState == 1) {
                    WantMallBean.DataBean dataBean = adapter.getCurrentData().get(position);
                    Intent intent = new Intent(WantMallActivity.this, CommodityDetailsActivity.class);
                    intent.putExtra("shop_xiangqing", dataBean.getShop_id());
                    startActivityForResult(intent, Constants.SHOP_DELETE);
                } else if (jiazaiState == 2) {
                    // In delete mode the tap is passed to the adapter, and the boolean it returns
                    // sets the select-all icon and showState.
                    if (adapter.setShowDan(position)){
                        iv_mall_xuan.setImageResource(R.drawable.xuanzhong7);
                        showState = true;
                    }else {
                        iv_mall_xuan.setImageResource(R.drawable.weixuanzhong7);
                        showState = false;
                    }
                }
            }
        });


        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 and replaces the rows; a load-more raises the page
                // first, and setFailData lowers it again if the request fails.
                page = 1;
                state = STATE_REFRESH;
                requestTubiao();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                state = STATE_MORE;
                requestTubiao();
            }
        });

        addCashier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button opens the choice dialog while browsing and leaves delete mode
                // while selecting.
                if (jiazaiState == 1) {
                    //自定义弹框
                    ChoiceDialog choiceDialog = new ChoiceDialog.Builder(WantMallActivity.this)
                            .setHeight(1f)
                            .setWidth(1f)
                            .setOnclickListener(new DialogInterface.OnChoiceClickListener<ChoiceDialog>() {
                                @Override
                                public void clickAdd(ChoiceDialog dialog, View view) {
                                    Intent intent = new Intent(WantMallActivity.this, AddCommodityActivity.class);
                                    startActivityForResult(intent, Constants.SHOP_ADD);
                                    dialog.dismiss();
                                }

                                @Override
                                public void clickDelete(ChoiceDialog dialog, View view) {
                                    // Entering delete mode calls adapter.setShow(true), shows the
                                    // select-all icon as checked and reveals the select-all and
                                    // delete bar.
                                    showState = true;
                                    jiazaiState = 2;
                                    adapter.setShow(true);
                                    iv_mall_xuan.setImageResource(R.drawable.xuanzhong7);
                                    ll_mall_all.setVisibility(View.VISIBLE);
                                    dialog.dismiss();
                                }

                                @Override
                                public void clickDingdan(ChoiceDialog dialog, View view) {
                                    startActivity(new Intent(WantMallActivity.this,TransactionOrderActivity.class));
                                    dialog.dismiss();
                                }

                                @Override
                                public void clickQuxiao1(ChoiceDialog dialog, View view) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void clickQuxiao2(ChoiceDialog dialog, View view) {
                                    dialog.dismiss();
                                }
                            }).build();
                    choiceDialog.show();
                } else if (jiazaiState == 2) {
                    // Leaving delete mode this way sends no request; it hides the bar and calls
                    // adapter.setShow(false).
                    jiazaiState = 1;
                    adapter.setShow(false);
                    ll_mall_all.setVisibility(View.GONE);
                }
            }
        });

        /**全选*/
        ll_mall_xuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showState mirrors the select-all icon, so each tap flips both the adapter's
                // setShow flag and the icon.
                if (showState) {
                    adapter.setShow(false);
                    iv_mall_xuan.setImageResource(R.drawable.weixuanzhong7);
                    showState = false;
                } else {
                    adapter.setShow(true);
                    iv_mall_xuan.setImageResource(R.drawable.xuanzhong7);
                    showState = true;
                }
            }
        });

        /**删除*/
        tv_mall_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteList.clear();
                // Collect the shop ids of items whose state flag is set. These are the items
                // marked while in delete mode, over every page shown.
                List<WantMallBean.DataBean> merchant = adapter.getCurrentData();
                for (int i = 0; i < merchant.size(); i++) {
                    if (merchant.get(i).getState() == true){
                        deleteList.add(merchant.get(i).getShop_id());
                    }
                }

                // Joins the ids with commas and no trailing comma, so ids "5" and "8" give "5,8".
                // If nothing is marked, delete stays "" and the request is still sent.
                delete ="";
                for (int i = 0; i < deleteList.size(); i++) {
                    if (i == deleteList.size() - 1) {
                        delete = delete +deleteList.get(i);
                    } else {
                        delete = delete +deleteList.get(i)+ ",";
                    }
                }

                requestDelete();
            }
        });

    }

    /**
     * 请求商品列表接口
     */
    private void requestTubiao() {
        // Every reply path removes this dialog again, including the exception path.
        LoadDialog.getLoadDialog().loadDialog(this);
        OkHttpClient httpClient = new OkHttpClient();//创建OkHttpClient对象
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("page", page + "")
                .add("number", "10")
                .build();
        Request requestPost = new Request.Builder().url("https://api.shop-service.example/api/shop/shops").post(requestBody).build();
        // enqueue runs the call in the background and calls back off the main thread, so every
        // view change goes through runOnUiThread.
        httpClient.newCall(requestPost).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(WantMallActivity.this, "网络连接失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setFailData();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // Status "1" carries rows for setData, "2" means no rows and goes to
                    // setNewData, and any other value shows msg and goes to setFailData.
                    String status = object.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        WantMallBean bean = gson.fromJson(object.toString(), WantMallBean.class);
                        merchant = bean.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Turns the pull gestures back on, since setNewData switches them
                                // off after an empty first load or refresh.
                                refreshLayout.setEnableRefresh(true);
                                refreshLayout.setEnableLoadmore(true);
                                setData();
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else if (status.equals("2")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setNewData();
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        String msg = object.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(WantMallActivity.this, msg);
                        LoadDialog.getLoadDialog().removeDialog();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setFailData();
                            }
                        });
                    }
                } catch (Exception e) {
                    // On a parse or other exception only the loading dialog is removed; none of
                    // the state handlers run.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    /**
     * 无数据时的处理
     */
    private void setNewData() {
        // After a first load or refresh with no data the grid is emptied and both gestures are
        // switched off until a later successful reply turns them on; after a load-more the rows
        // stay and only a toast says there is no more.
        switch (state) {
            case STATE_NORMAL:
                merchant.clear();
                adapter.setData(merchant);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadmore(false);
                break;
            case STATE_REFRESH:
                merchant.clear();
                adapter.setData(merchant);
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadmore(false);
                refreshLayout.finishRefresh();
                break;
            case STATE_MORE:
                ToastUtil.showToast(this, "没有更多数据了");
                refreshLayout.finishLoadmore();
                break;
        }
    }

    /**
     * 请求失败时的处理
     */
    private void setFailData() {
        // A failed load more leaves the page where it was, so the next one asks for it again.
        if (state == STATE_MORE) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    /**
     * 设置数据
     */
    private void setData() {
        // A first load or refresh replaces the adapter's rows, and only a refresh has an indicator
        // to finish; a load-more appends the new page and finishes the load-more indicator.
        switch (state) {
            case STATE_NORMAL:
                adapter.setData(merchant);
                break;
            case STATE_REFRESH:
                adapter.setData(merchant);
                refreshLayout.finishRefresh();
                break;
            case STATE_MORE:
                adapter.setLoadMoreData(merchant);
                refreshLayout.finishLoadmore();
                break;
        }
    }

    /**
     * 删除请求接口
     */
    private void requestDelete(){
        // Unlike the list request, this shows no loading dialog, and a failure only shows a toast,
        // leaving delete mode and the selection unchanged.
        OkHttpClient httpClient = new OkHttpClient();//创建OkHttpClient对象
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("shop_id", delete)
                .build();
        Request requestPost = new Request.Builder().url("https://api.shop-service.example/api/shop/del").post(requestBody).build();
        httpClient.newCall(requestPost).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PublicDialog.showToast(WantMallActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String status = object.optString("status");
                    // Only status "1" counts as success; any other status shows the server's msg
                    // and stays in delete mode.
                    if (status.equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A successful delete returns to browse mode, hides the bar and
                                // reloads from page 1 as a first load, so the deleted items drop
                                // out of the grid.
                                jiazaiState = 1;
                                adapter.setShow(false);
                                ll_mall_all.setVisibility(View.GONE);
                                page = 1;
                                state = STATE_NORMAL;
                                requestTubiao();
                                PublicDialog.getPublicDialog();
                                PublicDialog.showToast(WantMallActivity.this, "删除成功");
                            }
                        });

                    }else {
                        String msg = object.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(WantMallActivity.this, msg);
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SHOP_ADD is the code used to open AddCommodityActivity; any returned data triggers a
        // reload.
        if (Constants.SHOP_ADD == requestCode && data != null) {
            page = 1;
            state = STATE_NORMAL;
            requestTubiao();
        }
        // SHOP_DELETE is the code used to open CommodityDetailsActivity; the list reloads only when
        // that screen reports boolean_xiugai as true.
        if (Constants.SHOP_DELETE == requestCode && data != null){
            if (data.getBooleanExtra("boolean_xiugai",false)){
                page = 1;
                state = STATE_NORMAL;
                requestTubiao();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // Back finishes the screen while browsing but only leaves delete mode while selecting, and
        // in both cases the key is consumed by returning true; every other key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (jiazaiState == 1) {
                finish();
            } else if (jiazaiState == 2) {
                jiazaiState = 1;
                adapter.setShow(false);
                ll_mall_all.setVisibility(View.GONE);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the app manager that onCreate registered it with.
        MyApplication.getAppManager().finishActivity(this);
    }
}
