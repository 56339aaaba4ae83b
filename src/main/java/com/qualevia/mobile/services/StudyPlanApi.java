/*
 * Declares the Retrofit endpoints of the study-plan service, used with the cloud base URL that
 * CloudApiHolder supplies, and each returns an RxJava Observable of its reply model. The GET calls
 * fetch weekly, unit, material, history and VIP data by core, student, week or unit id. The POST
 * calls still send every argument in the query string rather than a body. Paths have no leading
 * slash, so Retrofit resolves them against the base URL's path instead of its host root.
 */
package com.qualevia.mobile.services;

import com.qualevia.mobile.models.CloudHome;
import com.qualevia.mobile.models.CloudSaveModels;
import com.qualevia.mobile.models.CloudViewPager;
import com.qualevia.mobile.models.CloudVipModels;
import com.qualevia.mobile.models.HistoryProjectModels;
import com.qualevia.mobile.models.MaterialModels;
import com.qualevia.mobile.models.PlanWkModels;
import com.qualevia.mobile.models.ResultModels;
import com.qualevia.mobile.models.VipState;
import com.qualevia.mobile.models.WeekDataPlanModels;
import com.qualevia.mobile.models.WeekPlanModels;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface StudyPlanApi {

    @GET("getAllWeekStudyPlan")
    Observable<WeekPlanModels> getAllWeekStudyPlan(@Query("core_id") String core_id);


    /**
     * core_id is an int here but a String in getAllWeekStudyPlan, and current_time is passed
     * through as text in whatever format the caller builds.
     */
    @GET("getWeekStudyPlan")
    Observable<CloudViewPager> getWeekStudyPlan(@Query("core_id") int core_id, @Query("student_id") String student_id, @Query("current_time") String current_time);

    @GET("getAllStudyPlan")
    Observable<CloudHome> getAllStudyPlan(@Query("student_id") String studentId);

    @GET("getStudyPlanUnitMaterialList")
    Observable<WeekDataPlanModels> getStudyPlanUnitMaterialList(@Query("unit_id") int unit_id);

    @GET("getCloudStudyPlanUnitMaterial")
    Observable<MaterialModels> getCloudStudyPlanUnitMaterial(@Query("unit_material_id") int unit_material_id);

    /**
     * Fetches one page of history, chosen by pageNo and sized by pageSize.
     */
    @GET("getAllHistoryStudyPlan")
    Observable<HistoryProjectModels> getAllHistoryStudyPlan(@Query("student_id") String student_id,
                                                            @Query("pageNo")int pageNo,
                                                            @Query("pageSize") int pageSize);


    @GET("getStudyPlanUnitCourseList")
    Observable<PlanWkModels> getStudyPlanUnitCourseList(@Query("unit_id") String unitId);

    @GET("getWeekStudyPlanByWeekId")
    Observable<CloudViewPager> getWeekStudyPlanByWeekId(@Query("week_id") int week_id,@Query("student_id")String student_id);

    /**
     * All nine values go into the URL query even though this is a POST, so Retrofit URL-encodes
     * the text values such as material_name and material_code. read_duration, complete_status and
     * type are plain ints.
     */
    @POST("saveStudyRecordUnitMaterial")
    Observable<ResultModels> saveStudyRecordUnitMaterial(@Query("core_id") int core_id,
                                                         @Query("student_id") String student_id,
                                                         @Query("week_id") int week_id,
                                                         @Query("unit_id") int unit_id,
                                                         @Query("material_code") String material_code,
                                                         @Query("read_duration") int read_duration,
                                                         @Query("complete_status")int complete_status,
                                                         @Query("material_name")String material_name,
                                                         @Query("type")int type);

    /**
     * Every field is a query parameter, as in the material record, and play_duration and
     * video_duration are sent as two separate ints.
     */
    @POST("saveStudyRecordUnitCourse")
    Observable<ResultModels> saveStudyRecordUnitCourse(@Query("core_id") int core_id,
                                                       @Query("student_id") String student_id,
                                                       @Query("week_id") int week_id,
                                                       @Query("unit_id") int unit_id,
                                                       @Query("section_id") int section_id,
                                                       @Query("section_name") String section_name,
                                                       @Query("play_duration") int play_duration,
                                                       @Query("video_duration") int video_duration,
                                                       @Query("complete_status") int complete_status);

    /**
     * play_duration is a String here, unlike the int used by the course record, so the caller
     * formats it.
     */
    @POST("saveStudyRecordUnitLive")
    Observable<ResultModels> saveStudyRecordUnitLive(@Query("core_id") int core_id,
                                                     @Query("student_id") String student_id,
                                                     @Query("week_id") int week_id,
                                                     @Query("unit_id") int unit_id,
                                                     @Query("live_id") int live_id,
                                                     @Query("play_duration") String play_duration,
                                                     @Query("type")int type);

    /**
     * All answers travel as one string in myAnswersMap inside the query, so the URL grows with the
     * answer set. The reply type is CloudSaveModels rather than ResultModels.
     */
    @POST("saveStudyRecordUnitQuestion")
    Observable<CloudSaveModels> saveStudyRecordUnitQuestion(@Query("core_id") int core_id,
                                                            @Query("student_id") String student_id,
                                                            @Query("week_id") int week_id,
                                                            @Query("unit_id") int unit_id,
                                                            @Query("myAnswersMap") String myAnswersMap);

    /**
     * report_info is a single string the caller prepares, sent as a query parameter of a POST with
     * no body.
     */
    @POST("cloudReportTime")
    Observable<CloudSaveModels> reportCloudTime(@Query("report_info") String report_info);

    /**
     * bs is passed through unchanged as a query value.
     */
    @GET("getCloudVipList")
    Observable<CloudVipModels> getCloudVipList(@Query("bs") String bs);

    @GET("getVipState")
    Observable<VipState> getVipState(@Query("student_id") String student_id);
}
