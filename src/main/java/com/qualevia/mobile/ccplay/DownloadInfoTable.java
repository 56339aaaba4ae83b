/*
 * DBFlow adapter that maps DownloadInfo to the DownloadInfo table. Writes go through three
 * binders: bindToContentValues includes id, while bindToInsertValues and bindToStatement leave it
 * out so that SQLite's AUTOINCREMENT assigns it. After an insert, updateAutoIncrement copies the
 * new row id back into the model. Reads go through loadFromCursor, and both where builders
 * identify a row by id alone.
 */
package com.qualevia.mobile.ccplay;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class DownloadInfoTable extends ModelAdapter<DownloadInfo> {

    public final void bindToContentValues(ContentValues contentValues, DownloadInfo model) {
        contentValues.put(DownloadInfoColumns.ID, model.id);
        contentValues.put(DownloadInfoColumns.USER_ID, model.userId);
        contentValues.put(DownloadInfoColumns.COURSE_ID, model.courseId);
        contentValues.put(DownloadInfoColumns.CHAPTER_ID, model.chapterId);
        contentValues.put(DownloadInfoColumns.SECTION_ID, model.sectionId);
        if (model.videoId != null) {
            contentValues.put(DownloadInfoColumns.VIDEO_ID, model.videoId);
        } else {
            contentValues.putNull(DownloadInfoColumns.VIDEO_ID);
        }
        contentValues.put(DownloadInfoColumns.STATE, model.state);
        contentValues.put(DownloadInfoColumns.CURRENT_SIZE, model.currentSize);
        contentValues.put(DownloadInfoColumns.TOTAL_SIZE, model.totalSize);
    }

    /**
     * Same as bindToContentValues without id, so an insert never carries the model's id and the
     * database chooses it.
     */
    public final void bindToInsertValues(ContentValues contentValues, DownloadInfo model) {
        contentValues.put(DownloadInfoColumns.USER_ID, model.userId);
        contentValues.put(DownloadInfoColumns.COURSE_ID, model.courseId);
        contentValues.put(DownloadInfoColumns.CHAPTER_ID, model.chapterId);
        contentValues.put(DownloadInfoColumns.SECTION_ID, model.sectionId);
        if (model.videoId != null) {
            contentValues.put(DownloadInfoColumns.VIDEO_ID, model.videoId);
        } else {
            contentValues.putNull(DownloadInfoColumns.VIDEO_ID);
        }
        contentValues.put(DownloadInfoColumns.STATE, model.state);
        contentValues.put(DownloadInfoColumns.CURRENT_SIZE, model.currentSize);
        contentValues.put(DownloadInfoColumns.TOTAL_SIZE, model.totalSize);
    }

    /**
     * Positions 1 to 8 follow the placeholder order of getInsertStatementQuery, so the two must be
     * reordered together; a null videoId is bound as SQL NULL.
     */
    public final void bindToStatement(SQLiteStatement statement, DownloadInfo model) {
        statement.bindLong(1, model.userId);
        statement.bindLong(2, model.courseId);
        statement.bindLong(3, model.chapterId);
        statement.bindLong(4, model.sectionId);
        if (model.videoId != null) {
            statement.bindString(5, model.videoId);
        } else {
            statement.bindNull(5);
        }
        statement.bindLong(6, model.state);
        statement.bindLong(7, model.currentSize);
        statement.bindLong(8, model.totalSize);
    }

    /**
     * Uses a ? placeholder so the id can be bound later, unlike getPrimaryModelWhere, which embeds
     * a given model's id.
     */
    public final ConditionQueryBuilder<DownloadInfo> createPrimaryModelWhere() {
        return new ConditionQueryBuilder<>(DownloadInfo.class, Condition.column(DownloadInfoColumns.ID).is("?"));
    }

    public final boolean exists(DownloadInfo model) {
        // A new DownloadInfo has id 0, so an unsaved model reads as absent, while AUTOINCREMENT
        // ids start at 1.
        return model.id > 0;
    }

    public final long getAutoIncrementingId(DownloadInfo model) {
        return model.id;
    }

    public final ConditionQueryBuilder<DownloadInfo> getPrimaryModelWhere(DownloadInfo model) {
        return new ConditionQueryBuilder<>(DownloadInfo.class, Condition.column(DownloadInfoColumns.ID).is(model.id));
    }

    /**
     * Each column is read only if the cursor holds it, so a partial projection leaves the other
     * fields at their current values; for example, a cursor with only videoId and state changes
     * just those two fields.
     */
    public final void loadFromCursor(Cursor cursor, DownloadInfo model) {
        int columnIndex = cursor.getColumnIndex(DownloadInfoColumns.ID);
        if (columnIndex != -1) {
            model.id = cursor.getInt(columnIndex);
        }
        int columnIndex2 = cursor.getColumnIndex(DownloadInfoColumns.USER_ID);
        if (columnIndex2 != -1) {
            model.userId = cursor.getLong(columnIndex2);
        }
        int columnIndex3 = cursor.getColumnIndex(DownloadInfoColumns.COURSE_ID);
        if (columnIndex3 != -1) {
            model.courseId = cursor.getInt(columnIndex3);
        }
        int columnIndex4 = cursor.getColumnIndex(DownloadInfoColumns.CHAPTER_ID);
        if (columnIndex4 != -1) {
            model.chapterId = cursor.getInt(columnIndex4);
        }
        int columnIndex5 = cursor.getColumnIndex(DownloadInfoColumns.SECTION_ID);
        if (columnIndex5 != -1) {
            model.sectionId = cursor.getInt(columnIndex5);
        }
        int columnIndex6 = cursor.getColumnIndex(DownloadInfoColumns.VIDEO_ID);
        if (columnIndex6 != -1) {
            // Checked so that a NULL column comes back as a null videoId, matching how the binders
            // write a null one.
            if (cursor.isNull(columnIndex6)) {
                model.videoId = null;
            } else {
                model.videoId = cursor.getString(columnIndex6);
            }
        }
        int columnIndex7 = cursor.getColumnIndex(DownloadInfoColumns.STATE);
        if (columnIndex7 != -1) {
            model.state = cursor.getInt(columnIndex7);
        }
        int columnIndex8 = cursor.getColumnIndex(DownloadInfoColumns.CURRENT_SIZE);
        if (columnIndex8 != -1) {
            model.currentSize = cursor.getLong(columnIndex8);
        }
        int columnIndex9 = cursor.getColumnIndex(DownloadInfoColumns.TOTAL_SIZE);
        if (columnIndex9 != -1) {
            model.totalSize = cursor.getLong(columnIndex9);
        }
    }

    public final Class<DownloadInfo> getModelClass() {
        return DownloadInfo.class;
    }

    public final DownloadInfo newInstance() {
        return new DownloadInfo();
    }

    public final void updateAutoIncrement(DownloadInfo model, long index) {
        // The row id arrives as a long and is narrowed to fit the int id field.
        model.id = (int) index;
    }

    public final String getAutoIncrementingColumnName() {
        return DownloadInfoColumns.ID;
    }

    public final String getCreationQuery() {
        // The id column is the table's only key; the other columns carry no constraints.
        return "CREATE TABLE IF NOT EXISTS `DownloadInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` INTEGER, `courseId` INTEGER, `chapterId` INTEGER, `sectionId` INTEGER, `videoId` TEXT, `state` INTEGER, `currentSize` INTEGER, `totalSize` INTEGER);";
    }

    protected final String getInsertStatementQuery() {
        return "INSERT INTO `DownloadInfo` (`USERID`, `COURSEID`, `CHAPTERID`, `SECTIONID`, `VIDEOID`, `STATE`, `CURRENTSIZE`, `TOTALSIZE`) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
    }

    public final String getTableName() {
        return "DownloadInfo";
    }
}
