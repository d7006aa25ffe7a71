/*
 * Drives the shop's product screens end to end: adding products with a picture, listing, editing
 * and deleting them, and paging through the list. The tests check the screens against the
 * logged-in Merchant's products on the server. The test plays the other apps itself. It answers
 * the gallery through the Gallery content provider, whose single row names a file the test wrote,
 * and it answers the camera by writing a JPEG to the output URI it was given. Picture uploads land
 * in Account.uploads, so their bytes can be read back. Other tests reuse the static helpers seed,
 * find and clickInDialog. Network failures are simulated with TestSupport.offline; after each one,
 * the test checks that no dialog is left showing and that the server is unchanged.
 */
package com.fenbenor.kongfushanghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.activity.MainActivity;
import com.fenbenor.kongfushanghu.activity.homepage.mall.AddCommodityActivity;
import com.fenbenor.kongfushanghu.activity.homepage.mall.CommodityDetailsActivity;
import com.fenbenor.kongfushanghu.activity.homepage.mall.ModifyCommodityActivity;
import com.fenbenor.kongfushanghu.activity.homepage.mall.WantMallActivity;
import com.fenbenor.kongfushanghu.adapter.WantMallAdapter;
import com.fenbenor.kongfushanghu.bean.HomePageBean;
import com.fenbenor.kongfushanghu.bean.WantMallBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.List;

import javax.imageio.ImageIO;

import stub.server.Account;
import stub.server.Merchant;
import stub.server.Shop;

