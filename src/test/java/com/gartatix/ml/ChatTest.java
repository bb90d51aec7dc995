/*
 * Robolectric tests that drive the chat screens (greeting dialog, red packet, voice and video
 * calls, call summary) against an MlServer started before each test and the NIM IM client logged
 * in as ME. setUp must start the server before logging in, because the login token comes from
 * signIn on that server. Each test first changes the user JSON on the server (deposit, diamond)
 * and then works the screens. It then asserts both the server's records and what the IM client
 * stored, read back through recents() and stored(). Coin amounts are checked as differences or
 * against a deposit the test set itself, so the seed values do not matter.
 */
package com.gartatix.ml;

import static com.gartatix.ml.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatix.ml.api.ApiCallback;
import com.gartatix.ml.api.ApiService2;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.HangupActivity;
import com.gartatix.ml.ui.activity.RedPacketActivity;
import com.gartatix.ml.ui.activity.VAChatActivity;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.view.dialog.SayHelloDialog;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The chat features through their screens, against the server stand-in and the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * ME is the account that sends, pays and is logged in to IM; PEER is the other side of every
     * chat, red packet and call.
     */
    static final String ME = "10002";
    static final String PEER = "10001";

    /**
     * Reassigned in each setUp and stopped in tearDown; tests read and edit its JSON directly
     * through user(), data and list().
     */
    MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // LoginInfo takes the account and the token that signIn returned, so the IM session and
        // the server session are the same user.
        NIMClient.getService(AuthService.class).login(new LoginInfo(ME, signIn(server, ME)));
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /** The conversations of the account logged in to the IM stand-in. */
    static List<RecentContact> recents() {
        List<RecentContact> out = new ArrayList<>();
        // The callback fills the effectively final list from outside the lambda; failures turn
        // into AssertionErrors through Callback.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new Callback<List<RecentContact>>() {
            @Override
            public void onSuccess(List<RecentContact> param) {
                out.addAll(param);
            }
        });
        // The query answers through a callback, so the main looper is idled before returning;
        // otherwise callers would get the list before the callback had filled it.
        ShadowLooper.idleMainLooper();
        return out;
    }

    static IMMessage stored(String uuid) {
        // Looks up a single uuid and takes element 0, so an unknown uuid ends in an exception from
        // get(0) rather than a null.
        return NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(Collections.singletonList(uuid)).get(0);
    }

    /**
     * Leaves only onSuccess to write; a failure code or an exception becomes an AssertionError, so
     * a failed IM query fails the test instead of returning an empty result.
     */
    abstract static class Callback<T> implements com.netease.nimlib.sdk.RequestCallback<T> {
        @Override
        public void onFailed(int code) {
            throw new AssertionError("failed " + code);
        }

        @Override
        public void onException(Throwable exception) {
            throw new AssertionError(exception);
        }
    }

    // Say hello to the users the server suggests; one IM text each, with the greeting it gave.
    @Test
    public void sayHelloGreetsEverySuggestedUser() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        new SayHelloDialog(host).build().show();
        TextView name1 = ShadowDialog.getLatestDialog().findViewById(R.id.tv_name1);
        TextView name2 = ShadowDialog.getLatestDialog().findViewById(R.id.tv_name2);
        // Waits only for the second name, on the basis that both are filled by the same load; the
        // regex then accepts the two suggested names in either order.
        await(() -> name2.getText().length() > 0);
        assertTrue(name1.getText() + "/" + name2.getText(), (name1.getText() + "/" + name2.getText()).matches("(小美|晓雯)/(小美|晓雯)"));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hello).performClick();
        // Idling lets the dialog dismiss and the greeting sends finish before the IM store is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        List<RecentContact> recents = recents();
        // Two conversations means one message per suggested user, not one shared message.
        assertEquals(2, recents.size());
        for (RecentContact r : recents) {
            // A substring check: each conversation's last text must occur somewhere in the
            // server's greetings array as JSON.
            assertTrue(r.getContent(), server.data.getAsJsonArray("greetings").toString().contains(r.getContent()));
        }
    }

    // A red packet moves the coins to the peer and leaves a red-packet message in the chat.
    @Test
    public void redPacketPaysThePeerAndSendsTheMessage() {
        // The peer's balance is read first, so the assertion is on the change and not on the seed
        // value.
        int peerDiamonds = server.user(PEER).get("diamond").getAsInt();
        server.user(ME).addProperty("deposit", 100);
        Intent intent = new Intent().putExtra("userId", PEER);
        Activity screen = Robolectric.buildActivity(RedPacketActivity.class, intent).setup().get();
        TextView to = screen.findViewById(R.id.tv_red_packet_to);
        await(() -> to.getText().length() > 0);
        assertEquals("小美", to.getText().toString());
        ((EditText) screen.findViewById(R.id.et_red_packet_count)).setText("2");
        ((EditText) screen.findViewById(R.id.et_red_packet_price)).setText("10");
        // Count 2 times price 10 is 20 coins: deposit 100 drops to 80, the peer gains 20 diamonds,
        // and redprice is the total, "20".
        screen.findViewById(R.id.bt_send_red_packet).performClick();
        // The screen finishing is the sign that the send completed.
        await(screen::isFinishing);

        assertEquals(80, server.user(ME).get("deposit").getAsInt());
        assertEquals(20, server.user(PEER).get("diamond").getAsInt() - peerDiamonds);
        // Element 0 is taken because this test sends to only one contact.
        RecentContact recent = recents().get(0);
        assertEquals(PEER, recent.getContactId());
        assertEquals(MsgTypeEnum.custom, recent.getMsgType());
        IMMessage message = stored(recent.getRecentMessageId());
        assertEquals("red", message.getRemoteExtension().get("type"));
        assertEquals("20", message.getRemoteExtension().get("redprice"));
    }

    // A voice call placed from the chat's tool, answered by the peer, is charged per started minute when hung up, then the summary opens.
    @Test
    public void callIsChargedPerStartedMinuteOnHangUp() {
        int peerDiamonds = server.user(PEER).get("diamond").getAsInt();
        server.user(ME).addProperty("deposit", 100);
        // The microphone permission is granted before the tool is tapped, so the call screen gets
        // launched.
        ChatScreenTest.grant(android.Manifest.permission.RECORD_AUDIO);
        com.gartatix.ml.ui.activity.ChatActivity chat = ChatScreenTest.openChat();
        ChatScreenTest.tool(chat, "语音通话");
        // Robolectric records the start without launching it, so the call screen is built by hand
        // from the captured intent.
        Intent intent = awaitStarted(chat);
        assertEquals(VAChatActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(VAChatActivity.class, intent).setup().get();
        TextView state = screen.findViewById(R.id.tv_av_state);
        await(() -> ((TextView) screen.findViewById(R.id.tv_av_name)).getText().length() > 0);
        assertEquals("正在发起语音通话…", state.getText().toString());

        // Simulates the peer accepting, which moves the state text to "通话中".
        AVChatManager.answer(true);
        ShadowLooper.idleMainLooper();
        assertEquals("通话中", state.getText().toString());
        // 61 seconds is one full minute and one started minute, so two are charged: deposit 100 to
        // 60 and the peer plus 40, that is 20 per minute; the summary shows "01:01".
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        screen.findViewById(R.id.bt_hang_up).performClick();
        Intent next = awaitStarted(screen);

        assertEquals(60, server.user(ME).get("deposit").getAsInt());
        assertEquals(40, server.user(PEER).get("diamond").getAsInt() - peerDiamonds);
        assertEquals(HangupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("01:01", next.getStringExtra(HangupActivity.KEY_TIME));
        assertEquals(40.0, next.getDoubleExtra(HangupActivity.KEY_PRICE, 0), 0);
    }

    private static Intent awaitStarted(Activity screen) {
        // Peeks while polling so nothing is consumed, then takes the intent off the queue, so the
        // next call sees the next start.
        await(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    // The call summary shows the peer, the duration and what the server says the call cost.
    @Test
    public void hangupShowsTheCostTheServerRecorded() {
        server.user(ME).addProperty("deposit", 200);
        // An array holds the id because the anonymous callback can only capture effectively final
        // locals; 0 means not yet answered.
        final long[] chatId = new long[1];
        // The 130 matches the 00:02:10 shown below; the server records this spend and answers with
        // its chatId.
        ApiService2.endChatSpend(ME, PEER, 2, 130, "1", new ApiCallback() {
            @Override
            public void onSuccess(String json) {
                chatId[0] = JsonUtils.fromJson(json, JsonObject.class).get("chatId").getAsLong();
            }
        });
        await(() -> chatId[0] != 0);

        // The price extra is 0.0, so the "120钻石" awaited below can only come from the server's
        // record for chatId.
        Intent intent = new Intent().putExtra(HangupActivity.KEY_USERNAME, "小美").putExtra(HangupActivity.KEY_CHAT_ID, chatId[0])
                .putExtra(HangupActivity.KEY_TIME, "00:02:10").putExtra(HangupActivity.KEY_PRICE, 0.0);
        Activity screen = Robolectric.buildActivity(HangupActivity.class, intent).setup().get();
        TextView money = screen.findViewById(R.id.tv_call_money);
        await(() -> money.getText().toString().equals("120钻石"));
        assertEquals("小美", ((TextView) screen.findViewById(R.id.tv_comment_name)).getText().toString());
        assertEquals("通话时长 00:02:10", ((TextView) screen.findViewById(R.id.tv_call_duration)).getText().toString());
        screen.findViewById(R.id.bt_commit_comment).performClick();
        assertTrue(screen.isFinishing());
    }

    // Rules the paid features rest on: too few coins sends nothing; a refused call closes unpaid.
    @Test
    public void shortDepositAndRefusedCallCostNothing() {
        // 5 coins is less than the 1 × 10 the packet below needs.
        server.user(ME).addProperty("deposit", 5);
        Activity packet = Robolectric.buildActivity(RedPacketActivity.class, new Intent().putExtra("userId", PEER)).setup().get();
        ((EditText) packet.findViewById(R.id.et_red_packet_count)).setText("1");
        ((EditText) packet.findViewById(R.id.et_red_packet_price)).setText("10");
        packet.findViewById(R.id.bt_send_red_packet).performClick();
        await(() -> "您的金币余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(!packet.isFinishing());
        assertEquals(5, server.user(ME).get("deposit").getAsInt());
        // No conversation means the refused packet sent no IM message.
        assertTrue(recents().isEmpty());

        Intent intent = new Intent().putExtra(VAChatActivity.KEY_ACCOUNT, PEER).putExtra(VAChatActivity.KEY_TYPE, AVChatType.VIDEO.getValue());
        Activity call = Robolectric.buildActivity(VAChatActivity.class, intent).setup().get();
        // Lets the outgoing call be placed before the peer's refusal is simulated.
        ShadowLooper.idleMainLooper();
        AVChatManager.answer(false);
        await(call::isFinishing);
        assertEquals("对方已拒绝", ShadowToast.getTextOfLatestToast());
        // A refused call starts no summary screen.
        assertEquals(null, Shadows.shadowOf(call).peekNextStartedActivity());
        assertEquals(5, server.user(ME).get("deposit").getAsInt());
        // The chatSpends array is never created, so no spend was recorded at all, not even one of
        // zero.
        assertTrue(server.data.getAsJsonArray("chatSpends") == null);
    }
}
