/*
 * Lets the user pick a date range and one order status for filtering freeze orders, then
 * broadcasts the choice and closes. Both date fields start at today's date. doSelectTime validates
 * each pick and rejects any date after today, a start after the end, and an end before the start.
 * The four status views act as a single-choice group held in their selected state, and
 * querenZhangtai turns that state into a status code when confirm is pressed. The result leaves
 * only through a broadcast with the ZIJIN_SHAIXUAN action.
 */
package com.fenbenor.kongfushanghu.activity.homepage.freeze;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.customdialog.DatePickerDialog;
import com.fenbenor.kongfushanghu.customdialog.DateUtil;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeScreenBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import java.util.Calendar;
import java.util.List;

public class FreezeScreenActivity extends BaseActivity<ActivityFreezeScreenBinding> implements View.OnClickListener {

    private TextView freeze_screen_total,freeze_screen_start,freeze_screen_end,
            freeze_screen_dongjiezhong,freeze_screen_yichexiao,freeze_screen_yijiedong;
    private Button freeze_screen_reset,freeze_screen_sure;
    /**
     * Today's date parts, set by dialogStart each time a picker opens; initView uses local
     * variables of the same names instead.
     */
    private int year,month,day;
    /**
     * Today as a zero-padded year-month-day string; it is the default for both fields, the value
     * restored on reset, and the upper bound for every pick.
     */
    private String moren_time;
    /**
     * Last accepted start and end picks as year, month, day arrays.
     */
    private int[] typedata,typedata2;
    /**
     * Latest picker result, handed from the picker listener to doSelectTime.
     */
    private int[] mSelectTimeTerm;
    private Dialog dateDialog;
    /**
     * Status code sent with the filter; it starts as 101 to match the total view being selected by
     * default and is recomputed on confirm.
     */
    private String zhangtai = "101";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_screen);
        MyApplication.getAppManager().addActivity(this);
        initView();
    }

    private void initView() {
        setTitle("筛选");
        freeze_screen_total = findViewById(R.id.freeze_screen_total);
        freeze_screen_start = findViewById(R.id.freeze_screen_start);
        freeze_screen_end = findViewById(R.id.freeze_screen_end);
        freeze_screen_dongjiezhong = findViewById(R.id.freeze_screen_dongjiezhong);
        freeze_screen_yichexiao = findViewById(R.id.freeze_screen_yichexiao);
        freeze_screen_yijiedong = findViewById(R.id.freeze_screen_yijiedong);
        freeze_screen_reset = findViewById(R.id.freeze_screen_reset);
        freeze_screen_sure = findViewById(R.id.freeze_screen_sure);
        // total starts selected, so confirming without touching any status sends 101.
        freeze_screen_total.setSelected(true);

        setView(freeze_screen_total);
        setView(freeze_screen_dongjiezhong);
        setView(freeze_screen_yichexiao);
        setView(freeze_screen_yijiedong);

        freeze_screen_reset.setOnClickListener(this);
        freeze_screen_sure.setOnClickListener(this);

        freeze_screen_end.setOnClickListener(this);
        freeze_screen_start.setOnClickListener(this);

        // Calendar months are zero-based, hence the +1.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Zero-pads month and day to two digits, the same layout getResult builds, so getData
        // comparisons keep calendar order; for example, month 3 and day 15 gives -03-15.
        if(month<10&&day>9){
            moren_time = year+"-0"+month+"-"+day;
        }else if(day<10&&month>9){
            moren_time = year+"-"+month+"-0"+day;
        }else if(month<10&&day<10){
            moren_time = year+"-0"+month+"-0"+day;
        }else{
            moren_time = year+"-"+month+"-"+day;
        }

        freeze_screen_start.setText(moren_time);
        freeze_screen_end.setText(moren_time);
    }

    /**
     * Clicking a selected status clears it and leaves none selected; clicking another one clears
     * all four first, so at most one is ever selected.
     */
    private void setView(final TextView freeze_screen) {
        freeze_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (freeze_screen.isSelected()){
                    freeze_screen.setSelected(false);
                    // Only a temporary value; querenZhangtai recomputes zhangtai from the selected
                    // states on confirm.
                    zhangtai = null;
                } else {
                    quxiaoZhangtai();
                    freeze_screen.setSelected(true);
                }
            }
        });
    }

    private void quxiaoZhangtai() {
        freeze_screen_total.setSelected(false);
        freeze_screen_dongjiezhong.setSelected(false);
        freeze_screen_yichexiao.setSelected(false);
        freeze_screen_yijiedong.setSelected(false);
    }
    private void dialogStart(final TextView tv, final int type) {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);

        // Today's date is rebuilt as a string and split back into integers; each part is handed to
        // the builder minus one.
        List<Integer> date = DateUtil.getDateForString(year + "-" + month + "-" + day);
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this);
        builder.setOnDateSelectedListener(new DatePickerDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int[] mSelelctDate) {
                // The picked array goes into a field and is then validated by doSelectTime with
                // type 1 for the start field or 2 for the end field.
                mSelectTimeTerm = mSelelctDate;
                doSelectTime(tv,type);
            }
        }).setSelectYear(date.get(0) - 1)
                .setSelectMonth(date.get(1) - 1)
                .setSelectDay(date.get(2) - 1);

        dateDialog = builder.create();
        // Touching outside the picker does not dismiss it.
        dateDialog.setCanceledOnTouchOutside(false);
        dateDialog.show();
    }
    /**
     * Total gives 101. Otherwise 2, 5 or 7 for the three status views, the same strings the detail
     * screen labels as freeze success, merchant revoke success and merchant unfreeze success. With
     * nothing selected, zhangtai ends as null.
     */
    private void querenZhangtai() {
        if (freeze_screen_total.isSelected()){
            zhangtai = "101";
        } else {
            zhangtai = null;
            if (freeze_screen_dongjiezhong.isSelected()){
                zhangtai = "2";
            } else if (freeze_screen_yichexiao.isSelected()){
                zhangtai = "5";
            } else if (freeze_screen_yijiedong.isSelected()){
                zhangtai = "7";
            }
        }
    }
    private void doSelectTime(TextView tv, int type) {
        // A null pick changes nothing.
        if (mSelectTimeTerm != null) {
            if (type == 1){
                typedata = this.mSelectTimeTerm;
                String select_time = getResult(typedata);
                int time_select = getData(select_time);
                // Compares integers from getData, which match calendar order only because both
                // strings are zero-padded.
                if (time_select > getData(moren_time)){
                    PublicDialog.getPublicDialog();
                    PublicDialog.show2Toast(FreezeScreenActivity.this,"选择日期不能大于当前日期");
                } else if (time_select > getData(freeze_screen_end.getText().toString().trim())){
                    PublicDialog.getPublicDialog();
                    PublicDialog.show2Toast(FreezeScreenActivity.this,"开始日期不能大于结束日期");
                } else {
                    freeze_screen_start.setText(select_time);
                }
            } else if (type == 2) {
                typedata2 = mSelectTimeTerm;
                String select_end = getResult(typedata2);
                int end_select = getData(select_end);
                if (end_select > getData(moren_time)){
                    PublicDialog.getPublicDialog();
                    PublicDialog.show2Toast(FreezeScreenActivity.this,"选择日期不能大于当前日期");
                } else if (end_select < getData(freeze_screen_start.getText().toString().trim())){
                    PublicDialog.getPublicDialog();
                    PublicDialog.show2Toast(FreezeScreenActivity.this,"结束日期不能小于开始日期");
                } else {
                    freeze_screen_end.setText(select_end);
                }
            }

        }
    }

    /**
     * Strips the dashes, so y-03-15 becomes the integer y0315. With fixed-width month and day, a
     * larger number always means a later date, and input with other non-digit characters makes
     * parseInt throw.
     */
    public static int getData(String time){

        return Integer.parseInt(time.replaceAll("-",""));

    }

    /**
     * Builds a year-month-day string from an array of at least three elements, padding month and
     * day below 10 with a zero; for example, {y, 3, 15} yields y-03-15 and {y, 11, 4} yields
     * y-11-04.
     */
    public static String getResult(int[] data) {
        String s = null;
        if (data[1]<10) {
            if (data[2]<10){
                s =  data[0] + "-0" + data[1] + "-0" + data[2];
            } else {
                s =  data[0] + "-0" + data[1] + "-" + data[2];
            }
        } else {
            if (data[2]<10){
                s =  data[0] + "-" + data[1] + "-0" + data[2];
            } else {
                s =  data[0] + "-" + data[1] + "-" + data[2];
            }
        }
        return s;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.freeze_screen_start:
                dialogStart(freeze_screen_start,1);
                break;
            case R.id.freeze_screen_end:
                dialogStart(freeze_screen_end,2);
                break;
            // Reset clears every status, total included, so confirming right after it asks the
            // user to pick a status; both dates return to today.
            case R.id.freeze_screen_reset:
                quxiaoZhangtai();
                freeze_screen_start.setText(moren_time);
                freeze_screen_end.setText(moren_time);
                break;
            case R.id.freeze_screen_sure:
                querenZhangtai();
                // TextUtils.isEmpty also treats null as empty, which is what querenZhangtai leaves
                // when no status is selected.
                if (TextUtils.isEmpty(zhangtai)){
                    PublicDialog.getPublicDialog();
                    PublicDialog.show2Toast(FreezeScreenActivity.this,"请选择订单状态");
                } else {
                    // Sends both field texts as the range and the status code under zhuangtai,
                    // then closes this screen.
                    Intent receiverIntent = new Intent();
                    receiverIntent.setAction(Constants.ZIJIN_SHAIXUAN);
                    receiverIntent.putExtra("time_start",freeze_screen_start.getText().toString());
                    receiverIntent.putExtra("time_end",freeze_screen_end.getText().toString());
                    receiverIntent.putExtra("zhuangtai",zhangtai);
                    sendBroadcast(receiverIntent);
                    finish();
                }
                break;
        }
    }
}