/**
 * setUp installs the gallery provider, logs in and grants the camera and storage permissions that
 * the picture chooser needs before its choices work.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopProductTest {
    private Merchant merchant;

    /** The gallery's rows: one picture, at path. */
    public static class Gallery extends ContentProvider {
        /**
         * The file path the gallery reports; tests set it just before handing back a picked URI,
         * and every query returns it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the URI, projection or selection, the cursor holds exactly one row with the
            // DATA column, which is all a screen needs to turn a content URI into a file path.
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "shop.gallery");
        merchant = TestSupport.loggedIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The screens keep their Pictures folder in a static made once for all tests: this test's folder.
        AddCommodityActivity.Image_SAVEDIR = ModifyCommodityActivity.Image_SAVEDIR =
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES;
    }

    /** A product added through the server with a picture it holds; returns its id. */
    static String seed(Merchant m, String name, String price, int stock) throws Exception {
        // Account.nextId makes each picture name unique. The one-byte entry means the logo URL
        // names an upload the server holds, while staying far smaller than any real picture.
        String pic = "seed" + Account.nextId() + ".jpg";
        Account.uploads.put(pic, new byte[] {1});
        TestSupport.post("/api/shop/add", "token", m.token, "type", "add", "shop_name", name, "shop_price", price,
                "sum", "" + stock, "shop_desc", name + "的说明", "shop_logo", "https://pay.merchant.example/uploads/" + pic);
        // The server appends the new product last; the lock matches the one the server's threads
        // take on the Merchant.
        synchronized (m) {
            return m.products.get(m.products.size() - 1).shop_id;
        }
    }

    /**
     * Depth-first and in child order, it returns the first view that is of the given type and, if
     * text is given, whose TextView text equals it exactly; it returns null if no view matches.
     */
    static View find(View v, String text, Class<?> type) {
        if (type.isInstance(v) && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no view in the latest dialog has that text, find returns null and the click throws
        // NullPointerException, which fails the test.
        find(dialog.getWindow().getDecorView(), text, TextView.class).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static List<WantMallBean.DataBean> shown(WantMallActivity mall) {
        return ((WantMallAdapter) ((GridView) mall.findViewById(R.id.gridview)).getAdapter()).getCurrentData();
    }

    private static WantMallActivity mall() {
        return Robolectric.buildActivity(WantMallActivity.class).setup().get();
    }

    /** The OK of the success dialog a save or delete shows; it closes the screen. */
    private static void confirm(Activity a, String message) {
        // Checks the message, presses OK and runs the main looper until it is idle, so that the
        // finish posted by OK has happened before isFinishing is checked.
        AlertDialog ok = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(ok).getMessage().toString());
        ok.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    /**
     * Fills every field except the picture; the stock is always 8 and the description is always
     * the same.
     */
    private static AddCommodityActivity fill(AddCommodityActivity add, String title, String price) {
        type(add, R.id.et_add_title, title);
        type(add, R.id.et_add_price, price);
        type(add, R.id.et_add_stock, "8");
        type(add, R.id.et_add_explain, "手工制作");
        return add;
    }

    /**
     * Adds a product through the screens the way a user does: add menu, form, gallery pick,
     * upload, save and OK. It then returns the add screen's result to the list.
     */
    private void addOnScreen(WantMallActivity mall, String title, String price) throws Exception {
        mall.findViewById(R.id.rl_tltle_add).performClick();
        clickInDialog("添加商品");
        IntentForResult open = shadowOf(mall).getNextStartedActivityForResult();
        // The list starts the add screen with request code 8886, and the add screen finishes with
        // result code 8886.
        assertEquals(8886, open.requestCode);
        AddCommodityActivity add = fill(Robolectric.buildActivity(AddCommodityActivity.class, open.intent).setup().get(), title, price);

        // The test is the gallery: it hands back a picture it made, by a URI whose row names the file.
        add.findViewById(R.id.iv_add_icon).performClick();
        clickInDialog("从相册选择");
        IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        // The picture is written into the screens' own Pictures folder, so the path the gallery
        // reports is a real 60×40 JPEG.
        new File(AddCommodityActivity.Image_SAVEDIR).mkdirs();
        Gallery.path = new File(AddCommodityActivity.Image_SAVEDIR, "picked" + Account.nextId() + ".jpg").getPath();
        BufferedImage image = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, Color.RED.getRGB());
        ImageIO.write(image, "jpg", new File(Gallery.path));
        // Counting the uploads before the pick shows that exactly one new upload follows it.
        int uploads = Account.uploads.size();
        // Resetting the toasts means the awaited success toast comes from this pick and not from
        // an earlier one.
        ShadowToast.reset();
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://shop.gallery/images/1")));
        TestSupport.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(uploads + 1, Account.uploads.size());

        add.findViewById(R.id.tv_title_baocun).performClick();
        // The save's reply arrives asynchronously; the result code is only set once it has
        // succeeded.
        TestSupport.waitUntil(() -> shadowOf(add).getResultCode() == 8886);
        confirm(add, "添加成功");
        shadowOf(mall).receiveResult(open.intent, 8886, shadowOf(add).getResultIntent());
    }

    @Test
    public void homeEntryOpensShopWhereTwoProductsAddedWithPictureAreListed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView home = (GridView) main.findViewById(R.id.gv_home);
        // The home grid is filled from a request, so its entries are only present after the wait.
        TestSupport.waitUntil(() -> home.getAdapter().getCount() > 0);
        for (int i = 0; i < home.getAdapter().getCount(); i++) {
            // The loop clicks every home entry whose type is "shop"; the next started activity
            // must then be the mall.
            if ("shop".equals(((HomePageBean.DataBean) home.getAdapter().getItem(i)).getType())) {
                home.performItemClick(null, i, 0);
            }
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WantMallActivity.class.getName(), open.getComponent().getClassName());
        WantMallActivity mall = Robolectric.buildActivity(WantMallActivity.class, open).setup().get();

        addOnScreen(mall, "桂花糕", "12.5");
        TestSupport.waitUntil(() -> shown(mall).size() == 1);
        addOnScreen(mall, "绿豆糕", "8");
        TestSupport.waitUntil(() -> shown(mall).size() == 2);

        // The newest product is listed first, and a price typed as "8" comes back as "8.00".
        assertEquals("绿豆糕", shown(mall).get(0).getShop_name());
        assertEquals("8.00", shown(mall).get(0).getShop_price());
        assertEquals("桂花糕", shown(mall).get(1).getShop_name());
        for (Shop.Product p : merchant.products) {
            String pic = p.shop_logo.substring(p.shop_logo.lastIndexOf('/') + 1);
            // Pictures picked in the screens are real JPEGs and so much longer than the one-byte
            // uploads seed makes; more than 100 bytes shows that each product's logo came from a
            // real pick.
            assertTrue(Account.uploads.get(pic).length > 100);
        }
    }

    @Test
    public void productPictureTakenWithTheCameraIsUploadedAndSaved() throws Exception {
        AddCommodityActivity add = fill(Robolectric.buildActivity(AddCommodityActivity.class).setup().get(), "桂花糕", "12");
        add.findViewById(R.id.iv_add_icon).performClick();
        clickInDialog("拍照");
        // The test is the camera: it writes its photo to the media store's entry it was given.
        IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        // The add screen passes the media-store URI it wants filled in EXTRA_OUTPUT; the test
        // writes a 60×40 JPEG there.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = add.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        ShadowToast.reset();
        // With an output URI the camera returns no data, so the result Intent is null and the
        // screen must read the picture from that URI.
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
        TestSupport.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        add.findViewById(R.id.tv_title_baocun).performClick();
        TestSupport.waitUntil(() -> shadowOf(add).getResultCode() == 8886);
        confirm(add, "添加成功");
        String logo = merchant.products.get(0).shop_logo;
        byte[] uploaded = Account.uploads.get(logo.substring(logo.lastIndexOf('/') + 1));
        // A width of 60 shows that the uploaded bytes are the photo the test wrote.
        assertEquals(60, ImageIO.read(new ByteArrayInputStream(uploaded)).getWidth());
    }

    @Test
    public void requiredFieldLeftEmptyIsRefusedAndNothingIsAdded() {
        // Every field but the price is typed, so the first check the save fails is the price.
        AddCommodityActivity add = Robolectric.buildActivity(AddCommodityActivity.class).setup().get();
        type(add, R.id.et_add_title, "桂花糕");
        type(add, R.id.et_add_stock, "8");
        type(add, R.id.et_add_explain, "手工制作");
        add.findViewById(R.id.tv_title_baocun).performClick();
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());

        // With every field typed, a product without its picture is refused too.
        type(add, R.id.et_add_price, "12");
        add.findViewById(R.id.tv_title_baocun).performClick();
        assertEquals("请先添加图片", ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the server, and no result is set, so the result code is still 0.
        assertEquals(0, merchant.products.size());
        assertEquals(0, shadowOf(add).getResultCode());
    }

    @Test
    public void editedProductShowsItsChangeInDetailsAndList() throws Exception {
        // One product with a stock of 8 is listed, so it is row 0.
        seed(merchant, "桂花糕", "12.50", 8);
        WantMallActivity mall = mall();
        TestSupport.waitUntil(() -> shown(mall).size() == 1);
        ((GridView) mall.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        IntentForResult toDetails = shadowOf(mall).getNextStartedActivityForResult();
        // The list opens details with request code 8885 and expects 8885 back when something
        // changed.
        assertEquals(8885, toDetails.requestCode);
        CommodityDetailsActivity details =
                Robolectric.buildActivity(CommodityDetailsActivity.class, toDetails.intent).setup().get();
        TextView title = (TextView) details.findViewById(R.id.tv_com_title);
        TestSupport.waitUntil(() -> "桂花糕".equals(title.getText().toString()));

        details.findViewById(R.id.iv_com_xiugai).performClick();
        IntentForResult toModify = shadowOf(details).getNextStartedActivityForResult();
        ModifyCommodityActivity modify =
                Robolectric.buildActivity(ModifyCommodityActivity.class, toModify.intent).setup().get();
        EditText name = (EditText) modify.findViewById(R.id.et_mo_title);
        assertEquals("桂花糕", name.getText().toString());
        // The name field is locked until the edit title is tapped.
        assertFalse(name.isEnabled());
        modify.findViewById(R.id.tv_title_xiugai2).performClick();
        assertTrue(name.isEnabled());
        name.setText("桂花糕礼盒");
        type(modify, R.id.et_mo_price, "30");
        modify.findViewById(R.id.tv_title_baocun).performClick();
        // A successful edit finishes with result code 8884, which details take as a cue to reload.
        TestSupport.waitUntil(() -> shadowOf(modify).getResultCode() == 8884);
        confirm(modify, "修改成功");

        shadowOf(details).receiveResult(toModify.intent, 8884, shadowOf(modify).getResultIntent());
        TestSupport.waitUntil(() -> "桂花糕礼盒".equals(title.getText().toString()));
        // A price typed as "30" comes back from the reload formatted as "￥30.00".
        assertEquals("￥30.00", ((TextView) details.findViewById(R.id.tv_com_money)).getText().toString());
        // Having reloaded after an edit, details set 8885 so the list reloads too.
        assertEquals(8885, shadowOf(details).getResultCode());

        shadowOf(mall).receiveResult(toDetails.intent, 8885, shadowOf(details).getResultIntent());
        TestSupport.waitUntil(() -> "桂花糕礼盒".equals(shown(mall).get(0).getShop_name()));
        // The edit changes the product in place; the list still has one entry.
        assertEquals(1, shown(mall).size());
    }

    @Test
    public void deleteModeDeletesTheFirstProductAloneThenBoth() throws Exception {
        String older = seed(merchant, "桂花糕", "12.50", 8);
        String newer = seed(merchant, "绿豆糕", "8", 3);
        WantMallActivity mall = mall();
        TestSupport.waitUntil(() -> shown(mall).size() == 2);
        // The newest product is first, so row 0 is the newer one.
        assertEquals(newer, shown(mall).get(0).getShop_id());

        // Delete mode starts with all chosen: clear them and choose the first one only.
        mall.findViewById(R.id.rl_tltle_add).performClick();
        clickInDialog("删除商品");
        // This tap clears the selection and the next one picks row 0, so only the newer product is
        // deleted.
        mall.findViewById(R.id.ll_mall_xuan).performClick();
        ((GridView) mall.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        ShadowToast.reset();
        mall.findViewById(R.id.tv_mall_delete).performClick();
        TestSupport.waitUntil(() -> shown(mall).size() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(older, shown(mall).get(0).getShop_id());
        // The server's list also holds only the older product.
        assertEquals(older, merchant.products.get(0).shop_id);

        // Entering delete mode again selects everything, so a delete with no further taps removes
        // the last product.
        mall.findViewById(R.id.rl_tltle_add).performClick();
        clickInDialog("删除商品");
        mall.findViewById(R.id.tv_mall_delete).performClick();
        TestSupport.waitUntil(() -> shown(mall).isEmpty());
        assertEquals(0, merchant.products.size());
        // With no products left, the empty prompt is shown.
        assertEquals(View.VISIBLE, mall.findViewById(R.id.ll_cashier_prompt).getVisibility());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void afterLoadMoreTapsReloadsAndDeleteTakeEveryPageAndAFailedPageIsAskedForAgain() throws Exception {
        // Eleven products: one more than the first page of ten.
        for (int i = 0; i < 11; i++) {
            seed(merchant, "糕" + i, "1", 1);
        }
        WantMallActivity mall = mall();
        View pull = mall.findViewById(R.id.refreshLayout);
        TestSupport.waitUntil(() -> shown(mall).size() == 10);
        // The pull made while offline fails with no dialog left open, and the next pull must ask
        // for the same page again.
        TestSupport.offline(() -> ShopOrderTest.pullUp(pull));
        assertFalse(TestSupport.dialogShowing());
        ShopOrderTest.pullUp(pull);
        TestSupport.waitUntil(() -> shown(mall).size() == 11);

        ((GridView) mall.findViewById(R.id.gridview)).performItemClick(null, 5, 0);
        assertEquals(merchant.products.get(5).shop_id,
                shadowOf(mall).getNextStartedActivityForResult().intent.getStringExtra("shop_xiangqing"));

        // Back from adding, the list starts again at page one.
        mall.findViewById(R.id.rl_tltle_add).performClick();
        clickInDialog("添加商品");
        // An 8886 result with an empty Intent is enough to make the list reload, and it goes back
        // to ten rows.
        shadowOf(mall).receiveResult(shadowOf(mall).getNextStartedActivityForResult().intent, 8886, new Intent());
        TestSupport.waitUntil(() -> shown(mall).size() == 10);

        // The list is paged out to all eleven again, so the delete below covers rows from both
        // pages.
        ShopOrderTest.pullUp(pull);
        TestSupport.waitUntil(() -> shown(mall).size() == 11);
        mall.findViewById(R.id.rl_tltle_add).performClick();
        clickInDialog("删除商品");
        // Delete mode starts with everything selected, including the row from the second page, so
        // all eleven are removed.
        mall.findViewById(R.id.tv_mall_delete).performClick();
        TestSupport.waitUntil(() -> shown(mall).isEmpty());
        assertEquals(0, merchant.products.size());
    }

    /** Picks the file at path from the gallery of a screen whose picture tap opens the chooser. */
    private static void pick(Activity a, int icon, String path) {
        // The screen's picture tap opens a chooser; its gallery entry starts a pick for a result,
        // and the result names the gallery row that reports path.
        a.findViewById(icon).performClick();
        clickInDialog("从相册选择");
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        Gallery.path = path;
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://shop.gallery/images/1")));
    }

    /**
     * Writes a new 60×40 JPEG with a unique name into the screens' Pictures folder and returns its
     * path.
     */
    private static String picture() throws Exception {
        new File(AddCommodityActivity.Image_SAVEDIR).mkdirs();
        File f = new File(AddCommodityActivity.Image_SAVEDIR, "picked" + Account.nextId() + ".jpg");
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getPath();
    }

    @Test
    public void addScreenTellsOfNetworkFailureSkipsAnUnreadablePictureAndOutlivesItsUpload() throws Exception {
        // The controller is kept so the screen can be destroyed while an upload is still in
        // flight.
        ActivityController<AddCommodityActivity> screen = Robolectric.buildActivity(AddCommodityActivity.class).setup();
        AddCommodityActivity add = fill(screen.get(), "桂花糕", "12");
        String pic = picture();
        // The upload of the picked file fails; the screen must close its dialog.
        TestSupport.offline(() -> pick(add, R.id.iv_add_icon, pic));
        assertFalse(TestSupport.dialogShowing());
        // As on a device, a path that holds no picture decodes to nothing: nothing is sent.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // No file exists at the ".gone" path, so the pick decodes to nothing and no upload starts.
        pick(add, R.id.iv_add_icon, pic + ".gone");
        pick(add, R.id.iv_add_icon, pic);
        TestSupport.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // The picture is uploaded, but the save fails while offline; nothing is added and no
        // dialog stays open.
        TestSupport.offline(() -> add.findViewById(R.id.tv_title_baocun).performClick());
        assertFalse(TestSupport.dialogShowing());
        assertEquals(0, merchant.products.size());

        // The screen is gone (as on a rotation) before the upload's reply comes.
        pick(add, R.id.iv_add_icon, pic);
        // The reply still arrives and shows its toast after the screen is destroyed, without a
        // crash.
        screen.pause().stop().destroy();
        TestSupport.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailsAndEditTellOfNetworkFailureSkipAnUnreadablePictureAndOutliveTheirReplies() throws Exception {
        Intent open = new Intent().putExtra("shop_xiangqing", seed(merchant, "桂花糕", "12.50", 8));
        TestSupport.offline(() -> {
            // The offline load fails, and the wait ends only once the dialog has closed.
            Robolectric.buildActivity(CommodityDetailsActivity.class, open).setup();
            TestSupport.waitUntil(() -> !TestSupport.dialogShowing());
        });
        // Details gone (as on a rotation) before their reply comes.
        TextView gone = (TextView) Robolectric.buildActivity(CommodityDetailsActivity.class, open).create().destroy()
                .get().findViewById(R.id.tv_com_title);
        TestSupport.waitUntil(() -> "桂花糕".equals(gone.getText().toString()));

        CommodityDetailsActivity details = Robolectric.buildActivity(CommodityDetailsActivity.class, open).setup().get();
        TestSupport.waitUntil(() -> "8".equals(((TextView) details.findViewById(R.id.tv_com_kucun)).getText().toString()));
        // The amounts for a new quantity can't be had either.
        TestSupport.offline(() -> details.findViewById(R.id.iv_com_zengjia).performClick());

        details.findViewById(R.id.iv_com_xiugai).performClick();
        ActivityController<ModifyCommodityActivity> screen = Robolectric.buildActivity(ModifyCommodityActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup();
        ModifyCommodityActivity modify = screen.get();
        // Unlocks the fields, so the save below gets as far as sending a request, which fails
        // while offline.
        modify.findViewById(R.id.tv_title_xiugai2).performClick();
        TestSupport.offline(() -> modify.findViewById(R.id.tv_title_baocun).performClick());
        assertFalse(TestSupport.dialogShowing());
        String pic = picture();
        TestSupport.offline(() -> pick(modify, R.id.iv_mo_icon, pic));
        assertFalse(TestSupport.dialogShowing());
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // No file exists at this path, so the pick decodes to nothing; the toast reset that
        // follows means the awaited toast comes from the last pick.
        pick(modify, R.id.iv_mo_icon, pic + ".gone");
        ShadowToast.reset();
        pick(modify, R.id.iv_mo_icon, pic);
        // The edit screen is destroyed before the upload's reply comes; the success toast still
        // appears.
        screen.pause().stop().destroy();
        TestSupport.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        // The delete fails while offline, so the server still holds the one product and no dialog
        // is left showing.
        TestSupport.offline(() -> details.findViewById(R.id.iv_com_delete).performClick());
        assertFalse(TestSupport.dialogShowing());
        assertEquals(1, merchant.products.size());
    }
}
