/*
 * Drives MlServer's account endpoints through both of the app's HTTP layers and checks the rules
 * the server keeps. call wraps an ApiClient request in an ApiCallback2 and reduces the outcome to
 * an "ok BODY" or "error CODE MSG" string. listen does the same for ApiService2's ApiCallback, but
 * keeps the raw error body. Both helpers block on Screens.await until a callback has filled their
 * AtomicReference. setUp gives each test a fresh server, and tearDown stops it.
 */
package com.gartatix.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiCallback2;
import com.gartatix.ml.api.ApiClient;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.api.ObjectCallback;
import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.util.SpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server stand-in answers the account calls as the app's two HTTP stacks read them, and keeps its rules. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    /**
     * Set by setUp for each test; the account test reads SMS codes from it, and the VIP test edits
     * its user records in place.
     */
    private MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    @Test
    public void accountCallsThroughApiClientAndApiService2() {
        // A wrong password arrives through onFailure, so the whole string is compared: code and
        // message together.
        assertEquals("error 10001 账号或密码错误", call(cb -> ApiClient.loginByPassword("13800000002", "wrong", cb)));

        String phone = "13900000001";
        // Only the prefix is checked, which shows that onSuccess ran; the body is not compared.
        assertEquals("ok", call(cb -> ApiClient.fetchByKey(phone, cb)).substring(0, 2));
        // The code is read from the server for this phone after the request above, so the pair
        // matches what the server issued.
        assertEquals("ok", call(cb -> ApiClient.fetchByKeyPair(phone, server.smsCode(phone), cb)).substring(0, 2));
        // substring(3) drops the "ok " that call prepends, leaving the reply's JSON; an "error
        // ..." result would not parse as an object here.
        JsonObject token = JsonParser.parseString(call(cb -> ApiClient.fetchWithParams("新人", phone, "", 2, "", "1", 1, cb))
                .substring(3)).getAsJsonObject();
        assertTrue(token.get("firstRegister").getAsBoolean());
        String userId = token.get("userId").getAsString();
        // Later calls send the session stored under this key; StartTest shows that a wrong token
        // there gets 401.
        SpUtils.put("x-auth-token", token.get("token").getAsString());

        // Sets isCall to 2 through a form post; getUserInfo below must then read that value back.
        assertEquals("ok", call(cb -> ApiClient.postForm(userId, Collections.singletonMap("isCall", "2"), cb)).substring(0, 2));
        AtomicReference<UserInfoBean> user = new AtomicReference<>();
        // ObjectCallback turns the body into a UserInfoBean before onParsed, so this checks the
        // second HTTP stack end to end.
        ApiService2.getUserInfo(userId, new ObjectCallback<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onParsed(UserInfoBean bean) {
                user.set(bean);
            }
        });
        // The callback arrives asynchronously, so the fields are read only after the bean has been
        // set.
        Screens.await(user::get);
        assertEquals("新人", user.get().getNickName());
        assertEquals(2, user.get().getIsCall());

        assertEquals("ok", call(cb -> ApiClient.logout(userId, cb)).substring(0, 2));
        // The same token is refused after logout, so the server itself ended the session, not only
        // the client.
        assertEquals("error 401 登录超时，请重新登陆", call(cb -> ApiClient.getMe(userId, cb)));
    }

    /** VIP lasts through vipDate; once that day has passed the listen check answers 30002 again. */
    @Test
    public void vipEndsOnceItsDateHasPassed() {
        // listen's request then carries user 10002's session.
        Screens.signIn(server, "10002");
        JsonObject me = server.user("10002");
        // The record returned by server.user is edited directly, so the server sees the change on
        // the next request.
        me.addProperty("isVip", 1);
        // Today's date in yyyy-MM-dd form, the last day that still counts as VIP.
        me.addProperty("vipDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        assertTrue(listen().startsWith("ok"));

        // 86400000 ms is one day, so vipDate becomes yesterday.
        me.addProperty("vipDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)));
        assertEquals("error {\"error\":\"30002\",\"msg\":\"开通VIP才能偷听密语\"}", listen());
        // The server reset isVip on this same record when it found the date had passed.
        assertEquals(0, me.get("isVip").getAsInt());
    }

    /** The secret voice's answer as the voice tab asks for it (ApiService2). */
    private static String listen() {
        AtomicReference<String> result = new AtomicReference<>();
        ApiService2.getSecretLanguagePlanetById(1, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                result.set("ok " + response);
            }

            @Override
            public void onFailure(com.lzy.okgo.model.Response<String> response) {
                // The raw error body is kept, so the expected text is the server's JSON, not a
                // code and a message.
                result.set("error " + response.body());
            }
        });
        Screens.await(result::get);
        return result.get();
    }

    /** Runs one ApiClient call and returns "ok BODY" or "error CODE MSG" as its callback saw it. */
    private static String call(Consumer<ApiCallback2> request) {
        AtomicReference<String> result = new AtomicReference<>();
        request.accept(new ApiCallback2() {
            @Override
            public void onSuccess(String response) {
                result.set("ok " + response);
            }

            @Override
            public void onFailure(int code, String msg) {
                result.set("error " + code + " " + msg);
            }
        });
        Screens.await(result::get);
        return result.get();
    }
}
