/*
 * Drives the instalment screens under Robolectric against a stub server. The stage screen turns
 * the fee bearer, the amount and a term into a fee and a total. The code screen shows the pay link
 * as a QR code. The bill list has a date filter and paging, and the details screen handles refunds
 * behind a pay-password check. Orders come either through the screens or straight from paidOrder,
 * which posts to the server's link route and then to its stub-only pay route. Tests compare screen
 * texts with what the server returns, and the offline cases check that loading dialogs close.
 */
package com.fenbenor.kongfushanghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.activity.MainActivity;
import com.fenbenor.kongfushanghu.activity.homepage.creditstages.CreditCardBillActivity;
import com.fenbenor.kongfushanghu.activity.homepage.creditstages.CreditCardCodeActivity;
import com.fenbenor.kongfushanghu.activity.homepage.creditstages.CreditCardDetailsActivity;
import com.fenbenor.kongfushanghu.activity.homepage.creditstages.CreditCardStageActivity;
import com.fenbenor.kongfushanghu.activity.me.ZhifuPanduanActivity;
import com.fenbenor.kongfushanghu.adapter.NoviceCardAdapter;
import com.fenbenor.kongfushanghu.bean.ApplyCreditBean;
import com.fenbenor.kongfushanghu.bean.CreditCardBillBean;
import com.fenbenor.kongfushanghu.bean.CreditCardStageBean;
import com.fenbenor.kongfushanghu.bean.HomePageBean;
import com.fenbenor.kongfushanghu.calendar.Calendar2Activity;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import stub.server.Merchant;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CreditTest {

    @Before
    public void setUp() {
        // Each test logs in for itself, since only some of them need the merchant that login
        // returns.
        StubServer.start();
    }

    /** The first view under root of the type (and text, when given). */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        // A pre-order depth-first search: the root is tested before its children, so the outermost
        // match in tree order wins. Text is compared only when given, after a cast to TextView.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static CreditCardStageActivity stageScreen(Intent intent) {
        // A null intent is allowed, for tests that open the stage screen directly. The wait holds
        // until the term grid has its rates from the server.
        CreditCardStageActivity stage = Robolectric.buildActivity(CreditCardStageActivity.class, intent).setup().get();
        GridView grid = stage.findViewById(R.id.gridview);
        TestSupport.waitUntil(() -> grid.getAdapter() != null);
        return stage;
    }

    /** The grid position of the given number of instalments, and its rate, as the stand-in serves them. */
    private static double rateOf(GridView grid, int stages, int[] position) {
        // A linear scan over the grid's rows. The matching position is written into the
        // one-element array as an out value, and a term missing from the server's list fails the
        // test.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            CreditCardStageBean.DataBean row = (CreditCardStageBean.DataBean) grid.getAdapter().getItem(i);
            if (row.getStage() == stages) {
                position[0] = i;
                return row.getRate();
            }
        }
        throw new AssertionError("no " + stages + " instalments");
    }

    /** A customer pays a link of the merchant's (merchant bears the fee): the stand-in's stub-only path. */
    private static JSONObject paidOrder(Merchant m) throws Exception {
        // With undertake 1 and fee 0 the merchant carries the fee, so the sale stays 1000 over 3
        // instalments. The returned url is the one the pay route expects.
        String url = TestSupport.post("/api/xykfq/link", "token", m.token, "undertake", "1", "shop_money", "1000",
                "stage_num", "3", "fee", "0").getJSONObject("data").getString("url");
        return TestSupport.post("/stub/xykfq/pay", "url", url, "user_name", "王芳", "id_no", "330106********1234",
                "bank_name", "招商银行", "card_no", "6225********8866").getJSONObject("data");
    }

    /** A drag on the refresh layout through the given heights: down at the first, up at the last. */
    static void drag(View v, int... ys) {
        // All events share one down time t and are spaced 10 ms apart at x 50. The last height
        // becomes ACTION_UP, so a single height gives only a down.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 50, ys[i], 0));
        }
    }

    @Test
    public void homeEntryFeeFollowsRateAndCodeShowsQrOfLink() throws Exception {
        TestSupport.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView home = main.findViewById(R.id.gv_home);
        TestSupport.waitUntil(() -> home.getAdapter().getCount() > 0);
        // Clicks every home entry of type xykfq. The first screen started is checked below.
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            if ("xykfq".equals(((HomePageBean.DataBean) home.getAdapter().getItem(i)).getType())) {
                home.performItemClick(null, i, 0);
            }
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CreditCardStageActivity.class.getName(), next.getComponent().getClassName());

        CreditCardStageActivity stage = stageScreen(next);
        GridView grid = stage.findViewById(R.id.gridview);
        int[] six = new int[1];
        // The rate is read from the grid, so the expected figures follow whatever rate the server
        // seeds for 6 instalments.
        double rate = rateOf(grid, 6, six);
        TextView back = stage.findViewById(R.id.tv_back_money);
        ((EditText) stage.findViewById(R.id.et_stage_money)).setText("1000");
        // The bearer is chosen before the term, because a term picked before a bearer is refused,
        // as the next test shows.
        stage.findViewById(R.id.tv_service_kehu).performClick();
        grid.performItemClick(null, six[0], 0);
        // With a 4.5% rate this is 45.0, so the total reads 1045.0, the String.valueOf form of a
        // double.
        double fee = 1000 * rate / 100;
        assertEquals(String.valueOf(1000 + fee), back.getText().toString());
        View row = grid.getAdapter().getView(six[0], null, grid);
        // Each instalment is the total over 6, rounded to cents: 1045 / 6 = 174.1666… shows as
        // ￥174.17/期.
        assertEquals("￥" + Math.round((1000 + fee) / 6 * 100) / 100.0 + "/期",
                ((TextView) row.findViewById(R.id.tv_credit_feilv)).getText().toString());
        // With the merchant as bearer the total drops to the bare 1000.0. Switching back restores
        // the customer's fee, which the code screen then uses.
        stage.findViewById(R.id.tv_service_shanghu).performClick();
        assertEquals("1000.0", back.getText().toString());
        stage.findViewById(R.id.tv_service_kehu).performClick();

        stage.findViewById(R.id.but_code).performClick();
        Intent codeIntent = shadowOf(stage).getNextStartedActivity();
        // The fee reaches the code screen as a string extra in the same double form.
        assertEquals(String.valueOf(fee), codeIntent.getStringExtra("credit_shouxufei"));
        CreditCardCodeActivity code = Robolectric.buildActivity(CreditCardCodeActivity.class, codeIntent).setup().get();
        ImageView qr = code.findViewById(R.id.iv_code_tupian);
        TestSupport.waitUntil(() -> qr.getDrawable() != null);
        assertEquals(String.valueOf(1000 + fee), ((TextView) code.findViewById(R.id.tv_code_money)).getText().toString());

        String link = CollectTest.decodeQr(qr);
        // The code is the link the stand-in made for this sale: paying it makes the order.
        JSONObject order = TestSupport.post("/stub/xykfq/pay", "url", link, "user_name", "王芳",
                "id_no", "330106********1234", "bank_name", "招商银行", "card_no", "6225********8866").getJSONObject("data");
        // The server keeps the order money to two decimals, so 1045.0 on screen becomes 1045.00
        // here.
        assertEquals(String.format("%.2f", 1000 + fee), order.getString("order_money"));
        assertEquals(6, order.getInt("stage_num"));
        assertEquals(((TextView) code.findViewById(R.id.tv_code_dianming)).getText().toString(), order.getString("shop_name"));
    }

    @Test
    public void termBeforeBearerEmptyAmountAndAmountOutOfRangeAreRefused() throws Exception {
        TestSupport.loggedIn();
        // The refusals come in order: no bearer, then no amount, then the range check when the
        // code button is pressed.
        CreditCardStageActivity stage = stageScreen(null);
        GridView grid = stage.findViewById(R.id.gridview);
        grid.performItemClick(null, 1, 0);
        assertEquals("请先选择手续费承担方", ShadowToast.getTextOfLatestToast());

        stage.findViewById(R.id.tv_service_kehu).performClick();
        grid.performItemClick(null, 1, 0);
        assertEquals("请先输入分期金额", ShadowToast.getTextOfLatestToast());
        // The code button stays disabled while the amount is empty. It enables as soon as any
        // amount is typed, even one out of range.
        View button = stage.findViewById(R.id.but_code);
        assertFalse(button.isEnabled());

        ((EditText) stage.findViewById(R.id.et_stage_money)).setText("500");
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals("分期的金额必须是600-50000之间哦", ShadowToast.getTextOfLatestToast());
        // The range refusal starts no code screen.
        assertNull(shadowOf(stage).getNextStartedActivity());
    }

    @Test
    public void paymentShowsInBillForItsDateRangeOnly() throws Exception {
        Merchant m = TestSupport.loggedIn();
        // One order is paid now, and the bill screen's initial range lists exactly that one row.
        String orderNo = paidOrder(m).getString("order_no");
        CreditCardBillActivity bill = Robolectric.buildActivity(CreditCardBillActivity.class).setup().get();
        ListView list = bill.findViewById(R.id.listview_flowers_bill);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(orderNo, ((CreditCardBillBean.DataBean) list.getAdapter().getItem(0)).getOrder_no());
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(bill).getNextStartedActivity();
        assertEquals(CreditCardDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the order number in the credit_details extra.
        assertEquals(orderNo, details.getStringExtra("credit_details"));

        bill.findViewById(R.id.ll_bill_end_time).performClick();
        Intent end = shadowOf(bill).getNextStartedActivity();
        assertEquals(Calendar2Activity.class.getName(), end.getComponent().getClassName());
        // The calendar result is delivered with code 9292 and the end date in end_riqi_shang.
        // Ending yesterday drops today's order and shows the ll_today_prompt view.
        shadowOf(bill).receiveResult(end, 9292, new Intent().putExtra("end_riqi_shang", LocalDate.now().minusDays(1).toString()));
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, bill.findViewById(R.id.ll_today_prompt).getVisibility());

        // Moving the end date to tomorrow brings the order back into the list.
        shadowOf(bill).receiveResult(end, 9292, new Intent().putExtra("end_riqi_shang", LocalDate.now().plusDays(1).toString()));
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void refundAfterPayPasswordChangesStatusAndWrongPasswordRefundsNothing() throws Exception {
        Merchant m = TestSupport.loggedIn();
        // A pay password must be set before the refund can check it.
        TestSupport.post("/api/merchant/addPayPassword", "token", m.token, "pay_password", "123456",
                "pay_password_confirmed", "123456");
        JSONObject order = paidOrder(m);
        String orderNo = order.getString("order_no");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditCardDetailsActivity.class)
                .putExtra("credit_details", orderNo);
        CreditCardDetailsActivity details = Robolectric.buildActivity(CreditCardDetailsActivity.class, intent).setup().get();
        TextView status = details.findViewById(R.id.tv_card_type);
        // Waits for the details request to fill in the status. 商家 as bearer follows from
        // paidOrder's undertake 1.
        TestSupport.waitUntil(() -> "支付成功".equals(status.getText().toString()));
        assertEquals("商家", ((TextView) details.findViewById(R.id.tv_card_bear)).getText().toString());

        details.findViewById(R.id.tv_title_tuikuan).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText amount = find(dialog, EditText.class, null);
        // The refund dialog is prefilled with the full order money.
        assertEquals(order.getString("order_money"), amount.getText().toString());
        TextView confirm = find(dialog, TextView.class, "确认");
        // An empty field and a lone point both count as no amount. 1000.01 is one cent over the
        // 1000 order and is refused without starting the password check.
        amount.setText("");
        confirm.performClick();
        assertEquals("请输入要退款的金额", ShadowToast.getTextOfLatestToast());
        amount.setText(".");
        confirm.performClick();
        assertEquals("请输入要退款的金额", ShadowToast.getTextOfLatestToast());
        amount.setText("1000.01");
        confirm.performClick();
        assertEquals("输入的金额不能大于实际金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
        amount.setText("300");
        confirm.performClick();
        // A valid 300 opens the pay-password screen, whose result the details screen waits for.
        Intent check = shadowOf(details).getNextStartedActivity();
        assertEquals(ZhifuPanduanActivity.class.getName(), check.getComponent().getClassName());

        ZhifuPanduanActivity password = Robolectric.buildActivity(ZhifuPanduanActivity.class, check).setup().get();
        EditText field = password.findViewById(R.id.et_zhifu_password);
        field.setText("654321");
        password.findViewById(R.id.but_zhifu_queding).performClick();
        TestSupport.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps the password screen open and leaves the order at status 1.
        assertFalse(password.isFinishing());
        assertEquals(1, TestSupport.post("/api/xykfq/order/show", "token", m.token, "order_no", orderNo)
                .getJSONObject("data").getInt("status"));

        field.setText("123456");
        password.findViewById(R.id.but_zhifu_queding).performClick();
        // The password screen finishes once the server accepts the password. Its result code and
        // intent are then handed back to the details screen by hand.
        TestSupport.waitUntil(password::isFinishing);
        // The same result is delivered twice. The first delivery is offline, so the refund request
        // fails and its loading dialog must close. The second, online, carries out the refund.
        TestSupport.offline(() -> shadowOf(details).receiveResult(check, shadowOf(password).getResultCode(),
                shadowOf(password).getResultIntent()));
        assertFalse(TestSupport.dialogShowing());
        shadowOf(details).receiveResult(check, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退款成功", shadowOf(done).getMessage().toString());
        // The order's status is 4 after the refund, against 1 before it.
        assertEquals(4, TestSupport.post("/api/xykfq/order/show", "token", m.token, "order_no", orderNo)
                .getJSONObject("data").getInt("status"));
    }

    @Test
    public void lonePointIsNoAmountAndTotalsInCentsShowRoundedOnStageAndCodeScreens() throws Exception {
        TestSupport.loggedIn();
        CreditCardStageActivity stage = stageScreen(null);
        GridView grid = stage.findViewById(R.id.gridview);
        int[] six = new int[1];
        rateOf(grid, 6, six);
        EditText amount = stage.findViewById(R.id.et_stage_money);
        stage.findViewById(R.id.tv_service_kehu).performClick();
        grid.performItemClick(null, six[0], 0);
        amount.setText(".");
        // A lone point parses to no amount, so the code button stays disabled.
        assertFalse(stage.findViewById(R.id.but_code).isEnabled());

        // 600.18 at the seeded 4.5% gives a fee of 27.01; as doubles the sum is 627.1899999999999.
        amount.setText("600.18");
        // The total is shown rounded to cents, not with the double's full digits.
        assertEquals("627.19", ((TextView) stage.findViewById(R.id.tv_back_money)).getText().toString());
        stage.findViewById(R.id.but_code).performClick();
        Intent codeIntent = shadowOf(stage).getNextStartedActivity();
        // The code screen is built first offline, to check that its dialog closes when the link
        // request fails, and then again online.
        TestSupport.offline(() -> Robolectric.buildActivity(CreditCardCodeActivity.class, codeIntent).setup());
        assertFalse(TestSupport.dialogShowing());
        CreditCardCodeActivity code = Robolectric.buildActivity(CreditCardCodeActivity.class, codeIntent).setup().get();
        TestSupport.waitUntil(() -> ((ImageView) code.findViewById(R.id.iv_code_tupian)).getDrawable() != null);
        assertEquals("627.19", ((TextView) code.findViewById(R.id.tv_code_money)).getText().toString());
    }

    @Test
    public void detailsFailedOfflineRefusesTheRefundUntilLoaded() throws Exception {
        Merchant m = TestSupport.loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditCardDetailsActivity.class)
                .putExtra("credit_details", paidOrder(m).getString("order_no"));
        // A one-element array lets the lambda hand the activity out of the offline block.
        CreditCardDetailsActivity[] details = new CreditCardDetailsActivity[1];
        TestSupport.offline(() -> details[0] = Robolectric.buildActivity(CreditCardDetailsActivity.class, intent).setup().get());
        assertFalse(TestSupport.dialogShowing());

        // The refund dialog still opens. With no order loaded, though, its confirm is refused and
        // no password screen starts.
        details[0].findViewById(R.id.tv_title_tuikuan).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText amount = find(dialog, EditText.class, null);
        TextView confirm = find(dialog, TextView.class, "确认");
        amount.setText("300");
        confirm.performClick();
        assertEquals("订单信息未加载", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details[0]).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void billRefusedOrFailedRequestEndsItsSpinnerAndAFailedPageIsAskedAgain() throws Exception {
        Merchant m = TestSupport.loggedIn();
        // Eleven orders make a first page of 10 rows, with one order left for the next page.
        for (int i = 0; i < 11; i++) {
            paidOrder(m);
        }
        CreditCardBillActivity bill = Robolectric.buildActivity(CreditCardBillActivity.class).setup().get();
        ListView list = bill.findViewById(R.id.listview_flowers_bill);
        View refresh = bill.findViewById(R.id.refreshLayout);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 10);

        // An expired token: the pull to refresh is refused, and the next pull must start again.
        MyApplication.sp.edit().putString(Constants.TOKEN, "bad").commit();
        // Dragging down from 100 to 400 is a pull to refresh.
        drag(refresh, 100, 140, 400, 400);
        TestSupport.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        MyApplication.sp.edit().putString(Constants.TOKEN, m.token).commit();
        // A load-more with the network down: the next one must ask for the same page again.
        TestSupport.offline(() -> drag(refresh, 600, 500, 300, 100, 100));
        drag(refresh, 600, 500, 300, 100, 100);
        // A count of 11 shows the repeated load-more added exactly the one remaining order.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void recycledRowsShowNoFeeOrLabelOfTheRowBefore() throws Exception {
        TestSupport.loggedIn();
        CreditCardStageActivity stage = stageScreen(null);
        GridView grid = stage.findViewById(R.id.gridview);
        int[] full = new int[1];
        int[] three = new int[1];
        rateOf(grid, 0, full);
        rateOf(grid, 3, three);
        // The 3-instalment row is built on the recycled view of the stage-0 row. With no amount or
        // bearer chosen, its fee label must come out empty rather than keep the other row's text.
        View row = grid.getAdapter().getView(three[0], grid.getAdapter().getView(full[0], null, grid), grid);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_credit_feilv)).getText().toString());

        // Two cards are parsed with Gson, and the second has no lable2.
        ApplyCreditBean.DataBean[] cards = new Gson().fromJson("[{\"title\":\"金卡\",\"lable1\":\"免年费\","
                + "\"lable2\":\"送积分\"},{\"title\":\"白金卡\",\"lable1\":\"高额度\"}]", ApplyCreditBean.DataBean[].class);
        NoviceCardAdapter novice = new NoviceCardAdapter(stage, Arrays.asList(cards));
        // Card 1 reuses card 0's view, so its second label must be hidden again instead of still
        // showing 送积分.
        View card = novice.getView(1, novice.getView(0, null, null), null);
        assertEquals("高额度", ((TextView) card.findViewById(R.id.tv_no_text1)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.tv_no_text2).getVisibility());
    }
}
