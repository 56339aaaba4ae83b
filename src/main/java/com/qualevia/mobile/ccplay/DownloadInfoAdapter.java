/*
 * Maps DownloadInfo objects to and from a SQLite table named DownloadInfo. f() supplies the CREATE
 * TABLE statement and c() the INSERT whose eight parameters the SQLiteStatement overload fills.
 * The ContentValues overloads copy fields into column/value pairs, and the Cursor overload copies
 * columns back into a model. Each override that takes the generic model casts it to DownloadInfo
 * and hands it to a typed overload, so any other model type throws ClassCastException. The row id
 * lives in model.id; the INSERT leaves it out, and a(DownloadInfo, long) stores a given id back
 * into the model.
 */
package com.qualevia.mobile.ccplay;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.e.a.a.h.i;
import com.e.a.a.h.j;

public final class DownloadInfoAdapter extends j {
    @Override
    public long a(i model) {
        return b((DownloadInfo) model);
    }

    /**
     * Hands off to b(ContentValues, DownloadInfo), the overload that writes every column except
     * id.
     */
    @Override
    public void a(ContentValues contentValues, i model) {
        b(contentValues, (DownloadInfo) model);
    }

    @Override
    public void a(Cursor cursor, i model) {
        a(cursor, (DownloadInfo) model);
    }

    @Override
    public void a(SQLiteStatement sqLiteStatement, i model) {
        a(sqLiteStatement, (DownloadInfo) model);
    }

    @Override
    public void a(i model, long id) {
        a((DownloadInfo) model, id);
    }

    @Override
    public com.e.a.a.g.a.c_2 b(i model) {
        return c((DownloadInfo) model);
    }

    /**
     * Hands off to a(ContentValues, DownloadInfo), the overload that also writes id, so the two
     * generic ContentValues overloads differ only in whether the id column is included.
     */
    @Override
    public void b(ContentValues contentValues, i model) {
        a(contentValues, (DownloadInfo) model);
    }

    /**
     * True only when model.id is positive, as decided by a(DownloadInfo).
     */
    @Override
    public boolean c(i model) {
        return a((DownloadInfo) model);
    }

    @Override
    public i h() {
        return g();
    }

    @Override
    public Class<DownloadInfo> a() {
        return DownloadInfo.class;
    }

    @Override
    public String b() {
        return DownloadInfoTable.TABLE_NAME;
    }

    @Override
    protected final String c() {
        // Leaves id out so the AUTOINCREMENT column from f() gets a new value; the positions 1 to
        // 8 follow this column order and must stay in step with the binds in a(SQLiteStatement,
        // DownloadInfo).
        return "INSERT INTO `DownloadInfo` (`USERID`, `COURSEID`, `CHAPTERID`, `SECTIONID`, `VIDEOID`, `STATE`, `CURRENTSIZE`, `TOTALSIZE`) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
    }

    /**
     * Binds in the same order as the column list in c(); reordering either side stores values in
     * the wrong columns.
     */
    public void a(SQLiteStatement sqLiteStatement, DownloadInfo model) {
        sqLiteStatement.bindLong(1, model.userId);
        sqLiteStatement.bindLong(2, model.courseId);
        sqLiteStatement.bindLong(3, model.chapterId);
        sqLiteStatement.bindLong(4, model.sectionId);
        // A null videoId is bound as SQL NULL because bindString rejects a null argument with
        // IllegalArgumentException.
        if (model.videoId != null) {
            sqLiteStatement.bindString(5, model.videoId);
        } else {
            sqLiteStatement.bindNull(5);
        }
        sqLiteStatement.bindLong(6, model.state);
        sqLiteStatement.bindLong(7, model.currentSize);
        sqLiteStatement.bindLong(8, model.totalSize);
    }

    /**
     * Writes all nine columns, id included; b(ContentValues, DownloadInfo) writes the same values
     * without id.
     */
    public void a(ContentValues contentValues, DownloadInfo model) {
        contentValues.put(DownloadInfoTable.ID, model.id);
        contentValues.put(DownloadInfoTable.USER_ID, model.userId);
        contentValues.put(DownloadInfoTable.COURSE_ID, model.courseId);
        contentValues.put(DownloadInfoTable.CHAPTER_ID, model.chapterId);
        contentValues.put(DownloadInfoTable.SECTION_ID, model.sectionId);

        // putNull records an explicit NULL, so the column is cleared rather than left out of the
        // values.
        if (model.videoId != null) {
            contentValues.put(DownloadInfoTable.VIDEO_ID, model.videoId);
        } else {
            contentValues.putNull(DownloadInfoTable.VIDEO_ID);
        }
        contentValues.put(DownloadInfoTable.STATE, model.state);
        contentValues.put(DownloadInfoTable.CURRENT_SIZE, model.currentSize);
        contentValues.put(DownloadInfoTable.TOTAL_SIZE, model.totalSize);
    }

