/*
 * Drives the login and registration screens under Robolectric against a stub server that is
 * started before every test. Registration happens on screen. The SMS code the stub server recorded
 * for the phone is read back and typed in, or deliberately altered, and the resulting toast and
 * finishing state are then checked. Login fills the two fields and clicks. Replies arrive
 * asynchronously, so every check waits on a toast, on finishing or on an adapter count. The token
 * saved in MyApplication.sp decides whether the login screen passes straight through to
 * MainActivity.
 */
package com.fenbenor.kongfushanghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.activity.InvitationCodeActivity;
import com.fenbenor.kongfushanghu.activity.LoginActivity;
import com.fenbenor.kongfushanghu.activity.MainActivity;
import com.fenbenor.kongfushanghu.activity.RegisterActivity;
import com.fenbenor.kongfushanghu.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Started before each test so that every screen built below has a server to answer its
        // requests.
        StubServer.start();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Registers phone on the register screen and asserts the outcome. With rightCode, the server's
     * SMS code is entered and the screen finishes after a success toast. Otherwise a different
     * number is entered, the error toast is expected and the screen stays open.
     */
    private static void registerOnScreen(String phone, boolean rightCode) {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_reg_account, phone);
        reg.findViewById(R.id.but_reg_code).performClick();
        // The code can only be read once the send request has been answered, which the success
        // toast signals.
        TestSupport.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = StubServer.lastSmsCode(phone);
        // The wrong code is the stored code subtracted from 1000000; for example, 123456 becomes
        // 876544.
        type(reg, R.id.et_reg_code, rightCode ? code : String.valueOf(1000000 - Integer.parseInt(code)));
        type(reg, R.id.et_reg_password, TestSupport.PASSWORD);
        type(reg, R.id.et_reg_password2, TestSupport.PASSWORD);
        // Cleared so the wait below sees only the toast produced by the submit, not the earlier
        // send toast.
        ShadowToast.reset();
        reg.findViewById(R.id.but_reg_queding).performClick();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(rightCode ? "注册成功" : "验证码错误", ShadowToast.getTextOfLatestToast());
        // isFinishing shows whether the screen closed itself, which only a successful registration
        // should do.
        assertEquals(rightCode, reg.isFinishing());
    }

    /**
     * Returns the screen without waiting, so the caller decides how to observe the click's
     * asynchronous outcome.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        login.findViewById(R.id.but_login).performClick();
        return login;
    }

    @Test
    public void registerWithSmsCodeThenLoginShowsMainScreen() {
        String phone = TestSupport.newPhone();
        registerOnScreen(phone, true);

        LoginActivity login = login(phone, TestSupport.PASSWORD);
        // Finishing marks a successful login, and the intent it started must name MainActivity.
        TestSupport.waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is replayed into a new MainActivity, whose home grid must fill to 7
        // entries once its data arrives.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        GridView grid = (GridView) main.findViewById(R.id.gv_home);
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == 7);
    }

    @Test
    public void invitationCodesAreListedFromTheRegisterScreenBeforeLogin() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The invitation code list is reachable from the register screen with no token saved.
        reg.findViewById(R.id.tv_reg_chakan).performClick();
        Intent intent = shadowOf(reg).getNextStartedActivity();
        assertEquals(InvitationCodeActivity.class.getName(), intent.getComponent().getClassName());
        InvitationCodeActivity codes = Robolectric.buildActivity(InvitationCodeActivity.class, intent).setup().get();
        ListView list = (ListView) codes.findViewById(R.id.lv_invitation_code);
        // Three codes arrive from the server, and the text of the first row is checked.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("80001", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_code_code)).getText().toString());
    }

    @Test
    public void wrongSmsCodeAndWrongPasswordAreRefusedWithServerMessage() {
        String phone = TestSupport.newPhone();
        // The refused attempt comes first on the same phone, showing that a wrong code does not
        // block registering that phone afterwards.
        registerOnScreen(phone, false);
        registerOnScreen(phone, true);

        ShadowToast.reset();
        LoginActivity login = login(phone, "wrong-" + TestSupport.PASSWORD);
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the screen open and stores no token, which is read with an empty
        // default.
        assertTrue(!login.isFinishing());
        assertTrue(MyApplication.sp.getString(Constants.TOKEN, "").isEmpty());
    }

    @Test
    public void emptyPhoneIsRefusedBeforeAnyRequest() {
        // The empty phone is caught before any request: the toast is already present right after
        // the click with no wait, and no screen is started.
        LoginActivity login = login("", TestSupport.PASSWORD);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void secondStartWithSavedTokenSkipsLogin() throws Exception {
        // TestSupport.loggedIn leaves a saved token, so the login screen finishes during setup and
        // forwards to MainActivity without any input.
        TestSupport.loggedIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
