/*
 * Tests the store list: adding a store through StoreInfoActivity, seeing it listed after the list
 * screen resumes, deleting rows through the swipe menu and its confirm dialog, and refusing a
 * blank name. homeEntry and text are shared with StoreDeviceTest. Each test works on a fresh
 * merchant from TestSupport.loggedIn and checks both the screens and the Merchant's store list.
 */
package com.fenbenor.kongfushanghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.activity.MainActivity;
import com.fenbenor.kongfushanghu.activity.homepage.storemanage.StoreInfoActivity;
import com.fenbenor.kongfushanghu.activity.homepage.storemanage.StoreManageActivity;
import com.fenbenor.kongfushanghu.bean.HomePageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Merchant;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StoreListTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    /** Taps the home entry of this type and returns the screen it starts. */
    static Intent homeEntry(String type) {
        // A new MainActivity is built on every call; its grid is filled from the server.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gv_home);
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() > 0);
        // Every matching entry is clicked with no break; if none matches nothing starts and null
        // is returned, which fails callers at getComponent.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((HomePageBean.DataBean) grid.getAdapter().getItem(i)).getType().equals(type)) {
                grid.performItemClick(null, i, 0);
            }
        }
        // Only the first queued intent is returned.
        return shadowOf(main).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        // Throws if the id is missing or not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order: returns the first view whose whole text equals the
     * argument, or null.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Only the store name and phone vary; branch, contact and address are fixed, so tests can
     * check the address on the list row.
     */
    private static void fill(StoreInfoActivity info, String mendian, String phone) {
        ((EditText) info.findViewById(R.id.ed_st_mendian)).setText(mendian);
        ((EditText) info.findViewById(R.id.ed_st_fendian)).setText("西湖店");
        ((EditText) info.findViewById(R.id.ed_st_name)).setText("王力");
        ((EditText) info.findViewById(R.id.ed_st_phone)).setText(phone);
        ((EditText) info.findViewById(R.id.ed_st_xiangxi)).setText("文三路2号");
        // Clearing the toast first means a caller waiting for a toast sees only this save's reply.
        ShadowToast.reset();
        info.findViewById(R.id.tv_title_xiugai2).performClick();
    }

    /** Taps the row's swipe-menu 删除 item and confirms the dialog it opens. */
    private static void swipeDelete(ListView listview, int position) {
        ShadowToast.reset();
        // Builds a new row view from the adapter rather than the one on screen; child 1 is taken
        // as the swipe menu item.
        ViewGroup row = (ViewGroup) listview.getAdapter().getView(position, null, listview);
        row.getChildAt(1).performClick();
        // The latest dialog is the confirm opened by the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View decor = dialog.getWindow().getDecorView();
        assertNotNull(withText(decor, "您确定要删除这个门店吗？"));
        withText(decor, "确定").performClick();
        // Confirming closes the dialog at once, before any reply.
        assertFalse(dialog.isShowing());
        // Toasts were reset above, so any toast here comes from this delete's reply.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void storeAddedThroughStoreInfoShowsInListAndSwipeDeleteRemovesIt() throws Exception {
        Merchant m = TestSupport.loggedIn();
        Intent open = homeEntry("shouyinyuan");
        assertEquals(StoreManageActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<StoreManageActivity> controller = Robolectric.buildActivity(StoreManageActivity.class, open).setup();
        StoreManageActivity list = controller.get();
        ListView listview = (ListView) list.findViewById(R.id.listview);
        // A new merchant owns exactly one store.
        TestSupport.waitUntil(() -> listview.getAdapter().getCount() == 1);

        list.findViewById(R.id.rl_tltle_add).performClick();
        StoreInfoActivity info = Robolectric.buildActivity(StoreInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        fill(info, "空付便利", "13800001234");
        // The form finishes itself on a successful save.
        TestSupport.waitUntil(info::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the list makes it fetch again, which the wait for two rows relies
        // on.
        controller.pause().resume();
        TestSupport.waitUntil(() -> listview.getAdapter().getCount() == 2);
        // The added store is the second row, after the original one.
        View row = listview.getAdapter().getView(1, null, listview);
        assertEquals("空付便利", ((TextView) row.findViewById(R.id.tv_store_name)).getText().toString());
        assertEquals("文三路2号", ((TextView) row.findViewById(R.id.tv_store_dizhi)).getText().toString());

        // The registered store still has the two seeded cashiers: the stand-in keeps it.
        swipeDelete(listview, 0);
        assertEquals("该门店下还有收银员，不能删除", ShadowToast.getTextOfLatestToast());
        // The refusal left both stores on the server.
        assertEquals(2, m.stores.size());

        // Row 1, the store just added, has no cashiers, so it can be deleted.
        swipeDelete(listview, 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(() -> listview.getAdapter().getCount() == 1);
        assertEquals(1, m.stores.size());
    }

    @Test
    public void storeWithoutNameIsRefusedAndTheFormStays() throws Exception {
        Merchant m = TestSupport.loggedIn();
        StoreInfoActivity info = Robolectric.buildActivity(StoreInfoActivity.class).setup().get();
        // A single space counts as no name, so the check works on trimmed text.
        fill(info, " ", "13800001234");
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        // Nothing was sent to the server: the merchant still has only its first store.
        assertEquals(1, m.stores.size());
    }
}
