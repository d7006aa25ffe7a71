/*
 * Loads the Alipay and WeChat payment-method lists, shows each in its own RecyclerView, and lets
 * the user reorder rows by vertical drag. The lists from the reply are shared by the adapters and
 * this activity, so dragging reorders the very lists that requestBaocun later turns into
 * comma-separated ways_type strings. Tapping save before the load reply arrives does nothing.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.OrderWeiAdapter;
import com.fenbenor.kongfushanghu.adapter.OrderZhiAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.bean.OrderCollectionBean;
import com.fenbenor.kongfushanghu.databinding.ActivityOrderCollectionBinding;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * 收款顺序：拖动调整支付宝和微信各收款方式的先后，保存后生效
 */
public class OrderCollectionActivity extends BaseActivity<ActivityOrderCollectionBinding> {
    private RecyclerView rv_order_zhi, rv_order_wei;
    /**
     * Null until the load reply arrives. These same list objects back the adapters, so their order
     * is always the on-screen order.
     */
    private List<OrderCollectionBean.AilpayBean> ailpay;
    private List<OrderCollectionBean.WeixinBean> weixin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_collection);
        MyApplication.getAppManager().addActivity(this);
        setTitle("收款顺序");
        rv_order_zhi = findViewById(R.id.rv_order_zhi);
        rv_order_wei = findViewById(R.id.rv_order_wei);
        rv_order_zhi.setLayoutManager(new LinearLayoutManager(this));
        rv_order_wei.setLayoutManager(new LinearLayoutManager(this));
        setBaocun().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBaocun();
            }
        });
        MeRequest.post(this, BaseUrl.SHOUKUAN_SHUNXU, new MeRequest.OnReply() {
            @Override
            public void onReply(JSONObject reply) {
                // The whole reply, status included, is parsed into OrderCollectionBean, and only
                // its data part is kept.
                OrderCollectionBean.DataBean data = new Gson().fromJson(reply.toString(), OrderCollectionBean.class).getData();
                ailpay = data.getAilpay();
                weixin = data.getWeixin();
                tuodong(rv_order_zhi, new OrderZhiAdapter(ailpay), ailpay);
                tuodong(rv_order_wei, new OrderWeiAdapter(weixin), weixin);
            }
        });
    }

    /** 上下拖动一行即在 list 中移动它 */
    private void tuodong(RecyclerView recyclerView, final RecyclerView.Adapter<?> adapter, final List<?> list) {
        recyclerView.setAdapter(adapter);
        // Rows can be dragged up and down only; the swipe directions are 0, so onSwiped never
        // acts.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // ItemTouchHelper calls onMove once per neighbouring step, so swapping each pair
                // walks the row along. Dragging row 0 of [A, B, C] to the bottom gives onMove(0,1)
                // → [B, A, C], then onMove(1,2) → [B, C, A].
                Collections.swap(list, from.getAdapterPosition(), to.getAdapterPosition());
                adapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                // Returning true accepts the move, so the drag keeps going.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(recyclerView);
    }

    private void requestBaocun() {
        // ailpay stays null until the load reply, so a save tapped earlier sends nothing.
        if (ailpay == null) {
            return;
        }
        MeRequest.post(this, BaseUrl.XIUGAI_ORDER, new MeRequest.OnReply() {
            @Override
            public void onReply(JSONObject reply) {
                PublicDialog.show3Toast(OrderCollectionActivity.this, reply.optString("msg"));
            }
        }, "ailpay", shunxu(ailpay), "weixin", shunxu(weixin));
    }

    /** 按当前顺序以逗号连接的 ways_type */
    private static String shunxu(List<? extends OrderCollectionBean.WaysBean> ways) {
        StringBuilder shunxu = new StringBuilder();
        for (OrderCollectionBean.WaysBean bean : ways) {
            // A comma goes only before each item after the first: ways_type a, b, c gives "a,b,c",
            // and an empty list gives an empty string.
            shunxu.append(shunxu.length() == 0 ? "" : ",").append(bean.getWays_type());
        }
        return shunxu.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
