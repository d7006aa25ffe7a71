/*
 * Tests the freeze order screens under Robolectric: the customer form with its ID photo and
 * recognised fields, orders made by scanning a code or showing a QR code, and the list with its
 * search, filter and pull to refresh. Also tests the detail screen with cancelling and partial
 * unfreezing. Each test starts logged in, and checks both the screens and the merchant's
 * freezeOrders list. The later tests hold monitors that the server side and HttpUtil lock, to
 * delay a reply until its screen is destroyed. They then check that no crash follows and no dialog
 * stays open.
 */
package com.fenbenor.kongfushanghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.activity.MainActivity;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeActivity;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeBackoutActivity;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeCameraActivity;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeDetailActivity;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeQrCodeActivity;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeScreenActivity;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeSearchActivity;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeSureActivity;
import com.fenbenor.kongfushanghu.activity.homepage.freeze.FreezeUnfreezeActivity;
import com.fenbenor.kongfushanghu.ocr.HttpUtil;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.view.CameraSurfaceView;
import com.fenbenor.kongfushanghu.zxings.Capture2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Merchant;

@RunWith(RobolectricTestRunner.class)
public class FreezeOrderTest {
    /**
     * Set anew before each test. It provides the token, stores and freezeOrders the tests compare
     * against.
     */
    private Merchant merchant;

    @Before
    public void setUp() throws Exception {
        merchant = TestSupport.loggedIn();
    }

