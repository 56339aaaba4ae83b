/*
 * Maps MessageEntity objects to and from the t_message_info SQLite table for DBFlow's
 * ModelAdapter. The table's CREATE text, the INSERT text and the MessageEntity$Table column
 * constants must stay in step. bindToStatement fills the INSERT's ten placeholders by position,
 * the ContentValues binders key on the column constants, and loadFromCursor looks columns up by
 * those same names. The id column auto-increments, so inserts leave it out and updateAutoIncrement
 * writes the new row id back; once that id is positive, exists reports the object as stored.
 */
package com.qualevia.mobile.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class MessageEntity$Adapter extends ModelAdapter<MessageEntity> {

	@Override
	public ConditionQueryBuilder<MessageEntity> createPrimaryModelWhere() {
		// Template where clause with a ? placeholder for the id, to be bound later;
		// getPrimaryModelWhere instead puts the instance's own id in.
		return new ConditionQueryBuilder<>(MessageEntity.class, Condition.column("id").is("?"));
	}

	@Override
	public Class<MessageEntity> getModelClass() {
		return MessageEntity.class;
	}

	@Override
	public void bindToContentValues(ContentValues values, MessageEntity instance) {
		// Full row including id, unlike bindToInsertValues; a null id is written as NULL.
		if(instance.id != null) {
			values.put(MessageEntity$Table.ID, instance.id);
		} else {
			values.putNull(MessageEntity$Table.ID);
		}
		if(instance.messageId != null) {
			values.put(MessageEntity$Table.MESSAGE_ID, instance.messageId);
		} else {
			values.putNull(MessageEntity$Table.MESSAGE_ID);
		}
		// appId and version are primitive ints, so they are always written and never NULL; a
		// default object stores 0.
		values.put(MessageEntity$Table.APP_ID, instance.appId);
		if(instance.createTime != null) {
			values.put(MessageEntity$Table.CREATE_TIME, instance.createTime);
		} else {
			values.putNull(MessageEntity$Table.CREATE_TIME);
		}
		if(instance.modifyTime != null) {
			values.put(MessageEntity$Table.MODIFY_TIME, instance.modifyTime);
		} else {
			values.putNull(MessageEntity$Table.MODIFY_TIME);
		}
		values.put(MessageEntity$Table.VERSION, instance.version);
		if(instance.messageTitle != null) {
			values.put(MessageEntity$Table.MESSAGE_TITLE, instance.messageTitle);
		} else {
			values.putNull(MessageEntity$Table.MESSAGE_TITLE);
		}
		if(instance.messageContent != null) {
			values.put(MessageEntity$Table.MESSAGE_CONTENT, instance.messageContent);
		} else {
			values.putNull(MessageEntity$Table.MESSAGE_CONTENT);
		}
		if(instance.targetActivity != null) {
			values.put(MessageEntity$Table.TARGET_ACTIVITY, instance.targetActivity);
		} else {
			values.putNull(MessageEntity$Table.TARGET_ACTIVITY);
		}
		if(instance.targetURL != null) {
			values.put(MessageEntity$Table.TARGET_URL, instance.targetURL);
		} else {
			values.putNull(MessageEntity$Table.TARGET_URL);
		}
		if(instance.otherTips != null) {
			values.put(MessageEntity$Table.OTHER_TIPS, instance.otherTips);
		} else {
			values.putNull(MessageEntity$Table.OTHER_TIPS);
		}
	}

	@Override
	public void bindToStatement(SQLiteStatement sqLiteStatement, MessageEntity instance) {
		// Index n is the nth placeholder in getInsertStatementQuery: 1 is MESSAGE_ID, 2 APP_ID,
		// and so on through 10 for OTHER_TIPS. Adding or reordering a column means changing both
		// places, or values land in the wrong columns.
		if(instance.messageId != null) {
			sqLiteStatement.bindString(1, instance.messageId);
		} else {
			sqLiteStatement.bindNull(1);
		}
		sqLiteStatement.bindLong(2, instance.appId);
		if(instance.createTime != null) {
			sqLiteStatement.bindString(3, instance.createTime);
		} else {
			sqLiteStatement.bindNull(3);
		}
		if(instance.modifyTime != null) {
			sqLiteStatement.bindString(4, instance.modifyTime);
		} else {
			sqLiteStatement.bindNull(4);
		}
		sqLiteStatement.bindLong(5, instance.version);
		if(instance.messageTitle != null) {
			sqLiteStatement.bindString(6, instance.messageTitle);
		} else {
			sqLiteStatement.bindNull(6);
		}
		if(instance.messageContent != null) {
			sqLiteStatement.bindString(7, instance.messageContent);
		} else {
			sqLiteStatement.bindNull(7);
		}
		if(instance.targetActivity != null) {
			sqLiteStatement.bindString(8, instance.targetActivity);
		} else {
			sqLiteStatement.bindNull(8);
		}
		if(instance.targetURL != null) {
			sqLiteStatement.bindString(9, instance.targetURL);
		} else {
			sqLiteStatement.bindNull(9);
		}
		if(instance.otherTips != null) {
			sqLiteStatement.bindString(10, instance.otherTips);
		} else {
			sqLiteStatement.bindNull(10);
		}
	}

	@Override
	protected final String getInsertStatementQuery() {
		// These upper-case names match the lower-case columns in getCreationQuery because SQLite
		// identifiers are case-insensitive. id is left out so that SQLite assigns it.
		return "INSERT INTO `t_message_info` (`MESSAGE_ID`, `APP_ID`, `CREATE_TIME`, `MODIFY_TIME`, `VERSION`, `MESSAGE_TITLE`, `MESSAGE_CONTENT`, `TARGET_ACTIVITY`, `TARGET_URL`, `OTHER_TIPS`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	}

	@Override
	public void bindToInsertValues(ContentValues values, MessageEntity instance) {
		// Same values as bindToContentValues minus id, so the insert lets AUTOINCREMENT choose the
		// key.
		if(instance.messageId != null) {
			values.put(MessageEntity$Table.MESSAGE_ID, instance.messageId);
		} else {
			values.putNull(MessageEntity$Table.MESSAGE_ID);
		}
		values.put(MessageEntity$Table.APP_ID, instance.appId);
		if(instance.createTime != null) {
			values.put(MessageEntity$Table.CREATE_TIME, instance.createTime);
		} else {
			values.putNull(MessageEntity$Table.CREATE_TIME);
		}
		if(instance.modifyTime != null) {
			values.put(MessageEntity$Table.MODIFY_TIME, instance.modifyTime);
		} else {
			values.putNull(MessageEntity$Table.MODIFY_TIME);
		}
		values.put(MessageEntity$Table.VERSION, instance.version);
		if(instance.messageTitle != null) {
			values.put(MessageEntity$Table.MESSAGE_TITLE, instance.messageTitle);
		} else {
			values.putNull(MessageEntity$Table.MESSAGE_TITLE);
		}
		if(instance.messageContent != null) {
			values.put(MessageEntity$Table.MESSAGE_CONTENT, instance.messageContent);
		} else {
			values.putNull(MessageEntity$Table.MESSAGE_CONTENT);
		}
		if(instance.targetActivity != null) {
			values.put(MessageEntity$Table.TARGET_ACTIVITY, instance.targetActivity);
		} else {
			values.putNull(MessageEntity$Table.TARGET_ACTIVITY);
		}
		if(instance.targetURL != null) {
			values.put(MessageEntity$Table.TARGET_URL, instance.targetURL);
		} else {
			values.putNull(MessageEntity$Table.TARGET_URL);
		}
		if(instance.otherTips != null) {
			values.put(MessageEntity$Table.OTHER_TIPS, instance.otherTips);
		} else {
			values.putNull(MessageEntity$Table.OTHER_TIPS);
		}
	}

	@Override
	public boolean exists(MessageEntity instance) {
		// A null or non-positive id means the object is not yet stored: a fresh object with a null
		// id gives false, and after an insert sets id to 7 it gives true.
		return instance.id != null && instance.id > 0;
	}

	@Override
	public long getAutoIncrementingId(MessageEntity instance) {
		// Unboxes id, so it expects an object whose id an insert or a load has already set.
		return instance.id;
	}

	@Override
	public ConditionQueryBuilder<MessageEntity> getPrimaryModelWhere(MessageEntity instance) {
		// Where clause on this instance's actual id value, matching its one row.
		return new ConditionQueryBuilder<>(MessageEntity.class, Condition.column("id").is(instance.id));
	}

	@Override
	public void loadFromCursor(Cursor cursor, MessageEntity instance) {
		// getColumnIndex returns -1 when the cursor lacks the column, so for a partial projection
		// the field keeps whatever value it already had.
		int index0 = cursor.getColumnIndex(MessageEntity$Table.ID);
		if(index0 != -1) {
			// A SQL NULL id becomes a null Long and not 0, so exists stays false for that object.
			if(cursor.isNull(index0)) {
				instance.id = null;
			} else {
				instance.id = cursor.getLong(index0);
			}
		}
		int index1 = cursor.getColumnIndex(MessageEntity$Table.MESSAGE_ID);
		if(index1 != -1) {
			if(cursor.isNull(index1)) {
				instance.messageId = null;
			} else {
				instance.messageId = cursor.getString(index1);
			}
		}
		int index2 = cursor.getColumnIndex(MessageEntity$Table.APP_ID);
		if(index2 != -1) {
			// No isNull check, because the field is primitive and cannot hold null.
			instance.appId = cursor.getInt(index2);
		}
		int index3 = cursor.getColumnIndex(MessageEntity$Table.CREATE_TIME);
		if(index3 != -1) {
			if(cursor.isNull(index3)) {
				instance.createTime = null;
			} else {
				instance.createTime = cursor.getString(index3);
			}
		}
		int index4 = cursor.getColumnIndex(MessageEntity$Table.MODIFY_TIME);
		if(index4 != -1) {
			if(cursor.isNull(index4)) {
				instance.modifyTime = null;
			} else {
				instance.modifyTime = cursor.getString(index4);
			}
		}
		int index5 = cursor.getColumnIndex(MessageEntity$Table.VERSION);
		if(index5 != -1) {
			instance.version = cursor.getInt(index5);
		}
		int index6 = cursor.getColumnIndex(MessageEntity$Table.MESSAGE_TITLE);
		if(index6 != -1) {
			if(cursor.isNull(index6)) {
				instance.messageTitle = null;
			} else {
				instance.messageTitle = cursor.getString(index6);
			}
		}
		int index7 = cursor.getColumnIndex(MessageEntity$Table.MESSAGE_CONTENT);
		if(index7 != -1) {
			if(cursor.isNull(index7)) {
				instance.messageContent = null;
			} else {
				instance.messageContent = cursor.getString(index7);
			}
		}
		int index8 = cursor.getColumnIndex(MessageEntity$Table.TARGET_ACTIVITY);
		if(index8 != -1) {
			if(cursor.isNull(index8)) {
				instance.targetActivity = null;
			} else {
				instance.targetActivity = cursor.getString(index8);
			}
		}
		int index9 = cursor.getColumnIndex(MessageEntity$Table.TARGET_URL);
		if(index9 != -1) {
			if(cursor.isNull(index9)) {
				instance.targetURL = null;
			} else {
				instance.targetURL = cursor.getString(index9);
			}
		}
		int index10 = cursor.getColumnIndex(MessageEntity$Table.OTHER_TIPS);
		if(index10 != -1) {
			if(cursor.isNull(index10)) {
				instance.otherTips = null;
			} else {
				instance.otherTips = cursor.getString(index10);
			}
		}
	}

	@Override
	public final MessageEntity newInstance() {
		// Blank object for a load to fill; id starts null, and appId and version start at 0.
		return new MessageEntity();
	}

	@Override
	public void updateAutoIncrement(MessageEntity instance, long id) {
		// Stores the row id SQLite assigned on insert, so that getPrimaryModelWhere can find the
		// row and, for a positive id, exists returns true.
		instance.id = id;
	}

	@Override
	public String getAutoIncrementingColumnName() {
		return "id";
	}

	@Override
	public String getCreationQuery() {
		// Column names here must equal the MessageEntity$Table constants used as ContentValues
		// keys and cursor lookups. IF NOT EXISTS leaves an existing table as it is, so a column
		// change here does not alter a table that already exists.
		return "CREATE TABLE IF NOT EXISTS `t_message_info`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `message_id` TEXT, `app_id` INTEGER, `create_time` TEXT, `modify_time` TEXT, `version` INTEGER, `message_title` TEXT, `message_content` TEXT, `target_activity` TEXT, `target_url` TEXT, `other_tips` TEXT);";
	}

	@Override
	public String getTableName() {
		// Must stay equal to MessageEntity$Table.TABLE_NAME and to the table name in both SQL
		// strings.
		return "t_message_info";
	}

}
