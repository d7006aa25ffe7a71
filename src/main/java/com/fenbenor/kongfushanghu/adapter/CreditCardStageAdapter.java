/*
 * Offers a choice of instalment plans for a credit-card payment and works out what each plan costs
 * per period. getView highlights the row at positions and labels each stage. The per-period amount
 * depends on three fields that setFeilv sets together: fenqi, bear and the amount string money.
 * getFeilv reads the same fields to give one plan's total fee. Before a non-zero stage row is
 * drawn with fenqi false, or getFeilv runs with bear false, setFeilv must supply a numeric money,
 * or Double.parseDouble throws.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.CreditCardStageBean;

import java.math.BigDecimal;
import java.util.List;

public class CreditCardStageAdapter extends BaseAdapter {

    private Context context;
    private List<CreditCardStageBean.DataBean> data;
    /**
     * Index of the highlighted plan; -1 highlights none.
     */
    private int positions = -1;
    private boolean fenqi = true; //分期

    private boolean bear = false; //无手续费
    /**
     * Amount as text; it stays null until setFeilv is called.
     */
    private String money;

    public CreditCardStageAdapter(Context context, List<CreditCardStageBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.listview_credit_card_stage, null);

            viewHolder.tv_credit_qishu = view.findViewById(R.id.tv_credit_qishu);
            viewHolder.tv_credit_feilv = view.findViewById(R.id.tv_credit_feilv);
            viewHolder.ll_credit = view.findViewById(R.id.ll_credit);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (positions == i) {
            viewHolder.ll_credit.setBackgroundResource(R.drawable.card_xuanzhong);
            viewHolder.tv_credit_qishu.setTextColor(context.getResources().getColor(R.color.bottomColor));
            viewHolder.tv_credit_feilv.setTextColor(context.getResources().getColor(R.color.bottomColor));
        } else {
            viewHolder.ll_credit.setBackgroundResource(R.drawable.card_weixuan);
            viewHolder.tv_credit_qishu.setTextColor(context.getResources().getColor(R.color.colorBiaoti));
            viewHolder.tv_credit_feilv.setTextColor(context.getResources().getColor(R.color.colorBiaoti));
        }

        CreditCardStageBean.DataBean dataBean = data.get(i);
        int stage = dataBean.getStage();
        // Stage 0 is the no-instalment plan. It never reads money, and it avoids a division by
        // zero.
        if (stage == 0) {
            viewHolder.tv_credit_qishu.setText("不分期");
            viewHolder.tv_credit_feilv.setText("无手续费");
        } else {

            // In fenqi mode only the label is set and nothing is computed from money; the fee
            // text is cleared.
            if (fenqi) {
                viewHolder.tv_credit_qishu.setText("分" + stage + "期(含手续费)");
                viewHolder.tv_credit_feilv.setText("");
            } else {
                double amount = Double.parseDouble(money);
                if (bear) {
                    double everyperiodsMoney = amount / stage;
                    viewHolder.tv_credit_qishu.setText("分" + stage + "期(无手续费)");
                    viewHolder.tv_credit_feilv.setText("￥" + retainDecimal(everyperiodsMoney) + "/期");
                } else {
                    // The fee is rate percent of the amount, and the fee plus the amount is spread
                    // over the stages. Example: amount 1000, rate 7.5 and stage 12 give fee 75,
                    // total 1075 and 89.5833 per period, shown as ￥89.58/期.
                    double rate = dataBean.getRate();
                    double fee = rate * amount / 100;
                    double total = fee + amount;
                    double everyperiodsMoney = total / stage;

                    viewHolder.tv_credit_qishu.setText("分" + stage + "期(含手续费)");
                    viewHolder.tv_credit_feilv.setText("￥" + retainDecimal(everyperiodsMoney) + "/期");
                }
            }

        }
        return view;
    }

    class ViewHolder {
        TextView tv_credit_qishu, tv_credit_feilv;
        LinearLayout ll_credit;
    }

    /**
     * Moves the highlight and redraws; pass -1 to clear it.
     */
    public void setPosotion(int position) {
        this.positions = position;
        notifyDataSetChanged();
    }

    public void setFeilv(boolean flag, boolean bearFlag, String money) {
        this.fenqi = flag;
        this.money = money;
        bear = bearFlag;
        notifyDataSetChanged();
    }

    //获取指定期数的手续费
    public String getFeilv(int posotion) {
        // Returns the whole fee for the plan, not the per-period share: amount 1000 at rate 7.5
        // gives 75.0. With bear set the fee is 0 and money is not read.
        String fee;
        if (bear) {
            fee = "0";
        } else {
            CreditCardStageBean.DataBean dataBean = data.get(posotion);
            double rate = dataBean.getRate() / 100.0;
            double amount = Double.parseDouble(money);
            fee = retainDecimal(amount * rate);
        }
        return fee;
    }

    //保留两位小数
    private String retainDecimal(double num) {
        // new BigDecimal(double) keeps the double's exact binary value before rounding to two
        // places. doubleValue then drops trailing zeros, so 100 per period prints as 100.0 rather
        // than 100.00.
        BigDecimal bd = new BigDecimal(num);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN);
        return bd.doubleValue() + "";
    }
}
