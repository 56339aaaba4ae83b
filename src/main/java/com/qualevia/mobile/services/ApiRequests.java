/*
 * Wraps the two Retrofit RemoteApi clients in static methods that each send a request and turn the
 * ResultModel reply into app models inside an RxJava 1 flatMap. Most mappers read
 * resultModel.getItems() as Gson JSON, cast it to the array or object they expect, and copy fields
 * through the private opt helpers, which give 0 or an empty string for absent, JSON-null or
 * unparsable values. List screens get List<ItemData> rows tagged with integer view types, while
 * single-entity calls emit one model or complete through Observable.empty(). Several methods read
 * the signed-in user from SessionManager, and the login and logout calls read the push SDK's
 * device id at call time. Exceptions thrown inside a mapper, such as a failed cast, reach the
 * subscriber's onError rather than the caller.
 */
package com.qualevia.mobile.services;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qualevia.mobile.models.Banner;
import com.qualevia.mobile.models.Chapter;
import com.qualevia.mobile.models.Comment;
import com.qualevia.mobile.models.Course;
import com.qualevia.mobile.models.CourseTag;
import com.qualevia.mobile.models.Grade;
import com.qualevia.mobile.models.Item;
import com.qualevia.mobile.models.MessageModel;
import com.qualevia.mobile.models.Region;
import com.qualevia.mobile.models.Reply;
import com.qualevia.mobile.models.ResultModel;
import com.qualevia.mobile.models.School;
import com.qualevia.mobile.models.Section;
import com.qualevia.mobile.models.User;
import com.qualevia.mobile.models.VersionModel;
import com.qualevia.mobile.models.VipProduct;
import com.qualevia.mobile.managers.SessionManager;
import com.qualevia.mobile.order.PaymentBase;
import com.qualevia.mobile.pay.OrderInfo;
import com.qualevia.mobile.pay.wxpay.WxPayParams;
import com.qualevia.mobile.utils.ApiUrls;
import com.qualevia.mobile.utils.CommonUtils;
import common.app.base.utils.DateUtils;
import common.app.base.utils.StringUtils2;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mivibex.extendedrecyclerview.models.ItemData;
import com.ta.utdid2.android.utils.Base64;
import com.ta.utdid2.android.utils.IntUtils;
import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.functions.Func1;

public class ApiRequests {
    /**
     * Built once when the class loads, against ApiUrls.apiBaseUrl, and shared by every caller.
     * Most endpoints in this class go through this client; only getPurchasedCourseGroups,
     * getCourseListPage, getChapterPage and getCourseDetail use altService instead.
     */
    static RemoteApi mainService = RetrofitFactory.createService(
            ApiUrls.apiBaseUrl,
            RemoteApi.class
    );
    /**
     * The same RemoteApi interface built against ApiUrls.apiNewBaseUrl. Because both fields share
     * one interface, any RemoteApi method can be called on either client; which base URL a request
     * reaches depends only on which field the calling method uses, so moving a call between the
     * two changes the server it hits.
     */
    static RemoteApi altService = RetrofitFactory.createService(
            ApiUrls.apiNewBaseUrl,
            RemoteApi.class
    );

    /**
     * Maps each items element to a Course. An empty or missing array goes to the Observable.empty() branch rather
     * than producing an empty list; getProgressCourses always passes a list.
     */
    public static Observable<List<Course>> getMyCourses(long userId,int pn){
        // The request goes to RemoteApi.getHotCourses with the user id passed twice: once as the
        // numeric uid and once, converted to text, as the final argument.
        return mainService.getHotCourses(userId, pn, "" + userId).flatMap(new Func1<ResultModel, Observable<List<Course>>>() {
            @Override
            public Observable<List<Course>> call(ResultModel resultModel) {
                // The cast assumes items is a JSON array. An object here throws ClassCastException
                // inside the flatMap function, and RxJava delivers that exception to the
                // subscriber's onError instead of emitting a list.
                JsonArray itemsArray = (JsonArray)resultModel.getItems();
                if (itemsArray != null && itemsArray.size() > 0){
                    List<Course> courses = new ArrayList<Course>();
                    for ( int i = 0; i < itemsArray.size(); i++ ){
                        JsonObject item = itemsArray.get(i).getAsJsonObject();
                        Course course = new Course();
                        course.id = optLong(item,"id");
                        course.price = optDouble(item,"price");
                        course.name = optString(item,"name");
                        course.user_name = optString(item,"user_name");
                        // The list image is read from simg_path, while getCourseDetail reads the
                        // img_path field for the same Course property.
                        course.img_path = optString(item,"simg_path");
                        course.cost = optDouble(item,"cost");
                        course.termflag = optInt(item,"termflag");
                        course.fixeddays = optInt(item,"fixeddays");
                        course.limit_num = optInt(item,"limit_num");
                        course.line_num = optInt(item,"line_num");
                        // startdate arrives as a nested object whose time member holds a long;
                        // DateUtils.toDate converts that number. When the nested object is missing
                        // or is not an object, optJsonObject returns null and startDate keeps its
                        // default.
                        JsonObject o = optJsonObject(item,"startdate");
                        if (o != null){
                            course.startDate = DateUtils.toDate(optLong(o,"time"));
                        }
                        o = optJsonObject(item,"enddate");
                        if (o != null){
                            course.endDate = DateUtils.toDate(optLong(o,"time"));
                        }
                        courses.add(course);
                    }
                    return Observable.just(courses);
                }
                return Observable.empty();
            }
        });
    }
    /*如果设备有读取电话权限就获取手机唯一识别码,如果没有权限生成随机值继续使用*/
    public static String getDeviceId2(Context context){
        String deviceID = null;
        // getDeviceId can throw, for example a SecurityException when the phone-state permission
        // is not granted; the empty catch swallows that and any other exception so control falls
        // through to the random-token branch.
        try {
            if (context != null) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != telephonyManager) {
                    deviceID = telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
        }
        // Null and empty IDs both take the random branch. Each such call generates a new token, so
        // repeated calls on a device without the permission return different strings.
        if(StringUtils.isEmpty(deviceID)){
            return generateRandomToken();
        }else {
            return deviceID;
        }
    }
    /**
     * Reads a numeric field leniently. A missing key or JSON null gives 0; a numeric string such
     * as "12" parses to 12 through Gson's primitive conversion; text such as "abc" or "1.5" raises
     * NumberFormatException, which is caught and also gives 0. A JSON number 1.5 is truncated to 1
     * by intValue. An object or multi-element array value is not covered by the catch and throws.
     */
    private static int optInt(JsonObject item, String property) {
        JsonElement element = item.get(property);
        if (element != null && !element.isJsonNull()){
            try{
                return element.getAsInt();
            } catch (NumberFormatException e){
                return 0;
            }
        }
        return 0;
    }
    /**
     * Same rules as optInt but for long values. Epoch timestamps in the nested time members and
     * the larger ids go through here, so values beyond the int range arrive intact, for example a
     * millisecond time of 1500000000000.
     */
    private static long optLong(JsonObject item, String property) {
        JsonElement element = item.get(property);
        if (element != null && !element.isJsonNull()){
            try{
                return element.getAsLong();
            } catch (NumberFormatException e){
                return 0;
            }
        }
        return 0;
    }

    /**
     * Flattens grade groups into one row list. For each grade with a name key the list receives a
     * type-8 row with a null payload, then a type-16 row carrying the grade name, then one type-3
     * row per course in its list array. An empty or missing items array emits an empty list rather
     * than completing without a value.
     */
    public static Observable<List<ItemData>> getPurchasedCourseGroups(long userId, int pn){
        return altService.getMyCourses(userId, pn, ""+userId).flatMap(new Func1<ResultModel, Observable<List<ItemData>>>() {
            @Override
            public Observable<List<ItemData>> call(ResultModel resultModel) {
                JsonArray gradeList = (JsonArray)resultModel.getItems();
                List<ItemData> sectionItems = new ArrayList<ItemData>();
                if (gradeList != null && gradeList.size() > 0){
                    int size = gradeList.size();
                    for ( int i = 0; i < size; i++ ){
                        JsonObject grade = gradeList.get(i).getAsJsonObject();
                        // Only entries with a name key produce rows; a grade lacking it is skipped
                        // together with all of its courses. An array element that is not an object
                        // throws from getAsJsonObject before this check runs.
                        if (grade != null && !grade.isJsonNull()  && grade.has("name")){
                            sectionItems.add(new ItemData(8,null));
                            sectionItems.add(new ItemData(16, optString(grade, "name")));
                            JsonArray courseList = optJsonArray(grade,"list");
                            if (courseList != null && courseList.size() > 0){
                                int courseSize = courseList.size();
                                for ( int j = 0; j < courseSize; j++ ){
                                    JsonObject item = courseList.get(j).getAsJsonObject();
                                    Course course = new Course();
                                    course.id = optLong(item,"id");
                                    course.price = optDouble(item,"price");
                                    course.name = optString(item,"name");
                                    course.user_name = optString(item,"user_name");
                                    course.img_path = optString(item,"simg_path");
                                    course.cost = optDouble(item,"cost");
                                    // isbuy is set to 1 for every course on this endpoint instead
                                    // of being read from the response, unlike getProgressCourses
                                    // and getCourseListPage which read is_buy.
                                    course.isbuy = 1;
                                    course.termflag = optInt(item,"termflag");
                                    course.fixeddays = optInt(item,"fixeddays");
                                    course.limit_num = optInt(item,"limit_num");
                                    course.line_num = optInt(item,"line_num");
                                    // The response field is named isover here, while
                                    // getCourseDetail fills the same property from
                                    // user_course_over.
                                    course.user_course_over = optInt(item,"isover");
                                    JsonObject o = optJsonObject(item,"startdate");
                                    if (o != null){
                                        course.startDate = DateUtils.toDate(optLong(o,"time"));
                                    }
                                    o = optJsonObject(item,"enddate");
                                    if (o != null){
                                        course.endDate = DateUtils.toDate(optLong(o,"time"));
                                    }
                                    // uenddate is kept as the raw string from the response,
                                    // whereas startdate and enddate are nested objects converted
                                    // to Date.
                                    course.uenddate = optString(item,"uenddate");
                                    sectionItems.add(new ItemData(3, course));
                                }
                            }
                        }
                    }
                }
                return Observable.just(sectionItems);
            }
        });

    }
    public static Observable<List<ItemData>> getMessages(long userId, int pn){
        return mainService.getMessages(userId, pn, "" + userId).flatMap(new Func1<ResultModel, Observable<List<ItemData>>>() {
            @Override
            public Observable<List<ItemData>> call(ResultModel resultModel) {
                // Here items is an object holding a messages array rather than the array itself,
                // so the cast to JsonObject must match that shape; an array in items throws
                // ClassCastException, which reaches onError.
                JsonArray messages = optJsonArray((JsonObject)resultModel.getItems(),"messages");
                if (messages != null && messages.size() > 0){
                    List<ItemData> messageModels = new ArrayList<ItemData>();
                    int size = messages.size();
                    for ( int i = 0; i < size; i++ ){
                        JsonObject o = messages.get(i).getAsJsonObject();
                        if (o != null){
                            MessageModel m = new MessageModel();
                            // message_id and is_read are read as ints and time as a long; missing
                            // fields fall back to 0 and the content to an empty string.
                            m.setId(optInt(o,"message_id"));
                            m.setIsRead(optInt(o,"is_read"));
                            m.setContent(optString(o,"message_content"));
                            m.setTime(optLong(o,"time"));
                            // Each message becomes a type-10 row. When the messages array is
                            // missing or empty, no list is emitted at all and the stream just
                            // completes.
                            messageModels.add(new ItemData(10, m));
                        }
                    }
                    return Observable.just(messageModels);
                }
                return Observable.empty();
            }
        });
    }
    /**
     * Returns the value only when it is a JSON object. A missing key, JSON null, string, number or
     * array all give null, which is why every caller checks the result before reading a nested
     * time member.
     */
    private static JsonObject optJsonObject(JsonObject item, String property) {
        JsonElement element = item.get(property);
        if (element != null && !element.isJsonNull() && element instanceof JsonObject){
            return element.getAsJsonObject();
        }
        return null;
    }
    
