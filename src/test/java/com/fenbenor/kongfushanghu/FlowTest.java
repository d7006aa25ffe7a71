/*
 * Drives the flow list, refund and reconciliation screens under Robolectric, using orders seeded
 * straight into the Merchant record that TestSupport.loggedIn returns. `next` follows each screen
 * launch by building the started activity from its intent. `text` and `row` read what the screens
 * show. Each test hands results back with receiveResult, since a launched screen's result reaches
 * its caller only that way in these tests. Replies arrive asynchronously, so every check on
 * reloaded data goes through TestSupport.waitUntil. The Intent[] arrays carry a launching intent
 * out of `next` so the matching receiveResult can name it.
 */
package com.fenbenor.kongfushanghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.activity.DuiZhangActivity;
import com.fenbenor.kongfushanghu.activity.FlowDetailsActivity;
import com.fenbenor.kongfushanghu.activity.MainActivity;
import com.fenbenor.kongfushanghu.activity.SelectCasherActivity;
import com.fenbenor.kongfushanghu.activity.SelectMendianActivity;
import com.fenbenor.kongfushanghu.activity.ShaiXuanActivity;
import com.fenbenor.kongfushanghu.activity.me.ZhifuPanduanActivity;
import com.fenbenor.kongfushanghu.calendar.Calendar2Activity;
import com.fenbenor.kongfushanghu.calendar.CalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import stub.server.Account;
import stub.server.Merchant;

@RunWith(RobolectricTestRunner.class)
public class FlowTest {

    /**
     * Appends one order to the merchant's order list and returns it, so a test can later read
     * fields the screens change, such as pay_status after a refund. out_trade_no takes
     * System.nanoTime, so orders made one after another get different numbers. created_at is the
     * current time moved back daysAgo days, so 0 means today and 1 means yesterday at this same
     * time of day.
     */
    private static Merchant.Order order(Merchant m, String type, String amount, int status, int cashier, int daysAgo) {
        Merchant.Order o = new Merchant.Order();
        o.out_trade_no = "T" + System.nanoTime();
        o.type_source = type;
        o.total_amount = amount;
        o.pay_status = status;
        o.merchant_id = cashier;
        // Every seeded order belongs to the first store, so a store filter on any other store
        // finds none of them.
        o.store_id = m.stores.get(0).store_id;
        o.created_at = LocalDateTime.now().minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        // The add is made while holding the list's own monitor, the same one any other code can
        // lock on m.orders.
        synchronized (m.orders) {
            m.orders.add(o);
        }
        return o;
    }

