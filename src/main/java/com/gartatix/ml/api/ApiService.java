package com.gartatix.ml.api;

import io.reactivex.ab;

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
    ab<String> loginByUsername(@Field("username") String username, @Field("password") String password);

    /**
     * The int passed as type is sent as the "phoneSystem" field.
     */
    @FormUrlEncoded
    @POST("login/automatic")
    ab<String> loginAutomatically(@Field("deviceNo") String deviceNo, @Field("channel") String channel, @Field("versionNum") String versionNum, @Field("phoneSystem") int type);

    @FormUrlEncoded
    @POST("login/thirdParty")
    ab<String> loginWithThirdParty(@Field("access_token") String token, @Field("openid") String openId, @Field("type") int type, @Field("channel") String channel, @Field("versionNum") String versionNum, @Field("phoneSystem") int phoneSystem);

    @FormUrlEncoded
    @POST("verificationCode/phoneNum")
    ab<String> sendVerificationCode(@Field("phoneNum") String phoneNum);

    @FormUrlEncoded
    @POST("verificationCode/validate")
    ab<String> validateVerificationCode(@Field("phoneNum") String phoneNum, @Field("verificationCode") String verificationCode);

    @FormUrlEncoded
    @POST("verificationCode/reset")
    ab<String> resetPassword(@Field("verificationCode") String verificationCode, @Field("phoneNum") String phoneNum, @Field("password") String password);

    @FormUrlEncoded
    @POST("register/phoneNumber")
    ab<String> registerByPhoneNumber(@Field("nickName") String nickName, @Field("username") String username, @Field("password") String password, @Field("sex") int sex, @Field("icon") String icon, @Field("versionNum") String versionNum, @Field("phoneSystem") int type);

    @FormUrlEncoded
    @PUT("address/coordinate")
    ab<String> updateCoordinate(@Field("longitude") String longitude, @Field("latitude") String latitude);

    @GET("vip")
    ab<String> getVipInfo();

    @GET("vipRight")
    ab<String> getVipRights();

    @GET("appkey/key/vip_year_price")
    ab<String> getVipYearPrice();

    @FormUrlEncoded
    @POST("pay")
    ab<String> submitPayment(@Field("payType") int payType, @Field("contentType") int contentType, @Field("contentId") int contentId ,@Field("versionNum") String versionNum, @Field("phoneSystem") int type);

    @GET("userInfo/{userId}")
    ab<String> getUserInfo(@Path("userId") String userId);

    @GET("version/compare-lowest")
    ab<String> getLowestVersion();

    @GET("userWallet/{userId}")
    ab<String> getUserWallet(@Path("userId") String userId);

    /**
     * Page and size share one segment joined by a hyphen: page 2 and pageSize 20 request
     * "billDetail/{userId}/2-20". Every "{page}-{pageSize}" path below follows the same pattern.
     */
    @GET("billDetail/{userId}/{page}-{pageSize}")
    ab<String> getBillDetails(@Path("userId") String userId, @Path("page") int page, @Path("pageSize") int pageSize);

    /**
     * Map entries are sent as extra form fields after "userId". Retrofit rejects a null map or a
     * null key or value. A "userId" key in the map is sent a second time, not merged.
     */
    @FormUrlEncoded
    @PATCH("userInfo")
    ab<String> updateUserInfo(@Field("userId") String userId, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PATCH("userInfo/clean")
    ab<String> cleanUserInfo(@Field("userId") String userId);

    /**
     * The int named type fills the "sex" query parameter.
     */
    @GET("lable")
    ab<String> getLabels(@Query("sex") int type);

    @GET("lable/{userId}")
    ab<String> getUserLabels(@Path("userId") String userId);

    @FormUrlEncoded
    @POST("lable")
    ab<String> addUserLabel(@Field("userId") String userId, @Field("label") String labelIds);

    @GET("lable/user-like")
    ab<String> getUserLikedLabels();

    @FormUrlEncoded
    @POST("lable/user-like")
    ab<String> addUserLikedLabels(@Field("ids") String ids);

    @GET("userInfo/{userId}/status")
    ab<String> getUserStatus(@Path("userId") String userId);

    @GET("follow/list")
    ab<String> getFollowingList();

    @GET("follow/list/{page}-{pageSize}")
    ab<String> getFollowingListByPage(@Path("page") int page, @Path("pageSize") int pageSize);

    @GET("follow/fans/{page}-{pageSize}")
    ab<String> getFansList(@Path("page") int page, @Path("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("follow")
    ab<String> followUser(@Field("userId") String userId, @Field("followUserId") String followUserId);

    @DELETE("follow/{userId}/{followUserId}")
    ab<String> unfollowUser(@Path("userId")String userId, @Path("followUserId")String followUserId);

    /**
     * Returns the raw ResponseBody, not a String, so the caller must read or close it to release
     * the connection. The multipart body is sent as built, without form encoding.
     */
    @POST("file")
    ab<ResponseBody> uploadFile(@Body MultipartBody builder);

    @GET("privatePhoto/{userId}")
    ab<String> getPrivatePhotos(@Path("userId") String userId);

    @DELETE("privatePhoto/{userId}-{privateId}")
    ab<String> deletePrivatePhoto(@Path("userId") String userId, @Path("privateId") int privateId);

    @FormUrlEncoded
    @POST("privatePhoto/batch")
    ab<String> addPrivatePhotos(@Field("userId") String userId, @Field("picUrl") String picUrl, @Field("picType") int type);

    /**
     * The userId argument fills {buyUserId}. privateId is a String here, while deletePrivatePhoto
     * takes it as an int.
     */
    @GET("privatePhoto/{buyUserId}-{privateId}")
    ab<String> getBoughtPrivatePhoto(@Path("buyUserId") String userId, @Path("privateId") String privateId);

    @GET("userPhoto/{userId}")
    ab<String> getUserPhotos(@Path("userId") String userId);

    @FormUrlEncoded
    @PATCH("userPhoto")
    ab<String> updateUserPhoto(@Field("userId") String userId, @Field("picUrl") String picUrl);

    @FormUrlEncoded
    @POST("privatePhoto")
    ab<String> uploadPrivatePhoto(@Field("userId") String userId, @Field("picUrl") String picUrl);

    @GET("userInfo/qualityHostList/{type}/{page}-{pageSize}")
    ab<String> getQualityHostList(@Path("type") int type, @Path("page") int  page, @Path("pageSize") int pageSize);

    @GET("video/{userId}/{pageNum}-{pageSize}")
    ab<String> getUserVideos(@Path("userId") String userId, @Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    @GET("ossKey")
    ab<String> getOssKey();

    @FormUrlEncoded
    @POST("video")
    ab<String> publishVideo(@Field("coverUrl") String coverUrl, @Field("vidUrl") String vidUrl, @Field("describe") String describe);

    @DELETE("video/{videoId}")
    ab<String> deleteVideo(@Path("videoId") String videoId);

    @GET("eavesdropping/answer/price/{type}")
    ab<String> getEavesdroppingPrice(@Path("type") int type);

    @GET("userInfo/commonHavingList/{page}")
    ab<String> getCommonHavingList(@Path("page") int page);

    @GET("video/detail/{userId}/{pageNum}-{pageSize}")
    ab<String> getVideoDetail(@Path("userId") String userId, @Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    @GET("video/love/{videoId}")
    ab<String> likeVideo(@Path("videoId") int videoId);

    @GET("video/comment/{videoId}/{pageNum}-{pageSize}")
    ab<String> getVideoComments(@Path("videoId") int videoId, @Path("pageNum") int pageNum, @Path("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("video/comment")
    ab<String> postVideoComment(@Field("videoId") int videoId, @Field("content") String content);

    @GET("eavesdropping/secret/{userId}/{page}-{pageSize}")
    ab<String> getSecretEavesdropping(@Path("userId") String userId, @Path("page") int page, @Path("pageSize") int pageSize);

    /**
     * Argument and field names do not line up: payType is sent as "type" and contentType as
     * "payId".
     */
    @FormUrlEncoded
    @POST("answer/pay/create")
    ab<String> createAnswerPayment(@Field("questionId") String questionId, @Field("type") int payType, @Field("payId") int contentType);

    @GET("match/host/icon")
    ab<String> getMatchHostIcon();

    /**
     * It has no form or body annotation, so this POST goes out with an empty body.
     */
    @POST("match/host")
    ab<String> createMatchHost();

    @GET("coinPrice")
    ab<String> getCoinPrice();

    @GET("userSort/{type}/{day}/{page}-{pageSize}")
    ab<String> getUserSortList(@Path("type") int type, @Path("day") int day, @Path("page") int page, @Path("pageSize") int pageSize);

    @GET("vestRobotMessage")
    ab<String> getVestRobotMessages();

    /**
     * The userId argument fills {inUserId}.
     */
    @GET("giftSpend/{inUserId}/{page}-{pageSize}")
    ab<String> getGiftSpendRecords(@Path("inUserId") String userId, @Path("page") int page, @Path("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("report")
    ab<String> reportUser(@Field("reportId") String reportId, @Field("reportUserId") String reportUserId, @Field("sufferUserId") String sufferUserId);

    @GET("report")
    ab<String> getReports();

    /**
     * id is sent as "blacklistUserId".
     */
    @FormUrlEncoded
    @POST("blacklist")
    ab<String> addToBlacklist(@Field("blacklistUserId") String id, @Field("type") int type);

    @GET("blacklist/{userId}")
    ab<String> getBlacklist(@Path("userId") String userId);

    /**
     * The whole request URL comes from the argument. An absolute URL replaces the base URL, and a
     * relative one is resolved against it. Both fetch methods issue the same GET.
     */
    @GET
    ab<String> fetchUrl(@Url String url);

    @GET
    ab<String> fetchUrlRaw(@Url String url);

    @GET("appkey/{type}")
    ab<String> getAppKey(@Path("type") int type);

    /**
     * type is added as a query after the paged path, e.g. "home/video/1-10?type=0".
     */
    @GET("home/video/{pageNum}-{pageSize}")
    ab<String> getHomeVideoList(@Path("pageNum") int pageNum, @Path("pageSize") int pageSize, @Query("type") int type);

    /**
     * Paths from here on start with "/", so they keep only the host of the base URL and drop any
     * path it has.
     */
    @FormUrlEncoded
    @POST("/packet/")
    ab<String> publishPacket(@Field("dynamicTextContent") String content, @Field("area") String area, @Field("dynamicSourceUrls") String dynamicSourceUrls, @Field("sourceType") int sourceType, @Field("appKey") String appKey);

    @GET("/packet/{appKey}/{page}-{pageSize}")
    ab<String> getAppPackets(@Path("appKey") String appKey, @Path("page") int page, @Path("pageSize") int pageSize);

    @GET("/packet/{appKey}/{userId}/{page}-{pageSize}")
    ab<String> getPacketList(@Path("appKey") String appKey, @Path("userId") String userId, @Path("page") int page, @Path("pageSize") int pageSize);

    @GET("/packet/follow/{appKey}/{page}-{pageSize}")
    ab<String> getFollowedPackets(@Path("appKey") String appKey, @Path("page") int page, @Path("pageSize") int pageSize);

    @GET("/packet/detail/{dynamicId}")
    ab<String> getPacketDetail(@Path("dynamicId") int packetId);

    @FormUrlEncoded
    @POST("/packet/like")
    ab<String> likePacket(@Field("dynamicId") int packetId);

    @FormUrlEncoded
    @POST("/packetComment/")
    ab<String> postPacketComment(@Field("dynamicId") int id, @Field("comment") String comment);

    @FormUrlEncoded
    @POST("/packetReply/")
    ab<String> postPacketReply(@Field("commentId") String commentId, @Field("replyContent") String comment);

    @GET("/packetComment/{dynamicId}/{page}-{pageSize}")
    ab<String> getPacketComments(@Path("dynamicId") int id, @Path("page") int page, @Path("pageSize") int pageSize);

    @GET("/packetComment/detail/{id}")
    ab<String> getPacketCommentDetail(@Path("id") String id);

    /**
     * Posts to the URL the caller gives. ixId is sent as "commentId", time as "commentCreateDate"
     * and id as "topicId".
     */
    @FormUrlEncoded
    @POST
    ab<String> postCommentToUrl(@Url String url, @Field("commentId") String ixId, @Field("commentIcon") String icon, @Field("commentNickName") String nickName,  @Field("commentContent") String commentContent,@Field("commentCreateDate") String time, @Field("topicId") int id);

    @GET("/donkeyFriend/list/{type}/{page}-{pageSize}")
    ab<String> getDonkeyFriendList(@Path("type") String type, @Path("page") int page, @Path("pageSize") int pageSize);

    @GET("notice")
    ab<String> getNotices();

    @GET("userCall/list")
    ab<String> getUserCallList();

    @FormUrlEncoded
    @POST("opinion")
    ab<String> submitOpinion(@Field("userId")String userId, @Field("des")String content, @Field("picUrl") String url, @Field("contact") String contact);

}
