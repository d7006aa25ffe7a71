/*
 * Walks the Yulibao screens end to end under Robolectric against StubServer, which setUp starts
 * before each test while also clearing recorded toasts. Most tests first log a merchant in through
 * TestSupport, and some bind a card through the server API. A test builds each screen from the
 * intent the previous one started, types and clicks, then hands each result back up the chain with
 * receiveResult, because separately built activities never pass results to one another on their
 * own. Assertions read shown texts, toasts, started intents and the Merchant's server-side state.
 * Helpers poll for texts and toasts rather than reading them at once.
 */
package com.fenbenor.kongfushanghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.activity.MainActivity;
import com.fenbenor.kongfushanghu.activity.me.AuthenCenterActivity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.BillTimeBean;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.ProblemActivity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.ProblemDetails2Activity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.ProblemDetails3Activity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.ProblemDetails4Activity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.ProblemDetails5Activity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.ProblemDetails6Activity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.ProblemDetails7Activity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.ProblemDetails8Activity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.ProblemDetailsActivity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.ReplaceBankActivity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.ReplacePhone4Activity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.ReplacePhoneActivity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.TransactionBillActivity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.TurnBankActivity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.TurnSuccessActivity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.WangshangAgreeActivity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.YidongAgreeActivity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.Yulibao2Activity;
import com.fenbenor.kongfushanghu.activity.me.bank.BindBackCard2Activity;
import com.fenbenor.kongfushanghu.adapter.TransactionDetailsAdapter;
import com.fenbenor.kongfushanghu.bean.TransactionBillBean;
import com.fenbenor.kongfushanghu.view.DropDownMenuView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stub.server.Merchant;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class YulibaoTest {
    /**
     * Only its last three digits, 123, appear on the transfer screen after the prefix that
     * turnBank waits for. The agreement pages show the number whole, and bindCard sends it
     * together with ID_NO.
     */
    private static final String CARD = "6222021234567890123";
    private static final String ID_NO = "11010119900307123X";

    @Before
    public void setUp() {
        StubServer.start();
        ShadowToast.reset();
    }

    /**
     * Binds the card through the server API rather than through the screens, under the logged-in
     * merchant's token, so a test can open a screen that needs a bound card straight away. Call it
     * after TestSupport.loggedIn and before opening such a screen.
     */
    private static void bindCard(Merchant m) throws Exception {
        TestSupport.post("/api/merchant/bindbankno", "token", m.token, "bankcaerd_name", "张敏",
                "cart_no", ID_NO, "bankcard_no", CARD, "province", "浙江省", "city", "杭州市");
    }

    /**
     * An id missing from the layout gives a NullPointerException here, and one that names a view
     * that is not a TextView gives a ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Polls until the text matches exactly, so a formatting difference such as 12680.50 against
     * 12680.5 keeps it waiting.
     */
    private static void waitText(Activity a, int id, String s) {
        TestSupport.waitUntil(() -> s.equals(text(a, id)));
    }

    private static void waitToast(String s) {
        TestSupport.waitUntil(() -> s.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing after a match stops a later wait for the same text, as when two codes are sent
        // in one test, from being met by this toast.
        ShadowToast.reset();
    }

    private static IntentForResult started(Activity a, Class<?> screen, int requestCode) {
        // peek leaves the launch in place while polling; the get below then removes it, so the
        // next call to started sees only later launches.
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    /**
     * setup takes the activity through create, start and resume and makes it visible, so its views
     * can be found and clicked when this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static TurnBankActivity turnBank() {
        // Passes the balance as the same string extra Yulibao2Activity sends, as checked in the
        // transfer test. It then waits for the bound card's tail, so bindCard must already have
        // run for this wait to end.
        TurnBankActivity t = open(TurnBankActivity.class,
                new Intent().putExtra("keyong_yue_s", "12680.5"));
        waitText(t, R.id.tv_turn_weihao, "尾号123");
        return t;
    }

    private static ShadowLegacyCanvas draw(View v) {
        // Width is exactly 480 px and height at most 800, so the measured height never exceeds
        // 800; layout then uses the measured size.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // Drawing into a bitmap-backed canvas lets the shadow extracted below record each drawn
        // text and circle in order, which the chart and bill tests read back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        return Shadow.extract(canvas);
    }

    @Test
    public void homeEntryOpensOverviewWithBalanceYieldAndChartSeries() throws Exception {
        TestSupport.loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gv_home);
        // The home grid fills in after loading. Position 2, the third of its seven entries, is the
        // one that must open Yulibao2Activity.
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == 7);
        grid.performItemClick(null, 2, 2);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Yulibao2Activity.class.getName(), next.getComponent().getClassName());

        Yulibao2Activity y = open(Yulibao2Activity.class, next);
        waitText(y, R.id.tv_yu_money, "12680.5");
        assertEquals("8.12", text(y, R.id.tv_yu_yester));
        assertEquals("356.2", text(y, R.id.tv_yu_cumu));
        LinearLayout chart = (LinearLayout) y.findViewById(R.id.commonChartView);
        // The chart is added as a single child, and the two rate fields below are read only after
        // this wait.
        TestSupport.waitUntil(() -> chart.getChildCount() == 1);
        assertEquals("2.351%", text(y, R.id.tv_yu_qirilv));
        assertEquals("0.6402", text(y, R.id.tv_yu_wanfen));

        // Seven days, oldest first; the highest yield (4th) is drawn highest, the lowest (6th) lowest.
        ShadowLegacyCanvas canvas = draw(chart.findViewById(R.id.charView));
        // All drawn texts are collected, but earlier ones are not checked; only the last seven are
        // taken as day labels.
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            labels.add(canvas.getDrawnTextEvent(i).text);
        }
        Calendar day = Calendar.getInstance();
        // Starts six days back, so label i must equal the date of today minus (6 - i) days in
        // MM-dd: the first label is six days ago and the seventh is today.
        day.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            assertEquals(new SimpleDateFormat("MM-dd").format(day.getTime()), labels.get(labels.size() - 7 + i));
        }
        // Exactly one circle must be drawn per day.
        assertEquals(7, canvas.getCirclePaintHistoryCount());
        // Screen y grows downward, so the smallest centre y is the highest point. Circle 2 must
        // sit there and circle 5 at the largest y.
        float top = Float.MAX_VALUE;
        float bottom = 0;
        for (int i = 0; i < 7; i++) {
            top = Math.min(top, canvas.getDrawnCircle(i).centerY);
            bottom = Math.max(bottom, canvas.getDrawnCircle(i).centerY);
        }
        assertEquals(top, canvas.getDrawnCircle(2).centerY, 0.01);
        assertEquals(bottom, canvas.getDrawnCircle(5).centerY, 0.01);
    }

    @Test
    public void transferOutWithSmsCodeLowersBalanceAndShowsInBill() throws Exception {
        Merchant m = TestSupport.loggedIn();
        // The card is bound before Yulibao2 opens so the transfer-out click starts
        // TurnBankActivity. Without a card the click only shows a toast, as the refusal test
        // checks.
        bindCard(m);
        Yulibao2Activity y = open(Yulibao2Activity.class, new Intent());
        waitText(y, R.id.tv_yu_money, "12680.5");
        y.findViewById(R.id.tv_yu_turnout).performClick();
        // 6363 is the request code Yulibao2 uses for the transfer screen, and the result handed
        // back at the end is delivered under it.
        IntentForResult toTurn = started(y, TurnBankActivity.class, 6363);
        assertEquals("12680.5", toTurn.intent.getStringExtra("keyong_yue_s"));

        TurnBankActivity t = open(TurnBankActivity.class, toTurn.intent);
        waitText(t, R.id.tv_turn_weihao, "尾号123");
        type(t, R.id.et_turn_money, "100.5");
        t.findViewById(R.id.tv_turn_yanzheng).performClick();
        waitToast("发送成功");
        // The code is read from the server's record for the merchant's phone, so it matches what
        // the send click requested.
        type(t, R.id.et_turn_code, StubServer.lastSmsCode(m.phone));
        t.findViewById(R.id.but_turn_queding).performClick();
        IntentForResult toSuccess = started(t, TurnSuccessActivity.class, 8882);
        TurnSuccessActivity s = open(TurnSuccessActivity.class, toSuccess.intent);
        assertEquals("100.5", text(s, R.id.tv_succ_money));
        assertEquals("中国工商银行", text(s, R.id.tv_succ_bank));
        assertEquals("123", text(s, R.id.tv_succ_bankID));
        s.findViewById(R.id.but_wancheng).performClick();
        // Results are forwarded by hand. TurnSuccess's result goes to TurnBank, which must then be
        // finishing, and TurnBank's result goes on to Yulibao2.
        shadowOf(t).receiveResult(toSuccess.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertTrue(t.isFinishing());
        shadowOf(y).receiveResult(toTurn.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        // The balance updates after the result: 12680.5 - 100.5 = 12580, shown as 12580.0.
        waitText(y, R.id.tv_yu_money, "12580.0");

        y.findViewById(R.id.rl_tltle_bill).performClick();
        TransactionBillActivity b = open(TransactionBillActivity.class, shadowOf(y).getNextStartedActivity());
        RecyclerView list = (RecyclerView) b.findViewById(R.id.recyclerview);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // Laying the list out makes it create and bind row views; before that, getChildAt(0) would
        // return null.
        draw(list);
        View first = list.getChildAt(0);
        assertEquals("转出", ((TextView) first.findViewById(R.id.tv_tran_name)).getText().toString());
        assertEquals("100.5", ((TextView) first.findViewById(R.id.tv_tran_money)).getText().toString());
        // The first row is this transfer, and its time begins with today's date in yyyy.MM.dd.
        assertTrue(((TextView) first.findViewById(R.id.tv_tran_time)).getText().toString()
                .startsWith(new SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date())));
    }

    @Test
    public void transferOutIsRefusedWithoutCardWithWrongCodeAndAboveBalance() throws Exception {
        Merchant m = TestSupport.loggedIn();
        Yulibao2Activity y = open(Yulibao2Activity.class, new Intent());
        waitText(y, R.id.tv_yu_money, "12680.5");
        y.findViewById(R.id.tv_yu_turnout).performClick();
        // Without a bound card the click only toasts. bindCard then runs, and turnBank opens the
        // transfer screen directly.
        waitToast("您还没有绑定银行卡，请先绑定");

        bindCard(m);
        TurnBankActivity t = turnBank();
        type(t, R.id.et_turn_money, "100");
        t.findViewById(R.id.tv_turn_yanzheng).performClick();
        waitToast("发送成功");
        String code = StubServer.lastSmsCode(m.phone);
        // This types a code that cannot match: for a sent code of 123456 it types 876544.
        type(t, R.id.et_turn_code, String.valueOf(1000000 - Integer.parseInt(code)));
        t.findViewById(R.id.but_turn_queding).performClick();
        waitToast("验证码错误");

        // This amount is one cent above the 12680.5 balance and is entered with the right code, so
        // only the amount check can refuse it.
        type(t, R.id.et_turn_money, "12680.51");
        type(t, R.id.et_turn_code, code);
        t.findViewById(R.id.but_turn_queding).performClick();
        waitToast("转出金额超过可转出金额");
        // Neither refusal changed the server. The total stays 1268050, which is 12680.50 in
        // hundredths, and the bill keeps the eight seeded entries, the same eight offsets listed
        // in the month test.
        assertEquals(1268050, m.yulibao.totalAmount);
        assertEquals(8, m.yulibao.bill.size());
    }

    @Test
    public void billFilteredByMonthShowsThatMonthUnderItsHeader() throws Exception {
        TestSupport.loggedIn();
        TransactionBillActivity b = open(TransactionBillActivity.class, new Intent());
        RecyclerView list = (RecyclerView) b.findViewById(R.id.recyclerview);
        // The list opens with three rows. That adapter is kept so a later wait can tell when
        // filtering has replaced it.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        RecyclerView.Adapter<?> threeMonths = list.getAdapter();

        // The month of the entry 102 days back holds at least 3 of the seeded entries (100..104 days).
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -102);
        // label uses the menu's form, year then month without a leading zero. month is the
        // row-time prefix yyyy.MM, with the leading zero.
        String label = day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月";
        String month = new SimpleDateFormat("yyyy.MM").format(day.getTime());
        int count = 0;
        // Counts the seeded entries, given in days ago, whose month matches. If day 102 falls on
        // the second of its month, days 103 and 104 fall into the previous month, and the count is
        // 3 (100, 101, 102).
        for (int ago : new int[] {1, 40, 75, 100, 101, 102, 103, 104}) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, -ago);
            count += new SimpleDateFormat("yyyy.MM").format(c.getTime()).equals(month) ? 1 : 0;
        }

        b.findViewById(R.id.ll_de_time).performClick();
        DropDownMenuView menu = (DropDownMenuView) b.findViewById(R.id.dropDownMenu);
        assertTrue(menu.isOpen());
        ListView months = (ListView) b.findViewById(R.id.listview);
        int position = 0;
        // Searches the menu rows one by one for that label; it runs off the end and throws if the
        // label is absent.
        while (!label.equals(((BillTimeBean) months.getAdapter().getItem(position)).getDate())) {
            position++;
        }
        months.performItemClick(months.getAdapter().getView(position, null, months), position, position);
        assertEquals(label, text(b, R.id.tv_de_time));
        // Picking a month must set the shown label and close the menu.
        assertTrue(!menu.isOpen());
        TestSupport.waitUntil(() -> list.getAdapter() != threeMonths);
        assertEquals(count, list.getAdapter().getItemCount());

        ShadowLegacyCanvas canvas = draw(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String time = ((TextView) row.findViewById(R.id.tv_tran_time)).getText().toString();
            assertTrue(time, time.startsWith(month));
            // All rows now share one month, so only the first may get a top offset for a header. A
            // gap above any later row would mean a second header was made.
            assertEquals("header above row " + i, i == 0, list.getLayoutManager().getTopDecorationHeight(row) > 0);
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.add(canvas.getDrawnTextEvent(i).text);
        }
        // The header text is the two-digit month, the characters of month after its index 5,
        // followed by 月.
        assertTrue(texts.toString(), texts.contains(month.substring(5) + "月"));
    }

    @Test
    public void replacedCardShowsItsTailOnTransferScreen() throws Exception {
        Merchant m = TestSupport.loggedIn();
        bindCard(m);
        TurnBankActivity t = turnBank();
        t.findViewById(R.id.ll_turn_bank).performClick();
        // 8881 is the request code TurnBank uses for the card screen; 7474 below is ReplaceBank's
        // code for the bind screen.
        IntentForResult toBank = started(t, ReplaceBankActivity.class, 8881);
        ReplaceBankActivity r = open(ReplaceBankActivity.class, toBank.intent);
        waitText(r, R.id.tv_info_wehao, "123");
        assertEquals("(储蓄卡)", text(r, R.id.tv_info_type));
        assertEquals("浙江省 杭州市", text(r, R.id.tv_info_diqu));

        r.findViewById(R.id._tv_replace).performClick();
        IntentForResult toBind = started(r, BindBackCard2Activity.class, 7474);
        BindBackCard2Activity bind = open(BindBackCard2Activity.class, toBind.intent);
        assertEquals("更换银行卡", text(bind, R.id.title_tv));
        type(bind, R.id.et_bind_name, "张敏");
        type(bind, R.id.et_bind_idno, ID_NO);
        type(bind, R.id.et_bind_card, "6217001234567890");
        type(bind, R.id.et_bind_province, "浙江省");
        type(bind, R.id.et_bind_city, "宁波市");
        bind.findViewById(R.id.but_bind_queding).performClick();
        // The bind screen finishes itself once its submit completes. Its result then goes to
        // ReplaceBank, which must finish, and from there to TurnBank.
        TestSupport.waitUntil(bind::isFinishing);
        shadowOf(r).receiveResult(toBind.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(r.isFinishing());
        shadowOf(t).receiveResult(toBank.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        // TurnBank then shows the new card: 6217001234567890 ends in 890.
        waitText(t, R.id.tv_turn_weihao, "尾号890");
        assertEquals("中国建设银行", text(t, R.id.tv_turn_bank));
    }

    @Test
    public void boundPhoneIsReplacedWithCodesForOldAndNewPhone() throws Exception {
        Merchant m = TestSupport.loggedIn();
        bindCard(m);
        TurnBankActivity t = turnBank();
        t.findViewById(R.id.ll_turn_phone).performClick();
        IntentForResult toPhone = started(t, ReplacePhoneActivity.class, 7779);
        ReplacePhoneActivity p = open(ReplacePhoneActivity.class, toPhone.intent);
        // The old phone is masked as its first three digits, four stars and everything from index
        // 7. For an 11-digit number that leaves the last four digits.
        assertEquals(m.phone.substring(0, 3) + "****" + m.phone.substring(7), text(p, R.id.tv_replace_phone));
        p.findViewById(R.id.but_replace_code).performClick();
        waitToast("发送成功");
        type(p, R.id.et_replace_code, StubServer.lastSmsCode(m.phone));
        p.findViewById(R.id.but_replace_next).performClick();
        // A correct old-phone code leads on to ReplacePhone4Activity under 7778; TurnBank opened
        // the first phone screen under 7779.
        IntentForResult toNew = started(p, ReplacePhone4Activity.class, 7778);

        ReplacePhone4Activity q = open(ReplacePhone4Activity.class, toNew.intent);
        String phone = TestSupport.newPhone();
        type(q, R.id.et_replace2_phone, phone);
        q.findViewById(R.id.but_replace2_code).performClick();
        waitToast("发送成功");
        // The new number gets its own code, read from the server's record for that number.
        type(q, R.id.et_replace2_code, StubServer.lastSmsCode(phone));
        q.findViewById(R.id.but_replace2_complete).performClick();
        // The dialog shown after completion marks the change as done. The results are then passed
        // back up through both screens.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(p).receiveResult(toNew.intent, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        shadowOf(t).receiveResult(toPhone.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());

        // Each poll clicks the phone row again and takes the launch that click starts, until that
        // launch carries the new number. The phone TurnBank passes may change only after the
        // result is handled.
        TestSupport.waitUntil(() -> {
            t.findViewById(R.id.ll_turn_phone).performClick();
            return phone.equals(shadowOf(t).getNextStartedActivity().getStringExtra("yulibao_phone"));
        });
    }

    @Test
    public void agreementsShowTheBoundCardsAuthorisation() throws Exception {
        Merchant m = TestSupport.loggedIn();
        bindCard(m);
        AuthenCenterActivity authen = open(AuthenCenterActivity.class, new Intent());
        // The status text is non-empty once the authentication page has loaded, and the agreement
        // rows are clicked only after that.
        TestSupport.waitUntil(() -> text(authen, R.id.tv_authen_zhuangtai).length() > 0);
        authen.findViewById(R.id.ll_authen_yidong).performClick();
        YidongAgreeActivity yd = open(YidongAgreeActivity.class, shadowOf(authen).getNextStartedActivity());
        waitText(yd, R.id.tv_yi_zhanghao, "账号：" + CARD);
        // The name line shows the merchant's first store, not the card holder.
        assertEquals("名称/姓名：" + m.stores.get(0).store_name, text(yd, R.id.tv_yi_name));
        assertEquals("证件号码：" + ID_NO, text(yd, R.id.tv_yi_account));
        assertEquals("户名：张敏", text(yd, R.id.tv_yi_huming));
        assertEquals("开户行：中国工商银行", text(yd, R.id.tv_yi_kaihuhang));

        authen.findViewById(R.id.ll_authen_wangshang).performClick();
        WangshangAgreeActivity w = open(WangshangAgreeActivity.class, shadowOf(authen).getNextStartedActivity());
        waitText(w, R.id.tv_wang_name, "姓名：张敏");
        assertEquals("身份证号码：" + ID_NO, text(w, R.id.tv_wang_shenfen));
        assertEquals("账号：" + CARD, text(w, R.id.tv_wang_zhanghao));
        // The phone line shows the merchant's login phone unmasked.
        assertEquals("手机号码：" + m.phone, text(w, R.id.tv_wang_phone));
    }

    @Test
    public void faqRowsOpenTheirPages() throws Exception {
        TestSupport.loggedIn();
        Yulibao2Activity y = open(Yulibao2Activity.class, new Intent());
        waitText(y, R.id.tv_yu_money, "12680.5");
        y.findViewById(R.id.tv_yu_problem).performClick();
        ProblemActivity p = open(ProblemActivity.class, shadowOf(y).getNextStartedActivity());
        // rows and pages line up by index: row i must open pages[i], and each page must show the
        // common details title.
        int[] rows = {R.id.ll_pro1, R.id.ll_pro2, R.id.ll_pro3, R.id.ll_pro4, R.id.ll_pro5, R.id.ll_pro6,
                R.id.ll_pro7, R.id.ll_pro8};
        Class<?>[] pages = {ProblemDetailsActivity.class, ProblemDetails2Activity.class, ProblemDetails3Activity.class,
                ProblemDetails4Activity.class, ProblemDetails5Activity.class, ProblemDetails6Activity.class,
                ProblemDetails7Activity.class, ProblemDetails8Activity.class};
        for (int i = 0; i < rows.length; i++) {
            p.findViewById(rows[i]).performClick();
            Intent page = shadowOf(p).getNextStartedActivity();
            assertEquals(pages[i].getName(), page.getComponent().getClassName());
            // The cast is unchecked because the array holds Class<?>; every entry is an Activity
            // subclass.
            @SuppressWarnings("unchecked")
            Activity detail = open((Class<Activity>) pages[i], page);
            assertEquals("问题详情", text(detail, R.id.title_tv_white));
        }
    }

    @Test
    public void overviewOfflineReportsFailureAndTransferOutFindsNoBalance() throws Exception {
        bindCard(TestSupport.loggedIn());
        // A one-slot array lets the lambda hand back the activity it builds.
        Yulibao2Activity[] y = new Yulibao2Activity[1];
        // The overview opens with the server unreachable, and afterwards no dialog may stay
        // showing.
        TestSupport.offline(() -> y[0] = open(Yulibao2Activity.class, new Intent()));
        assertFalse(TestSupport.dialogShowing());
        // The card check passes, but the balance never came.
        y[0].findViewById(R.id.tv_yu_turnout).performClick();
        waitToast("没有可用余额");
        assertNull(shadowOf(y[0]).getNextStartedActivityForResult());
        // A second click while offline must also leave no dialog open.
        TestSupport.offline(() -> y[0].findViewById(R.id.tv_yu_turnout).performClick());
        assertFalse(TestSupport.dialogShowing());
    }

    @Test
    public void cardAndPhoneScreensOfflineReportFailure() {
        TestSupport.offline(() -> open(ReplaceBankActivity.class, new Intent()));
        assertFalse(TestSupport.dialogShowing());
        // Supplies the code extra the previous screen would pass, so this screen can be opened on
        // its own.
        ReplacePhone4Activity q = open(ReplacePhone4Activity.class, new Intent().putExtra("yulibao_code", "123456"));
        type(q, R.id.et_replace2_phone, TestSupport.newPhone());
        type(q, R.id.et_replace2_code, "654321");
        // Completing while offline must fail without leaving a dialog open.
        TestSupport.offline(() -> q.findViewById(R.id.but_replace2_complete).performClick());
        assertFalse(TestSupport.dialogShowing());
    }

    @Test
    public void billMonthHeadersDoNotDependOnTheOrderRowsAreAskedIn() {
        // Three rows, newest first: two in December and one in November.
        TransactionBillBean.DataBean[] rows = new Gson().fromJson("[{\"created_at\":\"2026-12-03\"},"
                + "{\"created_at\":\"2026-12-01\"},{\"created_at\":\"2026-11-28\"}]", TransactionBillBean.DataBean[].class);
        // The adapter is built without any list or activity, so only getHeaderId is exercised.
        TransactionDetailsAdapter adapter = new TransactionDetailsAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(rows));
        // Scrolling back up asks for a December row after the November one below it.
        long december = adapter.getHeaderId(0);
        // Header ids are asked for in the order 0, 2, 1. Row 2 must get a different id from
        // December's, and row 1 must get the same id as row 0, whatever was asked just before.
        assertTrue(adapter.getHeaderId(2) != december);
        assertEquals(december, adapter.getHeaderId(1));
    }
}
