/*
 * Covers the 我的 tab of MainActivity and the home tab's notices entry against the stub server, with
 * a logged-in merchant and a fresh main screen before every test. openMeTab switches to the tab
 * and waits until the header and the menu list have both loaded. It then discards the screens
 * started so far, so each test sees only what its own clicks start. Results of the camera, album,
 * crop and store edit screens are fed back with receiveResult, and dialog choices are pressed by
 * their visible text through clickText. The last test repeats the header, notices and avatar paths
 * with the server unreachable and checks that no dialog is left showing.
 */
package com.fenbenor.kongfushanghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.Request;
import com.fenbenor.kongfushanghu.activity.MainActivity;
import com.fenbenor.kongfushanghu.activity.NewsActivity;
import com.fenbenor.kongfushanghu.activity.WebView6Activity;
import com.fenbenor.kongfushanghu.activity.me.AboutUsActivity;
import com.fenbenor.kongfushanghu.activity.me.AppChnnelActivity;
import com.fenbenor.kongfushanghu.activity.me.AuthenCenterActivity;
import com.fenbenor.kongfushanghu.activity.me.CommonProblemActivity;
import com.fenbenor.kongfushanghu.activity.me.ContactKufuActivity;
import com.fenbenor.kongfushanghu.activity.me.MerchantInfoActivity;
import com.fenbenor.kongfushanghu.activity.me.OrderCollectionActivity;
import com.fenbenor.kongfushanghu.activity.me.SettingActivity;
import com.fenbenor.kongfushanghu.bean.HomePageBean;
import com.fenbenor.kongfushanghu.fragment.MeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import stub.server.Account;
import stub.server.Merchant;
import stub.server.StubServer;

