/*
 * Part of the server stand-in (see MlServer): the media endpoints: private photos listed, added,
 * deleted and bought with coins (the price is appkey 2, served by VoiceApi); videos of the feed and of a user, posted, deleted, liked;
 * video comments. Kept in the seeded collections "privatePhotos" and "videos" and in "photoBuys" and
 * "videoComments"; a purchase takes the price from the buyer's deposit.
 */
package com.gartatix.ml.server;

import static com.gartatix.ml.server.MlServer.fail;
import static com.gartatix.ml.server.MlServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MediaApi {

    /** The error the app reads as "not enough coins". */
    static final String NO_COIN = "20001";

    private MediaApi() {
    }

    static void install(MlServer s) {
        // ---------- private photos ----------
        s.route("GET", "privatePhoto/{userId}", true, r -> photos(s, r.userId, r.arg(0)));
        // Buying one photo: free for its owner, for a free photo and when bought before; else the price in coins.
        s.route("GET", "privatePhoto/{buyUserId}-{privateId}", true, r -> {
            mustBe(r, r.arg(0));
            JsonObject photo = photo(s, r.arg(1));
            if (!bought(s, r.userId, photo)) {
                JsonObject buyer = s.user(r.userId);
                int price = Integer.parseInt(s.data.getAsJsonObject("appkeys").get("2").getAsString());
                int deposit = buyer.get("deposit").getAsInt();
                if (deposit < price) {
                    throw fail(400, NO_COIN, "您的金币余额不足");
                }
                buyer.addProperty("deposit", deposit - price);
                JsonObject buy = new JsonObject();
                buy.addProperty("userId", r.userId);
                buy.addProperty("privateId", photo.get("privateId").getAsInt());
                s.list("photoBuys").add(buy);
            }
            return shown(s, r.userId, photo);
        });
        s.route("DELETE", "privatePhoto/{userId}-{privateId}", true, r -> {
            mustBe(r, r.arg(0));
            JsonObject photo = photo(s, r.arg(1));
            if (!photo.get("userId").getAsString().equals(r.userId)) {
                throw fail(403, "403", "只能删除自己的照片");
            }
            s.list("privatePhotos").remove(photo);
            add(s.user(r.userId), "privatePhotoSum", -1);
            return ok();
        });
        s.route("POST", "privatePhoto", true, r -> {
            mustBe(r, r.need("userId"));
            addPhoto(s, r.userId, r.need("picUrl"), 2);
            return ok();
        });
        s.route("POST", "privatePhoto/batch", true, r -> {
            mustBe(r, r.need("userId"));
            int type = Integer.parseInt(r.need("picType"));
            for (String url : r.need("picUrl").split(",")) {
                addPhoto(s, r.userId, url, type);
            }
            return ok();
        });

        // ---------- videos ----------
        // The feed: type 1 recommended (most liked first), otherwise latest first.
        s.route("GET", "home/video/{page}-{pageSize}", false, r -> {
            List<JsonObject> videos = new ArrayList<>();
            for (JsonElement e : s.list("videos")) {
                videos.add(e.getAsJsonObject());
            }
            boolean recommended = "1".equals(r.param("type"));
            videos.sort((a, b) -> recommended ? b.get("love").getAsInt() - a.get("love").getAsInt()
                    : b.get("videoId").getAsInt() - a.get("videoId").getAsInt());
            JsonArray out = new JsonArray();
            for (JsonObject v : videos) {
                out.add(feedItem(s, r.userId, v));
            }
            return MlServer.page(out, r.intArg(0), r.intArg(1));
        });
        s.route("GET", "video/{userId}/{page}-{pageSize}", true, r -> {
            JsonArray out = new JsonArray();
            for (int i = s.list("videos").size() - 1; i >= 0; i--) {
                JsonObject v = s.list("videos").get(i).getAsJsonObject();
                if (v.get("userId").getAsString().equals(r.arg(0))) {
                    out.add(publicVideo(v));
                }
            }
            return MlServer.page(out, r.intArg(1), r.intArg(2));
        });
        s.route("POST", "video", true, r -> {
            JsonObject v = new JsonObject();
            v.addProperty("videoId", s.nextId("videos", "videoId"));
            v.addProperty("userId", Integer.parseInt(r.userId));
            v.addProperty("coverUrl", r.need("coverUrl"));
            v.addProperty("vidUrl", r.need("vidUrl"));
            v.addProperty("describe", r.param("describe") == null ? "" : r.param("describe"));
            v.addProperty("videoOpenType", Integer.parseInt(r.need("videoOpenType")));
            v.addProperty("love", 0);
            v.addProperty("commentNum", 0);
            s.list("videos").add(v);
            add(s.user(r.userId), "videoSum", 1);
            return ok();
        });
        s.route("DELETE", "video/{videoId}", true, r -> {
            JsonObject v = video(s, r.arg(0));
            if (!v.get("userId").getAsString().equals(r.userId)) {
                throw fail(403, "403", "只能删除自己的视频");
            }
            s.list("videos").remove(v);
            add(s.user(r.userId), "videoSum", -1);
            return ok();
        });
        // Like and unlike: the answer says which ("add" / "remove").
        s.route("GET", "video/love/{videoId}", true, r -> {
            JsonObject v = video(s, r.arg(0));
            JsonArray likedBy = likedBy(v);
            boolean add = indexOf(likedBy, r.userId) < 0;
            if (add) {
                likedBy.add(r.userId);
            } else {
                likedBy.remove(indexOf(likedBy, r.userId));
            }
            v.addProperty("love", v.get("love").getAsInt() + (add ? 1 : -1));
            JsonObject o = new JsonObject();
            o.addProperty("missage", add ? "add" : "remove");
            return o;
        });
        s.route("GET", "video/comment/{videoId}/{page}-{pageSize}", true, r -> {
            video(s, r.arg(0));
            JsonArray out = new JsonArray();
            for (int i = s.list("videoComments").size() - 1; i >= 0; i--) {
                JsonObject c = s.list("videoComments").get(i).getAsJsonObject();
                if (c.get("videoId").getAsString().equals(r.arg(0))) {
                    JsonObject author = s.user(c.get("userId").getAsString());
                    JsonObject row = c.deepCopy();
                    row.add("icon", author.get("icon"));
                    row.add("nickname", author.get("nickName"));
                    out.add(row);
                }
            }
            return MlServer.page(out, r.intArg(1), r.intArg(2));
        });
        s.route("POST", "video/comment", true, r -> {
            JsonObject v = video(s, r.need("videoId"));
            JsonObject c = new JsonObject();
            c.addProperty("commentId", s.nextId("videoComments", "commentId"));
            c.addProperty("videoId", v.get("videoId").getAsInt());
            c.addProperty("userId", r.userId);
            c.addProperty("content", r.need("content"));
            s.list("videoComments").add(c);
            v.addProperty("commentNum", v.get("commentNum").getAsInt() + 1);
            JsonObject o = new JsonObject();
            o.add("commentNum", v.get("commentNum"));
            return o;
        });
    }

    private static void mustBe(MlServer.Req r, String userId) {
        if (!r.userId.equals(userId)) {
            throw fail(403, "403", "只能以自己的身份操作");
        }
    }

    private static JsonArray photos(MlServer s, String viewer, String owner) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("privatePhotos")) {
            JsonObject photo = e.getAsJsonObject();
            if (photo.get("userId").getAsString().equals(owner)) {
                out.add(shown(s, viewer, photo));
            }
        }
        return out;
    }

    /** A photo as this viewer sees it: with isBuy 1 when the viewer may see it in full. */
    private static JsonObject shown(MlServer s, String viewer, JsonObject photo) {
        JsonObject o = photo.deepCopy();
        o.addProperty("isBuy", bought(s, viewer, photo) ? 1 : 0);
        return o;
    }

    private static boolean bought(MlServer s, String viewer, JsonObject photo) {
        if (photo.get("userId").getAsString().equals(viewer) || photo.get("picType").getAsInt() != 2) {
            return true;
        }
        for (JsonElement e : s.list("photoBuys")) {
            JsonObject buy = e.getAsJsonObject();
            if (buy.get("userId").getAsString().equals(viewer)
                    && buy.get("privateId").getAsInt() == photo.get("privateId").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject photo(MlServer s, String privateId) {
        JsonObject photo = s.find("privatePhotos", "privateId", privateId);
        if (photo == null) {
            throw fail(400, "10201", "照片不存在");
        }
        return photo;
    }

    private static void addPhoto(MlServer s, String userId, String url, int type) {
        JsonObject photo = new JsonObject();
        photo.addProperty("privateId", s.nextId("privatePhotos", "privateId"));
        photo.addProperty("userId", Integer.parseInt(userId));
        photo.addProperty("picUrl", url);
        photo.addProperty("picType", type);
        s.list("privatePhotos").add(photo);
        add(s.user(userId), "privatePhotoSum", 1);
    }

    private static JsonObject video(MlServer s, String videoId) {
        JsonObject v = s.find("videos", "videoId", videoId);
        if (v == null) {
            throw fail(400, "10202", "视频不存在");
        }
        return v;
    }

    private static JsonObject publicVideo(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.remove("likedBy");
        return o;
    }

    /** A feed row: the video with its author's name, avatar, city, online state and price, and the viewer's like and follow. */
    private static JsonObject feedItem(MlServer s, String viewer, JsonObject v) {
        JsonObject o = publicVideo(v);
        JsonObject author = s.user(v.get("userId").getAsString());
        o.add("nickName", author.get("nickName"));
        o.add("icon", author.get("icon"));
        o.add("city", author.get("city"));
        o.add("lineStatus", author.get("isLine"));
        o.add("videoPrice", author.get("videoPrice"));
        o.addProperty("userLike", viewer != null && indexOf(likedBy(v), viewer) >= 0);
        boolean follow = false;
        for (JsonElement e : s.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            follow |= viewer != null && f.get("userId").getAsString().equals(viewer)
                    && f.get("followUserId").getAsString().equals(v.get("userId").getAsString());
        }
        o.addProperty("userFollow", follow);
        return o;
    }

    private static JsonArray likedBy(JsonObject v) {
        if (!v.has("likedBy")) {
            v.add("likedBy", new JsonArray());
        }
        return v.getAsJsonArray("likedBy");
    }

    private static int indexOf(JsonArray a, String value) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private static void add(JsonObject user, String key, int delta) {
        user.addProperty(key, user.get(key).getAsInt() + delta);
    }
}
