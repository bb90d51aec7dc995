/*
 * Builds REST requests against one base URL and sends them through OkGo with the stored
 * x-auth-token header. Most endpoint methods assemble a path or HttpParams and hand off to sendGet
 * or sendPost, which check connectivity first and then deliver results to an ApiCallback. The
 * tagged variants getWithTag and postWithTag skip that check and report through the simpler
 * ResponseListener, sending non-200 replies to a shared handleError toast. Two methods read and
 * update counters in StatusPrefs to decide whether their request goes out at all.
 */
package com.gartatix.ml.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gartatix.ml.MyApplication;
import com.gartatix.ml.manager.StatusPrefs;
import com.gartatix.ml.bean.ErrorMessage;
import com.gartatix.ml.util.SpUtils;
import com.gartatix.ml.util.ToastUtil;
import com.netease.nim.avchatkit.common.util.NetworkUtil;

import java.util.Random;

public class ApiService2 {

    /**
     * Every path below is relative and buildUrl prepends this value, which ends in a slash, so a
     * path with a leading slash would produce a double slash.
     */
    public static final String baseUrl = "http://api.example/";

    /**
     * In the shown methods, paths ending in a slash are completed with an id or a range by the
     * method that uses them, while the others are sent as whole endpoints.
     */
    public static final String userInfoPath = "userInfo/";
    public static final String blacklistPath = "blacklist/";
    public static final String userWalletPath = "userWallet/";
    public static final String gradePath = "grade/";
    public static final String visitorPath = "visitor/";
    public static final String followListPath = "follow/list/";
    public static final String followFansPath = "follow/fans/";
    public static final String giftSpendSpendPath = "giftSpend/spend";
    public static final String appKeyPath = "appkey/";
    public static final String giftPath = "gift";
    public static final String giftSpendPath = "giftSpend";
    public static final String chatSpendEndPath = "chatSpend/end";
    public static final String chatSpendPath = "chatSpend";
    public static final String userInfoCallSumPath = "userInfo/callSum/";
    public static final String userCallPath = "userCall/";
    public static final String userCallEndpoint = "userCall";
    public static final String privatePhotoPath = "privatePhoto/";
    public static final String chatSpendWindupPath = "chatSpend/windup";
    /**
     * Shared by the GET in getLabelBySex and the POST in addLabel.
     */
    public static final String labelPath = "lable";
    public static final String missagePath = "missage/";

    public static final String vipPayPath = "vipPay/";
    public static final String vipPayContactPath = "vipPay/payContact";
    public static final String luckyWheelPath = "luckyWheel";
    public static final String missageRobotPath = "missage/robot/";
    public static final String hostLinePath = "hostLine/list";
    public static final String videoPath = "video";
    public static final String questionCreatePath = "question/create";
    public static final String vipVoiceListPath = "eavesdropping/vip/voice/list/";

    public static final String officialQuestionDetailPath = "eavesdropping/offical/question/detail/";
    public static final String officialQuestionListPath = "eavesdropping/offical/question/list/";
    public static final String officialAnswerCreatePath = "officialAnswer/create";
    public static final String answerListPath = "eavesdropping/answer/list/";

    public static final String homeVideoPath = "home/video/";
    public static final String answerUpdatePath = "answer/update";
    public static final String littleSecretPath = "eavesdropping/little/secret/";
    public static final String secretPath = "eavesdropping/secret/";

    /**
     * Appended as text to the coinPrice and vip paths, for example coinPrice/6.
     */
    public static final String platformId = "6";
    /**
     * 12 × 60 × 60 × 1000 = 43,200,000 ms, well inside int range.
     */
    public static final int twelveHoursMillis = 12 * 60 * 60 * 1000;

    public static StringBuilder buildUrl(String url) {
        StringBuilder stringBuilder = new StringBuilder(50);
        stringBuilder.append(baseUrl).append(url);
        return stringBuilder;
    }

