/*
 * Drives the account screens end to end under Robolectric. Each test builds the activity a user
 * would reach, types into its fields and clicks, then checks the next started screen and the
 * resulting state on the MlServer, SpUtils, UserManager and the IM account. The helpers chain
 * steps: type and click act on single views, awaitStarted takes the next matching start intent,
 * signIn skips the screens by calling ApiClient directly, and logIn and registerByCode run whole
 * screen flows. Every test gets its own server, started before it and stopped after it.
 */
package com.gartatix.ml;

import static com.gartatix.ml.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.R;
import com.gartatix.ml.ui.activity.CallSettingActivity;
import com.gartatix.ml.ui.activity.EditUserInfoActivity;
import com.gartatix.ml.ui.activity.vt.EditNameActivity;
import com.gartatix.ml.ui.activity.vt.MySettingActivity;
import com.gartatix.ml.ui.activity.vt.VFindPwdActivity;
import com.gartatix.ml.ui.activity.vt.VItInfoActivity;
import com.gartatix.ml.ui.activity.vt.VLPhoneActivity;
import com.gartatix.ml.ui.activity.vt.VMActivity;
import com.gartatix.ml.ui.activity.vt.VRActivity;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.pictureselect.PictureSelectActivity;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.LocalIm;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account features, each through its screen as the host starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Static so the static helpers such as registerByCode can query it; setUp assigns a new server
     * for every test.
     */
    static MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /**
     * Calls setText directly, so no key events or input method are involved, though text watchers
     * on the field still fire.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks a view, then lets the tap guard's time pass. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Without this pause, a second tap straight after would fall inside the guard, as when
        // settings toggles ll_vibrate twice in a row.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next Activity started, once one is (null-safe wait). */
    static Intent awaitStarted(Class<?> screen) {
        // A one-element array because the lambda can only capture effectively final locals, yet it
        // has to hand back the intent it found.
        Intent[] found = new Intent[1];
        awaitTicking(() -> {
            // getNextStartedActivity takes the intent off the queue, so starts of other screens
            // seen while waiting are dropped rather than kept for a later call.
            Intent i = shadowOf(app()).getNextStartedActivity();
            if (i != null && screen.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Signs the seeded user in the way a log-in answer does (session and cached profile). */
    static void signIn(String phone, String password) {
        String[] body = new String[1];
        ApiClient.loginByPassword(phone, password, new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                body[0] = response;
            }
        });
        awaitTicking(() -> body[0] != null);
        JsonObject t = JsonUtils.fromJson(body[0], JsonObject.class);
        // The response must carry userId and token; if either key is missing, get returns null and
        // this line throws.
        UserManager.login(t.get("userId").getAsString(), t.get("token").getAsString());
        boolean[] done = new boolean[1];
        UserManager.refreshUserInfo(new UserManager.UserCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed profile load raises an error here instead of leaving done false.
                throw new AssertionError(msg);
            }
        });
        awaitTicking(() -> done[0]);
    }

    /** Logs the seeded user in on the log-in screen the intent starts; the vest main screen opens and the log-in screen closes. */
    static void logIn(Intent start) {
        // setup runs the lifecycle from create through resume and visible, so the views exist
        // before typing.
        ActivityController<VLPhoneActivity> controller = Robolectric.buildActivity(VLPhoneActivity.class, start).setup();
        VLPhoneActivity login = controller.get();
        type(login, R.id.loginphone_et_username, "13800000001");
        type(login, R.id.loginphone_et_pwd, "abc123");
        click(login, R.id.loginphone_tv_login);
        awaitStarted(VMActivity.class);
        assertTrue(login.isFinishing());
        // Runs the rest of the lifecycle, so this screen does not linger into a later log-in
        // within the same test.
        controller.pause().stop().destroy();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        logIn(new Intent(app(), VLPhoneActivity.class));
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        click(settings, R.id.tv_logout);
        // Confirms the log-out in the dialog that tv_logout opens, finding the button by its text.
        clickText(dialogView(), "退出登录");
        // a second log-in, on the screen the log-out opens: a new session, which the IM takes too
        logIn(awaitStarted(VLPhoneActivity.class));
        // After the second session, the IM account, the stored user_id and the cached profile all
        // name the same seeded user.
        assertEquals("10001", LocalIm.currentAccount());
        assertEquals("10001", SpUtils.get("user_id", ""));
        assertEquals("小美", UserManager.getUserInfo().getNickName());
    }

    /** Registration's steps: log-in screen, 注册, then phone, SMS code, nickname and avatar; returns the start of VItInfoActivity. */
    static Intent registerByCode(String phone) throws Exception {
        // Camera and storage permissions are granted before any screen asks for them.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VLPhoneActivity login = Robolectric.buildActivity(VLPhoneActivity.class).setup().get();
        click(login, R.id.loginphone_tv_register);
        // The register screen is built from the intent the log-in screen started, so it receives
        // the same extras.
        Intent start = awaitStarted(VRActivity.class);
        VRActivity reg = Robolectric.buildActivity(VRActivity.class, start).setup().get();

        type(reg, R.id.register_et_phone, phone);
        click(reg, R.id.register_tv_getcode);
        // The code is taken from the server's record for this phone once it exists, not typed as a
        // fixed value.
        awaitTicking(() -> server.smsCode(phone) != null);
        type(reg, R.id.register_et_code, server.smsCode(phone));
        type(reg, R.id.register_et_nickname, "新人");
        // the avatar: the picker answers with one picture, which is uploaded
        click(reg, R.id.register_header);
        // Only the intent of the result request is used, first to check that the picker was
        // started and later to answer it.
        Intent pick = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectActivity.class.getName(), pick.getComponent().getClassName());
        File picture = new File(reg.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file content is arbitrary; only its path goes back to the register screen.
            out.write(new byte[]{1, 2, 3});
        }
        // The answer lists one path under select_result, and the uploaded icon checked in
        // registerByCodeCreatesTheUser comes from it.
        shadowOf(reg).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // Waits until the latest dialog is no longer showing, taken as the end of the upload,
        // before the form is submitted.
        awaitTicking(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(reg, R.id.register_tv_ok);
        return awaitStarted(VItInfoActivity.class);
    }

    @Test
    public void registerByCodeCreatesTheUser() throws Exception {
        Intent next = registerByCode("13900000009");
        // The next screen receives the phone number as an extra.
        assertEquals("13900000009", next.getStringExtra("phone"));
        JsonObject user = server.find("users", "phone", "13900000009");
        assertEquals("新人", user.get("nickName").getAsString());
        // The icon must be a URL under this server's /file/ path, which shows the picture was
        // uploaded there.
        assertTrue(user.get("icon").getAsString().startsWith(server.url() + "/file/"));
        // The stored user_id equals the new user's id, so registering also leaves the app signed
        // in as that user.
        assertEquals(user.get("userId").getAsString(), SpUtils.get("user_id", ""));
    }

    @Test
    public void thirdPartyLogIn() {
        // Seeds a server-side account for this openid and token.
        server.thirdPartyAccount(1, "qq-openid", "qq-token");
        Map<String, String> answer = new HashMap<>();
        answer.put("access_token", "qq-token");
        answer.put("openid", "qq-openid");
        // Makes the share SDK answer a QQ authorization with this token and openid.
        UMShareAPI.get(app()).setPlatformInfo(SHARE_MEDIA.QQ, answer);
        try {
            VLPhoneActivity login = Robolectric.buildActivity(VLPhoneActivity.class).setup().get();
            click(login, R.id.login_ll_qq);

            awaitStarted(VMActivity.class);
            assertTrue(UserManager.isLogin());
            // The server stores the openid as the leading number, a colon and the openid, so 1 and
            // qq-openid give 1:qq-openid.
            assertEquals("1:qq-openid", server.user((String) SpUtils.get("user_id", "")).get("openid").getAsString());
        } finally {
            // Cleared in finally, so the seeded answer does not stay set after a failed assertion.
            UMShareAPI.get(app()).setPlatformInfo(SHARE_MEDIA.QQ, null);
        }
    }

    @Test
    public void finishRegistration() throws Exception {
        // Starts from a real run of registration, so the intent carries that phone.
        VItInfoActivity info = Robolectric.buildActivity(VItInfoActivity.class, registerByCode("13900000008")).setup().get();
        type(info, R.id.inputinfo_et_nickname, "小新");
        type(info, R.id.inputinfo_et_pwd, "pass123");
        type(info, R.id.inputinfo_et_confirmpwd, "pass123");
        click(info, R.id.inputinfo_tv_ok);

        awaitStarted(VMActivity.class);
        JsonObject user = server.find("users", "phone", "13900000008");
        assertEquals("小新", user.get("nickName").getAsString());
        assertEquals("pass123", user.get("password").getAsString());
        // No sex control is touched, so 1 is what the flow sends when none is chosen.
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals("小新", UserManager.getUserInfo().getNickName());
        // Finishing registration also signs the new user in to IM.
        assertEquals(user.get("userId").getAsString(), LocalIm.currentAccount());
    }

    @Test
    public void resetPasswordByCode() {
        VLPhoneActivity login = Robolectric.buildActivity(VLPhoneActivity.class).setup().get();
        click(login, R.id.loginphone_tv_forgetpwd);
        Intent start = awaitStarted(VFindPwdActivity.class);
        VFindPwdActivity find = Robolectric.buildActivity(VFindPwdActivity.class, start).setup().get();

        type(find, R.id.findpwd_et_username, "13800000002");
        click(find, R.id.findpwd_tv_getcode);
        // The test takes a label ending in " S", the running countdown, as the sign that the code
        // was sent before it reads server.smsCode.
        awaitTicking(() -> text(find, R.id.findpwd_tv_getcode).endsWith(" S"));
        type(find, R.id.findpwd_et_code, server.smsCode("13800000002"));
        type(find, R.id.findpwd_et_pwd, "new456");
        click(find, R.id.findpwd_tv_ok);

        // the main screen opens signed in with the new password: its lists load, no way back to log in
        VMActivity main = Robolectric.buildActivity(VMActivity.class, awaitStarted(VMActivity.class)).setup().get();
        // Waits until a seeded user's name appears anywhere in the main window's view tree,
        // meaning its lists have loaded under the new session.
        awaitTicking(() -> texts(main.getWindow().getDecorView()).contains("晓雯"));
        // The reset screen closes while the main screen stays open.
        assertTrue(find.isFinishing());
        assertTrue(!main.isFinishing());
        assertEquals("new456", server.find("users", "phone", "13800000002").get("password").getAsString());
        assertEquals("10002", LocalIm.currentAccount());
        assertEquals("阿杰", UserManager.getUserInfo().getNickName());
    }

    @Test
    public void logOut() {
        signIn("13800000001", "abc123");
        // Saved before log-out so it can be put back afterwards.
        String token = (String) SpUtils.get("x-auth-token", "");
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        click(settings, R.id.tv_logout);
        clickText(dialogView(), "退出登录");

        awaitStarted(VLPhoneActivity.class);
        // The log-in screen may start before the session is cleared, so the test waits for both.
        awaitTicking(() -> !UserManager.isLogin());
        // the server ended the session: the old token is refused
        SpUtils.put("x-auth-token", token);
        // 0 means no answer yet, and success records 200, so a success can never pass for 401.
        int[] code = new int[1];
        ApiClient.getMe("10001", new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                code[0] = 200;
            }

            @Override
            public void onFailure(int c, String msg) {
                code[0] = c;
            }
        });
        awaitTicking(() -> code[0] != 0);
        assertEquals(401, code[0]);
    }

    @Test
    public void settings() {
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        assertEquals("V1.0", text(settings, R.id.tv_version));
        assertTrue(text(settings, R.id.tv_cache).startsWith("当前使用："));

        click(settings, R.id.ll_vibrate);
        // The first tap stores 1 and shows slidebtn_close; the second tap, allowed by click's
        // pause, stores 0 again.
        assertEquals(1, SpUtils.get("setting_vibrate", 0));
        assertEquals(com.gartatix.ml.R.mipmap.slidebtn_close,
                shadowOf(((ImageView) settings.findViewById(R.id.iv_vibrate)).getDrawable()).getCreatedFromResId());
        click(settings, R.id.ll_vibrate);
        assertEquals(0, SpUtils.get("setting_vibrate", 0));

        click(settings, R.id.ll_cache);
        // Cache cleaning reports through a toast, so the test waits for that text.
        awaitTicking(() -> "清理成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editNickname() {
        signIn("13800000001", "abc123");
        EditUserInfoActivity editor = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        assertEquals("小美", text(editor, R.id.edit_tv_nickname));
        click(editor, R.id.edit_ll_nickname);
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        // The editor starts the name screen for a result with request code 3.
        assertEquals(3, started.requestCode);

        EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class, started.intent).setup().get();
        assertEquals("小美", text(edit, R.id.et_nickname));
        type(edit, R.id.et_nickname, "小美美");
        click(edit, R.id.layout_topbar_tv_right);
        // The checks below run only after the name screen has finished itself following the save.
        awaitTicking(edit::isFinishing);

        assertEquals("小美美", server.user("10001").get("nickName").getAsString());
        assertEquals("小美美", UserManager.getUserInfo().getNickName());
        // The editor does not receive the name screen's result automatically here, so it is handed
        // over explicitly, and the editor must update its label from it.
        shadowOf(editor).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("小美美", text(editor, R.id.edit_tv_nickname));
    }

    @Test
    public void callSettings() {
        signIn("13800000001", "abc123");
        CallSettingActivity calls = Robolectric.buildActivity(CallSettingActivity.class).setup().get();
        // These ids come from the app module's R, not the ui R imported above.
        assertEquals("（20金币/分钟）", text(calls, com.gartatix.ml.R.id.tv_callprice));
        click(calls, com.gartatix.ml.R.id.ll_iscall);

        // Waits first for the server record and then for the cached profile to reach 2.
        awaitTicking(() -> server.user("10001").get("isCall").getAsInt() == 2);
        awaitTicking(() -> UserManager.getUserInfo().getIsCall() == 2);
        assertEquals(com.gartatix.ml.R.mipmap.slidebtn_close,
                shadowOf(((ImageView) calls.findViewById(com.gartatix.ml.R.id.iv_callbtn)).getDrawable()).getCreatedFromResId());
    }
}
