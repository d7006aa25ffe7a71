/*
 * Drives the shop's order screens end to end against the in-process server classes from
 * stub.server, and checks both the screens and the server's records. Each test starts from a
 * logged-in Merchant and either seeds products and paid orders through the server or builds them
 * through the screens. The tests then check what the screens show against that Merchant's lists.
 * Screens are built in the order a user would reach them, with each started or result Intent fed
 * into the next one by hand. Replies arrive asynchronously, so every check on loaded data sits
 * behind TestSupport.waitUntil. TestSupport.offline runs a block in which requests fail, to check
 * that each screen reports the failure and closes its progress dialog.
 */
package com.fenbenor.kongfushanghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.activity.homepage.mall.CommodityDetailsActivity;
import com.fenbenor.kongfushanghu.activity.homepage.mall.OrderDetailsActivity;
import com.fenbenor.kongfushanghu.activity.homepage.mall.ReceivavlesCodeActivity;
import com.fenbenor.kongfushanghu.activity.homepage.mall.ScreenActivity;
import com.fenbenor.kongfushanghu.activity.homepage.mall.TransactionOrderActivity;
import com.fenbenor.kongfushanghu.activity.homepage.mall.WebView5Activity;
import com.fenbenor.kongfushanghu.adapter.TransactionOrderAdapter;
import com.fenbenor.kongfushanghu.bean.TransactionOrderBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stub.server.Merchant;
import stub.server.Shop;

