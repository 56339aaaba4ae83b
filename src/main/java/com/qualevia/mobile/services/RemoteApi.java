/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, from which Retrofit generates
 * an implementation that turns each call into a request on a relative path. Every method returns
 * an RxJava 1 Observable, so the request is made on subscription and the parsed body arrives as a
 * ResultModel; signInByUid and isFrozen parse into ResultModels instead. Many methods also take a
 * value that is sent unchanged as the "digest" request header. The endpoints without that
 * parameter, such as roundImg, gradeinfo, courses, addAccount and bindPhone, send no such header.
 */
package com.qualevia.mobile.services;

import com.qualevia.mobile.models.ResultModel;
import com.qualevia.mobile.models.ResultModels;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RemoteApi {

    /**
     * Sends the user id as query "uid" and an int flag, both always present because primitives are
     * never null.
     */
    @GET("myCourse")
    rx.Observable<ResultModel> getMyCourses(@Query("uid") long user_id, @Query("flag") int flag, @Header("digest") String digest);

    @GET("vercode")
    rx.Observable<ResultModel> requestVerifyCode(@Query("p_num") String phone,
                                         @Query("mail") String mail,
                                         @Query("type") int type,
                                         @Query("op") int op,
                                         @Query("areaCode") String areaCode,
                                         @Header("digest") String digest);

    @GET("getSectionList")
    rx.Observable<ResultModel> getSectionList(@QueryMap Map<String, String> params, @Header("digest") String digest);

    /**
     * Takes no arguments and no digest header, so the same request is made for every user.
     */
    @GET("roundImg")
    rx.Observable<ResultModel> getRoundImages();


    /**
     * The ids travel as one String in "teacher_ids", so any joining of several ids is done by the
     * caller.
     */
    @GET("getTeacherInfo")
    rx.Observable<ResultModel> getTeacherInfo(@Query("teacher_ids") String teacherIds);


    /**
     * Although it places a purchase, this is a GET, so uid and course_id travel in the URL query.
     */
    @GET("buy")
    rx.Observable<ResultModel> buyCourse(@Query("uid") long userId, @Query("course_id") long courseId, @Header("digest") String digest);

    /**
     * "pn" carries the page index. The first page number the server expects is not set here.
     */
    @GET("commentsnew")
    rx.Observable<ResultModel> getCommentsNew(@Query("course_id") long courseId,
                                      @Query("pn") int pageIndex, @Header("digest") String digest);

    /**
     * Map-driven variant of the comment list. The same null-entry rule as getSectionList applies.
     */
    @GET("comments")
    rx.Observable<ResultModel> getComments(@QueryMap Map<String, String> params, @Header("digest") String digest);

    @GET("templets")
    rx.Observable<ResultModel> getTemplets();

    @GET("courseintro")
    rx.Observable<ResultModel> getCourseIntro(@Query("course_id") long courseId, @Header("digest") String digest);

    @GET("courseDetail")
    rx.Observable<ResultModel> getCourseDetail(@QueryMap Map<String, String> params, @Header("digest") String digest);

    /**
     * All four ids are primitive longs, so each is always sent, even when it is 0.
     */
    @GET("sectionDetail")
    rx.Observable<ResultModel> getSectionDetail(@Query("uid") long userId,
                                        @Query("course_id") long courseId,
                                        @Query("lecture_id") long lectureId,
                                        @Query("section_id") long sectionId,
                                        @Header("digest") String digest);

    /**
     * Uses "user_id" as the parameter name, not the "uid" used by most other calls.
     */
    @GET("hot")
    rx.Observable<ResultModel> getHotCourses(@Query("user_id") long userId, @Query("grade_id") int gradeId, @Header("digest") String digest);

    /**
     * Paged by "pn" and sent without a digest header.
     */
    @GET("quality")
    rx.Observable<ResultModel> getQuality(@Query("pn") int pageIndex);

    @GET("gradeinfo")
    rx.Observable<ResultModel> getGradeInfo();

    /**
     * Separate endpoint from gradeinfo. Both take no arguments.
     */
    @GET("gradeinfonew")
    rx.Observable<ResultModel> getGradeInfoNew();

    @GET("courses")
    rx.Observable<ResultModel> getCourses(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("signin")
    rx.Observable<ResultModel> signIn(@Field("uid") long userId, @Header("digest") String digest);


    /**
     * Same "signin" path as signIn, but with no form encoding, so uid is a String sent in the URL
     * query and the response is parsed as ResultModels.
     */
    @POST("signin")
    rx.Observable<ResultModels> signInByUid(@Query("uid") String uid, @Header("digest") String digest);

    /**
     * With encoded = true Retrofit does not percent-encode content, so the caller must pass text
     * that is already form-encoded. The other fields are encoded as usual.
     */
    @FormUrlEncoded
    @POST("comment")
    rx.Observable<ResultModel> postComment(@Field("uid") long userId,
                                   @Field("course_id") long courseId,
                                   @Field(encoded = true, value = "content") String content, @Header("digest") String digest);


    /**
     * The whole order description goes in one query parameter, so it is subject to URL encoding
     * and URL length.
     */
    @GET("sign")
    rx.Observable<ResultModel> signOrder(@Query("orderInfo") String orderInfo, @Header("digest") String digest);


    @GET("vipGrade")
    rx.Observable<ResultModel> getVipGrades();

    @GET("userInfo")
    rx.Observable<ResultModel> getUserInfo(@Query("user_id") long userId, @Header("digest") String digest);

    /**
     * Polls an order's status by its String id, without a digest header.
     */
    @GET("checkOrderStatus")
    rx.Observable<ResultModel> orderResult(@Query("orderid") String orderId);

    /**
     * Each map entry becomes a form field in the body. Null keys or values are rejected by
     * Retrofit.
     */
    @FormUrlEncoded
    @POST("feedback")
    rx.Observable<ResultModel> submitFeedback(@FieldMap Map<String, String> parts, @Header("digest") String digest);

    @Multipart
    @POST("uploadPic")
    rx.Observable<ResultModel> uploadPic(@Part okhttp3.MultipartBody.Part file, @Query("uid") long userId,
                                 @Query("type") String type, @Header("digest") String digest);

    @GET("getAllGrade")
    rx.Observable<ResultModel> getAllGrades();

    @GET("gradeTeaching")
    rx.Observable<ResultModel> getGradeTeaching(@Query("gradeId") long gradeId, @Header("digest") String digest);


    @GET("region")
    rx.Observable<ResultModel> getRegions();

    @GET("schools")
    rx.Observable<ResultModel> getSchools(@Query("province_id") int provinceId,
                                  @Query("city_id") int cityId,
                                  @Query("area_id") int areaId, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("reg?optype=1")
    rx.Observable<ResultModel> register(@Query("username") String username,
                                @Field("pw") String password,
                                @Query("type") int type,
                                @Query("thirdid") String thirdId, @Header("digest") String digest);

    @GET("sendVercode")
    rx.Observable<ResultModel> sendVercode(@Query("p_num") String phonenum,
                                   @Query("op") int op,
                                   @Query("areaCode") String areaCode, @Header("digest") String digest);

    /**
     * Same endpoint as register but with "optype=2" fixed in the path and an added areaCode query.
     */
    @FormUrlEncoded
    @POST("reg?optype=2")
    rx.Observable<ResultModel> registerAccount(@Query("username") String username,
                                       @Field("pw") String password,
                                       @Query("areaCode") String areacode,
                                       @Query("type") int type,
                                       @Query("thirdid") String thirdId, @Header("digest") String digest);


    /**
     * A GET carrying eleven query parameters and no digest header. The int ids are always sent,
     * while null Strings are dropped from the query.
     */
    @GET("addAccount")
    rx.Observable<ResultModel> addAccount(@Query("appType") int type,
                                  @Query("p_num") String phonenum,
                                  @Query("thirdid") String thirdId,
                                  @Query("vercode") String vercode,
                                  @Query("areaCode") String areacode,
                                  @Query("school_id") int schoolId,
                                  @Query("province_id") int provinceId,
                                  @Query("city_id") int cityId,
                                  @Query("area_id") int areaId,
                                  @Query("head_img") String headImg,
                                  @Query("nickName") String nickName

    );

    /**
     * GET without a digest header. A null vercode or thirdid is simply left out of the query.
     */
    @GET("bindPhone")
    rx.Observable<ResultModel> bindPhone(@Query("p_num") String phonenum,
                                 @Query("vercode") String vercode,
                                 @Query("areaCode") String areacode,
                                 @Query("appType") int type,
                                 @Query("thirdid") String thirdId
    );


    /**
     * Credentials travel in the form body. The device field name is spelled "devideno", and the
     * server must receive it exactly so.
     */
    @FormUrlEncoded
    @POST("login")
    rx.Observable<ResultModel> login(@Field("user_name") String username,
                             @Field("password") String password,
                             @Field("devideno") String deviceno,
                             @Field("auto_flag") int auto_flag, @Header("digest") String digest);

    /**
     * Path has an "app/" prefix, unlike most endpoints, and is resolved against the same base URL.
     */
    @FormUrlEncoded
    @POST("app/logout")
    rx.Observable<ResultModel> logout(@Field("uid") long userId,
                              @Field("devideno") String deviceno, @Header("digest") String digest);

    @GET("message")
    rx.Observable<ResultModel> getMessages(@Query("uid") long userId, @Query("pn") int pageIndex, @Header("digest") String digest);

    /**
     * Extends login with areaCode and a String loginType, still as form fields.
     */
    @FormUrlEncoded
    @POST("login_new")
    rx.Observable<ResultModel> loginNew(@Field("user_name") String username,
                                @Field("password") String password,
                                @Field("areaCode") String areaCode,
                                @Field("loginType") String loginType,
                                @Field("devideno") String deviceno,
                                @Field("auto_flag") int auto_flag, @Header("digest") String digest);


    /**
     * Sends an int type and a String id instead of a username and password.
     */
    @FormUrlEncoded
    @POST("loginThird")
    rx.Observable<ResultModel> loginThird(@Field("type") int type,
                                  @Field("id") String id,
                                  @Field("devideno") String deviceno,
                                  @Field("auto_flag") int auto_flag, @Header("digest") String digest);


    /**
     * Returns ResultModels and takes uid as a String, like signInByUid.
     */
    @GET("isFrozen")
    rx.Observable<ResultModels> isFrozen(@Query("uid") String uid, @Header("digest") String digest);

    /**
     * Both the new and old passwords are form fields in one request.
     */
    @FormUrlEncoded
    @POST("newpass")
    rx.Observable<ResultModel> changePassword(@Field("uid") long userId,
                                      @Field("new_password") String newPassword,
                                      @Field("old_password") String oldPassword, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("reuname")
    rx.Observable<ResultModel> changeUsername(@Field("user_id") long userId, @Field("user_name") String userName, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("likes")
    rx.Observable<ResultModel> likeComment(@Field("id") long id, @Header("digest") String digest);

    /**
     * content is pre-encoded as in postComment; comment_id and reply_id are always sent as longs.
     */
    @FormUrlEncoded
    @POST("reply")
    rx.Observable<ResultModel> reply(@Field("uid") long userId,
                             @Field("course_id") long courseId,
                             @Field(encoded = true, value = "content") String content,
                             @Field("comment_id") long commentId,
                             @Field("reply_id") long replyId, @Header("digest") String digest);

    /**
     * "time" is a String here, while reportVideoCount sends "time" as an int.
     */
    @FormUrlEncoded
    @POST("saveAnswer_new")
    rx.Observable<ResultModel> saveAnswers(@Field("user_id") long userId,
                                   @Field("course_id") long courseId,
                                   @Field("section_id") long sectionId,
                                   @Field("lecture_id") long lectureId,
                                   @Field("is_play") int isPlay,
                                   @Field("answers") String answers,
                                   @Field("time") String usetime, @Header("digest") String digest);

    /**
     * Form fields include "newapp" as a String, which is left out if it is null.
     */
    @FormUrlEncoded
    @POST("videoCount")
    rx.Observable<ResultModel> reportVideoCount(@Field("uid") long userId,
                                        @Field("course_id") long courseId,
                                        @Field("section_id") long sectionId,
                                        @Field("lecture_id") long lectureId,
                                        @Field("is_play") int isPlay,
                                        @Field("time") int time,
                                        @Field("newapp") String newapp,
                                        @Header("digest") String digest
    );

    /**
     * Registration on plain "reg" with no fixed optype. Every value except pw is a query
     * parameter, and type is a String here, not an int.
     */
    @FormUrlEncoded
    @POST("reg")
    rx.Observable<ResultModel> registerDetailed(@Query("p_num") String phonenum,
                                        @Query("mail") String mail,
                                        @Query("type") String type,
                                        @Query("vercode") String vercode,
                                        @Query("areaCode") String areaCode,
                                        @Field("pw") String password,
                                        @Query("school_id") int schoolId,
                                        @Query("province_id") int provinceId,
                                        @Query("city_id") int cityId,
                                        @Query("area_id") int areaId, @Header("digest") String digest);

    @GET("resetPasswdVercode")
    rx.Observable<ResultModel> requestResetCode(@Query("phone") String phone,
                                        @Query("areaCode") String areaCode, @Header("digest") String digest);

    /**
     * All four values are form fields. The vercode comes from requestResetCode.
     */
    @FormUrlEncoded
    @POST("resetPassword")
    rx.Observable<ResultModel> resetPassword(@Field("phone") String phone,
                                     @Field("password") String password,
                                     @Field("areaCode") String areaCode,
                                     @Field("vercode") String verCode, @Header("digest") String digest);

    /**
     * Uses uppercase parameter names and sends no digest header.
     */
    @GET("getAddressId")
    rx.Observable<ResultModel> getAddressId(@Query("PROVINCE") String province,
                                    @Query("CITY") String city,
                                    @Query("AREA") String area);

    @GET("transactionDetails")
    rx.Observable<ResultModel> getTransactionDetails(@Query("uid") long userId);

    /**
     * The double money value is written as a form field through its String form, for example 30.0
     * becomes "30.0".
     */
    @FormUrlEncoded
    @POST("buy_vip")
    rx.Observable<ResultModel> buyVip(@Field("uid") long userId,
                              @Field("vip_id") long vipId,
                              @Field("month_num") int monthNum,
                              @Field("money") double money,
                              @Field("gradeId") int gradeId, @Header("digest") String digest);

    //兑换码
    @FormUrlEncoded
    @POST("coins")
    rx.Observable<ResultModel> redeemCoins(@Field("uid") long userId,
                                   @Field("code") String code, @Header("digest") String digest);

    /**
     * Sends the device token in the query under the uppercase name "DEVICE_TOKEN".
     */
    @GET("updateToken")
    rx.Observable<ResultModel> updateToken(@Query("user_id") long userId,
                                   @Query("DEVICE_TOKEN") String devicetoken, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("renew")
    rx.Observable<ResultModel> renew(@FieldMap Map<String, String> parts, @Header("digest") String digest);

    /**
     * The path fixes app_id and os_type, and Retrofit appends channel after them, dropping it when
     * it is null.
     */
    @GET("updateInfoForJson?app_id=com.qualevia.mobile&os_type=0")
    rx.Observable<ResultModel> getUpdateInfo(@Query("channel") String channel);

    /**
     * Although it reads information, it is a form POST with uid in the body.
     */
    @FormUrlEncoded
    @POST("vipinfo")
    rx.Observable<ResultModel> getVipInfo(@Field("uid") long user_id, @Header("digest") String digest);

    @GET("reading")
    rx.Observable<ResultModel> getReading(@Query("uid") long userId, @Query("isOver") int isOver, @Header("digest") String digest);

    /**
     * Same shape as uploadPic but posted to a separate feedback image path.
     */
    @Multipart
    @POST("uploadFeedBackImg")
    rx.Observable<ResultModel> uploadFeedbackImg(@Part okhttp3.MultipartBody.Part file, @Query("uid") long userId,
                                         @Query("type") String type, @Header("digest") String digest);

    /**
     * Returns a course's sections with no paging parameter, under the "app/" prefix.
     */
    @GET("app/noPageSectionList")
    rx.Observable<ResultModel> getNoPageSections(@Query("course_id") long courseId, @Header("digest") String digest);

    /**
     * Map-driven section query on "sectionList", separate from "getSectionList".
     */
    @GET("sectionList")
    rx.Observable<ResultModel> getSectionItems(@QueryMap Map<String, String> params, @Header("digest") String digest);
}
