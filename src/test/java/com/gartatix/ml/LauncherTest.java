package com.gartatix.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.CharmValueActivity;
import com.gartatix.ml.ui.activity.MainActivity;
import com.gartatix.ml.ui.activity.RadarActivity;
import com.gartatix.ml.ui.activity.vt.MySettingActivity;
import com.gartatix.ml.ui.activity.vt.VLPhoneActivity;
import com.gartatix.ml.ui.activity.vt.VMActivity;
import com.gartatix.ml.util.UserManager;
import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, the main tab screen, the vest main screen and the Me tab, from the
 * launcher the manifest names, against the server stand-in. With -Dml.print=true the first test prints
 * what the first screen shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    static final String ME = "10001";

    MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ml.server");
    }

    /** What the host does: resolve the launcher from the manifest and start it. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The texts on screen, top to bottom (not those of pages out of the window). */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Taps the text on screen (its clickable row or button). */
    static void tap(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View v, String text) {
        if (v.isShown() && v.getGlobalVisibleRect(new Rect()) && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void signIn() {
        String token = server.openSession(ME);
        UserManager.login(ME, token);
        NIMClient.getService(AuthService.class).login(new LoginInfo(ME, token));
    }

    // First start: the launcher is MainActivity; its pages ask the server, which wants a session, so the app goes to log in.
    @Test
    public void firstStartShowsTheTabsThenTheLoginScreen() throws Exception {
        Activity first = launch();
        NetTest.await(first::isFinishing);
        List<String> texts = texts(first);
        if (Boolean.getBoolean("ml.print")) {
            System.out.println("first screen: " + first.getClass().getName());
            for (String text : texts) {
                System.out.println("  " + text);
            }
        }
        String next = started();
        if (Boolean.getBoolean("ml.print")) {
            System.out.println("then the app opens: " + next);
        }
        assertEquals(MainActivity.class, first.getClass());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("热门", "新人", "土豪", "发现", "密语", "消息", "我的")));
        assertEquals(VLPhoneActivity.class.getName(), next);
    }

    // With a session: the first tab lists the server's hosts.
    @Test
    public void launcherShowsTheServersHotUsers() throws Exception {
        signIn();
        Activity first = launch();
        NetTest.await(() -> texts(first).contains("小美"));
        assertTrue(texts(first).toString(), texts(first).containsAll(Arrays.asList("爱笑的女孩", "上海")));
        assertTrue(!first.isFinishing());
    }

    // The bottom menu switches the pages; a message from another user puts its count on 消息.
    @Test
    public void bottomMenuSwitchesPagesAndCountsUnreadMessages() throws Exception {
        signIn();
        Activity main = launch();
        ViewPager pages = main.findViewById(R.id.vp_main);
        tap(main, "消息");
        assertEquals(2, pages.getCurrentItem());
        assertTrue(texts(main).contains("暂无消息"));

        LocalIm.sendAs("10002", MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, "在吗"));
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        NetTest.await(() -> texts(main).contains("在吗"));
        TextView badge = menu.getChildAt(2).findViewById(R.id.tv_system_message_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        tap(main, "密语");
        assertEquals(1, pages.getCurrentItem());
        assertTrue(!texts(main).contains("在吗"));
    }

    // Log in (where the start leads without a session) opens the vest main screen: its pages and the publish popup.
    @Test
    public void logInOpensTheVestMainScreen() throws Exception {
        Activity login = Robolectric.buildActivity(VLPhoneActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.loginphone_et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.loginphone_et_pwd)).setText("abc123");
        login.findViewById(R.id.loginphone_tv_login).performClick();
        String[] next = new String[1];
        NetTest.await(() -> (next[0] = started()) != null);
        assertEquals(VMActivity.class.getName(), next[0]);

        Activity vest = Robolectric.buildActivity(VMActivity.class).setup().get();
        NetTest.await(() -> texts(vest).contains("晓雯"));
        tap(vest, "话题");
        NetTest.await(() -> texts(vest).contains("你理想的周末"));
        tap(vest, "我的");
        assertEquals(3, ((ViewPager) vest.findViewById(R.id.vp_main)).getCurrentItem());
        NetTest.await(() -> texts(vest).contains("小美"));
        tap(vest, "发布");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    // The Me tab shows the user as the server has it, and its rows open their screens.
    @Test
    public void meTabShowsTheUserAndOpensItsRows() throws Exception {
        signIn();
        Activity main = launch();
        tap(main, "我的");
        NetTest.await(() -> texts(main).contains("ID:10001"));
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("小美", "23")));
        assertTrue(!texts(main).contains("10001"));
        // the rows are further down: the user scrolls to them, and the top bar with the id fades in
        ScrollView scroll = main.findViewById(R.id.nestscrollview);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        ShadowLooper.idleMainLooper();
        NetTest.await(() -> texts(main).contains("198元/年"));
        assertTrue(texts(main).contains("10001"));

        tap(main, "等级");
        assertEquals(CharmValueActivity.class.getName(), started());
        tap(main, "设置");
        assertEquals(MySettingActivity.class.getName(), started());
    }

    // Rule: at a signed-out start, a tap on the Me tab's 我的主页 before the app goes to log in does not crash it.
    @Test
    public void meTabWithoutAUserIgnoresTheProfileTap() throws Exception {
        UserManager.logout();
        Activity main = launch();
        tap(main, "我的");
        tap(main, "我的主页");
        NetTest.await(main::isFinishing);
        assertEquals(VLPhoneActivity.class.getName(), started());
    }

    // Rule: the main screen reached from the radar's say-hello (the end of registration) opens the say-hello dialog, once.
    @Test
    public void mainScreenAfterRegistrationOffersToSayHelloOnce() throws Exception {
        signIn();
        Activity radar = Robolectric.buildActivity(RadarActivity.class, new Intent().putExtra("userHeader", "")).setup().get();
        radar.findViewById(R.id.tv_sayhello).performClick();
        Intent toMain = shadowOf(radar).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        Dialog hello = ShadowDialog.getLatestDialog();
        assertTrue(hello.isShowing());
        assertTrue(hello.findViewById(R.id.tv_hello) != null);
        hello.dismiss();
        launch();
        assertSame(hello, ShadowDialog.getLatestDialog());
    }
}
