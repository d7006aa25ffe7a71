/*
 * Lists card-collection rate tiers. Each row shows an amount range, a percentage rate and a
 * selection mark. The list is the caller's, held by reference. xuanze(int) records one selected
 * position and refreshes the list, and getView marks only the row at that position as selected.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.NocardCollectionBean;

import java.util.List;

//无卡收款
public class NocardCollectionAdapter extends BaseAdapter {

    private Context context;
    private List<NocardCollectionBean.DataBean> data;
    /**
     * Selected row position. -1 matches no position, so no row is marked until xuanze is called.
     */
    private int xuanze=-1;
    public NocardCollectionAdapter(Context context, List<NocardCollectionBean.DataBean> data) {
        this.context = context;
        this.data=data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView = View.inflate(context, R.layout.listview_nocard_collection,null);
            viewHolder.tv_card_fanwei=convertView.findViewById(R.id.tv_card_fanwei);
            viewHolder.tv_card_feiyong=convertView.findViewById(R.id.tv_card_feiyong);
            viewHolder.iv_card_xuanze=convertView.findViewById(R.id.iv_card_xuanze);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        NocardCollectionBean.DataBean dataBean = data.get(position);
        // The range is shown as start~end: an ed_s of 100 and an ed_e of 5000 give "100~5000". The
        // rate gets a "%" suffix, so 0.6 shows as "0.6%".
        viewHolder.tv_card_fanwei.setText(dataBean.getEd_s()+"~"+dataBean.getEd_e());
        viewHolder.tv_card_feiyong.setText(dataBean.getRate()+"%");
        // Each bind sets one of the two images, so a recycled row never keeps the mark from its
        // earlier position. Only the row whose position equals xuanze gets the selected image.
        if (xuanze==position){
            viewHolder.iv_card_xuanze.setImageResource(R.drawable.xuanzhong);
        }else {
            viewHolder.iv_card_xuanze.setImageResource(R.drawable.weixuanzhopng);
        }

        return convertView;
    }
    /**
     * Only one position is held, so choosing a new one unmarks the previous row. Passing -1 clears
     * the selection, and a value at or past getCount marks no row.
     */
    public void xuanze(int xuanze){
        this.xuanze=xuanze;
        notifyDataSetChanged();
    }
    class ViewHolder{
        TextView tv_card_fanwei;
        TextView tv_card_feiyong;
        ImageView iv_card_xuanze;
    }
}
