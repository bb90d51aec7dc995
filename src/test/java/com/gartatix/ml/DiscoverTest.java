/*
 * Robolectric tests of the discover features: the hot and new user lists, the vest-skin find tab,
 * search, rankings, profiles, follow, fans, visitors, report and block, paging and load failure.
 * They run against an MlServer started for each test and signed in as ME. Tests seed the server's
 * JSON through user(), list(), addUser, follow and route overrides before opening a screen, then
 * assert both the screen's texts and the server's records. The helpers build screens with extras
 * (open) and force a measure and layout so RecyclerViews bind their rows (layout). They read a
 * column of row texts as one comma-joined string (texts, rows, shown), click a row (clickRow) and
 * pop the next started intent (next).
 */
package com.gartatix.ml;

import static com.gartatix.ml.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.gartatix.ml.event.RefreshEvent;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.FansActivity;
import com.gartatix.ml.ui.activity.HelpCenterActivity;
import com.gartatix.ml.ui.activity.MyInfoActivity;
import com.gartatix.ml.ui.activity.RankActivity;
import com.gartatix.ml.ui.activity.SearchActivity;
import com.gartatix.ml.ui.activity.UserInfoActivity;
import com.gartatix.ml.ui.activity.VisitorActivity;
import com.gartatix.ml.ui.activity.vt.ML2FsActivity;
import com.gartatix.ml.ui.activity.vt.MUserInfoActivity;
import com.gartatix.ml.ui.activity.vt.VMActivity;
import com.gartatix.ml.ui.fragment.ConcernFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The discover features through their screens, against the server stand-in; signed in as 阿杰 (10002). */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    /**
     * The signed-in user, named 阿杰 in the seed data.
     */
    static final String ME = "10002";

    MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Only the server-side sign-in is needed here; the returned token is not used, as these
        // screens do not use IM.
        signIn(server, ME);
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }

    /** A screen as the host starts it, with the extras given (key, value, ...). */
    static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent();
        // Extras come in key/value pairs; an odd count throws ArrayIndexOutOfBounds. Any value
        // that is not an Integer is cast to String, so other types throw ClassCastException; e.g.
        // open(FansActivity.class, "type", 1) puts an int extra.
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        // setup() runs create, start and resume, so the screen has made its first requests when it
        // is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Measures and lays out the window, so lists and pagers make their rows and pages. */
    static View layout(Activity activity) {
        return layout(activity, 800);
    }

    static View layout(Activity activity, int height) {
        View root = activity.getWindow().getDecorView();
        // Exact specs force a 480-pixel width and the given height; a RecyclerView binds only the
        // rows that fit, so the paging tests pass 300 or 400 to leave rows off-screen for
        // scrolling.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
        return root;
    }

    /** The rows' texts ("-" for a row without that view) once at least {@code count} rows show it. */
    static String rows(Activity activity, int listId, int textId, int count) {
        // The condition's string is not kept, so the texts are read once more after the wait.
        await(() -> shown(texts(activity, listId, textId)) >= count);
        return texts(activity, listId, textId);
    }

    /**
     * Counts entries that are neither empty nor "-"; e.g. "-,小美,晓雯" gives 2, and an empty list
     * gives "", which splits to one empty entry and counts 0.
     */
    static int shown(String texts) {
        int n = 0;
        for (String text : texts.split(",")) {
            n += text.isEmpty() || text.equals("-") ? 0 : 1;
        }
        return n;
    }

    static String texts(Activity activity, int listId, int textId) {
        RecyclerView list = layout(activity).findViewById(listId);
        StringBuilder out = new StringBuilder();
        // Lays the window out again on each call; with no adapter the result is empty, and rows
        // without a bound holder or without the view show as "-".
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView text = row == null ? null : row.itemView.findViewById(textId);
            out.append(i == 0 ? "" : ",").append(text == null ? "-" : text.getText());
        }
        return out.toString();
    }

    static void clickRow(Activity activity, int listId, int position) {
        RecyclerView list = layout(activity).findViewById(listId);
        // Only rows bound by the layout can be clicked; an off-screen position has no holder and
        // throws NullPointerException.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Intent next(Activity activity) {
        // Removes the intent from the queue and gives null when none was started, which
        // searchUserById relies on.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** A new user (a copy of 晓雯 under another id and name). */
    void addUser(String userId, String nickName) {
        // A deep copy, so setting the id, name and phone leaves 10003's own record unchanged;
        // "139" + id keeps each phone distinct.
        JsonObject user = server.user("10003").deepCopy();
        user.addProperty("userId", userId);
        user.addProperty("nickName", nickName);
        user.addProperty("phone", "139" + userId);
        server.list("users").add(user);
    }

    void follow(String userId, String followUserId) {
        // Means userId follows followUserId; only the record is added, nothing else on the server
        // is touched here.
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", userId);
        follow.addProperty("followUserId", followUserId);
        server.list("follows").add(follow);
    }

    // The hot list (hosts, most fans first) under its banner; a user opens the profile, the banner its page.
    @Test
    public void hotUsersWithBanner() {
        Activity find = mainTab("发现").get();
        // Row 0 is the banner header and has no tv_name, hence the leading "-"; row 2 is 晓雯
        // (10003).
        assertEquals("-,小美,晓雯", rows(find, R.id.rv_hot, R.id.tv_name, 2));
        clickRow(find, R.id.rv_hot, 2);
        assertEquals("10003", next(find).getStringExtra("userId"));

        RecyclerView list = layout(find).findViewById(R.id.rv_hot);
        // The banner's first child is its pager, and the pager's first child is the first page.
        ViewGroup pager = (ViewGroup) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner_hot)).getChildAt(0);
        pager.getChildAt(0).performClick();
        Intent page = next(find);
        assertEquals(HelpCenterActivity.class.getName(), page.getComponent().getClassName());
        // The notice URL is built on the running server's own address.
        assertEquals(server.url() + "/file/notice1.html", page.getStringExtra("url"));
    }

    // The new users, newest first, as rows with their price; a row opens the profile.
    @Test
    public void newUsersNewestFirst() {
        Activity find = mainTab("发现").get();
        // Removing ",-" drops the rows without a tv_name, leaving only the user names, newest
        // first.
        assertEquals("晓雯,阿杰,小美", rows(find, R.id.rv_new, R.id.tv_name, 3).replace(",-", ""));
        assertEquals("60金币/分钟", rows(find, R.id.rv_new, R.id.tv_price, 3).split(",")[0]);
        // Row 2 is 小美, the oldest of the three, whose id is 10001.
        clickRow(find, R.id.rv_new, 2);
        Intent profile = next(find);
        assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10001", profile.getStringExtra("userId"));
    }

    // The vest find tab: everyone in a grid, the recommend strip; a tap opens the vest profile with the city.
    @Test
    public void vestNearbyGridAndRecommends() {
        Activity find = open(VMActivity.class);
        assertEquals("小美,阿杰,晓雯", rows(find, R.id.rv_findcity, R.id.tv_name, 3));
        assertEquals("晓雯", rows(find, R.id.rv_findcity2, R.id.tv_name, 1));
        clickRow(find, R.id.rv_findcity, 0);
        Intent profile = next(find);
        assertEquals(MUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10001", profile.getStringExtra("userId"));
        assertEquals("上海", profile.getStringExtra("city"));
        clickRow(find, R.id.rv_findcity2, 0);
        assertEquals("10003", next(find).getStringExtra("userId"));

        // Same banner structure as the hot list; in the vest skin a tap only toasts "暂未开放！".
        ViewGroup banner = (ViewGroup) ((ViewGroup) find.findViewById(R.id.vest_top_vp_banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals("暂未开放！", ShadowToast.getTextOfLatestToast());
    }

    // The find tab's search opens the search; an ID opens the profile; an empty ID and an unknown one are refused.
    @Test
    public void searchUserById() {
        Activity find = mainTab("发现").get();
        find.findViewById(R.id.iv_search).performClick();
        assertEquals(SearchActivity.class.getName(), next(find).getComponent().getClassName());
        SearchActivity search = open(SearchActivity.class);
        EditText id = search.findViewById(R.id.et_search);
        // The field is still empty, so the search is refused locally.
        id.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("用户ID不能为空", ShadowToast.getTextOfLatestToast());

        id.setText("99999");
        id.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An unknown id is refused only after the server answers, hence the wait, and no screen is
        // started.
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(search));

        // The spaces around the id are trimmed before the lookup, as the opened profile shows
        // 10003.
        id.setText(" 10003 ");
        id.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
        assertEquals("10003", next(search).getStringExtra("userId"));
    }

    // The find tab's ranking button; wealth (grade points spent) first, charm (points received) on the second tab.
    @Test
    public void rankingsWealthAndCharm() {
        Activity find = mainTab("发现").get();
        find.findViewById(R.id.iv_rank).performClick();
        assertEquals(RankActivity.class.getName(), next(find).getComponent().getClassName());
        RankActivity rank = open(RankActivity.class);
        View root = layout(rank);
        assertEquals("阿杰,晓雯,小美", rows(rank, R.id.rv_rank, R.id.tv_name, 3));
        // Wealth values, highest first; 阿杰 leads with 560.
        assertEquals("560,40,0", rows(rank, R.id.rv_rank, R.id.tv_value, 3));
        clickText(root, "魅力榜");
        assertEquals(1, ((android.support.v4.view.ViewPager) rank.findViewById(R.id.vp_container)).getCurrentItem());
        // Fragment 1 is the charm tab; calling layout on each poll is what binds its rows, and the
        // != null check is always true.
        RecyclerView charm = rank.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rv_rank);
        await(() -> layout(rank) != null && charm.getAdapter().getItemCount() == 3);
        TextView first = charm.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("小美", first.getText().toString());
    }

    // The 壕 list ranks by wealth; a row opens that user's profile.
    @Test
    public void wealthyUsersList() {
        Activity find = mainTab("发现").get();
        assertEquals("阿杰,晓雯,小美", rows(find, R.id.rv_myvideo, R.id.tv_name, 3));
        clickRow(find, R.id.rv_myvideo, 1);
        assertEquals("10003", next(find).getStringExtra("userId"));
    }

    // Another user's profile: header, prices, ID, fans.
    @Test
    public void profileOfAnotherUser() {
        MyInfoActivity profile = open(MyInfoActivity.class, "userId", "10003");
        await(() -> text(profile, R.id.tv_name).length() > 0);
        assertEquals("晓雯", text(profile, R.id.tv_name));
        assertEquals("ID:10003", text(profile, R.id.tv_id));
        assertEquals("30金币/分钟", text(profile, R.id.tv_callprice));
        assertEquals("60金币/分钟", text(profile, R.id.tv_videoprice));
        assertEquals("一起聊聊天", text(profile, R.id.tv_desc));
        // The bottom bar for chat, calls and gifts shows for another user and is hidden on one's
        // own profile.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_bottom).getVisibility());
    }

    // The vest profile and the older profile screen show the user, the follow counts and the labels.
    @Test
    public void vestProfileAndOlderProfile() {
        MUserInfoActivity vest = open(MUserInfoActivity.class, "userId", "10001", "city", "上海");
        // The wait is for both comment labels; each label shows its count, e.g. "颜值高 2".
        await(() -> ((ViewGroup) vest.findViewById(R.id.ll_usercomment)).getChildCount() == 2);
        assertEquals("小美", text(vest, R.id.tv_nickname));
        assertEquals("上海", text(vest, R.id.tv_city_name));
        assertEquals("0", text(vest, R.id.vest_fans_tv));
        assertNotNull(find(vest.findViewById(R.id.ll_usercomment), "颜值高 2"));

        UserInfoActivity older = open(UserInfoActivity.class, "userId", "10001");
        await(() -> ((ViewGroup) older.findViewById(R.id.wwv_usercomment)).getChildCount() == 2);
        assertEquals("小美", text(older, R.id.tv_nickname));
        assertEquals("ID:10001", text(older, R.id.tv_id));
        assertEquals("关注", text(older, R.id.tv_concern));
    }

    // Follow and unfollow from the profiles; the server's counts follow, and a later read shows them.
    @Test
    public void followAndUnfollow() {
        MyInfoActivity profile = open(MyInfoActivity.class, "userId", "10001");
        await(() -> text(profile, R.id.tv_name).length() > 0);
        profile.findViewById(R.id.iv_concern).performClick();
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both counters move on the server: the followed user's fansSum and ME's followSum.
        assertEquals(1, server.user("10001").get("fansSum").getAsInt());
        assertEquals(1, server.user(ME).get("followSum").getAsInt());

        MyInfoActivity again = open(MyInfoActivity.class, "userId", "10001");
        await(() -> text(again, R.id.tv_fansnum).length() > 0);
        assertEquals("1", text(again, R.id.tv_fansnum));
        again.findViewById(R.id.iv_concern).performClick();
        await(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.user("10001").get("fansSum").getAsInt());

        // the vest skin: 晓雯's profile from the Find grid shows the server's counts; 关注 moves them by one
        server.user("10003").addProperty("followSum", 3);
        server.user("10003").addProperty("fansSum", 8);
        Activity vestMain = Robolectric.buildActivity(VMActivity.class).setup().get();
        rows(vestMain, R.id.rv_findcity, R.id.tv_name, 3);
        // Row 2 of the grid is 晓雯, given the order 小美, 阿杰, 晓雯.
        clickRow(vestMain, R.id.rv_findcity, 2);
        Intent profileIntent = next(vestMain);
        MUserInfoActivity vest = Robolectric.buildActivity(MUserInfoActivity.class, profileIntent).setup().get();
        await(() -> "8".equals(text(vest, R.id.vest_fans_tv)));
        assertEquals("3", text(vest, R.id.vest_follow_tv));
        vest.findViewById(R.id.tv_concern).performClick();
        await(() -> "已关注".equals(text(vest, R.id.tv_concern)));
        assertEquals("9粉丝", text(vest, R.id.vest_fans_tv));
        assertEquals(9, server.user("10003").get("fansSum").getAsInt());

        // Reopened from the same intent, so the follow state and counts come from the server and
        // not from the first screen.
        MUserInfoActivity reopened = Robolectric.buildActivity(MUserInfoActivity.class, profileIntent).setup().get();
        await(() -> "已关注".equals(text(reopened, R.id.tv_concern)));
        assertEquals("3", text(reopened, R.id.vest_follow_tv));
        assertEquals("9", text(reopened, R.id.vest_fans_tv));
        reopened.findViewById(R.id.tv_concern).performClick();
        await(() -> "关注".equals(text(reopened, R.id.tv_concern)));
        assertEquals("8粉丝", text(reopened, R.id.vest_fans_tv));
        assertEquals(8, server.user("10003").get("fansSum").getAsInt());
    }

    // My follows (main screen), my fans (vest screen, and the messages' 粉丝 page); a row opens the profile.
    @Test
    public void followsAndFans() {
        follow(ME, "10001");
        follow(ME, "10003");
        FansActivity follows = open(FansActivity.class, "type", 1);
        assertEquals("我的关注", text(follows, R.id.tv_fans_title));
        // 晓雯 was followed last and is listed first.
        assertEquals("晓雯,小美", rows(follows, R.id.rcy_visitor, R.id.tv_visitor_name, 2));
        clickRow(follows, R.id.rcy_visitor, 1);
        assertEquals("10001", next(follows).getStringExtra("userId"));

        // Switching to 10001, whom ME follows, so 阿杰 shows as her fan.
        signIn(server, "10001");
        ML2FsActivity fans = open(ML2FsActivity.class, "type", 2);
        assertEquals("我的粉丝", text(fans, R.id.ml2_default_title_tv));
        assertEquals("阿杰", rows(fans, R.id.rcy_visitor, R.id.tv_visitor_name, 1));
        clickRow(fans, R.id.rcy_visitor, 0);
        Intent profile = next(fans);
        assertEquals(MUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10002", profile.getStringExtra("userId"));

        Activity messages = host(ConcernFragment.newInstance(2));
        assertEquals("阿杰", rows(messages, R.id.rv_rank, R.id.tv_name, 1));
    }

    // A page of fans that failed to load comes with the next load-more, not "没有更多数据了".
    @Test
    public void fansPageThatFailedComesOnTheNextLoadMore() {
        // Eleven fans, 20000 to 200010: ten fill page 1 and page 2 holds one.
        for (int i = 0; i < 11; i++) {
            addUser("2000" + i, "粉丝" + i);
            follow("2000" + i, ME);
        }
        // page 2 (the first fan, 粉丝0) fails once, then loads
        int[] calls = {0};
        // Overrides page 2 for any page size: the first call throws a 500 with "服务器异常", and later
        // calls answer with 20000 alone.
        server.route("GET", "follow/fans/2-{pageSize}", true, r -> {
            if (calls[0]++ == 0) {
                throw MlServer.fail(500, "500", "服务器异常");
            }
            JsonArray page = new JsonArray();
            page.add(MlServer.publicUser(server.user("20000")));
            return page;
        });
        ML2FsActivity fans = open(ML2FsActivity.class, "type", 2);
        RecyclerView list = fans.findViewById(R.id.rcy_visitor);
        await(() -> list.getAdapter().getItemCount() == 10);
        // 300 pixels shows only part of the ten rows, so scrolling reaches the end and asks for
        // more.
        layout(fans, 300);
        list.scrollBy(0, 10000);
        await(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        // Scrolling back up and down again starts a new load-more after the failed one.
        list.scrollBy(0, -10000);
        list.scrollBy(0, 10000);
        await(() -> list.getAdapter().getItemCount() == 11);
        // Exactly two calls: the failed one and the retry, with no third request.
        assertEquals(2, calls[0]);
    }

    // Who looked at my profile: viewing 小美 makes 阿杰 one of her visitors.
    @Test
    public void visitorsOfMyProfile() {
        // Opening 小美's profile is what records ME as her visitor on the server.
        MyInfoActivity profile = open(MyInfoActivity.class, "userId", "10001");
        await(() -> text(profile, R.id.tv_name).length() > 0);

        signIn(server, "10001");
        VisitorActivity visitors = open(VisitorActivity.class, "num", 1);
        assertEquals("阿杰", rows(visitors, R.id.visitor_rv, R.id.tv_visitor_name, 1));
    }

    // Report for a reason, then block; the server holds both, and the chat screens' relation check sees the block.
    @Test
    public void reportAndBlock() {
        MyInfoActivity profile = open(MyInfoActivity.class, "userId", "10001");
        await(() -> text(profile, R.id.tv_name).length() > 0);
        profile.findViewById(R.id.iv_more).performClick();
        clickText(dialogView(), "举报");
        clickText(dialogView(), "骚扰谩骂");
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray reports = server.list("reports");
        // The exact JSON, with no reason field stored, and reportId 2 as the server assigned it.
        assertEquals("[{\"reportId\":2,\"reportUserId\":\"10002\",\"sufferUserId\":\"10001\"}]", reports.toString());

        profile.findViewById(R.id.iv_more).performClick();
        clickText(dialogView(), "拉黑");
        await(() -> "已拉黑".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.list("blacklist").size());
        MyInfoActivity again = open(MyInfoActivity.class, "userId", "10001");
        await(() -> text(again, R.id.tv_name).length() > 0);
        again.findViewById(R.id.iv_more).performClick();
        // The reopened profile offers "取消拉黑", so the block state is read back from the server.
        assertNotNull(find(dialogView(), "取消拉黑"));
    }

    // ---- rules and error paths these features rest on ----

    // One's own profile offers edit instead of follow, chat, calls and gifts (main), and hides chat and follow (vest).
    @Test
    public void ownProfileHidesWhatIsForOthers() {
        MyInfoActivity mine = open(MyInfoActivity.class, "userId", ME);
        await(() -> text(mine, R.id.tv_name).length() > 0);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_edit).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_concern).getVisibility());

        MUserInfoActivity vest = open(MUserInfoActivity.class, "userId", ME);
        await(() -> text(vest, R.id.tv_nickname).length() > 0);
        assertEquals(View.GONE, vest.findViewById(R.id.ll_chat).getVisibility());
        // The whole container of the follow button is hidden, not only the button.
        assertEquals(View.GONE, ((View) vest.findViewById(R.id.tv_concern).getParent()).getVisibility());
    }

    // A RefreshEvent reloads the new-users list of its own type only.
    @Test
    public void refreshEventReloadsOnlyItsType() {
        Activity find = mainTab("发现").get();
        rows(find, R.id.rv_new, R.id.tv_name, 3);
        addUser("10004", "新来的");
        // A type 2 event must not reload the new-users list: after idling, 晓雯 is still first
        // although a newer user exists.
        EventBus.getDefault().post(new RefreshEvent(2));
        ShadowLooper.idleMainLooper();
        assertEquals("晓雯", rows(find, R.id.rv_new, R.id.tv_name, 3).split(",")[0]);
        EventBus.getDefault().post(new RefreshEvent(1));
        // Type 1 reloads, and the new user comes first.
        await(() -> texts(find, R.id.rv_new, R.id.tv_name).startsWith("新来的"));
    }

    // Paging the follows list ten at a time; past the last page it says there is no more.
    @Test
    public void followsPageByTenThenNoMore() {
        // Twelve follows give a page of ten and a page of two.
        for (int i = 0; i < 12; i++) {
            addUser(String.valueOf(20001 + i), "用户" + i);
            follow(ME, String.valueOf(20001 + i));
        }
        FansActivity follows = open(FansActivity.class, "type", 1);
        RecyclerView list = layout(follows, 400).findViewById(R.id.rcy_visitor);
        // Relaying out on each poll keeps the rows bound while the first page arrives.
        await(() -> layout(follows, 400) != null && list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 10000);
        await(() -> layout(follows, 400) != null && list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 10000);
        // Asserted right after the scroll, with no wait, because past the last page there is
        // nothing more to load.
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }

    // A failed load shows the error state; tapping it loads again.
    @Test
    public void hotListFailureOffersRetry() {
        // With the server down the first load fails and the list shows its error layout.
        server.stop();
        Activity find = mainTab("发现").get();
        View error = layout(find).findViewById(R.id.emptyLayout);
        await(() -> find(error, "加载失败，点击重试") != null);

        // A new server needs a new sign-in; the error view kept from before is the one tapped, and
        // the tap reloads the list and hides that view.
        server = TestServer.start();
        signIn(server, ME);
        error.performClick();
        assertEquals("-,小美,晓雯", rows(find, R.id.rv_hot, R.id.tv_name, 2));
        assertEquals(View.GONE, error.getVisibility());
    }
}
