/*
 * Part of the server stand-in (see MlServer): the money endpoints: coin and VIP packages, VIP
 * rights, grades, orders (POST pay makes them unpaid; only a test's own MlServer.payOrder marks one paid, standing
 * in for the payment provider's notice, and credits the coins or the VIP days, which end once vipDate has passed:
 * endLapsedVip), the wallet records ("bills", newest
 * first) and the gifts a user received (grouped from "giftSpends"). The wallet itself is DiscoverApi's userWallet.
 */
package com.gartatix.ml.server;

import static com.gartatix.ml.server.MlServer.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class MoneyApi {

    private static final int CONTENT_COIN = 1;
    private static final int CONTENT_VIP = 2;
    /** Wallet record kinds the app labels: recordType 7 金币充值; type 3 = coins in. */
    private static final int RECORD_RECHARGE = 7;
    private static final int TYPE_COINS_IN = 3;

    private MoneyApi() {
    }

    static void install(MlServer s) {
        s.route("GET", "coinPrice", false, r -> s.list("coinPrices"));
        s.route("GET", "coinPrice/{platformId}", false, r -> s.list("coinPrices"));
        s.route("GET", "vip", false, r -> s.list("vipPrices"));
        s.route("GET", "vip/{platformId}", false, r -> s.list("vipPrices"));
        s.route("GET", "vipRight", false, r -> s.list("vipRights"));
        s.route("GET", "grade/{type}", false, r -> {
            JsonObject grades = s.data.getAsJsonObject("grades");
            if (!grades.has(r.arg(0))) {
                throw fail(400, "10200", "等级类型错误");
            }
            return grades.get(r.arg(0));
        });
        // An order for a coin package (contentType 1) or a VIP package (2), paid by Alipay (1) or WeChat (2).
        s.route("POST", "pay", true, r -> {
            int payType = Integer.parseInt(r.need("payType"));
            int contentType = Integer.parseInt(r.need("contentType"));
            String contentId = r.need("contentId");
            if (payType != 1 && payType != 2) {
                throw fail(400, "10201", "不支持的支付方式");
            }
            JsonObject item = item(s, contentType, contentId);
            if (item == null) {
                throw fail(400, "10202", "套餐不存在");
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", String.valueOf(s.nextId("orders", "orderId")));
            order.addProperty("userId", r.userId);
            order.addProperty("payType", payType);
            order.addProperty("contentType", contentType);
            order.addProperty("contentId", Integer.parseInt(contentId));
            order.add("amount", item.get("price"));
            order.addProperty("status", "unpaid");
            s.list("orders").add(order);
            return order;
        });
        s.route("GET", "billDetail/{userId}/{page}-{pageSize}", true, r -> {
            if (!r.userId.equals(r.arg(0))) {
                throw fail(403, "403", "只能查看自己的钱包");
            }
            JsonArray own = new JsonArray();
            JsonArray bills = s.list("bills");
            for (int i = bills.size() - 1; i >= 0; i--) {
                if (bills.get(i).getAsJsonObject().get("userId").getAsString().equals(r.userId)) {
                    own.add(bills.get(i));
                }
            }
            return MlServer.page(own, r.intArg(1), r.intArg(2));
        });
        // The gifts the user received, one row per gift with the count.
        s.route("GET", "giftSpend/{inUserId}/{page}-{pageSize}", true, r -> {
            user(s, r.arg(0));
            Map<String, JsonObject> byGift = new LinkedHashMap<>();
            for (JsonElement e : s.list("giftSpends")) {
                JsonObject spend = e.getAsJsonObject();
                if (!spend.get("toUserId").getAsString().equals(r.arg(0))) {
                    continue;
                }
                String giftId = spend.get("giftId").getAsString();
                JsonObject row = byGift.get(giftId);
                if (row == null) {
                    JsonObject gift = s.find("gifts", "giftId", giftId);
                    row = new JsonObject();
                    row.addProperty("giftId", Integer.parseInt(giftId));
                    row.add("giftName", gift.get("giftName"));
                    row.add("icon", gift.get("icon"));
                    row.addProperty("num", 0);
                    byGift.put(giftId, row);
                }
                row.addProperty("num", row.get("num").getAsInt() + spend.get("num").getAsInt());
            }
            JsonArray rows = new JsonArray();
            byGift.values().forEach(rows::add);
            return MlServer.page(rows, r.intArg(1), r.intArg(2));
        });
    }

    /** Marks an unpaid order paid and gives the user what it bought; false when there is no such unpaid order. */
    static boolean payOrder(MlServer s, String orderId) {
        JsonObject order = s.find("orders", "orderId", orderId);
        if (order == null || !order.get("status").getAsString().equals("unpaid")) {
            return false;
        }
        order.addProperty("status", "paid");
        JsonObject user = s.find("users", "userId", order.get("userId").getAsString());
        JsonObject item = item(s, order.get("contentType").getAsInt(), order.get("contentId").getAsString());
        if (order.get("contentType").getAsInt() == CONTENT_COIN) {
            int coins = Integer.parseInt(item.get("showCoin").getAsString());
            user.addProperty("deposit", user.get("deposit").getAsInt() + coins);
            JsonObject bill = new JsonObject();
            bill.addProperty("userId", user.get("userId").getAsString());
            bill.addProperty("recordType", RECORD_RECHARGE);
            bill.addProperty("type", TYPE_COINS_IN);
            bill.addProperty("bill", coins);
            bill.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.list("bills").add(bill);
        } else {
            Calendar until = Calendar.getInstance();
            until.add(Calendar.DAY_OF_MONTH, item.get("validTime").getAsInt());
            user.addProperty("isVip", 1);
            user.addProperty("vipDate", new SimpleDateFormat("yyyy-MM-dd").format(until.getTime()));
        }
        return true;
    }

    /** VIP ends once vipDate (its last day) has passed: run before every request, so no answer or check counts a lapsed VIP. */
    static void endLapsedVip(MlServer s) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonElement e : s.list("users")) {
            JsonObject user = e.getAsJsonObject();
            String vipDate = user.get("vipDate").getAsString();
            if (!vipDate.isEmpty() && vipDate.compareTo(today) < 0) {
                user.addProperty("isVip", 0);
            }
        }
    }

    private static JsonObject item(MlServer s, int contentType, String contentId) {
        if (contentType == CONTENT_COIN) {
            return s.find("coinPrices", "coinId", contentId);
        }
        return contentType == CONTENT_VIP ? s.find("vipPrices", "vipId", contentId) : null;
    }

    private static JsonObject user(MlServer s, String userId) {
        JsonObject user = s.find("users", "userId", userId);
        if (user == null) {
            throw fail(400, "10007", "用户不存在");
        }
        return user;
    }
}
