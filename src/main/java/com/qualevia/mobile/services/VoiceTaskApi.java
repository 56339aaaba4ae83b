/*
 * Declares the Retrofit endpoints that FileUploadApi uses with the image base URL, and each
 * returns an RxJava Observable of a reply model. Paths start with a slash, so Retrofit resolves
 * them from the root of the base URL's host and drops any path in that base. Every call except
 * getWeChatAccessToken and createUUID carries an accessToken header that the caller passes each
 * time. Most POST calls send a caller-built RequestBody. The upload calls take multipart parts,
 * unbindPhone sends a form field, and a few POSTs carry only query values.
 */
package com.qualevia.mobile.services;

import com.qualevia.mobile.models.AnswerRecord;
import com.qualevia.mobile.models.CommentList;
import com.qualevia.mobile.models.DiscussionList;
import com.qualevia.mobile.models.DiscussionReply;
import com.qualevia.mobile.models.EvaluationDetails;
import com.qualevia.mobile.models.ExCountModels;
import com.qualevia.mobile.models.ExaminationModels;
import com.qualevia.mobile.models.FinEvaluation;
import com.qualevia.mobile.models.GradeSubjectVersion;
import com.qualevia.mobile.models.LateyEvaluations;
import com.qualevia.mobile.models.LearningDetailsModels;
import com.qualevia.mobile.models.LearningLoginModels;
import com.qualevia.mobile.models.LearningModels;
import com.qualevia.mobile.models.LearningQuestionsCode;
import com.qualevia.mobile.models.LearningStateModels;
import com.qualevia.mobile.models.LikeInfo;
import com.qualevia.mobile.models.LikeRecord;
import com.qualevia.mobile.models.NewEvaluationModels;
import com.qualevia.mobile.models.PracticeGrade;
import com.qualevia.mobile.models.PracticeSubjectModels;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.RootIdModels;
import com.qualevia.mobile.models.SelectChaters;
import com.qualevia.mobile.models.SelectKnowledgeModels;
import com.qualevia.mobile.models.SelectKnowledges;
import com.qualevia.mobile.models.SelectQuestion;
import com.qualevia.mobile.models.SelectStudentTaskModels;
import com.qualevia.mobile.models.StudentCourseModels;
import com.qualevia.mobile.models.TextBookModels;
import com.qualevia.mobile.models.oral.AnswerQuestions;
import com.qualevia.mobile.models.oral.AnswerResult;
import com.qualevia.mobile.models.oral.Grade;
import com.qualevia.mobile.models.oral.Material;
import com.qualevia.mobile.models.oral.Subjects;
import com.qualevia.mobile.models.oral.UserVoiceListen;
import com.qualevia.mobile.models.oral.Versions;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface VoiceTaskApi {
    /**
     * The caller builds the JSON body as a RequestBody, so its fields and content type are not
     * fixed by this interface.
     */
    @POST("/axt-resources/task/pageStudentCourseNew")
    Observable<StudentCourseModels> pageStudentCourseNew(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    @POST("/axt-resources/task/updateTaskItemState")
    Observable<LearningModels> updateTaskItemState(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    /**
     * studentId and taskId are longs here, while selectStudentTask and getTaskCountOfWeek take
     * studentId as an int.
     */
    @GET("/axt-resources/task/getStudentTask")
    Observable<LearningDetailsModels> getStudentTask(@Query("studentId") long studentId, @Query("taskId") long taskId, @Header("accessToken") String accessToken);

    @GET("/axt-resources/task/selectTaskByPrimaryKey")
    Observable<LearningStateModels> selectTaskByPrimaryKey(@Query("taskId") long taskId, @Header("accessToken") String accessToken);

    @GET("/axt-resources/task/selectTaskQuestionIds")
    Observable<LearningQuestionsCode> selectTaskQuestionIds(@Query("taskId") long taskId, @Header("accessToken") String accessToken);

    @POST("/axt-resources/task/submitStudentQuestion")
    Observable<LearningModels> submitStudentQuestion(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    /**
     * Takes the same parameters and reply type as selectChaptersByKnowledgeId but uses a different
     * service path. Because pageSize and pageNo are boxed, a null leaves them out of the query.
     */
    @GET("/axt-examination/tbKnowledge/selectByKnowledgeId")
    Observable<SelectChaters> selectByKnowledgeId(@Query("pageSize") Integer pageSize, @Query("pageNo") Integer pageNo, @Query("knowledgeId") String knowledgeId, @Header("accessToken") String accessToken);

    @GET("/axt-examination/voice/selectChaptersByKnowledgeId")
    Observable<SelectChaters> selectChaptersByKnowledgeId(@Query("pageSize") Integer pageSize, @Query("pageNo") Integer pageNo, @Query("knowledgeId") String knowledgeId, @Header("accessToken") String accessToken);

    /**
     * A POST with no body, so knowledgeId travels in the query.
     */
    @POST("/axt-resources/voice/checkVoiceEvaluationTimes")
    Observable<LearningLoginModels> checkVoiceEvaluationTimes(@Query("knowledgeId") String knowledgeId, @Header("accessToken") String accessToken);

    @POST("/axt-resources/voice/saveVoiceEvaluationDetail")
    Observable<LearningLoginModels> saveVoiceEvaluationDetail(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    @GET("/axt-resources/voice_listen_evaluation/getUserVoiceListenEvaluationByKnowledgeId")
    Observable<UserVoiceListen> getUserVoiceListenEvaluation(@Query("knowledgeId") String knowledgeId, @Header("accessToken") String accessToken);

    @GET("/axt-examination/voice/selectKnowledges")
    Observable<SelectKnowledges> selectKnowledges(@Query("pageSize") Integer pageSize, @Query("pageNo") Integer pageNo, @Header("accessToken") String accessToken);

    @GET("/axt-examination/voice/selectQuestionByKnowledgeId")
    Observable<SelectQuestion> selectQuestionByKnowledgeId(@Query("knowledgeId") String knowledgeId, @Header("accessToken") String accessToken);

    /**
     * evaluationId is a boxed Long, so a null drops it from the query, and detailId is a String.
     */
    @GET("/axt-resources/voice/getVoiceEvaluationDetails")
    Observable<EvaluationDetails> getVoiceEvaluationDetails(@Query("evaluationId") Long evaluationId, @Query("detailId") String detailId, @Header("accessToken") String accessToken);

    @POST("/axt-resources/voice/newEvaluation")
    Observable<NewEvaluationModels> newEvaluation(@Query("knowledgeId") String knowledgeId, @Header("accessToken") String accessToken);

    /**
     * Retrofit repeats a List query parameter once per element, so ids a and b produce
     * knowledgeIds=a&knowledgeIds=b.
     */
    @GET("/axt-resources/voice_listen_evaluation/selectScoreByKnowledgeIds")
    Observable<LearningLoginModels> selectScoreByKnowledgeIds(@Query("knowledgeIds") List<String> knowledgeIds, @Header("accessToken") String accessToken);

    /**
     * knowledgeIds is a single string here, unlike the List in selectScoreByKnowledgeIds, so the
     * caller joins the ids itself.
     */
    @GET("/axt-resources/voice/getLatelyEvaluationsByKnowledgeIds")
    Observable<LateyEvaluations> getLatelyEvaluationsByKnowledgeIds(@Query("knowledgeIds") String knowledgeIds, @Header("accessToken") String accessToken);

    /**
     * Takes evaluationId in the query of a POST with no body, the same way newEvaluation takes
     * knowledgeId.
     */
    @POST("/axt-resources/voice/finEvaluation")
    Observable<FinEvaluation> finEvaluation(@Query("evaluationId") Long evaluationId, @Header("accessToken") String accessToken);

    /**
     * This call and the Record, Select and Voice variants share the AnswerRecord reply and differ
     * only in the last path segment.
     */
    @POST("/axt-resources/voice_listen_evaluation_answer/saveVoiceListenEvaluationAnswerAnswer")
    Observable<AnswerRecord> saveVoiceListenEvaluationAnswer(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    @POST("/axt-resources/voice_listen_evaluation_answer/saveVoiceListenEvaluationAnswerRecord")
    Observable<AnswerRecord> saveVoiceListenEvaluationRecord(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    @Multipart
    @POST("/axt-resources/upload/simpleUpload")
    Observable<LearningLoginModels> uploadSimpleFile(@Part List<MultipartBody.Part> parts, @Header("accessToken") String accessToken);

    /**
     * The secret value is URL-encoded into the path segment, and no accessToken header is sent.
     */
    @GET("/axt-crm/weChat/{secret}/getAccessToken")
    Observable<LearningLoginModels> getWeChatAccessToken(@Path(value = "secret") String secret, @Query("userId") long userId);

    /**
     * Sends userId, timeStamp and encryptKey only as query values, with no accessToken header.
     */
    @GET("/axt-crm/weChat/createUUID")
    Observable<LearningLoginModels> createUUID(@Query("userId") long userId, @Query("timeStamp") long timeStamp, @Query("encryptKey") String encryptKey);

    /**
     * uploadTaskChunk calls this endpoint with taskId, chunk, sizeSimple, chunks, businessType and
     * the file part.
     */
    @Multipart
    @POST("/axt-resources/upload/chunkUpload")
    Observable<LearningLoginModels> uploadChunk(@Part List<MultipartBody.Part> parts, @Header("accessToken") String accessToken);

    /**
     * Takes no query values, only the accessToken header.
     */
    @GET("/axt-future/grade/selectDailyPracticeGrade")
    Observable<PracticeGrade> selectDailyPracticeGrade(@Header("accessToken") String accessToken);

    @GET("/axt-resources/daily_practice/selectGradeSubjectVersion")
    Observable<GradeSubjectVersion> selectGradeSubjectVersion(@Header("accessToken") String accessToken);

    @GET("/axt-future/subject/selectByGradeId")
    Observable<PracticeSubjectModels> selectByGradeId(@Query("gradeId") String gradeId, @Header("accessToken") String accessToken);

    /**
     * All four filters are Strings, and Retrofit leaves any null one out of the query.
     */
    @GET("/axt-examination/daily_practice/selectKnowledgeList")
    Observable<SelectKnowledgeModels> selectKnowledgeList(@Query("handoutBaseGradeId") String handoutBaseGradeId,
                                                          @Query("handoutSubjectId") String handoutSubjectId,
                                                          @Query("versionId") String versionId,
                                                          @Query("handoutPaperType") String handoutPaperType,
                                                          @Header("accessToken") String accessToken
    );

    @POST("/axt-examination/daily_practice/pageHandoutList")
    Observable<ExaminationModels> pageHandoutList(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    /**
     * packageCourseId is a long but studentId is an int, and beginTime is text in the caller's
     * format. selectStudentTask takes the same three values.
     */
    @GET("/axt-resources/task/getTaskCountOfWeek")
    Observable<ResultModels> getTaskCountOfWeek(@Query("packageCourseId") long packageCourseId, @Query("studentId") int studentId, @Query("beginTime") String beginTime, @Header("accessToken") String accessToken);

    /**
     * The password is sent in the form body of this POST; studentId stays in the query.
     */
    @FormUrlEncoded
    @POST("/axt-crm/student/unbindPhone")
    Observable<LearningLoginModels> unbindPhone(@Field("password") String password, @Query("studentId") long studentId, @Header("accessToken") String accessToken);

    /**
     * status is a boxed Integer here and in the two live lookups after it, so a null omits it from
     * the query.
     */
    @GET("/axt-future/version/selectLiveVersions")
    Observable<Versions> selectLiveVersions(@Query("status") Integer status, @Header("accessToken") String accessToken);

    @GET("/axt-future/grade/selectLiveGrades")
    Observable<Grade> selectLiveGrades(@Query("status") Integer status, @Header("accessToken") String accessToken);

    @GET("/axt-future/subject/selectLiveSubjects")
    Observable<Subjects> selectLiveSubjects(@Query("status") Integer status, @Header("accessToken") String accessToken);

    /**
     * All four filters are boxed Integers, so any of them can be null and dropped, whereas
     * pageWithBaseInfoWithCount takes gradeIds and subjectId as Strings.
     */
    @GET("/axt-future/liveTeaching/selectLiveTeachings")
    Observable<Material> selectLiveTeachings(@Query("gradeIds") Integer gradeIds,
                                             @Query("subjectId") Integer subjectId,
                                             @Query("versionId") Integer versionId,
                                             @Query("status") Integer status,
                                             @Header("accessToken") String accessToken);

    @GET("/axt-resources/voice_listen_evaluation/selectEvaluationInfoById")
    Observable<AnswerResult> selectEvaluationInfoById(@Query("evaluationId") Long evaluationId, @Header("accessToken") String accessToken);

    /**
     * The discussion calls are all POSTs with a caller-built body, even the list queries, so any
     * paging or filter values must go in that body.
     */
    @POST("/axt-resources/discuss/getDiscussListByClassId")
    Observable<DiscussionList> getDiscussListByClassId(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    @POST("/axt-resources/discuss/addDiscussComment")
    Observable<LearningLoginModels> addDiscussComment(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    @POST("/axt-resources/discuss/getCommentList")
    Observable<CommentList> getCommentList(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    /**
     * URL paths are case-sensitive, so this path keeps RePly as written even though the method is
     * named getReplyList.
     */
    @POST("/axt-resources/discuss/getRePlyList")
    Observable<DiscussionReply> getReplyList(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    @POST("/axt-resources/discuss/addDiscussReplyForComment")
    Observable<LearningLoginModels> addDiscussReplyForComment(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    @POST("/axt-resources/discuss/addClassDiscussLikeRecord")
    Observable<LikeRecord> addClassDiscussLikeRecord(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    @POST("/axt-resources/discuss/getClassDiscussLikeInfo")
    Observable<LikeInfo> getClassDiscussLikeInfo(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    /**
     * Uses the statistics service path on the same host as the resources and examination calls.
     */
    @POST("/axt-statistics/statistics_student/addRecord")
    Observable<LearningModels> addStatisticsRecord(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    /**
     * operate and evaluationId are boxed, so either one may be null and is then omitted from the
     * query.
     */
    @GET("/axt-resources/voice_listen_evaluation/getQuestionsByKnowledgeId")
    Observable<AnswerQuestions> getQuestionsByKnowledgeId(@Query("knowledgeId") String knowledgeId, @Query("operate") Integer operate, @Query("evaluationId") Long evaluationId, @Header("accessToken") String accessToken);

    @POST("/axt-resources/voice_listen_evaluation_answer/saveVoiceListenEvaluationAnswerSelect")
    Observable<AnswerRecord> saveVoiceListenEvaluationSelect(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    @POST("/axt-resources/voice_listen_evaluation_answer/saveVoiceListenEvaluationAnswerVoice")
    Observable<AnswerRecord> saveVoiceListenEvaluationVoice(@Body RequestBody requestBody, @Header("accessToken") String accessToken);

    /**
     * rootIds is one string, so the caller joins several ids itself.
     */
    @GET("/axt-future/knowledge/selectTreesByRootIds")
    Observable<RootIdModels> selectTreesByRootIds(@Query("rootIds") String rootIds, @Header("accessToken") String accessToken);

    /**
     * Paged with pageSize and pageNo, and gradeIds and subjectId are Strings here even though
     * selectLiveTeachings takes them as Integers.
     */
    @GET("/axt-future/liveTeaching/pageWithBaseInfoWithCount")
    Observable<TextBookModels> pageWithBaseInfoWithCount(@Query("gradeIds") String gradeIds,
                                                         @Query("subjectId") String subjectId,
                                                         @Query("pageSize") Integer pageSize,
                                                         @Query("pageNo") Integer pageNo,
                                                         @Header("accessToken") String accessToken);

    /**
     * handoutId is sent as a String query value.
     */
    @GET("/axt-examination/daily_practice/selectHandoutQuestionCount")
    Observable<ExCountModels> selectHandoutQuestionCount(@Query("handoutId") String handoutId,
                                                         @Header("accessToken") String accessToken);

    /**
     * Takes the same three query values as getTaskCountOfWeek but returns SelectStudentTaskModels.
     */
    @GET("/axt-resources/task/selectStudentTask")
    Observable<SelectStudentTaskModels> selectStudentTask(@Query("packageCourseId") long packageCourseId,
                                                          @Query("studentId") int studentId,
                                                          @Query("beginTime") String beginTime,
                                                          @Header("accessToken") String accessToken);
}
