/*
 * Part of the server stand-in (see MlServer): the chat endpoints: the gift list and gift sending, coin
 * transfers for red packets, unlocking a locked photo or whisper in a chat, the robot reply request, the say-hello
 * list, the peer's call status, the free host for a call, and the accounting of a call (chatSpend/end, windup).
 * Coins leave the payer's deposit only when it covers the price (else 400 "20001"); the receiver gets diamonds.
 */
package com.gartatix.ml.server;

import static com.gartatix.ml.server.MlServer.fail;
import static com.gartatix.ml.server.MlServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ChatApi {

    /** The error the app's gift screen answers with the top-up hint. */
    static final String NO_COIN = "20001";

    private ChatApi() {
    }

    static void install(MlServer s) {
        s.route("GET", "gift", false, r -> s.list("gifts"));
        s.route("POST", "giftSpend", true, r -> {
            mustBe(r, r.need("outUserId"));
            JsonObject gift = s.find("gifts", "giftId", r.need("giftId"));
            if (gift == null) {
                throw fail(400, "10301", "礼物不存在");
            }
            int num = Integer.parseInt(r.need("num"));
            if (num <= 0) {
                throw fail(400, "10000", "数量错误");
            }
            String to = r.need("inUserId");
            int gold = gift.get("price").getAsInt() * num;
            pay(s, r.userId, to, gold);
            JsonObject spend = new JsonObject();
            spend.addProperty("fromUserId", r.userId);
            spend.addProperty("toUserId", to);
            spend.addProperty("giftId", gift.get("giftId").getAsInt());
            spend.addProperty("num", num);
            spend.addProperty("gold", gold);
            s.list("giftSpends").add(spend);
            return ok();
        });
        // A plain coin transfer (the red packet).
        s.route("POST", "giftSpend/spend", true, r -> {
            mustBe(r, r.need("outUserId"));
            int spend = Integer.parseInt(r.need("spend"));
            if (spend <= 0) {
                throw fail(400, "10000", "金额错误");
            }
            pay(s, r.userId, r.need("inUserId"), spend);
            return ok();
        });
        // Unlocking what a peer sent in a chat: a locked photo (price appkey 2) or, with type=2, a whisper (appkey 6).
        s.route("GET", "privatePhoto/{myId}-{hisId}/photo", true, r -> {
            mustBe(r, r.arg(0));
            String key = "2".equals(r.param("type")) ? "6" : "2";
            int price = Integer.parseInt(s.data.getAsJsonObject("appkeys").get(key).getAsString());
            pay(s, r.userId, user(s, r.arg(1)).get("userId").getAsString(), price);
            return ok();
        });
        s.route("GET", "missage/robot/{userId}/{robotId}", true, r -> {
            mustBe(r, r.arg(0));
            JsonObject request = new JsonObject();
            request.addProperty("userId", r.userId);
            request.addProperty("robotId", user(s, r.arg(1)).get("userId").getAsString());
            s.list("robotMessages").add(request);
            return ok();
        });
        // Up to ten other users, each with a greeting (say) to send them.
        s.route("GET", "vestRobotMessage", false, r -> {
            List<JsonObject> others = new ArrayList<>();
            for (JsonElement e : s.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!u.get("userId").getAsString().equals(r.userId)) {
                    others.add(u);
                }
            }
            Collections.shuffle(others, s.random);
            JsonArray greetings = s.list("greetings");
            JsonArray out = new JsonArray();
            for (int i = 0; i < others.size() && i < 10; i++) {
                JsonObject u = others.get(i);
                JsonObject o = new JsonObject();
                o.add("userId", u.get("userId"));
                o.add("nickName", u.get("nickName"));
                o.add("icon", u.get("icon"));
                o.add("say", greetings.get(s.random.nextInt(greetings.size())));
                out.add(o);
            }
            return out;
        });
        s.route("GET", "userInfo/{userId}/status", true, r -> {
            JsonObject u = user(s, r.arg(0));
            JsonObject o = new JsonObject();
            o.addProperty("receiveCall", u.get("isCall").getAsInt() == 1);
            o.addProperty("receiveVideo", u.get("isVideo").getAsInt() == 1);
            o.addProperty("lineStatus", u.get("isLine").getAsInt());
            return o;
        });
        // A free host for a VIP caller; anyone else gets none.
        s.route("GET", "userCall", true, r -> {
            JsonObject me = s.user(r.userId);
            String host = "";
            if (me.get("isVip").getAsInt() == 1) {
                for (JsonElement e : s.list("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (u.get("isHost").getAsInt() == 1 && u.get("isLine").getAsInt() == 1 && !u.equals(me)) {
                        host = u.get("userId").getAsString();
                        break;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", host);
            return o;
        });
        // The end of a call: every started minute at the answerer's price (chatPrice, or videoPrice for recordType 2),
        // free when a host calls a user who is not one; the caller pays what the deposit covers.
        s.route("POST", "chatSpend/end", true, r -> {
            mustBe(r, r.need("callUserId"));
            JsonObject caller = s.user(r.userId);
            JsonObject answerer = user(s, r.need("answerUserId"));
            int recordType = Integer.parseInt(r.need("recordType"));
            long seconds = Long.parseLong(r.need("callTime"));
            int price = Integer.parseInt(answerer.get(recordType == 2 ? "videoPrice" : "chatPrice").getAsString());
            boolean free = caller.get("isHost").getAsInt() == 1 && answerer.get("isHost").getAsInt() != 1;
            long cost = free ? 0 : (seconds + 59) / 60 * price;
            int gold = (int) Math.min(cost, caller.get("deposit").getAsInt());
            caller.addProperty("deposit", caller.get("deposit").getAsInt() - gold);
            answerer.addProperty("diamond", answerer.get("diamond").getAsInt() + gold);
            JsonObject spend = new JsonObject();
            spend.addProperty("chatId", s.nextId("chatSpends", "chatId"));
            spend.addProperty("callUserId", r.userId);
            spend.add("answerUserId", answerer.get("userId"));
            spend.addProperty("recordType", recordType);
            spend.addProperty("callTime", seconds);
            spend.addProperty("gold", gold);
            s.list("chatSpends").add(spend);
            return spend;
        });
        s.route("GET", "chatSpend/windup", true, r -> {
            JsonObject spend = s.find("chatSpends", "chatId", r.need("chatId"));
            if (spend == null || !(r.userId.equals(spend.get("callUserId").getAsString())
                    || r.userId.equals(spend.get("answerUserId").getAsString()))) {
                throw fail(400, "10303", "通话记录不存在");
            }
            return spend;
        });
    }

    /** Moves coins from the payer's deposit to the receiver's diamonds, or 400 NO_COIN when the deposit is short. */
    private static void pay(MlServer s, String payerId, String receiverId, int coins) {
        JsonObject payer = s.user(payerId);
        JsonObject receiver = user(s, receiverId);
        int deposit = payer.get("deposit").getAsInt();
        if (deposit < coins) {
            throw fail(400, NO_COIN, "您的金币余额不足");
        }
        payer.addProperty("deposit", deposit - coins);
        receiver.addProperty("diamond", receiver.get("diamond").getAsInt() + coins);
    }

    private static JsonObject user(MlServer s, String userId) {
        JsonObject u = s.user(userId);
        if (u == null) {
            throw fail(400, "10002", "用户不存在");
        }
        return u;
    }

    private static void mustBe(MlServer.Req r, String userId) {
        if (!r.userId.equals(userId)) {
            throw fail(403, "403", "无权操作");
        }
    }
}
