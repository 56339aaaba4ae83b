/*
 * Declares the main backend's HTTP endpoints for Retrofit; MainApiHolder binds it to
 * ApiUrls.apiNewBaseUrl through RetrofitFactory. Each method returns a lazy rx.Observable that
 * sends its request only when subscribed, emits the body decoded by the converter
 * GsonConverterFactory supplies for a 2xx reply, and errors otherwise. Most methods take a digest
 * header that DigestInterceptor folds into the signing key and then strips; methods without one
 * are signed over an empty digest.
 */
package com.qualevia.mobile.services;

import com.qualevia.mobile.models.CuCourse;
import com.qualevia.mobile.models.CuCourse_detail;
import com.qualevia.mobile.models.DetailsModels;
import com.qualevia.mobile.models.DiscussItemmodels;
import com.qualevia.mobile.models.DiscussModels;
import com.qualevia.mobile.models.DiscussReplyModels;
import com.qualevia.mobile.models.ExtraCource;
import com.qualevia.mobile.models.MaterialModels;
import com.qualevia.mobile.models.MessageList;
import com.qualevia.mobile.models.MyCourse;
import com.qualevia.mobile.models.NewPreView;
import com.qualevia.mobile.models.NewTaskModels;
import com.qualevia.mobile.models.NewWork;
import com.qualevia.mobile.models.New_Banner;
import com.qualevia.mobile.models.New_Cource;
import com.qualevia.mobile.models.New_TimeFree;
import com.qualevia.mobile.models.Preview_course;
import com.qualevia.mobile.models.ResultModel;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.SaveModels;
import com.qualevia.mobile.models.Search_model;
import com.qualevia.mobile.models.Study;
import com.qualevia.mobile.models.Study_New;
import com.qualevia.mobile.models.SubjectByGrade;
import com.qualevia.mobile.models.TaskDetailsModels;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Java parameter names and query keys often differ, so the annotation string is what the server
 * receives.
 */
public interface MainApi {
  /**
   * Sent with no parameters and no digest header, so only the interceptor's headers vary between
   * calls.
   */
  @GET("index_banner") rx.Observable<New_Banner> getBanners();

  /**
   * rowCount is a String here; passing null for either argument makes Retrofit leave that query
   * parameter out instead of sending it empty.
   */
  @GET("index_newCourceRecommend") rx.Observable<New_Cource> getRecommendedCourses(
      @Query("grade_id") String gradeId, @Query("rowCount") String rowCount);

  /**
   * Same parameters as getRecommendedCourses on a different path, and likewise sent without a
   * digest.
   */
  @GET("index_timeFree") rx.Observable<New_TimeFree> getTimeFreeCourses(@Query("grade_id") String gradeId,
      @Query("rowCount") String rowCount);

  //首页我的课程
  @GET("index_myCourse") rx.Observable<MyCourse> getMyCourses(@Query("student_id") int student_id,
      @Query("flag") String flag, @Header("digest") String digest);

  /**
   * No parameters and no digest header.
   */
  @GET("index_extraCource") rx.Observable<ExtraCource> getExtraCourses();

  /**
   * All three ids are strings; a null digest makes Retrofit skip the header, which
   * DigestInterceptor then treats as empty.
   */
  @GET("index_courseStudy") rx.Observable<Study> getCourseStudy(@Query("grade_id") String gradeId,
      @Query("subject_id") String subjectId, @Query("student_id") String studentId, @Header("digest") String digest);

  /**
   * Like getCourseStudy without subject_id, and decoded into Study_New instead of Study.
   */
  @GET("index_courseStudy_new") rx.Observable<Study_New> getCourseStudyNew(@Query("grade_id") String gradeId,
      @Query("student_id") String studentId, @Header("digest") String digest);

  // currDate 当前日期
  @GET("homework_list") rx.Observable<NewWork> getHomeworkList(@Query("student_id") String student_id,
      @Query("currDate") String currDate, @Header("digest") String digest);

