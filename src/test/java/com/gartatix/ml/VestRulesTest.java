/*
 * Covers the refusals and failure paths of the vest screens against MlServer, with user 10002
 * signed in for each test. The cases are liking one's own post, empty comment, reply and post
 * forms, a feed that cannot reach the server, and a topic like kept on the device. The tests reuse
 * VestTest's static helpers to open screens, tap and read rows. They then inspect server.data to
 * show what was sent and what was not.
 */
package com.gartatix.ml;

import static com.gartatix.ml.VestTest.click;
import static com.gartatix.ml.VestTest.openPost;
import static com.gartatix.ml.VestTest.page;
import static com.gartatix.ml.VestTest.rowCount;
import static com.gartatix.ml.VestTest.rowText;
import static com.gartatix.ml.VestTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatix.ml.R;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.vt.DongTaiHuatiActivity;
import com.gartatix.ml.ui.activity.vt.DongTaiInfoActivity;
import com.gartatix.ml.ui.activity.vt.ML2DongTaiEditActivity;
import com.gartatix.ml.ui.activity.vt.VCommentSpecificActivity;
import com.gartatix.ml.ui.activity.vt.VMActivity;
import com.gartatix.ml.ui.fragment.vt.VestHotFragment;
import com.gartatix.ml.ui.fragment.vt.VestHotItemFragment2;
import com.gartatix.ml.ui.fragment.vt.VestHuatiFragment2;
import com.gartatix.ml.white.bean.HuatiBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the vest features rest on. */
@RunWith(RobolectricTestRunner.class)
public class VestRulesTest {

