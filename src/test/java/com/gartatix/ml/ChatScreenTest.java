package com.gartatix.ml;

import static com.gartatix.ml.Screens.*;
import static com.gartatix.ml.ChatTest.ME;
import static com.gartatix.ml.ChatTest.PEER;
import static com.gartatix.ml.ChatTest.recents;
import static com.gartatix.ml.ChatTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.ChatActivity;
import com.gartatix.ml.ui.activity.MainActivity;
import com.gartatix.ml.ui.activity.vt.MMChatActivity;
import com.gartatix.ml.ui.activity.vt.MeActivity;
import com.gartatix.ml.ui.fragment.MessageFragment;
import com.gartatix.ml.ui.fragment.OpenLockImageFragmemt;
import com.gartatix.ml.ui.fragment.SendGiftFragment;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;
import com.netease.nimlib.sdk.LocalIm;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The chat screens (ChatActivity and its dialogs, the conversation list) driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    /**
     * A third seeded user, the sender in the notification test and the robot peer in the refusal
     * test; its nickname is asserted as "晓雯".
     */
    static final String OTHER = "10003";
    MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // The IM session is opened before any screen is built, because the chat screens read
        // history and recent contacts from it.
        NIMClient.getService(AuthService.class).login(new LoginInfo(ME, signIn(server, ME)));
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /** The peer sends a text to me through the IM. */
    static void peerSays(String text) {
        // Delivered as if from PEER's phone, so it shows up in ME's session as an incoming message
        // with an unread count.
        LocalIm.sendAs(PEER, MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, text));
    }

    /** The chat with the peer, as MessageFragment / a notification start it, once its history is shown. */
    static ChatActivity openChat() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", PEER)).setup().get();
        // Waits both for the list to be wired and for the title to show the peer's nickname,
        // because the two arrive separately.
        await(() -> rows(chat).getAdapter() != null && "小美".contentEquals(((TextView) chat.findViewById(R.id.tv_chat_title)).getText()));
        // Runs a further second of queued main-thread work so delayed posts after loading finish
        // before the test acts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return chat;
    }

    static RecyclerView rows(Activity chat) {
        return chat.findViewById(R.id.rcy_chat);
    }

    /** Taps a tool of the "+" panel by its label. */
    static void tool(ChatActivity chat, String label) {
        // The "+" panel is reopened on every call, so a tool can be tapped again after an earlier
        // one closed the panel.
        chat.findViewById(R.id.iv_chat_add).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView tools = chat.findViewById(R.id.rcy_chat_selecte);
        for (int i = 0; i < tools.getAdapter().getItemCount(); i++) {
            View item = row(tools, i);
            if (label.equals(text(item, R.id.tv_chat_tool))) {
                item.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails the test if no tool has that label, instead of quietly tapping nothing.
        throw new AssertionError("no tool " + label);
    }

    static void grant(String... permissions) {
        // Granted on the application shadow before the screen asks, so no permission prompt
        // interrupts the flow.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Switches the IM login to the peer, as the peer's own phone. */
    static List<RecentContact> peersView() {
        NIMClient.getService(AuthService.class).login(new LoginInfo(PEER, "peer-token"));
        // The recent contacts returned are now the peer's; any later recents() call in the same
        // test also reads the peer's side.
        return recents();
    }

    // The conversation list shows who wrote, what and how many unread; a tap opens the chat, delete removes it.
    @Test
    public void conversationListOpensAndDeletes() {
        peerSays("在吗");
        peerSays("晚上一起吃饭");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // MessageFragment is hosted in a bare activity so the conversation list can be tested
        // without the main screen.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.rcy_message);
        // Both messages collapse into one row for the peer.
        await(() -> list.getAdapter().getItemCount() == 1 && "小美".equals(text(row(list, 0), R.id.tv_user_name)));
        View row = row(list, 0);
        assertEquals("晚上一起吃饭", text(row, R.id.tv_status));
        // Two incoming messages, none read yet, give an unread count of "2".
        assertEquals("2", text(row, R.id.tv_message_unread_count));

        row.findViewById(R.id.ll_message_info).performClick();
        // Robolectric records the started intent instead of launching it, so the target class and
        // extra can be checked.
        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(PEER, opened.getStringExtra("userId"));

        // The same row view is reused after the tap, since opening the chat did not leave this
        // screen.
        row.findViewById(R.id.tv_message_delete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_message_empty).getVisibility());
        // Deleting also removes the conversation from ME's IM recents, not only from the list.
        assertTrue(recents().isEmpty());
    }

    // Opening the chat shows the history and clears its unread count; the peer's next message appears live.
    @Test
    public void chatShowsHistoryAndLiveMessages() {
        peerSays("在吗");
        peerSays("晚上一起吃饭");
        ChatActivity chat = openChat();
        RecyclerView list = rows(chat);
        // The history keeps the sending order: the first message is at row 0.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("在吗", text(row(list, 0), R.id.et_chat_content));
        // Just opening the chat resets the conversation's unread count to 0.
        assertEquals(0, recents().get(0).getUnreadCount());

        peerSays("好呀");
        ShadowLooper.idleMainLooper();
        // The live message is appended as row 2 without reloading the history.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("好呀", text(row(list, 2), R.id.et_chat_content));
        // The count stays 0 because the message arrived while the chat was open.
        assertEquals(0, recents().get(0).getUnreadCount());
    }

    // A typed text is shown as sent and reaches the peer as one unread message.
    @Test
    public void sentTextReachesThePeer() {
        ChatActivity chat = openChat();
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("你好");
        chat.findViewById(R.id.bt_send_message).performClick();
        ShadowLooper.idleMainLooper();
        // The history is empty, so row 0 is the message just sent.
        View row = row(rows(chat), 0);
        assertEquals("你好", text(row, R.id.et_chat_content));
        // The sending indicator is hidden, so the send has completed.
        assertEquals(View.GONE, row.findViewById(R.id.iv_sending).getVisibility());
        // The input is cleared after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());

        RecentContact atPeer = peersView().get(0);
        assertEquals(ME, atPeer.getContactId());
        assertEquals("你好", atPeer.getContent());
        // On the peer's side the contact is ME, and the new text counts as 1 unread.
        assertEquals(1, atPeer.getUnreadCount());
    }

    // Holding the voice button records a voice message that is sent to the peer.
    @Test
    public void heldVoiceButtonSendsAVoiceMessage() {
        grant(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = openChat();
        // Switches the input from text to the hold-to-talk button.
        chat.findViewById(R.id.iv_chat_voice).performClick();
        ShadowLooper.idleMainLooper();
        View hold = chat.findViewById(R.id.bt_chat_voice);
        assertEquals(View.VISIBLE, hold.getVisibility());
        // Held for 3 seconds of looper time; the row below then shows `3"`.
        press(hold, 3);

        View row = row(rows(chat), 0);
        assertEquals("3\"", text(row, R.id.tv_chat_voice_recorder_time));
        RecentContact atPeer = peersView().get(0);
        assertEquals(MsgTypeEnum.audio, atPeer.getMsgType());
        // voicetype "1" marks an ordinary voice message; the whisper in giftWhisperAndCallChecks
        // is stored as "2".
        assertEquals("1", stored(atPeer.getRecentMessageId()).getRemoteExtension().get("voicetype"));
    }

    static void press(View button, int seconds) {
        // ACTION_DOWN starts the hold; the next line advances the main looper's clock by the given
        // seconds, so delayed and timed work sees that span pass.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        // ACTION_UP ends the hold; the trailing idle then runs whatever the release posted.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    // A photo picked from the gallery is sent; a 蜜照 is sent locked for the peer.
    @Test
    public void pickedPhotoIsSentAndPrivatePhotoLocked() throws IOException {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = openChat();
        tool(chat, "蜜照");
        // The gallery picker is captured rather than launched, so the test can answer it itself.
        Intent picker = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(picture()));
        // The answer carries the picked path under "select_result", as the picker would.
        Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        await(() -> rows(chat).getAdapter().getItemCount() == 1);

        View row = row(rows(chat), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_chat_img).getVisibility());
        // The photo sent through this tool shows the lock icon on the sender's own row as well.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_chat_lock).getVisibility());
        RecentContact atPeer = peersView().get(0);
        assertEquals(MsgTypeEnum.image, atPeer.getMsgType());
        // The stored message carries imagetype 0, the same marker that locks the photo in
        // lockedPhotoOpensAfterPaying.
        assertEquals(0, stored(atPeer.getRecentMessageId()).getRemoteExtension().get("imagetype"));
    }

    static String picture() throws IOException {
        // An 8x8 PNG written to the cache directory gives the picker result and the image messages
        // a real file; the fixed name means each call overwrites the last file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    // A locked photo from the peer opens after paying its price; the lock goes and the server holds the coins.
    @Test
    public void lockedPhotoOpensAfterPaying() throws IOException {
        // The peer's starting diamonds are read first, so the test checks the gain rather than a
        // seeded total.
        int peerDiamonds = server.user(PEER).get("diamond").getAsInt();
        server.user(ME).addProperty("deposit", 100);
        IMMessage locked = MessageBuilder.createImageMessage(ME, SessionTypeEnum.P2P, new File(picture()), "photo.png");
        Map<String, Object> extension = new HashMap<>();
        // imagetype 0 makes this incoming photo a locked one.
        extension.put("imagetype", 0);
        locked.setRemoteExtension(extension);
        LocalIm.sendAs(PEER, locked);
        ChatActivity chat = openChat();
        View row = row(rows(chat), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_chat_lock).getVisibility());

        row.findViewById(R.id.iv_chat_img).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = dialog(chat, OpenLockImageFragmemt.class);
        TextView price = dialog.getView().findViewById(R.id.tv_open_locked_money);
        // The price is loaded into the dialog after it opens, so the test waits for it.
        await(() -> "30".contentEquals(price.getText()));
        dialog.getView().findViewById(R.id.bt_commint).performClick();
        // The dialog closes itself once the payment is done.
        await(() -> !dialog.isAdded());

        // A price of 30 taken from a deposit of 100 leaves 70; the peer receives the same 30 as
        // diamonds.
        assertEquals(70, server.user(ME).get("deposit").getAsInt());
        assertEquals(30, server.user(PEER).get("diamond").getAsInt() - peerDiamonds);
        // The row is fetched again because the list may have rebound it after the lock was
        // removed.
        assertEquals(View.GONE, row(rows(chat), 0).findViewById(R.id.iv_chat_lock).getVisibility());
    }

    static DialogFragment dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first matching fragment; the dialog must already be attached to this
            // activity.
            if (type.isInstance(f)) return (DialogFragment) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    // A gift picked with a count is paid on the server and shown as "你送出了…".
    @Test
    public void giftIsPaidAndShown() throws Exception {
        int peerDiamonds = server.user(PEER).get("diamond").getAsInt();
        server.user(ME).addProperty("deposit", 100);
        ChatActivity chat = openChat();
        tool(chat, "礼物");
        SendGiftFragment gifts = (SendGiftFragment) dialog(chat, SendGiftFragment.class);
        View sheet = gifts.getDialog().getWindow().getDecorView();
        TextView balance = sheet.findViewById(R.id.tv_gift_money);
        // The gift sheet loads the balance itself; "100" matches the deposit set on the server.
        await(() -> "100".contentEquals(balance.getText()));
        RecyclerView page = (RecyclerView) ((android.support.v4.view.ViewPager) sheet.findViewById(R.id.vp_gift_show)).getChildAt(0);
        row(page, 0).findViewById(R.id.ll_gift).performClick();
        sheet.findViewById(R.id.et_gift_number).performClick();
        // The count popup is read from SendGiftFragment's private field through reflection,
        // because it isn't reachable through the views.
        Field popupField = SendGiftFragment.class.getDeclaredField("giftNumberPopup");
        popupField.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) popupField.get(gifts);
        android.widget.ListView numbers = popup.getListView();
        // Position 3 of the count list is the "9" asserted next.
        numbers.performItemClick(numbers.getAdapter().getView(3, null, numbers), 3, 3);
        assertEquals("9", ((TextView) sheet.findViewById(R.id.et_gift_number)).getText().toString());
        sheet.findViewById(R.id.bt_give_gift).performClick();
        await(() -> rows(chat).getAdapter().getItemCount() == 1);

        // The first gift costs 10, so a count of 9 takes 90 from the 100 deposit, leaving 10, and
        // the peer gains 90 diamonds.
        assertEquals(10, server.user(ME).get("deposit").getAsInt());
        assertEquals(90, server.user(PEER).get("diamond").getAsInt() - peerDiamonds);
        assertEquals("你送出了玫瑰x9", text(row(rows(chat), 0), R.id.tv_red_packet_info));
        // peersView is called last because it moves the IM login to the peer.
        assertEquals("gift", stored(peersView().get(0).getRecentMessageId()).getRemoteExtension().get("type"));
    }

    // The vest message screen lists conversations on page 0, opening
    // MMChatActivity where a text is sent, and the server's notices on page 1.
    @Test
    public void vestMessagesListConversationsAndNotices() {
        peerSays("在吗");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Page 0 of MeActivity holds the conversation list.
        RecyclerView conversations = page(me, 0);
        await(() -> conversations.getAdapter().getItemCount() == 1);
        row(conversations, 0).findViewById(R.id.ll_message_info).performClick();
        Intent opened = Shadows.shadowOf(me).getNextStartedActivity();
        assertEquals(MMChatActivity.class.getName(), opened.getComponent().getClassName());
        // The vest chat is built from the recorded intent, so it gets the same extras the list put
        // in it.
        MMChatActivity chat = Robolectric.buildActivity(MMChatActivity.class, opened).setup().get();
        await(() -> rows(chat).getAdapter() != null && rows(chat).getAdapter().getItemCount() == 1);
        assertEquals("在吗", text(row(rows(chat), 0), R.id.et_chat_content));
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("你好");
        chat.findViewById(R.id.bt_send_message).performClick();
        ShadowLooper.idleMainLooper();
        // The sent text follows the received one as row 1.
        assertEquals("你好", text(row(rows(chat), 1), R.id.et_chat_content));

        // This tab switches the pager to the notices page.
        me.findViewById(R.id.ll_city_1).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView notices = page(me, 1);
        await(() -> notices.getAdapter().getItemCount() == 1);
        View notice = row(notices, 0);
        assertEquals("公告", text(notice, R.id.tv_system_title));
        assertEquals("平台公告：文明聊天，谨防诈骗", text(notice, R.id.tv_system_content));
    }

    static RecyclerView page(FragmentActivity host, int index) {
        // Looks up pages by their order in the fragment manager, so index 0 and 1 depend on the
        // order the pager added them.
        Fragment page = host.getSupportFragmentManager().getFragments().get(index);
        // Both pages keep their list under the same id, rcy_message.
        return page.getView().findViewById(R.id.rcy_message);
    }

    // With the chat open over the main screen, its peer's message makes no toast and no notification; in the
    // background a message notifies, titled with the sender's nickname, and its tap opens that chat.
    @Test
    public void messagesNotifyOnlyInTheBackground() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", PEER)).setup();
        // The main screen goes to the background, leaving the chat as the visible screen.
        main.pause().stop();
        await(() -> rows(chat.get()).getAdapter() != null);
        // Toasts already shown are counted first, so the check below looks only at new ones.
        int toasts = ShadowToast.shownToastCount();
        peerSays("在吗");
        await(() -> rows(chat.get()).getAdapter().getItemCount() == 1);
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(Shadows.shadowOf(manager).getAllNotifications().isEmpty());

        // With the chat stopped as well, the app has nothing in the foreground.
        chat.pause().stop();
        LocalIm.sendAs(OTHER, MessageBuilder.createTextMessage(ME, SessionTypeEnum.P2P, "在忙吗"));
        ShadowLooper.idleMainLooper();
        List<android.app.Notification> notifications = Shadows.shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        // The title is the sender's nickname, not its account id.
        assertEquals("晓雯", Shadows.shadowOf(notifications.get(0)).getContentTitle().toString());
        assertEquals("在忙吗", Shadows.shadowOf(notifications.get(0)).getContentText().toString());
        // The notification's pending intent opens the chat with the sender's id.
        Intent tap = Shadows.shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(OTHER, tap.getStringExtra("userId"));
    }

    // Checks the chat features rest on: a blacklisted peer gets nothing, a gift needs a pick, a robot peer needs VIP.
    @Test
    public void chatRefusesWhatItsChecksForbid() {
        com.google.gson.JsonObject block = new com.google.gson.JsonObject();
        block.addProperty("userId", PEER);
        block.addProperty("blacklistUserId", ME);
        // The server's blacklist records that PEER has blocked ME, and the chat reads this when it
        // opens.
        server.list("blacklist").add(block);
        ChatActivity chat = openChat();
        // the block relation comes from the server apart from the history
        await(() -> !(Boolean) org.robolectric.util.ReflectionHelpers.getField(chat, "notBlacklisted"));
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("你好");
        chat.findViewById(R.id.bt_send_message).performClick();
        // The send is refused with this toast and nothing is added to the list.
        assertEquals("  已拉黑……", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(chat).getAdapter().getItemCount());
        // nor a voice message, here and in the vest chat
        grant(Manifest.permission.RECORD_AUDIO);
        // A second of looper time passes before the voice button is used.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        chat.findViewById(R.id.iv_chat_voice).performClick();
        ShadowLooper.idleMainLooper();
        press(chat.findViewById(R.id.bt_chat_voice), 3);
        assertEquals(0, rows(chat).getAdapter().getItemCount());
        MMChatActivity vest = Robolectric.buildActivity(MMChatActivity.class, new Intent().putExtra("userId", PEER)).setup().get();
        // The vest chat keeps its own block flag, notBlocked, and is waited on separately.
        await(() -> rows(vest).getAdapter() != null && !(Boolean) org.robolectric.util.ReflectionHelpers.getField(vest, "notBlocked"));
        // In the vest chat the hold button is pressed directly, with no switch to voice input
        // first.
        press(vest.findViewById(R.id.bt_chat_voice), 3);
        assertEquals(0, rows(vest).getAdapter().getItemCount());
        // The block is lifted so that it does not affect the robot check below.
        server.list("blacklist").remove(block);

        // the seeded robot, as the IM's profile of it tells the chat
        ChatActivity robotChat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", OTHER)).setup().get();
        await(() -> "晓雯".contentEquals(((TextView) robotChat.findViewById(R.id.tv_chat_title)).getText()));
        // Thirteen seconds of delayed main-thread work run before the text is sent.
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        ((EditText) robotChat.findViewById(R.id.et_chat_input)).setText("你好");
        robotChat.findViewById(R.id.bt_send_message).performClick();
        ShadowLooper.idleMainLooper();
        // dialog throws if the VIP hint is missing, so this line on its own asserts that it
        // appeared.
        dialog(robotChat, com.gartatix.ml.ui.fragment.ToVipHintFragment.class);
        assertEquals(0, rows(robotChat).getAdapter().getItemCount());
        // Nothing was sent, so ME has no recent conversations.
        assertTrue(recents().isEmpty());
    }

    // Checks of the paid chat tools: a gift needs a pick, a whisper must last 5-60 s, a call needs the peer's price.
    @Test
    public void giftWhisperAndCallChecks() {
        grant(Manifest.permission.RECORD_AUDIO);
        // The host flag and a deposit of 10 are set on the server's record.
        server.user(ME).addProperty("isHost", 1);
        server.user(ME).addProperty("deposit", 10);
        // The same user is saved locally too, so the screens that read the local user see these
        // values.
        UserManager.save(JsonUtils.fromJson(server.user(ME).toString(), UserInfoBean.class));
        ChatActivity chat = openChat();
        tool(chat, "礼物");
        SendGiftFragment gifts = (SendGiftFragment) dialog(chat, SendGiftFragment.class);
        gifts.getDialog().getWindow().getDecorView().findViewById(R.id.bt_give_gift).performClick();
        // Tapping give with no gift picked is refused at once.
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        gifts.dismiss();

        tool(chat, "悄悄话");
        // The whisper hint must be dismissed before the recording panel shows.
        dialog(chat, com.gartatix.ml.ui.fragment.PillowTalkHintFragment.class).getView().findViewById(R.id.bt_know).performClick();
        ShadowLooper.idleMainLooper();
        View record = chat.findViewById(R.id.bt_chat_record);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.fl_pillow_talk).getVisibility());
        press(record, 3);
        // A 3 s hold is under the 5 s minimum, so nothing is sent.
        assertEquals("录音应在5-60s时长", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(chat).getAdapter().getItemCount());
        // A 6 s hold falls inside 5 to 60 s and sends one message.
        press(record, 6);
        assertEquals(1, rows(chat).getAdapter().getItemCount());
        assertEquals("2", stored(recents().get(0).getRecentMessageId()).getRemoteExtension().get("voicetype"));

        tool(chat, "语音通话");
        // With a deposit of 10 the call stops at the top-up hint.
        await(() -> chat.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.gartatix.ml.ui.fragment.TopUpHintFragment));
        // No call screen was started.
        assertEquals(null, Shadows.shadowOf(chat).peekNextStartedActivity());
    }
}
