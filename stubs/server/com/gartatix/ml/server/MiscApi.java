/*
 * Part of the server stand-in (see MlServer): the misc endpoints: the help centre's pages that the
 * banners link to, feedback (opinion), and the labels one user gives another (lable).
 */
package com.gartatix.ml.server;

import static com.gartatix.ml.server.MlServer.fail;
import static com.gartatix.ml.server.MlServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class MiscApi {

    private MiscApi() {
    }

    static void install(MlServer s) {
        // A help page by name ("notice1.html"); an uploaded .html file of that name comes first.
        s.route("GET", "file/{name}.html", false, r -> {
            byte[] uploaded = s.files.get(r.arg(0) + ".html");
            if (uploaded != null) {
                return new MlServer.Raw(uploaded, "text/html; charset=utf-8");
            }
            JsonObject page = s.find("helpPages", "name", r.arg(0));
            if (page == null) {
                throw fail(404, "404", "没有页面");
            }
            return new MlServer.Raw(page.get("html").getAsString().getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        });
        // Feedback: the text is required; the picture URL and the contact may be empty.
        s.route("POST", "opinion", true, r -> {
            if (!r.userId.equals(r.need("userId"))) {
                throw fail(403, "403", "只能以自己的身份反馈");
            }
            JsonObject opinion = new JsonObject();
            opinion.addProperty("opinionId", s.nextId("opinions", "opinionId"));
            opinion.addProperty("userId", r.userId);
            opinion.addProperty("des", r.need("des"));
            opinion.addProperty("picUrl", value(r.param("picUrl")));
            opinion.addProperty("contact", value(r.param("contact")));
            s.list("opinions").add(opinion);
            return ok();
        });
        // The labels offered for a sex (0 women, 1 men, 2 either): a label without "sex" is for everyone.
        s.route("GET", "lable", true, r -> {
            int sex = Integer.parseInt(r.need("sex"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("labels")) {
                JsonObject label = e.getAsJsonObject();
                if (sex == 2 || !label.has("sex") || label.get("sex").getAsInt() == sex) {
                    out.add(label);
                }
            }
            return out;
        });
        // The signed-in user gives labels ("3,7,") to userId; a label given by the same user again counts once.
        s.route("POST", "lable", true, r -> {
            String userId = r.need("userId");
            if (s.user(userId) == null) {
                throw fail(400, "10007", "用户不存在");
            }
            String[] ids = r.need("label").split(",");
            for (String id : ids) {
                if (!id.isEmpty() && s.find("labels", "labelId", id) == null) {
                    throw fail(400, "10020", "标签不存在");
                }
            }
            for (String id : ids) {
                if (id.isEmpty() || given(s, r.userId, userId, Integer.parseInt(id))) {
                    continue;
                }
                JsonObject given = new JsonObject();
                given.addProperty("userId", userId);
                given.addProperty("labelId", Integer.parseInt(id));
                given.addProperty("fromUserId", r.userId);
                s.list("userLabels").add(given);
            }
            return ok();
        });
    }

    private static boolean given(MlServer s, String fromUserId, String userId, int labelId) {
        for (JsonElement e : s.list("userLabels")) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("fromUserId") && g.get("fromUserId").getAsString().equals(fromUserId)
                    && g.get("userId").getAsString().equals(userId) && g.get("labelId").getAsInt() == labelId) {
                return true;
            }
        }
        return false;
    }

    private static String value(String v) {
        return v == null ? "" : v;
    }
}
