/*
 * Declares the server endpoints as a Retrofit interface: each method becomes an HTTP request
 * against the base URL. Its annotations decide whether each argument goes to the query string, a
 * form body, a multipart part or a header. Every method returns an rx Observable<DataResponse>.
 * Its body is converted only when the server's status code is "1"; otherwise conversion throws
 * ServerException. A digest header argument is not sent as is: SigningInterceptor folds it into
 * the signed key and removes it, and methods without one are signed over an empty digest. Paths
 * have no leading slash, so they resolve beneath the base URL's path. Content fields marked
 * encoded are sent without further form encoding, so callers must pass them already encoded.
 */
package com.qualevia.mobile.services;

import com.qualevia.mobile.model.DataResponse;

import okhttp3.MultipartBody;

import rx.Observable;

import java.util.Map;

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

public interface ApiService {
    /**
     * Takes no parameters and no digest, so the request carries only the signing headers, with a
     * key computed over an empty digest.
     */
    @GET("region")
    Observable<DataResponse> getRegions();

    /**
     * pn is sent as decimal text, e.g. pn 2 gives quality?pn=2.
     */
    @GET("quality")
    Observable<DataResponse> getQualities(@Query("pn") int pn);

    /**
     * All three ids are always sent because int parameters cannot be null, e.g. a province id of 0
     * is sent as province_id=0. The digest only affects the signed key.
     */
    @GET("schools")
    Observable<DataResponse> getSchools(
            @Query("province_id") int provinceID,
            @Query("city_id") int cityID,
            @Query("area_id") int areaID,
            @Header("digest") String digest);


    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @POST("loginThird")
    Observable<DataResponse> loginThird(
            @Field("type") int type,
            @Field("id") String openId,
            @Field("devideno") String devideno,
            @Field("auto_flag") int autoFlag,
            @Header("digest") String digest);

    /**
     * 绑定手机号码，关联三方登录的用户
     */
    @GET("addAccount")
    Observable<DataResponse> addAccount(
            @Query("appType") int type,
            @Query("p_num") String phone,
            @Query("thirdid") String openId,
            @Query("vercode") String verCode,
            @Query("school_id") int schoolId,
            @Query("province_id") int provinceId,
            @Query("city_id") int cityId,
            @Query("area_id") int areaId,
            @Query("head_img") String headImg,
            @Query("nickName") String nickName);

    /**
     * 交易记录
     */
    @GET("transactionDetails")
    Observable<DataResponse> getTransactionDetails(@Query("uid") long uid);

    /**
     * 获取评论
     */
    @GET("commentsnew")
    Observable<DataResponse> getCommentsNew(@Query("course_id") long course_id, @Query("pn") int pn, @Header("digest") String digest);

    /**
     * 购买VIP
     */
    @FormUrlEncoded
    @POST("buy_vip")
    Observable<DataResponse> buyVip(
            @Field("uid") long uid,
            @Field("vip_id") long course_id,
            @Field("month_num") int monthCount,
            @Field("money") double money, /*金额*/
            @Field("gradeId") int gradeId,
            @Header("digest") String digest);

    /**
     * 上传播放状态
     */
    @FormUrlEncoded
    @POST("videoCount")
    Observable<DataResponse> reportVideoCount(
            @Field("uid") long uid,
            @Field("course_id") long course_id,
            @Field("section_id") long section_id,
            @Field("lecture_id") long lecture_id,
            @Field("is_play") int is_play,
            @Field("time") int time,
            @Header("digest") String digest);


    /**
     * 保存答案
     */
    @FormUrlEncoded
    @POST("saveAnswer_new")
    Observable<DataResponse> saveAnswer(
            @Field("user_id") long user_id,
            @Field("course_id") long course_id,
            @Field("section_id") long section_id,
            @Field("lecture_id") long lecture_id,
            @Field("is_play") int is_play,
            @Field("answers") String answers,
            @Field("time") String time,
            @Header("digest") String digest);

