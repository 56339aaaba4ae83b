/*
 * Maps DownloadInfo objects to and from rows of t_download_info for DBFlow. The insert paths,
 * bindToInsertValues and bindToStatement, leave out id so that SQLite assigns it, and
 * updateAutoIncrement writes that key back into the model. bindToContentValues also carries id for
 * rows that already have one. loadFromCursor fills only the columns present in the cursor, which
 * lets partial selects such as DownloadInfo.queryChildren load just id and is_directory. Row
 * identity is the id column: exists treats any positive id as stored, and both primary-key where
 * clauses match on id.
 */
package com.qualevia.mobile.ccplay.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Used to communicate with {@link
 * com.qualevia.mobile.ccplay.cache.DownloadInfo} table in the DB.
 */
public final class DownloadInfoAdapter extends ModelAdapter<DownloadInfo> {
  @Override
  public final void bindToInsertValues(ContentValues values, DownloadInfo model) {
    // Column names here must match getCreationQuery; id is left out because the table
    // autoincrements it.
    values.put("parent_id", model.parentId);
    // The boolean passes through the Boolean type converter registered with DBFlow, which yields
    // an Integer; a null result is stored as NULL.
    Integer inner_isDirectory = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isDirectory);
    if (inner_isDirectory != null) {
      values.put("is_directory", inner_isDirectory);
    } else {
      values.putNull("is_directory");
    }

    // A null string is put as an explicit NULL, so the column is always present in the values.
    if (model.videoId != null) {
      values.put("video_id", model.videoId);
    } else {
      values.putNull("video_id");
    }

    if (model.absoluteFileId != null) {
      values.put("absolute_fileid", model.absoluteFileId);
    } else {
      values.putNull("absolute_fileid");
    }

    values.put("file_id", model.fileId);

    if (model.fileName != null) {
      values.put("file_name", model.fileName);
    } else {
      values.putNull("file_name");
    }

    values.put("user_id", model.userId);

    if (model.courseThumbnail != null) {
      values.put("course_thumbnail", model.courseThumbnail);
    } else {
      values.putNull("course_thumbnail");
    }

    if (model.downloadPath != null) {
      values.put("download_path", model.downloadPath);
    } else {
      values.putNull("download_path");
    }

    values.put("download_status", model.downloadStatus);

    values.put("download_size", model.downloadSize);

    values.put("total_size", model.totalSize);

    values.put("create_time", model.createTime);

