/*
 * Shows a list of frequently asked questions as an accordion: each row holds a title and a hidden
 * answer, and at most one row is drawn open, the one whose index is kept in selectItem. getView
 * reuses rows through a ViewHolder tag and sets both the title's selected state and the answer's
 * visibility on every bind, so a recycled row never carries the previous row's state. Toggling
 * goes through setSelectItem, after which the caller refreshes the list.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.CommonProblemBean;

import java.util.List;

/**
 * 常见问题的adapter
 */

public class CommonProblemAdapter extends BaseAdapter {

    private Context context;
    private List<CommonProblemBean.DataBean> beanData;
    /**
     * Index of the open row; -1 means every answer is hidden.
     */
    private int selectItem = -1;

    public CommonProblemAdapter(Context context, List<CommonProblemBean.DataBean> beanData) {
        this.context = context;
        this.beanData = beanData;
    }

    @Override
    public int getCount() {
        return beanData.size();
    }

    @Override
    public Object getItem(int position) {
        return beanData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();

            view = View.inflate(context, R.layout.listview_common_problem, null);
            viewHolder.tv_item_problem = view.findViewById(R.id.tv_item_problem);
            viewHolder.tv_hide_content = view.findViewById(R.id.tv_hide_content);
            viewHolder.rl_problem = view.findViewById(R.id.rl_problem);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CommonProblemBean.DataBean dataBean = beanData.get(i);
        viewHolder.tv_item_problem.setText(dataBean.getTitle());
        viewHolder.tv_hide_content.setText(dataBean.getBody());

        // The chosen row shows its answer on every redraw; setSelectItem does the opening and
        // closing.
        if (selectItem == i) {
            viewHolder.tv_item_problem.setSelected(true);
            viewHolder.tv_hide_content.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_hide_content.setVisibility(View.GONE);
            viewHolder.tv_item_problem.setSelected(false);
        }

        return view;
    }

    /**
     * Opens the given row, or closes it when it is already open. Does not refresh the list. The
     * caller must call notifyDataSetChanged for the change to show.
     */
    public void setSelectItem(int selectItem) {
        // Example: with row 2 open, setSelectItem(2) sets -1 and closes it, while setSelectItem(5)
        // sets 5, which closes row 2 and opens row 5.
        this.selectItem = this.selectItem == selectItem ? -1 : selectItem;
    }


    class ViewHolder {
        LinearLayout rl_problem;
        TextView tv_item_problem,tv_hide_content;
    }
}