    /**
     * Same mapping as getMyCourses plus uenddate; an empty or missing array goes to the Observable.empty() branch.
     */
    public static Observable<List<Course>> getGradeCourses(int gradeId){
        // Only the grade id is sent, with no user id, so purchase state is not filled from this
        // response and isbuy keeps its default.
        return mainService.getQuality(gradeId).flatMap(new Func1<ResultModel, Observable<List<Course>>>() {
            @Override
            public Observable<List<Course>> call(ResultModel resultModel) {
                JsonArray itemsArray = (JsonArray)resultModel.getItems();
                if (itemsArray != null && itemsArray.size() > 0){
                    List<Course> courses = new ArrayList<Course>();
                    for ( int i = 0; i < itemsArray.size(); i++ ){
                        JsonObject item = itemsArray.get(i).getAsJsonObject();
                        Course course = new Course();
                        course.id = optLong(item,"id");
                        course.price = optDouble(item,"price");
                        course.name = optString(item,"name");
                        course.user_name = optString(item,"user_name");
                        course.img_path = optString(item,"simg_path");
                        course.cost = optDouble(item,"cost");
                        course.termflag = optInt(item,"termflag");
                        course.fixeddays = optInt(item,"fixeddays");
                        course.limit_num = optInt(item,"limit_num");
                        course.line_num = optInt(item,"line_num");
                        JsonObject o = optJsonObject(item,"startdate");
                        if (o != null){
                            course.startDate = DateUtils.toDate(optLong(o,"time"));
                        }
                        o = optJsonObject(item,"enddate");
                        if (o != null){
                            course.endDate = DateUtils.toDate(optLong(o,"time"));
                        }
                        course.uenddate = optString(item,"uenddate");
                        courses.add(course);
                    }
                    return Observable.just(courses);
                }
                return Observable.empty();
            }
        });
    }

    public static Observable<List<Course>> getProgressCourses(long userId,int pn){
        return mainService.getReading(userId, pn, "" + userId).flatMap(new Func1<ResultModel, Observable<List<Course>>>() {
            @Override
            public Observable<List<Course>> call(ResultModel resultModel) {
                JsonArray itemsArray = (JsonArray)resultModel.getItems();
                // The list is created before the size check, so a missing or empty items array
                // still emits an empty list, unlike getMyCourses which completes without emitting.
                List<Course> courses = new ArrayList<Course>();
                if (itemsArray != null && itemsArray.size() > 0){
                    for ( int i = 0; i < itemsArray.size(); i++ ){
                        JsonObject item = itemsArray.get(i).getAsJsonObject();
                        Course course = new Course();
                        // id is read through optInt here and widened into the long field, while
                        // the other course mappers use optLong.
                        course.id = optInt(item,"id");
                        course.price = optDouble(item,"price");
                        course.name = optString(item,"name");
                        course.user_name = optString(item,"user_name");
                        course.img_path = optString(item,"simg_path");
                        course.cost = optDouble(item,"cost");
                        course.termflag = optInt(item,"termflag");
                        course.fixeddays = optInt(item,"fixeddays");
                        course.isbuy = optInt(item,"is_buy");
                        course.limit_num = optInt(item,"limit_num");
                        course.line_num = optInt(item,"line_num");
                        // percent arrives as text such as "45.5%"; removing the sign leaves "45.5"
                        // and Float.valueOf gives 45.5f. A missing field yields "" from optString
                        // and progress 0. Text that is still not a number after the sign is
                        // removed makes Float.valueOf throw NumberFormatException, which is not
                        // caught here and ends the stream in onError.
                        String percent = optString(item,"percent").replace("%","");
                        course.progress = TextUtils.isEmpty(percent) ? 0 : Float.valueOf(percent);
                        JsonObject o = optJsonObject(item,"startdate");
                        if (o != null){
                            course.startDate = DateUtils.toDate(optLong(o,"time"));
                        }
                        o = optJsonObject(item,"enddate");
                        if (o != null){
                            course.endDate = DateUtils.toDate(optLong(o,"time"));
                        }
                        course.uenddate = optString(item,"uenddate");
                        // uenddate_1 is read as a long next to the uenddate string; a missing
                        // value gives 0.
                        course.uenddate_1 = optLong(item,"uenddate_1");
                        courses.add(course);
                    }
                }
                return Observable.just(courses);
            }
        });
    }
    /**
     * Builds a three-level tree: each province Region holds its cities in child, each city holds
     * its areas in child, and the type field records the level. The province list is always
     * emitted, empty when items is missing or empty.
     */
    public static Observable<ArrayList<Region>> getRegions(){
        return mainService.getRegions().flatMap(new Func1<ResultModel, Observable<ArrayList<Region>>>() {
            @Override
            public Observable<ArrayList<Region>> call(ResultModel resultModel) {
                ArrayList<Region> regions =new ArrayList<Region>();
                JsonArray provs = (JsonArray)resultModel.getItems();
                if (provs != null && provs.size() > 0){
                    for ( int i = 0; i < provs.size(); i++ ){
                        // Direct casts are used here instead of getAsJsonObject, so an array
                        // element that is not an object throws ClassCastException rather than
                        // IllegalStateException; either way the error reaches onError.
                        JsonObject prov = (JsonObject)provs.get(i);
                        Region prov_r = new Region();
                        prov_r.id = optInt(prov,"prov_id");
                        prov_r.name = optString(prov, "prov_name");
                        prov_r.sort = optInt(prov,"prov_sort");
                        prov_r.type = Region.Type.prov;
                        // JsonObject.get returns Java null for a missing key, which passes the
                        // cast and is caught by the check below; a JSON null value is a JsonNull
                        // instance and fails the cast to JsonArray.
                        JsonArray citys = (JsonArray)prov.get("citys");
                        // A province with no cities keeps child unset rather than receiving an
                        // empty list, and the same holds for a city with no areas, so readers of
                        // child must allow null.
                        if (citys != null && citys.size() > 0){
                            ArrayList<Region> citys_r = new ArrayList<Region>();
                            for ( int j = 0; j < citys.size(); j++ ){
                                JsonObject city = (JsonObject)citys.get(j);
                                Region city_r = new Region();
                                city_r.id = optInt(city,"city_id");
                                city_r.name = optString(city,"city_name");
                                city_r.sort = optInt(city,"city_sort");
                                city_r.type = Region.Type.city;
                                JsonArray areas = (JsonArray)city.get("areas");
                                if (areas != null && areas.size() > 0){
                                    ArrayList<Region> areas_r = new ArrayList<Region>();
                                    for ( int k = 0; k < areas.size(); k++ ){
                                        JsonObject area = (JsonObject)areas.get(k);
                                        Region area_r = new Region();
                                        area_r.id = optInt(area,"area_id");
                                        area_r.name = optString(area,"area_name");
                                        area_r.sort = optInt(area,"area_sort");
                                        area_r.type = Region.Type.area;
                                        // Areas are the leaves of the tree, so child is set to
                                        // null explicitly.
                                        area_r.child = null;
                                        areas_r.add(area_r);
                                    }
                                    city_r.child = areas_r;
                                }
                                citys_r.add(city_r);
                            }
                            prov_r.child = citys_r;
                        }
                        regions.add(prov_r);
                    }
                }
                return Observable.just(regions);
            }
        });
    }
    public static Observable<List<Banner>> getBanners(){
        return mainService.getRoundImages().flatMap(new Func1<ResultModel, Observable<java.util.List<Banner>>>() {
            @Override
            public Observable<List<Banner>> call(ResultModel resultModel) {
                JsonArray array = (JsonArray)resultModel.getItems();
                if ( array != null && array.size() > 0 ){
                    List<Banner> banners = new ArrayList<Banner>();
                    int size = array.size();
                    for ( int i = 0; i < size; i++ ){
                        JsonObject o = array.get(i).getAsJsonObject();
                        Banner b = new Banner();
                        b.id = optInt(o,"id");
                        b.course_id = optLong(o,"course_id");
                        b.grade_id = optInt(o,"grade_id");
                        b.img_path = optString(o,"img_path");
                        b.link_address = optString(o,"link_address");
                        b.sort_id = optInt(o,"sort_id");
                        b.subject_id = optInt(o,"subject_id");
                        b.type = optInt(o,"type");
                        // Inserting at index i is the same as appending, because i grows by one on
                        // each pass and the list starts empty.
                        banners.add(i,b);
                    }
                    return Observable.just(banners);
                }
                // With no banners the stream completes without any onNext, so a subscriber only
                // sees onCompleted.
                return Observable.empty();
            }
        });
    }
    public static Observable<List<School>> getSchools(final int pid,final int cid,final int aid){
        // The province, city and area ids are all sent, and the province id also goes out as text
        // in the final argument.
        return mainService.getSchools(pid, cid, aid, "" + pid).flatMap(new Func1<ResultModel, Observable<List<School>>>() {
            @Override
            public Observable<List<School>> call(ResultModel resultModel) {
                List<School> schools =new ArrayList<School>();
                // items is treated as an object holding a schools array; getAsJsonObject throws
                // IllegalStateException if items is an array or primitive, and a null items value
                // throws NullPointerException.
                JsonArray items = optJsonArray(resultModel.getItems().getAsJsonObject(), "schools");
                if (items != null && items.size() > 0){
                    for ( int i = 0; i < items.size(); i++ ){
                        School school = new School();
                        JsonObject item = items.get(i).getAsJsonObject();
                        school.id = optInt(item,"school_id");
                        // The response carries only school_id and school_name, so the three region
                        // ids are copied from the method arguments onto each School.
                        school.city_id = cid;
                        school.province_id = pid;
                        school.area_id = aid;
                        school.name = optString(item,"school_name");
                        schools.add(school);
                    }
                }
                return Observable.just(schools);
            }
        });
    }
    /**
     * Each grade gets a subjects list, a parallel subvers list whose entry j holds the versions of
     * subject j, and a grade-wide versions list. The grade list is always emitted, empty when
     * items is missing or empty.
     */
    public static Observable<List<Grade>> getGrades(){
        return mainService.getGradeInfo().flatMap(new Func1<ResultModel, Observable<List<Grade>>>() {
            @Override
            public Observable<List<Grade>> call(ResultModel resultModel) {
                List<Grade> grades = new ArrayList<Grade>();
                JsonArray gradeInfo = (JsonArray)resultModel.getItems();
                if (gradeInfo != null && gradeInfo.size() > 0){
                    for ( int i = 0; i < gradeInfo.size(); i++ ){
                        JsonObject info = gradeInfo.get(i).getAsJsonObject();
                        Grade grade = new Grade();
                        grade.id = optInt(info,"id");
                        grade.label = optString(info,"name");
                        JsonArray subjects = optJsonArray(info,"subjects");
                        JsonArray versions = optJsonArray(info,"versions");
                        // Unlike versions below, subjects is accepted even when empty, so a grade
                        // with "subjects": [] gets empty subjects and subvers lists, while a grade
                        // with no subjects key keeps both unset.
                        if (subjects != null) {
                            ArrayList<Item> subjectItems = new ArrayList<Item>();
                            ArrayList<ArrayList<Item>> subverItems = new ArrayList<ArrayList<Item>>();
                            for (int j = 0; j < subjects.size(); j++) {
                                JsonObject subject = subjects.get(j).getAsJsonObject();
                                Item s = new Item();
                                s.id = optInt(subject,"id");
                                s.label = optString(subject,"name");
                                subjectItems.add(s);
                                //获取subject下面对应的version
                                JsonArray subvers = optJsonArray(subject, "subject_versions");
                                // ver_ds is added once per subject whether or not it found
                                // versions, which keeps subverItems the same length as
                                // subjectItems so that index j refers to the same subject in both
                                // lists.
                                ArrayList<Item> ver_ds = new ArrayList<Item>();

                                // A subject without its own "subject_versions" array gets an
                                // empty version list.
                                for ( int m = 0; subvers != null && m < subvers.size(); m++ ){
                                    JsonObject ver = subvers.get(m).getAsJsonObject();
                                    Item item = new Item();
                                    item.id = optInt(ver,"id");
                                    item.label = optString(ver,"name");
                                    ver_ds.add(item);
                                }
                                subverItems.add(ver_ds);
                            }
                            grade.subvers = subverItems;
                            grade.subjects = subjectItems;
                        }

                        // An empty or missing versions array leaves grade.versions unset rather
                        // than empty.
                        if (versions != null && versions.size() > 0){
                            ArrayList<Item> versionItems = new ArrayList<Item>();
                            for ( int j = 0; j < versions.size(); j++ ){
                                JsonObject version = versions.get(j).getAsJsonObject();
                                Item s = new Item();
                                s.id = optInt(version,"id");
                                s.label = optString(version,"name");
                                versionItems.add(s);
                            }
                            grade.versions = versionItems;
                        }
                        grades.add(grade);
                    }
                }
                return Observable.just(grades);
            }
        });
    }

