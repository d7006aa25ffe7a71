/*
 * Exercises the account screens reached from the 我的 tab, each built directly under Robolectric
 * against the stub server. Before every test, TestSupport.loggedIn signs in a merchant. The
 * merchant object is the stub server's own record. Tests seed it with orders, a pay password and a
 * sort order, and then read it back after a screen has saved something. Replies arrive
 * asynchronously, so every check on server data waits for a toast, an adapter or a text value
 * instead of reading it right after the click. Settings flags live in MyApplication.sp and persist
 * across the screens built within one test.
 */
package com.fenbenor.kongfushanghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.activity.LoginActivity;
import com.fenbenor.kongfushanghu.activity.MainActivity;
import com.fenbenor.kongfushanghu.activity.me.AboutUsActivity;
import com.fenbenor.kongfushanghu.activity.me.AppChnnelActivity;
import com.fenbenor.kongfushanghu.activity.me.AuthenCenterActivity;
import com.fenbenor.kongfushanghu.activity.me.CommonProblemActivity;
import com.fenbenor.kongfushanghu.activity.me.ContactKufuActivity;
import com.fenbenor.kongfushanghu.activity.me.IncomeDetailedActivity;
import com.fenbenor.kongfushanghu.activity.me.MyWalletActivity;
import com.fenbenor.kongfushanghu.activity.me.OrderCollectionActivity;
import com.fenbenor.kongfushanghu.activity.me.PaymentPasswordActivity;
import com.fenbenor.kongfushanghu.activity.me.SettingActivity;
import com.fenbenor.kongfushanghu.activity.me.SettlementInfoActivity;
import com.fenbenor.kongfushanghu.activity.me.ZhifuPanduanActivity;
import com.fenbenor.kongfushanghu.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import stub.server.Merchant;
import stub.server.StubServer;

/** The account screens the 我的 tab opens: settings, wallet and pay password, the info screens. */
@RunWith(RobolectricTestRunner.class)
public class MeAccountTest {
    /**
     * The stub server's record of the logged-in merchant. What is put here is what the server
     * serves next, and what screens save shows up here.
     */
    private Merchant merchant;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        merchant = TestSupport.loggedIn();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Waits until the list has an adapter at all, so that item counts and item clicks below have
     * something to act on.
     */
    private static ListView loaded(Activity activity, int id) {
        ListView list = (ListView) activity.findViewById(id);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void voiceSwitchSilencesTheCollectionAnnouncement() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch bobao = (Switch) setting.findViewById(R.id.sw_setting_bobao);
        // The announcement switch starts checked. Turning it off stores true under BOBAO_SHEZHI,
        // which is read with a false default so the assert fails if nothing was written.
        assertTrue(bobao.isChecked());
        bobao.performClick();
        assertTrue(MyApplication.sp.getBoolean(Constants.BOBAO_SHEZHI, false));

        // A collection is then made through the receivables tab. Idling the main looper lets the
        // tab switch's pending work run before its views are looked up, and then the view tagged
        // "5" and the scan button are tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_receivables).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_content).findViewWithTag("5").performClick();
        main.findViewById(R.id.but_rece_saoyisao).performClick();
        // The scanner's result is delivered with a code in the codedContent extra. That leads to
        // an order on the server and to a next screen being started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "286512345678901234"));
        TestSupport.waitUntil(() -> shadowOf(main).getNextStartedActivity() != null);
        // Exactly one order was made, yet no TextToSpeech instance was ever created while the
        // stored flag was true.
        assertEquals(1, merchant.orders.size());
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

        // A fresh settings screen reads the stored flag, so its switch shows unchecked. Clicking
        // it again writes false, which is read here with a true default.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch shown = (Switch) again.findViewById(R.id.sw_setting_bobao);
        assertFalse(shown.isChecked());
        shown.performClick();
        assertFalse(MyApplication.sp.getBoolean(Constants.BOBAO_SHEZHI, true));
    }