    //网络是否可用
    public static boolean isNetworkUnavailable() {
        // Returns true and shows a long toast when NetworkUtil reports no connection, so each
        // sendGet or sendPost made offline notifies the user; isNetwork is true when the network
        // is not available.
        Context mContext = MyApplication.getAppContext();
        boolean isNetwork = !NetworkUtil.isNetAvailable(mContext);
        if (isNetwork) {
            Toast.makeText(mContext, "网络连接失败，请检查你的网络设置", Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }
    public static void sendGet(String url, com.lzy.okgo.model.HttpParams params, ApiCallback apiCallback) {
        //网络不可用时直接返回
        if (isNetworkUnavailable()) {
            // Offline requests are dropped without touching the callback, so neither onSuccess nor
            // onFailure runs.
            return;
        }
        StringBuilder sb = buildUrl(url);
        // Falls back to an empty string when no token has been saved.
        String token = (String) SpUtils.get("x-auth-token", "");
        // OkGo runs the call asynchronously and hands the response to apiCallback, whose
        // onSuccess(Response) dispatches on the status code.
        com.lzy.okgo.OkGo.<String>get(sb.toString())
                .headers("x-auth-token", token)
                .params(params)
                .execute(apiCallback);
    }

    /**
     * Overload with an empty parameter set.
     */
    public static void sendGet(String url, ApiCallback apiCallback) {
        sendGet(url, new com.lzy.okgo.model.HttpParams(), apiCallback);
    }

    /**
     * Same flow as sendGet but as a POST, so params travel in the request body instead of the
     * query string.
     */
    public static void sendPost(String url, com.lzy.okgo.model.HttpParams params, ApiCallback apiCallback) {
        //网络不可用时直接返回
        if (isNetworkUnavailable()) {
            return;
        }
        StringBuilder sb = buildUrl(url);
        String token = (String) SpUtils.get("x-auth-token", "");
        com.lzy.okgo.OkGo.<String>post(sb.toString())
                .headers("x-auth-token", token)
                .params(params)
                .execute(apiCallback);
    }


    /**
     * Receives only the raw body of a 200 reply from getWithTag or postWithTag; other codes never
     * reach it.
     */
    public interface ResponseListener {
        void onResponse(String response);
    }

    /**
     * Counterpart of ApiCallback's default failure handling for the listener-based calls: it
     * parses the body as ErrorMessage and toasts the message only if parsing produced one.
     */
    private static void handleError(com.lzy.okgo.model.Response<String> response) {
        String result = response.body();
        ErrorMessage errorMessage = null;
        try {
            Gson gson = new Gson();
            errorMessage = gson.fromJson(result, ErrorMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (errorMessage != null) {
            ToastUtil.show(MyApplication.getAppContext(), errorMessage.getMsg());
        }
    }

    /**
     * For example, userId "7" requests blacklist/7.
     */
    public static void getBlacklist(String userId,ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        sb.append(blacklistPath).append(userId);
        sendGet(sb.toString(), new com.lzy.okgo.model.HttpParams(), apiCallback);
    }

    public static void getUserWallet(String userId, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        sb.append(userWalletPath).append(userId);
        sendGet(sb.toString(), apiCallback);
    }

    public static void getUserInfo(String userId, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        sb.append(userInfoPath).append(userId);
        sendGet(sb.toString(), new com.lzy.okgo.model.HttpParams(), apiCallback);
    }

    public static void getGrade(int grade, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        sb.append(gradePath).append(grade);
        sendGet(sb.toString(), new com.lzy.okgo.model.HttpParams(), apiCallback);
    }

    /**
     * The viewer's own id comes from storage, not a parameter. With user_id "42", start 0 and end
     * 19 the path is visitor/42/0-19. If no id is stored, the empty default gives visitor//0-19.
     */
    public static void getVisitor(int start, int end, ApiCallback apiCallback) {
        String userId = (String) SpUtils.get("user_id", "");
        StringBuilder sb = new StringBuilder(50);
        sb.append(visitorPath).append(userId).append("/").append(start).append("-").append(end);
        sendGet(sb.toString(), new com.lzy.okgo.model.HttpParams(), apiCallback);
    }

    public static void getFollows(int type, int start, int end, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        // Type 2 selects the fans list and any other value the follow list; type 2 with 0 and 9
        // yields follow/fans/0-9.
        sb.append(type == 2 ? followFansPath : followListPath).append(start)
                .append("-").append(end);
        sendGet(sb.toString(), new com.lzy.okgo.model.HttpParams(), apiCallback);
    }


    /**
     * Posts through postWithTag, so there is no connectivity check and only a 200 body reaches l.
     */
    public static void sendGiftSpend(Object tag, String inUserId, String outUserId,
                                     String spend, ResponseListener l) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("inUserId", inUserId, new boolean[0]);
        params.put("outUserId", outUserId, new boolean[0]);
        params.put("spend", spend, new boolean[0]);
        postWithTag(tag, giftSpendSpendPath, params, l);
    }

    //发送礼物，回调由调用方处理
    public static void sendGiftSpendWithCallback(Object tag, String inUserId, String outUserId,
                                                 String spend, com.lzy.okgo.callback.StringCallback callback) {
        // Here the caller's StringCallback goes straight to OkGo, so the caller sees every status
        // code and no toast or connectivity check happens in this method.
        StringBuilder sb = buildUrl(giftSpendSpendPath);
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("inUserId", inUserId, new boolean[0]);
        params.put("outUserId", outUserId, new boolean[0]);
        params.put("spend", spend, new boolean[0]);
        String token = (String) SpUtils.get("x-auth-token", "");
        com.lzy.okgo.OkGo.<String>post(sb.toString())
                .tag(tag)
                .headers("x-auth-token", token)
                .params(params)
                .execute(callback);
    }

    /**
     * Same path as getAppKeyWithTag, but sent through sendGet with its connectivity check and
     * ApiCallback dispatch.
     */
    public static void getAppKey(int appKeyId, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        sb.append(appKeyPath).append(appKeyId);
        sendGet(sb.toString(), apiCallback);
    }

    public static void getGift(ApiCallback apiCallback) {
        sendGet(giftPath, new com.lzy.okgo.model.HttpParams(), apiCallback);
    }

    // give away a gift
    public static void sendGiftRecord(Object tag, String giftId, String inUserId, String outUserId,
                                      int num, ResponseListener responseListener) {
        // Same tagged POST path as sendGiftSpend, but it carries a gift id and count instead of an
        // amount.
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("giftId", giftId, new boolean[0]);
        params.put("inUserId", inUserId, new boolean[0]);
        params.put("outUserId", outUserId, new boolean[0]);
        params.put("num", num, new boolean[0]);
        postWithTag(tag, giftSpendPath, params, responseListener);
    }

    // 结束 individual chat
    public static void endChatSpend(String callUserId, String answerUserId, int recordType,
                                    long callTime, String roomId, ApiCallback apiCallback) {
        // All five values go as POST params through sendPost, so the call is dropped when offline.
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("callUserId", callUserId, new boolean[0]);
        params.put("answerUserId", answerUserId, new boolean[0]);
        params.put("recordType", recordType, new boolean[0]);
        params.put("callTime", callTime, new boolean[0]);
        params.put("roomId", roomId, new boolean[0]);
        sendPost(chatSpendEndPath, params, apiCallback);
    }


    public static void getUserCallSum(Object tag, String userid, int type,
                                      ResponseListener responseListener) {
        StringBuilder sb = new StringBuilder(50);
        // For example, userid "7" with type 1 gives userInfo/callSum/7/1.
        sb.append(userInfoCallSumPath).append(userid).append("/").append(type);
        getWithTag(tag, sb.toString(), new com.lzy.okgo.model.HttpParams(), responseListener);
    }

    /**
     * A tagged GET with no connectivity check; the tag groups requests so OkGo can cancel them
     * together.
     */
    public static void getWithTag(Object tag, String url, com.lzy.okgo.model.HttpParams params,
                                  final ResponseListener l) {
        StringBuilder sb = buildUrl(url);
        String token = (String) SpUtils.get("x-auth-token", "");
        com.lzy.okgo.OkGo.<String>get(sb.toString()).tag(tag).headers("x-auth-token", token).params(params)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // Of the responses delivered here, only code 200 reaches l; any other goes
                        // to handleError, which at most shows a toast.
                        if (response.code() == 200) {
                            l.onResponse(response.body());
                        } else {
                            handleError(response);
                        }
                    }
                });
    }

