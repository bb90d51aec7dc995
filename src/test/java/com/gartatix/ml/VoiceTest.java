package com.gartatix.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.SaveVoiceActivity;
import com.gartatix.ml.ui.adapter.OfficialPastAdapter;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.util.audio.ChatAudioRecorderButton;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

/** VOICE jobs J46-J50 against the server stand-in, signed in as 10002 (阿杰: no VIP, no coins). */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    private static final String ME = "10002";
    private MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        UserManager.login(ME, server.openSession(ME));
        UserManager.save(JsonUtils.fromJson(MlServer.publicUser(server.user(ME)).toString(), UserInfoBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ml.server");
    }

    /** J48: the past official questions page in, each with its most listened answer; playing it counts a listen. */
    @Test
    public void pastOfficialQuestionsListAndPlayTheBestAnswer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        List<String> avatars = new ArrayList<>();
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
        await(() -> adapter.getData().size() == 3);
        layout(list);

        View first = list.getChildAt(0);
        assertEquals("用一句话形容你的初恋", text(first, R.id.tv_question_content));
        assertEquals("晓雯", text(first, R.id.iv_answer_name));
        assertEquals("8s", text(first, R.id.tv_answer_time));
        assertEquals(View.GONE, first.findViewById(R.id.layout_empty_answer).getVisibility());
        View third = list.getChildAt(2);
        assertEquals(View.VISIBLE, third.findViewById(R.id.layout_empty_answer).getVisibility());
        assertEquals(View.GONE, third.findViewById(R.id.ll_answer_info).getVisibility());

        first.findViewById(R.id.iv_user_icon2).performClick();
        assertEquals("[10003]", avatars.toString());

        String url = server.url() + "/file/official1002.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2000, 0));
        first.findViewById(R.id.fl_answer_voice).performClick();
        await(() -> listens(1002) == 10);
        assertTrue(((ImageView) first.findViewById(R.id.iv_voice)).getBackground() instanceof AnimationDrawable);

        adapter.loadMore();
        await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, adapter.getData().size());
    }

    /** J50: hold to record, then save: the voice is uploaded and becomes the profile's voice introduction. */
    @Test
    public void recordAndSaveTheVoiceIntroduction() throws Exception {
        ActivityController<SaveVoiceActivity> controller = Robolectric.buildActivity(SaveVoiceActivity.class).setup();
        SaveVoiceActivity activity = controller.get();

        activity.findViewById(R.id.layout_topbar_tv_right).performClick();
        assertEquals("请先按住按钮录音", ShadowToast.getTextOfLatestToast());

        record(activity.findViewById(R.id.btn_longpress), 6);
        assertEquals("6\"", text(activity.getWindow().getDecorView(), R.id.tv_voicetime));

        activity.findViewById(R.id.layout_topbar_tv_right).performClick();
        await(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject me = server.user(ME);
        assertTrue(me.get("voiceSignature").getAsString().startsWith(server.url() + "/file/"));
        assertEquals(6, me.get("voiceSignatureTime").getAsInt());
        assertEquals(6, UserManager.getUserInfo().getVoiceSignatureTime());
    }

    /** Holds the record button for the given seconds; the test is the microphone: it writes the recording's file. */
    static void record(View button, int seconds) throws Exception {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Field path = ChatAudioRecorderButton.class.getDeclaredField("filePath");
        path.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream(new File((String) path.get(button)))) {
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        button.dispatchTouchEvent(MotionEvent.obtain(0, seconds * 1000L, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private int listens(int answerId) {
        synchronized (server) {
            return server.find("officialAnswers", "id", String.valueOf(answerId)).get("eavesdroppingNumber").getAsInt();
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
