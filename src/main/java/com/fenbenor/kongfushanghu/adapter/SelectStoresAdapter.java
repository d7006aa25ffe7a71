package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.CashierBean;

import java.util.List;

/**
 * Lists CashierBean.DataBean stores by store name and shows a check icon on the single row whose
 * index equals the string given at construction. The class offers no way to change that string
 * afterwards.
 */
public class SelectStoresAdapter extends BaseAdapter {
    private List<CashierBean.DataBean> dataBeen;
    private Context context;
    /**
     * Chosen row index as a decimal string, for example "0" for the first row; a value matching no
     * index marks no row. It must not be null.
     */
    private String positions;

    public SelectStoresAdapter(Context context, List<CashierBean.DataBean> dataBeen,String positions ) {
        this.context = context;
        this.dataBeen = dataBeen;
        this.positions = positions;
    }

    @Override
    public int getCount() {
        return dataBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_select_stores, null);
            viewHolder.tv_stores_name = convertView.findViewById(R.id.tv_stores_name);
            viewHolder.iv_stores_xuanzhong = convertView.findViewById(R.id.iv_stores_xuanzhong);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CashierBean.DataBean cBean = dataBeen.get(position);
        viewHolder.tv_stores_name.setText(cBean.getStore_name());

        // The row index is turned into a string and compared exactly. Both branches set
        // visibility, since a reused row would otherwise keep the icon.
        if (positions.equals(position+"")){
            viewHolder.iv_stores_xuanzhong.setVisibility(View.VISIBLE);
        }else {
            viewHolder.iv_stores_xuanzhong.setVisibility(View.GONE);

        }
        return convertView;

    }


    class ViewHolder {
       TextView tv_stores_name;
        ImageView iv_stores_xuanzhong;
    }
}