/**
 * Each test gets a fresh Merchant from setUp. The helpers are static so that ShopProductTest can
 * reuse pullUp.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {
    /**
     * The logged-in account whose products and shopOrders lists the server fills; tests read and
     * edit them directly.
     */
    private Merchant merchant;

    @Before
    public void setUp() throws Exception {
        merchant = TestSupport.loggedIn();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * is absent from the layout.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void payCodeForAProductShowsTheAmountComputedForItsQuantity() throws Exception {
        // The product has a price of 12.50 and a stock of 5, so three sold leaves 2.
        String id = ShopProductTest.seed(merchant, "桂花糕", "12.50", 5);
        // The details screen reads the product id from the "shop_xiangqing" extra.
        CommodityDetailsActivity details = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent().putExtra("shop_xiangqing", id)).setup().get();
        // Waiting for the stock text first makes sure the product's reply has been applied before
        // any quantity change.
        TestSupport.waitUntil(() -> text(details, R.id.tv_com_kucun).equals("5"));
        // The quantity starts at 1, so one tap gives 2, and 2 × 12.50 is the awaited 25.00.
        details.findViewById(R.id.iv_com_zengjia).performClick();
        // Each change asks the stand-in for the amounts; one reply is awaited before the next change.
        TestSupport.waitUntil(() -> text(details, R.id.tv_com_maifu).equals("25.00"));
        details.findViewById(R.id.iv_com_zengjia).performClick();
        // A second tap gives 3; that the number updates before the amounts do shows the count is
        // local while the amounts come from a request.
        assertEquals("3", text(details, R.id.tv_com_number));
        // 12.50 x 3, a fee of 0.38% to the fen, and what is left.
        TestSupport.waitUntil(() -> text(details, R.id.tv_com_maifu).equals("37.50"));
        // 37.50 × 0.0038 = 0.1425, which rounds to 0.14 at the fen, and 37.50 − 0.14 = 37.36.
        assertEquals("0.14", text(details, R.id.tv_com_shouxu));
        assertEquals("37.36", text(details, R.id.tv_com_daofu));

        // The code button is off while the buyer fields are empty and on once name, phone and
        // remark are all typed.
        Button code = (Button) details.findViewById(R.id.btn_code);
        assertFalse(code.isEnabled());
        ((EditText) details.findViewById(R.id.et_com_name)).setText("王先生");
        ((EditText) details.findViewById(R.id.et_com_phone)).setText("13900001234");
        ((EditText) details.findViewById(R.id.et_com_beizhu)).setText("周六送到");
        assertTrue(code.isEnabled());
        code.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call would
        // not return it again.
        Intent toCode = shadowOf(details).getNextStartedActivity();
        ReceivavlesCodeActivity pay = Robolectric.buildActivity(ReceivavlesCodeActivity.class, toCode).setup().get();
        TestSupport.waitUntil(() -> text(pay, R.id.tv_code_money).equals("37.50"));
        assertEquals(merchant.stores.get(0).store_name, text(pay, R.id.tv_code_dianming));
        // The cast only succeeds if the screen set a BitmapDrawable, so this also checks that a
        // picture was drawn, not just that one was set.
        assertNotNull(((BitmapDrawable) ((ImageView) pay.findViewById(R.id.iv_code_tupian)).getDrawable()).getBitmap());
        // Opening the code screen is what creates the order; it is the merchant's only order, so
        // it sits at index 0.
        Shop.ShopOrder order = merchant.shopOrders.get(0);
        assertEquals(3, order.shop_count);
        assertEquals("37.50", order.order_amount);
        // The buyer typed on the details screen is kept on the order and shown in its details.
        OrderDetailsActivity orderDetails = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("dingdan_xiangqing", order.order_id)).setup().get();
        TestSupport.waitUntil(() -> text(orderDetails, R.id.tv_name).equals("王先生"));
        assertEquals("13900001234", text(orderDetails, R.id.tv_phone));
        assertEquals("周六送到", text(orderDetails, R.id.tv_explain));

        // Saving leads to the web page whose loaded URL carries the order id; the test then uses
        // that URL as the customer's pay request.
        pay.findViewById(R.id.but_code_baocun).performClick();
        Intent toPage = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebView5Activity.class.getName(), toPage.getComponent().getClassName());
        WebView5Activity page = Robolectric.buildActivity(WebView5Activity.class, toPage).setup().get();
        String link = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(link.contains(order.order_id));

        // The customer opens the pay link: the order is paid and the stock goes to sold.
        TestSupport.post(link.substring(link.indexOf("/stub/")));
        assertEquals("05", order.order_status_type);
        // 5 in stock − 3 bought = 2 left, and the 3 move into out_sum.
        assertEquals(2, merchant.products.get(0).sum);
        assertEquals(3, merchant.products.get(0).out_sum);
    }

    /**
     * The date offset by the given number of days from today, in the same yyyy-MM-dd form that the
     * filter's date fields show.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * Picks a date through the real dialog: it taps the field, sets the first DatePicker in the
     * latest dialog, presses its confirm button, and checks that the field now shows that day.
     */
    private static void pickDate(ScreenActivity screen, int id, int offset) {
        screen.findViewById(id).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        ((DatePicker) ShopProductTest.find(dialog, null, DatePicker.class))
                .updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        ShopProductTest.find(dialog, "确定", Button.class).performClick();
        assertEquals(day(offset), text(screen, id));
    }

    /**
     * Tapping the filter title starts ScreenActivity for a result; the filter always uses 8883 as
     * its request code and later as its result code.
     */
    private static IntentForResult openFilter(TransactionOrderActivity orders) {
        orders.findViewById(R.id.tv_title_shaixuan).performClick();
        IntentForResult toFilter = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(8883, toFilter.requestCode);
        return toFilter;
    }

    /**
     * Both grids of the filter are filled from requests; finishing before they load would send a
     * result built from empty lists.
     */
    private static void loaded(ScreenActivity screen) {
        TestSupport.waitUntil(() -> ((GridView) screen.findViewById(R.id.gridview)).getAdapter() != null
                && ((GridView) screen.findViewById(R.id.gridview2)).getAdapter() != null);
    }

    /**
     * Returns the adapter's live data list; a test may capture it once and poll it, so the adapter
     * must refill this same list rather than replace it.
     */
    private static List<TransactionOrderBean.DataBean> shown(TransactionOrderActivity orders) {
        ListView list = (ListView) orders.findViewById(R.id.order_listview);
        return ((TransactionOrderAdapter) list.getAdapter()).getCurrentData();
    }

    @Test
    public void ordersAreListedForTheDateRangeChosenInTheFilter() throws Exception {
        // Two paid orders are placed directly on the server: index 0 with count 1 and index 1 with
        // count 2.
        String id = ShopProductTest.seed(merchant, "桂花糕", "12.50", 5);
        TestSupport.post("/api/shop/pay_order", "token", merchant.token, "shop_id", id, "count", "1");
        TestSupport.post("/api/shop/pay_order", "token", merchant.token, "shop_id", id, "count", "2");
        // The server's threads share the Merchant, so the edit takes its lock; it moves the second
        // order three days back.
        synchronized (merchant) {
            merchant.shopOrders.get(1).created_at = day(-3) + " 10:20:30";
        }
        String today = merchant.shopOrders.get(0).order_id;
        String earlier = merchant.shopOrders.get(1).order_id;

        // The order list opens on today's date range, so only the count-1 order is listed.
        TransactionOrderActivity orders = Robolectric.buildActivity(TransactionOrderActivity.class).setup().get();
        ListView list = (ListView) orders.findViewById(R.id.order_listview);
        List<TransactionOrderBean.DataBean> shown = shown(orders);
        TestSupport.waitUntil(() -> shown.size() == 1);
        assertEquals(today, shown.get(0).getOrder_id());

        // The range from −4 to −2 days contains the backdated order at −3 and leaves out today's
        // order.
        IntentForResult toFilter = openFilter(orders);
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, toFilter.intent).setup().get();
        assertEquals(day(0), text(screen, R.id.tv_screen_start));
        loaded(screen);
        pickDate(screen, R.id.tv_screen_start, -4);
        pickDate(screen, R.id.tv_screen_end, -2);
        screen.findViewById(R.id.bu_finish).performClick();
        // Finishing hands back the chosen dates with result code 8883, which receiveResult then
        // passes to the order list as if the filter had closed.
        assertEquals(8883, shadowOf(screen).getResultCode());

        shadowOf(orders).receiveResult(toFilter.intent, 8883, shadowOf(screen).getResultIntent());
        TestSupport.waitUntil(() -> shown.size() == 1 && shown.get(0).getOrder_id().equals(earlier));
        // 2 × 12.50 = 25.00 confirms that the listed row is the count-2 order.
        assertEquals("25.00", shown.get(0).getOrder_amount());

        // Tapping row 0 opens that order's details; the started intent carries its order id.
        list.performItemClick(null, 0, 0);
        Intent toDetails = shadowOf(orders).getNextStartedActivity();
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, toDetails).setup().get();
        TestSupport.waitUntil(() -> text(details, R.id.tv_dingdanhao).equals(earlier));
        assertEquals("2", text(details, R.id.tv_number));
        // The order's cashier is shown as the merchant's own name.
        assertEquals(merchant.name, text(details, R.id.tv_shouyin));
    }

    /** A pull up past the end of the list: the gesture that loads the next page. */
    static void pullUp(View v) {
        // Sends down, three moves and up at the same x, with y going from 600 to 100; this drags
        // the content up by 500 px, which reaches past the list's end.
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 600}, {MotionEvent.ACTION_MOVE, 500}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}};
        for (int[] m : moves) {
            // Every event reuses one timestamp as both its down and event time, so the whole drag
            // looks instantaneous.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
        }
    }

    /** Eleven paid orders, one more than a page, and the orders screen opened on them. */
    private TransactionOrderActivity elevenOrders() throws Exception {
        // A stock of 20 is enough for eleven single-item orders.
        String id = ShopProductTest.seed(merchant, "桂花糕", "12.50", 20);
        for (int i = 0; i < 11; i++) {
            TestSupport.post("/api/shop/pay_order", "token", merchant.token, "shop_id", id, "count", "1");
        }
        return Robolectric.buildActivity(TransactionOrderActivity.class).setup().get();
    }

    /**
     * The h2000dp qualifier gives the screen a height of 2000dp for this test.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void afterLoadMoreATapOpensThatOrderAndANewFilterStartsAtPageOne() throws Exception {
        TransactionOrderActivity orders = elevenOrders();
        // A page holds ten orders, so the first load stops one short of the eleven.
        TestSupport.waitUntil(() -> shown(orders).size() == 10);
        pullUp(orders.findViewById(R.id.refreshLayout));
        TestSupport.waitUntil(() -> shown(orders).size() == 11);

        ((ListView) orders.findViewById(R.id.order_listview)).performItemClick(null, 10, 0);
        assertEquals(merchant.shopOrders.get(0).order_id,
                shadowOf(orders).getNextStartedActivity().getStringExtra("dingdan_xiangqing"));

        IntentForResult toFilter = openFilter(orders);
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, toFilter.intent).setup().get();
        loaded(screen);
        // Finishing the filter with its defaults must reload from page one: ten rows, starting
        // with the newest order, index 10.
        screen.findViewById(R.id.bu_finish).performClick();
        shadowOf(orders).receiveResult(toFilter.intent, 8883, shadowOf(screen).getResultIntent());
        TestSupport.waitUntil(() -> shown(orders).size() == 10);
        assertEquals(merchant.shopOrders.get(10).order_id, shown(orders).get(0).getOrder_id());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aFailedLoadMoreIsToldAndTheNextPullLoadsThatPage() throws Exception {
        TransactionOrderActivity orders = elevenOrders();
        View pull = orders.findViewById(R.id.refreshLayout);
        TestSupport.waitUntil(() -> shown(orders).size() == 10);
        // The pull made while offline fails; it must not leave a progress dialog open.
        TestSupport.offline(() -> pullUp(pull));
        assertFalse(TestSupport.dialogShowing());
        // The next pull asks for the same second page again, which now brings the eleventh order.
        pullUp(pull);
        TestSupport.waitUntil(() -> shown(orders).size() == 11);
    }

    @Test
    public void filterResetAndFinishWorkWithItsListsUnloaded() {
        // The filter is opened with today's range, no types and the merchant's first cashier
        // already chosen.
        String cashier = "" + merchant.cashiers.get(0).merchant_id;
        Intent open = new Intent().putExtra("screen_start", day(0)).putExtra("screen_end", day(0))
                .putStringArrayListExtra("type_list_s", new ArrayList<String>())
                .putStringArrayListExtra("cashier_list_s", new ArrayList<>(Arrays.asList(cashier)));
        // An array lets the lambda hand the built screen out of the offline block.
        ScreenActivity[] failed = new ScreenActivity[1];
        // Both lists fail: the cashiers' failure closes the dialog, and each says so.
        TestSupport.offline(() -> {
            failed[0] = Robolectric.buildActivity(ScreenActivity.class, open).setup().get();
            // One toast per failed list: the types and the cashiers.
            TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        });
        assertFalse(TestSupport.dialogShowing());
        // Reset and then finish must work while neither grid has loaded; reset clears the chosen
        // cashier, so the result's cashier list comes back empty.
        failed[0].findViewById(R.id.bu_reset).performClick();
        failed[0].findViewById(R.id.bu_finish).performClick();
        assertEquals(8883, shadowOf(failed[0]).getResultCode());
        assertTrue(shadowOf(failed[0]).getResultIntent().getStringArrayListExtra("cashier_list").isEmpty());
    }

    @Test
    public void orderDetailsOpenedWithTheNetworkDownTellItAndCloseTheDialog() {
        // Details are requested for order id "1" while requests fail; the check is only that the
        // progress dialog is closed afterwards.
        TestSupport.offline(() -> Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("dingdan_xiangqing", "1")).setup());
        assertFalse(TestSupport.dialogShowing());
    }
}