    /**
     * 获取正在上课的视频
     */
    @GET("sectionDetail")
    Observable<DataResponse> getSectionDetail(
            @Query("uid") long userId,
            @Query("course_id") long courseId,
            @Query("lecture_id") long lectureId,
            @Query("section_id") long sectionId,
            @Header("digest") String digest);


    /**
     * 购买课程
     */
    @GET("buy")
    Observable<DataResponse> buyCourse(@Query("uid") long uid,
                                       @Query("course_id") long course_id,
                                       @Header("digest") String digest);

    /**
     * 回复多级评论
     */
    @FormUrlEncoded
    @POST("reply")
    Observable<DataResponse> replyComment(
            @Field("uid") long uid,
            @Field("course_id") long course_id,
            @Field(value = "content", encoded = true) String content,
            @Field("comment_id") long commentId,
            @Field("reply_id") long replyId,
            @Header("digest") String digest);

    /**
     * 提交评论
     */
    @FormUrlEncoded
    @POST("comment")
    Observable<DataResponse> postComment(
            @Field("uid") long uid,
            @Field("course_id") long course_id,
            @Field(value = "content", encoded = true) String content,
            @Header("digest") String digest);

    /**
     * 获取VIP信息
     */
    @FormUrlEncoded
    @POST("vipinfo")
    Observable<DataResponse> getVipInfo(@Field("uid") long uid,
                                        @Header("digest") String digest);

    /**
     * 更新用户名
     */
    @FormUrlEncoded
    @POST("reuname")
    Observable<DataResponse> renameUser(@Field("user_id") long user_ID,
                                 @Field("user_name") String username,
                                 @Header("digest") String digest);

    /**
     * Both passwords travel in the form body, not the URL. The interceptor rewraps this FormBody
     * so it is declared as form data with charset UTF-8.
     */
    @FormUrlEncoded
    @POST("newpass")
    Observable<DataResponse> changePassword(@Field("uid") long uid,
                                 @Field("new_password") String newPassword,
                                 @Field("old_password") String oldPassword,
                                 @Header("digest") String digest);

    /**
     * 上传头像
     */
    @Multipart
    @POST("uploadPic")
    Observable<DataResponse> uploadPic(@Part MultipartBody.Part file,
                                 @Query("uid") long user_ID,
                                 @Query("type") String type,
                                 @Header("digest") String digest);

    /**
     * 检查订单状态
     */
    @GET("checkOrderStatus")
    Observable<DataResponse> checkOrderStatus(
            @Query("orderid") String orderid);

    /**
     * 发送验证码
     */
    @GET("sendVercode")
    Observable<DataResponse> sendVerificationCode(@Query("p_num") String phone,
                                                  @Query("op") int op);

    /**
     * 请求服务器签名
     */
    @GET("sign")
    Observable<DataResponse> signOrder(@Query("orderInfo") String orderInfo,
                                       @Header("digest") String digest);


    /**
     * p_num and mail are both query parameters. Retrofit leaves a null String query value out of
     * the URL, while type and op are ints and are always sent.
     */
    @GET("vercode")
    Observable<DataResponse> getVerificationCode(
            @Query("p_num") String p_num,
            @Query("mail") String mail,
            @Query("type") int type,
            @Query("op") int op,
            @Header("digest") String digest);

    /**
     * Has no digest header, so this request is signed over an empty digest.
     */
    @GET("bindPhone")
    Observable<DataResponse> bindPhone(
            @Query("p_num") String p_num,
            @Query("vercode") String verCode,
            @Query("appType") int appType,
            @Query("thirdid") String openID);