    /**
     * courseId and chapterId are copied from the arguments; only the section's own fields come
     * from the response. A null result goes to the Observable.empty() branch.
     */
    public static Observable<Section> getSection(long uid,final long courseId,final long chapterId,long sectionId){
        return mainService.getSectionDetail(uid, courseId, chapterId, sectionId, "" + courseId).flatMap(new Func1<ResultModel, Observable<Section>>() {
            @Override
            public Observable<Section> call(ResultModel resultModel) {
                // items must be an object; an array there throws ClassCastException inside the
                // callback and the stream ends in onError.
                JsonObject result = (JsonObject)resultModel.getItems();
                if (result != null){
                    Section section = new Section();
                    section.course_id = courseId;
                    section.chapter_id = chapterId;
                    section.id = optLong(result,"id");
                    section.cc_id = optString(result,"cc_id");
                    section.name = optString(result,"name");
                    section.is_answer = optInt(result,"is_answer");
                    section.is_complete = optInt(result,"is_complete");
                    section.is_play = optInt(result,"is_play");
                    section.star_count = optInt(result,"star_count");
                    section.is_question = optInt(result,"is_question");
                    section.icon_tag = optInt(result,"icon_tag");
                    section.audition = optInt(result,"audition");
                    return Observable.just(section);
                }else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * Emits a flat list in display order: a type-6 row for each chapter, followed immediately by
     * type-7 rows for its sections when it has any. The list is always emitted, empty when items
     * is missing or empty.
     */
    public static Observable<List<ItemData>> getChapterList(long course_id){
        // The whole chapter list is fetched in one request; the course id is sent both as a number
        // and as text in the final argument.
        return mainService.getNoPageSections(course_id, "" + course_id).flatMap(new Func1<ResultModel, Observable<List<ItemData>>>() {
            @Override
            public Observable<List<ItemData>> call(ResultModel resultModel) {
                List<ItemData> items = new ArrayList<ItemData>();
                JsonArray chapters = (JsonArray)resultModel.getItems();
                if (chapters != null && chapters.size() > 0){
                    for ( int i = 0; i < chapters.size(); i++ ){
                        JsonObject item = chapters.get(i).getAsJsonObject();
                        Chapter lecture = new Chapter();
                        lecture.lecture_id = optLong(item, "lecture_id");
                        lecture.name = optString(item, "name");
                        lecture.lecture_style = optInt(item, "lecture_style");
                        // sort is the chapter's position in this single response, starting at 0;
                        // getChapterPage instead offsets it by the page so positions continue
                        // across pages.
                        lecture.sort = i;

                        items.add(new  ItemData(6,lecture));

                        // Only chapters with lecture_style 1 have their sections read; any other
                        // style reads startdate and contributes just its own chapter row.
                        if (lecture.lecture_style == 1){
                            JsonArray sections = optJsonArray(item, "sections");
                            if (sections != null && sections.size() > 0){
                                for ( int j = 0; j < sections.size(); j++ ){
                                    JsonObject object = sections.get(j).getAsJsonObject();
                                    Section section = new Section();
                                    section.id = optLong(object,"id");
                                    section.cc_id = optString(object,"cc_id");
                                    section.name = optString(object,"name");
                                    // Each section links back to its chapter by id, by name and by
                                    // object reference, and its sort is its index within that
                                    // chapter, restarting at 0 for every chapter.
                                    section.chapter_id = lecture.lecture_id;
                                    section.chapter_name = lecture.name;
                                    section.course_id = course_id;
                                    section.sort = j;
                                    section.chapter = lecture;
                                    items.add(new  ItemData(7,section));
                                }
                            }
                        }else {
                            // startdate is kept as text here; if the server sends an object
                            // instead, optString returns that object's JSON text.
                            String startdate = optString(item,"startdate");
                            lecture.startdate = startdate;
                        }
                    }

                }
                return Observable.just(items);
            }
        });
    }
    /**
     * A missing key or JSON null gives "", never null, so callers can call String methods such as
     * replace on the result directly. A number comes back as its text, for example 12 gives "12".
     * An object value is returned as its JSON text, and an array goes to getAsString, which Gson
     * allows only for a single-element array and otherwise rejects with IllegalStateException.
     */
    private static String optString(JsonObject item, String property) {
        JsonElement element = item.get(property);
        if (element != null && !element.isJsonNull()) {
            if (element.isJsonObject()) {
                return element.getAsJsonObject().toString();
            } else {
                return element.getAsString();
            }
        }
        return "";
    }
    /**
     * 获取年级和教材教辅描述之间的关系
     */
    public static Observable<List<Grade>> getGradeTeachings(long userId){
        // A null items value and an empty array both go to the Observable.empty() branch. A grade without
        // teachings is still added, with teachings left unset.
        return mainService.getGradeTeaching(userId, "" + userId).flatMap(new Func1<ResultModel, Observable<List<Grade>>>() {
            @Override
            public Observable<List<Grade>> call(ResultModel resultModel) {
                if (resultModel.getItems() != null){
                    // getAsJsonArray throws IllegalStateException when items is an object or
                    // primitive, and that exception ends the stream in onError.
                    JsonArray gradeInfo = resultModel.getItems().getAsJsonArray();
                    if (gradeInfo != null && gradeInfo.size() > 0){
                        List<Grade> grades = new ArrayList<Grade>();
                        for ( int i = 0; i < gradeInfo.size(); i++ ){
                            JsonObject info = gradeInfo.get(i).getAsJsonObject();
                            Grade grade = new Grade();
                            // This endpoint names the grade fields grade_id and grade_name, while
                            // getGrades and getGradeSubjects read id and name.
                            grade.id = optInt(info,"grade_id");
                            grade.label = optString(info,"grade_name");
                            JsonArray teachings = optJsonArray(info,"teachings");
                            if (teachings != null && teachings.size() > 0) {
                                ArrayList<Item> teachingItems = new ArrayList<Item>();
                                for (int j = 0; j < teachings.size(); j++) {
                                    JsonObject teaching = teachings.get(j).getAsJsonObject();
                                    Item t = new Item();
                                    // Teaching entries use prefixed names: teaching_id,
                                    // teaching_name and the teaching_subject pair, while img_path
                                    // becomes the item's icon.
                                    t.id = optInt(teaching,"teaching_id");
                                    t.label = optString(teaching, "teaching_name");
                                    t.icon = optString(teaching, "img_path");
                                    t.subject_id = optInt(teaching, "teaching_subject_id");
                                    t.subject_name = optString(teaching,"teaching_subject_name");
                                    teachingItems.add(t);
                                }
                                grade.teachings = teachingItems;
                            }
                            grades.add(grade);
                        }
                        return Observable.just(grades);
                    }else {
                        return Observable.empty();
                    }
                }else {
                    return Observable.empty();
                }
            }
        });
    }
    /**
     * Packs four 32-bit values into a 16-byte array: the epoch time in seconds, the low bits of
     * nanoTime and two random ints. The bytes are then encoded with the bundled Base64 helper
     * using flag 2, giving a text token that changes on every call.
     */
    public static final String generateRandomToken()
    {
        // Dividing the millisecond clock by 1000 gives seconds, which fit in an int; the cast of
        // nanoTime keeps only its low 32 bits.
        int timestamp = (int)(System.currentTimeMillis()/1000);
        int nanoTime = (int) System.nanoTime();
        // Two separate Random instances are created, and Java seeds each new Random differently,
        // so the two values are independent of each other.
        int randnum1 = new java.util.Random().nextInt();
        int randnum2 = new java.util.Random().nextInt();

        byte[] tokenBytes = new byte[16];

        byte[] _timestamp = IntUtils.getBytes(timestamp);
        byte[] _nanoTime = IntUtils.getBytes(nanoTime);;
        byte[] _randnum1 = IntUtils.getBytes(randnum1);;
        byte[] _randnum2 = IntUtils.getBytes(randnum2);;

        // Each arraycopy takes exactly four bytes from one helper result, filling slots 0-3, 4-7,
        // 8-11 and 12-15 in that order; a shorter helper result would make arraycopy throw.
        System.arraycopy(_timestamp, 0, tokenBytes, 0, 4);
        System.arraycopy(_nanoTime, 0, tokenBytes, 4, 4);
        System.arraycopy(_randnum1, 0, tokenBytes, 8, 4);
        System.arraycopy(_randnum2, 0, tokenBytes, 12, 4);

        return Base64.encodeToString(tokenBytes,2);
    }
    /**
     * userId:获取用户信息
     */
    public static Observable<User> getUserInfo(final long userId) {
        // This mapping has to be kept in step with the three login parsers. Unlike them it also
        // reads the "teaching" list, but not new_msg or head_img_relative. A
        // null result goes to the Observable.empty() branch.
        return mainService.getUserInfo(userId, "" + userId).flatMap(new Func1<ResultModel, Observable<User>>() {
            @Override
            public Observable<User> call(ResultModel resultModel) {
                JsonObject result = (JsonObject) resultModel.getItems();
                if (result != null) {
                    User user = new User();
                    user.user_id = optLong(result, "id");
                    user.user_name = optString(result, "user_name");
                    user.user_num = optLong(result, "user_num");
                    user.head_img = optString(result, "head_img");
                    user.phone_num = optString(result, "phone_num");
                    user.email = optString(result, "email");
                    user.full_name = optString(result, "full_name");
                    user.nick_name = optString(result, "nick_name");
                    user.grade_name = optString(result, "grade_name");
                    user.sex = optInt(result, "sex");
                    user.classifyIdb = optInt(result,"classifyIdb");
                    user.classifyIds = optInt(result,"classifyIds");
                    user.limited_channel = optString(result,"limited_channel");
                    user.is_vip = optInt(result, "is_vip");
                    user.wechatBindStatus = optString(result,"wechatBindStatus");
                    // vip_time is a top-level long converted directly, while birthday below is a
                    // nested object with a time member; a missing vip_time still reaches
                    // DateUtils.toDate as 0.
                    user.vip_time = DateUtils.toDate(optLong(result,"vip_time"));
                    JsonObject o = optJsonObject(result,"birthday");
                    if (o != null){
                        user.birthday = DateUtils.toDate(optLong(o,"time"));
                    }

                    user.is_sign = optInt(result,"is_sign");
                    user.sign_coin = optInt(result, "sign_coin");
                    user.total_coin = optInt(result, "total_coin");
                    //地区
                    user.area_id = optInt(result,"area_id");
                    user.area_name = optString(result, "area_name");
                    user.city_id = optInt(result, "city_id");
                    user.city_name = optString(result, "city_name");
                    user.province_id = optInt(result, "province_id");
                    user.province_name = optString(result, "province_name");

                    //学校
                    user.school_id = optInt(result, "school_id");
                    user.school_name = optString(result, "school_name");
                    user.class_name = optString(result, "class_name");
                    user.grade_id = optInt(result,"grade_id");

                    // class_id is kept as a string here, while grade_id and school_id are read as
                    // ints.
                    user.class_id = optString(result, "class_id");

                    // The user's teaching entries use plain id and name keys, while
                    // getGradeTeachings reads teaching_id and teaching_name for similar items.
                    JsonArray jArray = optJsonArray(result, "teaching");
                    if (jArray != null && jArray.size() > 0) {
                        ArrayList<Item> list = new ArrayList<Item>();
                        for (int i = 0; i < jArray.size(); i++) {
                            JsonObject json = jArray.get(i).getAsJsonObject();
                            Item item = new Item();
                            item.id = optInt(json, "id");
                            item.label = optString(json, "name");
                            item.icon = optString(json, "img_path");
                            item.subject_id = optInt(json, "teaching_subject_id");
                            list.add(item);
                        }
                        // An empty or missing teaching array leaves user.teaching unset rather
                        // than an empty list.
                        user.teaching = list;
                    }

                    return Observable.just(user);
                } else {
                    return Observable.empty();
                }
            }
        });
    }
    /**
     * 获取验证码
     */
    public static Observable<String> requestVerifyCode(int type, final int grade, final String phoneNum, final String userNum){
        Observable<ResultModel> resultModel = null;
        // Type 2 sends userNum in the second slot and leaves the first and phone slots empty; type
        // 1 sends userNum in the first slot together with the phone number. Both send the type as
        // text in the final argument.
        if (type == 2){
            resultModel = mainService.requestVerifyCode("", userNum, type, grade, "", type + "");
        }else if (type == 1){
            resultModel = mainService.requestVerifyCode(userNum, "", type, grade, phoneNum, type + "");
        }
        if (resultModel != null){
            return resultModel.flatMap(new Func1<ResultModel, Observable<String>>() {
                @Override
                public Observable<String> call(ResultModel resultModel) {
                    // items must be an object; the vercode text is emitted, or "" when the field
                    // is missing.
                    JsonObject item = resultModel.getItems().getAsJsonObject();
                    return Observable.just(optString(item, "vercode"));
                }
            });
        }
        // Reached only for types other than 1 and 2, which emit "" without contacting the server.
        return Observable.just("");
    }
    /**
     * userId:获取升级信息
     */
    public static Observable<VersionModel> getVersionInfo(String type){
        return mainService.getUpdateInfo(type).flatMap(new Func1<ResultModel, Observable<VersionModel>>() {
            @Override
            public Observable<VersionModel> call(ResultModel resultModel) {
                // items must be an object; missing fields fall back to 0 and "", so an empty reply
                // yields forced 0 and version 0.
                JsonObject object = resultModel.getItems().getAsJsonObject();
                VersionModel versionModel = new VersionModel();
                versionModel.forced = optInt(object,"forced");
                // version is read as an int, so a dotted value such as "1.2.3" fails to parse and
                // becomes 0.
                versionModel.version = optInt(object,"version");
                versionModel.info = optString(object,"info");
                versionModel.name = optString(object,"name");
                versionModel.url = optString(object,"url");
                return Observable.just(versionModel);
            }
        });
    }
    /**
    * userId:获取VIP年级列表
    */
    public static Observable<List<Grade>> getGradeList(){
        return mainService.getVipGrades().flatMap(new Func1<ResultModel, Observable<List<Grade>>>() {
            @Override
            public Observable<List<Grade>> call(ResultModel resultModel) {
                // Grade objects are created but held through the Item type in an untyped list;
                // only id and label are filled.
                List items = new ArrayList<>();
                JsonArray gradeList = (JsonArray)resultModel.getItems();
                if (gradeList != null && gradeList.size() > 0){
                    for ( int i = 0; i < gradeList.size(); i++ ){
                        JsonObject json = gradeList.get(i).getAsJsonObject();
                        Item item = new Grade();
                        // The VIP grade endpoint names the id grade_id, unlike getGrades which
                        // reads id.
                        item.id = optInt(json, "grade_id");
                        item.label = optString(json, "name");
                        items.add(item);
                    }
                }
                return Observable.just(items);
            }
        });
    }
    /**
    * userId:获取VIP产品信息列表
    */
    public static Observable<List<VipProduct>> getVipProducts(long userId){
        return mainService.getVipInfo(userId, "" + userId).flatMap(new Func1<ResultModel, Observable<List<VipProduct>>>() {
            @Override
            public Observable<List<VipProduct>> call(ResultModel resultModel) {
                // getAsJsonArray throws IllegalStateException if items is not an array, and a null
                // items value throws NullPointerException; both end the stream in onError.
                JsonArray vips = ((JsonElement) resultModel.getItems()).getAsJsonArray();
                List<VipProduct> products = new ArrayList<VipProduct>();
                if (vips != null) {
                    for (int i = 0; i < vips.size(); i++) {
                        JsonObject vip = (JsonObject) vips.get(i).getAsJsonObject();
                        VipProduct p = new VipProduct();
                        p.end_time = optLong(vip,"end_time");
                        p.month_num = optInt(vip,"month_num");
                        p.price = optDouble(vip,"price");
                        // Rounds the price to at most two decimals by formatting and reparsing:
                        // 19.999 formats as "20" and becomes 20.0, while 9.5 stays 9.5.
                        DecimalFormat df = new DecimalFormat("#.##");
                        p.price = Double.parseDouble(df.format(p.price));
                        p.product_name = optString(vip, "product_name");
                        p.vip_id = optLong(vip, "vip_id");
                        p.status = optInt(vip,"status");
                        products.add(p);
                    }
                }
                return Observable.just(products);
            }
        });
    }

    public static Observable<Boolean> confirmOperation(long userId,long courseId){
        // Calls RemoteApi.buyCourse; the final argument joins the course id and user id as text,
        // so course 12 and user 34 give "1234".
        return mainService.buyCourse(userId, courseId, "" + courseId + userId).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel vercode) {
                // Any reply maps to true without inspecting its content; a failure of the
                // underlying request arrives only through onError.
                return Observable.just(true);
            }
        });
    }

    public static Observable<Boolean> submitStudyState(long userId){
        // Sends only the user id to RemoteApi.likeComment and emits true for any reply.
        return mainService.likeComment(userId, "" + userId).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel resultModel) {
                return Observable.just(true);
            }
        });
    }
    /**
    * userId:用户账号登录
    */
    public static Observable<User> loginByAccount(String account,String pwd,int LOCAL_TYPE){
        // The device id is read from the push SDK at call time and travels with the login request.
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        // The password is sent as given, while loginWithCredentials hashes it first; the account
        // also doubles as the final argument.
        return mainService.login(account, pwd, deviceId, LOCAL_TYPE, account).flatMap(new Func1<ResultModel, Observable<User>>() {
            @Override
            public Observable<User> call(ResultModel items) {
                User user = new User();
                // A null items value leaves result null, and the first optLong then throws
                // NullPointerException through item.get, ending the stream in onError.
                JsonObject result = (JsonObject)items.getItems();
                user.user_id = optLong(result, "id");
                user.user_name = optString(result, "user_name");
                user.user_num = optLong(result, "user_num");
                user.head_img = optString(result, "head_img");
                user.phone_num = optString(result, "phone_num");
                user.email = optString(result, "email");
                user.full_name = optString(result, "full_name");
                user.nick_name = optString(result, "nick_name");
                user.grade_name = optString(result, "grade_name");
                user.sex = optInt(result, "sex");
                user.is_vip = optInt(result, "is_vip");
                user.vip_time = DateUtils.toDate(optLong(result,"vip_time"));

                JsonObject o = optJsonObject(result,"birthday");
                if (o != null){
                    user.birthday = DateUtils.toDate(optLong(o,"time"));
                }
                user.is_sign = optInt(result,"is_sign");
                user.sign_coin = optInt(result, "sign_coin");
                user.total_coin = optInt(result, "total_coin");
                //地区
                user.area_id = optInt(result,"area_id");
                user.area_name = optString(result, "area_name");
                user.city_id = optInt(result, "city_id");
                user.city_name = optString(result, "city_name");
                user.province_id = optInt(result, "province_id");
                user.province_name = optString(result, "province_name");
                //学校
                user.school_id = optInt(result, "school_id");
                user.school_name = optString(result, "school_name");
                user.class_name = optString(result, "class_name");
                user.grade_id = optInt(result,"grade_id");

                // new_msg is read by this and the other two login parsers.
                user.new_msg = optInt(result,"new_msg");
                user.classifyIdb = optInt(result,"classifyIdb");
                user.classifyIds = optInt(result,"classifyIds");
                user.limited_channel = optString(result,"limited_channel");
                return Observable.just(user);
            }
        });
    }

    public static Observable<User> loginByPhone(String phoneNumber,String pwd,String areaCode,String loginType){
        // Delegates with a localType of 0.
        return loginWithCredentials(phoneNumber, pwd,areaCode,loginType,0);
    }

    public static Observable<User> loginWithCredentials(String phoneNumber, String pwd,final String areaCode,String loginType,int localType){
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        // pwd is replaced by StringUtils2.hashPassword before sending, so callers pass the plain
        // password.
        pwd = StringUtils2.hashPassword(pwd);
        // The phone number is sent both as the login name and as the final argument.
        return mainService.loginNew(phoneNumber, pwd,areaCode,loginType,deviceId, localType, phoneNumber).flatMap(new Func1<ResultModel, Observable<User>>() {
            @Override
            public Observable<User> call(ResultModel items) {
                User user = new User();
                JsonObject result = (JsonObject)items.getItems();
                user.user_id = optLong(result, "id");
                user.user_name = optString(result, "user_name");
                user.user_num = optLong(result, "user_num");
                user.head_img = optString(result, "head_img");
                // Only this parser reads head_img_relative; uploadHeadImage later updates the same
                // field on the session user.
                user.head_img_relative = optString(result, "head_img_relative");
                user.phone_num = optString(result, "phone_num");
                user.email = optString(result, "email");
                user.full_name = optString(result, "full_name");
                user.nick_name = optString(result, "nick_name");
                user.grade_name = optString(result, "grade_name");
                user.sex = optInt(result, "sex");
                user.class_id = optString(result,"class_id");
                user.is_vip = optInt(result, "is_vip");
                user.wechatBindStatus = optString(result,"wechatBindStatus");

                user.vip_time = DateUtils.toDate(optLong(result,"vip_time"));
                JsonObject o = optJsonObject(result,"birthday");
                if (o != null){
                    user.birthday = DateUtils.toDate(optLong(o,"time"));
                }

                user.is_sign = optInt(result,"is_sign");
                user.sign_coin = optInt(result, "sign_coin");
                user.total_coin = optInt(result, "total_coin");
                //地区
                user.area_id = optInt(result,"area_id");
                user.area_name = optString(result, "area_name");
                user.city_id = optInt(result, "city_id");
                user.city_name = optString(result, "city_name");
                user.province_id = optInt(result, "province_id");
                user.province_name = optString(result, "province_name");
                //学校
                user.school_id = optInt(result, "school_id");
                user.school_name = optString(result, "school_name");
                user.class_name = optString(result, "class_name");
                user.grade_id = optInt(result,"grade_id");
                user.new_msg = optInt(result,"new_msg");
                user.classifyIdb = optInt(result,"classifyIdb");
                user.classifyIds = optInt(result,"classifyIds");
                user.limited_channel = optString(result,"limited_channel");
                return Observable.just(user);
            }
        });
    }

    public static Observable<User> loginByOpenId(final int type, final String openId){
        // Delegates with a localType of 0.
        return loginByOpenIdType(type,openId,0);
    }

    public static Observable<User> loginByOpenIdType(final int type, final String openId,int localType){
        // The final argument joins the type and open id as text, so type 2 with open id "abc"
        // gives "2abc".
        String opType = type + openId;
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        return mainService.loginThird(type, openId, deviceId, localType, opType).flatMap(new Func1<ResultModel, Observable<User>>() {
            @Override
            public Observable<User> call(ResultModel items) {
                User user = new User();
                JsonObject result = (JsonObject)items.getItems();
                user.user_id = optLong(result, "id");
                user.user_name = optString(result, "user_name");
                user.user_num = optLong(result, "user_num");
                user.head_img = optString(result, "head_img");
                user.phone_num = optString(result, "phone_num");
                user.email = optString(result, "email");
                user.full_name = optString(result, "full_name");
                user.nick_name = optString(result, "nick_name");
                user.grade_name = optString(result, "grade_name");
                user.sex = optInt(result, "sex");
                user.class_id = optString(result,"class_id");
                user.wechatBindStatus = optString(result,"wechatBindStatus");
                user.is_vip = optInt(result, "is_vip");
                user.vip_time = DateUtils.toDate(optLong(result,"vip_time"));
                JsonObject o = optJsonObject(result,"birthday");
                if (o != null){
                    user.birthday = DateUtils.toDate(optLong(o,"time"));
                }

                user.is_sign = optInt(result,"is_sign");
                user.sign_coin = optInt(result, "sign_coin");
                user.total_coin = optInt(result, "total_coin");
                //地区
                user.area_id = optInt(result,"area_id");
                user.area_name = optString(result, "area_name");
                user.city_id = optInt(result, "city_id");
                user.city_name = optString(result, "city_name");
                user.province_id = optInt(result, "province_id");
                user.province_name = optString(result, "province_name");
                //学校
                user.school_id = optInt(result, "school_id");
                user.school_name = optString(result, "school_name");
                user.class_name = optString(result, "class_name");
                user.grade_id = optInt(result,"grade_id");
                user.new_msg = optInt(result,"new_msg");
                user.classifyIdb = optInt(result,"classifyIdb");
                user.classifyIds = optInt(result,"classifyIds");
                user.limited_channel = optString(result,"limited_channel");
                return Observable.just(user);
            }
        });
    }

    /**
    * userId:注销设备
    */
    public static Observable<Boolean> logoutDevice(final long uid){
        // Sends the current push device id with the uid; the reply body is ignored and true is
        // emitted.
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        return mainService.logout(uid, deviceId, "" + uid).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel o) {
                return Observable.just(true);
            }
        });
    }

    public static Observable<java.lang.Long> register(final int type,final String userName, final String userNum, final String pwd, final String email, final int loginType, final int grade_id, final int subject_id, final int vercode){
        Observable<ResultModel> resultModel = null;
        // Type 2 leaves the first name slot and the password empty and puts userName in the second
        // slot; type 1 puts userName first and sends pwd. Both send the type as text and join type
        // and userNum for the final argument, so type 1 with "u9" gives "1u9".
        if (type == 2){
            resultModel = mainService.registerDetailed("", userName, "" + type, email, "", userNum, loginType, grade_id, subject_id, vercode, type + userNum);
        }else if (type == 1){
            resultModel = mainService.registerDetailed(userName, "", "" + type, email, pwd, userNum, loginType, grade_id, subject_id, vercode, type + userNum);
        }
        if (resultModel != null){
            return resultModel.flatMap(new Func1<ResultModel, Observable<Long>>() {
                @Override
                public Observable<Long> call(ResultModel resultModel) {
                    // The new user id is read from uid in the items object; a missing uid gives 0.
                    JsonObject result = resultModel.getItems().getAsJsonObject();
                    long uid = optLong(result, "uid");
                    return Observable.just(uid);
                }
            });
        }
        // Types other than 1 and 2 emit 0 without making a request, the same value a reply without
        // uid produces.
        return Observable.just(0L);
    }

    public static Observable<java.lang.Boolean> submitPayCallback(int id,String transaction_id,String receipt,String product_id,String usnum,int grade_id,int sex,int osType,int i,String version,String nickName){
        // Forwards all eleven arguments to RemoteApi.addAccount in the same order and emits true
        // for any reply.
        return mainService.addAccount(id, transaction_id, receipt, product_id, usnum, grade_id, sex, osType, i, version, nickName).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel agreement) {
                return Observable.just(true);
            }
        });
    }

    public static Observable<java.lang.Boolean> submitLearnRecord(final long uid, final long course_id, final String answers, final long lecture_id, final long section_id) {
        // Sends to RemoteApi.reply; the final argument joins uid, course id and lecture id as
        // text, so 1, 22 and 3 give "1223".
        return mainService.reply(uid, course_id, answers, lecture_id, section_id, "" + uid + course_id + lecture_id).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel agreement) {
                return Observable.just(true);
            }
        });
    }

    public static Observable<Boolean> postComment(final long uid, final long course_id, final String content){
        // The final argument joins uid and course id as text; any reply maps to true.
        return mainService.postComment(uid, course_id, content, "" + uid + course_id).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel o) {
                return Observable.just(true);
            }
        });
    }

    public static Observable<java.lang.String> getUserToken(String phoneNumber,String verifyCode){
        return mainService.requestResetCode(phoneNumber, verifyCode, phoneNumber).flatMap(new Func1<ResultModel, Observable<String>>() {
            @Override
            public Observable<String> call(ResultModel items) {
                // items must be a JSON primitive or a one-element array; otherwise getAsString
                // throws and the error reaches onError.
                return Observable.just(items.getItems().getAsString());
            }
        });
    }

    public static Observable<java.lang.Long> getUidByAccount(final String userName, final String userNum, final String pwd, final int verifyCode, final String email){
        // The final argument joins the numeric verify code and userNum as text, so 1234 and "u1"
        // give "1234u1".
        return mainService.registerAccount(userName, userNum, pwd, verifyCode, email, verifyCode + userNum).flatMap(new Func1<ResultModel, Observable<Long>>() {
            @Override
            public Observable<Long> call(ResultModel resultModel) {
                // The uid comes from the items object, 0 when missing.
                JsonObject result = resultModel.getItems().getAsJsonObject();
                long uid = optLong(result, "uid");
                return Observable.just(uid);
            }
        });
    }

    public static Observable<Boolean> resetPassword(final String op, final String userName, final String verifyCode, final String userId){
        // userId goes out twice, as the second argument and as the final one; op is first and
        // userName is fourth.
        return mainService.resetPassword(op,userId,verifyCode,userName,userId).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel resultModel) {
                return Observable.just(true);
            }
        });
    }

    public static Observable<Boolean> bindPhone(final String phoneNumber, final String verifyCode, final String password, final int userId, final String opacode){
        // All five arguments are passed through unchanged, with opacode in the final slot; any
        // reply maps to true.
        return mainService.bindPhone(phoneNumber, verifyCode, password, userId, opacode).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel resultModel) {
                return Observable.just(true);
            }
        });
    }

    public static Observable<Boolean> changePassword(final long userId, final String newPassword, final String oldPassword){
        // Both passwords are sent as given, without the hashing that loginWithCredentials applies.
        return mainService.changePassword(userId, newPassword, oldPassword, "" + userId).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel resultModel) {
                return Observable.just(true);
            }
        });
    }

    public static Observable<Boolean> updateUserSetting(final long userId,final String pwd){
        // Calls RemoteApi.redeemCoins with the user id and pwd; the reply is reduced to true.
        return mainService.redeemCoins(userId, pwd, "" + userId).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel resultModel) {
                return Observable.just(true);
            }
        });
    }

    public static Observable<Boolean> submitAnswer(final long userId,final String password){
        // Calls RemoteApi.changeUsername; the final argument joins the user id and password as
        // text, so 7 and "pw" give "7pw".
        return mainService.changeUsername(userId, password, userId + password).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel resultModel) {
                return Observable.just(true);
            }
        });
    }

    public static Observable<String[]> getUserRights(long userId, final long course_id, final long lecture_id, final long section_id, int timers, String answers, HashMap<String,Integer> map){
        // type joins the user id and lecture id as text, so 5 and 12 give "512".
        String type = userId + "" + lecture_id;
        String mapw = "";
        // Serialises the map as key:value pairs joined by commas, so a map of a=1 and b=2 becomes
        // "a:1,b:2" or "b:2,a:1", since pair order follows HashMap iteration. An empty map sends
        // "".
        for (Map.Entry<String, Integer> ent : map.entrySet()) {
            // The empty-string test keeps a leading comma off the first pair; every later pair is
            // appended after a comma.
            mapw = mapw.equals("") ? ent.getKey() + ":" + ent.getValue() : mapw + "," + ent.getKey() + ":" + ent.getValue();
        }
        return mainService.saveAnswers(userId, course_id, lecture_id, section_id, timers, answers, mapw, type).flatMap(new Func1<ResultModel, Observable<String[]>>() {
            @Override
            public Observable<String[]> call(ResultModel items) {
                JsonObject result = (JsonObject)items.getItems();
                if (result != null){
                    // Emits right, rightmap and coin_tag in that order as a three-element array,
                    // each "" when missing; a null result completes without emitting.
                    String[] datas = {optString(result, "right"),optString(result, "rightmap"),optString(result, "coin_tag")};
                    return Observable.just(datas);
                }
                return Observable.empty();
            }
        });
    }
    /**
     * userId:创建支付订单
     */
    public static Observable<PaymentBase> createPayOrder(final long userId,final long vipId,final int couponId,final double coins,final int pay_type){
        // Creates the order through RemoteApi.buyVip; the user id as text is the final argument.
        return mainService.buyVip(userId, vipId, couponId, coins, pay_type, userId + "").flatMap(new Func1<ResultModel, Observable<PaymentBase>>() {
            @Override
            public Observable<PaymentBase> call(ResultModel items) {
                JsonObject result = items.getItems().getAsJsonObject();
                if (result != null) {
                    // One PaymentBase holds both parameter sets from the reply: the zfb object
                    // fills an OrderInfo and the wx object fills WxPayParams.
                    PaymentBase baseModel = new PaymentBase();

                    JsonObject zfb = (JsonObject) optJsonObject(result, "zfb");
                    OrderInfo orderInfo = new OrderInfo();
                    // optString calls get on zfb directly, so the zfb object must be present; a
                    // missing one gives null from optJsonObject and the next read throws
                    // NullPointerException into onError. The wx block below has the same
                    // requirement.
                    orderInfo.notifyUrl = optString(zfb, "notify_url");
                    orderInfo.totalFee = optString(zfb, "total_fee");
                    orderInfo.subject = optString(zfb, "subject");
                    orderInfo.body = optString(zfb, "body");
                    orderInfo.outTradeNo = optString(zfb, "out_trade_no");
                    baseModel.orderInfo = orderInfo;

                    // amount comes from the top-level price, not from either payment block.
                    baseModel.amount = optDouble(result, "price");

                    JsonObject wx = (JsonObject) optJsonObject(result, "wx");
                    WxPayParams payParams = new WxPayParams();
                    payParams.body = optString(wx, "body");
                    payParams.detail = optString(wx, "detail");
                    payParams.nonceStr = optString(wx, "nonce_str");
                    payParams.notifyUrl = optString(wx, "notify_url");
                    payParams.outTradeNo = optString(wx, "out_trade_no");
                    payParams.timestamp = optString(wx, "timestamp");

                    // The wx total_fee arrives as decimal text and is scaled by 100 into a whole
                    // number: "0.01" gives "1" and "12.5" gives "1250". A missing total_fee gives
                    // "", which Double.valueOf rejects with NumberFormatException, ending the
                    // stream in onError.
                    double money = Double.valueOf(optString(wx, "total_fee")) * 100;
                    payParams.totalFee = String.valueOf((int) money);
                    baseModel.wxPayParams = payParams;

                    // The top-level wx_url, zfb_url and orderId fields are stored in subject,
                    // tradeNo and body of the PaymentBase.
                    baseModel.subject = optString(result,"wx_url");
                    baseModel.tradeNo = optString(result,"zfb_url");
                    baseModel.body = optString(result,"orderId");
                    return Observable.just(baseModel);
                }else{
                    return Observable.just(null);
                }
            }
        });
    }

    /**
     * 分页加载课程
     * Use altService
     */
    public static Observable<Map<String,Object>> getCourseListPage(int gradeId, int subjectId, int versionId, int pn, String group){
        Map<String,String> options = new HashMap<>();
        // Filters are sent only for positive ids, a nonzero page and a non-empty group, so 0 or an
        // empty group means no filter; the page size is fixed at 10.
        if (gradeId > 0){
            options.put("grade_id", "" + gradeId);
        }
        if (subjectId > 0){
            options.put("subject_id","" + subjectId);
        }
        if (versionId > 0){
            options.put("version_id","" + versionId);
        }
        if (pn != 0){
            options.put("pn","" + pn);
        }
        options.put("rn","10");
        if (!TextUtils.isEmpty(group)){
            options.put("group", group);
        }
        // uid is added only when a user is signed in, so the same request also works for guests.
        if (SessionManager.getInstance().hasUser()){
            options.put("uid","" + SessionManager.getInstance().getUser().user_id);
        }
        return altService.getCourses(options).flatMap(new Func1<ResultModel, Observable<Map<String, Object>>>() {
            @Override
            public Observable<Map<String,Object>> call(ResultModel resultModel) {
                // Paging values come from the response, not the request: TOTAL_COUNT, pn and
                // ROW_COUNT are copied into the totalCount, pn and pageCount keys. The pn here
                // shadows the method parameter inside the callback.
                JsonObject result = (JsonObject)resultModel.getItems();
                int total = optInt(result,"TOTAL_COUNT");
                int pn = optInt(result,"pn");
                int rn = optInt(result,"ROW_COUNT");
                Map<String,Object> infos = new HashMap<>();
                infos.put("totalCount", total);
                infos.put("pageCount", rn);
                infos.put("pn", pn);
                // With a total of 0 the courses key maps to null; with a positive total but no
                // courses array the key is absent. Either way infos.get("courses") returns null,
                // so callers must check it.
                if (total > 0){
                    // JsonObject.getAsJsonArray casts the raw member, so a missing key gives null,
                    // caught by the check below, while a non-array value throws
                    // ClassCastException.
                    JsonArray arr = result.getAsJsonArray("courses");
                    if (arr != null && arr.size() > 0){
                        List<ItemData> all = new ArrayList<>();
                        for ( int i = 0; i < arr.size(); i++ ){
                            JsonObject item = arr.get(i).getAsJsonObject();
                            Course course = new Course();
                            course.id = optLong(item,"id");
                            course.price = optDouble(item,"price");
                            course.name = optString(item,"name");
                            course.user_name = optString(item,"user_name");
                            course.img_path = optString(item,"simg_path");
                            course.cost = optDouble(item,"cost");
                            course.termflag = optInt(item,"termflag");
                            course.fixeddays = optInt(item,"fixeddays");
                            course.line_num = optInt(item,"line_num");
                            course.isbuy = optInt(item,"is_buy");
                            JsonObject date = null;
                            date = optJsonObject(item, "startdate");
                            if (date != null){
                                course.startDate = DateUtils.toDate(optLong(date,"time"));
                            }
                            date = optJsonObject(item, "enddate");
                            if (date != null){
                                course.endDate = DateUtils.toDate(optLong(date,"time"));
                            }
                            // Rows are tagged 25; limit_num is not read here, unlike getMyCourses.
                            all.add(new ItemData(25, course));
                        }
                        infos.put("courses", all);
                    }
                }else{
                    infos.put("courses",null);
                }
                return Observable.just(infos);
            }
        });
    }

    public static Observable<Boolean> submitQuestion(final long userId,final String content,final String img_path){
        // RemoteApi declares no question endpoint; the question goes out as feedback with its image.
        Map<String,String> parts = new HashMap<>();
        // Unlike submitFeedback, no version, userAgent, type or phone fields are added, and the
        // image is sent only when img_path is non-empty.
        parts.put("uid", "" + userId);
        parts.put("content", content);
        if (!TextUtils.isEmpty(img_path)){
            parts.put("imgs", img_path);
        }
        return mainService.submitFeedback(parts, "" + userId).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel resultModel) {
                return Observable.just(true);
            }
        });
    }
    /**
     * userId:获取收验证码
     */
    public static Observable<String> getVerifyCodeByPhone(final String phoneNumber,final String phoneString,final int loginType){
        // phoneNumber is sent both as the first argument and, as text, as the final one.
        Observable<ResultModel> resultModel = mainService.sendVercode(phoneNumber, loginType, phoneString, "" + phoneNumber);
        if (resultModel != null){
            return resultModel.flatMap(new Func1<ResultModel, Observable<String>>() {
                @Override
                public Observable<String> call(ResultModel resultModel) {
                    // items must be an object; the vercode text is emitted, or "" when missing.
                    JsonObject vercode = resultModel.getItems().getAsJsonObject();
                    return Observable.just(optString(vercode,"vercode"));
                }
            });
        }
        return Observable.just("");
    }

    public static Observable<Boolean> verifyCode(String code){
        // Passes the code to RemoteApi.orderResult and emits true for any reply.
        return mainService.orderResult(code).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel resultModel) {
                return Observable.just(true);
            }
        });
    }
    /**
     * userId:获取订单信息
     */
    public static Observable<String> getOrderInfo(String orderNumber){
        // Sends an empty string as the second argument. The orderInfo field of the items object is
        // emitted, as JSON text if the server sends it as an object.
        return mainService.signOrder(orderNumber, "").flatMap(new Func1<ResultModel, Observable<String>>() {
            @Override
            public Observable<String> call(ResultModel resultModel) {
                return Observable.just(optString(resultModel.getItems().getAsJsonObject(),"orderInfo"));
            }
        });
    }

    public static Observable<java.lang.Long> registerUser(final String userName, final String pwd, final int loginType, final String email){
        // The final argument joins loginType and pwd as text, so 1 and "abc" give "1abc"; the new
        // user id is read from uid.
        return mainService.register(userName, pwd, loginType, email, loginType + pwd).flatMap(new Func1<ResultModel, Observable<Long>>() {
            @Override
            public Observable<Long> call(ResultModel resultModel) {
                JsonObject result = resultModel.getItems().getAsJsonObject();
                long uid = optLong(result, "uid");
                return Observable.just(uid);
            }
        });
    }

    /**
     * items must be a numeric primitive; a null items value goes to the Observable.empty() branch.
     */
    public static Observable<Integer> signIn(final long userId){
        return mainService.signIn(userId, "" + userId).flatMap(new Func1<ResultModel, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(ResultModel resultModel) {
                if (resultModel.getItems() != null){
                    // getAsInt also accepts a numeric string such as "5", giving 5; other text
                    // throws NumberFormatException into onError.
                    return Observable.just(resultModel.getItems().getAsInt());
                }else {
                    return Observable.empty();
                }
            }
        });
    }

    public static Observable<Boolean> submitFeedback(final long userId,final String content,final String phoneNumber,final String imgUrl,String version){
        Map<String,String> options = new HashMap<>();
        // uid is sent only for a positive id, so feedback sent with userId 0 omits it.
        if (userId > 0){
            options.put("uid","" + userId);
        }
        options.put("content", content);
        options.put("version", version);
        // userAgent comes from CommonUtils.getDeviceModel and type is fixed at "3"; phone and imgs
        // are added only when non-empty.
        options.put("userAgent", CommonUtils.getDeviceModel());
        options.put("type","3");
        if (!TextUtils.isEmpty(phoneNumber)){
            options.put("phone", phoneNumber);
        }
        if (!TextUtils.isEmpty(imgUrl)){
            options.put("imgs", imgUrl);
        }
        // phoneNumber doubles as the final argument even when it is empty or null.
        return mainService.submitFeedback(options, phoneNumber).flatMap(new Func1<ResultModel, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(ResultModel resultModel) {
                return Observable.just(true);
            }
        });
    }

    public static Observable<Integer> updateUserInfo(Map<String,String> options){
        // A signed-in session is required here: getUser() is dereferenced without a hasUser check.
        String userId = "" + SessionManager.getInstance().getUser().user_id;
        // A caller-supplied user_id is kept; otherwise the session user's id is inserted. The
        // caller's map is modified in place, so the same map passed again already contains
        // user_id.
        if (!options.containsKey("user_id")){
            options.put("user_id", userId);
        }
        return mainService.renew(options, userId).flatMap(new Func1<ResultModel, Observable<Integer>>() {
            @Override
            public Observable<Integer> call(ResultModel resultModel) {
                // Emits the coin field of the reply, 0 when it is missing.
                JsonObject m = resultModel.getItems().getAsJsonObject();
                if (m != null){
                    return Observable.just(optInt(m,"coin"));
                }else {
                    return Observable.just(0);
                }
            }
        });
    }
    /**
     * Returns the value only when it is a JSON array; a missing key, JSON null, object or
     * primitive all give null.
     */
    private static JsonArray optJsonArray(JsonObject item, String property) {
        JsonElement element = item.get(property);
        if (element != null && !element.isJsonNull() && element instanceof JsonArray){
            return element.getAsJsonArray();
        }
        return null;
    }
    /**
     * 提交图片
     */
    public static Observable<String> uploadPicture(File image, long userId){
        // The whole file becomes the body of a multipart part named file, keeping the file's own
        // name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), image);;
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", image.getName(), requestBody);
        // concatMap here and flatMap in uploadHeadImage give the same result, since one reply
        // produces exactly one value; the final argument joins the user id with "pic".
        return mainService.uploadFeedbackImg(file, userId, "pic", userId + "pic").concatMap(new Func1<ResultModel, Observable<String>>() {
            @Override
            public Observable<String> call(ResultModel resultModel) {
                String img_path = "";
                // A non-object items value gives "". An object without img_path makes get return
                // null, and getAsString on it throws NullPointerException into onError.
                if (resultModel.getItems() instanceof JsonObject){
                    img_path = ((JsonObject)resultModel.getItems()).get("img_path").getAsString();
                }
                return Observable.just(img_path);
            }
        });
    }
    
    /**
     * Keeps only sections with is_question 1, placing each chapter's type-6 row just before its
     * first such section, followed by type-7 rows for the qualifying sections.
     */
    public static Observable<List<ItemData>> getQuestionChapters(final long course_id,int pn,int rn){
        Map<String,String> options = new HashMap<>();
        String type = "" + course_id;
        if (SessionManager.getInstance().hasUser()){
            options.put("uid", "" + SessionManager.getInstance().getUser().user_id);
        }
        options.put("course_id", "" + course_id);
        if (pn > 0){
            // The paging keys for this endpoint are pageNo and rowCount, unlike pn and rn in
            // getCourseListPage, and each is sent only when positive.
            options.put("pageNo","" + pn);
        }
        if (rn > 0){
            options.put("rowCount", "" + rn);
        }
        return mainService.getSectionItems(options, type).flatMap(new Func1<ResultModel, Observable<List<ItemData>>>() {
            @Override
            public Observable<List<ItemData>> call(ResultModel resultModel) {
                JsonArray array = (JsonArray)resultModel.getItems();
                if (array != null && array.size() > 0){
                    List<ItemData> items = new ArrayList<>();
                    for ( int i = 0; i < array.size(); i++ ){
                        JsonObject chapter = array.get(i).getAsJsonObject();
                        Chapter lecture = new Chapter();
                        lecture.lecture_style = optInt(chapter,"lecture_style");
                        lecture.lecture_id = optLong(chapter,"lecture_id");
                        lecture.name = optString(chapter,"name");
                        if (lecture.lecture_style == 1){
                            JsonArray sections = optJsonArray(chapter,"sections");
                            if (sections != null && sections.size() > 0){
                                // has ensures the chapter row is added once, right before the
                                // first qualifying section; a chapter whose sections all have
                                // is_question other than 1 adds no row at all.
                                boolean has = false;
                                for ( int j = 0; j < sections.size(); j++ ){
                                    JsonObject item = sections.get(j).getAsJsonObject();
                                    Section section = new Section();
                                    section.is_question = optInt(item, "is_question");
                                    if (section.is_question == 1){
                                        if (!has){
                                            items.add(new ItemData(6, lecture));
                                            has = true;
                                        }
                                        // The remaining section fields are filled only for
                                        // qualifying sections; skipped ones are discarded after
                                        // their is_question check.
                                        section.id = optLong(item,"id");
                                        section.cc_id = optString(item,"cc_id");
                                        section.name = optString(item,"name");
                                        section.is_answer = optInt(item,"is_answer");
                                        section.is_complete = optInt(item,"is_complete");
                                        section.is_play = optInt(item,"is_play");
                                        section.star_count = optInt(item,"star_count");
                                        section.icon_tag = optInt(item,"icon_tag");
                                        section.audition = optInt(item,"audition");

                                        section.chapter_id = lecture.lecture_id;
                                        section.chapter_name = lecture.name;
                                        section.course_id = course_id;
                                        items.add(new ItemData(7, section));
                                    }
                                }
                            }
                        }else{
                            lecture.startdate = optString(chapter,"startdate");
                        }
                    }
                    return Observable.just(items);
                }
                return Observable.just(null);
            }
        });
    }

    /**
     * 提交图片
     */
    public static Observable<String> uploadHeadImage(File image, long userId){
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), image);
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", image.getName(), requestBody);
        return mainService.uploadPic(file, userId, "head", userId + "head").flatMap(new Func1<ResultModel, Observable<String>>() {
            @Override
            public Observable<String> call(ResultModel resultModel) {
                String img_path = "";
                if (resultModel.getItems() instanceof JsonObject){
                    JsonObject result = (JsonObject)resultModel.getItems();
                    img_path = result.get("img_path").getAsString();
                    // Besides emitting img_path, the callback writes img_path_relative onto the
                    // session user, so a signed-in user is required, and the write runs on
                    // whatever thread delivers the reply.
                    User user = SessionManager.getInstance().getUser();
                    user.head_img_relative = result.get("img_path_relative").getAsString();
                }
                return Observable.just(img_path);
            }
        });
    }

    public static Observable<List<ItemData>> getChapterPage(final long course_id,int pn,int rn){
        Map<String,String> options = new HashMap<>();
        String type = "" + course_id;
        if (SessionManager.getInstance().hasUser()){
            options.put("uid", "" + SessionManager.getInstance().getUser().user_id);
        }
        options.put("course_id", "" + course_id);
        if (pn > 0){
            options.put("pageNo", "" + pn);
        }
        if (rn > 0){
            options.put("rowCount", "" + rn);
        }
        // Uses the paged section endpoint on altService; uid is sent only for a signed-in user and
        // the paging keys match getQuestionChapters.
        return altService.getSectionList(options, type).flatMap(new Func1<ResultModel, Observable<List<ItemData>>>() {
            @Override
            public Observable<List<ItemData>> call(ResultModel resultModel) {
                List<ItemData> items = new ArrayList<ItemData>();
                JsonArray chapters = (JsonArray)resultModel.getItems();
                if (chapters != null && chapters.size() > 0){
                    for ( int i = 0; i < chapters.size(); i++ ){
                        JsonObject item = chapters.get(i).getAsJsonObject();
                        Chapter lecture = new Chapter();
                        lecture.lecture_id = optLong(item, "lecture_id");
                        lecture.name = optString(item, "name");
                        lecture.lecture_style = optInt(item, "lecture_style");
                        // sort continues across pages: with pn 2 and rn 10, the third chapter on
                        // the page (i 2) gets (2-1)*10+2 = 12.
                        lecture.sort = (pn - 1) * rn + i;

                        items.add(new  ItemData(6,lecture));

                        if (lecture.lecture_style == 1){
                            JsonArray sections = optJsonArray(item, "sections");
                            if (sections != null && sections.size() > 0){
                                for ( int j = 0; j < sections.size(); j++ ){
                                    JsonObject object = sections.get(j).getAsJsonObject();
                                    Section section = new Section();
                                    section.id = optLong(object,"id");
                                    section.cc_id = optString(object,"cc_id");
                                    section.name = optString(object,"name");
                                    // Unlike getChapterList, each section here also carries its
                                    // answer, completion, play, star, question, icon and audition
                                    // values.
                                    section.is_answer = optInt(object,"is_answer");
                                    section.is_complete = optInt(object,"is_complete");
                                    section.is_play = optInt(object,"is_play");
                                    section.star_count = optInt(object,"star_count");
                                    section.is_question = optInt(object,"is_question");
                                    section.icon_tag = optInt(object,"icon_tag");
                                    section.audition = optInt(object, "audition");
                                    section.chapter_id = lecture.lecture_id;
                                    section.chapter_name = lecture.name;
                                    section.course_id = course_id;
                                    section.sort = j;
                                    section.chapter = lecture;
                                    items.add(new  ItemData(7,section));
                                }
                            }
                        }else {
                            String startdate = optString(item,"startdate");
                            lecture.startdate = startdate;
                        }
                    }

                }
                return Observable.just(items);
            }
        });
    }

    public static Observable<int[]> getExamScore(final long userId, final long lecture_id, final long section_id, final long course_id, final int score, final int coins, final String answers){
        // type joins the user id and lecture id as text, so 5 and 12 give "512".
        String type = userId + "" + lecture_id;
        // Sends score, coins and answers to RemoteApi.reportVideoCount and emits c_result then
        // s_result as a two-element int array, 0 for missing fields.
        return mainService.reportVideoCount(userId, lecture_id, section_id, course_id, score, coins, answers, type).flatMap(new Func1<ResultModel, Observable<int[]>>() {
            @Override
            public Observable<int[]> call(ResultModel items) {
                JsonObject result = (JsonObject)items.getItems();
                if (result != null){

                    int[] data = {optInt(result,"c_result"),optInt(result,"s_result")};
                    return Observable.just(data);
                }else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * userId:获取课程详情对应的评论
     */
    public static Observable<List<ItemData>> getCourseComments(final long course_id,int pn,long comment_id){
        // Flattens comments into rows: a type-13 row for each comment, up to three type-19 rows
        // for its replies, and a type-20 row carrying the comment when it has more than three
        // replies. Every reply is still kept on comment.replyList.
        String type = "" + course_id;
        Map<String,String> options = new HashMap<>();
        options.put("course_id", "" + course_id);
        if (pn > 0){
            options.put("pn", "" + pn);
        }
        // comment_id is sent only when positive; pn likewise only when positive.
        if (comment_id > 0){
            options.put("comment_id", "" + comment_id);
        }
        return mainService.getComments(options, type).flatMap(new Func1<ResultModel, Observable<List<ItemData>>>() {
            @Override
            public Observable<List<ItemData>> call(ResultModel resultModel) {
                JsonArray array = (JsonArray)resultModel.getItems();
                List<ItemData> items = new ArrayList<>();
                if ( array != null && array.size() > 0 ){
                    for ( int i = 0; i < array.size(); i++ ){
                        JsonObject object = array.get(i).getAsJsonObject();
                        Comment comment = new Comment();
                        //获取评论内容
                        comment.id = optLong(object, "comment_id");
                        comment.head_image = optString(object,"head_img");
                        comment.name = optString(object,"name");
                        comment.content = optString(object,"content");
                        // The comment's time comes from the time0 object, while each reply reads a
                        // time object; both hold a time member in milliseconds passed to
                        // DateUtils.toDate.
                        JsonObject o = optJsonObject(object,"time0");
                        if (o != null){
                            comment.time = DateUtils.toDate(optLong(o,"time"));
                        }
                        items.add(new ItemData(13, comment));

                        JsonArray array1 = optJsonArray(object,"reply_list");
                        if (array1 != null && array1.size() > 0){
                            List<Reply> replies = new ArrayList<>();
                            for ( int j = 0; j < array1.size(); j++ ){
                                JsonObject objectReply = array1.get(j).getAsJsonObject();
                                Reply reply = new Reply();
                                reply.id = optLong(objectReply, "id");
                                reply.userName = optString(objectReply,"user_name");
                                reply.replyId = optLong(objectReply,"reply_id");
                                reply.replyUserName = optString(objectReply,"reply_name");
                                reply.content = optString(objectReply,"reply_content");
                                // Each reply records the id of the comment it belongs to.
                                reply.commentId = comment.id;

                                o = optJsonObject(objectReply,"time");
                                if (o != null){
                                    reply.time = DateUtils.toDate(optLong(o,"time"));
                                }
                                replies.add(reply);
                                // Only the first three replies get rows. isFirst marks index 0,
                                // and isLast marks the final reply only when the whole list fits
                                // in three. With five replies, rows appear for indexes 0 to 2,
                                // none has isLast, and the type-20 row follows them.
                                if (j < 3){
                                    if (j == 0){
                                        reply.isFirst = true;
                                    }
                                    if (j == array1.size() - 1){
                                        if (array1.size() <= 3){
                                            reply.isLast = true;
                                        }
                                    }
                                    items.add(new ItemData(19, reply));
                                }
                            }
                            comment.replyList = replies;
                            if (array1.size() > 3){
                                items.add(new ItemData(20, comment));
                            }
                        }
                    }
                }
                return Observable.just(items);
            }
        });
    }

    /**
    * userId:获取课程详情对应的全部介绍
     */
    public static Observable<Course> getCourseDetail(final long userId,final long course_id){
        String type = "" + course_id;
        Map<String,String> options = new HashMap<>();
        // uid is sent only for a positive id, so a guest request omits it.
        if (userId > 0){
            options.put("uid","" + userId);
        }
        options.put("course_id","" + course_id);
        return altService.getCourseDetail(options, type).flatMap(new Func1<ResultModel, Observable<Course>>() {
            @Override
            public Observable<Course> call(ResultModel resultModel) {
                // result is used without a null check; a null items value makes the first optLong
                // throw NullPointerException into onError.
                JsonObject result = (JsonObject)resultModel.getItems();
                Course course = new Course();
                //获取基本信息
                course.id = optLong(result,"id");
                course.price = optDouble(result,"price");
                course.name = optString(result,"name");
                course.user_name = optString(result,"user_name");
                // The detail view reads the full img_path, while the list mappers read simg_path.
                course.img_path = optString(result,"img_path");
                course.cost = optDouble(result,"cost");
                course.termflag = optInt(result,"termflag");
                course.fixeddays = optInt(result,"fixeddays");
                // The response uses camelCase names for these values: playStatus, playMsg, url,
                // shareImg and commentCount.
                course.play_status = optInt(result,"playStatus");
                course.play_msg = optString(result,"playMsg");
                course.line_num = optInt(result,"line_num");
                course.isbuy = optInt(result,"isbuy");
                course.card_discount = optInt(result,"card_discount");
                course.off_shelf = optInt(result,"off_shelf");
                course.is_full = optInt(result,"is_full");
                course.vip_free = optInt(result,"vip_free");
                course.share_url = optString(result,"url");
                course.share_img_url = optString(result,"shareImg");
                course.commentsCount = optInt(result,"commentCount");
                course.user_course_over = optInt(result,"user_course_over");

                // Tags are kept only when the array is non-empty; otherwise course.tags stays
                // unset.
                JsonArray tags = optJsonArray(result,"tags");
                if (tags != null && tags.size() > 0){
                    List<CourseTag> items = new ArrayList<>(tags.size());
                    for ( int i = 0; i < tags.size(); i++ ){
                        CourseTag tag = new CourseTag();
                        JsonObject object = tags.get(i).getAsJsonObject();
                        tag.color = optString(object, "color");
                        tag.name = optString(object, "name");
                        tag.code = optString(object, "code");
                        items.add(tag);
                    }
                    course.tags = items;
                }

                //获取日期信息
                JsonObject date = optJsonObject(result,"startdate");
                if (date != null){
                    course.startDate = DateUtils.toDate(optLong(date,"time"));
                }
                date = optJsonObject(result,"enddate");
                if (date != null){
                    course.endDate = DateUtils.toDate(optLong(date,"time"));
                }
                return Observable.just(course);
            }
        });
    }
    /**
     * userId:获取课程详情对应的简单介绍
     */
    public static Observable<List<ItemData>> getCourseIntroduction(final long course_id){
        // The teachers array only decides whether anything is passed on: missing or empty teachers
        // goes to the Observable.empty() branch even when introduction has text. Teacher entries are not read.
        // With teachers present but no introduction, an empty list is passed on.
        String type = "" + course_id;
        return mainService.getCourseIntro(course_id, type).flatMap(new Func1<ResultModel, Observable<List<ItemData>>>() {
            @Override
            public Observable<List<ItemData>> call(ResultModel resultModel) {
                JsonObject result = (JsonObject)resultModel.getItems();
                JsonArray teachers = optJsonArray(result,"teachers");
                if (teachers != null && teachers.size() > 0){
                    List<ItemData> items = new ArrayList<>();
                    String introduction = optString(result,"introduction");
                    // When the introduction is non-empty two rows are added: a type-6 header
                    // carrying a fixed title string, then a type-5 row with the text.
                    if (!StringUtils2.isEmpty(introduction)){
                        items.add(new ItemData(6, "课程介绍"));
                        items.add(new ItemData(5, introduction));
                    }
                    return Observable.just(items);
                }else {
                    return Observable.empty();
                }
            }
        });
    }

    /**
     * Same fallback rules as optInt: missing, JSON null and unparsable text give 0, while a
     * numeric string such as "9.9" parses to 9.9.
     */
    private static double optDouble(JsonObject item, String property) {
        JsonElement element = item.get(property);
        if (element != null && !element.isJsonNull()){
            try{
                return element.getAsDouble();
            } catch (NumberFormatException e){
                return 0;
            }
        }
        return 0;
    }

    /**
     * Float counterpart of optDouble with the same fallbacks.
     */
    private static float optFloat(JsonObject item, String property) {
        JsonElement element = item.get(property);
        if (element != null && !element.isJsonNull()){
            try{
                return element.getAsFloat();
            } catch (NumberFormatException e){
                return 0;
            }
        }
        return 0;
    }

    /*获取年级和科目关系*/
    public static Observable<List<Grade>> getGradeSubjects(){
        // Same shape as getGrades but without the per-subject version lists, so grade.subvers is
        // not filled here.
        return mainService.getGradeInfoNew().flatMap(new Func1<ResultModel, Observable<List<Grade>>>() {
            @Override
            public Observable<List<Grade>> call(ResultModel resultModel) {
                List<Grade> grades = new ArrayList<Grade>();
                JsonArray gradeInfo = (JsonArray)resultModel.getItems();
                if (gradeInfo != null && gradeInfo.size() > 0){
                    for ( int i = 0; i < gradeInfo.size(); i++ ){
                        JsonObject info = gradeInfo.get(i).getAsJsonObject();
                        Grade grade = new Grade();
                        grade.id = optInt(info,"id");
                        grade.label = optString(info,"name");

                        JsonArray subjects = optJsonArray(info,"subjects");
                        // An empty subjects array still yields an empty list, while an empty
                        // versions array leaves versions unset.
                        if (subjects != null) {
                            ArrayList<Item> subjectItems = new ArrayList<Item>();
                            for (int j = 0; j < subjects.size(); j++) {
                                JsonObject subject = subjects.get(j).getAsJsonObject();
                                Item s = new Item();
                                s.id = optInt(subject,"id");
                                s.label = optString(subject,"name");
                                subjectItems.add(s);
                            }
                            grade.subjects = subjectItems;
                        }
                        JsonArray versions = optJsonArray(info,"versions");
                        if (versions != null && versions.size() > 0){
                            ArrayList<Item> versionItems = new ArrayList<Item>();
                            for ( int j = 0; j < versions.size(); j++ ){
                                JsonObject version = versions.get(j).getAsJsonObject();
                                Item s = new Item();
                                s.id = optInt(version,"id");
                                s.label = optString(version,"name");
                                versionItems.add(s);
                            }
                            grade.versions = versionItems;
                        }
                        grades.add(grade);
                    }
                }
                return Observable.just(grades);
            }
        });
    }
    
    /**
     * Turns home-page templates into rows. A group with TYPE 2 becomes one type-9 row holding all
     * its entries as banners; other groups become a type-16 title row followed by one row per
     * entry, type 24 when TYPE is 1 and type 23 when TYPE is 3.
     */
    public static Observable<List<ItemData>> getHomeCourseGroups(){
        return mainService.getTemplets().flatMap(new Func1<ResultModel, Observable<List<ItemData>>>() {
            @Override
            public Observable<List<ItemData>> call(ResultModel resultModel) {
                JsonArray array = (JsonArray)resultModel.getItems();
                if (array != null && array.size() > 0){
                    List<ItemData> courseGroups = new ArrayList<>();
                    for ( int i = 0; i < array.size(); i++ ){
                        JsonObject group = array.get(i).getAsJsonObject();
                        String title = optString(group,"NAME");
                        int type = optInt(group,"TYPE");
                        JsonArray courseList = optJsonArray(group, "courseList");
                        // Groups with a missing or empty courseList are skipped whole, title
                        // included.
                        if (courseList != null && courseList.size() > 0) {
                            if (type == 2){
                                List<Banner> banners = new ArrayList<>();
                                for ( int j = 0; j < courseList.size(); j++ ){
                                    JsonObject course = courseList.get(j).getAsJsonObject();
                                    Banner banner = new Banner();
                                    banner.id = optInt(course, "ID");
                                    banner.course_id = optLong(course, "COURSE_ID");
                                    banner.grade_id = optInt(course, "GRADE_ID");
                                    banner.img_path = optString(course, "IMG");
                                    banner.link_address = optString(course, "LINKED");
                                    banner.subject_id = optInt(course, "SUBJECT_ID");
                                    banner.version_id = optInt(course, "VERSION_ID");
                                    banner.description = optString(course, "DISCRIPTION");
                                    banner.realType = optInt(course, "TYPE");
                                    // banner.type is derived from the entry's own TYPE: 2 maps to
                                    // 1, and every other value, including a missing one read as 0,
                                    // maps to 2.
                                    banner.type = banner.realType == 2 ? 1 : 2;
                                    banners.add(banner);
                                }
                                courseGroups.add(new ItemData(9,banners));
                            }else{
                                // The spacer depends on the row count so far, not on the group
                                // index. If a carousel group comes first it adds one row, so the
                                // first titled group gets no type-8 spacer; each later titled
                                // group does, because the list then holds at least two rows.
                                if (courseGroups.size() >= 2){
                                    //如果不是第一个元素就添加空格告诉分组
                                    courseGroups.add(new ItemData(8, null));
                                }
                                courseGroups.add(new ItemData(16, title));
                                for ( int k = 0; k < courseList.size(); k++ ){
                                    JsonObject course = courseList.get(k).getAsJsonObject();
                                    Banner banner = new Banner();
                                    banner.id = optInt(course, "ID");
                                    banner.course_id = optLong(course, "COURSE_ID");
                                    banner.grade_id = optInt(course, "GRADE_ID");
                                    banner.img_path = optString(course, "IMG");
                                    banner.link_address = optString(course, "LINKED");
                                    banner.subject_id = optInt(course, "SUBJECT_ID");
                                    banner.version_id = optInt(course, "VERSION_ID");
                                    banner.description = optString(course, "DISCRIPTION");
                                    banner.realType = optInt(course, "TYPE");
                                    banner.type = banner.realType == 2 ? 1 : 2;

                                    // isFirst and isLast mark the ends of each titled group, so a
                                    // group with a single entry gets both flags.
                                    if (k == 0){
                                        banner.isFirst = true;
                                    }
                                    if (k == courseList.size() - 1){
                                        banner.isLast = true;
                                    }
                                    // A titled group whose TYPE is neither 1 nor 3 still adds its
                                    // title row, and possibly a spacer, but no entry rows.
                                    if (type == 1) {
                                        courseGroups.add(new ItemData(24, banner));
                                    }
                                    if (type == 3) {
                                        courseGroups.add(new ItemData(23, banner));
                                    }
                                }
                            }
                        }
                    }
                    return Observable.just(courseGroups);
                }
                // An empty or missing template array emits null instead of a list.
                return Observable.just(null);
            }
        });
    }
}