    private MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Every test acts as user 10002, the author of post 3, and the own-post rule depends on
        // that.
        Screens.signIn(server, "10002");
    }

    @After
    public void tearDown() {
        // Idles first so that work queued by the last tap runs, then frees the server's port and
        // clears ml.server.
        ShadowLooper.idleMainLooper();
        server.stop();
        System.clearProperty("ml.server");
    }

    @Test
    public void ownPostCannotBeLikedOthersCanFromTheFeedCard() {
        // Post 3 belongs to the signed-in user, so the follow box stays hidden and a like tap only
        // shows a toast.
        DongTaiInfoActivity own = openPost(3, 10002);
        NetTest.await(() -> "点赞·0".equals(text(own, R.id.iv_zan_tv)));
        assertEquals(View.GONE, own.findViewById(R.id.cb_concern).getVisibility());
        click(own, R.id.iv_zan);
        assertEquals("不能点赞自己噢！", ShadowToast.getTextOfLatestToast());

        // The same rule is checked on the hot-feed card, whose toast text differs slightly from
        // the detail screen's.
        VMActivity host = Robolectric.buildActivity(VMActivity.class).setup().get();
        click(host, R.id.tab_hot);
        RecyclerView cards = (RecyclerView) page(page(host.getSupportFragmentManager(), VestHotFragment.class)
                .getChildFragmentManager(), VestHotItemFragment2.class).getView().findViewById(R.id.rv_recom);
        NetTest.await(() -> rowCount(cards) >= 3);
        // Card 0 is post 3 and card 1 is post 2, as the likeNumber checks at the end confirm.
        click(cards.findViewHolderForAdapterPosition(0).itemView, R.id.vest_follow_layout2);
        assertEquals("不能点赞自己哦！", ShadowToast.getTextOfLatestToast());
        // Fetched before the tap so that the wait can poll the selected state of that view.
        View like = cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vest_follow_layout2);
        click(cards.findViewHolderForAdapterPosition(1).itemView, R.id.vest_follow_layout2);
        NetTest.await(like::isSelected);
        assertEquals("1", rowText(cards, 1, R.id.vest_follow_tv));
        // The own-post tap reached no request; only the other author's post gained a like.
        assertEquals(0, post(3).get("likeNumber").getAsInt());
        assertEquals(1, post(2).get("likeNumber").getAsInt());
    }

    @Test
    public void emptyInputIsRefusedAndNothingIsSent() {
        DongTaiInfoActivity detail = openPost(2, 10003);
        // Nothing has been typed, so the comment is refused before any request is made.
        click(detail, R.id.tv_send_comment);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        VCommentSpecificActivity.start(detail, "1");
        VCommentSpecificActivity replies = Robolectric.buildActivity(VCommentSpecificActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) replies.findViewById(R.id.et_comment)).setText("   ");
        // The reply text is only spaces and is refused as empty too.
        click(replies, R.id.tv_send_comment);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ML2DongTaiEditActivity.start(detail);
        ML2DongTaiEditActivity editor = Robolectric.buildActivity(ML2DongTaiEditActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The empty text is checked first; with text but no picture, the second toast appears.
        click(editor, R.id.ml2_dongtai_submit);
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.ml2_dongtai_edit)).setText("没有图片");
        click(editor, R.id.ml2_dongtai_submit);
        assertEquals("请添加图片！", ShadowToast.getTextOfLatestToast());

        // Lets any request a tap might have queued run before the server's lists are counted; 3 is
        // the number of seeded posts.
        ShadowLooper.idleMainLooper();
        assertEquals(0, server.list("packetComments").size());
        assertEquals(0, server.list("packetReplies").size());
        assertEquals(3, server.data.getAsJsonArray("posts").size());
    }

    @Test
    public void failedFeedShowsErrorAndATapRetries() {
        // The greedy ".*:" removes everything up to the last colon of the URL, so a URL ending in
        // ":41234" gives 41234; the new server reuses that port because ml.server still points
        // there.
        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        // With no server on the port, the feed request fails.
        server.stop();
        VMActivity host = Robolectric.buildActivity(VMActivity.class).setup().get();
        click(host, R.id.tab_hot);
        View page = page(page(host.getSupportFragmentManager(), VestHotFragment.class)
                .getChildFragmentManager(), VestHotItemFragment2.class).getView();
        View cover = page.findViewById(R.id.emptyLayout);
        // texts joins every TextView under the cover, so the check does not depend on which child
        // holds the message.
        NetTest.await(() -> texts(cover).contains("加载失败，点击重试"));

        // The new server starts from its seed data, so the user signs in again before the retry.
        server = MlServer.start(port);
        Screens.signIn(server, "10002");
        // Tapping the error cover retries the load; the cover hides once rows arrive.
        click(page, R.id.emptyLayout);
        RecyclerView cards = (RecyclerView) page.findViewById(R.id.rv_recom);
        NetTest.await(() -> rowCount(cards) >= 3);
        assertEquals(View.GONE, cover.getVisibility());
    }

    @Test
    public void topicLikeCountReachesTheTopicList() {
        VMActivity host = Robolectric.buildActivity(VMActivity.class).setup().get();
        click(host, R.id.tab_huati);
        RecyclerView topics = (RecyclerView) page(host.getSupportFragmentManager(), VestHuatiFragment2.class)
                .getView().findViewById(R.id.rv_recom);
        NetTest.await(() -> rowCount(topics) >= 2);
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        DongTaiHuatiActivity detail = Robolectric.buildActivity(DongTaiHuatiActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Likes the topic on its detail screen; the count updates there straight away.
        click(detail, R.id.vest_huati_dz_linear);
        assertEquals("1", text(detail, R.id.vest_huati_dz));

        // the list shows the count kept on the device, and hands it to the detail screen
        topics.getAdapter().notifyDataSetChanged();
        // rowCount's measure and layout make the list rebind its rows now, reading the count from
        // its own beans without a new fetch.
        rowCount(topics);
        assertEquals("1", rowText(topics, 0, R.id.vest_huati_dz));
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The count kept on the device also travels to the detail screen in the "topic" extra.
        assertEquals("1", ((HuatiBean) shadowOf(host).getNextStartedActivity().getSerializableExtra("topic")).getLove());
    }

    /** The texts a view shows, its own and its children's. */
    private static String texts(View v) {
        // A TextView contributes its own text only, and its children are not visited.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        // The loop condition also guards the cast, so a view that is neither a TextView nor a
        // ViewGroup gives an empty string; each child's text is followed by '|'.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
        }
        return all.toString();
    }

    private com.google.gson.JsonObject post(int dynamicId) {
        // dynamicId is 1-based: post 3 is element 2 of the posts array.
        return server.data.getAsJsonArray("posts").get(dynamicId - 1).getAsJsonObject();
    }
}