    /**
     * Mixes locations: username, type and thirdid are appended to the fixed optype=1 query in the
     * URL, while pw is the only form field. It follows the same digest and signing path as other
     * form posts.
     */
    @FormUrlEncoded
    @POST("reg?optype=1")
    Observable<DataResponse> registerByUsername(
            @Query("username") String username,
            @Field("pw") String pwd,
            @Query("type") int type,
            @Query("thirdid") String openId,
            @Header("digest") String digest);
    /**
     *
     * 获取addressid
     */
    @GET("getAddressId")
    Observable<DataResponse> getAddressId(@Query("PROVINCE") String PROVINCE,
                                          @Query("CITY") String CITY,
                                          @Query(value = "AREA") String AREA);

    /**
     * 获取在线列表
     */
    @GET("courses")
    Observable<DataResponse> getCourses(@QueryMap Map<String, String> map);

    /**
     * Every map entry becomes a form field, so the caller's map decides the field names and
     * values. The interface fixes only the path and the digest.
     */
    @FormUrlEncoded
    @POST("renew")
    Observable<DataResponse> renewVip(@FieldMap Map<String, String> map,
                           @Header("digest") String digest);

    /**
     * 获取所有的年级
     */
    @GET("getAllGrade")
    Observable<DataResponse> getAllGrades();

    /**
     * 获取MyCourse
     */
    @GET("myCourse")
    Observable<DataResponse> getMyCourses(@Query("uid") long uid,
                                          @Query("flag") int flag,
                                          @Header("digest") String digest);

    /**
     * 获取用户信息
     */
    @GET("userInfo")
    Observable<DataResponse> getUserInfo(
            @Query("user_id") long uid,
            @Header("digest") String digest);

    /**
     * 上传DEVICE_TOKEN
     */
    @GET("updateToken")
    Observable<DataResponse> updateDeviceToken(
            @Query("user_id") long uid,
            @Query("DEVICE_TOKEN") String DEVICE_TOKEN,
            @Header("digest") String digest);

    /**
     * 上传反馈
     */
    @Multipart
    @POST("uploadFeedBackImg")
    Observable<DataResponse> uploadFeedbackImage(@Part MultipartBody.Part file,
                                       @Query("uid") long user_ID,
                                       @Query("type") String type,
                                       @Header("digest") String digest);

    /**
     * 版本更新信息
     */
    @GET("updateInfoForJson?app_id=com.qualevia.mobile&os_type=0")
    Observable<DataResponse> getUpdateInfo(@Query("channel") String channel);

    /**
     * The phone number goes in the query string here, whereas resetPassword sends it as a form
     * field.
     */
    @GET("resetPasswdVercode")
    Observable<DataResponse> getResetPasswordCode(
            @Query("phone") String phone,
            @Header("digest") String digest);

    /**
     * Same shape as registerByUsername, with the fixed query optype=2 in place of optype=1. Only
     * pw goes in the form body.
     */
    @FormUrlEncoded
    @POST("reg?optype=2")
    Observable<DataResponse> registerByPhone(
            @Query("username") String username,
            @Field("pw") String pwd,
            @Query("type") int type,
            @Query("thirdid") String openId,
            @Header("digest") String digest);

    /**
     * All feedback fields come from the map and are sent as a form body, which the interceptor
     * rewraps with a UTF-8 form content type.
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<DataResponse> postFeedback(@FieldMap Map<String, String> map,
                                @Header("digest") String digest);

    /**
     * 查询年级
     */
    @GET("gradeinfo")
    Observable<DataResponse> getGradeInfo();

    /**
     * 查询热门
     */
    @GET("hot")
    Observable<DataResponse> getHotCourses(
            @Query("user_id") long user_id,
            @Query("grade_id") int gradeId,
            @Header("digest") String digest);

    /**
     * The long course id is sent as decimal text in the query.
     */
    @GET("courseintro")
    Observable<DataResponse> getCourseIntro(
            @Query("course_id") long course_id,
            @Header("digest") String digest);

    /**
     * 添加爱学卡
     */
    @FormUrlEncoded
    @POST("coins")
    Observable<DataResponse> addCoins(@Field("uid") long uid,
                                 @Field("code") String code,
                                 @Header("digest") String digest);

