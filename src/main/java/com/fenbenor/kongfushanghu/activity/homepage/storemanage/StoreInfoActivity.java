package com.fenbenor.kongfushanghu.activity.homepage.storemanage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityStoreInfoBinding;

/**
 * Store details form with five editable fields and an address text view, all looked up by id once
 * the layout is set.
 */
public class StoreInfoActivity extends BaseActivity<ActivityStoreInfoBinding> {

    private EditText ed_st_mendian,ed_st_fendian,ed_st_name,ed_st_phone,ed_st_xiangxi;
    private TextView tv_st_dizhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        MyApplication.getAppManager().addActivity(this);

        // findViewById returns null until setContentView has run, so these lookups must stay after
        // it.
        ed_st_mendian = (EditText) findViewById(R.id.ed_st_mendian);
        ed_st_fendian = (EditText) findViewById(R.id.ed_st_fendian);
        ed_st_name = (EditText) findViewById(R.id.ed_st_name);
        ed_st_phone = (EditText) findViewById(R.id.ed_st_phone);
        ed_st_xiangxi = (EditText) findViewById(R.id.ed_st_xiangxi);
        tv_st_dizhi = (TextView) findViewById(R.id.tv_st_dizhi);


        setTitle("门店信息");
        TextView xiugai2 = setXiugai2();
        xiugai2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate; keep both calls together when changing the
        // lifecycle.
        MyApplication.getAppManager().finishActivity(this);
    }
}
