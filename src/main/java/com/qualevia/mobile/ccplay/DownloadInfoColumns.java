/*
 * Column and table names used by DownloadInfoTable for ContentValues keys, cursor lookups and id
 * conditions; each must match a DownloadInfo field and the column name in the creation query
 * exactly.
 */
package com.qualevia.mobile.ccplay;

public final class DownloadInfoColumns {
	public static final String CHAPTER_ID = "chapterId";
	/** 数据库表名*/
	public static final String TABLE_NAME = "DownloadInfo";

	/**
	 * 自增ID 唯一
	 */
	public static final String ID = "id";

	/**
	 * 用户id
	 */
	public static final String USER_ID = "userId";
	/**
	 * 课程id
	 */
	public static final String COURSE_ID = "courseId";


	/**
	 * 章节id
	 */
	public static final String SECTION_ID = "sectionId";
	/**
	 * 视频id
	 */
	public static final String VIDEO_ID = "videoId";
	/**
	 * 状态
	 */
	public static final String STATE = "state";
	/**
	 * 当前大小
	 */
	public static final String CURRENT_SIZE = "currentSize";
	/**
	 * 总大小
	 */
	public static final String TOTAL_SIZE = "totalSize";
}