    private static FreezeActivity host() {
        return Robolectric.buildActivity(FreezeActivity.class).setup().get();
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Removes the launch from Robolectric's queue, so each started screen can be opened only
        // once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void toast(String text) {
        // The latest toast stays latest until another replaces it, so callers reset ShadowToast
        // after a match to keep it from satisfying a later wait.
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The ID photo through the camera screen, its upload and the OCR call; then the typed fields. */
    private static void fillForm(FreezeActivity host, String name, String mobile, String money) {
        host.findViewById(R.id.rl_shenfenzheng).performClick();
        Intent cameraIntent = shadowOf(host).getNextStartedActivity();
        ActivityController<FreezeCameraActivity> controller =
                Robolectric.buildActivity(FreezeCameraActivity.class, cameraIntent).setup();
        FreezeCameraActivity camera = controller.get();
        CameraSurfaceView preview = (CameraSurfaceView) camera.findViewById(R.id.cameraSurfaceView);
        // Calls surfaceCreated directly, because nothing else in the test runs the surface
        // callback before takePic.
        preview.surfaceCreated(preview.getHolder());
        camera.findViewById(R.id.takePic).performClick();
        assertTrue(camera.isFinishing());
        // 555 is the camera screen's result code, and the form is answered with the same code.
        assertEquals(555, shadowOf(camera).getResultCode());
        Intent photo = shadowOf(camera).getResultIntent();
        // The camera screen is destroyed before its photo is handed back, as happens when it
        // finishes.
        controller.destroy();

        // The form clears the name on the photo and again when the OCR reply arrives.
        final int[] nameChanges = {0};
        ((EditText) host.findViewById(R.id.freeze_customer_name)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                nameChanges[0]++;
            }
        });
        shadowOf(host).receiveResult(cameraIntent, 555, photo);
        // Waiting for the second clearing means the ID reading has been handled. A late clear
        // could otherwise erase the name typed below.
        TestSupport.waitUntil(() -> nameChanges[0] >= 2);
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_id_card).getVisibility());
        assertEquals("", text(host, R.id.freeze_customer_name));

        // All six fields are filled, since the order buttons stay disabled while any is blank.
        type(host, R.id.freeze_customer_name, name);
        // This ID number is asserted later on the detail screen.
        type(host, R.id.freeze_customer_number, "110101199003071234");
        type(host, R.id.freeze_customer_phone, mobile);
        type(host, R.id.freeze_customer_title, "押金");
        type(host, R.id.freeze_customer_money, money);
        type(host, R.id.freeze_customer_message, "租车");
    }

    private static void scanOrder(FreezeActivity host, String name, String mobile, String money) {
        fillForm(host, name, mobile, money);
        host.findViewById(R.id.but_freeze_saoma).performClick();
        Intent scan = shadowOf(host).getNextStartedActivity();
        assertEquals(Capture2Activity.class.getName(), scan.getComponent().getClassName());
        // The customer's code comes back from the scanner under "codedContent", which places the
        // order.
        shadowOf(host).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "134567890123456789"));
        // Resetting after the success toast keeps it from matching the next scanOrder's wait.
        toast("冻结成功");
        ShadowToast.reset();
    }

    private static ListView showList(FreezeActivity host, int rows) {
        host.findViewById(R.id.tab_freeze_finish).performClick();
        // The list is found only after the tab switch, and the wait also needs the expected row
        // count, so an earlier load cannot pass.
        TestSupport.waitUntil(() -> host.findViewById(R.id.freeze_listview) != null
                && ((ListView) host.findViewById(R.id.freeze_listview)).getAdapter().getCount() == rows);
        return (ListView) host.findViewById(R.id.freeze_listview);
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // Joins name, phone and status with single spaces, e.g. "张三 13812345678 冻结成功".
        return ((TextView) row.findViewById(R.id.tv_freeze_lv_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_freeze_lv_phone)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_freeze_lv_status)).getText();
    }

    private FreezeDetailActivity detailOfOnlyOrder() {
        // Opens the detail screen straight from the first order's number, passed in
        // Constants.FREEZE_ORDER.
        FreezeDetailActivity detail = Robolectric.buildActivity(FreezeDetailActivity.class, new Intent()
                .putExtra(Constants.FREEZE_ORDER, merchant.freezeOrders.get(0).orderNo)).setup().get();
        // The state text stays empty until the detail reply has arrived.
        TestSupport.waitUntil(() -> !text(detail, R.id.iv_freeze_detail_state).isEmpty());
        return detail;
    }

    @Test
    public void scannedCodeOrderShowsInListInSearchByPhoneAndInDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gv_home);
        // The home grid must first show all 7 entries, and entry 5 opens the freeze form.
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == 7);
        grid.performItemClick(null, 5, 0);
        FreezeActivity host = open(main, FreezeActivity.class);

        scanOrder(host, "张三", "13812345678", "100");
        // After a successful order the form is cleared, and the ID card area is hidden again.
        assertEquals("", text(host, R.id.freeze_customer_phone));
        assertEquals(View.GONE, host.findViewById(R.id.rl_id_card).getVisibility());
        assertEquals("张三 13812345678 冻结成功", row(showList(host, 1), 0));

        host.findViewById(R.id.tv_freeze_search).performClick();
        FreezeSearchActivity search = open(host, FreezeSearchActivity.class);
        // Part of the phone number is enough to find the order.
        type(search, R.id.searchTextViews, "1381234");
        search.findViewById(R.id.search_sures).performClick();
        ListView found = (ListView) search.findViewById(R.id.freeze_search_lv);
        TestSupport.waitUntil(() -> found.getAdapter() != null);
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("张三 13812345678 冻结成功", row(found, 0));

        found.performItemClick(null, 0, 0);
        FreezeDetailActivity detail = open(search, FreezeDetailActivity.class);
        TestSupport.waitUntil(() -> !text(detail, R.id.iv_freeze_detail_state).isEmpty());
        assertEquals("张三", text(detail, R.id.iv_freeze_detail_name));
        assertEquals("110101199003071234", text(detail, R.id.iv_freeze_detail_zheng));
        // The typed "100" is shown with two decimals.
        assertEquals("100.00", text(detail, R.id.iv_freeze_detail_money));
        assertEquals("冻结成功", text(detail, R.id.iv_freeze_detail_state));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lt_freeze_detail).getVisibility());
    }

    @Test
    public void qrOrderShowsItsPayCode() {
        FreezeActivity host = host();
        fillForm(host, "李四", "13900001111", "50.5");
        host.findViewById(R.id.but_freeze_erweima).performClick();
        // peekNextStartedActivity leaves the launch queued, so `open` can still take it.
        TestSupport.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        FreezeQrCodeActivity qr = open(host, FreezeQrCodeActivity.class);
        String link = qr.getIntent().getStringExtra("pay_link");
        // The pay link ends in the new order's number.
        assertTrue(link, link.endsWith(merchant.freezeOrders.get(0).orderNo));
        // "50.5" as typed appears with two decimals.
        assertEquals("50.50", text(qr, R.id.tv_freeze_money));
        assertEquals(merchant.stores.get(0).store_name, text(qr, R.id.tv_freeze_mingcheng));
        assertTrue(((ImageView) qr.findViewById(R.id.iv_freeze_code)).getDrawable() instanceof BitmapDrawable);
        // Making the QR code sets the order's state on the server, so a fresh detail screen shows
        // it.
        assertEquals("生成二维码成功", text(detailOfOnlyOrder(), R.id.iv_freeze_detail_state));
    }

    @Test
    public void statusFilterNarrowsTheListAndPullToRefreshDropsGoneRows() throws Exception {
        FreezeActivity host = host();
        scanOrder(host, "王五", "13700002222", "10");
        fillForm(host, "赵六", "13600003333", "20");
        host.findViewById(R.id.but_freeze_erweima).performClick();
        // Takes the QR screen's launch out of the queue, so it is not left for a later `open`.
        TestSupport.waitUntil(() -> shadowOf(host).getNextStartedActivity() != null);
        ListView list = showList(host, 2);
        // Newest first: the QR order made second is row 0.
        assertEquals("赵六 13600003333 生成二维码成功", row(list, 0));

        host.findViewById(R.id.tv_freeze_screen).performClick();
        FreezeScreenActivity screen = open(host, FreezeScreenActivity.class);
        // Filtering by this status leaves only the scanned order.
        screen.findViewById(R.id.freeze_screen_dongjiezhong).performClick();
        screen.findViewById(R.id.freeze_screen_sure).performClick();
        assertTrue(screen.isFinishing());
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("王五 13700002222 冻结成功", row(list, 0));

        // Cancelled elsewhere: a pull to refresh gets an empty page and must drop the shown row.
        TestSupport.post("/api/freeze/order/cancel", "token", merchant.token, "order_no", merchant.freezeOrders.get(0).orderNo);
        View refresh = host.findViewById(R.id.freeze_refreshLayout);
        // CreditTest.drag performs the pull gesture on the refresh layout.
        CreditTest.drag(refresh, 100, 140, 400, 400);
        // The refresh is over once its loading dialog closes.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The page is now empty, so no row may remain on screen.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void cancelChangesTheStatus() {
        scanOrder(host(), "钱七", "13500004444", "80");
        FreezeDetailActivity detail = detailOfOnlyOrder();
        detail.findViewById(R.id.bt_freeze_chexiao).performClick();
        // The confirming dialog has no ID to look up, so its button is found by its label.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        FreezeBackoutActivity backout = open(detail, FreezeBackoutActivity.class);
        TestSupport.waitUntil(() -> text(backout, R.id.tv_freeze_result).equals("撤销成功"));
        backout.findViewById(R.id.bt_freeze_result).performClick();
        assertTrue(backout.isFinishing());
        // Closing the result screen sends the detail screen back to the server, which now reports
        // the cancel.
        TestSupport.waitUntil(() -> text(detail, R.id.iv_freeze_detail_state).equals("商户撤销成功"));
        // The server record's status after a cancel is "5".
        assertEquals("5", merchant.freezeOrders.get(0).status);
    }

    @Test
    public void unfreezingPartLeavesTheRestFrozenAndMoreThanFrozenIsRefused() {
        scanOrder(host(), "孙八", "13400005555", "100");
        FreezeDetailActivity detail = detailOfOnlyOrder();
        detail.findViewById(R.id.bt_freeze_jiedong).performClick();
        FreezeUnfreezeActivity unfreeze = open(detail, FreezeUnfreezeActivity.class);
        // The unfreeze screen states the amount still frozen.
        assertEquals("目前100.00元资金冻结中", text(unfreeze, R.id.tv_unfreeze_money));
        type(unfreeze, R.id.et_unfreeze_money, "30");
        unfreeze.findViewById(R.id.bt_unfreeze_money).performClick();
        FreezeSureActivity sure = open(unfreeze, FreezeSureActivity.class);
        TestSupport.waitUntil(() -> text(sure, R.id.tv_sure_result).equals("解冻成功"));
        // The message echoes the amount as typed, "30", not with two decimals.
        assertEquals("成功解冻30元", text(sure, R.id.tv_sure_money));
        sure.findViewById(R.id.bt_sure_sure).performClick();
        // 100.00 − 30 = 70.00 stays frozen, and the order keeps its frozen state.
        TestSupport.waitUntil(() -> text(detail, R.id.iv_freeze_detail_money).equals("70.00"));
        assertEquals("冻结成功", text(detail, R.id.iv_freeze_detail_state));

        detail.findViewById(R.id.bt_freeze_jiedong).performClick();
        FreezeUnfreezeActivity again = open(detail, FreezeUnfreezeActivity.class);
        assertEquals("目前70.00元资金冻结中", text(again, R.id.tv_unfreeze_money));
        // One cent over the 70.00 still frozen.
        type(again, R.id.et_unfreeze_money, "70.01");
        again.findViewById(R.id.bt_unfreeze_money).performClick();
        assertEquals("解冻资金范围不能超过冻结资金", ShadowToast.getTextOfLatestToast());
        // The screen refuses the amount itself, so no confirmation screen starts.
        assertNull(shadowOf(again).getNextStartedActivity());

        // The server holds the same bound when the amount reaches it.
        FreezeSureActivity refused = Robolectric.buildActivity(FreezeSureActivity.class, new Intent()
                .putExtra("jiedong_money", "70.01").putExtra("jiedong_digndan", merchant.freezeOrders.get(0).orderNo))
                .setup().get();
        TestSupport.waitUntil(() -> text(refused, R.id.tv_sure_result).equals("解冻失败"));
        assertEquals("解冻金额不能超过冻结金额70.00元", ShadowToast.getTextOfLatestToast());
        assertEquals("重新解冻", text(refused, R.id.bt_sure_sure));
        // The refused request left the frozen amount unchanged.
        assertEquals("70.00", merchant.freezeOrders.get(0).totalMoney);
    }

    @Test
    public void anEmptyFieldKeepsTheButtonsDisabledAndNoPhotoStopsTheOrder() {
        FreezeActivity host = host();
        View scan = host.findViewById(R.id.but_freeze_saoma);
        View qr = host.findViewById(R.id.but_freeze_erweima);
        assertFalse(scan.isEnabled() || qr.isEnabled());
        type(host, R.id.freeze_customer_name, "周九");
        type(host, R.id.freeze_customer_number, "110101199003071234");
        type(host, R.id.freeze_customer_phone, "13300006666");
        type(host, R.id.freeze_customer_title, "押金");
        type(host, R.id.freeze_customer_money, "10");
        // Five of six fields filled still keeps both buttons disabled.
        assertFalse(scan.isEnabled() || qr.isEnabled());
        type(host, R.id.freeze_customer_message, "备注");
        assertTrue(scan.isEnabled() && qr.isEnabled());
        // A phone made only of spaces counts as empty and disables both buttons again.
        type(host, R.id.freeze_customer_phone, "   ");
        assertFalse(scan.isEnabled() || qr.isEnabled());

        type(host, R.id.freeze_customer_phone, "13300006666");
        qr.performClick();
        // With every field filled but no ID photo, the QR button only shows this toast.
        assertEquals("请上传顾客身份正面照片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(host).getNextStartedActivity());
        // No order was created on the server.
        assertTrue(merchant.freezeOrders.isEmpty());
    }

    private static View withText(View v, String label) {
        // Depth-first search, returning the first TextView whose text equals label, or null.
        // contentEquals compares the text's characters whatever CharSequence type holds them.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void searchUnfreezeAndCancelOfflineReportFailureAndOfferRetry() {
        FreezeSearchActivity search = Robolectric.buildActivity(FreezeSearchActivity.class).setup().get();
        type(search, R.id.searchTextViews, "138");
        // The search fails inside TestSupport.offline, and its loading dialog must close.
        TestSupport.offline(() -> search.findViewById(R.id.search_sures).performClick());
        assertFalse(TestSupport.dialogShowing());

        Activity[] screen = new Activity[1];
        // An unfreeze that fails must close its dialog and show a visible retry button.
        TestSupport.offline(() -> screen[0] = Robolectric.buildActivity(FreezeSureActivity.class, new Intent()
                .putExtra("jiedong_money", "10").putExtra("jiedong_digndan", "DJ1")).setup().get());
        assertFalse(TestSupport.dialogShowing());
        assertEquals(View.VISIBLE, screen[0].findViewById(R.id.bt_sure_sure).getVisibility());
        assertEquals("重新解冻", text(screen[0], R.id.bt_sure_sure));

        // A cancel that fails likewise offers "重新撤销" on its result button.
        TestSupport.offline(() -> screen[0] = Robolectric.buildActivity(FreezeBackoutActivity.class, new Intent()
                .putExtra(Constants.HEXIAO_ORDER, "DJ1")).setup().get());
        assertFalse(TestSupport.dialogShowing());
        assertEquals(View.VISIBLE, screen[0].findViewById(R.id.bt_freeze_result).getVisibility());
        assertEquals("重新撤销", text(screen[0], R.id.bt_freeze_result));
    }

    @Test
    public void detailReplyArrivingAfterTheScreenClosedIsDropped() {
        scanOrder(host(), "吴十", "13200007777", "60");
        // The stand-in waits on this lock to answer, so the reply comes after the screen is gone.
        synchronized (merchant.freezeOrders) {
            // The detail screen is built and destroyed while the lock is held, so its reply can
            // only come after the screen is gone.
            Robolectric.buildActivity(FreezeDetailActivity.class, new Intent()
                    .putExtra(Constants.FREEZE_ORDER, merchant.freezeOrders.get(0).orderNo)).setup().destroy();
        }
        // The dialog from the dropped reply must not stay open.
        TestSupport.waitUntil(() -> !TestSupport.dialogShowing());
    }

    /**
     * The same photo steps as fillForm, without its checks and without waiting for the ID reading.
     */
    private static void takePhoto(FreezeActivity host) {
        host.findViewById(R.id.rl_shenfenzheng).performClick();
        Intent cameraIntent = shadowOf(host).getNextStartedActivity();
        ActivityController<FreezeCameraActivity> camera =
                Robolectric.buildActivity(FreezeCameraActivity.class, cameraIntent).setup();
        CameraSurfaceView preview = (CameraSurfaceView) camera.get().findViewById(R.id.cameraSurfaceView);
        preview.surfaceCreated(preview.getHolder());
        camera.get().findViewById(R.id.takePic).performClick();
        Intent photo = shadowOf(camera.get()).getResultIntent();
        camera.destroy();
        shadowOf(host).receiveResult(cameraIntent, 555, photo);
    }

    @Test
    public void aRefusedPhotoUploadShowsWhyAndClosesItsDialog() {
        // An unknown token saved before the form opens makes the photo upload fail.
        MyApplication.sp.edit().putString(Constants.TOKEN, "bad").commit();
        FreezeActivity host = host();
        takePhoto(host);
        toast("请先登录");
        assertFalse(TestSupport.dialogShowing());
        // The photo area stays visible, so another photo can be taken.
        assertEquals(View.VISIBLE, host.findViewById(R.id.rl_shenfenzheng).getVisibility());
    }

    @Test
    public void leavingTheFormBeforeTheIdReadingOrTheOrderReplyArrivesCrashesNothing() throws Exception {
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Catches an exception thrown on any thread, because a late reply could fail off the main
        // thread. The previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // HttpUtil.getInstance locks its class: holding that lock keeps the ID reading back until the form is gone.
            ActivityController<FreezeActivity> reading = Robolectric.buildActivity(FreezeActivity.class).setup();
            synchronized (HttpUtil.class) {
                takePhoto(reading.get());
                // The ID card area shows once the photo is in, while the reading itself is still
                // held back.
                TestSupport.waitUntil(() -> reading.get().findViewById(R.id.rl_id_card).getVisibility() == View.VISIBLE);
                reading.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The reply either crashes its thread or is posted to the main thread.
            long end = System.currentTimeMillis() + 15000;
            // Stops as soon as a crash is caught or work is queued on the main looper, giving up
            // after 15 seconds.
            while (crash[0] == null && shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertNull(crash[0]);

            // The stand-in adds an order under the merchant's order list: holding it keeps the reply back.
            ActivityController<FreezeActivity> sending = Robolectric.buildActivity(FreezeActivity.class).setup();
            // The form is filled before the lock is taken, because filling it needs the photo
            // reply.
            fillForm(sending.get(), "吴十", "13200007777", "30");
            synchronized (merchant.freezeOrders) {
                sending.get().findViewById(R.id.but_freeze_erweima).performClick();
                sending.pause().stop().destroy();
            }
            TestSupport.waitUntil(() -> !TestSupport.dialogShowing());
            assertNull(crash[0]);
            // The QR click made exactly one order, even though its screen was destroyed first.
            assertEquals(1, merchant.freezeOrders.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aListLeftWhileLoadingNeitherCrashesNorAnswersTheNextListsFilter() {
        ActivityController<FreezeActivity> left = Robolectric.buildActivity(FreezeActivity.class).setup();
        // The stand-in lists orders under the merchant's order list: holding it keeps the reply back.
        synchronized (merchant.freezeOrders) {
            // The list request starts, and the screen is destroyed before the reply can come.
            left.get().findViewById(R.id.tab_freeze_finish).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            left.pause().stop().destroy();
        }
        TestSupport.waitUntil(() -> !TestSupport.dialogShowing());

        FreezeActivity host = host();
        // The new screen's list loads empty.
        showList(host, 0);
        host.findViewById(R.id.tv_freeze_screen).performClick();
        FreezeScreenActivity screen = open(host, FreezeScreenActivity.class);
        // The filter request from the new screen must finish and close its dialog, unaffected by
        // the destroyed screen's late reply.
        screen.findViewById(R.id.freeze_screen_dongjiezhong).performClick();
        screen.findViewById(R.id.freeze_screen_sure).performClick();
        TestSupport.waitUntil(() -> !TestSupport.dialogShowing());
    }

    @Test
    public void aFailedRefreshEndsThePullSoTheNextPullLoadsAgain() {
        FreezeActivity host = host();
        scanOrder(host, "郑十一", "13100008888", "40");
        ListView list = showList(host, 1);
        View refresh = host.findViewById(R.id.freeze_refreshLayout);
        // The pull fails inside TestSupport.offline. The list is then empty and the dialog closed.
        TestSupport.offline(() -> CreditTest.drag(refresh, 100, 140, 400, 400));
        assertFalse(TestSupport.dialogShowing());
        assertEquals(0, list.getAdapter().getCount());
        // A second pull must start a new load, which brings back the one order.
        CreditTest.drag(refresh, 100, 140, 400, 400);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
    }
}
