/*
 * Checks the base classes the screens are built on, and the ways a session ends. HookActivity and
 * HookFragment append the name of each overridden hook to calls. One assertion therefore pins the
 * order in which MVPBaseActivity and BaseMVPFragment run those hooks, and whether the presenter is
 * attached by then. The session test starts its own server and covers a 401 answer and a
 * RefreshFlag event, both of which must lead back to VLPhoneActivity. The last test checks that IM
 * recent-contact changes are posted to EventBus.
 */
package com.gartatix.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.presenter.base.BasePresenter;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.base.MVPBaseActivity;
import com.gartatix.ml.ui.activity.vt.VLPhoneActivity;
import com.gartatix.ml.ui.fragment.base.BaseMVPFragment;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.white.refresh.RefreshFlag;
import com.gartatix.ml.white.util.ActivityStack;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The base classes and start-up plumbing every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void activityHooksRunInOrderWithPresenterAttachedAndStackFed() {
        // The id extra lets initView and initData show that they read the start intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HookActivity.class).putExtra("id", "42");
        // setup() runs create, start, resume and visible, so every hook has run when it returns.
        ActivityController<HookActivity> controller = Robolectric.buildActivity(HookActivity.class, intent).setup();
        HookActivity activity = controller.get();

        // initView comes first and already sees the presenter attached, so the presenter is
        // created and attached before it; initData follows all view and listener hooks, and
        // loadData comes last.
        assertEquals("initView(42,attached) initTopBar initTopbar setupTopBar initImmersionBar initStatusBar"
                + " setupStatusBar resetTitle initViews initListener initListeners initEvents"
                + " initEditorActionListener initData(42) loadData", String.join(" ", activity.calls));
        // initTopBar named text1 as the title bar; its top padding equal to the status-bar height
        // shows the base applied that setting.
        int statusBar = ImmersionBar.getStatusBarHeight(activity);
        assertTrue(statusBar > 0);
        assertEquals(statusBar, activity.findViewById(android.R.id.text1).getPaddingTop());
        // The base puts each created activity on ActivityStack; the destroy step below checks that
        // it is removed again.
        assertSame(activity, ActivityStack.getTopActivity());

        activity.showLoading("保存中");
        // ShadowDialog returns the latest dialog shown, so hideLoading is checked on the same
        // instance that showLoading opened.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        activity.hideLoading();
        assertFalse(loading.isShowing());

        // Destroying must detach the presenter (getView becomes null) and remove the activity from
        // ActivityStack.
        controller.destroy();
        assertNull(activity.presenter.getView());
        assertFalse(ActivityStack.hasActivity(HookActivity.class));
    }

    @Test
    public void fragmentPresenterSeesTheActivityAndHooksRunInOrder() {
        // A plain AppCompatActivity hosts the fragment, so the base fragment does not depend on
        // MVPBaseActivity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HookFragment fragment = new HookFragment();
        // commitNow runs the fragment's lifecycle at once, so calls is complete on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // createPresenter already sees mActivity and mContext equal to the host, so both are set
        // before the presenter is made; loadFirstPage and refreshData run after loadData.
        assertEquals("createPresenter(host) initView(attached) setupViews loadData loadFirstPage refreshData",
                String.join(" ", fragment.calls));
        // Removing the fragment must detach its presenter.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(fragment.presenter.getView());
    }

    @Test
    public void expiredSessionAndLogOutReturnToTheLoginScreen() {
        // Only this test in the class needs a server, so it starts one here instead of in a
        // @Before.
        MlServer server = TestServer.start();
        try {
            signIn();
            // A screen opened while signed in; it must be finished once the session ends.
            ActivityController<HookActivity> first = Robolectric.buildActivity(HookActivity.class).setup();
            // A token the server does not know makes getMe answer 401. The empty callback is
            // enough, because the app reacts to that 401 itself: it logs out and opens the phone
            // login screen.
            SpUtils.put("x-auth-token", "expired");
            ApiClient.getMe("10001", new ApiCallback2() {
                @Override
                public void onSuccess(String response) {
                }
            });
            // The 401 handling runs asynchronously, so the test waits until UserManager no longer
            // reports a login.
            Screens.await(() -> !UserManager.isLogin());
            assertTrue(first.get().isFinishing());
            assertEquals(VLPhoneActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

            signIn();
            // Saved before the logout clears it, so the server side can be checked at the end.
            String token = (String) SpUtils.get("x-auth-token", "");
            ActivityController<HookActivity> second = Robolectric.buildActivity(HookActivity.class).setup();
            // Posting RefreshFlag(true) must sign out of IM, clear the login, finish the open
            // screen and start the phone login screen.
            EventBus.getDefault().post(new RefreshFlag(true));
            Screens.await(() -> !UserManager.isLogin());
            assertNull(LocalIm.currentAccount());
            assertTrue(second.get().isFinishing());
            assertEquals(VLPhoneActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // the server has closed the session too
            SpUtils.put("x-auth-token", token);
            // Zero means that no answer has arrived yet; onFailure replaces it with the status it
            // receives.
            final int[] code = new int[1];
            ApiClient.getMe("10001", new ApiCallback2() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onFailure(int c, String msg) {
                    code[0] = c;
                }
            });
            Screens.await(() -> code[0] != 0);
            // The old token is refused after the event, so logging out also closed the session on
            // the server.
            assertEquals(401, code[0]);
        } finally {
            // Runs even when an assertion fails, so the next test does not find this port in use
            // or ml.server set.
            server.stop();
            System.clearProperty("ml.server");
        }
    }

    @Test
    public void changedConversationsReachEventBus() {
        Recents recents = new Recents();
        EventBus.getDefault().register(recents);
        try {
            // Signs the local IM client in as 10001, then a text from 10002 is delivered to it.
            NIMClient.getService(AuthService.class).login(new LoginInfo("10001", "t"));
            LocalIm.sendAs("10002", MessageBuilder.createTextMessage("10001", SessionTypeEnum.P2P, "你好"));
            // Delivery reaches Recents only once the main looper runs its pending work.
            ShadowLooper.idleMainLooper();
            assertEquals(1, recents.contacts.size());
            assertEquals("10002", recents.contacts.get(0).getContactId());
        } finally {
            // Unregistering stops later events from reaching this instance after the test.
            EventBus.getDefault().unregister(recents);
        }
    }

    /** Logs the seeded user in through the server and keeps the session as the app does. */
    private static void signIn() {
        // A one-element array lets the anonymous callback hand the body back to this method.
        final String[] body = new String[1];
        ApiClient.loginByPassword("13800000001", "abc123", new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                body[0] = response;
            }
        });
        Screens.await(() -> body[0] != null);
        JsonObject token = JsonUtils.fromJson(body[0], JsonObject.class);
        // Keeps userId and token in UserManager as the app does after its own login, then signs in
        // to IM with the same pair.
        UserManager.login(token.get("userId").getAsString(), token.get("token").getAsString());
        NIMClient.getService(AuthService.class).login(new LoginInfo(token.get("userId").getAsString(), token.get("token").getAsString()));
    }

    /**
     * Subscribed on the default EventBus; it appends each posted RecentContact in arrival order.
     */
    public static class Recents {
        final List<RecentContact> contacts = new ArrayList<>();

        @Subscribe
        public void onRecent(RecentContact contact) {
            contacts.add(contact);
        }
    }

    public static class HookActivity extends MVPBaseActivity {
        /**
         * The hook names, in the order the base called them.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The same instance that createPresenter returns, kept in a field so tests can read
         * getView after destroy.
         */
        final BasePresenter<Object> presenter = new BasePresenter<>();
        String id;

        @Override
        protected BasePresenter createPresenter() {
            return presenter;
        }

        @Override
        public int getLayoutId() {
            // A platform layout whose single TextView has the id text1, which initTopBar uses as
            // the title bar.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView() {
            id = getIntent().getStringExtra("id");
            // Records "attached" only if the presenter's view is already this activity when the
            // hook runs.
            calls.add("initView(" + id + "," + (presenter.getView() == this ? "attached" : "detached") + ")");
        }

        @Override
        protected void initTopBar() {
            calls.add("initTopBar");
            // Starts from a reset builder, so only text1 is marked as the title bar.
            TopBarBuilder.reset().titleBar(android.R.id.text1).apply();
        }

        @Override protected void initTopbar() { calls.add("initTopbar"); }
        @Override protected void setupTopBar() { calls.add("setupTopBar"); }
        @Override protected void initImmersionBar() { calls.add("initImmersionBar"); }
        @Override protected void initStatusBar() { calls.add("initStatusBar"); }
        @Override protected void setupStatusBar() { calls.add("setupStatusBar"); }
        @Override public void resetTitle() { calls.add("resetTitle"); }
        @Override public void initViews() { calls.add("initViews"); }
        @Override public void initListener() { calls.add("initListener"); }
        @Override public void initListeners() { calls.add("initListeners"); }
        @Override public void initEvents() { calls.add("initEvents"); }
        @Override public void initEditorActionListener() { calls.add("initEditorActionListener"); }

        @Override
        public void initData() {
            // Repeats the id to show the extra is still available when initData runs.
            calls.add("initData(" + id + ")");
        }

        @Override public void loadData() { calls.add("loadData"); }
    }

    public static class HookFragment extends BaseMVPFragment {
        final List<String> calls = new ArrayList<>();
        final BasePresenter<Object> presenter = new BasePresenter<>();

        @Override
        protected BasePresenter createPresenter() {
            // Records "host" only when both mActivity and mContext already refer to the activity
            // at this point.
            calls.add("createPresenter(" + (mActivity == getActivity() && mContext == getActivity() ? "host" : "none") + ")");
            return presenter;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A bare view is enough, because only the order of the hooks is under test.
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void initView() {
            calls.add("initView(" + (presenter.getView() == this ? "attached" : "detached") + ")");
        }

        @Override public void setupViews() { calls.add("setupViews"); }
        @Override public void loadData() { calls.add("loadData"); }
        @Override public void loadFirstPage() { calls.add("loadFirstPage"); }
        @Override public void refreshData() { calls.add("refreshData"); }
    }
}
