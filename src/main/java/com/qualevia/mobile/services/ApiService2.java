package com.qualevia.mobile.services;

import com.mivibex.extendedrecyclerview.models.ItemData;
import com.qualevia.mobile.models.Grade;
import com.qualevia.mobile.models.Section;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The static request facade of the older course screens. Each call is the {@link ApiRequests} wrapper
 * that reaches the same endpoint.
 */
public class ApiService2 {

    /** One page of a course's chapter and section tree ({@code getSectionList}). */
    public static Observable<List<ItemData>> getCatalogue(long courseId, int page, int pageSize) {
        return ApiRequests.getChapterPage(courseId, page, pageSize);
    }

    /** One page of the course search ({@code courses}); the map holds the courses and the paging. */
    public static Observable<Map<String, Object>> getCourses(int gradeId, int subjectId, int versionId, int page, String group) {
        return ApiRequests.getCourseListPage(gradeId, subjectId, versionId, page, group);
    }

    /** The grades a user can pick ({@code vipGrade}). */
    public static Observable<List<Grade>> getGradeList() {
        return ApiRequests.getGradeList();
    }

    /** Grades with their subjects and the versions of each subject ({@code gradeinfo}). */
    public static Observable<List<Grade>> getSearchConditions() {
        return ApiRequests.getGrades();
    }

    public static Observable<Section> getSection(long userId, long courseId, long chapterId, long sectionId) {
        return ApiRequests.getSection(userId, courseId, chapterId, sectionId);
    }

    /** Saves the given profile fields of the session user ({@code renew}). */
    public static Observable<Integer> updateUserInfo(Map<String, String> fields) {
        return ApiRequests.updateUserInfo(fields);
    }
}
