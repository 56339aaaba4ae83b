package com.qualevia.mobile.services;

import com.qualevia.mobile.models.ResultModel;
import com.qualevia.mobile.models.ResultModels;

import java.util.Map;

import k.x;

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

    @GET("myCourse")
    o.e_2<ResultModel> getMyCourses(@Query("uid") long user_id, @Query("flag") int flag, @Header("digest") String digest);

    @GET("vercode")
    o.e_2<ResultModel> requestVerifyCode(@Query("p_num") String phone,
                                         @Query("mail") String mail,
                                         @Query("type") int type,
                                         @Query("op") int op,
                                         @Query("areaCode") String areaCode,
                                         @Header("digest") String digest);

    @GET("getSectionList")
    o.e_2<ResultModel> getSectionList(@QueryMap Map<String, String> params, @Header("digest") String digest);

    @GET("roundImg")
    o.e_2<ResultModel> getRoundImages();


    @GET("getTeacherInfo")
    o.e_2<ResultModel> getTeacherInfo(@Query("teacher_ids") String teacherIds);


    @GET("buy")
    o.e_2<ResultModel> buyCourse(@Query("uid") long userId, @Query("course_id") long courseId, @Header("digest") String digest);

    @GET("commentsnew")
    o.e_2<ResultModel> getCommentsNew(@Query("course_id") long courseId,
                                      @Query("pn") int pageIndex, @Header("digest") String digest);

    @GET("comments")
    o.e_2<ResultModel> getComments(@QueryMap Map<String, String> params, @Header("digest") String digest);

    @GET("templets")
    o.e_2<ResultModel> getTemplets();

    @GET("courseintro")
    o.e_2<ResultModel> getCourseIntro(@Query("course_id") long courseId, @Header("digest") String digest);

    @GET("courseDetail")
    o.e_2<ResultModel> getCourseDetail(@QueryMap Map<String, String> params, @Header("digest") String digest);

    @GET("sectionDetail")
    o.e_2<ResultModel> getSectionDetail(@Query("uid") long userId,
                                        @Query("course_id") long courseId,
                                        @Query("lecture_id") long lectureId,
                                        @Query("section_id") long sectionId,
                                        @Header("digest") String digest);

    @GET("hot")
    o.e_2<ResultModel> getHotCourses(@Query("user_id") long userId, @Query("grade_id") int gradeId, @Header("digest") String digest);

    @GET("quality")
    o.e_2<ResultModel> getQuality(@Query("pn") int pageIndex);

    @GET("gradeinfo")
    o.e_2<ResultModel> getGradeInfo();

    @GET("gradeinfonew")
    o.e_2<ResultModel> getGradeInfoNew();

    @GET("courses")
    o.e_2<ResultModel> getCourses(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("signin")
    o.e_2<ResultModel> signIn(@Field("uid") long userId, @Header("digest") String digest);


    @POST("signin")
    o.e_2<ResultModels> signInByUid(@Query("uid") String uid, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("comment")
    o.e_2<ResultModel> postComment(@Field("uid") long userId,
                                   @Field("course_id") long courseId,
                                   @Field(encoded = true, value = "content") String content, @Header("digest") String digest);


    @GET("sign")
    o.e_2<ResultModel> signOrder(@Query("orderInfo") String orderInfo, @Header("digest") String digest);


    @GET("vipGrade")
    o.e_2<ResultModel> getVipGrades();

    @GET("userInfo")
    o.e_2<ResultModel> getUserInfo(@Query("user_id") long userId, @Header("digest") String digest);

    @GET("checkOrderStatus")
    o.e_2<ResultModel> orderResult(@Query("orderid") String orderId);

    @FormUrlEncoded
    @POST("feedback")
    o.e_2<ResultModel> submitFeedback(@FieldMap Map<String, String> parts, @Header("digest") String digest);

    @Multipart
    @POST("uploadPic")
    o.e_2<ResultModel> uploadPic(@Part x.b_2 file, @Query("uid") long userId,
                                 @Query("type") String type, @Header("digest") String digest);

    @GET("getAllGrade")
    o.e_2<ResultModel> getAllGrades();

    @GET("gradeTeaching")
    o.e_2<ResultModel> getGradeTeaching(@Query("gradeId") long gradeId, @Header("digest") String digest);


    @GET("region")
    o.e_2<ResultModel> getRegions();

    @GET("schools")
    o.e_2<ResultModel> getSchools(@Query("province_id") int provinceId,
                                  @Query("city_id") int cityId,
                                  @Query("area_id") int areaId, @Header("digest") String digest);

    @GET("reg?optype=1")
    o.e_2<ResultModel> register(@Query("username") String username,
                                @Query("pw") String password,
                                @Query("type") int type,
                                @Query("thirdid") String thirdId, @Header("digest") String digest);

    @GET("sendVercode")
    o.e_2<ResultModel> sendVercode(@Query("p_num") String phonenum,
                                   @Query("op") int op,
                                   @Query("areaCode") String areaCode, @Header("digest") String digest);

    @GET("reg?optype=2")
    o.e_2<ResultModel> registerAccount(@Query("username") String username,
                                       @Query("pw") String password,
                                       @Query("areaCode") String areacode,
                                       @Query("type") int type,
                                       @Query("thirdid") String thirdId, @Header("digest") String digest);


    @GET("addAccount")
    o.e_2<ResultModel> addAccount(@Query("appType") int type,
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

    @GET("bindPhone")
    o.e_2<ResultModel> bindPhone(@Query("p_num") String phonenum,
                                 @Query("vercode") String vercode,
                                 @Query("areaCode") String areacode,
                                 @Query("appType") int type,
                                 @Query("thirdid") String thirdId
    );


    @FormUrlEncoded
    @POST("login")
    o.e_2<ResultModel> login(@Field("user_name") String username,
                             @Field("password") String password,
                             @Field("devideno") String deviceno,
                             @Field("auto_flag") int auto_flag, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("app/logout")
    o.e_2<ResultModel> logout(@Field("uid") long userId,
                              @Field("devideno") String deviceno, @Header("digest") String digest);

    @GET("message")
    o.e_2<ResultModel> getMessages(@Query("uid") long userId, @Query("pn") int pageIndex, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("login_new")
    o.e_2<ResultModel> loginNew(@Field("user_name") String username,
                                @Field("password") String password,
                                @Field("areaCode") String areaCode,
                                @Field("loginType") String loginType,
                                @Field("devideno") String deviceno,
                                @Field("auto_flag") int auto_flag, @Header("digest") String digest);


    @FormUrlEncoded
    @POST("loginThird")
    o.e_2<ResultModel> loginThird(@Field("type") int type,
                                  @Field("id") String id,
                                  @Field("devideno") String deviceno,
                                  @Field("auto_flag") int auto_flag, @Header("digest") String digest);


    @GET("isFrozen")
    o.e_2<ResultModels> isFrozen(@Query("uid") String uid, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("newpass")
    o.e_2<ResultModel> changePassword(@Field("uid") long userId,
                                      @Field("new_password") String newPassword,
                                      @Field("old_password") String oldPassword, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("reuname")
    o.e_2<ResultModel> changeUsername(@Field("user_id") long userId, @Field("user_name") String userName, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("likes")
    o.e_2<ResultModel> likeComment(@Field("id") long id, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("reply")
    o.e_2<ResultModel> reply(@Field("uid") long userId,
                             @Field("course_id") long courseId,
                             @Field(encoded = true, value = "content") String content,
                             @Field("comment_id") long commentId,
                             @Field("reply_id") long replyId, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("saveAnswer_new")
    o.e_2<ResultModel> saveAnswers(@Field("user_id") long userId,
                                   @Field("course_id") long courseId,
                                   @Field("section_id") long sectionId,
                                   @Field("lecture_id") long lectureId,
                                   @Field("is_play") int isPlay,
                                   @Field("answers") String answers,
                                   @Field("time") String usetime, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("videoCount")
    o.e_2<ResultModel> reportVideoCount(@Field("uid") long userId,
                                        @Field("course_id") long courseId,
                                        @Field("section_id") long sectionId,
                                        @Field("lecture_id") long lectureId,
                                        @Field("is_play") int isPlay,
                                        @Field("time") int time,
                                        @Field("newapp") String newapp,
                                        @Header("digest") String digest
    );

    @GET("reg")
    o.e_2<ResultModel> registerDetailed(@Query("p_num") String phonenum,
                                        @Query("mail") String mail,
                                        @Query("type") String type,
                                        @Query("vercode") String vercode,
                                        @Query("areaCode") String areaCode,
                                        @Query("pw") String password,
                                        @Query("school_id") int schoolId,
                                        @Query("province_id") int provinceId,
                                        @Query("city_id") int cityId,
                                        @Query("area_id") int areaId, @Header("digest") String digest);

    @GET("resetPasswdVercode")
    o.e_2<ResultModel> requestResetCode(@Query("phone") String phone,
                                        @Query("areaCode") String areaCode, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("resetPassword")
    o.e_2<ResultModel> resetPassword(@Field("phone") String phone,
                                     @Field("password") String password,
                                     @Field("areaCode") String areacCode,
                                     @Field("vercode") String verCode, @Header("digest") String digest);

    @GET("getAddressId")
    o.e_2<ResultModel> getAddressId(@Query("PROVINCE") String province,
                                    @Query("CITY") String city,
                                    @Query("AREA") String area);

    @GET("transactionDetails")
    o.e_2<ResultModel> getTransactionDetails(@Query("uid") long userId);

    @FormUrlEncoded
    @POST("buy_vip")
    o.e_2<ResultModel> buyVip(@Field("uid") long userId,
                              @Field("vip_id") long vipId,
                              @Field("month_num") int monthNum,
                              @Field("money") double money,
                              @Field("gradeId") int gradeId, @Header("digest") String digest);

    //兑换码
    @FormUrlEncoded
    @POST("coins")
    o.e_2<ResultModel> redeemCoins(@Field("uid") long userId,
                                   @Field("code") String code, @Header("digest") String digest);

    @GET("updateToken")
    o.e_2<ResultModel> updateToken(@Query("user_id") long userId,
                                   @Query("DEVICE_TOKEN") String devicetoken, @Header("digest") String digest);

    @FormUrlEncoded
    @POST("renew")
    o.e_2<ResultModel> renew(@FieldMap Map<String, String> parts, @Header("digest") String digest);

    @GET("updateInfoForJson?app_id=com.qualevia.mobile&os_type=0")
    o.e_2<ResultModel> getUpdateInfo(@Query("channel") String channel);

    @FormUrlEncoded
    @POST("vipinfo")
    o.e_2<ResultModel> getVipInfo(@Field("uid") long user_id, @Header("digest") String digest);

    @GET("reading")
    o.e_2<ResultModel> getReading(@Query("uid") long userId, @Query("isOver") int isOver, @Header("digest") String digest);

    @Multipart
    @POST("uploadFeedBackImg")
    o.e_2<ResultModel> uploadFeedbackImg(@Part x.b_2 file, @Query("uid") long userId,
                                         @Query("type") String type, @Header("digest") String digest);

    @GET("app/noPageSectionList")
    o.e_2<ResultModel> getNoPageSections(@Query("course_id") long courseId, @Header("digest") String digest);

    @GET("sectionList")
    o.e_2<ResultModel> getSectionItems(@QueryMap Map<String, String> params, @Header("digest") String digest);
}
