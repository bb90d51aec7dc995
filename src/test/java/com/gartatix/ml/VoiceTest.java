/*
 * Tests the voice screens under Robolectric against an MlServer that setUp starts and signs in as
 * 10002, and that tearDown stops after each test. Each test edits the server's JSON data, drives
 * the views with clicks and synthetic touches, waits with await for the asynchronous replies to
 * land, and then checks the views and what the server stored. Every read or edit of server data
 * here runs inside synchronized (server). record stands in for the microphone by writing a small
 * file at the recorder button's private path between press and release. layout gives a
 * RecyclerView a fixed size so that its rows exist and getChildAt can reach them.
 */
package com.gartatix.ml;

import static com.gartatix.ml.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.AskSecrekActivity;
import com.gartatix.ml.ui.activity.MainActivity;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.ui.activity.SaveVoiceActivity;
import com.gartatix.ml.ui.activity.SecrekSpecificActivity;
import com.gartatix.ml.ui.adapter.OfficialPastAdapter;
import com.gartatix.ml.ui.fragment.TopUpHintFragment;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.audio.ChatAudioRecorderButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzx.musiclibrary.manager.MusicManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The voice features against the server stand-in, signed in as 10002 (阿杰: no VIP, no coins). */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    /**
     * User id the session signs in as; tests grant this user VIP or coins by editing the server's
     * record for it.
     */
    private static final String ME = "10002";
    private MlServer server;

    @Before
    public void setUp() {
        // The server has to be running before signIn, which is handed the server instance.
        server = TestServer.start();
        signIn(server, ME);
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /** Faces float in; a tap picks a question; listening needs VIP (30002 opens the VIP panel); the music pauses. */
    @Test
    public void voiceTabPicksAFaceAndListensOnlyAsVip() {
        ActivityController<MainActivity> main = mainTab("密语");
        View root = main.get().findViewById(R.id.layout_hint).getRootView();
        ViewGroup faces = root.findViewById(R.id.flowlayout);
        // Waits for both conditions together because the faces and the music start asynchronously
        // after the tab opens.
        await(() -> faces.getChildCount() == 5 && MusicManager.isPlaying());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_hint).getVisibility());
        assertEquals("小美", text(faces.getChildAt(0), R.id.tv_text));

        click(faces.getChildAt(0).findViewById(R.id.ll_item));
        await(() -> "你最难忘的一次旅行是哪里？".equals(text(root, R.id.tv_secret_content)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_voice_controler).getVisibility());
        assertEquals("小美", text(root, R.id.tv_secret_name));
        assertEquals("魅3", text(root, R.id.tv_m_value));
        // The avatar of the chosen question opens the profile of its author, 10001, not of the
        // signed-in user.
        click(root.findViewById(R.id.iv_answer_user_icon));
        Intent profile = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10001", profile.getStringExtra("userId"));

        click(root.findViewById(R.id.ll_vocie_player));
        await(() -> root.findViewById(R.id.layout_vip).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.ll_voice_controler).getVisibility());
        // A refused listen leaves the background music alone; it only stops once a voice really
        // plays.
        assertTrue(MusicManager.isPlaying());

        // Locks on the server like every other read or edit of its data in this class.
        synchronized (server) {
            server.user(ME).addProperty("isVip", 1);
        }
        String url = server.url() + "/file/secret1.amr";
        // Robolectric's ShadowMediaPlayer must have media info registered for a data source before
        // it can prepare it; here the duration is 2000 ms and the preparation delay is 0 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The VIP panel is dismissed first, so the second tap reaches the player again.
        click(root.findViewById(R.id.layout_vip).findViewById(R.id.tv_cancel));
        click(root.findViewById(R.id.ll_vocie_player));
        ImageView icon = root.findViewById(R.id.iv_vocie_player);
        // Playback shows as an AnimationDrawable set as the icon's background, which makes it the
        // sign that the voice started.
        await(() -> icon.getBackground() instanceof AnimationDrawable);
        assertFalse(MusicManager.isPlaying());
        // Takes the activity through its whole lifecycle so nothing it started keeps running into
        // the next test.
        main.pause().stop().destroy();
    }

    /** Both cards fill in; the question is sent only with at least 10 coins, which it costs. */
    @Test
    public void askAUserASecretQuestion() {
        // A bare activity serves as the launcher, because launch needs an activity to start from.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        AskSecrekActivity.launch(profile, ME);
        assertEquals("不能自己问自己", ShadowToast.getTextOfLatestToast());
        // Asking oneself only shows a toast, and no activity is started.
        assertNull(shadowOf(profile).getNextStartedActivity());
        AskSecrekActivity.launch(profile, "10001");
        // Builds the activity from the intent that launch recorded, so it receives the same
        // extras.
        AskSecrekActivity ask = Robolectric.buildActivity(AskSecrekActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        View root = ask.getWindow().getDecorView();
        await(() -> "小美".equals(text(root, R.id.tv_user_name2)) && "阿杰".equals(text(root, R.id.tv_user_name1)));

        click(ask.findViewById(R.id.bt_ask_commint));
        // Sending with an empty text field is refused by a toast before any request goes out.
        assertEquals("请输入你要偷问的小秘密", ShadowToast.getTextOfLatestToast());

        ((EditText) ask.findViewById(R.id.et_ask_secrek)).setText(" 你养猫吗？");
        // The counter includes the leading space: the five characters of the question plus the
        // space make 6, while the server later stores the trimmed text.
        assertEquals("6", text(root, R.id.tv_content_lenght));
        click(ask.findViewById(R.id.bt_ask_commint));
        await(() -> ask.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TopUpHintFragment));
        // With no coins the top-up panel opens and nothing reaches the server's questions list.
        assertEquals(0, server.list("questions").size());

        synchronized (server) {
            // Twenty-five coins cover the 10-coin price, so the same tap now goes through.
            server.user(ME).addProperty("deposit", 25);
        }
        click(ask.findViewById(R.id.bt_ask_commint));
        await(ask::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        JsonObject question = server.list("questions").get(0).getAsJsonObject();
        assertEquals("你养猫吗？", question.get("questionContent").getAsString());
        assertEquals("10001", question.get("answerUserId").getAsString());
        // 25 coins minus the 10 that one question costs leaves 15.
        assertEquals(15, server.user(ME).get("deposit").getAsInt());
    }

    /** The past official questions page in, each with its most listened answer; playing it counts a listen. */
    @Test
    public void pastOfficialQuestionsListAndPlayTheBestAnswer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        List<String> avatars = new ArrayList<>();
        // An anonymous subclass supplies the adapter's callbacks; only avatar clicks are recorded,
        // in the avatars list.
        OfficialPastAdapter adapter = new OfficialPastAdapter(new ArrayList<>()) {
            @Override
            public void onLoadFinished() {
            }

            @Override
            public void onAvatarClick(String userId) {
                avatars.add(userId);
            }

            @Override
            public void onItemClick(View view, int position) {
            }
        };
        list.setAdapter(adapter);
        adapter.refresh();
        // refresh returns before the data arrives, so the test waits for all three items.
        await(() -> adapter.getData().size() == 3);
        // Without a measure and layout pass the RecyclerView creates no rows and getChildAt would
        // return null.
        layout(list);

        View first = list.getChildAt(0);
        assertEquals("用一句话形容你的初恋", text(first, R.id.tv_question_content));
        assertEquals("晓雯", text(first, R.id.iv_answer_name));
        assertEquals("8s", text(first, R.id.tv_answer_time));
        assertEquals(View.GONE, first.findViewById(R.id.layout_empty_answer).getVisibility());
        View third = list.getChildAt(2);
        assertEquals(View.VISIBLE, third.findViewById(R.id.layout_empty_answer).getVisibility());
        // The third question has no answer, so the empty placeholder replaces the answer info.
        assertEquals(View.GONE, third.findViewById(R.id.ll_answer_info).getVisibility());

        click(first.findViewById(R.id.iv_user_icon2));
        assertEquals("[10003]", avatars.toString());

        String url = server.url() + "/file/official1002.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        click(first.findViewById(R.id.fl_answer_voice));
        // Playing the best answer makes the server count a listen, and the test waits for answer
        // 1002's count to read 10.
        await(() -> listens(1002) == 10);
        assertTrue(((ImageView) first.findViewById(R.id.iv_voice)).getBackground() instanceof AnimationDrawable);

        adapter.loadMore();
        // With all three items already loaded, loadMore ends in this toast and adds nothing.
        await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, adapter.getData().size());
    }

    /** The question and its answers load; a recording of 5-60 s is uploaded and posted as a new answer. */
    @Test
    public void officialQuestionDetailPlaysAndTakesARecordedAnswer() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        SecrekSpecificActivity.start(list, 1);
        SecrekSpecificActivity detail = Robolectric.buildActivity(SecrekSpecificActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        RecyclerView answers = detail.findViewById(R.id.rcy_secrek_specific);
        // The count is read from the adapter because rows appear only after layout.
        await(() -> answers.getAdapter().getItemCount() == 2);
        assertEquals("用一句话形容你的初恋", text(root, R.id.tv_question));
        layout(answers);
        assertEquals("晓雯", text(answers.getChildAt(0), R.id.iv_answer_name));

        // The second row holds answer 1001; playing it brings that answer's listen count to 6.
        click(answers.getChildAt(1).findViewById(R.id.fl_voice_play));
        await(() -> listens(1001) == 6);

        record(detail.findViewById(R.id.bt_sereck_record), 3);
        // Three seconds is below the 5-60 s range, so only the toast appears and nothing is
        // uploaded.
        assertEquals("录音应在5-60s时长", ShadowToast.getTextOfLatestToast());
        // Seven seconds is inside the range, so the file is uploaded and posted, and the list
        // grows from 2 to 3.
        record(detail.findViewById(R.id.bt_sereck_record), 7);
        await(() -> answers.getAdapter().getItemCount() == 3);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        layout(answers);
        // The newly posted answer comes first in the list, with the 7 s length it was recorded
        // with.
        assertEquals("阿杰", text(answers.getChildAt(0), R.id.iv_answer_name));
        assertEquals("7s", text(answers.getChildAt(0), R.id.tv_answer_time));
        JsonArray all = server.list("officialAnswers");
        // The new answer is the last entry in the server's list, even though the screen shows it
        // first.
        JsonObject mine = all.get(all.size() - 1).getAsJsonObject();
        assertEquals(ME, mine.get("answerUserId").getAsString());
        assertTrue(mine.get("answerUrl").getAsString().startsWith(server.url() + "/file/"));
    }

    /** Hold to record, then save: the voice is uploaded and becomes the profile's voice introduction. */
    @Test
    public void recordAndSaveTheVoiceIntroduction() throws Exception {
        ActivityController<SaveVoiceActivity> controller = Robolectric.buildActivity(SaveVoiceActivity.class).setup();
        SaveVoiceActivity activity = controller.get();

        click(activity.findViewById(R.id.layout_topbar_tv_right));
        // Saving before any recording is refused by a toast.
        assertEquals("请先按住按钮录音", ShadowToast.getTextOfLatestToast());

        record(activity.findViewById(R.id.btn_longpress), 6);
        // The length is shown in whole seconds followed by a double quote, so 6 s reads 6".
        assertEquals("6\"", text(activity.getWindow().getDecorView(), R.id.tv_voicetime));

        click(activity.findViewById(R.id.layout_topbar_tv_right));
        await(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject me = server.user(ME);
        assertTrue(me.get("voiceSignature").getAsString().startsWith(server.url() + "/file/"));
        assertEquals(6, me.get("voiceSignatureTime").getAsInt());
        // Both the server record and the locally cached user info have to carry the new length.
        assertEquals(6, UserManager.getUserInfo().getVoiceSignatureTime());
    }

    /** All questions heard: 30001 shows the hint panel and clears the faces; 换一批 brings a fresh batch. */
    @Test
    public void heardBatchShowsTheHintAndRestartBringsAFreshOne() {
        // The ids 1 to 7 are added to a list that becomes the signed-in user's entry under
        // secretSeen.
        JsonArray all = new JsonArray();
        for (int id = 1; id <= 7; id++) {
            all.add(id);
        }
        synchronized (server) {
            JsonObject seen = new JsonObject();
            seen.add(ME, all);
            server.data.add("secretSeen", seen);
        }
        ActivityController<MainActivity> main = mainTab("密语");
        View root = main.get().findViewById(R.id.layout_hint).getRootView();
        await(() -> root.findViewById(R.id.ll_voice_secret_hint2).getVisibility() == View.VISIBLE);
        ViewGroup faces = root.findViewById(R.id.flowlayout);
        // With everything heard, the hint panel shows and no faces are added.
        assertEquals(0, faces.getChildCount());

        click(root.findViewById(R.id.tv_restart));
        // The restart button brings a fresh batch of five faces and hides the hint again.
        await(() -> faces.getChildCount() == 5);
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_voice_controler).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_voice_secret_hint2).getVisibility());
        main.pause().stop().destroy();
    }

    /** Too few coins for a call opens the top-up panel, no VIP the VIP panel; each orders its own kind (coins 1, VIP 2). */
    @Test
    public void topUpAndVipPanelsOrderCoinsAndVip() {
        synchronized (server) {
            JsonObject current = new JsonObject();
            // secretCurrent maps user ids to a question id; 3 makes that question the one shown to
            // this user.
            current.addProperty(ME, 3);
            server.data.add("secretCurrent", current);
        }
        ActivityController<MainActivity> main = mainTab("密语");
        View root = main.get().findViewById(R.id.layout_hint).getRootView();
        await(() -> "说一个你的小秘密吧".equals(text(root, R.id.tv_secret_content)));

        // Calling needs coins, and since this user has none the top-up panel opens.
        click(root.findViewById(R.id.iv_call_phone));
        View topUp = root.findViewById(R.id.layout_top_up);
        await(() -> topUp.getVisibility() == View.VISIBLE);
        RecyclerView packages = topUp.findViewById(R.id.rcy_vip);
        // The panel offers three packages.
        assertEquals(3, packages.getAdapter().getItemCount());
        click(topUp.findViewById(R.id.bt_top_up));
        click(find(dialogView(), "支付宝支付"));
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        // The first order reads "1 1 2" as payType, contentType and contentId, with contentType 1
        // for coins.
        assertEquals("1 1 2", order(0));

        click(topUp.findViewById(R.id.tv_cancel));
        click(root.findViewById(R.id.ll_vocie_player));
        View vip = root.findViewById(R.id.layout_vip);
        await(() -> vip.getVisibility() == View.VISIBLE);
        click(vip.findViewById(R.id.bt_open_vip));
        click(find(dialogView(), "微信支付"));
        await(() -> server.list("orders").size() == 2);
        // The VIP order reads "2 2 2", with contentType 2 for VIP and payType 2 for the second
        // payment option.
        assertEquals("2 2 2", order(1));
        main.pause().stop().destroy();
    }

    /** "payType contentType contentId" of the server's order i. */
    private String order(int i) {
        synchronized (server) {
            JsonObject o = server.list("orders").get(i).getAsJsonObject();
            // JsonElement.toString keeps JSON syntax, so numbers print bare and strings print in
            // quotes; "1 1 2" therefore only matches when the server stored numbers.
            return o.get("payType") + " " + o.get("contentType") + " " + o.get("contentId");
        }
    }

    /** Holds the record button for the given seconds; the test is the microphone: it writes the recording's file. */
    static void record(View button, int seconds) throws Exception {
        // ACTION_DOWN starts the recording, and the button's private filePath is only read after
        // it.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // filePath is private to ChatAudioRecorderButton, so it is read through reflection.
        Field path = ChatAudioRecorderButton.class.getDeclaredField("filePath");
        path.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream(new File((String) path.get(button)))) {
            // A few bytes starting with the AMR header are enough for the file to exist and be
            // uploaded.
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        // Idling the main looper moves the clock forward by the given seconds, so the button
        // measures that length.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        // The release event's time is the length in milliseconds, so 7 seconds gives 7000.
        button.dispatchTouchEvent(MotionEvent.obtain(0, seconds * 1000L, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private int listens(int answerId) {
        synchronized (server) {
            // The answer is looked up by its id as a string, and its eavesdroppingNumber holds the
            // listen count.
            return server.find("officialAnswers", "id", String.valueOf(answerId)).get("eavesdroppingNumber").getAsInt();
        }
    }

    static void layout(View view) {
        // Exact specs of 480 by 2000 px give the list a fixed size with room to lay out every row
        // used here.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }
}
