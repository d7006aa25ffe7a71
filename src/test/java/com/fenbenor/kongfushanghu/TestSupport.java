/*
 * Helpers here go straight to StubServer over OkHttp and into the app's shared preferences, with
 * no screen involved. register sends the SMS request and then registers with the code StubServer
 * recorded; loggedIn builds on it, logs in and stores the token where screens read it. offline
 * toggles a static StubServer flag shared by every request, and waitUntil is the only place the
 * main looper is run.
 */
package com.fenbenor.kongfushanghu;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.RsaHelpers;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.server.Account;
import stub.server.Merchant;
import stub.server.StubServer;

/**
 * Shared by the tests: starts the server stand-in, makes a logged-in merchant through the real
 * endpoints, and waits for OkHttp replies that the screens post to the main looper.
 */
public final class TestSupport {
    /**
     * Seeded from the clock modulo 10^7, so numbers differ within one JVM and usually between
     * runs.
     */
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10000000));
    public static final String PASSWORD = "abc123";

    private TestSupport() {
    }

    public static String newPhone() {
        // Example: counter 1234567 increments to 1234568, formatted as 01234568, giving an
        // 11-digit number starting 139.
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000);
    }

    /** Posts a form to the stand-in and returns its reply. */
    public static JSONObject post(String path, String... keyValues) throws Exception {
        StubServer.start();
        FormBody.Builder body = new FormBody.Builder();
        // Arguments are read as key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url("https://pay.merchant.example" + path).post(body.build()).build();
        // execute runs on the calling thread, unlike the screens' calls; a reply that is not JSON
        // throws.
        return new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
    }

    /** Registers a merchant with the SMS code the stand-in made, without a screen. */
    public static String register() throws Exception {
        String phone = newPhone();
        // The send request carries its fields only inside an RSA-encrypted sign made by
        // RsaHelpers.sPubEncrypt.
        post("/api/Sms/send", "sign", RsaHelpers.sPubEncrypt(
                "type=register&info=2&phone=" + phone + "&app_id=com.fenbenor.kongfushanghu", null));
        post("/api/merchant/register", "phone", phone, "password", PASSWORD, "password_confirmed", PASSWORD,
                "msn_code", StubServer.lastSmsCode(phone));
        return phone;
    }

    /** A new merchant, logged in: its token is saved where the app reads it. */
    public static Merchant loggedIn() throws Exception {
        String phone = register();
        String token = post("/api/merchant/login", "phone", phone, "password", PASSWORD)
                .getJSONObject("data").getString("token");
        // commit writes synchronously, so the next screen built reads the new token.
        MyApplication.sp.edit().putString(Constants.TOKEN, token).commit();
        // The Merchant comes from Account.byPhone; StoreDeviceTest edits it in place to move a
        // cashier.
        return Account.byPhone.get(phone);
    }

    /**
     * Runs the step with the network down (the stand-in drops every request), waits until the
     * screen shows the failure toast, and brings the network back.
     */
    public static void offline(Runnable step) {
        ShadowToast.reset();
        StubServer.offline = true;
        try {
            step.run();
            waitUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored in finally so a timed-out wait does not leave later tests offline.
            StubServer.offline = false;
        }
    }

    /** Whether the loading dialog (or any other dialog) is still up. */
    public static boolean dialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // Gives up after 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs queued main-looper tasks, including replies posted back from OkHttp threads,
            // before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short sleep lets OkHttp threads finish before the looper runs again.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // fail throws an AssertionError, ending the test.
        fail("condition not met in time");
    }
}
