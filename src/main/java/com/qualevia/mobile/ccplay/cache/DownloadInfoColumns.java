/*
 * Holds the table name and column names of t_download_info as constants, matching the names used
 * in DownloadInfoAdapter and in the query strings of DownloadInfo and DownloadInfoHelper.
 */
package com.qualevia.mobile.ccplay.cache;

public final class DownloadInfoColumns {

  public static final String TABLE_NAME = "t_download_info";

  public static final String ID = "id";

  public static final String PARENT_ID = "parent_id";

  public static final String IS_DIRECTORY = "is_directory";

  public static final String VIDEO_ID = "video_id";

  /**
   * Column for the dash-joined id path that DownloadInfoHelper builds, which the lookups there
   * search on.
   */
  public static final String ABSOLUTE_FILEID = "absolute_fileid";

  public static final String FILE_ID = "file_id";

  public static final String FILE_NAME = "file_name";

  public static final String USER_ID = "user_id";

  public static final String COURSE_THUMBNAIL = "course_thumbnail";

  public static final String DOWNLOAD_PATH = "download_path";

  public static final String DOWNLOAD_STATUS = "download_status";

  public static final String DOWNLOAD_SIZE = "download_size";

  public static final String TOTAL_SIZE = "total_size";

  public static final String CREATE_TIME = "create_time";

  public static final String SORT = "sort";
}