    /**
     * 根据ids获取老师信息
     */
    @GET("getTeacherInfo")
    Observable<DataResponse> getTeacherInfo(@Query("teacher_ids") String teacher_ids);

    /**
     * 获取课次列表
     */
    @GET("sectionList")
    Observable<DataResponse> getSectionList(@QueryMap Map<String, String> map,
                                  @Header("digest") String digest);

    /**
     * 获取所有的年级
     */
    @GET("gradeinfonew")
    Observable<DataResponse> getGradeInfoNew();

    /**
     * isOver is an int, so it is always present in the query, alongside uid.
     */
    @GET("reading")
    Observable<DataResponse> getReading(
            @Query("uid") long uid,
            @Query("isOver") int isOver,
            @Header("digest") String digest);


    /**
     * 点赞评论
     */
    @FormUrlEncoded
    @POST("likes")
    Observable<DataResponse> likeComment(@Field("id") long commend_id,
                                         @Header("digest") String digest);
    /**
     * 获取评论列表
     */
    @GET("comments")
    Observable<DataResponse> listComments(@QueryMap Map<String, String> queries,
                                          @Header("digest") String digest);


    /**
     * Takes no parameters and no digest, yet its response still passes the status-code check
     * before it is converted.
     */
    @GET("vipGrade")
    Observable<DataResponse> getVipGrade();

    /**
     * 获取消息列表
     */
    @GET("message")
    Observable<DataResponse> getMessages(@Query("uid") long uid,
                                         @Query("pn") int pn,
                                         @Header("digest") String digest);

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("signin")
    Observable<DataResponse> signIn(@Field("uid") long uid,
                                    @Header("digest") String digest);



    /**
     * Query names and values come entirely from the map and are appended to courseDetail. The
     * digest feeds the signed key.
     */
    @GET("courseDetail")
    Observable<DataResponse> getCourseDetail(@QueryMap Map<String, String> map,
                                       @Header("digest") String digest);



    /**
     * 广告
     */
    @GET("roundImg")
    Observable<DataResponse> getRoundImages();

    /**
     * gradeId is a long here, while other grade parameters in this interface are ints.
     */
    @GET("gradeTeaching")
    Observable<DataResponse> getGradeTeaching(
            @Query("gradeId") long gradeId,
            @Header("digest") String digest);

    /**
     * 模板
     */
    @GET("templets")
    Observable<DataResponse> getTemplets();

    /**
     * 获取课次列表
     */
    @GET("app/noPageSectionList")
    Observable<DataResponse> getNoPageSectionList(
            @Query("course_id") long course_id,
            @Header("digest") String digest);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login")
    Observable<DataResponse> login(@Field("user_name") String username,
                                   @Field("password") String password,
                                   @Field("devideno") String devideno,
                                   @Field("auto_flag") int autoFlag,
                                   @Header("digest") String digest);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("app/logout")
    Observable<DataResponse> logout(
            @Field("uid") long uid,
            @Field("devideno") String devideno,
            @Header("digest") String digest);


    /**
     * type is a String here, unlike the int type parameters elsewhere. Only pw is a form field;
     * p_num, mail, vercode and the four ids are query parameters in the URL.
     */
    @FormUrlEncoded
    @POST("reg")
    Observable<DataResponse> register(@Query("p_num") String p_num,
                                      @Query("mail") String mail,
                                      @Query("type") String type,
                                      @Query("vercode") String vercode,
                                      @Field("pw") String pw,
                                      @Query("school_id") int school_id,
                                      @Query("province_id") int province_id,
                                      @Query("city_id") int city_id,
                                      @Query("area_id") int area_id,
                                      @Header("digest") String digest);

    /**
     * All three values, including the new password, are form fields in the body, signed with the
     * supplied digest.
     */
    @FormUrlEncoded
    @POST("resetPassword")
    Observable<DataResponse> resetPassword(@Field("phone") String phone,
                                 @Field("password") String password,
                                 @Field("vercode") String vercode,
                                 @Header("digest") String digest);


}
