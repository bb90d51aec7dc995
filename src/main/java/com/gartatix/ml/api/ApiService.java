/*
 * Declares the app's HTTP endpoints for Retrofit. Each abstract method's annotations give the
 * verb, a path relative to the base URL and how each argument is placed, and Retrofit builds the
 * request from that. Most calls return Observable<String> and leave parsing to the caller;
 * uploadFile is the exception and returns the raw OkHttp ResponseBody. Subscribers such as
 * GenericObserver and StringObserver in this package turn failures of these observables into an
 * error code and a message.
 */
package com.gartatix.ml.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @FormUrlEncoded
    @POST("login/username")
    Observable<String> loginByUsername(@Field("username") String username, @Field("password") String password);

    /**
     * The int parameter named type is sent as the phoneSystem field, written as its decimal text.
     */
    @FormUrlEncoded
    @POST("login/automatic")
    Observable<String> loginAutomatically(@Field("deviceNo") String deviceNo, @Field("channel") String channel, @Field("versionNum") String versionNum, @Field("phoneSystem") int type);

    /**
     * Parameter names differ from the wire names here: token is sent as access_token, openId as
     * openid, and type as type.
     */
    @FormUrlEncoded
    @POST("login/thirdParty")
    Observable<String> loginWithThirdParty(@Field("access_token") String token, @Field("openid") String openId, @Field("type") int type, @Field("channel") String channel, @Field("versionNum") String versionNum, @Field("phoneSystem") int phoneSystem);

    @FormUrlEncoded
    @POST("verificationCode/phoneNum")
    Observable<String> sendVerificationCode(@Field("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("verificationCode/validate")
    Observable<String> validateVerificationCode(@Field("phoneNum") String phoneNum, @Field("verificationCode") String verificationCode);

    @FormUrlEncoded
    @POST("verificationCode/reset")
    Observable<String> resetPassword(@Field("verificationCode") String verificationCode, @Field("phoneNum") String phoneNum, @Field("password") String password);

    @FormUrlEncoded
    @POST("register/phoneNumber")
    Observable<String> registerByPhoneNumber(@Field("nickName") String nickName, @Field("username") String username, @Field("password") String password, @Field("sex") int sex, @Field("icon") String icon, @Field("versionNum") String versionNum, @Field("phoneSystem") int type);

    /**
     * PUT with a form body; the coordinates go out as the exact strings the caller passes, with no
     * numeric formatting applied.
     */
    @FormUrlEncoded
    @PUT("address/coordinate")
    Observable<String> updateCoordinate(@Field("longitude") String longitude, @Field("latitude") String latitude);

    @GET("vip")
    Observable<String> getVipInfo();

    @GET("vipRight")
    Observable<String> getVipRights();

    @GET("appkey/key/vip_year_price")
    Observable<String> getVipYearPrice();

    /**
     * Every argument becomes a form field, and the int type parameter is sent as phoneSystem.
     */
    @FormUrlEncoded
    @POST("pay")
    Observable<String> submitPayment(@Field("payType") int payType, @Field("contentType") int contentType, @Field("contentId") int contentId ,@Field("versionNum") String versionNum, @Field("phoneSystem") int type);

    @GET("userInfo/{userId}")
    Observable<String> getUserInfo(@Path("userId") String userId);

    @GET("version/compare-lowest")
    Observable<String> getLowestVersion();

    @GET("userWallet/{userId}")
    Observable<String> getUserWallet(@Path("userId") String userId);

    /**
     * The three path values are joined into one URL, so userId "42", page 1 and pageSize 20 give
     * billDetail/42/1-20.
     */
    @GET("billDetail/{userId}/{page}-{pageSize}")
    Observable<String> getBillDetails(@Path("userId") String userId, @Path("page") int page, @Path("pageSize") int pageSize);

    /**
     * userId is sent as its own field and each map entry becomes one more field; Retrofit refuses
     * a null map, a null key or a null value when it builds the request.
     */
    @FormUrlEncoded
    @PATCH("userInfo")
    Observable<String> updateUserInfo(@Field("userId") String userId, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PATCH("userInfo/clean")
    Observable<String> cleanUserInfo(@Field("userId") String userId);

    /**
     * The int parameter becomes a query string, so getLabels(1) requests lable?sex=1.
     */
    @GET("lable")
    Observable<String> getLabels(@Query("sex") int type);

    @GET("lable/{userId}")
    Observable<String> getUserLabels(@Path("userId") String userId);

    /**
     * The whole labelIds string is sent unchanged as the single label field.
     */
    @FormUrlEncoded
    @POST("lable")
    Observable<String> addUserLabel(@Field("userId") String userId, @Field("label") String labelIds);

    @GET("lable/user-like")
    Observable<String> getUserLikedLabels();

    @FormUrlEncoded
    @POST("lable/user-like")
    Observable<String> addUserLikedLabels(@Field("ids") String ids);

    @GET("userInfo/{userId}/status")
    Observable<String> getUserStatus(@Path("userId") String userId);

    @GET("follow/list")
    Observable<String> getFollowingList();

    @GET("follow/list/{page}-{pageSize}")
    Observable<String> getFollowingListByPage(@Path("page") int page, @Path("pageSize") int pageSize);

    @GET("follow/fans/{page}-{pageSize}")
    Observable<String> getFansList(@Path("page") int page, @Path("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("follow")
    Observable<String> followUser(@Field("userId") String userId, @Field("followUserId") String followUserId);

    /**
     * DELETE with no body: both ids go only in the path, as follow/{userId}/{followUserId}.
     */
    @DELETE("follow/{userId}/{followUserId}")
    Observable<String> unfollowUser(@Path("userId")String userId, @Path("followUserId")String followUserId);

    @POST("file")
    Observable<ResponseBody> uploadFile(@Body MultipartBody builder);

    @GET("privatePhoto/{userId}")
    Observable<String> getPrivatePhotos(@Path("userId") String userId);

    /**
     * Builds privatePhoto/7-3 for userId "7" and privateId 3; getBoughtPrivatePhoto uses the same
     * path pattern and differs only in the verb.
     */
    @DELETE("privatePhoto/{userId}-{privateId}")
    Observable<String> deletePrivatePhoto(@Path("userId") String userId, @Path("privateId") int privateId);

    /**
     * The int type parameter is sent as the picType field.
     */
    @FormUrlEncoded
    @POST("privatePhoto/batch")
    Observable<String> addPrivatePhotos(@Field("userId") String userId, @Field("picUrl") String picUrl, @Field("picType") int type);

    @GET("privatePhoto/{buyUserId}-{privateId}")
    Observable<String> getBoughtPrivatePhoto(@Path("buyUserId") String userId, @Path("privateId") String privateId);

    @GET("userPhoto/{userId}")
    Observable<String> getUserPhotos(@Path("userId") String userId);

    @FormUrlEncoded
    @PATCH("userPhoto")
    Observable<String> updateUserPhoto(@Field("userId") String userId, @Field("picUrl") String picUrl);

    @FormUrlEncoded
    @POST("privatePhoto")
    Observable<String> uploadPrivatePhoto(@Field("userId") String userId, @Field("picUrl") String picUrl);

    @GET("userInfo/qualityHostList/{type}/{page}-{pageSize}")
    Observable<String> getQualityHostList(@Path("type") int type, @Path("page") int  page, @Path("pageSize") int pageSize);

    @GET("video/{userId}/{pageNum}-{pageSize}")
    Observable<String> getUserVideos(@Path("userId") String userId, @Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    @GET("ossKey")
    Observable<String> getOssKey();

    @FormUrlEncoded
    @POST("video")
    Observable<String> publishVideo(@Field("coverUrl") String coverUrl, @Field("vidUrl") String vidUrl, @Field("describe") String describe);

    @DELETE("video/{videoId}")
    Observable<String> deleteVideo(@Path("videoId") String videoId);

    @GET("eavesdropping/answer/price/{type}")
    Observable<String> getEavesdroppingPrice(@Path("type") int type);

    @GET("userInfo/commonHavingList/{page}")
    Observable<String> getCommonHavingList(@Path("page") int page);

    @GET("video/detail/{userId}/{pageNum}-{pageSize}")
    Observable<String> getVideoDetail(@Path("userId") String userId, @Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    @GET("video/love/{videoId}")
    Observable<String> likeVideo(@Path("videoId") int videoId);

    @GET("video/comment/{videoId}/{pageNum}-{pageSize}")
    Observable<String> getVideoComments(@Path("videoId") int videoId, @Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("video/comment")
    Observable<String> postVideoComment(@Field("videoId") int videoId, @Field("content") String content);

    @GET("eavesdropping/secret/{userId}/{page}-{pageSize}")
    Observable<String> getSecretEavesdropping(@Path("userId") String userId, @Path("page") int page, @Path("pageSize") int pageSize);

    /**
     * Field names differ from the parameter names: payType is sent as type and contentType as
     * payId.
     */
    @FormUrlEncoded
    @POST("answer/pay/create")
    Observable<String> createAnswerPayment(@Field("questionId") String questionId, @Field("type") int payType, @Field("payId") int contentType);

    @GET("match/host/icon")
    Observable<String> getMatchHostIcon();

    @POST("match/host")
    Observable<String> createMatchHost();

    @GET("coinPrice")
    Observable<String> getCoinPrice();

    /**
     * Four path values, so type 1, day 7, page 2 and pageSize 10 give userSort/1/7/2-10.
     */
    @GET("userSort/{type}/{day}/{page}-{pageSize}")
    Observable<String> getUserSortList(@Path("type") int type, @Path("day") int day, @Path("page") int page, @Path("pageSize") int pageSize);

    @GET("vestRobotMessage")
    Observable<String> getVestRobotMessages();

    @GET("giftSpend/{inUserId}/{page}-{pageSize}")
    Observable<String> getGiftSpendRecords(@Path("inUserId") String userId, @Path("page") int page, @Path("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("report")
    Observable<String> reportUser(@Field("reportId") String reportId, @Field("reportUserId") String reportUserId, @Field("sufferUserId") String sufferUserId);

    @GET("report")
    Observable<String> getReports();

    @FormUrlEncoded
    @POST("blacklist")
    Observable<String> addToBlacklist(@Field("blacklistUserId") String id, @Field("type") int type);

    @GET("blacklist/{userId}")
    Observable<String> getBlacklist(@Path("userId") String userId);

    /**
     * No fixed path: the caller passes the whole URL. Retrofit uses an absolute URL as given and
     * resolves a relative one against the base URL.
     */
    @GET
    Observable<String> fetchUrl(@Url String url);

    @GET
    Observable<String> fetchUrlRaw(@Url String url);

    @GET("appkey/{type}")
    Observable<String> getAppKey(@Path("type") int type);

    /**
     * Path and query together, so pageNum 1, pageSize 10 and type 2 give home/video/1-10?type=2.
     */
    @GET("home/video/{pageNum}-{pageSize}")
    Observable<String> getHomeVideoList(@Path("pageNum") int pageNum, @Path("pageSize") int pageSize, @Query("type") int type);

    @FormUrlEncoded
    @POST("/packet/")
    Observable<String> publishPacket(@Field("dynamicTextContent") String content, @Field("area") String area, @Field("dynamicSourceUrls") String dynamicSourceUrls, @Field("sourceType") int sourceType, @Field("appKey") String appKey);

    @GET("/packet/{appKey}/{page}-{pageSize}")
    Observable<String> getAppPackets(@Path("appKey") String appKey, @Path("page") int page, @Path("pageSize") int pageSize);

    @GET("/packet/{appKey}/{userId}/{page}-{pageSize}")
    Observable<String> getPacketList(@Path("appKey") String appKey, @Path("userId") String userId, @Path("page") int page, @Path("pageSize") int pageSize);

    @GET("/packet/follow/{appKey}/{page}-{pageSize}")
    Observable<String> getFollowedPackets(@Path("appKey") String appKey, @Path("page") int page, @Path("pageSize") int pageSize);

    /**
     * The int packetId fills the {dynamicId} segment.
     */
    @GET("/packet/detail/{dynamicId}")
    Observable<String> getPacketDetail(@Path("dynamicId") int packetId);

    @FormUrlEncoded
    @POST("/packet/like")
    Observable<String> likePacket(@Field("dynamicId") int packetId);

    @FormUrlEncoded
    @POST("/packetComment/")
    Observable<String> postPacketComment(@Field("dynamicId") int id, @Field("comment") String comment);

    /**
     * The comment parameter is sent as the replyContent field.
     */
    @FormUrlEncoded
    @POST("/packetReply/")
    Observable<String> postPacketReply(@Field("commentId") String commentId, @Field("replyContent") String comment);

    @GET("/packetComment/{dynamicId}/{page}-{pageSize}")
    Observable<String> getPacketComments(@Path("dynamicId") int id, @Path("page") int page, @Path("pageSize") int pageSize);

    @GET("/packetComment/detail/{id}")
    Observable<String> getPacketCommentDetail(@Path("id") String id);

    @FormUrlEncoded
    @POST
    Observable<String> postCommentToUrl(@Url String url, @Field("commentId") String ixId, @Field("commentIcon") String icon, @Field("commentNickName") String nickName,  @Field("commentContent") String commentContent,@Field("commentCreateDate") String time, @Field("topicId") int id);

    /**
     * Unlike most list calls here, type is a String path value and is inserted as given.
     */
    @GET("/donkeyFriend/list/{type}/{page}-{pageSize}")
    Observable<String> getDonkeyFriendList(@Path("type") String type, @Path("page") int page, @Path("pageSize") int pageSize);

    @GET("notice")
    Observable<String> getNotices();

    @GET("userCall/list")
    Observable<String> getUserCallList();

    /**
     * Parameter names differ from the wire names: content is sent as des and url as picUrl.
     */
    @FormUrlEncoded
    @POST("opinion")
    Observable<String> submitOpinion(@Field("userId")String userId, @Field("des")String content, @Field("picUrl") String url, @Field("contact") String contact);

}
