/*
 * Drives the coin purchase, VIP centre and VIP dialog, purse, history, level, gift and hint
 * screens under Robolectric against an MlServer, checking orders and balances on the server as
 * well as what the screens show. Payment is split in two: the app first creates an unpaid order.
 * The test then marks it paid with server.payOrder and posts a successful PayEvent on EventBus,
 * after which the screen reloads. Each test signs in with Screens.signIn and uses await to turn
 * the main looper until answers arrive; setUp and tearDown give each test a fresh server and no
 * session. Helpers at the end read the single order, a row's texts, the newest fragment's view and
 * the next started activity.
 */
package com.gartatix.ml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.gartatix.ml.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.gartatix.ml.event.PayEvent;
import com.gartatix.ml.server.MlServer;
import com.gartatix.ml.ui.activity.BuyGoldActivity;
import com.gartatix.ml.ui.activity.CharmValueActivity;
import com.gartatix.ml.ui.activity.GiftListActivity;
import com.gartatix.ml.ui.activity.HaoActivity;
import com.gartatix.ml.ui.activity.MyPurseActivity;
import com.gartatix.ml.ui.activity.PurseHistoryActivity;
import com.gartatix.ml.ui.activity.VipCenterActivity;
import com.gartatix.ml.ui.fragment.TopUpHintFragment;
import com.gartatix.ml.ui.fragment.VipCenterFragment;
import com.gartatix.ml.util.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The money features through their screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /**
     * Replaced in priceLoadFailureOffersRetry by a server restarted on the same port, so tearDown
     * stops whichever one is current.
     */
    private MlServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        // Logging out first keeps the session from carrying into the next test.
        UserManager.logout();
        TestServer.stop(server);
    }

    /** The packages and balance load; buying orders the package and stays unpaid until the payment is made. */
    @Test
    public void buyGoldOrdersThePackageAndCreditsOnlyWhenPaid() {
        // User 10002 starts with no coins, which the wait below checks as the balance 0.
        signIn(server, "10002");
        BuyGoldActivity activity = Robolectric.buildActivity(BuyGoldActivity.class).setup().get();
        RecyclerView prices = activity.findViewById(R.id.rv_price);
        // Both the three packages and the zero balance must have arrived before buying.
        await(() -> rows(prices) == 3 && "0".equals(text(activity, R.id.tv_gold)));

        // The channel is chosen before the package; it gives the order payType 2.
        click(activity.findViewById(R.id.tv_wchat));
        click(row(prices, 1).findViewById(R.id.tv_buy));
        // Without a completed payment the order exists but nothing is credited.
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = onlyOrder();
        // Expected: payType 2 from the chosen channel, contentType 1 for coins, contentId 2 for
        // the tapped row 1, status unpaid.
        assertEquals("2|1|2|unpaid", order.get("payType").getAsInt() + "|" + order.get("contentType").getAsInt()
                + "|" + order.get("contentId").getAsInt() + "|" + order.get("status").getAsString());
        assertEquals(0, server.user("10002").get("deposit").getAsInt());

        // Marks the order paid on the server, as a completed payment would.
        assertTrue(server.payOrder(order.get("orderId").getAsString()));
        // The success event makes the screen reload the balance; 300 is what the chosen package
        // credits on this server.
        EventBus.getDefault().post(new PayEvent(true, null));
        await(() -> "300".equals(text(activity, R.id.tv_gold)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /** The VIP centre shows the state, packages and rights; a bought package makes the user VIP once paid. */
    @Test
    public void vipCentreBuysAPackageAndShowsVipOncePaid() {
        signIn(server, "10002");
        VipCenterActivity activity = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        RecyclerView prices = activity.findViewById(R.id.rv_price);
        RecyclerView powers = activity.findViewById(R.id.rv_power);
        // Prices and rights load separately, so both counts are awaited.
        await(() -> rows(prices) == 3 && rows(powers) == 3);
        assertEquals("普通用户", text(activity, R.id.tv_isVip));

        // Tapping a package opens a dialog to choose the payment channel.
        click(row(prices, 0));
        View channels = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Price, package name and two channels, each followed by the space that texts appends.
        assertEquals("￥30 月度会员 支付宝支付 微信支付 ", texts(channels));
        ArrayList<View> alipay = new ArrayList<>();
        // The channel view is found by its text.
        channels.findViewsWithText(alipay, "支付宝支付", View.FIND_VIEWS_WITH_TEXT);
        click(alipay.get(0));
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = onlyOrder();
        // Expected payType 1 for this channel, contentType 2 for VIP, contentId 1 for row 0.
        assertEquals("1|2|1", order.get("payType").getAsInt() + "|" + order.get("contentType").getAsInt()
                + "|" + order.get("contentId").getAsInt());
        // Until payment the user stays an ordinary user.
        assertEquals("普通用户", text(activity, R.id.tv_isVip));

        server.payOrder(order.get("orderId").getAsString());
        EventBus.getDefault().post(new PayEvent(true, null));
        // After the paid event the screen reloads, and the server's isVip flag is 1.
        await(() -> "VIP用户".equals(text(activity, R.id.tv_isVip)));
        assertEquals(1, server.user("10002").get("isVip").getAsInt());
    }

    /** The VIP dialog: paying with no package checked is refused; a checked one is ordered. */
    @Test
    public void vipDialogAsksForAPackageFirst() {
        signIn(server, "10002");
        // Removing the third package leaves two, which the row wait below checks.
        server.list("vipPrices").remove(2);
        // MyPurseActivity serves only as a FragmentActivity host for the dialog fragment.
        FragmentActivity host = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        VipCenterFragment.showVipCenter(host.getSupportFragmentManager());
        // dialogView gives null until the fragment has a view, so await keeps turning the looper.
        View dialog = await(() -> dialogView(host));
        RecyclerView packages = dialog.findViewById(R.id.rcy_buy_gold);
        await(() -> rows(packages) == 2);

        // Paying with no package checked is refused with a prompt and creates no order.
        click(dialog.findViewById(R.id.fl_zfb));
        assertEquals("请选择充VIP套餐", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.list("orders").size());

        click(row(packages, 0));
        // With row 0 checked, the other channel is used, which gives the order payType 2.
        click(dialog.findViewById(R.id.fl_wx));
        await(() -> server.list("orders").size() == 1);
        assertEquals(2, onlyOrder().get("payType").getAsInt());
    }

    /** The purse shows coins and diamonds; recharge opens the top-up, the top bar the history. */
    @Test
    public void purseShowsBothBalancesAndLeadsOn() {
        signIn(server, "10001");
        // The diamond balance is set on the server before the screen loads, so 30 must come from
        // its answer.
        server.user("10001").addProperty("diamond", 30);
        MyPurseActivity activity = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        await(() -> "0".equals(text(activity, R.id.tv_gold)) && "30".equals(text(activity, R.id.tv_diamond)));

        click(activity.findViewById(R.id.tv_recharge));
        // nextStarted removes the started intent, so the next check sees only the one that
        // follows.
        assertEquals(BuyGoldActivity.class.getName(), nextStarted(activity));
        click(activity.findViewById(R.id.layout_topbar_tv_right));
        assertEquals(PurseHistoryActivity.class.getName(), nextStarted(activity));
    }

    /** The wallet records, newest first, labelled by kind and direction. */
    @Test
    public void historyListsTheRecordsNewestFirst() {
        signIn(server, "10001");
        PurseHistoryActivity activity = Robolectric.buildActivity(PurseHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_history);
        await(() -> rows(list) >= 2);
        assertEquals("钱包明细", text(activity, R.id.layout_topbar_tv_title));
        // Rows read as kind, time and signed amount, with the later record first.
        assertEquals("收礼物 2024-05-02 21:00 +10钻石", rowText(list, 0));
        assertEquals("收礼物 2024-05-01 20:10 +20钻石", rowText(list, 1));
    }

    /** The wealth level shows the own grade and the levels; its top-up button opens the purse. */
    @Test
    public void levelsShowGradeAndTable() {
        signIn(server, "10002");
        HaoActivity hao = Robolectric.buildActivity(HaoActivity.class).setup().get();
        RecyclerView levels = hao.findViewById(R.id.rcy_charm_value);
        await(() -> rows(levels) == 3);
        JsonObject me = server.user("10002");
        // Title, grade, and progress as the current sum over the next grade's sum, both read from
        // the server's record for 10002.
        assertEquals("我的壕等级|2|" + me.get("vGradeSum") + "/" + me.get("vNextGradeSum"), text(hao, R.id.tv_title) + "|"
                + text(hao, R.id.tv_lable_grade) + "|" + text(hao, R.id.tv_show_value));
        // Row 2 is the third level with its threshold.
        assertEquals("3 1000", rowText(levels, 2));
        click(hao.findViewById(R.id.bt_top_up));
        assertEquals(MyPurseActivity.class.getName(), nextStarted(hao));

        // Signing in as 10001 replaces the session, so the charm screen shows that user's grade 3.
        signIn(server, "10001");
        CharmValueActivity charm = Robolectric.buildActivity(CharmValueActivity.class).setup().get();
        RecyclerView charmLevels = charm.findViewById(R.id.rcy_charm_value);
        await(() -> rows(charmLevels) == 3);
        assertEquals("我的魅力等级|3", text(charm, R.id.tv_title) + "|" + text(charm, R.id.tv_lable_grade));
    }

    /** The gifts a user received, one tile per gift with the count. */
    @Test
    public void giftBackpackShowsReceivedGifts() {
        signIn(server, "10002");
        Intent intent = new Intent().putExtra("userId", "10001").putExtra("nickname", "");
        GiftListActivity activity = Robolectric.buildActivity(GiftListActivity.class, intent).setup().get();
        RecyclerView gifts = activity.findViewById(R.id.rv_history);
        await(() -> rows(gifts) == 1);
        assertEquals("礼物背包", text(activity, R.id.layout_topbar_tv_title));
        // The received gifts form one tile showing the gift's name and count.
        assertEquals("玫瑰 x 3", rowText(gifts, 0));
    }

    /** The coin hint leads to the purse, the VIP hint to the VIP centre. */
    @Test
    public void hintsLeadToPurseAndVipCentre() {
        signIn(server, "10002");
        FragmentActivity host = Robolectric.buildActivity(MyPurseActivity.class).setup().get();
        // show3 shows the coin hint, whose button leads to the purse.
        TopUpHintFragment.show3(host.getSupportFragmentManager());
        View coins = await(() -> dialogView(host));
        assertEquals("您的金币余额不足", ((TextView) coins.findViewById(R.id.tv_hint_content)).getText().toString());
        click(coins.findViewById(R.id.bt_commint));
        assertEquals(MyPurseActivity.class.getName(), nextStarted(host));

        // With null content the non-VIP text is shown, and its button leads to the VIP centre.
        TopUpHintFragment.showWithContent(host.getSupportFragmentManager(), null);
        View vip = await(() -> dialogView(host));
        assertEquals("您当前为非VIP用户，暂时无法使用", ((TextView) vip.findViewById(R.id.tv_hint_content)).getText().toString());
        click(vip.findViewById(R.id.bt_commint));
        assertEquals(VipCenterActivity.class.getName(), nextStarted(host));
    }

    /** A failed price load shows the retry view; retrying after the server is back loads the packages. */
    @Test
    public void priceLoadFailureOffersRetry() {
        signIn(server, "10002");
        // The base URL is kept so that a new server can come up on the port the app already uses.
        String url = server.url();
        // With the server down the price load fails, and the empty layout offers a retry.
        server.stop();
        BuyGoldActivity activity = Robolectric.buildActivity(BuyGoldActivity.class).setup().get();
        View empty = activity.findViewById(R.id.emptyLayout);
        await(() -> texts(empty).equals("加载失败，点击重试 "));

        // The port is the part after the last colon of the URL; the field is replaced so that
        // tearDown stops this server.
        server = MlServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        click(empty);
        RecyclerView prices = activity.findViewById(R.id.rv_price);
        // The retry layout hides once the packages arrive.
        await(() -> rows(prices) == 3 && empty.getVisibility() == View.GONE);
    }

    // ==================== helpers ====================

    private JsonObject onlyOrder() {
        JsonArray orders = server.list("orders");
        // Exactly one order is required, so a duplicate submit fails the test.
        assertEquals(1, orders.size());
        return orders.get(0).getAsJsonObject();
    }

    private static String rowText(RecyclerView list, int position) {
        // trim drops the space texts adds after the last text.
        return texts(row(list, position)).trim();
    }

    /** The view of the fragment added last to the host (a dialog just shown), once it has one. */
    private static View dialogView(FragmentActivity host) {
        List<Fragment> fragments = host.getSupportFragmentManager().getFragments();
        // An empty manager or a fragment whose view is not yet created gives null, which await
        // treats as not ready.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1).getView();
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, so the assertion fails on a value instead of throwing.
        return next == null ? null : next.getComponent().getClassName();
    }
}
