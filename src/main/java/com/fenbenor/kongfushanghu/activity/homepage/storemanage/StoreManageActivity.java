/*
 * Shows the merchant's stores through StoreManageAdapter in a swipe-menu list. When the adapter
 * has no rows, an empty-state layout is shown, and an add control opens StoreInfoActivity. The
 * adapter loads data in onResume, so the list refreshes on first display and each time the user
 * comes back, for example after a save. Swiping a row exposes one delete item, and tapping it
 * opens a confirm dialog. Confirming parses that row's store id, posts it with the stored token,
 * and on status "1" reloads the adapter from the server.
 */
package com.fenbenor.kongfushanghu.activity.homepage.storemanage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.StoreManageAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityStoreManageBinding;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlert2Dialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class StoreManageActivity extends BaseActivity<ActivityStoreManageBinding> {

    private SwipeMenuListView listview;
    private LinearLayout ll_store;
    /**
     * Holds the rows; the position handed to the swipe-menu listener indexes into it when the
     * store id is read.
     */
    private StoreManageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_manage);
        MyApplication.getAppManager().addActivity(this);

        listview = findViewById(R.id.listview);
        ll_store = findViewById(R.id.ll_store);

        setTitle("门店列表");
        // While the adapter has no rows the list shows ll_store in its place.
        listview.setEmptyView(ll_store);
        adapter = new StoreManageAdapter(this);
        listview.setAdapter(adapter);
        RelativeLayout addCashier = addCashier();
        addCashier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StoreManageActivity.this,StoreInfoActivity.class));
            }
        });

        // Installs both the menu creator and its click listener once; onResume can then load data
        // without touching the menu setup.
        cehuaDelete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means returning from StoreInfoActivity refetches
        // the list.
        adapter.requestData();
    }

    /**
     * 侧滑，左滑删除的问题
     */
    private void cehuaDelete() {
        // The library calls create to build each row's menu; it adds a single item, so that item
        // arrives as index 0 in the click listener.
        SwipeMenuCreator creater = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                SwipeMenuItem deleteItem = new SwipeMenuItem(StoreManageActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // Widths are given in dp and turned into pixels by dp2px so they scale with screen
                // density.
                deleteItem.setWidth(dp2px(70));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(13);
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setWidth(dp2px(60));
                deleteItem.setIcon(R.drawable.delete);
                menu.addMenuItem(deleteItem);
            }
        };
        listview.setMenuCreator(creater);
        listview.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only index 0 exists because the creator adds one item; any other index does
                // nothing.
                switch (index) {
                    case 0:
                        deleteDialog(position);
                        break;
                    default:
                        break;
                }
                // Returning false lets the library close the open swipe menu after the tap.
                return false;
            }
        });

    }

    /**
     * 删除门店的dialog
     *
     * @param position
     */
    private void deleteDialog(final int position) {
        // The left button only dismisses; the right button dismisses and then starts the delete
        // request.
        NormalAlert2Dialog normalAlert2Dialog = new NormalAlert2Dialog.Builder(this)
                .setHeight(0.2f)
                .setWidth(0.67f)
                .setContentText("您确定要删除这个门店吗？")
                .setContentTextSize(16)
                .setContentTextColor(R.color.biaoti)
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.bbbbb)
                .setRightButtonText("确定")
                .setRightButtonTextColor(R.color.bbbbb)
                .setButtonTextSize(17)
                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlert2Dialog>() {
                    @Override
                    public void clickLeftButton(NormalAlert2Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(NormalAlert2Dialog dialog, View view) {
                        dialog.dismiss();
                        // The store id is kept as a string in the adapter and parsed here, so a
                        // non-numeric id throws NumberFormatException.
                        requestRemove(Integer.parseInt(adapter.getItem(position).getStore_id()), position);
                    }
                })
                .build();
        normalAlert2Dialog.show();
    }


    /**
     * 网络请求 删除门店
     *
     * @param store_id
     * @param position
     */
    private void requestRemove(int store_id, final int position) {
        // The store id is sent under merchant_id. The token is read from the "token_shang"
        // preference key and defaults to "".
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("merchant_id", "" + store_id)
                .add("token", MyApplication.sp.getString("token_shang", ""))
                .build();
        final Request requestPost = new Request.Builder()
                .url("https://pay.example/api/merchant/del")
                .post(requestBody)
                .build();
        // The callbacks run off the UI thread, so the success path switches to it for the toast
        // and the reload.
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // optString yields "" when status is missing, so such a reply is handled as a
                    // failure showing msg.
                    if (object.optString("status").equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //删除成功
                                PublicDialog.getPublicDialog();
                                PublicDialog.show2Toast(StoreManageActivity.this,"删除成功");
                                // The list is refetched from the server instead of dropping the
                                // row locally, so it matches the server's state.
                                adapter.requestData();
                            }
                        });
                    } else {
                        //删除失败
                        String msg = object.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(StoreManageActivity.this,msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 像素转换 dp->px
     *
     * @param dp
     * @return px
     */
    private int dp2px(int dp) {
        // applyDimension multiplies dp by the display density, and the cast truncates toward zero.
        // For example, 60 dp at density 2.0 gives 120 px, and 70 dp at density 1.33 gives 93.1,
        // cast to 93.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the app manager, balancing the addActivity call in onCreate.
        MyApplication.getAppManager().finishActivity(this);
    }
}