  /**
   * Shares student_id, currDate and digest with getHomeworkList but is decoded into the generic
   * ResultModels body.
   */
  @GET("homework_calendar") rx.Observable<ResultModels> getHomeworkCalendar(@Query("student_id") String student_id,
      @Query("currDate") String currDate, @Header("digest") String digest);

  //作业列表 list
  @GET("assignment_list") rx.Observable<NewTaskModels> getAssignmentList(@Query("student_id") String student_id,
      @Query("date") String date, @Header("digest") String digest);

  //作业日历
  @GET("assignment_calendar") rx.Observable<ResultModels> getAssignmentCalendar(@Query("student_id") String student_id,
      @Query("date") String date, @Header("digest") String digest);

  //材料详情
  @POST("getStudyAssignmentMaterial") rx.Observable<MaterialModels> getStudyMaterial(
      @Query("content_material_id") String content_material_id, @Header("digest") String digest);

  /**
   * Sends device number, student id and device type without a digest, so its key is computed over
   * an empty digest.
   */
  @GET("push_refreshDevice") rx.Observable<ResultModels> refreshPushDevice(@Query("device_no") String deviceno,
      @Query("student_id") String studentid, @Query("device_type") String devicetype);

  /**
   * pageNo and pageSize are primitive ints and always sent; last_pull_time is a String and is
   * dropped when null.
   */
  @GET("message_list") rx.Observable<MessageList> getMessageList(@Query("student_id") String student_id,
      @Query("grade_id") String grade_id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
      @Query("last_pull_time") String last_pull_time, @Header("digest") String digest);

  /**
   * student_id is a boxed Long and grade_id an int here, unlike the String forms in the other
   * message calls; a null Long omits the parameter while grade_id is always sent.
   */
  @GET("message_count") rx.Observable<ResultModels> getMessageCount(@Query("student_id") Long student_id,
      @Query("grade_id") int grade_id, @Query("last_pull_time") String last_pull_time, @Header("digest") String digest);

  /**
   * Identifies one message by the student_id and message_id pair, the same pair deleteMessage
   * takes.
   */
  @GET("message_read") rx.Observable<ResultModels> markMessageRead(@Query("student_id") String student_id,
      @Query("message_id") String message_id, @Header("digest") String digest);

  /**
   * Scoped by student_id and grade_id rather than a message id, matching deleteAllMessages.
   */
  @GET("message_readAll") rx.Observable<ResultModels> markAllMessagesRead(@Query("student_id") String student_id,
      @Query("grade_id") String grade_id, @Header("digest") String digest);

  /**
   * Uses GET like the other message calls, so both ids travel in the URL query.
   */
  @GET("message_delete") rx.Observable<ResultModels> deleteMessage(@Query("student_id") String student_id,
      @Query("message_id") String message_id, @Header("digest") String digest);

  @GET("message_deleteAll") rx.Observable<ResultModels> deleteAllMessages(@Query("student_id") String student_id,
      @Query("grade_id") String grade_id, @Header("digest") String digest);

  //获取预习
  @GET("preview_list") rx.Observable<NewPreView> getPreviewList(@Query("student_id") String student_id,
      @Query("date") String date, @Header("digest") String digest);

  //预习日历
  @GET("preview_calendar") rx.Observable<ResultModels> getPreviewCalendar(@Query("student_id") String student_id,
      @Query("date") String date, @Header("digest") String digest);

  //预习列表
  @GET("preview_taskList") rx.Observable<DetailsModels> getPreviewTaskList(@Query("student_id") String student_id,
      @Query("preview_id") String preview_id, @Header("digest") String digest);

  //解绑微信
  @GET("unbindWeChat") rx.Observable<ResultModels> unbindWeChat(@Query("userId") String userId,
      @Header("digest") String digest);

  /**
   * Only grade_id is sent, with no digest header.
   */
  @GET("get_subjectByGrade") rx.Observable<SubjectByGrade> getSubjectByGrade(@Query("grade_id") String grade_id);

