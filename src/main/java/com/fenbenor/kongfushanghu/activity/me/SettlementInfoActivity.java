/*
 * Shows one settlement record, passed in as a Serializable extra under JIESUAN_XIANGQING: its
 * amount in yuan, its status text and its creation time. The extra must be present; if it is
 * missing, bean is null and onCreate throws on the first getter.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.os.Bundle;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.SettlementTodayBean;
import com.fenbenor.kongfushanghu.databinding.ActivitySettlementInfoBinding;
import com.fenbenor.kongfushanghu.utils.Constants;

/**
 * 结算详情：显示结算记录页传来的那一条
 */
public class SettlementInfoActivity extends BaseActivity<ActivitySettlementInfoBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_info);
        MyApplication.getAppManager().addActivity(this);
        setTitle("结算详情");
        SettlementTodayBean.DataBean.MerchantBean bean = (SettlementTodayBean.DataBean.MerchantBean)
                getIntent().getSerializableExtra(Constants.JIESUAN_XIANGQING);
        ((TextView) findViewById(R.id.tv_jiesuan_money)).setText(bean.getAmount() + "元");
        TextView tv_jiesuan_zhuangtai = findViewById(R.id.tv_jiesuan_zhuangtai);
        tv_jiesuan_zhuangtai.setText(bean.getStatus_desc());
        // Status 1 uses the today_type colour, and every other status uses colorQueren.
        tv_jiesuan_zhuangtai.setTextColor(getResources().getColor(bean.getStatus() == 1 ? R.color.today_type : R.color.colorQueren));
        ((TextView) findViewById(R.id.tv_jiesuan_time)).setText("结算时间 " + bean.getCreated_at());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
