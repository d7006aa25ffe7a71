/*
 * Shows invitation-code records. Each row has a name, phone, code (the record's uid), region and a
 * copy button. Tapping the button opens a confirm dialog, and confirming puts that row's code on
 * the system clipboard and shows a toast. The adapter owns an initially empty list that setData
 * replaces and setLoadMoreData extends, each followed by notifyDataSetChanged. Rows are recycled
 * through a ViewHolder in the view tag.
 */
package com.fenbenor.kongfushanghu.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.bean.InvitationCodeBean;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlert2Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请码
 */
public class InvitationCodeAdapter extends BaseAdapter {
    private Context context;
    private List<InvitationCodeBean.DataBean> mArrayList;

    public InvitationCodeAdapter(Context context) {
        this.context = context;
        mArrayList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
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
            convertView = View.inflate(context,R.layout.listview_invitation_code,null);
            viewHolder.tv_code_name=convertView.findViewById(R.id.tv_code_name);
            viewHolder.tv_code_phone=convertView.findViewById(R.id.tv_code_phone);
            viewHolder.tv_code_code=convertView.findViewById(R.id.tv_code_code);
            viewHolder.tv_code_diqu=convertView.findViewById(R.id.tv_code_diqu);
            viewHolder.tv_code_fuzhi=convertView.findViewById(R.id.tv_code_fuzhi);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        InvitationCodeBean.DataBean dataBean = mArrayList.get(position);
        viewHolder.tv_code_name.setText(dataBean.getName());
        viewHolder.tv_code_phone.setText(dataBean.getPhone());
        viewHolder.tv_code_code.setText(dataBean.getUid());
        viewHolder.tv_code_diqu.setText(dataBean.getProvince_city_area());
        // The code is read back from the TextView just filled and trimmed, then captured by the
        // listener below. Because the listener is set again on every bind, a recycled row copies
        // the code of the record it now shows.
        String code = viewHolder.tv_code_code.getText().toString().trim();
        viewHolder.tv_code_fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap, and nothing is copied unless the right-hand
                // 确定 button is pressed.
                new NormalAlert2Dialog.Builder(context)
                        .setHeight(0.2f)  //屏幕高度*0.2
                        .setWidth(0.65f)  //屏幕宽度*0.65
                        .setContentText("是否复制邀请码？")
                        .setContentTextSize(15)
                        .setContentTextColor(R.color.biaoti)
                        .setLeftButtonText("取消")
                        .setLeftButtonTextColor(R.color.bbbbb)
                        .setRightButtonText("确定")
                        .setRightButtonTextColor(R.color.bbbbb)
                        .setButtonTextSize(17)
                        .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlert2Dialog>() {
                            @Override
                            public void clickLeftButton(NormalAlert2Dialog dialog, View view) {
                                // The left 取消 button only closes the dialog.
                                dialog.dismiss();
                            }

                            @Override
                            public void clickRightButton(NormalAlert2Dialog dialog, View view) {
                                // setText replaces whatever the clipboard held with this row's
                                // code; the toast and dismiss follow only after that.
                                ClipboardManager mClipboardManager=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                mClipboardManager.setText(code);
                                ToastUtil.showToast(context,"复制成功");
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            }
        });

        return convertView;
    }
    class ViewHolder{
        TextView tv_code_name;
        TextView tv_code_phone;
        TextView tv_code_code;
        TextView tv_code_diqu;
        TextView tv_code_fuzhi;
    }
    public void setData(List<InvitationCodeBean.DataBean> dataBeans){
        mArrayList.clear();
        mArrayList.addAll(dataBeans);
        notifyDataSetChanged();
    }

    /**
     * Adds a further page after the current rows and keeps the existing ones.
     */
    public void setLoadMoreData(List<InvitationCodeBean.DataBean> dataBeans){
        mArrayList.addAll(dataBeans);
        notifyDataSetChanged();
    }
    public List<InvitationCodeBean.DataBean> getCurrentData(){
        return mArrayList;
    }
}
