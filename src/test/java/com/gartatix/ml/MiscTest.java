/*
 * Drives the help-centre web page, profile sharing, feedback and label-giving screens under
 * Robolectric against an MlServer, and checks both what the screens show and what the server
 * stored. Each test signs a user in with Screens.signIn and builds the activity, dialog or
 * fragment. It then uses Screens.await to turn the main looper until network answers have arrived,
 * before it taps or asserts. setUp starts a fresh server and tearDown logs out and stops it, so no
 * session or record carries into the next test. Server-side effects are read back as JSON through
 * server.list and server.user.
 */
package com.gartatix.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.gartatix.ml.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.HelpCenterActivity;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.ui.activity.ShareActivity;
import com.gartatix.ml.ui.activity.SuggestActivity;
import com.gartatix.ml.ui.activity.UserInfoActivity;
import com.gartatix.ml.ui.activity.VipCenterActivity;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.ui.fragment.FindHotFragment;
import com.gartatix.ml.util.pictureselect.PictureSelectActivity;
import com.gartatix.ml.view.dialog.UserLabelDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The misc features through their screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

    /**
     * A new server for each test; tests read its opinions and userLabels lists to see what the app
     * actually sent.
     */
    private MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // The local session is cleared before the server goes, so the next test does not start
        // signed in.
        UserManager.logout();
        TestServer.stop(server);
    }

    /** A banner's page loads with the signed-in user's cookie, shows its title, its bridge opens VIP, back walks the history. */
    @Test
    public void helpCentreLoadsTheBannerPage() throws Exception {
        // The token is kept to check later that the web page's cookie carries it.
        String token = signIn(server, "10001");
        FragmentActivity find = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be looked up on the next line.
        find.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FindHotFragment.newInstance(1)).commitNow();
        RecyclerView hot = find.findViewById(R.id.rv_hot);
        // The banner exists only after the hot list has loaded, so the wait requires rows and the
        // banner view; the banner's first child is the pager holding its pages.
        ViewGroup pager = await(() -> rows(hot) > 0 && find.findViewById(R.id.banner_hot) != null
                ? (ViewGroup) ((ViewGroup) find.findViewById(R.id.banner_hot)).getChildAt(0) : null); // the banner's ViewPager
        // rows is called in the wait to lay the list out again each turn, so the pager's pages get
        // created before the first one is read.
        click(await(() -> {
            rows(hot);
            return pager.getChildAt(0); // the first banner, once loaded
        }));
        // The banner tap starts an activity with the page address in the url extra; that intent is
        // reused below to build HelpCenterActivity.
        Intent opened = shadowOf(find).getNextStartedActivity();
        String url = opened.getStringExtra("url");
        assertEquals(server.url() + "/file/notice1.html", url);
        HelpCenterActivity activity = Robolectric.buildActivity(HelpCenterActivity.class, opened).setup().get();
        WebView web = activity.findViewById(R.id.helpcenter_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The cookie for the page must hold the token as a JSON field, quotes included.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("\"token\":\"" + token + "\""));

        String html;
        // The real page is fetched to get the title the WebView would report; the \A delimiter
        // makes Scanner return the whole stream as one token.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            html = s.useDelimiter("\\A").next();
        }
        // The title is cut between the tags; 7 is the length of "<title>".
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        // Robolectric's WebView does not run pages, so the title callback is fired by hand to
        // check the activity copies it into the top bar.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title);
        assertEquals("帮助中心", text(activity, R.id.layout_topbar_tv_title));

        // The bridge is registered under the name "test"; its methods are called directly, as the
        // page's script would.
        HelpCenterActivity.JsBridge bridge = (HelpCenterActivity.JsBridge) shadowOf(web).getJavascriptInterface("test");
        assertEquals("10001", bridge.JYBridge_getUserId());
        bridge.JYBridge_openVIP();
        assertEquals(VipCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Two history entries make going back possible, so the back key should step back in the
        // page rather than close the screen.
        shadowOf(web).pushEntryToHistory(url); // the page, then a link followed in it
        shadowOf(web).pushEntryToHistory(url + "#faq");
        // The WebView's own key handling runs in its engine, which passes keys on to this listener.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.callInstanceMethod(web, "getListenerInfo"), "mOnKeyListener");
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Exactly one goBack shows the key went to the page history.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // The top bar's left icon, unlike the back key, finishes the activity.
        click(activity.findViewById(R.id.layout_topbar_iv_left));
        assertTrue(activity.isFinishing());
    }

    /** Sharing a profile hands "name (ID) ..." to the system's chooser and closes. */
    @Test
    public void shareHandsTheProfileToTheChooser() {
        // User 10002 views the profile of 10001, so the shared text must name the profile's owner,
        // not the viewer.
        signIn(server, "10002");
        MyInfoActivity profile = Robolectric.buildActivity(MyInfoActivity.class, new Intent().putExtra("userId", "10001")).setup().get();
        // A non-empty name shows the profile answer has arrived.
        await(() -> text(profile, R.id.tv_name).length() > 0);
        click(profile.findViewById(R.id.iv_share));
        // The intent started by the share icon builds ShareActivity, which starts the chooser and
        // finishes.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text must start with the nickname stored on the server, followed by the ID in
        // full-width parentheses.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(server.user("10001").get("nickName").getAsString() + "（ID:10001）"));
        assertTrue(share.isFinishing());
    }

    /** Feedback with a picked picture: the picture is uploaded, and text, picture and contact land in their fields. */
    @Test
    public void feedbackIsSentWithPictureAndContact() throws Exception {
        signIn(server, "10002");
        SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("13800000002");
        // The picture slot starts PictureSelectActivity for a result; the test answers it rather
        // than running that screen.
        click(activity.findViewById(R.id.iv_pic));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PictureSelectActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(file("shot.png").getPath());
        // The chosen paths come back in the select_result string list.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        click(activity.findViewById(R.id.tv_commit));
        await(activity::isFinishing);
        // On a fresh server the only opinion is the one just sent.
        JsonObject opinion = server.list("opinions").get(0).getAsJsonObject();
        // The three fields are joined so that a mismatch shows all of them at once.
        assertEquals("10002|希望增加夜间模式|13800000002", opinion.get("userId").getAsString() + "|"
                + opinion.get("des").getAsString() + "|" + opinion.get("contact").getAsString());
        // The picture address must point into the server's /file/ area, which shows the upload ran
        // and its returned address was submitted.
        assertTrue(opinion.get("picUrl").getAsString().startsWith(server.url() + "/file/"));
        assertEquals("提交成功，感谢你的反馈", ShadowToast.getTextOfLatestToast());
    }

    /** On a woman's profile the labels for women are offered; the ticked ones are given to her and shown; the VIP button leaves the dialog open. */
    @Test
    public void labelsAreGivenToTheProfileUser() {
        // User 10002 gives labels to 10001, whose profile selects the label set for women.
        signIn(server, "10002");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userId", "10001")).setup().get();
        await(() -> text(profile, R.id.tv_nickname).length() > 0);
        click(profile.findViewById(R.id.ll_usercomment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_label);
        // Five labels are expected for this profile; row 4 is the last of them.
        await(() -> rows(list) == 5);
        assertEquals("可爱", ((TextView) row(list, 4).findViewById(R.id.cb_lable)).getText().toString());

        // The VIP icon starts VipCenterActivity, and the dialog must stay open so the ticks
        // survive.
        click(dialog.findViewById(R.id.iv_vip));
        assertEquals(VipCenterActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isShowing());

        // Rows 1 and 4 are ticked, so two label records are expected.
        click(row(list, 1).findViewById(R.id.cb_lable));
        click(row(list, 4).findViewById(R.id.cb_lable));
        click(dialog.findViewById(R.id.tv_commit));
        await(() -> !dialog.isShowing());
        // Only records from 10002 to 10001 are counted.
        assertEquals(2, labelsGiven("10001", "10002"));
        // The profile's label wall refreshes to show the last ticked label with count 1.
        await(() -> texts(profile.findViewById(R.id.wwv_usercomment)).contains("可爱 1"));
    }

    /** The rules these features rest on: no empty help address is loaded, feedback needs text, a label must be ticked. */
    @Test
    public void emptyInputIsRefused() {
        signIn(server, "10002");
        // An empty url extra must lead to no load at all, so the last loaded URL stays null.
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, new Intent().putExtra("url", "")).setup().get();
        assertNull(shadowOf((WebView) help.findViewById(R.id.helpcenter_webview)).getLastLoadedUrl());

        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        click(suggest.findViewById(R.id.tv_commit));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(suggest.isFinishing());

        // The dialog needs only an owning activity, so a plain AppCompatActivity is used and the
        // profile screen is skipped.
        Activity profile = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new UserLabelDialog(profile).build().setUser("10001", 2).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Waiting for the five labels makes the commit run on a loaded list with nothing ticked.
        await(() -> rows(dialog.findViewById(R.id.rv_label)) == 5);
        click(dialog.findViewById(R.id.tv_commit));
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The sum checks in one assertion that neither refusal reached the server.
        assertEquals(0, server.list("opinions").size() + labelsGiven("10001", "10002"));
    }

    /**
     * Counts label records for userId given by fromUserId; records without a fromUserId are
     * skipped by the has check instead of failing on a null.
     */
    private int labelsGiven(String userId, String fromUserId) {
        int n = 0;
        JsonArray all = server.list("userLabels");
        for (int i = 0; i < all.size(); i++) {
            JsonObject g = all.get(i).getAsJsonObject();
            if (g.get("userId").getAsString().equals(userId) && g.has("fromUserId") && g.get("fromUserId").getAsString().equals(fromUserId)) {
                n++;
            }
        }
        return n;
    }
}
