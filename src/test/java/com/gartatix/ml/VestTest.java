package com.gartatix.ml;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatix.ml.bean.UserInfoBean;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.vt.DongTaiHuatiActivity;
import com.gartatix.ml.ui.activity.vt.VMActivity;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.util.UserManager;
import com.gartatix.ml.white.bean.HuatiBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The vest jobs (J59-J68), each through its screen as the app reaches it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VestTest {

    private MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Signed in as 阿杰 (10002), as a log-in leaves the session and the cached profile.
        UserManager.login("10002", server.openSession("10002"));
        UserManager.save(JsonUtils.fromJson(MlServer.publicUser(server.user("10002")).toString(), UserInfoBean.class));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("ml.server");
    }

    @Test
    public void j66TopicDetailShowsTopicAndTakesAComment() {
        VMActivity host = Robolectric.buildActivity(VMActivity.class).setup().get();
        HuatiBean topic = JsonUtils.fromJson(server.data.getAsJsonArray("topics").get(0).toString(), HuatiBean.class);
        DongTaiHuatiActivity.start(host, topic);
        Intent intent = shadowOf(host).getNextStartedActivity();
        DongTaiHuatiActivity detail = Robolectric.buildActivity(DongTaiHuatiActivity.class, intent).setup().get();
        assertEquals("你理想的周末", text(detail, com.gartatix.ml.R.id.vest_huati_title));

        ((EditText) detail.findViewById(com.gartatix.ml.R.id.et_chat_input)).setText("周末去爬山");
        detail.findViewById(com.gartatix.ml.R.id.huati_comment_send).performClick();
        NetTest.await(() -> server.data.getAsJsonArray("topics").get(0).getAsJsonObject()
                .getAsJsonArray("topicComment").size() == 1);
        NetTest.await(() -> "1".equals(text(detail, com.gartatix.ml.R.id.vest_huati_comment_num)));
        RecyclerView list = (RecyclerView) detail.findViewById(com.gartatix.ml.R.id.vest_huati_recyclearView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("阿杰", server.data.getAsJsonArray("topics").get(0).getAsJsonObject()
                .getAsJsonArray("topicComment").get(0).getAsJsonObject().get("commentNickName").getAsString());
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
