/*
 * Part of the server stand-in (see MlServer): the vest endpoints: posts ("packet") listed (all, one
 * author's, or those of the authors the viewer follows), read,
 * liked, published; their comments and replies; topics and topic comments. Likes, comments and replies are kept
 * in the seeded collections ("posts", "packetComments", "packetReplies", "topics") and change what later reads return.
 */
package com.gartatix.ml.server;

import static com.gartatix.ml.server.MlServer.fail;
import static com.gartatix.ml.server.MlServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class VestApi {

    private VestApi() {
    }

    static void install(MlServer s) {
        s.route("GET", "/packet/{appKey}/{page}-{pageSize}", true, r ->
                MlServer.page(posts(s, r, r.arg(0), null), r.intArg(1), r.intArg(2)));
        s.route("GET", "/packet/{appKey}/{userId}/{page}-{pageSize}", true, r ->
                MlServer.page(posts(s, r, r.arg(0), r.arg(1)), r.intArg(2), r.intArg(3)));
        // The posts of the authors the viewer follows.
        s.route("GET", "/packet/follow/{appKey}/{page}-{pageSize}", true, r -> {
            JsonArray followed = new JsonArray();
            for (JsonElement e : posts(s, r, r.arg(0), null)) {
                if (e.getAsJsonObject().get("isFollow").getAsInt() == 1) {
                    followed.add(e);
                }
            }
            return MlServer.page(followed, r.intArg(1), r.intArg(2));
        });
        s.route("GET", "/packet/detail/{dynamicId}", true, r -> show(s, r, post(s, r.arg(0))));
        // Like and unlike: the answer says which ("add" / "remove"); your own post can't be liked.
        s.route("POST", "/packet/like", true, r -> {
            JsonObject post = post(s, r.need("dynamicId"));
            if (post.get("userId").getAsString().equals(r.userId)) {
                throw fail(400, "10101", "不能点赞自己");
            }
            JsonArray likedBy = likedBy(post);
            boolean add = !contains(likedBy, r.userId);
            if (add) {
                likedBy.add(r.userId);
            } else {
                likedBy.remove(indexOf(likedBy, r.userId));
            }
            post.addProperty("likeNumber", post.get("likeNumber").getAsInt() + (add ? 1 : -1));
            JsonObject o = new JsonObject();
            o.addProperty("msg", add ? "add" : "remove");
            return o;
        });
        s.route("POST", "/packet/", true, r -> {
            JsonObject post = new JsonObject();
            post.addProperty("dynamicId", s.nextId("posts", "dynamicId"));
            post.addProperty("userId", Integer.parseInt(r.userId));
            post.addProperty("dynamicTextContent", r.need("dynamicTextContent"));
            JsonArray urls = new JsonArray();
            for (String url : r.need("dynamicSourceUrls").split(",")) {
                JsonObject u = new JsonObject();
                u.addProperty("dynamicSourceUrl", url);
                urls.add(u);
            }
            post.add("dynamicSourceUrls", urls);
            post.addProperty("dynamicCreateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
            post.addProperty("area", r.param("area") == null ? "" : r.param("area"));
            post.addProperty("likeNumber", 0);
            post.addProperty("commentNumber", 0);
            post.addProperty("appKey", r.need("appKey"));
            s.list("posts").add(post);
            return ok();
        });
        s.route("POST", "/packetComment/", true, r -> {
            JsonObject post = post(s, r.need("dynamicId"));
            JsonObject c = new JsonObject();
            c.addProperty("commentId", s.nextId("packetComments", "commentId"));
            c.addProperty("dynamicId", post.get("dynamicId").getAsInt());
            c.addProperty("comment", r.need("comment"));
            c.addProperty("fromUserId", Integer.parseInt(r.userId));
            c.addProperty("showTime", now());
            s.list("packetComments").add(c);
            post.addProperty("commentNumber", post.get("commentNumber").getAsInt() + 1);
            return ok();
        });
        // A page of a post's comments, newest first, each with its latest reply and the reply count.
        s.route("GET", "/packetComment/{dynamicId}/{page}-{pageSize}", true, r -> {
            JsonObject post = post(s, r.arg(0));
            JsonArray all = new JsonArray();
            for (JsonElement e : s.list("packetComments")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("dynamicId").getAsString().equals(r.arg(0))) {
                    JsonObject row = withAuthor(s, c, "fromUser");
                    row.addProperty("isAuthor", c.get("fromUserId").getAsString().equals(post.get("userId").getAsString()) ? 1 : 0);
                    JsonArray replies = replies(s, c.get("commentId").getAsString());
                    if (replies.size() > 0) {
                        JsonObject last = replies.get(replies.size() - 1).getAsJsonObject();
                        JsonObject info = new JsonObject();
                        info.addProperty("replyContent", last.get("replyContent").getAsString());
                        info.addProperty("replyFromUserNickName", last.get("replyFromUserNickName").getAsString());
                        info.addProperty("replyToUserNickName", row.get("fromUserNickName").getAsString());
                        info.addProperty("size", replies.size());
                        row.add("replyInfo", info);
                    }
                    all.add(row);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", all.size());
            o.add("list", MlServer.page(reversed(all), r.intArg(1), r.intArg(2)));
            return o;
        });
        s.route("GET", "/packetComment/detail/{id}", true, r -> {
            JsonObject c = comment(s, r.arg(0));
            JsonObject o = withAuthor(s, c, "fromUser");
            o.add("replyInfo", replies(s, r.arg(0)));
            return o;
        });
        s.route("POST", "/packetReply/", true, r -> {
            JsonObject c = comment(s, r.need("commentId"));
            JsonObject reply = new JsonObject();
            reply.addProperty("commentId", c.get("commentId").getAsInt());
            reply.addProperty("replyContent", r.need("replyContent"));
            reply.addProperty("replyFromUserId", Integer.parseInt(r.userId));
            reply.addProperty("showTime", now());
            s.list("packetReplies").add(reply);
            return ok();
        });
        // Topics of one type, a page at a time, under "rows".
        s.route("GET", "newLive/topicIfs/getTopicIList", false, r -> {
            JsonArray all = new JsonArray();
            for (JsonElement e : s.list("topics")) {
                if (e.getAsJsonObject().get("topicType").getAsString().equals(r.need("topicType"))) {
                    all.add(e);
                }
            }
            JsonObject o = new JsonObject();
            o.add("rows", MlServer.page(all, Integer.parseInt(r.need("page")), Integer.parseInt(r.need("pageSize"))));
            return o;
        });
        // A topic comment: stored first in the topic's comments; the answer says "success".
        s.route("POST", "newLive/topicIfs/addTopicCommentSave", false, r -> {
            JsonObject topic = s.find("topics", "id", r.need("topicId"));
            if (topic == null) {
                throw fail(400, "10104", "话题不存在");
            }
            JsonArray comments = topic.getAsJsonArray("topicComment");
            JsonObject c = new JsonObject();
            c.addProperty("commentId", comments.size() + 1);
            for (String key : new String[]{"commentIcon", "commentNickName", "commentContent", "commentCreateDate"}) {
                c.addProperty(key, r.param(key) == null ? "" : r.param(key));
            }
            c.addProperty("topicId", topic.get("id").getAsInt());
            if (c.get("commentContent").getAsString().isEmpty()) {
                throw fail(400, "10000", "缺少参数commentContent");
            }
            JsonArray updated = new JsonArray();
            updated.add(c);
            updated.addAll(comments);
            topic.add("topicComment", updated);
            return ok();
        });
    }

    /** The posts of an app key (and of one user, when userId is given), newest first, as the viewer sees them. */
    private static JsonArray posts(MlServer s, MlServer.Req r, String appKey, String userId) {
        JsonArray out = new JsonArray();
        JsonArray all = s.list("posts");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject post = all.get(i).getAsJsonObject();
            if (post.get("appKey").getAsString().equals(appKey)
                    && (userId == null || post.get("userId").getAsString().equals(userId))) {
                out.add(show(s, r, post));
            }
        }
        return out;
    }

    private static JsonObject post(MlServer s, String dynamicId) {
        JsonObject post = s.find("posts", "dynamicId", dynamicId);
        if (post == null) {
            throw fail(400, "10102", "动态不存在");
        }
        return post;
    }

    private static JsonObject comment(MlServer s, String commentId) {
        JsonObject c = s.find("packetComments", "commentId", commentId);
        if (c == null) {
            throw fail(400, "10103", "评论不存在");
        }
        return c;
    }

    /** A post with its author's name and icon, and whether the viewer likes it and follows the author. */
    private static JsonObject show(MlServer s, MlServer.Req r, JsonObject post) {
        JsonObject o = post.deepCopy();
        o.remove("likedBy");
        JsonObject author = s.user(post.get("userId").getAsString());
        o.addProperty("nickName", author == null ? "" : author.get("nickName").getAsString());
        o.addProperty("icon", author == null ? "" : author.get("icon").getAsString());
        o.addProperty("isLike", contains(likedBy(post), r.userId) ? 1 : 0);
        boolean follows = false;
        for (JsonElement e : s.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            follows |= f.get("userId").getAsString().equals(r.userId)
                    && f.get("followUserId").getAsString().equals(post.get("userId").getAsString());
        }
        o.addProperty("isFollow", follows ? 1 : 0);
        return o;
    }

    /** A comment's replies in the order given, each with its author's name and icon. */
    private static JsonArray replies(MlServer s, String commentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("packetReplies")) {
            if (e.getAsJsonObject().get("commentId").getAsString().equals(commentId)) {
                out.add(withAuthor(s, e.getAsJsonObject(), "replyFromUser"));
            }
        }
        return out;
    }

    /** A copy of o with prefix+"NickName" and prefix+"Icon" of the user whose id is o[prefix+"Id"]. */
    private static JsonObject withAuthor(MlServer s, JsonObject o, String prefix) {
        JsonObject copy = o.deepCopy();
        JsonObject user = s.user(o.get(prefix + "Id").getAsString());
        copy.addProperty(prefix + "NickName", user == null ? "" : user.get("nickName").getAsString());
        copy.addProperty(prefix + "Icon", user == null ? "" : user.get("icon").getAsString());
        return copy;
    }

    private static JsonArray likedBy(JsonObject post) {
        if (!post.has("likedBy")) {
            post.add("likedBy", new JsonArray());
        }
        return post.getAsJsonArray("likedBy");
    }

    private static boolean contains(JsonArray a, String value) {
        return indexOf(a, value) >= 0;
    }

    private static int indexOf(JsonArray a, String value) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsString().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private static JsonArray reversed(JsonArray a) {
        JsonArray out = new JsonArray();
        for (int i = a.size() - 1; i >= 0; i--) {
            out.add(a.get(i));
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
