/*
 * Wraps the endpoints of one shared Retrofit service in static methods, so callers get results
 * without handling RxJava threading themselves. Most callback-style methods build the endpoint's
 * Observable, run the request on the RxJava IO scheduler, move delivery to the Android main
 * thread, and pass each emitted string to a new StringObserver that wraps the caller's
 * ApiCallback2. A few methods return the bare Observable with no schedulers attached. Two methods
 * chain several endpoints with concat so their responses arrive one after another in a fixed
 * order. Uploads use the same threading but report to a ProgressObserver, and the alias methods
 * near the end only forward to the methods above them.
 */
package com.gartatix.ml.api;

import com.gartatix.ml.net.RetrofitClient;
import com.gartatix.ml.api.callback.MultipartFactory;
import com.gartatix.ml.net.callback.ProgressObserver;
import com.gartatix.ml.api.callback.ProgressRequestBody;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 统一 API 客户端
 */
public class ApiClient {

    /**
     * Built once, when the class is first initialized, and shared by every method. Because it is a
     * static initializer, an exception thrown while getting the Retrofit instance surfaces as an
     * ExceptionInInitializerError on first use of ApiClient, and the class stays unusable
     * afterwards.
     */
    private static final ApiService api = createService(ApiService.class);

    // ==================== 0. 启动相关 ====================