/** The 我的 tab: header, menu, avatar and store edit, and the notices entry of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * The stub server's record of the logged-in merchant, read after screens save or upload.
     */
    private Merchant merchant;
    private MainActivity main;
    /**
     * Set by openMeTab to the MeFragment found among main's fragments.
     */
    private MeFragment me;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        merchant = TestSupport.loggedIn();
        // Built anew for each test, so each test starts on the home tab; the notices test uses it
        // without opening the me tab.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void openMeTab() {
        main.findViewById(R.id.tab_me).performClick();
        // Waits for both the store name and the menu adapter before any test reads them.
        TestSupport.waitUntil(() -> ((TextView) main.findViewById(R.id.tv_me_dianming)).length() > 0
                && ((ListView) main.findViewById(R.id.me_listview)).getAdapter() != null);
        // If several MeFragment instances were present, the last one found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                me = (MeFragment) f;
            }
        }
        shadowOf(main).clearNextStartedActivities();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth first and clicks the first TextView whose text equals text
     * exactly, returning what performClick returned. If that is false, the search goes on among
     * the remaining siblings, and false comes back when nothing matched. Dialog choices are
     * pressed this way because they are looked up by text, not by id.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void headerShowsTheRegisteredMerchantsStore() {
        openMeTab();
        assertEquals(merchant.stores.get(0).store_name, text(main, R.id.tv_me_dianming));
        assertEquals(merchant.name, text(main, R.id.tv_me_name));
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        openMeTab();
        ListView list = (ListView) main.findViewById(R.id.me_listview);
        Class<?>[] screens = {AuthenCenterActivity.class, ContactKufuActivity.class, AppChnnelActivity.class,
                OrderCollectionActivity.class, CommonProblemActivity.class, AboutUsActivity.class};
        // Positions 0 to 5 open these six screens in this order, and each started intent is taken
        // off the queue before the next click.
        for (int i = 0; i < screens.length; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The last position opens WebView6Activity titled 商户学堂, whose WebView must load exactly
        // the URL passed in the web_view extra.
        int web = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getAdapter().getView(web, null, list), web, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebView6Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("商户学堂", intent.getStringExtra("web_view_name"));
        WebView6Activity page = Robolectric.buildActivity(WebView6Activity.class, intent).setup().get();
        assertEquals("商户学堂", text(page, R.id.title_tv));
        assertEquals(intent.getStringExtra("web_view"), shadowOf((android.webkit.WebView)
                page.findViewById(R.id.web_view6)).getLastLoadedUrl());

        main.findViewById(R.id.rl_me_shezhi).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledCameraOpensNoCrop() {
        openMeTab();
        ShadowActivity shadow = shadowOf(main);
        // The camera's output entry comes from Robolectric's own media store.
        main.findViewById(R.id.iv_me_touxiang).performClick();
        // The avatar dialog's 拍照 choice starts an image capture intent for a result.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Cancelling the camera starts nothing further, so no crop is requested.
        shadow.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void avatarPickedAndCroppedIsUploadedAndShownInTheHeader() throws Exception {
        openMeTab();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.iv_me_touxiang).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The picked image is given as a media content URI. The crop request must carry it as its
        // data and ask for an output width of 200.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        assertEquals(200, crop.getIntExtra("outputX", 0));
        // The pick shares request code 1 with the store screen, so it reloads the header too.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !loading.isShowing());

        // The crop writes its square to the output it was given.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        ShadowToast.reset();
        // With the crop file written, the crop result starts the upload. Toasts were reset first
        // so that only the upload's success toast can end the wait.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        TestSupport.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The merchant's logo becomes an uploads URL; the assert message shows the actual value if
        // it does not match.
        assertTrue(merchant.logo, merchant.logo.startsWith("https://pay.merchant.example/uploads/"));
        // The uploaded file is the crop's square, and the header has loaded it (a new merchant's
        // empty logo never loads).
        byte[] uploaded = Account.uploads.get(merchant.logo.substring(merchant.logo.lastIndexOf('/') + 1));
        assertEquals(200, ImageIO.read(new ByteArrayInputStream(uploaded)).getWidth());
        ImageView header = (ImageView) main.findViewById(R.id.iv_me_touxiang);
        // Glide keeps its request as the ImageView's tag, and once that request completes, the
        // drawable must be a GlideBitmapDrawable.
        TestSupport.waitUntil(() -> ((Request) header.getTag()).isComplete());
        assertTrue(header.getDrawable().getCurrent() instanceof GlideBitmapDrawable);
    }

    @Test
    public void savedStoreEditShowsOnTheHeader() {
        openMeTab();
        main.findViewById(R.id.ll_me_mendian).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The store screen is started for a result with the first store's id as an extra, and it
        // opens with that store's address filled in.
        assertEquals(merchant.stores.get(0).store_id, started.intent.getStringExtra("shanghu_xinxi_id_shang"));
        MerchantInfoActivity info = Robolectric.buildActivity(MerchantInfoActivity.class, started.intent).setup().get();
        assertEquals(merchant.stores.get(0).store_address, text(info, R.id.et_info_address));

        EditText name = (EditText) info.findViewById(R.id.et_info_name);
        name.setText("");
        // An empty name is refused by a toast right after the click, with no wait, and the screen
        // stays open.
        info.findViewById(R.id.tv_title_baocun).performClick();
        assertEquals("请输入门店名称", ShadowToast.getTextOfLatestToast());
        assertTrue(!info.isFinishing());

        name.setText("改名后的门店");
        info.findViewById(R.id.tv_title_baocun).performClick();
        TestSupport.waitUntil(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // The edit screen's own result intent is handed back to main, which then shows the new
        // name in the header and starts no further screen for a result.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        TestSupport.waitUntil(() -> text(main, R.id.tv_me_dianming).equals("改名后的门店"));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void homeNoticesEntryOpensTheNotices() {
        GridView grid = (GridView) main.findViewById(R.id.gv_home);
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() > 0);
        // Finds the grid position whose item type is tongzhi instead of assuming a fixed index.
        int tongzhi = 0;
        while (!((HomePageBean.DataBean) grid.getAdapter().getItem(tongzhi)).getType().equals("tongzhi")) {
            tongzhi++;
        }
        grid.performItemClick(grid.getAdapter().getView(tongzhi, null, grid), tongzhi, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());

        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        ListView list = (ListView) news.findViewById(R.id.tongzhi_listview);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // The stub serves three notices, and the title of the first row is checked.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("关于春节期间结算时间调整的通知", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_tongzhi_news)).getText().toString());
    }

    @Test
    public void headerNoticesAndAvatarUploadThatCannotReachTheServerCloseTheirDialogs() throws Exception {
        // With the server unreachable, opening the tab and opening the notices screen must each
        // leave no dialog showing.
        TestSupport.offline(() -> main.findViewById(R.id.tab_me).performClick());
        assertFalse(TestSupport.dialogShowing());
        TestSupport.offline(() -> Robolectric.buildActivity(NewsActivity.class).setup());
        assertFalse(TestSupport.dialogShowing());

        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.iv_me_touxiang).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        // The album pick itself is made while online; only the final crop result, which uploads
        // the file, runs offline.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The pick also reloads the header, and its dialog must close before the offline step, so
        // a dialog showing afterwards could only come from the upload.
        Dialog loading = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !loading.isShowing());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
        TestSupport.offline(() -> shadow.receiveResult(crop, Activity.RESULT_OK, new Intent()));
        assertFalse(TestSupport.dialogShowing());
    }
}