    public void b(ContentValues contentValues, DownloadInfo model) {
        contentValues.put(DownloadInfoTable.USER_ID, model.userId);
        contentValues.put(DownloadInfoTable.COURSE_ID, model.courseId);
        contentValues.put(DownloadInfoTable.CHAPTER_ID, model.chapterId);
        contentValues.put(DownloadInfoTable.SECTION_ID, model.sectionId);

        if (model.videoId != null) {
            contentValues.put(DownloadInfoTable.VIDEO_ID, model.videoId);
        } else {
            contentValues.putNull(DownloadInfoTable.VIDEO_ID);
        }

        contentValues.put(DownloadInfoTable.STATE, model.state);
        contentValues.put(DownloadInfoTable.CURRENT_SIZE, model.currentSize);
        contentValues.put(DownloadInfoTable.TOTAL_SIZE, model.totalSize);
    }

    /**
     * Treats a positive id as an existing row: an id of 0 or below yields false.
     */
    public boolean a(DownloadInfo model) {
        return model.id > 0;
    }

    /**
     * Each column is looked up by name; getColumnIndex returns -1 for a column missing from the
     * cursor, and that field keeps its previous value.
     */
    public void a(Cursor cursor, DownloadInfo model) {
        int columnIndex = cursor.getColumnIndex(DownloadInfoTable.ID);
        if (columnIndex != -1) {
            // id, courseId, chapterId, sectionId and state are read with getInt; userId and both
            // sizes are read with getLong.
            model.id = cursor.getInt(columnIndex);
        }

        columnIndex = cursor.getColumnIndex(DownloadInfoTable.USER_ID);
        if (columnIndex != -1) {
            model.userId = cursor.getLong(columnIndex);
        }

        columnIndex = cursor.getColumnIndex(DownloadInfoTable.COURSE_ID);
        if (columnIndex != -1) {
            model.courseId = cursor.getInt(columnIndex);
        }

        columnIndex = cursor.getColumnIndex(DownloadInfoTable.CHAPTER_ID);
        if (columnIndex != -1) {
            model.chapterId = cursor.getInt(columnIndex);
        }

        columnIndex = cursor.getColumnIndex(DownloadInfoTable.SECTION_ID);
        if (columnIndex != -1) {
            model.sectionId = cursor.getInt(columnIndex);
        }

        columnIndex = cursor.getColumnIndex(DownloadInfoTable.VIDEO_ID);
        if (columnIndex != -1) {
            // Checks for NULL first, so a NULL column gives a null videoId explicitly.
            boolean isNull = cursor.isNull(columnIndex);
            if (isNull) {
                model.videoId = null;
            } else {
                model.videoId = cursor.getString(columnIndex);
            }
        }
        columnIndex = cursor.getColumnIndex(DownloadInfoTable.STATE);
        if (columnIndex != -1) {
            model.state = cursor.getInt(columnIndex);
        }

        columnIndex = cursor.getColumnIndex(DownloadInfoTable.CURRENT_SIZE);
        if (columnIndex != -1) {
            model.currentSize = cursor.getLong(columnIndex);
        }

        columnIndex = cursor.getColumnIndex(DownloadInfoTable.TOTAL_SIZE);
        if (columnIndex != -1) {
            model.totalSize = cursor.getLong(columnIndex);
        }
    }

    public final DownloadInfo g() {
        return new DownloadInfo();
    }

    public void a(DownloadInfo model, long id) {
        // Narrows the long row id to int; an id above 2147483647, such as 2147483648, wraps to
        // -2147483648.
        model.id = (int) id;
    }

    public long b(DownloadInfo model) {
        return model.id;
    }

    @Override
    public String d() {
        return DownloadInfoTable.ID;
    }

    /**
     * Combines DownloadInfo.class with the id column name and the model's id boxed as an Integer.
     */
    public com.e.a.a.g.a.c_2<DownloadInfo> c(DownloadInfo model) {
        return new com.e.a.a.g.a.c_2<>(DownloadInfo.class,
                com.e.a.a.g.a.b_2.c(DownloadInfoTable.ID).a(Integer.valueOf(model.id)));
    }

    @Override
    public com.e.a.a.g.a.c_2<DownloadInfo> e() {
        // Built the same way as c(DownloadInfo), but with the literal string "?" in place of a
        // real id, so no model is needed.
        return new com.e.a.a.g.a.c_2<>(DownloadInfo.class,
                com.e.a.a.g.a.b_2.c(DownloadInfoTable.ID).a((Object) "?"));
    }

    @Override
    public String f() {
        // IF NOT EXISTS makes repeat calls do nothing once the table exists. AUTOINCREMENT keeps
        // SQLite from reusing the ids of deleted rows. The camelCase names here match the
        // uppercase names in c() because SQLite compares identifiers without regard to case.
        return "CREATE TABLE IF NOT EXISTS `DownloadInfo`" +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "`userId` INTEGER, " +
                "`courseId` INTEGER, " +
                "`chapterId` INTEGER, " +
                "`sectionId` INTEGER, " +
                "`videoId` TEXT, " +
                "`state` INTEGER, " +
                "`currentSize` INTEGER, " +
                "`totalSize` INTEGER);";
    }
}
