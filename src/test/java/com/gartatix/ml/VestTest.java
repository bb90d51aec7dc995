/*
 * Drives each vest feature through its real screens against MlServer, with user 10002 signed in.
 * The features are the topic and post lists under VMActivity's tabs, the detail screens, likes,
 * comments and replies, publishing with a picture, and the mine page. Each next screen is built
 * with Robolectric from the intent the previous one started, so a test follows the app's own
 * navigation. NetTest.await polls until a screen shows what the server answered, and the results
 * are checked both on screen and in server.data. The static helpers at the end, also used by
 * VestRulesTest, find fragments, lay out lists, tap and read text.
 */
package com.gartatix.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.vt.DongTaiHuatiActivity;
import com.gartatix.ml.ui.activity.vt.DongTaiInfoActivity;
import com.gartatix.ml.ui.activity.SuggestActivity;
import com.gartatix.ml.ui.activity.vt.ML2DongTaiEditActivity;
import com.gartatix.ml.ui.activity.vt.MeActivity;
import com.gartatix.ml.ui.activity.vt.MyYoujiActivity;
import com.gartatix.ml.ui.activity.vt.VCommentSpecificActivity;
import com.gartatix.ml.ui.activity.vt.VMActivity;
import com.gartatix.ml.ui.fragment.vt.UserInfoFragment1;
import com.gartatix.ml.ui.fragment.vt.VestHotFragment;
import com.gartatix.ml.ui.fragment.vt.VestHotItemFragment2;
import com.gartatix.ml.ui.fragment.vt.VestHotItemFragment3;
import com.gartatix.ml.ui.fragment.vt.VestHuatiFragment2;
import com.gartatix.ml.ui.fragment.vt.VestMineFragment;
import com.gartatix.ml.util.JsonUtils;
import com.gartatix.ml.white.bean.HuatiBean;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The vest features, each through its screen as the app reaches it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VestTest {

    private MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Every test acts as user 10002; the data checks below rely on that author and nickname.
        Screens.signIn(server, "10002");
    }

    @After
    public void tearDown() {
        // Runs what the last tap left queued: ButterKnife's debounce (a static flag) re-enables taps there.
        ShadowLooper.idleMainLooper();
        server.stop();
        System.clearProperty("ml.server");
    }

    @Test
    public void topicsListOpensATopic() {
        VMActivity host = Robolectric.buildActivity(VMActivity.class).setup().get();
        // The topic list loads from the server asynchronously after this tab switch.
        click(host, com.gartatix.ml.R.id.tab_huati);
        // page finds the fragment by its class, whatever tag or position the tab host gave it.
        RecyclerView topics = (RecyclerView) page(host.getSupportFragmentManager(), VestHuatiFragment2.class)
                .getView().findViewById(com.gartatix.ml.R.id.rv_recom);
        // Both seeded topics must be bound before rows 0 and 1 are read.
        NetTest.await(() -> rowCount(topics) >= 2);
        assertEquals("你理想的周末", rowText(topics, 0, com.gartatix.ml.R.id.vest_huati_title));
        // Trimmed so that whitespace around the bound text does not affect the match.
        assertEquals("说说你理想中的周末怎么过", rowText(topics, 0, com.gartatix.ml.R.id.vest_huati_content).trim());
        assertEquals("旅行", rowText(topics, 1, com.gartatix.ml.R.id.vest_huati_label));

        // Row 1 opens the second topic; its HuatiBean travels as the serializable "topic" extra.
        topics.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DongTaiHuatiActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("最难忘的旅行", ((HuatiBean) next.getSerializableExtra("topic")).getTitle());
    }

    @Test
    public void topicDetailShowsTopicAndTakesAComment() {
        VMActivity host = Robolectric.buildActivity(VMActivity.class).setup().get();
        // The bean is parsed from the server's JSON, so the detail screen gets what the list would
        // pass.
        HuatiBean topic = JsonUtils.fromJson(server.data.getAsJsonArray("topics").get(0).toString(), HuatiBean.class);
        DongTaiHuatiActivity.start(host, topic);
        Intent intent = shadowOf(host).getNextStartedActivity();
        DongTaiHuatiActivity detail = Robolectric.buildActivity(DongTaiHuatiActivity.class, intent).setup().get();
        assertEquals("你理想的周末", text(detail, com.gartatix.ml.R.id.vest_huati_title));

        ((EditText) detail.findViewById(com.gartatix.ml.R.id.et_chat_input)).setText("周末去爬山");
        // The server stores the comment in the topic's topicComment array, and the screen's count
        // then changes to 1.
        click(detail, com.gartatix.ml.R.id.huati_comment_send);
        NetTest.await(() -> server.data.getAsJsonArray("topics").get(0).getAsJsonObject()
                .getAsJsonArray("topicComment").size() == 1);
        NetTest.await(() -> "1".equals(text(detail, com.gartatix.ml.R.id.vest_huati_comment_num)));
        RecyclerView list = (RecyclerView) detail.findViewById(com.gartatix.ml.R.id.vest_huati_recyclearView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The stored comment carries the signed-in user's nickname, which was not typed.
        assertEquals("阿杰", server.data.getAsJsonArray("topics").get(0).getAsJsonObject()
                .getAsJsonArray("topicComment").get(0).getAsJsonObject().get("commentNickName").getAsString());
    }

    @Test
    public void postsFeedOpensAPostAndFollowingShowsOnlyThatAuthor() {
        VMActivity host = Robolectric.buildActivity(VMActivity.class).setup().get();
        // The posts feed is a child of VestHotFragment, so the card list is looked up in that
        // fragment's child manager.
        click(host, com.gartatix.ml.R.id.tab_hot);
        Fragment hot = page(host.getSupportFragmentManager(), VestHotFragment.class);
        RecyclerView cards = (RecyclerView) page(hot.getChildFragmentManager(), VestHotItemFragment2.class)
                .getView().findViewById(com.gartatix.ml.R.id.rv_recom);
        // At least the three seeded posts must be bound before rows are read.
        NetTest.await(() -> rowCount(cards) >= 3);
        assertEquals("新的一周加油", rowText(cards, 0, com.gartatix.ml.R.id.tv_content));
        assertEquals("晓雯", rowText(cards, 1, com.gartatix.ml.R.id.tv_name));

        // A card starts the detail screen with dynamicId and the author's userId as int extras.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DongTaiInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("dynamicId", -1));
        assertEquals(10003, next.getIntExtra("userId", -1));

        // following 晓雯 on her post; the 关注 page (tab ll_city_1) then lists her posts only
        DongTaiInfoActivity detail = Robolectric.buildActivity(DongTaiInfoActivity.class, next).setup().get();
        NetTest.await(() -> "周末去西湖".equals(text(detail, com.gartatix.ml.R.id.tv_content)));
        click(detail, com.gartatix.ml.R.id.cb_concern);
        // The follow is confirmed only by a toast, so the test waits for that toast.
        NetTest.await(() -> ShadowToast.showedToast("关注成功"));
        // A new VMActivity loads the follow feed after the follow, not before it.
        VMActivity again = Robolectric.buildActivity(VMActivity.class).setup().get();
        click(again, com.gartatix.ml.R.id.tab_hot);
        Fragment hotAgain = page(again.getSupportFragmentManager(), VestHotFragment.class);
        // The follow page is a different child fragment, VestHotItemFragment3, in the same child
        // manager.
        click(hotAgain.getView(), com.gartatix.ml.R.id.ll_city_1);
        RecyclerView feed = (RecyclerView) page(hotAgain.getChildFragmentManager(), VestHotItemFragment3.class)
                .getView().findViewById(com.gartatix.ml.R.id.rv_recom);
        NetTest.await(() -> rowCount(feed) >= 1);
        // Exactly one card: the followed author has one seeded post, and posts by other authors
        // are left out.
        assertEquals(1, feed.getAdapter().getItemCount());
        assertEquals("周末去西湖", rowText(feed, 0, com.gartatix.ml.R.id.tv_content));
        assertEquals("晓雯", rowText(feed, 0, com.gartatix.ml.R.id.tv_name));
    }

    @Test
    public void postDetailShowsThePost() {
        DongTaiInfoActivity detail = openPost(2, 10003);
        NetTest.await(() -> "周末去西湖".equals(text(detail, com.gartatix.ml.R.id.tv_content)));
        assertEquals("晓雯", text(detail, com.gartatix.ml.R.id.tv_user_name));
        assertEquals("杭州", text(detail, com.gartatix.ml.R.id.tv_weizhi));
        assertEquals("2024-05-02 15:30:00", text(detail, com.gartatix.ml.R.id.tv_send_time));
        assertEquals("点赞·0", text(detail, com.gartatix.ml.R.id.iv_zan_tv));
        // The seeded post 2 has one picture, so the pager has one page.
        assertEquals(1, ((ViewPager) detail.findViewById(com.gartatix.ml.R.id.l_pager)).getAdapter().getCount());
    }

    /** A post with three pictures pages forward and back without a crash. */
    @Test
    public void threePicturesPageForwardAndBack() {
        synchronized (server) {
            // Copies one picture each from posts 1 and 3, so post 2 has three; deepCopy leaves the
            // source arrays as they were.
            post(2).getAsJsonArray("dynamicSourceUrls").add(post(1).getAsJsonArray("dynamicSourceUrls").get(0).deepCopy());
            post(2).getAsJsonArray("dynamicSourceUrls").add(post(3).getAsJsonArray("dynamicSourceUrls").get(0).deepCopy());
        }
        DongTaiInfoActivity detail = openPost(2, 10003);
        ViewPager pager = (ViewPager) detail.findViewById(com.gartatix.ml.R.id.l_pager);
        // The adapter is null until the detail has loaded, so both the adapter and the page count
        // are polled.
        NetTest.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() >= 3);
        int first = pager.getCurrentItem();
        pager.setCurrentItem(first + 1);
        // Idling after each page change lets the pager finish settling before the next move.
        ShadowLooper.idleMainLooper();
        pager.setCurrentItem(first);
        ShadowLooper.idleMainLooper();
        assertEquals(first, pager.getCurrentItem());
    }

    @Test
    public void likeAPostThenUnlikeIt() {
        DongTaiInfoActivity detail = openPost(2, 10003);
        NetTest.await(() -> "点赞·0".equals(text(detail, com.gartatix.ml.R.id.iv_zan_tv)));
        click(detail, com.gartatix.ml.R.id.iv_zan);
        // The server's likeNumber and the label both rise to 1.
        NetTest.await(() -> "点赞·1".equals(text(detail, com.gartatix.ml.R.id.iv_zan_tv)));
        assertTrue(ShadowToast.showedToast("点赞成功！"));
        assertEquals(1, post(2).get("likeNumber").getAsInt());

        // A second tap on the same button undoes the like.
        click(detail, com.gartatix.ml.R.id.iv_zan);
        NetTest.await(() -> "点赞·0".equals(text(detail, com.gartatix.ml.R.id.iv_zan_tv)));
        assertTrue(ShadowToast.showedToast("取消点赞！"));
        assertEquals(0, post(2).get("likeNumber").getAsInt());
    }

    @Test
    public void likeBeforeThePostLoadedDoesNotCrash() {
        // Routes GET /packet/detail/2 to a handler that throws MlServer.fail, so the detail
        // request gets a 500 and the post never loads.
        server.route("GET", "/packet/detail/2", true, r -> {
            throw MlServer.fail(500, "500", "服务器异常");
        });
        DongTaiInfoActivity detail = openPost(2, 10003);
        // A like tap with no post loaded must not crash, and the button must end up enabled again.
        click(detail, com.gartatix.ml.R.id.iv_zan);
        NetTest.await(() -> detail.findViewById(com.gartatix.ml.R.id.iv_zan).isEnabled());
        // Runs another second of main-looper time so that any delayed work from the tap has run
        // before likeNumber is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, post(2).get("likeNumber").getAsInt());
    }

    @Test
    public void commentOnAPostAndSeeItListed() {
        DongTaiInfoActivity detail = openPost(2, 10003);
        EditText input = (EditText) detail.findViewById(com.gartatix.ml.R.id.et_comment);
        input.setText("风景真美");
        click(detail, com.gartatix.ml.R.id.tv_send_comment);
        RecyclerView comments = (RecyclerView) detail.findViewById(com.gartatix.ml.R.id.rcy_community_comment);
        // The count header shows one comment once the server has answered.
        NetTest.await(() -> "共1条".equals(text(detail, com.gartatix.ml.R.id.tv_comment_all_count)));
        // Lays out the list so that row 0 has a view holder for rowText.
        rowCount(comments);
        assertEquals("风景真美", rowText(comments, 0, com.gartatix.ml.R.id.tv_comment_cotent));
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());
        assertEquals(1, post(2).get("commentNumber").getAsInt());

        // Tapping a comment opens its reply screen, passing the comment's id as a string; the
        // first comment gets the id "1".
        comments.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(VCommentSpecificActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("commentId"));
    }

    @Test
    public void readACommentAndReplyToIt() {
        DongTaiInfoActivity detail = openPost(2, 10003);
        ((EditText) detail.findViewById(com.gartatix.ml.R.id.et_comment)).setText("风景真美");
        click(detail, com.gartatix.ml.R.id.tv_send_comment);
        // The reply screen loads comment 1 from the server, so the comment must be stored first.
        NetTest.await(() -> server.data.has("packetComments"));
        VCommentSpecificActivity.start(detail, "1");
        VCommentSpecificActivity replies = Robolectric.buildActivity(VCommentSpecificActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The reply screen has loaded the comment and its (empty) reply list.
        NetTest.await(() -> "共0条回复".equals(text(replies, com.gartatix.ml.R.id.tv_comment_title)));
        assertEquals("风景真美", text(replies, com.gartatix.ml.R.id.tv_comment_conent));
        assertEquals("阿杰", text(replies, com.gartatix.ml.R.id.tv_comment_user));

        ((EditText) replies.findViewById(com.gartatix.ml.R.id.et_comment)).setText("谢谢夸奖");
        click(replies, com.gartatix.ml.R.id.tv_send_comment);
        NetTest.await(() -> "共1条回复".equals(text(replies, com.gartatix.ml.R.id.tv_comment_title)));
        RecyclerView list = (RecyclerView) replies.findViewById(com.gartatix.ml.R.id.rcy_comment);
        assertEquals("谢谢夸奖", rowText(list, 0, com.gartatix.ml.R.id.tv_comment_conent));
        // The reply is stored in the server's packetReplies list with the typed text.
        assertEquals("谢谢夸奖", server.data.getAsJsonArray("packetReplies").get(0).getAsJsonObject()
                .get("replyContent").getAsString());
    }

    @Test
    public void publishAPostWithAPicture() throws Exception {
        // Camera and storage permissions are granted first, so the publish path's permission
        // checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VMActivity host = Robolectric.buildActivity(VMActivity.class).setup().get();
        // The publish tab opens a popup window, and its l_start_yj entry starts the editor.
        click(host, com.gartatix.ml.R.id.tab_publish);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.gartatix.ml.R.id.l_start_yj).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        ML2DongTaiEditActivity editor = Robolectric.buildActivity(ML2DongTaiEditActivity.class, started).setup().get();

        ((EditText) editor.findViewById(com.gartatix.ml.R.id.ml2_dongtai_edit)).setText("第一次发动态");
        // The counter shows the typed length out of 200; the six characters typed give 6/200.
        assertEquals("6/200", text(editor, com.gartatix.ml.R.id.ml2_dongtai_on_edit_len));
        click(editor, com.gartatix.ml.R.id.ml2_add_pic);
        // The picture picker is started for a result, and the test supplies that result itself.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // A small file in the cache directory gives the result a real path that the upload can
        // read.
        File picture = new File(editor.getCacheDir(), "post.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        // select_result carries the chosen paths as a string ArrayList; one path gives one
        // thumbnail in list_layout.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        assertEquals(1, ((ViewGroup) editor.findViewById(com.gartatix.ml.R.id.list_layout)).getChildCount());

        click(editor, com.gartatix.ml.R.id.ml2_dongtai_submit);
        // Four posts means the three seeded posts plus the new one.
        NetTest.await(() -> server.data.getAsJsonArray("posts").size() == 4);
        NetTest.await(() -> "发表成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the clock 100 ms so that a delayed finish after the toast can run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(editor.isFinishing());
        JsonObject post = post(4);
        assertEquals("第一次发动态", post.get("dynamicTextContent").getAsString());
        assertEquals(10002, post.get("userId").getAsInt());
        // The picture was uploaded first, so the post refers to a file URL on the same server.
        assertTrue(post.getAsJsonArray("dynamicSourceUrls").get(0).getAsJsonObject()
                .get("dynamicSourceUrl").getAsString().startsWith(server.url() + "/file/"));
    }

    @Test
    public void myYoujiListsMyPosts() {
        VMActivity host = Robolectric.buildActivity(VMActivity.class).setup().get();
        click(host, com.gartatix.ml.R.id.tab_mine);
        // The mine tab's ll_youji row starts MyYoujiActivity with type 1.
        click(host, com.gartatix.ml.R.id.ll_youji);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(1, started.getIntExtra("type", -1));
        MyYoujiActivity youji = Robolectric.buildActivity(MyYoujiActivity.class, started).setup().get();
        NetTest.await(() -> "喜欢旅行".equals(text(youji, com.gartatix.ml.R.id.tv_desc)));
        // The more button stays hidden on this type 1 page.
        assertEquals(View.GONE, youji.findViewById(com.gartatix.ml.R.id.iv_more).getVisibility());
        RecyclerView posts = (RecyclerView) page(youji.getSupportFragmentManager(), UserInfoFragment1.class)
                .getView().findViewById(com.gartatix.ml.R.id.rv_recom);
        NetTest.await(() -> rowCount(posts) >= 1);
        assertEquals("新的一周加油", rowText(posts, 0, com.gartatix.ml.R.id.tv_content));
        assertEquals("北京", rowText(posts, 0, com.gartatix.ml.R.id.tv_weizhi));
    }

    @Test
    public void mePageShowsMyProfileAndOpensItsRows() {
        // Edits the live user record, so the profile request answers with a fans count of 5.
        server.user("10002").addProperty("fansSum", 5);
        VMActivity host = Robolectric.buildActivity(VMActivity.class).setup().get();
        click(host, com.gartatix.ml.R.id.tab_mine);
        View mine = page(host.getSupportFragmentManager(), VestMineFragment.class).getView();
        NetTest.await(() -> "5".equals(text(mine, com.gartatix.ml.R.id.tv_fans)));
        assertEquals("阿杰", text(mine, com.gartatix.ml.R.id.tv_nickname));
        assertEquals("ID:10002", text(mine, com.gartatix.ml.R.id.vest_tv_nickID));
        // Compared against the server's own value, whatever age was seeded.
        assertEquals(server.user("10002").get("age").getAsString(), text(mine, com.gartatix.ml.R.id.vest_tv_age));

        click(mine, com.gartatix.ml.R.id.xiangce_layout);
        Intent album = shadowOf(host).getNextStartedActivity();
        assertEquals(MyYoujiActivity.class.getName(), album.getComponent().getClassName());
        // The album row opens the same activity with type 2 and the user's id as a string extra.
        assertEquals(2, album.getIntExtra("type", -1));
        assertEquals("10002", album.getStringExtra("userId"));
        click(mine, com.gartatix.ml.R.id.xiaoxi_layout);
        assertEquals(MeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        click(mine, com.gartatix.ml.R.id.ll_suggest);
        assertEquals(SuggestActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** The post detail screen, started as a feed card starts it. */
    static DongTaiInfoActivity openPost(int dynamicId, int userId) {
        // The VMActivity serves only as the context for start; the intent it records then builds
        // the detail screen.
        VMActivity host = Robolectric.buildActivity(VMActivity.class).setup().get();
        DongTaiInfoActivity.start(host, dynamicId, userId);
        return Robolectric.buildActivity(DongTaiInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private JsonObject post(int dynamicId) {
        // dynamicId is 1-based: post 2 is element 1 of the posts array.
        return server.data.getAsJsonArray("posts").get(dynamicId - 1).getAsJsonObject();
    }

    /** The page of class c that a fragment manager holds. */
    static Fragment page(FragmentManager fm, Class<?> c) {
        // Looks only at fragments added to this manager, so nested pages need their parent's child
        // manager; with no match it throws AssertionError naming the class.
        for (Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    static int rowCount(RecyclerView list) {
        // Robolectric does not lay views out by itself; measure and a fixed 1080 by 5000 layout
        // make the RecyclerView create and bind its rows, so the count is the number of rows on
        // screen.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list.getChildCount();
    }

    static String rowText(RecyclerView list, int position, int id) {
        // Call rowCount first, because without a layout the view holder is null and this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A tap, after the main looper has run what came before (ButterKnife's debounce waits for it). */
    static void click(android.app.Activity a, int id) {
        // Searching from the decor view finds views inside any fragment of the activity's window.
        click(a.getWindow().getDecorView(), id);
    }

    static void click(View v, int id) {
        // Idling first also binds any results that arrived before the tap.
        ShadowLooper.idleMainLooper();
        v.findViewById(id).performClick();
    }

    static String text(android.app.Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        // The id must name a TextView, or the cast fails.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
