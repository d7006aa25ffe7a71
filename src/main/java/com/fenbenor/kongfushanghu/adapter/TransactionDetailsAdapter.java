/*
 * RecyclerView adapter listing transaction bill rows under sticky month headers, through the
 * StickyHeaderAdapter interface. Each row shows a label chosen from its transaction type code, its
 * amount converted from fen to yuan, and its creation time with dashes turned into dots. Header
 * ids and header text are both cut from the start of created_at, so that string must begin in
 * yyyy-MM form. Each row's click goes straight to the listener from setOnItemClickListener, so
 * that method has to be called before rows can be tapped.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.TransactionBillBean;

import java.util.List;

/**
 * 功能：显示日期的平滑头Adapter
 */
public class TransactionDetailsAdapter extends
        RecyclerView.Adapter<TransactionDetailsAdapter.ViewHolder> implements
        StickyHeaderAdapter<TransactionDetailsAdapter.HeaderHolder> {

    /**
     * Built once in the constructor from the given context and reused for every row and header
     * inflation.
     */
    private final LayoutInflater mInflater;
    private Context mContext;
    private List<TransactionBillBean.DataBean> data;

    public TransactionDetailsAdapter(Context ctx, List<TransactionBillBean.DataBean> data) {
        this.mContext = ctx;
        this.data = data;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_transaction_details, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TransactionBillBean.DataBean dataBean = data.get(position);
        // The amount arrives as a string in fen and is shown in yuan after zhuanhuan.
        holder.tv_tran_money.setText(zhuanhuan(dataBean.getAmount()));
        String trans_type = dataBean.getTransType();
        // Codes 12, 14 and 15 map to the transfer-in, transfer-out and earnings labels; any other
        // code sets no text on the name view.
        if(trans_type.equals("12")){
            holder.tv_tran_name.setText("转入");
        }else if(trans_type.equals("14")){
            holder.tv_tran_name.setText("转出");
        }else if(trans_type.equals("15")){
            holder.tv_tran_name.setText("收益");
        }
        String created_at = dataBean.getCreated_at();
        // A time such as yyyy-MM-dd is shown as yyyy.MM.dd; every dash is replaced, not only the
        // first.
        holder.tv_tran_time.setText(created_at.replace("-", "."));

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the click happens, not the position captured at
                // bind time, so the index reported stays correct after items are inserted or
                // removed above this row.
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Parses the fen string as a double, divides by 100 and turns the result into text, e.g.
     * "1250" becomes 12.5 and then "12.5", and "100" becomes "1.0". A non-numeric string makes
     * parseDouble throw NumberFormatException.
     */
    private String zhuanhuan(String jine){
        double fen = Double.parseDouble(jine);
        double yuan = fen / 100;
        return yuan+"";
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the row's own yyyy-MM read as the number yyyyMM, so rows of one month share
        // an id whatever order the positions are queried in.
        return Long.parseLong(data.get(position).getCreated_at().substring(0, 7).replace("-", ""));
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header layout's root view must be a TextView, because HeaderHolder casts itemView to
        // one.
        return new HeaderHolder(mInflater.inflate(R.layout.item_contacts_head, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Characters 5 to 7 of yyyy-MM-... are the month digits, so a month of 03 is shown as
        // "03月" with its leading zero kept.
        viewholder.header.setText(data.get(position).getCreated_at().substring(5, 7)+"月");
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            this.header = (TextView) itemView;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_tran_name;
        private TextView tv_tran_time;
        private TextView tv_tran_money;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_tran_name = itemView.findViewById(R.id.tv_tran_name);
            tv_tran_time = itemView.findViewById(R.id.tv_tran_time);
            tv_tran_money = itemView.findViewById(R.id.tv_tran_money);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until setOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
