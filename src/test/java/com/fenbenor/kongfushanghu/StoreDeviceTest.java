/*
 * Drives the device screens end to end under Robolectric against StubServer. Each test logs in a
 * fresh merchant, builds its first screen, then follows every started intent by building the next
 * activity from it. Results travel back by hand: a finished screen's result code and intent are
 * fed to its starter, so a child must finish before its parent sees the change. Replies come on
 * OkHttp threads, so every check on loaded data goes through TestSupport.waitUntil. Setup data is
 * changed directly on the Merchant that loggedIn returns.
 */
package com.fenbenor.kongfushanghu;

import static com.fenbenor.kongfushanghu.StoreListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.activity.homepage.WebView7Activity;
import com.fenbenor.kongfushanghu.activity.homepage.equipment.BoxDetailsActivity;
import com.fenbenor.kongfushanghu.activity.homepage.equipment.DeviceMangeActivity;
import com.fenbenor.kongfushanghu.activity.homepage.equipment.EquipmentDetailsActivity;
import com.fenbenor.kongfushanghu.activity.homepage.equipment.ModifyEquipmentActivity;
import com.fenbenor.kongfushanghu.activity.homepage.equipment.PrintEquipmentActivity;
import com.fenbenor.kongfushanghu.activity.homepage.equipment.ScanBoxActivity;
import com.fenbenor.kongfushanghu.activity.homepage.equipment.SelectCashierActivity;
import com.fenbenor.kongfushanghu.activity.homepage.equipment.SelectStoresActivity;
import com.fenbenor.kongfushanghu.bean.PrintEquipmentBean;
import com.fenbenor.kongfushanghu.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.Merchant;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StoreDeviceTest {

    @Before
    public void setUp() {
        // Runs before each test so screens built inside it have a server to reach;
        // TestSupport.post calls start again, so it is invoked several times per test.
        StubServer.start();
    }

    /** Starts the screen that from started, after checking it is the expected one. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so one tap can be followed
        // only once; if nothing was started the intent is null and getComponent throws before the
        // assertion.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the screen's first requests are sent here, but
        // their replies land only during a later wait.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks a row of a list screen and hands its result back to the screen that started it. */
    private static void pick(Activity from, Activity picker, int listId, int position) {
        ListView list = (ListView) picker.findViewById(listId);
        // Rows load asynchronously; waiting for more rows than the position guarantees the clicked
        // row exists.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(null, position, 0);
        returnResult(from, picker);
    }

    private static void returnResult(Activity from, Activity finished) {
        // The picker finishes after the click, possibly only once a reply arrives; waiting for
        // isFinishing ensures its result code and intent are already set.
        TestSupport.waitUntil(finished::isFinishing);
        // receiveResult matches the finished screen's own intent against what the starter launched
        // for a result, so the starter's onActivityResult gets the request code it used.
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    private static PrintEquipmentBean.DataBean row(ListView list, int position) {
        // Casts to the print-equipment bean, so this only fits the list built by
        // PrintEquipmentActivity.
        return (PrintEquipmentBean.DataBean) list.getAdapter().getItem(position);
    }

    @Test
    public void deviceEditedToAnotherStoreAndCashierShowsThemInItsDetail() throws Exception {
        Merchant m = TestSupport.loggedIn();
        // Adds a second store through the API directly, so the store picker below shows two rows.
        TestSupport.post("/api/merchant/storeAdd", "token", m.token, "store_name", "空付便利", "people_name", "王力",
                "people_phone", "13800001234", "store_address", "文三路2号");
        // Index 1 is the store added just above, after the one the merchant was created with.
        Merchant.Store other = m.stores.get(1);
        // The stand-in has no cashier screen: the second seeded cashier moves to the new store.
        Merchant.Cashier liu = m.cashiers.get(1);
        // Editing the Merchant in place changes what the server lists, so the cashier picker for
        // the new store shows this cashier at row 0.
        liu.store_id = other.store_id;

        PrintEquipmentActivity list = Robolectric.buildActivity(PrintEquipmentActivity.class).setup().get();
        ListView listview = (ListView) list.findViewById(R.id.equipment_listview);
        // The new merchant starts with two devices; row 0 is bound to the first store and first
        // cashier, as the next asserts show.
        TestSupport.waitUntil(() -> listview.getAdapter() != null && listview.getAdapter().getCount() == 2);
        listview.performItemClick(null, 0, 0);
        EquipmentDetailsActivity details = next(list, EquipmentDetailsActivity.class);
        assertEquals(m.stores.get(0).store_name, text(details, R.id.tv_details_mendian));
        assertEquals(m.cashiers.get(0).name, text(details, R.id.tv_details_shouyin));

        details.findViewById(R.id.tv_title_xiugai2).performClick();
        ModifyEquipmentActivity modify = next(details, ModifyEquipmentActivity.class);
        modify.findViewById(R.id.ll_modify_mendian).performClick();
        // Row 1 of the store picker is the store added above.
        pick(modify, next(modify, SelectStoresActivity.class), R.id.stores_listview, 1);
        assertEquals(other.store_name, text(modify, R.id.tv_modify_mendian));
        // Picking a store resets the cashier label before any cashier is chosen.
        assertEquals("无", text(modify, R.id.tv_modify_shouyin));
        modify.findViewById(R.id.ll_modify_shouyin).performClick();
        SelectCashierActivity cashiers = next(modify, SelectCashierActivity.class);
        // The cashier picker reuses the stores_listview id; row 0 is the only cashier now in the
        // new store.
        pick(modify, cashiers, R.id.stores_listview, 0);
        assertEquals(liu.name, text(modify, R.id.tv_modify_shouyin));

        modify.findViewById(R.id.tv_title_baocun).performClick();
        // Results must be returned innermost first: the edit screen to the detail, then the detail
        // to the list, each waiting for its child to finish.
        returnResult(details, modify);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        returnResult(list, details);
        // The list reloads after getting the result; waiting on row 0's store name shows the
        // reload carried the edit.
        TestSupport.waitUntil(() -> other.store_name.equals(row(listview, 0).getStore_name()));
        listview.performItemClick(null, 0, 0);
        // A fresh detail screen proves the change was saved, not just shown on the edit form.
        EquipmentDetailsActivity again = next(list, EquipmentDetailsActivity.class);
        assertEquals(other.store_name, text(again, R.id.tv_details_mendian));
        assertEquals(liu.name, text(again, R.id.tv_details_shouyin));
    }

    @Test
    public void boxListOpensBoxDetailWhoseEditDeletesItAndHelpOpensItsPage() throws Exception {
        Merchant m = TestSupport.loggedIn();
        // homeEntry taps the home grid item whose type is "shebei".
        Intent open = StoreListTest.homeEntry("shebei");
        assertEquals(DeviceMangeActivity.class.getName(), open.getComponent().getClassName());
        DeviceMangeActivity hub = Robolectric.buildActivity(DeviceMangeActivity.class, open).setup().get();

        hub.findViewById(R.id.ll_device_hezi).performClick();
        ScanBoxActivity boxes = next(hub, ScanBoxActivity.class);
        ListView listview = (ListView) boxes.findViewById(R.id.equipment_listview);
        // One box is seeded for a new merchant.
        TestSupport.waitUntil(() -> listview.getAdapter() != null && listview.getAdapter().getCount() == 1);
        listview.performItemClick(null, 0, 0);
        BoxDetailsActivity box = next(boxes, BoxDetailsActivity.class);
        assertEquals("收银台扫码盒子", text(box, R.id.tv_details_shebei));
        assertEquals(m.stores.get(0).store_name, text(box, R.id.tv_details_mendian));
        // The box is bound to the first store but the second seeded cashier.
        assertEquals(m.cashiers.get(1).name, text(box, R.id.tv_details_shouyin));
        assertEquals("播报音量：中", text(box, R.id.tv_details_canshu2));
        assertEquals(View.VISIBLE, box.findViewById(R.id.ll_details_canshu2).getVisibility());
        // For this box the second parameter row shows and the third stays hidden.
        assertEquals(View.GONE, box.findViewById(R.id.ll_details_canshu3).getVisibility());

        box.findViewById(R.id.tv_title_xiugai2).performClick();
        ModifyEquipmentActivity modify = next(box, ModifyEquipmentActivity.class);
        modify.findViewById(R.id.but_modify_delete).performClick();
        returnResult(box, modify);
        // After a delete the box detail reports Constants.BOX_XIANGQING, which the box list takes
        // as its cue to drop the box.
        assertEquals(Constants.BOX_XIANGQING, shadowOf(box).getResultCode());
        returnResult(boxes, box);
        // The list refetches and ends empty, so the delete reached the server.
        TestSupport.waitUntil(() -> listview.getAdapter().getCount() == 0);

        // The help address arrives after the screen opens; until then the tap only toasts.
        TestSupport.waitUntil(() -> {
            hub.findViewById(R.id.rl_tltle_problem).performClick();
            // peekNextStartedActivity leaves the intent queued, so next below can still take it.
            return shadowOf(hub).peekNextStartedActivity() != null;
        });
        WebView7Activity help = next(hub, WebView7Activity.class);
        assertEquals("https://pay.merchant.example/static/help/device.html",
                shadowOf((WebView) help.findViewById(R.id.webview7)).getLastLoadedUrl());
    }

    @Test
    public void storeAndCashierPickersCloseTheirLoadingWhenOffline() {
        // offline waits for the failure toast, so the request has already failed when the dialog
        // is checked.
        TestSupport.offline(() -> Robolectric.buildActivity(SelectStoresActivity.class).setup());
        // The loading dialog must be dismissed on failure; dialogShowing looks only at the latest
        // dialog.
        assertFalse(TestSupport.dialogShowing());
        Intent cashiers = new Intent().putExtra(Constants.SHEBEI_SHOUYIN_POSITION, "-1")
                .putExtra(Constants.SHEBEI_SHOUYIN_STORE_ID, "1");
        TestSupport.offline(() -> Robolectric.buildActivity(SelectCashierActivity.class, cashiers).setup());
        assertFalse(TestSupport.dialogShowing());
    }
}
