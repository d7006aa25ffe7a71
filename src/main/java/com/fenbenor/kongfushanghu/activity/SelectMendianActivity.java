/*
 * Lets the user pick one store, or "全部门店" for all, without a network call: SelectMendianAdapter is
 * built from this context and the previous choice. Either choice writes the static Constants store
 * fields and finishes with result SHAIXUAN_MENDIAN, handing back the launching intent.
 */
package com.fenbenor.kongfushanghu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.SelectMendianAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivitySelectMendianBinding;
import com.fenbenor.kongfushanghu.utils.Constants;

public class SelectMendianActivity extends BaseActivity<ActivitySelectMendianBinding> {

    private LinearLayout ll_dian_quanbu, ll_dian;
    private ImageView iv_dian_quanbu;
    private ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mendian);
        MyApplication.getAppManager().addActivity(this);
        ll_dian_quanbu = findViewById(R.id.ll_dian_quanbu);
        ll_dian = findViewById(R.id.ll_dian);
        iv_dian_quanbu = findViewById(R.id.iv_dian_quanbu);
        listview = findViewById(R.id.listview);

        setTitle("选择分店");

        listview.setEmptyView(ll_dian);

        // -1 means all stores, so the mark on that row is shown.
        if (Constants.DUIZHANG_MENDIAN_ID == -1) {
            iv_dian_quanbu.setVisibility(View.VISIBLE);
        }
        SelectMendianAdapter adapter = new SelectMendianAdapter(SelectMendianActivity.this, Constants.DUIZHANG_MENDIAN_ID);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position marks the row next time; the name is what ShaiXuanActivity shows;
                // the store's id is what DuiZhangActivity queries.
                Constants.DUIZHANG_MENDIAN_ID = position;
                // The adapter supplies the store id through getItemId and the store name through
                // getItem; the int and String casts depend on that.
                Constants.XUANZHONG_MENDIAN_ID = (int) adapter.getItemId(position);
                Constants.DUIZHANG_MENDIAN = (String) adapter.getItem(position);
                setResult(Constants.SHAIXUAN_MENDIAN, getIntent());
                finish();
            }
        });

        ll_dian_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the position to -1 makes this row the marked one next time; an id of 0
                // stands for no single store.
                Constants.DUIZHANG_MENDIAN_ID = -1;
                Constants.XUANZHONG_MENDIAN_ID = 0;
                Constants.DUIZHANG_MENDIAN = "全部门店";
                setResult(Constants.SHAIXUAN_MENDIAN, getIntent());
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        MyApplication.getAppManager().finishActivity(this);
        super.onDestroy();
    }
}
