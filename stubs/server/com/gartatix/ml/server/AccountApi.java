/*
 * Part of the server stand-in (see MlServer): the account endpoints: SMS code, log-in by password
 * or code, register, reset password, own profile read and edit (call settings too), log-out, file upload.
 */
package com.gartatix.ml.server;

import static com.gartatix.ml.server.MlServer.fail;
import static com.gartatix.ml.server.MlServer.ok;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

final class AccountApi {

    /** Fields a user may change on their own profile (PATCH userInfo); the rest (VIP, wallet, grades, counts) is the server's. */
    private static final Set<String> EDITABLE = new HashSet<>(Arrays.asList(
            "nickName", "signature", "icon", "age", "sex", "city", "isCall", "isVideo",
            "voiceSignature", "voiceSignatureTime"));
    private static final Set<String> NUMERIC = new HashSet<>(Arrays.asList("age", "sex", "isCall", "isVideo"));

    private AccountApi() {
    }

    static void install(MlServer s) {
        s.route("POST", "verificationCode/phoneNum", false, r -> {
            String code = String.format("%06d", s.random.nextInt(1000000));
            s.codes.put(r.need("phoneNum"), code);
            return ok();
        });
        s.route("POST", "verificationCode/validate", false, r -> {
            String phone = r.need("phoneNum");
            useCode(s, phone, r.param("verificationCode"));
            s.verifiedPhones.add(phone);
            return ok();
        });
        s.route("POST", "verificationCode/reset", false, r -> {
            String phone = r.need("phoneNum");
            JsonObject user = s.find("users", "phone", phone);
            if (user == null) {
                throw fail(400, "10004", "该手机号未注册");
            }
            String password = r.need("password");
            useCode(s, phone, r.param("verificationCode"));
            user.addProperty("password", password);
            return ok();
        });
        s.route("POST", "login/username", false, r -> {
            JsonObject user = s.find("users", "phone", r.need("username"));
            String password = r.need("password");
            if (user == null || !password.equals(user.get("password").getAsString())) {
                throw fail(400, "10001", "账号或密码错误");
            }
            return token(s, user);
        });
        // Third-party sign-in: the provider's check is the token a test gave thirdPartyAccount; the account gets a
        // user of its own the first time.
        s.route("POST", "login/thirdParty", false, r -> {
            String key = r.need("type") + ":" + r.need("openid");
            if (!r.need("access_token").equals(s.thirdPartyTokens.get(key))) {
                throw fail(400, "10006", "第三方登录失败");
            }
            JsonObject user = s.find("users", "openid", key);
            if (user == null) {
                user = newUser(s, "");
                user.addProperty("openid", key);
                s.list("users").add(user);
            }
            return token(s, user);
        });
        // Log-in by code, and registration: the phone must have passed verificationCode/validate. A new phone makes a
        // user; a user without a password yet (registered by code) takes the fields sent; firstRegister = no password yet.
        s.route("POST", "register/phoneNumber", false, r -> {
            String phone = r.need("username");
            if (!s.verifiedPhones.contains(phone)) {
                throw fail(400, "10005", "请先验证手机号");
            }
            JsonObject user = s.find("users", "phone", phone);
            if (user == null) {
                user = newUser(s, phone);
                s.list("users").add(user);
            }
            if (user.get("password").getAsString().isEmpty()) {
                copy(r.params(), "nickName", user);
                copy(r.params(), "icon", user);
                copy(r.params(), "password", user);
                if (r.param("sex") != null) {
                    user.addProperty("sex", Integer.parseInt(r.param("sex")));
                }
            }
            JsonObject t = token(s, user);
            if (!t.get("firstRegister").getAsBoolean()) {
                s.verifiedPhones.remove(phone);
            }
            return t;
        });
        s.route("GET", "userInfo/{userId}", true, r -> {
            JsonObject user = s.find("users", "userId", r.arg(0));
            if (user == null) {
                throw fail(400, "10007", "用户不存在");
            }
            return DiscoverApi.seenBy(s, user, r.userId);
        });
        s.route("PATCH", "userInfo", true, r -> {
            JsonObject user = own(s, r);
            for (String key : r.params().keySet()) {
                if (!key.equals("userId") && !EDITABLE.contains(key)) {
                    throw fail(400, "10008", "不能修改" + key);
                }
            }
            for (Map.Entry<String, String> e : r.params().entrySet()) {
                String key = e.getKey();
                if (key.equals("userId")) {
                    continue;
                }
                if (NUMERIC.contains(key)) {
                    user.addProperty(key, Integer.parseInt(e.getValue()));
                } else {
                    user.addProperty(key, e.getValue());
                }
            }
            return MlServer.publicUser(user);
        });
        // Log-out: every session of the user ends.
        s.route("PATCH", "userInfo/clean", true, r -> {
            String userId = own(s, r).get("userId").getAsString();
            s.tokens.values().removeIf(userId::equals);
            return ok();
        });
        // Upload (multipart, one part per file): the files are kept and served back; the body names their URLs.
        s.route("POST", "file", false, r -> {
            StringBuilder urls = new StringBuilder();
            for (Multipart.Part part : r.parts) {
                if (part.fileName == null) {
                    continue;
                }
                String name = s.files.size() + 1 + extension(part.fileName);
                s.files.put(name, part.bytes);
                urls.append(urls.length() == 0 ? "" : ",").append(s.url()).append("/file/").append(name);
            }
            if (urls.length() == 0) {
                throw fail(400, "10009", "没有文件");
            }
            JsonObject o = new JsonObject();
            o.addProperty("url", urls.toString());
            return o;
        });
        s.route("GET", "file/{name}", false, r -> {
            byte[] bytes = s.files.get(r.arg(0));
            if (bytes == null) {
                throw fail(404, "404", "没有文件");
            }
            return new MlServer.Raw(bytes, "application/octet-stream");
        });
    }

    /** Checks and uses up the SMS code last issued for the phone. */
    private static void useCode(MlServer s, String phone, String code) {
        if (code == null || !code.equals(s.codes.get(phone))) {
            throw fail(400, "10003", "验证码错误");
        }
        s.codes.remove(phone);
    }

    /** TokenBean {userId, token, firstRegister}: a new session for the user. */
    private static JsonObject token(MlServer s, JsonObject user) {
        JsonObject t = new JsonObject();
        t.addProperty("userId", user.get("userId").getAsString());
        t.addProperty("token", s.openSession(user.get("userId").getAsString()));
        t.addProperty("firstRegister", user.get("password").getAsString().isEmpty());
        return t;
    }

    /** The signed-in user, who must be the one the request names in "userId". */
    private static JsonObject own(MlServer s, MlServer.Req r) {
        if (!r.userId.equals(r.param("userId"))) {
            throw fail(403, "403", "只能修改自己的资料");
        }
        return s.find("users", "userId", r.userId);
    }

    /** A new user from the seed's "newUser" template: unpaid (no VIP, no gold), no password yet. */
    private static JsonObject newUser(MlServer s, String phone) {
        JsonObject user = s.data.getAsJsonObject("newUser").deepCopy();
        user.addProperty("userId", String.valueOf(s.nextId("users", "userId")));
        user.addProperty("phone", phone);
        user.addProperty("password", "");
        return user;
    }

    private static void copy(Map<String, String> params, String key, JsonObject into) {
        String v = params.get(key);
        if (v != null && !v.isEmpty()) {
            into.addProperty(key, v);
        }
    }

    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
    }
}
