/*
 * Part of the server stand-in (see MlServer): the 密语 endpoints and the app settings (appkey):
 * the secret-voice planet (questions floating as faces, the one picked, its answer for VIP users only, a fresh
 * batch), asking a user a question (10 coins), official questions with their answers (list, detail, listening
 * counts, recording an answer).
 */
package com.gartatix.ml.server;

import static com.gartatix.ml.server.MlServer.fail;
import static com.gartatix.ml.server.MlServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class VoiceApi {

    /** Coins an asked question costs (the app checks the same amount before asking). */
    static final int QUESTION_PRICE = 10;

    private VoiceApi() {
    }

    static void install(MlServer s) {
        // Settings by id ("6": the whisper price) or by key; {value}.
        s.route("GET", "appkey/{id}", false, r -> appkey(s, r.arg(0)));
        s.route("GET", "appkey/key/{key}", false, r -> appkey(s, r.arg(0)));

        // Up to 5 questions the user has not picked yet; none left: 30001 (a fresh batch is asked with replace).
        s.route("GET", "secretLanguagePlanet/list/{size}", true, r -> {
            JsonArray seen = seen(s, r.userId);
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("secretQuestions")) {
                JsonObject q = e.getAsJsonObject();
                if (out.size() < r.intArg(0) && !seen.contains(q.get("questionId"))) {
                    JsonObject answerer = s.user(q.get("answerUserId").getAsString());
                    JsonObject face = new JsonObject();
                    face.add("questionId", q.get("questionId"));
                    face.add("icon", answerer.get("icon"));
                    face.add("nickName", answerer.get("nickName"));
                    out.add(face);
                }
            }
            if (out.size() == 0) {
                throw fail(400, "30001", "这一批密语已经听完了");
            }
            return out;
        });
        // Picking a face: the question becomes the user's current one.
        s.route("GET", "secretLanguagePlanet/click/{questionId}", true, r -> {
            JsonObject q = question(s, r.arg(0));
            JsonArray seen = seen(s, r.userId);
            if (!seen.contains(q.get("questionId"))) {
                seen.add(q.get("questionId"));
            }
            state(s, "secretCurrent").add(r.userId, q.get("questionId"));
            return specific(s, q);
        });
        // The current question; none picked yet: 30003.
        s.route("GET", "secretLanguagePlanet/", true, r -> {
            JsonElement current = state(s, "secretCurrent").get(r.userId);
            if (current == null) {
                throw fail(400, "30003", "还没有选过密语");
            }
            return specific(s, question(s, current.getAsString()));
        });
        // The answer's voice: VIP users only (30002 otherwise).
        s.route("GET", "secretLanguagePlanet/{questionId}", true, r -> {
            JsonObject q = question(s, r.arg(0));
            if (s.user(r.userId).get("isVip").getAsInt() != 1) {
                throw fail(400, "30002", "开通VIP才能偷听密语");
            }
            JsonObject o = new JsonObject();
            o.add("answerUrl", q.get("answerUrl"));
            return o;
        });
        // A fresh batch: every question may float again.
        s.route("POST", "secretLanguagePlanet/replace", true, r -> {
            state(s, "secretSeen").remove(r.userId);
            return ok();
        });

        // Asking a user a question costs QUESTION_PRICE coins of the asker.
        s.route("POST", "question/create", true, r -> {
            if (!r.userId.equals(r.param("questionUserId"))) {
                throw fail(403, "403", "只能以自己的身份提问");
            }
            String content = r.need("questionContent");
            JsonObject answerer = s.user(r.need("answerUserId"));
            if (answerer == null) {
                throw fail(400, "10007", "用户不存在");
            }
            if (answerer.get("userId").getAsString().equals(r.userId)) {
                throw fail(400, "30004", "不能自己问自己");
            }
            JsonObject asker = s.user(r.userId);
            int deposit = asker.get("deposit").getAsInt();
            if (deposit < QUESTION_PRICE) {
                throw fail(400, "20001", "金币不足");
            }
            asker.addProperty("deposit", deposit - QUESTION_PRICE);
            JsonObject q = new JsonObject();
            q.addProperty("id", s.nextId("questions", "id"));
            q.addProperty("questionUserId", r.userId);
            q.addProperty("questionContent", content);
            q.addProperty("answerUserId", answerer.get("userId").getAsString());
            s.list("questions").add(q);
            return q;
        });

        // Official questions, each with its most listened answer (or none).
        s.route("GET", "eavesdropping/offical/question/list/{page}-{pageSize}", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("officialQuestions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                JsonObject best = bestAnswer(s, q.get("id").getAsInt());
                if (best != null) {
                    JsonObject user = s.user(best.get("answerUserId").getAsString());
                    JsonObject a = new JsonObject();
                    a.add("answerUrl", best.get("answerUrl"));
                    a.add("answerTime", best.get("answerTime"));
                    a.add("eavesdroppingNumber", best.get("eavesdroppingNumber"));
                    a.add("answerIsVip", user.get("isVip"));
                    a.add("userId", user.get("userId"));
                    a.add("nickName", user.get("nickName"));
                    a.add("icon", user.get("icon"));
                    a.add("age", user.get("age"));
                    a.add("sex", user.get("sex"));
                    a.addProperty("vGrade", "壕" + user.get("vGrade").getAsString());
                    a.addProperty("mGrade", "魅" + user.get("mGrade").getAsString());
                    q.add("detailAnswers", a);
                }
                out.add(q);
            }
            return MlServer.page(out, r.intArg(0), r.intArg(1));
        });
        // One official question and a page of its answers, newest first.
        s.route("GET", "eavesdropping/offical/question/detail/{id}/{page}-{pageSize}", true, r -> {
            JsonObject official = s.find("officialQuestions", "id", r.arg(0));
            if (official == null) {
                throw fail(400, "30005", "问题不存在");
            }
            JsonArray answers = new JsonArray();
            JsonArray all = s.list("officialAnswers");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject a = all.get(i).getAsJsonObject();
                if (a.get("officialQuestionId").getAsInt() == official.get("id").getAsInt()) {
                    answers.add(answerRow(s, a));
                }
            }
            JsonObject o = new JsonObject();
            o.add("official", official);
            o.add("childList", MlServer.page(answers, r.intArg(1), r.intArg(2)));
            return o;
        });
        // One more listen: id is an answer's, or (from the list of questions) a question's, whose best answer counts.
        s.route("POST", "officialAnswer/eavesdropping", true, r -> {
            JsonObject a = s.find("officialAnswers", "id", r.need("id"));
            if (a == null) {
                a = bestAnswer(s, Integer.parseInt(r.need("id")));
            }
            if (a == null) {
                throw fail(400, "30006", "回答不存在");
            }
            a.addProperty("eavesdroppingNumber", a.get("eavesdroppingNumber").getAsInt() + 1);
            return ok();
        });
        // Recording an answer to an official question: 5-60 s, as the app checks.
        s.route("POST", "officialAnswer/create", true, r -> {
            JsonObject official = s.find("officialQuestions", "id", r.need("officialQuestionId"));
            if (official == null) {
                throw fail(400, "30005", "问题不存在");
            }
            int time = Integer.parseInt(r.need("answerTime"));
            if (time < 5 || time > 60) {
                throw fail(400, "30007", "录音应在5-60s时长");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", s.nextId("officialAnswers", "id"));
            a.add("officialQuestionId", official.get("id"));
            a.addProperty("answerUserId", r.userId);
            a.addProperty("answerUrl", r.need("answerUrl"));
            a.addProperty("answerTime", time);
            a.addProperty("eavesdroppingNumber", 0);
            a.addProperty("showTime", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
            s.list("officialAnswers").add(a);
            return answerRow(s, a);
        });
    }

    private static JsonObject appkey(MlServer s, String key) {
        JsonObject keys = s.data.getAsJsonObject("appkeys");
        if (!keys.has(key)) {
            throw fail(400, "10010", "没有这个配置");
        }
        JsonObject o = new JsonObject();
        o.add("value", keys.get(key));
        return o;
    }

    private static JsonObject question(MlServer s, String questionId) {
        JsonObject q = s.find("secretQuestions", "questionId", questionId);
        if (q == null) {
            throw fail(400, "30005", "问题不存在");
        }
        return q;
    }

    /** Per-user state kept in the data: {userId: value}. */
    private static JsonObject state(MlServer s, String name) {
        if (!s.data.has(name)) {
            s.data.add(name, new JsonObject());
        }
        return s.data.getAsJsonObject(name);
    }

    private static JsonArray seen(MlServer s, String userId) {
        JsonObject seen = state(s, "secretSeen");
        if (!seen.has(userId)) {
            seen.add(userId, new JsonArray());
        }
        return seen.getAsJsonArray(userId);
    }

    /** SecretVoiceSpecific: the question and its answerer (without the answer's voice). */
    private static JsonObject specific(MlServer s, JsonObject q) {
        JsonObject user = s.user(q.get("answerUserId").getAsString());
        JsonObject o = new JsonObject();
        o.add("questionId", q.get("questionId"));
        o.add("questionContent", q.get("questionContent"));
        o.add("answerUserId", user.get("userId"));
        o.add("answerUserIcon", user.get("icon"));
        o.add("answerUserNickName", user.get("nickName"));
        o.addProperty("answerMGrade", "魅" + user.get("mGrade").getAsString());
        o.addProperty("answerVGrade", "壕" + user.get("vGrade").getAsString());
        o.add("answerUserSex", user.get("sex"));
        return o;
    }

    private static JsonObject bestAnswer(MlServer s, int officialQuestionId) {
        JsonObject best = null;
        for (JsonElement e : s.list("officialAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("officialQuestionId").getAsInt() == officialQuestionId && (best == null
                    || a.get("eavesdroppingNumber").getAsInt() > best.get("eavesdroppingNumber").getAsInt())) {
                best = a;
            }
        }
        return best;
    }

    /** OfficialSpecificInfo: an answer with its answerer. */
    private static JsonObject answerRow(MlServer s, JsonObject a) {
        JsonObject user = s.user(a.get("answerUserId").getAsString());
        JsonObject o = new JsonObject();
        o.add("id", a.get("id"));
        o.add("answerUrl", a.get("answerUrl"));
        o.add("answerTime", a.get("answerTime"));
        o.add("showTime", a.get("showTime"));
        o.add("eavesdroppingNumber", a.get("eavesdroppingNumber"));
        o.add("answerIsVip", user.get("isVip"));
        o.add("answerUserId", user.get("userId"));
        o.add("answerUserIcon", user.get("icon"));
        o.add("answerUserNickName", user.get("nickName"));
        o.add("answerUserAge", user.get("age"));
        o.add("answerUserSex", user.get("sex"));
        o.addProperty("answerVGrade", "壕" + user.get("vGrade").getAsString());
        o.addProperty("answerMGrade", "魅" + user.get("mGrade").getAsString());
        return o;
    }
}