    /** The screen the activity started last, set up. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type, Intent[] started) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each launch can
        // be taken only once; a second call returns a later launch or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Kept for the caller, which must pass this exact intent to receiveResult to answer the
        // launch.
        started[0] = intent;
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String row(ListView list, int position, int id) {
        // The row view is built fresh from the adapter with no convertView, so it reflects the
        // adapter's data even when the ListView has not laid out any children.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Collects the typed amount on the 收款 tab with the customer's scanned payment code. */
    private static void collect(MainActivity main, String code, String... keys) {
        // Idling the main looper after the tab click lets the tab's content attach before its keys
        // are looked up.
        main.findViewById(R.id.tab_receivables).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View content = main.findViewById(R.id.main_content);
        for (String key : keys) {
            // Keys are found by tag and pressed in order, so "1", "2", ".", "5", "0" types 12.50.
            content.findViewWithTag(key).performClick();
        }
        main.findViewById(R.id.but_rece_saoyisao).performClick();
        // The scan button's launch is answered at once with the customer's code under
        // "codedContent".
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("codedContent", code));
        // Another started activity after the scan result is the sign that collection has finished,
        // so the next collect or list load sees the new order.
        TestSupport.waitUntil(() -> shadowOf(main).getNextStartedActivity() != null);
    }

    private static MainActivity flowTab() {
        return flowTab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static MainActivity flowTab(MainActivity main) {
        main.findViewById(R.id.tab_flowing).performClick();
        // The flow list is not present right after the tab click, so the caller waits until it
        // exists before using it.
        TestSupport.waitUntil(() -> main.findViewById(R.id.flow_listview) != null);
        return main;
    }

    @Test
    public void flowListsTodaysOrdersWithAmountsAndTimeAndTypeFiltersChangeIt() throws Exception {
        Merchant m = TestSupport.loggedIn();
        // Seeded two days back, so it stays out of the list until the time filter's start date
        // reaches it.
        order(m, "weixin", "8.00", 1, 0, 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        collect(main, "286512345678901234", "1", "2", ".", "5", "0");
        collect(main, "134512345678901234", "3", ".", "0", "0");
        flowTab(main);
        ListView list = (ListView) main.findViewById(R.id.flow_listview);
        // The default list covers today only: two collected orders, not the 8.00 from two days
        // ago.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("微信", row(list, 0, R.id.tv_flow_name));
        // Newest first, so row 0 is the 3.00 collected last and row 1 is the earlier 12.50.
        assertEquals("+3.00", row(list, 0, R.id.tv_flow_money));
        assertEquals("+12.50", row(list, 1, R.id.tv_flow_money));
        assertEquals("已支付", row(list, 1, R.id.tv_flow_type));

        main.findViewById(R.id.ll_flow_time).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_time_start).performClick();
        // The date dialog's content holds the DatePicker as child 0 and the button that accepts it
        // as child 1.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        LocalDate start = LocalDate.now().minusDays(2);
        ((DatePicker) picker.getChildAt(0)).updateDate(start.getYear(), start.getMonthValue() - 1, start.getDayOfMonth());
        picker.getChildAt(1).performClick();
        popup.getContentView().findViewById(R.id.bt_time_queding).performClick();
        // A start two days back now takes in the seeded 8.00 order: 2 + 1 = 3 rows.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
        // substring(5) drops "yyyy-" from each ISO date, so the label reads MM-dd, then "至", then
        // today's MM-dd.
        assertEquals(start.toString().substring(5) + "至" + LocalDate.now().toString().substring(5), text(main, R.id.tv_flow_time));

        main.findViewById(R.id.ll_list_sum).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Of the three orders in range only one is paid by alipay, so choosing the "alipay" type
        // leaves one row.
        popup.getContentView().findViewWithTag("alipay").performClick();
        popup.getContentView().findViewById(R.id.bt_type_queding).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("支付宝", row(list, 0, R.id.tv_flow_name));
        // Confirming the type must also close its popup.
        assertTrue(!popup.isShowing());
    }

    @Test
    public void refundMarksOrderRefundedAndListReloads() throws Exception {
        Merchant m = TestSupport.loggedIn();
        // The refund screen accepts only this pay password.
        m.payPassword = "135790";
        Merchant.Order paid = order(m, "alipay", "12.50", 1, 0, 0);
        MainActivity main = flowTab();
        ListView list = (ListView) main.findViewById(R.id.flow_listview);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent[] detailsIntent = new Intent[1];
        FlowDetailsActivity details = next(main, FlowDetailsActivity.class, detailsIntent);
        assertEquals("12.50元", text(details, R.id.tv_details_money));
        assertEquals(paid.out_trade_no, text(details, R.id.tv_details_number));

        details.findViewById(R.id.tv_title_tuikuan).performClick();
        Intent[] checkIntent = new Intent[1];
        ZhifuPanduanActivity check = next(details, ZhifuPanduanActivity.class, checkIntent);
        ((EditText) check.findViewById(R.id.et_zhifu_password)).setText("135790");
        check.findViewById(R.id.but_zhifu_queding).performClick();
        TestSupport.waitUntil(check::isFinishing);
        // The password screen's result code is passed to the details screen with no data, as its
        // only answer.
        shadowOf(details).receiveResult(checkIntent[0], shadowOf(check).getResultCode(), null);
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The refund changed the order's pay_status to 3 by the time the dialog appears.
        assertEquals(3, paid.pay_status);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(details::isFinishing);

        // The details screen's result tells the main screen to reload, and the reloaded row shows
        // the amount as negative.
        shadowOf(main).receiveResult(detailsIntent[0], shadowOf(details).getResultCode(),
                shadowOf(details).getResultIntent());
        TestSupport.waitUntil(() -> "-12.50".equals(row(list, 0, R.id.tv_flow_money)));
        assertEquals("退款", row(list, 0, R.id.tv_flow_type));
        // The refunded order can't be refunded twice.
        assertEquals("该订单不能退款", TestSupport.post("/api/merchant/payRefundapi",
                "token", m.token, "out_trade_no", paid.out_trade_no).getString("msg"));
    }

    @Test
    public void reconciliationTotalsForRangeForOneCashierThenAllAgain() throws Exception {
        Merchant m = TestSupport.loggedIn();
        Merchant.Cashier zhang = m.cashiers.get(0);
        // Cashier 0 for the alipay order, Zhang for three weixin orders, the second cashier for a
        // 100.00 order 40 days ago.
        order(m, "alipay", "10.00", 1, 0, 0);
        order(m, "weixin", "20.00", 1, zhang.merchant_id, 0);
        order(m, "weixin", "5.50", 1, zhang.merchant_id, 1);
        // Status 3 is refunded: it counts in no total, as the figures below show.
        order(m, "weixin", "9.00", 3, zhang.merchant_id, 0);
        order(m, "jd", "100.00", 1, m.cashiers.get(1).merchant_id, 40);
        MainActivity main = flowTab();
        main.findViewById(R.id.ll_flow_tongji).performClick();
        Intent[] started = new Intent[1];
        DuiZhangActivity dui = next(main, DuiZhangActivity.class, started);
        // The default range gives 10.00 + 20.00 + 5.50 = 35.50. The refunded 9.00 is left out, and
        // so is the 100.00 from 40 days back.
        TestSupport.waitUntil(() -> "35.50元".equals(text(dui, R.id.tv_bill_zong)));
        // Today: 10.00 + 20.00 = 30.00 in two orders. Yesterday: 5.50 in one.
        assertEquals("30.00元", text(dui, R.id.tv_bill_jinri));
        assertEquals("2笔", text(dui, R.id.tv_bill_jinbi));
        assertEquals("5.50元", text(dui, R.id.tv_bill_zuori));
        assertEquals("1笔", text(dui, R.id.tv_bill_zuobi));

        dui.findViewById(R.id.ll_bill_start).performClick();
        // The calendar screen is only opened to take its intent. The chosen date goes back
        // directly with request result code 9191 and the "start_riqi_shang" extra.
        next(dui, CalendarActivity.class, started);
        shadowOf(dui).receiveResult(started[0], 9191,
                new Intent().putExtra("start_riqi_shang", LocalDate.now().minusDays(45).toString()));
        // A start 45 days back takes in the 100.00 order: 35.50 + 100.00 = 135.50.
        TestSupport.waitUntil(() -> "135.50元".equals(text(dui, R.id.tv_bill_zong)));

        dui.findViewById(R.id.tv_title_shaixuan).performClick();
        Intent[] shaiIntent = new Intent[1];
        ShaiXuanActivity shai = next(dui, ShaiXuanActivity.class, shaiIntent);
        assertEquals("全部", text(shai, R.id.tv_shai_shouyin));
        // Zhang is row 0 of the cashier list.
        pickCashier(shai, 0);
        assertEquals(zhang.name, text(shai, R.id.tv_shai_shouyin));

        // The only store, holding every seeded order.
        pickStore(shai, 0, 1);
        assertEquals(m.stores.get(0).store_name, text(shai, R.id.tv_shai_mendian));

        confirm(dui, shai, shaiIntent[0]);
        // Zhang alone over the whole range: 20.00 + 5.50 = 25.50. Today's count is 1 because the
        // refunded 9.00 does not count.
        TestSupport.waitUntil(() -> "25.50元".equals(text(dui, R.id.tv_bill_zong)));
        assertEquals("1笔", text(dui, R.id.tv_bill_jinbi));

        // A new end date keeps the chosen cashier: only Zhang's order of yesterday is left.
        dui.findViewById(R.id.ll_bill_end).performClick();
        next(dui, Calendar2Activity.class, started);
        // 9292 with "end_riqi_shang" is how the end date comes back from Calendar2Activity.
        shadowOf(dui).receiveResult(started[0], 9292,
                new Intent().putExtra("end_riqi_shang", LocalDate.now().minusDays(1).toString()));
        // With the end moved to yesterday, only Zhang's 5.50 remains in the range.
        TestSupport.waitUntil(() -> "5.50元".equals(text(dui, R.id.tv_bill_zong)));

        // A cashier was chosen; now "全部" must query every order again.
        dui.findViewById(R.id.tv_title_shaixuan).performClick();
        shai = next(dui, ShaiXuanActivity.class, shaiIntent);
        pickCashier(shai, -1);
        assertEquals("全部", text(shai, R.id.tv_shai_shouyin));
        confirm(dui, shai, shaiIntent[0]);
        // All cashiers from 45 days back to yesterday: 100.00 + 5.50 = 105.50.
        TestSupport.waitUntil(() -> "105.50元".equals(text(dui, R.id.tv_bill_zong)));
    }

    @Test
    public void reconciliationForAStoreWithoutOrdersIsZeroAndAllStoresShowTheTotalAgain() throws Exception {
        Merchant m = TestSupport.loggedIn();
        Merchant.Store second = new Merchant.Store();
        second.store_id = String.valueOf(Account.nextId());
        second.store_name = "第二分店";
        // A second store with no orders, since `order` always files orders under the first store.
        m.stores.add(second);
        order(m, "alipay", "10.00", 1, 0, 0);
        order(m, "weixin", "20.00", 1, m.cashiers.get(0).merchant_id, 0);
        DuiZhangActivity dui = Robolectric.buildActivity(DuiZhangActivity.class).setup().get();
        TestSupport.waitUntil(() -> "30.00元".equals(text(dui, R.id.tv_bill_zong)));

        Intent[] shaiIntent = new Intent[1];
        // Row 1 is the empty store, then -1 picks "全部门店". The second pass shows that leaving a
        // specific store restores the full total.
        for (int store : new int[] {1, -1}) {
            dui.findViewById(R.id.tv_title_shaixuan).performClick();
            ShaiXuanActivity shai = next(dui, ShaiXuanActivity.class, shaiIntent);
            pickStore(shai, store, 2);
            assertEquals(store < 0 ? "全部门店" : "第二分店", text(shai, R.id.tv_shai_mendian));
            confirm(dui, shai, shaiIntent[0]);
            // The empty store totals 0.00, and all stores give 10.00 + 20.00 = 30.00.
            String total = store < 0 ? "30.00元" : "0.00元";
            TestSupport.waitUntil(() -> total.equals(text(dui, R.id.tv_bill_zong)));
        }
    }

    /** Picks the store row at position on SelectMendianActivity, -1 for "全部门店". */
    private static void pickStore(ShaiXuanActivity shai, int position, int stores) {
        shai.findViewById(R.id.ll_shai_mendian).performClick();
        Intent[] started = new Intent[1];
        SelectMendianActivity mendian = next(shai, SelectMendianActivity.class, started);
        ListView list = (ListView) mendian.findViewById(R.id.listview);
        // Waits for the expected number of stores, so a click never lands on a list that is still
        // loading.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == stores);
        if (position < 0) {
            mendian.findViewById(R.id.ll_dian_quanbu).performClick();
        } else {
            list.performItemClick(null, position, 0);
        }
        // The store screen's result code and intent go back to the filter screen as its answer.
        shadowOf(shai).receiveResult(started[0], shadowOf(mendian).getResultCode(), shadowOf(mendian).getResultIntent());
    }

    /** Picks the cashier row at position on SelectCasherActivity, -1 for "全部". */
    private static void pickCashier(ShaiXuanActivity shai, int position) {
        shai.findViewById(R.id.ll_shai_shouyin).performClick();
        Intent[] started = new Intent[1];
        SelectCasherActivity casher = next(shai, SelectCasherActivity.class, started);
        ListView list = (ListView) casher.findViewById(R.id.listview);
        // The merchant from TestSupport.loggedIn has two cashiers, and the list must show both
        // before a row is clicked.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        if (position < 0) {
            casher.findViewById(R.id.ll_casher_quanbu).performClick();
        } else {
            list.performItemClick(null, position, 0);
        }
        // Either choice must close the cashier screen at once.
        assertTrue(casher.isFinishing());
        shadowOf(shai).receiveResult(started[0], shadowOf(casher).getResultCode(), shadowOf(casher).getResultIntent());
    }

    private static void confirm(DuiZhangActivity dui, ShaiXuanActivity shai, Intent shaiIntent) {
        shai.findViewById(R.id.tv_title_queding).performClick();
        // The filter screen closes itself on confirm, and its result then goes to the
        // reconciliation screen, which requeries.
        assertTrue(shai.isFinishing());
        shadowOf(dui).receiveResult(shaiIntent, shadowOf(shai).getResultCode(), shadowOf(shai).getResultIntent());
    }

    @Test
    public void startDateAfterEndDateIsRefused() throws Exception {
        TestSupport.loggedIn();
        DuiZhangActivity dui = Robolectric.buildActivity(DuiZhangActivity.class).setup().get();
        // With no orders the total first reads 0.00, so the load is over before the date is
        // changed.
        TestSupport.waitUntil(() -> "0.00元".equals(text(dui, R.id.tv_bill_zong)));
        dui.findViewById(R.id.ll_bill_start).performClick();
        Intent calendar = shadowOf(dui).getNextStartedActivity();
        // Clears earlier toasts so the next one read comes from the date check.
        ShadowToast.reset();
        // A start of tomorrow falls after the default end date, so the toast refuses it.
        shadowOf(dui).receiveResult(calendar, 9191,
                new Intent().putExtra("start_riqi_shang", LocalDate.now().plusDays(1).toString()));
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reconciliationAndCashierListOfflineCloseTheLoadingDialogAndSaySo() throws Exception {
        TestSupport.loggedIn();
        // After each request fails inside TestSupport.offline, no loading dialog may remain open.
        TestSupport.offline(() -> Robolectric.buildActivity(DuiZhangActivity.class).setup());
        assertFalse(TestSupport.dialogShowing());
        TestSupport.offline(() -> Robolectric.buildActivity(SelectCasherActivity.class).setup());
        assertFalse(TestSupport.dialogShowing());
    }

    @Test
    public void flowListThatCannotReachTheServerClosesTheDialog() throws Exception {
        TestSupport.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The flow tab's load fails inside TestSupport.offline, and its dialog must still close.
        TestSupport.offline(() -> main.findViewById(R.id.tab_flowing).performClick());
        assertFalse(TestSupport.dialogShowing());
    }

    @Test
    public void typeFilterAfterTheMainScreenWasClosedAndOpenedAgainFiltersTheNewList() throws Exception {
        Merchant m = TestSupport.loggedIn();
        order(m, "alipay", "8.00", 1, 0, 0);
        order(m, "weixin", "3.00", 1, 0, 0);
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class).setup();
        ListView old = (ListView) flowTab(closed.get()).findViewById(R.id.flow_listview);
        TestSupport.waitUntil(() -> old.getAdapter().getCount() == 2);
        // The first main screen is fully destroyed after its list loaded.
        closed.pause().stop().destroy();

        MainActivity main = flowTab();
        ListView list = (ListView) main.findViewById(R.id.flow_listview);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // On the second screen, the type filter must narrow the second screen's own list to its
        // one alipay row.
        main.findViewById(R.id.ll_list_sum).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewWithTag("alipay").performClick();
        popup.getContentView().findViewById(R.id.bt_type_queding).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("支付宝", row(list, 0, R.id.tv_flow_name));
    }
}
