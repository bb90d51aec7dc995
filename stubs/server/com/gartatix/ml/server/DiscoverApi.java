/*
 * Part of the server stand-in (see MlServer): the discover endpoints: the hot and new user lists, the
 * banners, rankings, the vest user list, the radar avatars, profiles (photos, wallet, labels, visits), follows and fans,
 * report reasons and reports, and the blacklist.
 */
package com.gartatix.ml.server;

import static com.gartatix.ml.server.MlServer.fail;
import static com.gartatix.ml.server.MlServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DiscoverApi {

    private DiscoverApi() {
    }

    static void install(MlServer s) {
        // Type 1: the hosts, most fans first; type 2: everyone, newest first.
        s.route("GET", "userInfo/qualityHostList/{type}/{page}-{pageSize}", true, r -> {
            List<JsonObject> users = users(s);
            if (r.intArg(0) == 1) {
                users.removeIf(u -> u.get("isHost").getAsInt() != 1);
                users.sort(Comparator.comparingInt((JsonObject u) -> u.get("fansSum").getAsInt()).reversed());
            } else {
                users.sort(Comparator.comparingInt((JsonObject u) -> u.get("userId").getAsInt()).reversed());
            }
            JsonArray cards = new JsonArray();
            for (JsonObject u : users) {
                cards.add(card(s, u));
            }
            return MlServer.page(cards, r.intArg(1), r.intArg(2));
        });
        s.route("GET", "notice", true, r -> s.list("notices"));
        // Type 2: wealth (grade points spent), type 1: charm (points received). The sums are totals, whatever the day.
        s.route("GET", "userSort/{type}/{day}/{page}-{pageSize}", true, r -> {
            final String key = r.intArg(0) == 2 ? "vGradeSum" : "mGradeSum";
            List<JsonObject> users = users(s);
            users.sort(Comparator.comparingInt((JsonObject u) -> u.get(key).getAsInt()).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject u : users) {
                JsonObject row = brief(u);
                row.addProperty("sum", u.get(key).getAsInt());
                rows.add(row);
            }
            return MlServer.page(rows, r.intArg(2), r.intArg(3));
        });
        // The vest find list: everyone, each named in "name".
        s.route("GET", "/donkeyFriend/list/{type}/{page}-{pageSize}", true, r -> {
            JsonArray cards = new JsonArray();
            for (JsonObject u : users(s)) {
                JsonObject card = card(s, u);
                card.addProperty("name", u.get("nickName").getAsString());
                cards.add(card);
            }
            return MlServer.page(cards, r.intArg(1), r.intArg(2));
        });
        // The radar: avatars of the hosts online now.
        s.route("GET", "match/host/icon", true, r -> {
            JsonArray icons = new JsonArray();
            for (JsonObject u : users(s)) {
                if (u.get("isHost").getAsInt() == 1 && u.get("isLine").getAsInt() == 1 && !u.get("userId").getAsString().equals(r.userId)) {
                    icons.add(u.get("icon").getAsString());
                }
            }
            return icons;
        });
        s.route("GET", "userPhoto/{userId}", true, r -> {
            JsonArray photos = new JsonArray();
            for (JsonElement e : s.list("photos")) {
                if (e.getAsJsonObject().get("userId").getAsString().equals(r.arg(0))) {
                    photos.add(e);
                }
            }
            return photos;
        });
        s.route("GET", "userWallet/{userId}", true, r -> {
            if (!r.userId.equals(r.arg(0))) {
                throw fail(403, "403", "只能查看自己的钱包");
            }
            JsonObject user = s.user(r.userId);
            JsonObject wallet = new JsonObject();
            wallet.add("deposit", user.get("deposit"));
            wallet.add("diamond", user.get("diamond"));
            return wallet;
        });
        s.route("GET", "lable/{userId}", true, r -> {
            JsonArray labels = new JsonArray();
            for (JsonElement e : s.list("labels")) {
                JsonObject label = e.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonElement g : s.list("userLabels")) {
                    JsonObject given = g.getAsJsonObject();
                    if (given.get("userId").getAsString().equals(r.arg(0)) && given.get("labelId").getAsInt() == label.get("labelId").getAsInt()) {
                        count++;
                    }
                }
                if (count > 0) {
                    label.addProperty("labelCount", count);
                    labels.add(label);
                }
            }
            return labels;
        });
        s.route("POST", "follow", true, r -> {
            String targetId = r.need("followUserId");
            JsonObject target = other(s, r, targetId);
            if (!r.userId.equals(r.need("userId"))) {
                throw fail(403, "403", "只能以自己的身份关注");
            }
            if (relation(s, "follows", r.userId, "followUserId", targetId) == null) {
                JsonObject follow = new JsonObject();
                follow.addProperty("userId", r.userId);
                follow.addProperty("followUserId", targetId);
                s.list("follows").add(follow);
                add(s.user(r.userId), "followSum", 1);
                add(target, "fansSum", 1);
            }
            return ok();
        });
        s.route("DELETE", "follow/{userId}/{followUserId}", true, r -> {
            if (!r.userId.equals(r.arg(0))) {
                throw fail(403, "403", "只能以自己的身份取消关注");
            }
            JsonObject follow = relation(s, "follows", r.userId, "followUserId", r.arg(1));
            if (follow != null) {
                s.list("follows").remove(follow);
                add(s.user(r.userId), "followSum", -1);
                add(s.user(r.arg(1)), "fansSum", -1);
            }
            return ok();
        });
        s.route("GET", "follow/list/{page}-{pageSize}", true, r -> related(s, "follows", "userId", r.userId, "followUserId", r.intArg(0), r.intArg(1)));
        s.route("GET", "follow/fans/{page}-{pageSize}", true, r -> related(s, "follows", "followUserId", r.userId, "userId", r.intArg(0), r.intArg(1)));
        s.route("GET", "visitor/{userId}/{page}-{pageSize}", true, r -> {
            if (!r.userId.equals(r.arg(0))) {
                throw fail(403, "403", "只能查看自己的访客");
            }
            return related(s, "visits", "visitedUserId", r.userId, "userId", r.intArg(1), r.intArg(2));
        });
        s.route("GET", "report", true, r -> s.list("reportReasons"));
        s.route("POST", "report", true, r -> {
            if (!r.userId.equals(r.need("reportUserId"))) {
                throw fail(403, "403", "只能以自己的身份举报");
            }
            JsonObject suffer = other(s, r, r.need("sufferUserId"));
            if (s.find("reportReasons", "reportId", r.need("reportId")) == null) {
                throw fail(400, "10012", "举报原因不存在");
            }
            JsonObject report = new JsonObject();
            report.addProperty("reportId", Integer.parseInt(r.param("reportId")));
            report.addProperty("reportUserId", r.userId);
            report.add("sufferUserId", suffer.get("userId"));
            s.list("reports").add(report);
            return ok();
        });
        // Type 1 blocks the user, type 2 unblocks.
        s.route("POST", "blacklist", true, r -> {
            String blocked = other(s, r, r.need("blacklistUserId")).get("userId").getAsString();
            String type = r.need("type");
            if (!type.equals("1") && !type.equals("2")) {
                throw fail(400, "10000", "参数格式错误");
            }
            JsonObject entry = relation(s, "blacklist", r.userId, "blacklistUserId", blocked);
            if (type.equals("1") && entry == null) {
                entry = new JsonObject();
                entry.addProperty("userId", r.userId);
                entry.addProperty("blacklistUserId", blocked);
                s.list("blacklist").add(entry);
            } else if (type.equals("2") && entry != null) {
                s.list("blacklist").remove(entry);
            }
            return ok();
        });
        // Plain text: blacklistUser (I blocked them), bePulledBlack (they blocked me) or noRelation.
        s.route("GET", "blacklist/{userId}", true, r -> {
            if (relation(s, "blacklist", r.userId, "blacklistUserId", r.arg(0)) != null) {
                return "blacklistUser";
            }
            return relation(s, "blacklist", r.arg(0), "blacklistUserId", r.userId) != null ? "bePulledBlack" : "noRelation";
        });
    }

    /** The user as the viewer sees it (isFollow 1 followed, 2 not); a viewer other than the user counts as a visit. */
    static JsonObject seenBy(MlServer s, JsonObject user, String viewerId) {
        JsonObject seen = MlServer.publicUser(user);
        String userId = user.get("userId").getAsString();
        seen.addProperty("isFollow", relation(s, "follows", viewerId, "followUserId", userId) != null ? 1 : 2);
        if (viewerId != null && !viewerId.equals(userId)) {
            JsonObject visit = relation(s, "visits", viewerId, "visitedUserId", userId);
            if (visit == null) {
                visit = new JsonObject();
                visit.addProperty("userId", viewerId);
                visit.addProperty("visitedUserId", userId);
                add(user, "visitorSum", 1);
            } else {
                s.list("visits").remove(visit);
            }
            s.list("visits").add(visit);
        }
        return seen;
    }

    private static List<JsonObject> users(MlServer s) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : s.list("users")) {
            users.add(e.getAsJsonObject());
        }
        return users;
    }

    /** Another existing user named by the request (400 if unknown, 400 if it is the signed-in user). */
    private static JsonObject other(MlServer s, MlServer.Req r, String userId) {
        JsonObject user = s.user(userId);
        if (user == null) {
            throw fail(400, "10007", "用户不存在");
        }
        if (userId.equals(r.userId)) {
            throw fail(400, "10011", "不能对自己操作");
        }
        return user;
    }

    private static JsonObject relation(MlServer s, String list, String userId, String key, String otherId) {
        for (JsonElement e : s.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsString().equals(userId) && o.get(key).getAsString().equals(otherId)) {
                return o;
            }
        }
        return null;
    }

    /** A page of the users on the other side of the relations whose key is the given user, newest first. */
    private static JsonArray related(MlServer s, String list, String key, String userId, String otherKey, int page, int size) {
        JsonArray users = new JsonArray();
        JsonArray all = s.list(list);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o.get(key).getAsString().equals(userId)) {
                users.add(card(s, s.user(o.get(otherKey).getAsString())));
            }
        }
        return MlServer.page(users, page, size);
    }

    /** A user card: the public profile plus the first photo as picUrl. */
    private static JsonObject card(MlServer s, JsonObject user) {
        JsonObject card = MlServer.publicUser(user);
        for (JsonElement e : s.list("photos")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(user.get("userId").getAsString())) {
                card.add("picUrl", e.getAsJsonObject().get("picUrl"));
                break;
            }
        }
        return card;
    }

    private static JsonObject brief(JsonObject user) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"userId", "nickName", "icon", "sex"}) {
            row.add(key, user.get(key));
        }
        return row;
    }

    private static void add(JsonObject user, String key, int delta) {
        user.addProperty(key, user.get(key).getAsInt() + delta);
    }
}