    @Test
    public void logoutClearsTheTokenAndReturnsToLogin() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logging out empties the stored token and restarts LoginActivity with
        // FLAG_ACTIVITY_CLEAR_TASK set; masking the flags checks that bit alone.
        setting.findViewById(R.id.but_setting_tuichu).performClick();
        assertEquals("", MyApplication.sp.getString(Constants.TOKEN, ""));
        assertTrue(setting.isFinishing());
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With the token gone, the login screen stays open instead of forwarding as it does when a
        // token is saved.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertFalse(login.isFinishing());
    }

    /**
     * Clicks the menu entry at position 6 and returns the screen it starts, which differs
     * depending on whether the merchant has a pay password. It waits with peekNextStartedActivity,
     * which leaves the intent queued, and then takes the intent with getNextStartedActivity.
     */
    private Intent clickWallet(MainActivity main) {
        // The list exists only after the tab's fragment has inflated, so its presence is awaited
        // before its adapter.
        TestSupport.waitUntil(() -> main.findViewById(R.id.me_listview) != null);
        ListView list = loaded(main, R.id.me_listview);
        int wdqb = 6;
        list.performItemClick(list.getAdapter().getView(wdqb, null, list), wdqb, 0);
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void walletWithNoPayPasswordLeadsToSettingOneThenToTheWallet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // Screens started while opening the tab are discarded, so clickWallet returns only the
        // screen its own click started.
        shadowOf(main).clearNextStartedActivities();
        Intent toPassword = clickWallet(main);
        assertEquals(PaymentPasswordActivity.class.getName(), toPassword.getComponent().getClassName());

        PaymentPasswordActivity password = Robolectric.buildActivity(PaymentPasswordActivity.class, toPassword).setup().get();
        // Five digits are refused with a toast before the six-digit password is accepted.
        type(password, R.id.et_pay_password, "12345");
        type(password, R.id.et_pay_password2, "12345");
        password.findViewById(R.id.but_pay_queding).performClick();
        TestSupport.waitUntil(() -> "支付密码为6位数字".equals(ShadowToast.getTextOfLatestToast()));
        type(password, R.id.et_pay_password, "135790");
        type(password, R.id.et_pay_password2, "135790");
        password.findViewById(R.id.but_pay_queding).performClick();
        // Saving finishes the password screen, stores the password on the merchant and goes on to
        // the wallet. A second wallet click afterwards skips the password screen.
        TestSupport.waitUntil(password::isFinishing);
        assertEquals("135790", merchant.payPassword);
        Intent toWallet = shadowOf(password).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), toWallet.getComponent().getClassName());
        assertEquals(MyWalletActivity.class.getName(), clickWallet(main).getComponent().getClassName());

        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, toWallet).setup().get();
        // A new merchant with no paid orders shows a balance of 0.00. The stub serves two
        // settlement rows, and row 1 opens a detail screen showing its amount and status.
        TestSupport.waitUntil(() -> text(wallet, R.id.tv_wallet_money).equals("0.00"));
        ListView settlements = loaded(wallet, R.id.today_listview);
        assertEquals(2, settlements.getAdapter().getCount());
        settlements.performItemClick(settlements.getAdapter().getView(1, null, settlements), 1, 0);
        Intent toInfo = shadowOf(wallet).getNextStartedActivity();
        SettlementInfoActivity info = Robolectric.buildActivity(SettlementInfoActivity.class, toInfo).setup().get();
        assertEquals("358.50元", text(info, R.id.tv_jiesuan_money));
        assertEquals("结算中", text(info, R.id.tv_jiesuan_zhuangtai));

        wallet.findViewById(R.id.ll_wallet_mingxi).performClick();
        assertEquals(IncomeDetailedActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Adds an order straight to the stub merchant's record. In the test below, pay_status 1 is
     * counted as paid and 2 is not.
     */
    private void order(String amount, int payStatus, String createdAt) {
        Merchant.Order o = new Merchant.Order();
        o.total_amount = amount;
        o.pay_status = payStatus;
        o.created_at = createdAt;
        merchant.orders.add(o);
    }

    @Test
    public void walletCountsPaidOrdersAndIncomeFollowsTheDates() {
        // Dates are built from today's date because the income list by default covers today, as
        // the count of 2 below shows.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        order("30.00", 1, "2020-01-02 08:00:00");
        order("88.00", 1, today + " 09:00:00");
        order("5.00", 2, today + " 09:30:00");
        order("12.00", 1, today + " 10:00:00");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The balance sums paid orders of any date: 30.00 + 88.00 + 12.00 = 130.00. The 5.00 order
        // with pay_status 2 is left out.
        TestSupport.waitUntil(() -> text(wallet, R.id.tv_wallet_money).equals("130.00"));
        loaded(wallet, R.id.today_listview);

        IncomeDetailedActivity income = Robolectric.buildActivity(IncomeDetailedActivity.class).setup().get();
        ListView list = (ListView) income.findViewById(R.id.listview_income_detailed);
        // By default only today's paid orders are listed, 88.00 and 12.00, with the 10:00 order
        // first as +12.00.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        TextView money = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_income_money);
        assertEquals("+12.00", money.getText().toString());

        income.findViewById(R.id.ll_income_start_time).performClick();
        Intent calendar = shadowOf(income).getNextStartedActivity();
        // The calendar screen's answer comes back with result code 9191 and a start date. Widening
        // the start to 2020-01-01 brings in the 2020-01-02 order, so the list grows to 3.
        shadowOf(income).receiveResult(calendar, 9191, new Intent().putExtra("start_riqi_shang", "2020-01-01"));
        assertEquals("2020-01-01", text(income, R.id.tv_income_start));
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
        income.findViewById(R.id.ll_income_end_time).performClick();
        calendar = shadowOf(income).getNextStartedActivity();
        // Moving the end to 2020-01-01 as well leaves a one-day range that lies before every
        // order, so the list empties and the prompt view is shown.
        shadowOf(income).receiveResult(calendar, 9292, new Intent().putExtra("end_riqi_shang", "2020-01-01"));
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, income.findViewById(R.id.ll_income_prompt).getVisibility());
    }

    @Test
    public void wrongPayPasswordIsRefusedAndTheRightOneReturns7777() throws Exception {
        // The pay password is set through the server API rather than on screen. The check screen
        // then refuses a password one digit off and stays open.
        TestSupport.post("/api/merchant/addPayPassword", "token", merchant.token,
                "pay_password", "246810", "pay_password_confirmed", "246810");
        ZhifuPanduanActivity check = Robolectric.buildActivity(ZhifuPanduanActivity.class).setup().get();
        type(check, R.id.et_zhifu_password, "246811");
        check.findViewById(R.id.but_zhifu_queding).performClick();
        TestSupport.waitUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());

        type(check, R.id.et_zhifu_password, "246810");
        check.findViewById(R.id.but_zhifu_queding).performClick();
        // The right password finishes the screen with result code 7777.
        TestSupport.waitUntil(check::isFinishing);
        assertEquals(7777, shadowOf(check).getResultCode());
    }

    @Test
    public void infoScreensShowWhatTheServerHolds() {
        AuthenCenterActivity authen = Robolectric.buildActivity(AuthenCenterActivity.class).setup().get();
        // Each info screen fills in after its own request. The authentication status must read
        // 已认证, and the store shown must be the merchant's first store.
        TestSupport.waitUntil(() -> text(authen, R.id.tv_authen_zhuangtai).equals("已认证"));
        assertEquals(merchant.stores.get(0).store_name, text(authen, R.id.tv_authen_store));

        ContactKufuActivity kufu = Robolectric.buildActivity(ContactKufuActivity.class).setup().get();
        TestSupport.waitUntil(() -> text(kufu, R.id.tv_kufu_phone).length() > 0);
        // Tapping the phone number starts an ACTION_DIAL intent carrying the number as a tel: URI.
        kufu.findViewById(R.id.tv_kufu_phone).performClick();
        Intent dial = shadowOf(kufu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getData().toString());

        AppChnnelActivity chnnel = Robolectric.buildActivity(AppChnnelActivity.class).setup().get();
        ListView ways = loaded(chnnel, R.id.lv_app_chnnel);
        // Five channels are listed, and item 1 mentions 审核中.
        assertEquals(5, ways.getAdapter().getCount());
        assertTrue(ways.getAdapter().getItem(1).toString().contains("审核中"));

        CommonProblemActivity problem = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
        ListView faq = loaded(problem, R.id.lv_common_problem);
        // The click passes a null view and row 1 is drawn afterwards, so the open state has to be
        // kept by the adapter rather than by a view; row 0 stays closed.
        faq.performItemClick(null, 1, 0);
        View row = faq.getAdapter().getView(1, null, faq);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_hide_content).getVisibility());
        assertEquals(View.GONE, faq.getAdapter().getView(0, null, faq).findViewById(R.id.tv_hide_content).getVisibility());

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TestSupport.waitUntil(() -> text(about, R.id.tv_about_name).equals("空付商户"));
    }

    /**
     * Returns the text of the first row of a RecyclerView. The view is measured and laid out at
     * 600 by 800 first, because the layout manager has no child views before a layout pass and
     * findViewByPosition would return null.
     */
    private static String firstRow(Activity activity, int id) {
        RecyclerView rv = (RecyclerView) activity.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 600, 800);
        return ((TextView) rv.getLayoutManager().findViewByPosition(0)).getText().toString();
    }

    @Test
    public void collectionOrderShowsTheSavedOrderAndSavesWhatItShows() throws Exception {
        // A sort that repeats an id, 1001 twice, is refused with an error msg. The valid sort
        // saved next reverses each pair, and the screen must open showing that saved order.
        assertEquals("收款顺序有误", TestSupport.post("/api/merchant/pay_ways_sort_edit", "token", merchant.token,
                "ailpay", "1001,1001", "weixin", "2000,2001").getString("msg"));
        TestSupport.post("/api/merchant/pay_ways_sort_edit", "token", merchant.token,
                "ailpay", "1001,1000", "weixin", "2001,2000");
        OrderCollectionActivity order = Robolectric.buildActivity(OrderCollectionActivity.class).setup().get();
        RecyclerView zhi = (RecyclerView) order.findViewById(R.id.rv_order_zhi);
        TestSupport.waitUntil(() -> zhi.getAdapter() != null);
        assertEquals("支付宝网商通道", firstRow(order, R.id.rv_order_zhi));
        assertEquals("微信网商通道", firstRow(order, R.id.rv_order_wei));

        // Clearing the stub's record before saving shows that the save sends the order the screen
        // displays. The alert dialog marks that the save has been answered.
        merchant.waysSort.clear();
        order.findViewById(R.id.tv_title_baocun).performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(Arrays.asList("1001", "1000"), merchant.waysSort.get("ailpay"));
        assertEquals(Arrays.asList("2001", "2000"), merchant.waysSort.get("weixin"));
    }

    @Test
    public void openAnswerStaysOpenOnRedrawAndClosesOnASecondTap() {
        CommonProblemActivity problem = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
        ListView faq = loaded(problem, R.id.lv_common_problem);
        // Redrawing row 1 with its own view as convertView keeps it open. A second tap on the same
        // position closes it, so an item click toggles the row.
        faq.performItemClick(null, 1, 0);
        View row = faq.getAdapter().getView(1, null, faq);
        row = faq.getAdapter().getView(1, row, faq);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_hide_content).getVisibility());
        faq.performItemClick(null, 1, 0);
        row = faq.getAdapter().getView(1, row, faq);
        assertEquals(View.GONE, row.findViewById(R.id.tv_hide_content).getVisibility());
    }

    @Test
    public void walletAndItsSettlementsThatCannotReachTheServerSaySo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // The header name is awaited so that the tab's own requests have finished before the
        // server becomes unreachable.
        TestSupport.waitUntil(() -> main.findViewById(R.id.tv_me_dianming) != null
                && text(main, R.id.tv_me_dianming).length() > 0);
        ListView list = loaded(main, R.id.me_listview);
        shadowOf(main).clearNextStartedActivities();
        // A wallet click made while the server can't be reached leaves no dialog showing and
        // starts neither the password screen nor the wallet screen.
        TestSupport.offline(() -> list.performItemClick(list.getAdapter().getView(6, null, list), 6, 0));
        assertFalse(TestSupport.dialogShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The balance and the settlement records each tell of the failure.
        TestSupport.offline(() -> {
            Robolectric.buildActivity(MyWalletActivity.class).setup();
            TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        });
    }
}