  /**
   * Both times go out as strings in whatever format the caller supplies; no digest is sent.
   */
  @GET("verifyEffectivityTime") rx.Observable<ResultModels> verifyEffectivityTime(@Query("start_time") String start_time,
      @Query("end_time") String end_time);

  //预习 的详情 id 预习id 任务id
  @GET("preview_taskDetail_course") rx.Observable<Preview_course> getPreviewTaskCourse(
      @Query("student_id") Long student_id, @Query("task_id") Long task_id, @Query("preview_id") Long preview_id,
      @Header("digest") String digest);

  //预习
  @GET("preview_taskDetail_video") rx.Observable<ResultModels> getPreviewTaskDetailVideo(
      @Query("student_id") String student_id, @Query("task_id") int task_id, @Query("preview_id") int preview_id,
      @Header("digest") String digest);

  //course id 跟播放状态
  @GET("preview_taskDetail_course_savePlayTime") rx.Observable<ResultModels> savePreviewPlayTime(
      @Query("student_id") Long student_id, @Query("task_id") Long task_id, @Query("preview_id") Long preview_id,
      @Query("section_id") int section_id, @Query("play_time") int play_time, @Query("total_time") int total_time,
      @Header("digest") String digest);

  //等到播放状态
  @GET("preview_taskDetail_course_getPlayTime") rx.Observable<ResultModels> getPreviewPlayTime(
      @Query("student_id") Long student_id, @Query("task_id") Long task_id, @Query("preview_id") Long preview_id,
      @Query("section_id") int section_id, @Header("digest") String digest);

  /**
   * Takes only student_id and digest, with no date, unlike getPreviewList.
   */
  @GET("index_preview") rx.Observable<NewPreView> getIndexPreview(@Query("student_id") String student_id,
      @Header("digest") String digest);

  /**
   * All six values, including the free-text content, go in the URL query of a POST that has no
   * form body, so Retrofit percent-encodes them and DigestInterceptor leaves the body alone.
   */
  @POST("saveStudyAssignmentDiscussReply") rx.Observable<SaveModels> saveDiscussReply(
      @Query("comment_id") String comment_id, @Query("reply_id") String reply_id, @Query("student_id") String student_id,
      @Query("content") String content, @Query("type") String type,
      @Query("assignment_id") String assignment_id, @Header("digest") String digest);

  //作业详情
  @GET("assignment_contentList") rx.Observable<TaskDetailsModels> getAssignmentContentList(
      @Query("student_id") String student_id, @Query("assignment_id") String assignment_id,
      @Header("digest") String digest);

  //保存过程记录
  @POST("saveStudyAssignmentRecordCourse") rx.Observable<ResultModels> saveCourseStudyRecord(
      @Query("studentId") String student_id, @Query("content_course_id") String content_course_id,
      @Query("assignment_id") String assignment_id, @Query("duration") int duration,
      @Query("position") int position, @Header("digest") String digest);

  /**
   * The Java names do not match the keys: discuss_id is sent as content_discuss_id and
   * discuss_alert_id as study_assignment_discuss_id.
   */
  @POST("saveStudyAssignmentRecordDiscuss") rx.Observable<SaveModels> saveDiscussRecord(
      @Query("student_id") String student_id, @Query("content_discuss_id") String discuss_id,
      @Query("study_assignment_discuss_id") String discuss_alert_id,
      @Query("study_assignment_discuss_name") String discuss_name, @Query("assignment_id") String assignment_id,
      @Header("digest") String digest);

  /**
   * Paged by pageNo and rowCount, both primitive ints and so always sent; the list id goes out as
   * study_assignment_discuss_id.
   */
  @GET("getStudyAssignmentDiscussCommentList") rx.Observable<DiscussItemmodels> getDiscussCommentList(
      @Query("study_assignment_discuss_id") String d_id, @Query("pageNo") int pageNo,
      @Query("rowCount") int rowCount, @Header("digest") String digest);