    /** 1. 版本更新检查 */
    public static void loadDefault(ApiCallback2 callback) {
        // subscribeOn(Schedulers.io()) keeps the network call off the UI thread, and
        // observeOn(AndroidSchedulers.mainThread()) delivers results on the main thread so the
        // callback can touch views; the same pairing is repeated in the methods below.
        api.getLowestVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringObserver(callback));
    }

    // ==================== 0) 创建服务 ====================

    /**
     * 创建 Retrofit Service
     *
     * @param service 接口类
     * @param <T>     接口泛型
     * @return 接口实现实例
     */
    private static <T> T createService(Class<T> service) {
        // Relies on RetrofitClient's singleton, so every service created here shares that
        // Retrofit's base URL, converters and call adapter; the RxJava adapter is what lets the
        // service methods return Observable.
        return RetrofitClient.getInstance().getRetrofit().create(service);
    }

    // ==================== 1. 文件上传 ====================

    /**
     * 单文件上传
     *
     * @param file 文件
     * @param observer 带进度监听的观察者
     */
    public static void uploadFile(File file, ProgressObserver<ResponseBody> observer) {
        // The observer is used twice: the request body reports upload progress to it, and the same
        // object then subscribes for the response, so one instance receives both progress and the
        // final ResponseBody.
        ProgressRequestBody body = new ProgressRequestBody(file, observer);

        // The progress-reporting body is wrapped into a multipart part by MultipartFactory before
        // it reaches the service's upload endpoint.
        api.uploadFile(MultipartFactory.create(file, body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 多文件上传
     *
     * @param files    文件列表
     * @param observer 带进度监听的观察者
     */
    public static void uploadFiles(List<File> files, ProgressObserver<ResponseBody> observer) {
        // Unlike the single-file path, no ProgressRequestBody is built here; the observer goes
        // straight to MultipartFactory, which receives the whole list, and both paths share the
        // same service upload method.
        api.uploadFile(MultipartFactory.create(files, observer))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    // ==================== 2. 用户相关 ====================

    /** 发送验证码 */
    public static void sendPhoneOtp(String mobile, ApiCallback2 callback) {
        // The response string is handed to the callback unparsed; interpreting success or failure
        // is left to StringObserver and the callback.
        api.sendVerificationCode(mobile)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 验证码登录 */
    public static void loginByOtp(String mobile, String verificationCode, ApiCallback2 callback) {
        // Sends the mobile number together with the code the user entered; this method performs no
        // check on either value before the request.
        api.validateVerificationCode(mobile, verificationCode)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 提交表单数据（七个字段） */
    public static void submitForm(String uuid, String title, String content, int type,
                                  String latitude, String longitude, int status, ApiCallback2 callback) {
        // All seven arguments are passed in the same order as this method's parameters, including
        // the two int values type and status.
        api.registerByPhoneNumber(uuid, title, content, type, latitude, longitude, status)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 密码登录 */
    public static void loginByPassword(String uuid, String pwd, ApiCallback2 callback) {
        // Same endpoint as loginByPasswordObservable; this variant subscribes immediately and
        // routes the result to the callback.
        api.loginByUsername(uuid, pwd)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 密码登录（返回 Observable，供 RxJava 链式调用） */
    public static Observable<String> loginByPasswordObservable(String uuid, String pwd) {
        // No schedulers are applied and nothing is subscribed, so the caller must add subscribeOn
        // and observeOn and subscribe itself; the request is sent only when someone subscribes.
        return api.loginByUsername(uuid, pwd);
    }

    /** 重置密码 */
    public static void resetPassword(String uuid, String mobile, String newPwd, ApiCallback2 callback) {
        // Each subscription to this endpoint is a separate request, so calling this method twice
        // sends the reset twice.
        api.resetPassword(uuid, mobile, newPwd)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 重置密码（返回 Observable） */
    public static Observable<String> resetPasswordObservable(String uuid, String mobile, String newPwd) {
        // Returned unscheduled, like the other Observable variants, so the caller decides
        // threading and when the request is sent.
        return api.resetPassword(uuid, mobile, newPwd);
    }

    /** 自动登录 */
    public static void login(String longitude, String latitude, String no, int region,
                              ApiCallback2 callback) {
        // Longitude is passed before latitude here, matching this method's own parameter order
        // rather than the latitude-first order used by submitForm.
        api.loginAutomatically(longitude, latitude, no, region)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 广告展示/点击提交 */
    public static void submitMixed(String uuid, String adId, int action, String latitude, String longitude, int actionId,
                                          ApiCallback2 callback) {
        // Latitude precedes longitude in this call; the two int values action and actionId are
        // passed through unchanged.
        api.loginWithThirdParty(uuid, adId, action, latitude, longitude, actionId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 广告展示/点击提交（返回 Observable） */
    public static Observable<String> submitMixedObservable(String uuid, String adId, int action,
                                                           String latitude, String longitude, int actionId) {
        // Unscheduled counterpart of submitMixed for callers composing it into a larger RxJava
        // chain.
        return api.loginWithThirdParty(uuid, adId, action, latitude, longitude, actionId);
    }

    /** 获取个人信息 */
    public static void getMe(String uuid, ApiCallback2 callback) {
        // Also called by fetchById, so changes here affect both entry points.
        api.getUserInfo(uuid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 更新用户信息 */
    public static void getMemberInfo(String uuid, Map<String, String> map, ApiCallback2 callback) {
        // Posts the caller's map to the update endpoint; the map is passed as given, and an empty
        // map still produces a request.
        api.updateUserInfo(uuid, map)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 查询 IP 信息 */
    public static void getLocation(ApiCallback2 callback) {
        // Unlike the other calls, this one asks the service to fetch a full absolute address
        // rather than a path under the Retrofit base URL, so it reaches an external IP lookup
        // service.
        api.fetchUrl("http://ip.ws.126.net/ipquery")
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 注销登录 */
    public static void logout(String uuid, ApiCallback2 callback) {
        // Only the server-side call is made here; no local session state is cleared by this
        // method.
        api.cleanUserInfo(uuid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 获取个人主页接口 */
    public static void getHome(String callFor, ApiCallback2 callback) {
        // getMyMemberInfo and getMyMemberObservable call this same endpoint as the first step of
        // their chains.
        api.getUserPhotos(callFor)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 发布图片接口 */
    public static void sendImg(String uuid, String biImg, ApiCallback2 callback) {
        // The image value is passed as a string; this method does not upload the image itself.
        api.updateUserPhoto(uuid, biImg)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // ==================== 3. 金币与VIP相关 ====================

    /** 合并调用：VIP信息 + VIP特权信息 */
    public static void getVip(ApiCallback2 callback) {
        // Creating the Observables does not send anything yet; with Retrofit's RxJava adapter the
        // request starts only on subscription.
        Observable<String> vipInfo = api.getVipInfo();
        // Built alongside vipInfo but not requested until concat reaches it.
        Observable<String> vipRights = api.getVipRights();

        // concat subscribes to vipRights only after vipInfo completes, so the callback always
        // receives the info string first and the rights string second, and an error from vipInfo
        // ends the sequence before vipRights is ever requested.
        Observable.concat(vipInfo, vipRights)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StringObserver(callback));
    }

    /** 获取所有金币套餐和充值列表 */
    public static void getCoinPrice(ApiCallback2 callback) {
        // fetchLatest forwards here, so both names reach the same coin price endpoint.
        api.getCoinPrice()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 使用积分/金币详情记录 */
    public static void getPoints(String uuid, int pageNum, int pageSize, ApiCallback2 callback) {
        // pageNum and pageSize are passed through as given; this method applies no range check or
        // default, so a page number of 0 is sent as 0.
        api.getBillDetails(uuid, pageNum, pageSize)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** VIP购买价格 */
    public static void getVipYea(ApiCallback2 callback) {
        // No parameters are needed; the endpoint alone identifies what is returned.
        api.getVipYearPrice()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // ==================== 4. 官方视频相关 ====================

    /** 获取首页视频列表 */
    public static void getVideoLab(int id, int pageNum, int pageSize, ApiCallback2 callback) {
        // The id is moved to the last position in the service call, after pageNum and pageSize,
        // even though it comes first in this method's parameters.
        api.getHomeVideoList(pageNum, pageSize, id)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 所有官方视频 */
    public static void getVidoeList(int id, int userId, int pageNum, int pageSize, ApiCallback2 callback) {
        // Arguments go through in this method's own order: id, userId, then paging.
        api.getUserSortList(id, userId, pageNum, pageSize)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 获取官方主播关注列表（分页参数不参与请求） */
    public static void getFollowedHosts(int pageNum, int pageSize, ApiCallback2 callback) {
        // Calls the unpaged following-list endpoint, the same data that getFriendList requests
        // page by page when type is 1.
        api.getFollowingList()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 关注/粉丝列表 */
    public static void getFriendList(int type, int pageNum, int pageSize, ApiCallback2 callback) {
        // Only type values 1 and 2 produce a request; for any other value no request is made,
        // nothing subscribes, and the callback is never invoked.
        if (type == 1) {
            // Type 1 selects the paged list of users being followed.
            api.getFollowingListByPage(pageNum, pageSize)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new StringObserver(callback));
        } else if (type == 2) {
            // Type 2 selects the paged list of fans.
            api.getFansList(pageNum, pageSize)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new StringObserver(callback));
        }
    }

    /** 添加关注 */
    public static void addFollow(String uuid, String focusId, ApiCallback2 callback) {
        // Reached through fetchDetail too; cancelFollow uses the same two arguments for the
        // reverse action.
        api.followUser(uuid, focusId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 取消关注 */
    public static void cancelFollow(String uuid, String focusId, ApiCallback2 callback) {
        // Mirrors addFollow with the same uuid and focusId pair; fetchSummary forwards here.
        api.unfollowUser(uuid, focusId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 视频点赞 */
    public static void focusZan(int liveId, ApiCallback2 callback) {
        // likeVideo forwards here; only the numeric video id is sent.
        api.likeVideo(liveId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // ==================== 5. 视频评论相关 ====================

    /** 最新视频单价 */
    public static void newVideoPrice(ApiCallback2 callback) {
        // Calls the endpoint the service names getOssKey; the result string goes to the callback
        // unparsed like every other response.
        api.getOssKey()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 视频评论列表 */
    public static void comRoom(int liveType, int liveId, int uid, ApiCallback2 callback) {
        // All three ints are forwarded in order: liveType, liveId, uid.
        api.getVideoComments(liveType, liveId, uid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 发送评论 */
    public static void comSend(int liveId, String content, ApiCallback2 callback) {
        // The comment text is sent exactly as given; no trimming or length check is done here.
        api.postVideoComment(liveId, content)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // ==================== 6. 一对一音视频 ====================

    /** 获取当前在线人数 */
    public static void getCallOnLine(ApiCallback2 callback) {
        // Returns whatever list the endpoint provides; no paging parameters are involved.
        api.getUserCallList()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 获取用户状态 */
    public static void getUserState(String uuid, ApiCallback2 callback) {
        // Three public names lead here: getUserState itself, fetchByName and getVideoCallStatus.
        api.getUserStatus(uuid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // ==================== 7. 偷聊相关 ====================

    /** 偷听价格 */
    public static void getStolenPrice(int liveId, ApiCallback2 callback) {
        // Only the video id is sent; the price comes back in the response string.
        api.getEavesdroppingPrice(liveId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 获取近期视频和用户信息 */
    public static void getStolenList(String uuid, int id, int pageNum,
                                      ApiCallback2 callback) {
        // Paging is by page number alone; no page size is passed.
        api.getSecretEavesdropping(uuid, id, pageNum)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 他人获取官方主播详情（末尾参数固定为 1） */
    public static void getOtherZBDetail(int id, int pageNum, int pageSize, String uuid, ApiCallback2 callback) {
        // Only id, pageNum and pageSize reach the service; the uuid parameter is accepted but not
        // forwarded.
        api.getQualityHostList(id, pageNum, pageSize)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // ==================== 8. 轰趴相关 ====================

    /** 通告列表 */
    public static void getAdv(ApiCallback2 callback) {
        // No arguments are needed; the notice list comes straight from the endpoint.
        api.getNotices()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 马甲号信息 */
    public static void robotInfo(ApiCallback2 callback) {
        // fetchAll forwards here, so both names return the same data.
        api.getVestRobotMessages()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // ==================== 9. 他人相关 ====================

    /** 他人资料（依次合并多个请求） */
    public static void getMyMemberInfo(String uuid, int videoPageNum, int videoPageSize, int giftPageNum,
                                        int giftPageSize, ApiCallback2 callback) {
        // concatArray runs the eight requests strictly one after another in the listed order, and
        // the callback receives up to eight strings in that order. An error from any step stops
        // the chain, so later requests are never sent. String.valueOf on a String uuid returns the
        // same text, but for a null uuid it yields the four-character text "null" for the first
        // two calls while the remaining calls receive null.
        Observable.concatArray(
                api.getUserPhotos(String.valueOf(uuid)),
                api.getUserInfo(String.valueOf(uuid)),
                api.getPrivatePhotos(uuid),
                api.getUserVideos(uuid, videoPageNum, videoPageSize),
                api.getUserLabels(uuid),
                api.getGiftSpendRecords(uuid, giftPageNum, giftPageSize),
                api.getReports(),
                api.getBlacklist(uuid)
        ).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new StringObserver(callback));
    }

    /** 他人资料（Observable 版本，供 RxJava 复杂链式调用） */
    public static Observable<String> getMyMemberObservable(String toConvertUid,
                                                                     String callForUuid) {
        // Five requests run in order: photos, info, wallet, reports, blacklist. Only the wallet
        // call uses callForUuid; the rest use toConvertUid. No schedulers are applied, so the
        // caller subscribes and picks threads.
        return Observable.concatArray(
                api.getUserPhotos(String.valueOf(toConvertUid)),
                api.getUserInfo(String.valueOf(toConvertUid)),
                api.getUserWallet(callForUuid),
                api.getReports(),
                api.getBlacklist(toConvertUid)
        );
    }

    /** 用户视频列表 */
    public static void getUserVideos(String uuid, int pageNum, int pageSize, ApiCallback2 callback) {
        // Same endpoint that getMyMemberInfo uses as its fourth step, here called on its own.
        api.getUserVideos(uuid, pageNum, pageSize)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 删除视频 */
    public static void deleteVideo(String videoId, ApiCallback2 callback) {
        // The video id is a string here, passed through unchanged.
        api.deleteVideo(videoId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 用户钱包信息 */
    public static void getUserWallet(String uuid, ApiCallback2 callback) {
        // fetchByRef forwards here; getMyMemberObservable calls the same endpoint within its
        // chain.
        api.getUserWallet(uuid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 他人资料标签列表（只按 type 请求） */
    public static void tagsList(int pageNum, int type, int pageSize, ApiCallback2 callback) {
        // The request depends on type only; pageNum and pageSize are accepted but never sent.
        api.getCommonHavingList(type)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 提交举报给后台 */
    public static void report(String uuid, String professionId, String reason,
                               ApiCallback2 callback) {
        // uuid, professionId and reason are forwarded in order.
        api.reportUser(uuid, professionId, reason)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 加入黑名单 */
    public static void addBlockList(String uuid, int callForUuid, ApiCallback2 callback) {
        // The blocked user is identified by an int, while the current user is a string uuid.
        api.addToBlacklist(uuid, callForUuid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 提交意见反馈 */
    public static void sendFeedback(String uuid, String content, String phone, String imgUrl,
                                     ApiCallback2 callback) {
        // The service call receives imgUrl before phone, the reverse of this method's own
        // parameter order.
        api.submitOpinion(uuid, content, imgUrl, phone)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // ==================== 10. 礼物相关 ====================

    // ==================== 11. 扩展方法 ====================

    /** 添加标签 */
    public static void addUserLabel(String uuid, String labelId, ApiCallback2 callback) {
        // Adds one label id per call; adding several labels means several requests.
        api.addUserLabel(uuid, labelId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 我的标签列表 */
    public static void userNames(String uuid, ApiCallback2 callback) {
        // Same endpoint as the fifth step in getMyMemberInfo.
        api.getUserLabels(uuid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 流水 */
    public static void capitalFlow(String uuid, int pageNum, int pageSize, ApiCallback2 callback) {
        // Shares the gift spend records endpoint with getMyMemberInfo, which passes its own gift
        // paging values.
        api.getGiftSpendRecords(uuid, pageNum, pageSize)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 视频打赏 */
    public static void videoGift(String giftNo, String rewardNum, String uuid, ApiCallback2 callback) {
        // Both numeric strings are parsed before any request is built, so a non-numeric or empty
        // rewardNum or uuid throws NumberFormatException on the calling thread and the callback is
        // never invoked. For example, rewardNum "5" and uuid "1024" are sent as the ints 5 and
        // 1024.
        api.createAnswerPayment(giftNo, Integer.parseInt(rewardNum), Integer.parseInt(uuid))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 修改坐标 */
    public static void sendLocation(String lat, String lon, ApiCallback2 callback) {
        // Latitude comes before longitude in this call.
        api.updateCoordinate(lat, lon)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 添加喜欢的状态 */
    public static void addLikeEncourage(String uuid, String describes, ApiCallback2 callback) {
        // Only describes is sent; the uuid parameter is not forwarded.
        api.addUserLikedLabels(describes)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 喜欢的状态列表 */
    public static void getLikeEncourage(String uuid, ApiCallback2 callback) {
        // No arguments reach the endpoint; the uuid parameter goes unused.
        api.getUserLikedLabels()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 活动标签列表 */
    public static void getActiveLable(String uuid, ApiCallback2 callback) {
        // uuid is parsed to an int first, so a non-numeric value throws NumberFormatException
        // here, synchronously, before anything is requested.
        api.getLabels(Integer.parseInt(uuid))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // ==================== 12. 私密照片 ====================

    /** 获取照片列表 */
    public static void getMineAlbum(String uid, ApiCallback2 callback) {
        // getMineAlbumObservable calls the same endpoint without schedulers.
        api.getPrivatePhotos(uid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 获取相册列表（Observable 版本） */
    public static Observable<String> getMineAlbumObservable(String uid) {
        // Unscheduled variant; the caller subscribes and chooses threads.
        return api.getPrivatePhotos(uid);
    }

    /** 私密照片上传 */
    public static void updataPrivateAlbum(String uid, String track_id, ApiCallback2 callback) {
        // The second value, track_id, is passed as a string along with the user id.
        api.uploadPrivatePhoto(uid, track_id)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 私密照片批量处理 */
    public static void deleteAlbum(String uid, String aidsStr, int type, ApiCallback2 callback) {
        // Calls the add endpoint despite this method's name; type is forwarded unchanged alongside
        // the id string.
        api.addPrivatePhotos(uid, aidsStr, type)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 删除私密相册 */
    public static void deletePrivateAlbum(String uid, int aid, ApiCallback2 callback) {
        // Removes one album entry identified by the int aid.
        api.deletePrivatePhoto(uid, aid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 支付价格设置 */
    public static void albumPrice(String aids, int isSee, int currentVideoId, ApiCallback2 callback) {
        // Only aids and currentVideoId reach the service, with currentVideoId turned into decimal
        // text (42 becomes "42"); isSee is not sent.
        api.getBoughtPrivatePhoto(aids, String.valueOf(currentVideoId))
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 获取APPKEY */
    public static void getMediaKey(int type, ApiCallback2 callback) {
        // The type value picks which key the server returns.
        api.getAppKey(type)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // ==================== 13. 博主话题模块 ====================

    /** 发布话题评论 */
    public static void addTopicCommentSave(int topicId, String csid, String uuid,
                                             String comment, String commentBiImg, int commentType,
                                             ApiCallback2 callback) {
        // This request goes to an absolute address kept in baseUrl instead of a path under the
        // Retrofit base URL.
        String baseUrl = "http://api.example:10001/newLive/topicIfs/addTopicCommentSave";
        // "" + topicId turns the int into its decimal text, so topicId 7 is sent as "7".
        api.postCommentToUrl(baseUrl, "" + topicId, csid, uuid, comment, commentBiImg, commentType)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 获取话题列表 */
    public static void getTopicIList(String pageNum, String userId, String searchType,
                                       ApiCallback2 callback) {
        // String.format places the three arguments into page, pageSize and topicType in that
        // order; for example pageNum "1", userId "20" and searchType "2" produce page=1,
        // pageSize=20, topicType=2. Values are inserted as given, without URL encoding.
        String url = String.format(
            "http://api.example:10001/newLive/topicIfs/getTopicIList?page=%s&pageSize=%s&topicType=%s",
            pageNum, userId, searchType);
        // The finished absolute address is fetched as is, bypassing the service's own path
        // building.
        api.fetchUrlRaw(url)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // -------- 红包列表/发布/领取 --------

    /** 获取红包列表 */
    public static void getLiveCashPacketList(String token, String csid, int groupUid,
                                               int txt, ApiCallback2 callback) {
        // fetchWithWindow forwards here with the same argument order.
        api.getPacketList(token, csid, groupUid, txt)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 发布红包 */
    public static void publishLiveCashPacket(String uuid, String sign, String surplus,
                                               int price, String packet, ApiCallback2 callback) {
        // fetchWithFilter forwards here; price is the only int among the five values.
        api.publishPacket(uuid, sign, surplus, price, packet)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 领取红包 */
    public static void getLiveCashPacketMoney(int pocketId, ApiCallback2 callback) {
        // Despite the list-and-detail naming, this is the path used to claim a packet;
        // fetchByOrdinal forwards here.
        api.getPacketDetail(pocketId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // -------- 话题：列表/点赞/评论/回复 --------

    /** 通用分页查询 */
    public static void getPktList(String token, int num, int userId,
                                    ApiCallback2 callback) {
        // fetchWithPaging forwards here; token, num and userId pass through in order.
        api.getAppPackets(token, num, userId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 话题点赞 */
    public static void likePkt(int pktId, ApiCallback2 callback) {
        // fetchByOrder forwards here with the same id.
        api.likePacket(pktId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 话题评论列表 */
    public static void getPktCommentList(int userId, int page, int pktId, ApiCallback2 callback) {
        // fetchOrdered forwards here; userId, page and pktId keep their order.
        api.getPacketComments(userId, page, pktId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 话题评论详情回复列表 */
    public static void getPktCommentDetail(String pktCommentId, ApiCallback2 callback) {
        // fetchByTopic forwards here; the comment id stays a string.
        api.getPacketCommentDetail(pktCommentId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 话题回复评论 */
    public static void replyPktComment(String pktId, String tid, ApiCallback2 callback) {
        // fetchByTopicPair forwards here; both ids are strings.
        api.postPacketReply(pktId, tid)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 话题评论 */
    public static void addPktComment(int pktId, String commentDescribe,
                                    ApiCallback2 callback) {
        // fetchByIdAndName forwards here.
        api.postPacketComment(pktId, commentDescribe)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    // ==================== 14. 调用方使用的名称 ====================

    public static void fetchByKey(String mobile, ApiCallback2 callback) {
        // Delegates fully, so it shares sendPhoneOtp's threading and callback behaviour.
        sendPhoneOtp(mobile, callback);
    }

    /**
     * Alias for loginByOtp; the two arguments keep their order.
     */
    public static void fetchByKeyPair(String mobile, String verificationCode, ApiCallback2 callback) {
        // Delegation keeps one code path for the code-login request.
        loginByOtp(mobile, verificationCode, callback);
    }

    /**
     * Forwards its eight values by position to submitForm, so each is sent in the slot of
     * submitForm's matching parameter, whatever its name here.
     */
    public static void fetchWithParams(String nickName, String username, String password, int sex,
                                       String icon, String versionNum, int type, ApiCallback2 callback) {
        // Purely positional: nickName lands in submitForm's first slot, sex in its fourth, and
        // type in its last.
        submitForm(nickName, username, password, sex, icon, versionNum, type, callback);
    }

    /**
     * Alias for getMe.
     */
    public static void fetchById(String uuid, ApiCallback2 callback) {
        getMe(uuid, callback);
    }

    /**
     * Alias for getUserState; getVideoCallStatus reaches the same endpoint.
     */
    public static void fetchByName(String uuid, ApiCallback2 callback) {
        getUserState(uuid, callback);
    }

    /**
     * Alias for getUserState, identical in effect to fetchByName.
     */
    public static void getVideoCallStatus(String uuid, ApiCallback2 callback) {
        getUserState(uuid, callback);
    }

    /**
     * Alias for getUserWallet.
     */
    public static void fetchByRef(String uuid, ApiCallback2 callback) {
        getUserWallet(uuid, callback);
    }

    /**
     * Alias for getCoinPrice.
     */
    public static void fetchLatest(ApiCallback2 callback) {
        getCoinPrice(callback);
    }

    /**
     * Alias for robotInfo.
     */
    public static void fetchAll(ApiCallback2 callback) {
        robotInfo(callback);
    }

    /**
     * Alias for getMemberInfo, which posts the map to the update endpoint.
     */
    public static void postForm(String uuid, Map<String, String> map, ApiCallback2 callback) {
        getMemberInfo(uuid, map, callback);
    }

    /**
     * Same target as postForm; both send the map to the update endpoint through getMemberInfo.
     */
    public static void updateUserInfo(String uuid, Map<String, String> map, ApiCallback2 callback) {
        getMemberInfo(uuid, map, callback);
    }

    /**
     * Alias for focusZan.
     */
    public static void likeVideo(int liveId, ApiCallback2 callback) {
        focusZan(liveId, callback);
    }

    /**
     * Alias for addFollow.
     */
    public static void fetchDetail(String uuid, String focusId, ApiCallback2 callback) {
        addFollow(uuid, focusId, callback);
    }

    /**
     * Alias for cancelFollow.
     */
    public static void fetchSummary(String uuid, String focusId, ApiCallback2 callback) {
        cancelFollow(uuid, focusId, callback);
    }

    /**
     * Alias for likePkt.
     */
    public static void fetchByOrder(int pktId, ApiCallback2 callback) {
        likePkt(pktId, callback);
    }

    /**
     * Alias for getLiveCashPacketMoney.
     */
    public static void fetchByOrdinal(int pocketId, ApiCallback2 callback) {
        getLiveCashPacketMoney(pocketId, callback);
    }

    /**
     * Alias for addPktComment.
     */
    public static void fetchByIdAndName(int pktId, String commentDescribe, ApiCallback2 callback) {
        addPktComment(pktId, commentDescribe, callback);
    }

    /**
     * Alias for replyPktComment.
     */
    public static void fetchByTopicPair(String pktId, String tid, ApiCallback2 callback) {
        replyPktComment(pktId, tid, callback);
    }

    /**
     * Alias for getPktCommentDetail.
     */
    public static void fetchByTopic(String pktCommentId, ApiCallback2 callback) {
        getPktCommentDetail(pktCommentId, callback);
    }

    /**
     * Alias for getPktCommentList.
     */
    public static void fetchOrdered(int userId, int page, int pktId, ApiCallback2 callback) {
        getPktCommentList(userId, page, pktId, callback);
    }

    /**
     * Alias for getLiveCashPacketList.
     */
    public static void fetchWithWindow(String token, String csid, int groupUid, int txt,
                                       ApiCallback2 callback) {
        getLiveCashPacketList(token, csid, groupUid, txt, callback);
    }

    /**
     * Alias for publishLiveCashPacket.
     */
    public static void fetchWithFilter(String uuid, String sign, String surplus, int price,
                                       String packet, ApiCallback2 callback) {
        publishLiveCashPacket(uuid, sign, surplus, price, packet, callback);
    }

    /**
     * Alias for getPktList.
     */
    public static void fetchWithPaging(String token, int num, int userId, ApiCallback2 callback) {
        getPktList(token, num, userId, callback);
    }

    /** 关注的人的动态 */
    public static void fetchTopicPaged(String token, int num, int userId, ApiCallback2 callback) {
        // Same arguments as getPktList, but calls the followed-users packet endpoint instead of
        // the general one.
        api.getFollowedPackets(token, num, userId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /**
     * Alias for getTopicIList, so it inherits that method's URL formatting.
     */
    public static void fetchTopicList(String pageNum, String userId, String searchType,
                                      ApiCallback2 callback) {
        getTopicIList(pageNum, userId, searchType, callback);
    }

    /**
     * Alias for addTopicCommentSave, so it posts to the same absolute address.
     */
    public static void postComment(int topicId, String csid, String uuid, String comment,
                                   String commentBiImg, int commentType, ApiCallback2 callback) {
        addTopicCommentSave(topicId, csid, uuid, comment, commentBiImg, commentType, callback);
    }

    /** 匹配主播头像 */
    public static void fetchCount(ApiCallback2 callback) {
        // No arguments; the endpoint decides which icon comes back.
        api.getMatchHostIcon()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 下单支付（phoneSystem 0，同 ApiService2.checkVersion） */
    public static void fetchByTypeAndTag(int payType, int contentType, int contentId, String versionNum,
                                         ApiCallback2 callback) {
        // The last argument is fixed at 0 for every order, so callers cannot choose it; the other
        // four values pass through in order.
        api.submitPayment(payType, contentType, contentId, versionNum, 0)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }

    /** 交友列表 */
    public static void fetchByRange(String type, int pageNum, int pageSize, ApiCallback2 callback) {
        // type is a string here, unlike the int type values used elsewhere in this class.
        api.getDonkeyFriendList(type, pageNum, pageSize)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new StringObserver(callback));
    }
}