    values.put("sort", model.sort);

  }

  @Override
  public final void bindToContentValues(ContentValues values, DownloadInfo model) {
    // Same mapping as bindToInsertValues with id added, for rows that already have their key.
    values.put("id", model.id);
    values.put("parent_id", model.parentId);
    Integer inner_isDirectory = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isDirectory);
    if (inner_isDirectory != null) {
      values.put("is_directory", inner_isDirectory);
    } else {
      values.putNull("is_directory");
    }

    if (model.videoId != null) {
      values.put("video_id", model.videoId);
    } else {
      values.putNull("video_id");
    }

    if (model.absoluteFileId != null) {
      values.put("absolute_fileid", model.absoluteFileId);
    } else {
      values.putNull("absolute_fileid");
    }

    values.put("file_id", model.fileId);

    if (model.fileName != null) {
      values.put("file_name", model.fileName);
    } else {
      values.putNull("file_name");
    }

    values.put("user_id", model.userId);

    if (model.courseThumbnail != null) {
      values.put("course_thumbnail", model.courseThumbnail);
    } else {
      values.putNull("course_thumbnail");
    }

    if (model.downloadPath != null) {
      values.put("download_path", model.downloadPath);
    } else {
      values.putNull("download_path");
    }

    values.put("download_status", model.downloadStatus);

    values.put("download_size", model.downloadSize);

    values.put("total_size", model.totalSize);

    values.put("create_time", model.createTime);

    values.put("sort", model.sort);

  }

  @Override
  public final void bindToStatement(SQLiteStatement sqLiteStatement, DownloadInfo model) {
    // Indexes 1 to 14 must follow the column order of getInsertStatementQuery, from parent_id
    // first to sort last. Reordering either side binds values into the wrong columns.
    sqLiteStatement.bindLong(1, model.parentId);

    Integer inner_isDirectory = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.isDirectory);
    if (inner_isDirectory != null) {
      sqLiteStatement.bindLong(2, inner_isDirectory);
    } else {
      sqLiteStatement.bindNull(2);
    }

    if (model.videoId != null) {
      sqLiteStatement.bindString(3, model.videoId);
    } else {
      sqLiteStatement.bindNull(3);
    }

    if (model.absoluteFileId != null) {
      sqLiteStatement.bindString(4, model.absoluteFileId);
    } else {
      sqLiteStatement.bindNull(4);
    }

    sqLiteStatement.bindLong(5, model.fileId);

    if (model.fileName != null) {
      sqLiteStatement.bindString(6, model.fileName);
    } else {
      sqLiteStatement.bindNull(6);
    }

    sqLiteStatement.bindLong(7, model.userId);

    if (model.courseThumbnail != null) {
      sqLiteStatement.bindString(8, model.courseThumbnail);
    } else {
      sqLiteStatement.bindNull(8);
    }

    if (model.downloadPath != null) {
      sqLiteStatement.bindString(9, model.downloadPath);
    } else {
      sqLiteStatement.bindNull(9);
    }

    // downloadStatus and sort are ints widened to long for binding.
    sqLiteStatement.bindLong(10, model.downloadStatus);

    sqLiteStatement.bindLong(11, model.downloadSize);

    sqLiteStatement.bindLong(12, model.totalSize);

    sqLiteStatement.bindLong(13, model.createTime);

    sqLiteStatement.bindLong(14, model.sort);

  }

  @Override
  public final void loadFromCursor(Cursor cursor, DownloadInfo model) {
    // Each column is looked up by name and skipped when the index is -1, so fields missing from
    // the projection keep whatever value the model already holds.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1) {
      model.id = cursor.getLong(index_id);
    }

    int index_parentId = cursor.getColumnIndex("parent_id");
    if(index_parentId != -1) {
      model.parentId = cursor.getLong(index_parentId);
    }

    int index_isDirectory = cursor.getColumnIndex("is_directory");
    if(index_isDirectory != -1) {
      // Reads the stored integer and turns it back into a boolean through the same converter used
      // when writing.
      model.isDirectory = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_isDirectory));
    }

    int index_videoId = cursor.getColumnIndex("video_id");
    if(index_videoId != -1) {
      // Text columns check isNull first so that a stored NULL becomes a null field.
      if(cursor.isNull(index_videoId)) {
        model.videoId = null;
      } else {
        model.videoId = cursor.getString(index_videoId);
      }
    }

    int index_absoluteFileId = cursor.getColumnIndex("absolute_fileid");
    if(index_absoluteFileId != -1) {
      if(cursor.isNull(index_absoluteFileId)) {
        model.absoluteFileId = null;
      } else {
        model.absoluteFileId = cursor.getString(index_absoluteFileId);
      }
    }

    int index_fileId = cursor.getColumnIndex("file_id");
    if(index_fileId != -1) {
      model.fileId = cursor.getLong(index_fileId);
    }

    int index_fileName = cursor.getColumnIndex("file_name");
    if(index_fileName != -1) {
      if(cursor.isNull(index_fileName)) {
        model.fileName = null;
      } else {
        model.fileName = cursor.getString(index_fileName);
      }
    }

    int index_userId = cursor.getColumnIndex("user_id");
    if(index_userId != -1) {
      model.userId = cursor.getLong(index_userId);
    }

    int index_courseThumbnail = cursor.getColumnIndex("course_thumbnail");
    if(index_courseThumbnail != -1) {
      if(cursor.isNull(index_courseThumbnail)) {
        model.courseThumbnail = null;
      } else {
        model.courseThumbnail = cursor.getString(index_courseThumbnail);
      }
    }

    int index_downloadPath = cursor.getColumnIndex("download_path");
    if(index_downloadPath != -1) {
      if(cursor.isNull(index_downloadPath)) {
        model.downloadPath = null;
      } else {
        model.downloadPath = cursor.getString(index_downloadPath);
      }
    }

    int index_downloadStatus = cursor.getColumnIndex("download_status");
    if(index_downloadStatus != -1) {
      model.downloadStatus = cursor.getInt(index_downloadStatus);
    }

    int index_downloadSize = cursor.getColumnIndex("download_size");
    if(index_downloadSize != -1) {
      model.downloadSize = cursor.getLong(index_downloadSize);
    }

    int index_totalSize = cursor.getColumnIndex("total_size");
    if(index_totalSize != -1) {
      model.totalSize = cursor.getLong(index_totalSize);
    }

    int index_createTime = cursor.getColumnIndex("create_time");
    if(index_createTime != -1) {
      model.createTime = cursor.getLong(index_createTime);
    }

    int index_sort = cursor.getColumnIndex("sort");
    if(index_sort != -1) {
      model.sort = cursor.getInt(index_sort);
    }

  }

  @Override
  public final ConditionQueryBuilder<DownloadInfo> createPrimaryModelWhere() {
    // Uses a ? placeholder in place of a concrete id, unlike getPrimaryModelWhere, which puts
    // model.id directly into the condition.
    return new ConditionQueryBuilder<>(DownloadInfo.class, Condition.column("id").is("?"));
  }

  @Override
  public final ConditionQueryBuilder<DownloadInfo> getPrimaryModelWhere(DownloadInfo model) {
    return new ConditionQueryBuilder<>(DownloadInfo.class, Condition.column("id").is(model.id));
  }

  @Override
  public final DownloadInfo newInstance() {
    return new DownloadInfo();
  }

  @Override
  public final boolean exists(DownloadInfo model) {
    // A newly constructed DownloadInfo has id 0 and so reports as not existing.
    return model.id > 0;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final long getAutoIncrementingId(DownloadInfo model) {
    return model.id;
  }

  @Override
  public final void updateAutoIncrement(DownloadInfo model, long id) {
    // Stores the key SQLite assigned, which is what lets
    // DownloadInfoHelper.transformOldDownloadInfo use courseInfo.id as a parentId right after
    // save.
    model.id = id;
  }

  @Override
  public final String getTableName() {
    // Must match DownloadInfoColumns.TABLE_NAME and the table named in the two SQL strings below.
    return "t_download_info";
  }

  @Override
  protected final String getInsertStatementQuery() {
    // Column names are upper case here and lower case elsewhere; SQLite matches identifiers
    // regardless of case, so both refer to the same columns.
    return "INSERT INTO `t_download_info` (`PARENT_ID`, `IS_DIRECTORY`, `VIDEO_ID`, `ABSOLUTE_FILEID`, " +
            "`FILE_ID`, `FILE_NAME`, `USER_ID`, `COURSE_THUMBNAIL`, `DOWNLOAD_PATH`, `DOWNLOAD_STATUS`, `DOWNLOAD_SIZE`," +
            " `TOTAL_SIZE`, `CREATE_TIME`, `SORT`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }

  @Override
  public final Class<DownloadInfo> getModelClass() {
    return DownloadInfo.class;
  }
  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table and its rows in place on repeated runs. AUTOINCREMENT
    // stops SQLite from reusing the ids of deleted rows, which matters because children point at
    // their parents through parent_id.
    return "CREATE TABLE IF NOT EXISTS `t_download_info`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parent_id` INTEGER, " +
            "`is_directory` INTEGER, `video_id` TEXT, `absolute_fileid` TEXT, `file_id` INTEGER, `file_name` TEXT, " +
            "`user_id` INTEGER, `course_thumbnail` TEXT, `download_path` TEXT, `download_status` INTEGER, " +
            "`download_size` INTEGER, `total_size` INTEGER, `create_time` INTEGER, `sort` INTEGER);";
  }
}