  /**
   * Looked up by content_discuss_id, the same key saveDiscussRecord sends.
   */
  @GET("getDiscussDetail") rx.Observable<DiscussModels> getDiscussDetail(
      @Query("content_discuss_id") String content_discuss_id, @Header("digest") String digest);

  /**
   * Posts the comment text as a query parameter rather than a form field, as saveDiscussReply
   * does.
   */
  @POST("saveStudyAssignmentDiscussComment") rx.Observable<SaveModels> saveDiscussComment(
      @Query("discuss_id") String discuss_id, @Query("assignment_id") String assignment_id,
      @Query("student_id") String student_id, @Query("content") String content, @Header("digest") String digest);

  /**
   * Paged like getDiscussCommentList, but keyed by the comment id instead of the discussion id.
   */
  @GET("getStudyAssignmentDiscussReplyList") rx.Observable<DiscussReplyModels> getDiscussReplyList(
      @Query("study_assignment_discuss_comment_id") String study_assignment_discuss_comment_id,
      @Query("pageNo") int pageNo, @Query("rowCount") int rowCount, @Header("digest") String digest);

  /**
   * myAnswersMap is a single string built by the caller, so the whole answer set ends up
   * percent-encoded in the URL.
   */
  @POST("saveStudyAssignmentRecordQuestion") rx.Observable<SaveModels> saveQuestionRecord(
      @Query("myAnswersMap") String myAnswersMap, @Query("student_id") String student_id,
      @Query(
          "assignment_id") String assignment_id, @Query("study_assignment_content_id") String study_assignment_content_id,
      @Header("digest") String digest);

  //获取作业
  @GET("index_homework") rx.Observable<NewWork> getIndexHomework(@Query("student_id") String student_id,
      @Header("digest") String digest);

  //保存播放
  @POST("saveStudyAssignmentRecordMaterial") rx.Observable<ResultModels> saveMaterialStudyRecord(
      @Query("studentId") String student_id, @Query("content_material_id") String content_material_id,
      @Query("assignment_id") String assignment_id, @Query("duration") int duration, @Query("type") int type,
      @Header("digest") String digest);

  //密码比对
  @POST("me_passwordConfirm") @FormUrlEncoded rx.Observable<ResultModels> confirmPassword(@Query("student_id") String student_id,
      @Field("password") String password);

  /**
   * Each map entry becomes a query parameter; Retrofit rejects a null key or value, and no digest
   * is sent.
   */
  @GET("courses") rx.Observable<ResultModel> getCourses(@QueryMap Map<String, String> options);

  /**
   * Its fields form a FormBody, which DigestInterceptor rewraps to declare a UTF-8 charset, as it
   * does for confirmPassword; a null map entry is rejected by Retrofit.
   */
  @POST("renew") @FormUrlEncoded rx.Observable<ResultModels> renew(@FieldMap Map<String, String> fields,
      @Header("digest") String digest);

  /**
   * Keyed by courseId in camel case and sent without a digest.
   */
  @GET("toZxxtCuCourseDetail") rx.Observable<CuCourse_detail> getCuCourseDetail(@Query("courseId") String courseId);

  /**
   * Takes only grade_id, with no digest header.
   */
  @GET("index_knowledge_card") rx.Observable<CuCourse> getKnowledgeCard(@Query("grade_id") String grade_id);

  //保存播放
  @GET("save_sectionPlayRecord") rx.Observable<ResultModels> saveSectionPlayRecord(
      @Query("STUDENT_ID") String student_id, @Query("COURSE_ID") String course_id,
      @Query("LECTURE_ID") String lecture_id, @Query("SECTION_ID") String section_id,
      @Query("PLAY_DURATION") String play_duration, @Query("TOTAL_DURATION") String total_duration,
      @Header("digest") String sign);

  /**
   * Search text and paging only; no digest header is sent.
   */
  @GET("search") rx.Observable<Search_model> searchCourses(@Query("search_content") String search_content,
                                                          @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

}
