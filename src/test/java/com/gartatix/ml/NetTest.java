/*
 * Calls both network clients directly, without screens, against an MlServer, and checks what their
 * callbacks are told. Result records each callback into a list and a done flag, and await turns
 * the main looper until done, because the answers are delivered there. The session test chains
 * login, profile refresh, logout on the server and local logout. It listens on EventBus for the
 * LoginEvent posted when the expired session is refused.
 */
package com.gartatix.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.event.LoginEvent;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.UserManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The HTTP plumbing both stacks (Retrofit ApiClient, OkGo ApiService2) rest on, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    private MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // The session test logs out itself, so teardown only stops the server.
        TestServer.stop(server);
    }

    @Test
    public void failuresReachTheCallbacksWithTheirMessages() {
        List<String> okgo = new ArrayList<>();
        // No one is signed in, so the request is refused: the callback should get only onFinish,
        // and the app shows its timeout toast.
        ApiService2.getUserInfo("10002", new ApiCallback() {
            @Override
            public void onSuccess(String jsonString) {
                okgo.add("ok");
            }

            @Override
            public void onFinish() {
                okgo.add("finish");
            }
        });
        await(() -> okgo.contains("finish"));
        // The list proves onSuccess never ran.
        assertEquals("[finish]", okgo.toString());
        assertEquals("登录超时，请重新登陆", ShadowToast.getTextOfLatestToast());

        // With the server stopped the call fails to connect, and ApiClient reports it as code -200
        // before finishing.
        server.stop();
        Result down = new Result();
        ApiClient.getCoinPrice(down);
        down.await();
        assertEquals("failure -200 网络异常|finish", down.log());
    }

    @Test
    public void sessionFromLoginAnswerIsSentAndClearedOnLogout() {
        Result login = new Result();
        ApiClient.loginByPassword("13800000001", "abc123", login);
        login.await();
        // The login answer carries userId and token as JSON; they are handed to UserManager as a
        // real login would.
        JsonObject token = JsonUtils.fromJson(login.body, JsonObject.class);
        UserManager.login(token.get("userId").getAsString(), token.get("token").getAsString());
        assertTrue(UserManager.isLogin());

        Result refresh = new Result();
        UserManager.refreshUserInfo(refresh);
        refresh.await();
        assertEquals("小美", UserManager.getUserInfo().getNickName());

        Result logout = new Result();
        // Ending the session on the server makes the next request come back 401.
        ApiClient.logout(token.get("userId").getAsString(), logout);
        logout.await();
        LoginEvents subscriber = new LoginEvents();
        // Registered only around the expired call, so only the event that call causes is counted.
        EventBus.getDefault().register(subscriber);
        try {
            Result expired = new Result();
            UserManager.refreshUserInfo(expired);
            expired.await();
            assertEquals("failure 401 登录超时，请重新登陆", expired.log());
            assertEquals(1, subscriber.events.size());
            assertFalse(subscriber.events.get(0).isLogin());
        } finally {
            // Unregistering in finally keeps the subscriber off the shared EventBus even if an
            // assertion fails.
            EventBus.getDefault().unregister(subscriber);
        }

        UserManager.logout();
        assertFalse(UserManager.isLogin());
        assertNull(UserManager.getUserInfo());
        // Logout clears both stored preferences; getting the empty default shows they are gone.
        assertEquals("", SpUtils.get("x-auth-token", ""));
        assertEquals("", SpUtils.get("user_id", ""));
    }

    public static class LoginEvents {
        final List<LoginEvent> events = new ArrayList<>();

        @Subscribe
        public void onLoginEvent(LoginEvent event) {
            events.add(event);
        }
    }

    /** Records what an ApiClient or UserManager callback was told. */
    private static class Result extends ApiCallback2 implements UserManager.UserCallback {
        /**
         * Failure and finish calls, in order; a body from onSuccess is kept in body instead.
         */
        final List<String> events = new ArrayList<>();
        String body;
        /**
         * Set by the no-argument success, by failure and by finish; onSuccess with a body does not
         * set it, so await depends on onFinish following it.
         */
        boolean done;

        @Override
        public void onSuccess(String response) {
            body = response;
        }

        @Override
        public void onSuccess() {
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            events.add("failure " + code + " " + msg);
            done = true;
        }

        @Override
        public void onFinish() {
            events.add("finish");
            done = true;
        }

        String log() {
            return String.join("|", events);
        }

        void await() {
            // Uses the same 10-second looper wait as the screen tests.
            NetTest.await(() -> done);
        }
    }

    interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds (network answers arrive there), for up to 10 s. */
    static void await(Condition condition) {
        // condition::holds adapts the check to a Supplier of Boolean, where false means not yet.
        Screens.await(condition::holds);
    }
}
