/*
 * Checks the account screens' form rules and failure paths against a local test server. Each test
 * builds one screen with Robolectric, types into its fields and taps its buttons through helpers
 * shared with AccountJobsTest. It then reads the newest toast, and where a request is involved it
 * also reads the server's stored records. Rules checked on the device are asserted right after the
 * click. Outcomes that need a server round trip are polled with awaitTicking until the expected
 * toast shows.
 */
package com.gartatix.ml;

import static com.gartatix.ml.AccountJobsTest.click;
import static com.gartatix.ml.AccountJobsTest.type;
import static com.gartatix.ml.Screens.awaitTicking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.vt.EditNameActivity;
import com.gartatix.ml.ui.activity.vt.VFindPwdActivity;
import com.gartatix.ml.ui.activity.vt.VItInfoActivity;
import com.gartatix.ml.ui.activity.vt.VLPhoneActivity;
import com.gartatix.ml.ui.activity.vt.VRActivity;
import com.gartatix.ml.util.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The form rules and error paths the account features rest on, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * A fresh server per test, so seeded users and SMS codes from one test never leak into
     * another.
     */
    private MlServer server;

    @Before
    public void setUp() {
        // Started before any screen is built, because the screens send their requests to it.
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Stopped after every test, including failed ones, so the next setUp can start its own
        // server.
        TestServer.stop(server);
    }

    private static String toast() {
        // Only the newest toast is visible here, so each check compares the exact text; an earlier
        // toast with a different text can't satisfy a later check.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logInFormAndWrongPassword() {
        VLPhoneActivity login = Robolectric.buildActivity(VLPhoneActivity.class).setup().get();
        type(login, R.id.loginphone_et_username, "12345");
        click(login, R.id.loginphone_tv_login);
        // "12345" is too short to be a phone number, so the screen refuses it at once with no
        // request, and a plain assertEquals is enough.
        assertEquals("请输入有效手机号", toast());
        type(login, R.id.loginphone_et_username, "13800000001");
        click(login, R.id.loginphone_tv_login);
        assertEquals("密码不能为空", toast());
        type(login, R.id.loginphone_et_pwd, "abcdef");
        click(login, R.id.loginphone_tv_login);
        // "abcdef" has letters only, so it breaks the letters-and-digits rule even though its
        // length of 6 is in range.
        assertEquals("密码需要6-16位字母和数字的组合", toast());

        // "abc999" passes every local rule, so this is the first click that reaches the server,
        // which rejects the password.
        type(login, R.id.loginphone_et_pwd, "abc999");
        click(login, R.id.loginphone_tv_login);
        awaitTicking(() -> "账号或密码错误".equals(toast()));
        assertFalse(UserManager.isLogin());
        // After the failed request the login button shows its normal label again, so the user can
        // retry.
        assertEquals("确认", Screens.text(login, R.id.loginphone_tv_login));
        // a sign-in the platform refuses
        click(login, R.id.login_ll_wchat);
        // Only the prefix is compared because the rest of this toast's text is not fixed by the
        // test.
        awaitTicking(() -> toast().startsWith("未安装"));
        assertFalse(UserManager.isLogin());
    }

    @Test
    public void registrationForms() {
        VRActivity reg = Robolectric.buildActivity(VRActivity.class).setup().get();
        type(reg, R.id.register_et_phone, "13900000007");
        click(reg, R.id.register_tv_getcode);
        awaitTicking(() -> server.smsCode("13900000007") != null);
        // Picks a code that can't match: if the server sent "000000" it types "111111", otherwise
        // "000000".
        type(reg, R.id.register_et_code, "000000".equals(server.smsCode("13900000007")) ? "111111" : "000000");
        click(reg, R.id.register_tv_ok);
        awaitTicking(() -> "验证码错误".equals(toast()));
        type(reg, R.id.register_et_code, server.smsCode("13900000007"));
        click(reg, R.id.register_tv_ok);
        // The correct code passes, and the next rule, a required avatar, stops the registration.
        awaitTicking(() -> "头像不能为空".equals(toast()));
        // The stopped registration must not have created a user for this phone.
        assertNull(server.find("users", "phone", "13900000007"));

        // The info screen is started directly with the phone extra, as the registration flow would
        // hand it over.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), VItInfoActivity.class).putExtra("phone", "13900000007");
        VItInfoActivity info = Robolectric.buildActivity(VItInfoActivity.class, start).setup().get();
        type(info, R.id.inputinfo_et_nickname, "小新");
        type(info, R.id.inputinfo_et_pwd, "pass123");
        type(info, R.id.inputinfo_et_confirmpwd, "pass124");
        click(info, R.id.inputinfo_tv_ok);
        assertEquals("两次密码不一致", toast());
        // A surrogate-pair emoji is appended to an otherwise valid nickname; the password mismatch
        // from before is still in the fields, so the nickname rule is checked before the password
        // rule.
        type(info, R.id.inputinfo_et_nickname, "小新\uD83D\uDE00");
        click(info, R.id.inputinfo_tv_ok);
        assertEquals("昵称不支持Emoji表情", toast());
    }

    @Test
    public void resetFormAndWrongCode() {
        VFindPwdActivity find = Robolectric.buildActivity(VFindPwdActivity.class).setup().get();
        // Ten digits, one short of a mobile number, so no code is requested.
        type(find, R.id.findpwd_et_username, "1380000000");
        click(find, R.id.findpwd_tv_getcode);
        assertEquals("请输入有效手机号", toast());
        type(find, R.id.findpwd_et_username, "13800000002");
        type(find, R.id.findpwd_et_pwd, "new456");
        click(find, R.id.findpwd_tv_ok);
        assertEquals("验证码不能为空", toast());
        type(find, R.id.findpwd_et_code, "123");
        click(find, R.id.findpwd_tv_ok);
        // A wrong code gets a server round trip, unlike the empty code before it.
        awaitTicking(() -> "验证码错误".equals(toast()));
        // The stored password is still the seeded "abc123", so the failed reset changed nothing.
        assertEquals("abc123", server.find("users", "phone", "13800000002").get("password").getAsString());
        assertEquals("完成", Screens.text(find, R.id.findpwd_tv_ok));
    }

    @Test
    public void signatureRules() {
        AccountJobsTest.signIn("13800000001", "abc123");
        // Type 4 opens the editor in the signature mode that the rest of the test edits.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EditNameActivity.class).putExtra("type", 4);
        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class, start).setup().get();
        type(edit, R.id.et_signature, "");
        click(edit, R.id.layout_topbar_tv_right);
        assertEquals("签名不能为空", toast());
        // A single-character symbol rather than a surrogate pair, so this check covers a second
        // form of emoji.
        type(edit, R.id.et_signature, "开心\u2764");
        click(edit, R.id.layout_topbar_tv_right);
        assertEquals("签名不支持Emoji表情", toast());
        type(edit, R.id.et_signature, "开心!");
        click(edit, R.id.layout_topbar_tv_right);
        assertEquals("签名只允许输入中英文或数字", toast());
        // None of the three refused saves reached the server; the seeded signature is unchanged.
        assertEquals("爱笑的女孩", server.user("10001").get("signature").getAsString());
        // The editor stays open after each refusal so the user can correct the text.
        assertFalse(edit.isFinishing());
    }
}
