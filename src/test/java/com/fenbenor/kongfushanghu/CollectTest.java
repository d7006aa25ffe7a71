/*
 * Drives the collection flows end to end under Robolectric against a stub server, with a logged-in
 * merchant for each test. Each flow starts by typing an amount on the 收款 tab's keypad, then scans
 * a payment code, shows a QR code for a chosen channel, or collects without a card. Each test
 * checks the screen, toast or spoken text the app produces, and the order the stub server
 * recorded, which it reads through lastOrder. Helpers find keypad keys by tag, read texts, fire
 * the speech engine's init and decode QR images. decodeQr is package-visible so the credit tests
 * reuse it. The offline cases check that the loading dialog ends up closed.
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
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.activity.ChoicePassagewayActivity;
import com.fenbenor.kongfushanghu.activity.MainActivity;
import com.fenbenor.kongfushanghu.activity.MyCodeActivity;
import com.fenbenor.kongfushanghu.activity.NocardCollectionActivity;
import com.fenbenor.kongfushanghu.activity.SuccessActivity;
import com.fenbenor.kongfushanghu.activity.WebView2Activity;
import com.fenbenor.kongfushanghu.zxings.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.wevey.selector.dialog.TongDao2Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import stub.server.Merchant;
import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    /**
     * The merchant the stub server logged in as for this test. Its orders and stores are read to
     * check what each flow created.
     */
    private Merchant merchant;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts with a running server and a logged-in
        // merchant whose order list lastOrder reads.
        StubServer.start();
        merchant = TestSupport.loggedIn();
    }

    /** The 收款 tab of the main screen, with the keys pressed on its keypad. */
    private static MainActivity receivables(String... keys) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_receivables).performClick();
        // Idles the main looper so work posted by the tab click runs before the keypad keys are
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        press(main, keys);
        return main;
    }

    private static void press(Activity main, String... keys) {
        View content = main.findViewById(R.id.main_content);
        for (String key : keys) {
            // Each key is the view tagged with its label, so "删除" is the delete key. An unknown
            // label finds null and the click throws a NullPointerException.
            content.findViewWithTag(key).performClick();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Merchant.Order lastOrder(Merchant m) {
        // Orders are appended, so the last one is the newest. Returns null when the merchant has
        // none, which the refusal tests assert.
        return m.orders.isEmpty() ? null : m.orders.get(m.orders.size() - 1);
    }

    private static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Robolectric's speech engine never reports initialisation by itself. Firing onInit with
        // SUCCESS here lets any speech the app starts from its init listener run before the last
        // spoken text is read.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return shadowOf(tts).getLastSpokenText();
    }

    /** The text of the QR code an image shows (drawn whole, so read as a pure barcode). */
    static String decodeQr(ImageView image) throws Exception {
        // Assumes the image holds a BitmapDrawable. The pixels are copied row by row, with a
        // stride of w, into one array for ZXing's luminance source.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // PURE_BARCODE tells the reader the image is the bare code, so it does not search a photo
        // for it. decode throws when no code is found, and the channel-switch test relies on that
        // while it waits.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void typedAmountAndScannedCodeMakePaidOrderSuccessScreenAndAnnouncement() {
        // Traces as 1, 12, 12., 12.5, 12.59. Delete then gives 12.5, 0 gives 12.50, and the 7 is
        // dropped because two decimals are already typed, leaving 12.50.
        MainActivity main = receivables("1", "2", ".", "5", "9", "删除", "0", "7");
        assertEquals("12.50", text(main, R.id.tv_show));
        main.findViewById(R.id.but_rece_saoyisao).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // The scan result comes back in the codedContent extra, the way the capture screen returns
        // it.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "286512345678901234"));
        // As soon as the result arrives, the keypad resets to 0.00 and the saved amount is
        // cleared, without waiting for the server's answer.
        assertEquals("0.00", text(main, R.id.tv_show));
        assertEquals("", MyApplication.sp.getString("amount", ""));
        // Uses peek rather than get, so the started success screen stays queued for the check
        // further down.
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        Merchant.Order order = lastOrder(merchant);
        // The stub server recorded this code as an alipay payment with pay_status 1, for the
        // merchant's first store and with merchant_id 0.
        assertEquals(1, order.pay_status);
        assertEquals("12.50", order.total_amount);
        assertEquals("alipay", order.type_source);
        assertEquals(0, order.merchant_id);
        assertEquals(merchant.stores.get(0).store_id, order.store_id);
        assertEquals("成功收款12.50元", spoken());

        Intent success = shadowOf(main).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success screen is built from the very intent the main screen started, so the amount
        // it shows comes from that intent.
        SuccessActivity screen = Robolectric.buildActivity(SuccessActivity.class, success).setup().get();
        assertEquals("12.50元", text(screen, R.id.tv_success_money));
    }

    @Test
    public void zeroAmountOrTrailingPointIsRefusedBeforeScanning() {
        // An empty amount, 0.0, a lone point shown as 0., and 8. are each refused. Both the scan
        // button and the ll_recr_saoma area apply the zero check.
        MainActivity main = receivables();
        main.findViewById(R.id.but_rece_saoyisao).performClick();
        assertEquals("交易的金额要大于零", ShadowToast.getTextOfLatestToast());
        press(main, "0", ".", "0");
        main.findViewById(R.id.ll_recr_saoma).performClick();
        assertEquals("交易的金额要大于零", ShadowToast.getTextOfLatestToast());
        // Three deletes empty 0.0 again. A point typed on empty input then shows as 0., which
        // still counts as zero.
        press(main, "删除", "删除", "删除", ".");
        assertEquals("0.", text(main, R.id.tv_show));
        main.findViewById(R.id.but_rece_saoyisao).performClick();
        assertEquals("交易的金额要大于零", ShadowToast.getTextOfLatestToast());
        // Two deletes empty 0. again. 8. is nonzero but ends in a point, so the format check
        // refuses it rather than the zero check.
        press(main, "删除", "删除", "8", ".");
        main.findViewById(R.id.but_rece_saoyisao).performClick();
        assertEquals("金额的格式不对", ShadowToast.getTextOfLatestToast());
        // None of the refused presses started the scan screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void codeOfNoKnownWalletIsRefusedWithServerMessageAndNoOrder() {
        // Uses a code for which the stub server finds no wallet. Its message is shown as a toast,
        // and no order or success screen follows.
        MainActivity main = receivables("3");
        main.findViewById(R.id.but_rece_saoyisao).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "991234567890123456"));
        // The server's answer arrives asynchronously, so the test waits for a toast before
        // comparing it.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("付款码无效，请重新扫描", ShadowToast.getTextOfLatestToast());
        assertNull(lastOrder(merchant));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void qrScreenShowsStoreAndCodeOfPayLinkForChosenChannel() throws Exception {
        // 8.8 is kept in its typed form through to the order and the code screen. This path does
        // not pad it to two decimals.
        MainActivity main = receivables("8", ".", "8");
        main.findViewById(R.id.but_rece_code).performClick();
        ChoicePassagewayActivity choice = Robolectric.buildActivity(ChoicePassagewayActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) choice.findViewById(R.id.listview);
        // The channel list gets its adapter once the server has answered, so the test waits for it
        // before clicking.
        TestSupport.waitUntil(() -> list.getAdapter() != null);

        choice.findViewById(R.id.but_pass_code).performClick();
        assertEquals("请先选择通道", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choice).getNextStartedActivity());

        // Position 1 is the weixin channel in the server's list, as the order's type_source below
        // confirms.
        list.performItemClick(null, 1, 1);
        choice.findViewById(R.id.but_pass_code).performClick();
        MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup().get();
        ImageView image = (ImageView) code.findViewById(R.id.iv_code_tupian);
        TestSupport.waitUntil(() -> image.getDrawable() != null);

        Merchant.Order order = lastOrder(merchant);
        assertEquals("weixin", order.type_source);
        // pay_status is 2 here, unlike the 1 of the scanned order, which was already paid.
        assertEquals(2, order.pay_status);
        assertEquals("8.8", order.total_amount);
        // The QR code holds a pay link ending in this order's out_trade_no, which ties the image
        // to the newest order.
        assertTrue(decodeQr(image).endsWith("?out_trade_no=" + order.out_trade_no));
        assertEquals(merchant.stores.get(0).store_name, text(code, R.id.tv_code_dianming));
        assertEquals("8.8", text(code, R.id.tv_code_money));
        assertEquals("微信支付", text(code, R.id.tv_tongdao));
        assertEquals("请使用微信扫描屏幕二维码付款8.8元", spoken());
    }

    @Test
    public void codeWithoutAmountSwitchesChannelInDialog() throws Exception {
        // The screen is started straight from an intent with channel extras and no amount. The
        // amount row is therefore hidden and the order's total_amount is empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCodeActivity.class)
                .putExtra("passageway_souree", "weixin").putExtra("passageway_type", "2000")
                .putExtra("passageway_name", "微信支付").putExtra("code_name", "微信");
        MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class, intent).setup().get();
        ImageView image = (ImageView) code.findViewById(R.id.iv_code_tupian);
        TestSupport.waitUntil(() -> image.getDrawable() != null);
        assertEquals(View.GONE, code.findViewById(R.id.ll_money).getVisibility());
        // Keeps the first order number so the wait below can tell when the channel switch has
        // created a new order.
        String first = lastOrder(merchant).out_trade_no;

        code.findViewById(R.id.ll_code_tongdao).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TongDao2Dialog);
        ArrayList<View> rows = new ArrayList<>();
        // Dialog rows are found by their visible text in the dialog's view tree, and the first
        // match is clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(rows, "银联云闪付", View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        TestSupport.waitUntil(() -> !lastOrder(merchant).out_trade_no.equals(first));
        Merchant.Order order = lastOrder(merchant);
        assertEquals("unionpay", order.type_source);
        assertEquals("", order.total_amount);
        // The image can still show the previous code for a while. A decode failure counts as not
        // yet, so the wait keeps polling until the new order's link appears.
        TestSupport.waitUntil(() -> {
            try {
                return decodeQr(image).endsWith("?out_trade_no=" + order.out_trade_no);
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("银联云闪付", text(code, R.id.tv_tongdao));
    }

    @Test
    public void cardFreeCollectionRefusesEmptyNameAndAmountOutsideTypeThenOpensPayPage() {
        // 50 lies outside the default collection type's range but inside row 1's range. The first
        // confirm is therefore refused on amount and the second goes through.
        MainActivity main = receivables("5", "0");
        main.findViewById(R.id.but_rece_wuka).performClick();
        NocardCollectionActivity nocard = Robolectric.buildActivity(NocardCollectionActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("50元", text(nocard, R.id.tv_nocard_money));
        ListView list = (ListView) nocard.findViewById(R.id.nocard_listview);
        TestSupport.waitUntil(() -> list.getAdapter() != null);

        nocard.findViewById(R.id.but_nocard_queding).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) nocard.findViewById(R.id.ed_nocard_name)).setText("张三");
        ((EditText) nocard.findViewById(R.id.ed_nocard_bank)).setText("6222020200112233445");
        ((EditText) nocard.findViewById(R.id.ed_nocard_shenfen)).setText("33010619900101123X");
        // Clears earlier toasts so the wait below only sees the toast from this confirm, not the
        // earlier name toast.
        ShadowToast.reset();
        nocard.findViewById(R.id.but_nocard_queding).performClick();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该类型的收款金额为100~5000元", ShadowToast.getTextOfLatestToast());
        // The amount refusal opens no pay page.
        assertNull(shadowOf(nocard).getNextStartedActivity());

        list.performItemClick(null, 1, 1);
        nocard.findViewById(R.id.but_nocard_queding).performClick();
        TestSupport.waitUntil(() -> shadowOf(nocard).peekNextStartedActivity() != null);
        Merchant.Order order = lastOrder(merchant);
        assertEquals(2, order.pay_status);
        assertEquals("50", order.total_amount);
        Intent page = shadowOf(nocard).getNextStartedActivity();
        assertEquals(WebView2Activity.class.getName(), page.getComponent().getClassName());
        // The pay page loads the link into its WebView, and Robolectric's shadow records the last
        // URL loaded.
        WebView2Activity web = Robolectric.buildActivity(WebView2Activity.class, page).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url.endsWith("?out_trade_no=" + order.out_trade_no));
    }

    @Test
    public void channelsCodeAndChannelPickerOfflineCloseTheLoadingDialogAndSaySo() {
        // TestSupport.offline runs its block with the network down. After each block the screen
        // must have closed its loading dialog: the channel list, the code screen, and then its
        // channel picker.
        TestSupport.offline(() -> Robolectric.buildActivity(ChoicePassagewayActivity.class).setup());
        assertFalse(TestSupport.dialogShowing());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCodeActivity.class)
                .putExtra("passageway_souree", "weixin").putExtra("passageway_type", "2000")
                .putExtra("passageway_name", "微信支付").putExtra("code_name", "微信");
        // A one-element array lets the lambda hand the built activity out, since a lambda cannot
        // assign a local variable.
        MyCodeActivity[] code = new MyCodeActivity[1];
        TestSupport.offline(() -> code[0] = Robolectric.buildActivity(MyCodeActivity.class, intent).setup().get());
        assertFalse(TestSupport.dialogShowing());
        TestSupport.offline(() -> code[0].findViewById(R.id.ll_code_tongdao).performClick());
        assertFalse(TestSupport.dialogShowing());
    }

    @Test
    public void collectionThatCannotReachTheServerClosesTheDialog() {
        // A scan whose order request cannot reach the server must still close the dialog that the
        // collection opened.
        MainActivity main = receivables("3");
        main.findViewById(R.id.but_rece_saoyisao).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        TestSupport.offline(() -> shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("codedContent", "286512345678901234")));
        assertFalse(TestSupport.dialogShowing());
    }
}