    //通过tag的方法
    public static void postWithTag(Object tag, String url, com.lzy.okgo.model.HttpParams params,
                                   final ResponseListener l) {
        // Same as getWithTag but as a POST, so params go in the body.
        StringBuilder sb = buildUrl(url);
        String token = (String) SpUtils.get("x-auth-token", "");
        com.lzy.okgo.OkGo.<String>post(sb.toString())
                .tag(tag)
                .headers("x-auth-token", token)
                .params(params)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        if (response.code() == 200) {
                            l.onResponse(response.body());
                        } else {
                            handleError(response);
                        }
                    }
                });
    }

    public static void getUserCallInfo(Object tag, int type, String userId,
                                       ResponseListener responseListener) {
        StringBuilder sb = new StringBuilder(50);
        // Type comes before the user id here, the reverse of getUserCallSum; type 1 and user "7"
        // give userCall/1/7.
        sb.append(userCallPath).append(type).append("/").append(userId);
        getWithTag(tag, sb.toString(), new com.lzy.okgo.model.HttpParams(), responseListener);
    }

    public static void getAppKeyWithTag(Object tag, int appKeyId, ResponseListener responseListener) {
        StringBuilder sb = new StringBuilder(50);
        sb.append(appKeyPath).append(appKeyId);
        getWithTag(tag, sb.toString(), new com.lzy.okgo.model.HttpParams(), responseListener);
    }

    public static void getPrivatePhoto(Object tag, String userId, String userId_, ResponseListener responseListener) {
        StringBuilder sb = new StringBuilder(50);
        // Ids "a" and "b" give privatePhoto/a-b/photo; getPrivatePhotoTyped builds the same path
        // and adds type=2.
        sb.append(privatePhotoPath).append(userId).append("-").append(userId_)
                .append("/photo");
        getWithTag(tag, sb.toString(), new com.lzy.okgo.model.HttpParams(), responseListener);
    }

    /**
     * The same endpoint is fetched tagged with a listener here, or through sendGet in
     * getUserCallList.
     */
    public static void getUserCall(Object tag, ResponseListener responseListener) {
        getWithTag(tag, userCallEndpoint, new com.lzy.okgo.model.HttpParams(), responseListener);
    }

    public static void getUserCallList(ApiCallback apiCallback) {
        sendGet(userCallEndpoint, new com.lzy.okgo.model.HttpParams(), apiCallback);
    }


    public static void checkVersion(String version, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        // Version "1.2" requests version/1.2/compare-lowest with phoneSystem=0 in the query.
        sb.append("version/").append(version).append("/compare-lowest");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("phoneSystem", 0, new boolean[0]);
        sendGet(sb.toString(), params, apiCallback);
    }

    public static void windUpChat(long chatId, ApiCallback apiCallback) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        // chatId travels as a query parameter of a GET, not in a POST body.
        params.put("chatId", chatId, new boolean[0]);
        sendGet(chatSpendWindupPath, params, apiCallback);
    }


    public static void getLabelBySex(int sex, ApiCallback apiCallback) {
        // Remaps the sex code before sending: 2 becomes 0, 1 stays 1, and any other value such as
        // 0 or 3 becomes 2.
        int _sex = sex == 2 ? 0 : (sex == 1 ? 1 : 2);
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("sex", _sex, new boolean[0]);
        sendGet(labelPath, params, apiCallback);
    }

    public static void addLabel(String uid, String labelName, ApiCallback apiCallback) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("userId", uid, new boolean[0]);
        params.put("label", labelName, new boolean[0]);
        sendPost(labelPath, params, apiCallback);
    }

    // 除首次外，同一用户最多发送两次，早期调用随机跳过
    public static void sendRateLimitedMessage(String userId, ApiCallback apiCallback) {
        StatusPrefs sp = StatusPrefs.getInstance();
        int count = sp.getVideoRobotCount();
        // The global counter is incremented before any check, so calls skipped below still advance
        // it.
        sp.setVideoRobotCount(count + 1);
        int uCount = sp.getVideoRobotNumber(userId);
        // The very first call overall (count 0) always sends, whatever the per-user count.
        if (count != 0) {
            // A user who has already received two sends is skipped from then on.
            if (uCount >= 2) {
                return;
            }
            // The second and third calls overall (count 1 or 2) send with chance 2/5, since two of
            // the five entries are 1. From the fourth call on, any user under two sends always
            // gets one.
            if (count < 3) {
                int[] nums = new int[]{0, 1, 0, 1, 0};
                int result = nums[new Random().nextInt(nums.length)];
                if (result == 0) {
                    return;
                }
            }
        }
        // The per-user count rises only on this path and before sendGet runs, so a request dropped
        // offline still uses up one of the user's two sends.
        uCount++;
        sp.setVideoRobotNumber(userId, uCount);
        String uid = (String) SpUtils.get("user_id", "");
        StringBuilder sb = new StringBuilder(50);
        // The path is sender then recipient: stored user_id "42" and userId "7" give missage/42/7.
        sb.append(missagePath).append(uid).append("/").append(userId);
        sendGet(sb.toString(), new com.lzy.okgo.model.HttpParams(), apiCallback);
    }

    public static void getCoinPrice(ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(30);
        sb.append("coinPrice/").append(platformId);
        sendGet(sb.toString(), new com.lzy.okgo.model.HttpParams(), apiCallback);
    }

    public static void getVip(ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(30);
        sb.append("vip/").append(platformId);
        sendGet(sb.toString(), new com.lzy.okgo.model.HttpParams(), apiCallback);
    }

    public static void payContact(String hostUserId, boolean isVideo, ApiCallback apiCallback) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("hostUserId", hostUserId, new boolean[0]);
        // Type is 2 for video and 1 otherwise; getVipPay encodes isVideo the same way in its path.
        params.put("type", isVideo ? 2 : 1, new boolean[0]);
        sendPost(vipPayContactPath, params, apiCallback);
    }

    // 首次，或发送不足两次且未向该用户发送过时才发送
    public static void sendRobotMessage(String toUId) {
        StatusPrefs sp = StatusPrefs.getInstance();
        int count = sp.getRobotCount();
        // Sends when the stored count is 0, or when it is 1 and toUId has no stored value. Each
        // send raises the count by one, so once it reaches 2 this check always fails.
        if (count == 0 || (count < 2 && TextUtils.isEmpty(sp.getValue(toUId)))) {
            // The recipient is marked and the counter saved before the request, so the limit
            // counts even a request that is dropped offline or fails.
            sp.putSelfValue(toUId);
            count += 1;
            sp.setRobotCount(count);
            String uid = (String) SpUtils.get("user_id", "");
            StringBuilder sb = new StringBuilder(50);
            sb.append(missageRobotPath).append(uid).append("/").append(toUId);

            // The empty callback ignores the body, but non-200 replies still get ApiCallback's
            // toasts.
            sendGet(sb.toString(), new com.lzy.okgo.model.HttpParams(), new ApiCallback() {
                @Override
                public void onSuccess(String jsonString) {
                }
            });
        }

    }

    public static void getVipPay(String userId, boolean isVideo, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        // User "7" with isVideo true gives vipPay/7/2.
        sb.append(vipPayPath).append(userId).append("/")
                .append(isVideo ? 2 : 1);
        sendGet(sb.toString(), new com.lzy.okgo.model.HttpParams(), apiCallback);
    }

    public static void postLuckyWheel(int costType, ApiCallback apiCallback) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("costType", costType, new boolean[0]);
        sendPost(luckyWheelPath, params, apiCallback);
    }

    public static void getHostLineList(ApiCallback apiCallback) {
        sendGet(hostLinePath, apiCallback);
    }

    public static void createVideo(String coverUrl, String vidUrl, boolean isPublic, String describe,
                                   ApiCallback apiCallback) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("coverUrl", coverUrl, new boolean[0]);
        params.put("vidUrl", vidUrl, new boolean[0]);
        // videoOpenType is 1 for public and 2 otherwise.
        params.put("videoOpenType", isPublic ? 1 : 2, new boolean[0]);
        params.put("describe", describe, new boolean[0]);
        sendPost(videoPath, params, apiCallback);
    }

    /**
     * u1 is sent as the asking user and u2 as the answering user.
     */
    public static void createQuestion(String u1, String desc, String u2, ApiCallback apiCallback) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("questionUserId", u1, new boolean[0]);
        params.put("questionContent", desc, new boolean[0]);
        params.put("answerUserId", u2, new boolean[0]);
        sendPost(questionCreatePath, params, apiCallback);
    }

    public static void getVipVoiceList(int start, int end, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        // The ranged lists here and below share the start-end suffix; start 0 and end 9 give
        // eavesdropping/vip/voice/list/0-9.
        sb.append(vipVoiceListPath).append(start).append("-").append(end);
        sendGet(sb.toString(), apiCallback);
    }

    public static void getOfficialQuestionDetail(int id, int start, int end,
                                                 ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        // Id comes before the range: id 3 with 0 and 9 gives
        // eavesdropping/offical/question/detail/3/0-9.
        sb.append(officialQuestionDetailPath).append(id).append("/").append(start)
                .append("-").append(end);
        sendGet(sb.toString(), apiCallback);
    }

    public static void getOfficialQuestionList(int start, int end, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        sb.append(officialQuestionListPath).append(start).append("-").append(end);
        sendGet(sb.toString(), apiCallback);
    }

    public static void createOfficialAnswer(long officialQuestionId, String answerUrl, long answerTime,
                                            ApiCallback apiCallback) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("officialQuestionId", officialQuestionId, new boolean[0]);
        params.put("answerUrl", answerUrl, new boolean[0]);
        params.put("answerTime", answerTime, new boolean[0]);
        sendPost(officialAnswerCreatePath, params, apiCallback);
    }

    public static void getAnswerList(int id, int start, int end, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        // Same id-then-range shape as getOfficialQuestionDetail.
        sb.append(answerListPath).append(id).append("/").append(start).append("-").append(end);
        sendGet(sb.toString(), apiCallback);
    }

    public static void getHomeVideo(int start, int end, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        // The range goes in the path and type=2 in the query string.
        sb.append(homeVideoPath).append(start).append("-").append(end);
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("type", 2, new boolean[0]);
        sendGet(sb.toString(), params, apiCallback);
    }

    public static void updateAnswer(long id, String answerUserId, String answerUrl, long answerTime,
                                    ApiCallback apiCallback) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        // The answer id and all three fields are sent together as POST params.
        params.put("id", id, new boolean[0]);
        params.put("answerUserId", answerUserId, new boolean[0]);
        params.put("answerUrl", answerUrl, new boolean[0]);
        params.put("answerTime", answerTime, new boolean[0]);
        sendPost(answerUpdatePath, params, apiCallback);
    }

    public static void getLittleSecret(long id, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        sb.append(littleSecretPath).append(id);
        sendGet(sb.toString(), apiCallback);
    }

    public static void getSecret(String id, int start, int end, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        // Here the id is a String; "x" with 0 and 9 gives eavesdropping/secret/x/0-9.
        sb.append(secretPath).append(id).append("/").append(start).append("-").append(end);
        sendGet(sb.toString(), apiCallback);
    }

    /**
     * Same path as getPrivatePhoto, but untagged, through sendGet, and with type=2 added.
     */
    public static void getPrivatePhotoTyped(String myId, String hisId, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        sb.append(privatePhotoPath).append(myId).append("-").append(hisId).append("/photo");
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("type", 2, new boolean[0]);
        sendGet(sb.toString(), params, apiCallback);
    }

    public static void markOfficialAnswer(int id) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("id", id, new boolean[0]);
        // The StatusCallback ignores both status and body, though non-200 codes still get
        // ApiCallback's toasts and error parsing.
        sendPost("officialAnswer/eavesdropping", params, new StatusCallback() {
            @Override
            public void onStatus(boolean ok, int statusCode) {

            }
        });
    }


    public static void getSecretLanguageList(ApiCallback apiCallback) {
        // The trailing 5 is a fixed path segment.
        sendGet("secretLanguagePlanet/list/5", apiCallback);
    }

    public static void clickSecretLanguagePlanet(int id, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        sb.append("secretLanguagePlanet/click/").append(id);
        sendGet(sb.toString(), apiCallback);
    }

    public static void getSecretLanguagePlanet(ApiCallback apiCallback) {
        sendGet("secretLanguagePlanet/", apiCallback);
    }

    public static void getSecretLanguagePlanetById(int id, ApiCallback apiCallback) {
        StringBuilder sb = new StringBuilder(50);
        // Differs from getSecretLanguagePlanet only by the id after the slash; id 4 gives
        // secretLanguagePlanet/4.
        sb.append("secretLanguagePlanet/").append(id);
        sendGet(sb.toString(), apiCallback);
    }

    public static void getSecretLanguageAudioKey(ApiCallback apiCallback) {
        sendGet("appkey/key/secretLanguagePlanet_audio", apiCallback);
    }

    public static void replaceSecretLanguagePlanet(ApiCallback apiCallback) {
        // A POST with an empty parameter set.
        sendPost("secretLanguagePlanet/replace", new com.lzy.okgo.model.HttpParams(), apiCallback);
    }

    public static void getVipInfo(ApiCallback apiCallback) {
        // The vip path without the platform suffix that getVip adds.
        sendGet("vip", apiCallback);
    }
}
