// Stand-in for DBFlow 2.x (com.raizlabs.android:DBFlow, not served by any registry): only the members this app calls.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps one model class to its table. The generated adapters supply the table definition and the
 * bindings; this class runs the statements, always with the values as SQL parameters.
 */
public abstract class ModelAdapter<ModelClass extends Model> {

    public abstract void bindToInsertValues(ContentValues values, ModelClass model);

    public abstract void bindToContentValues(ContentValues values, ModelClass model);

    public abstract void bindToStatement(SQLiteStatement statement, ModelClass model);

    public abstract void loadFromCursor(Cursor cursor, ModelClass model);

    public abstract ConditionQueryBuilder<ModelClass> createPrimaryModelWhere();

    public abstract ConditionQueryBuilder<ModelClass> getPrimaryModelWhere(ModelClass model);

    public abstract ModelClass newInstance();

    public abstract boolean exists(ModelClass model);

    public abstract String getAutoIncrementingColumnName();

    public abstract long getAutoIncrementingId(ModelClass model);

    public abstract void updateAutoIncrement(ModelClass model, long id);

    public abstract String getTableName();

    protected abstract String getInsertStatementQuery();

    public abstract Class<ModelClass> getModelClass();

    public abstract String getCreationQuery();

    private SQLiteDatabase db() {
        return FlowManager.getWritableDatabaseFor(this);
    }

    /** Updates a stored row, or inserts when the model is new or its row is gone. */
    public void save(ModelClass model) {
        if (exists(model) && updateRows(model) > 0) {
            return;
        }
        insert(model);
    }

    public void insert(ModelClass model) {
        SQLiteStatement statement = db().compileStatement(getInsertStatementQuery());
        try {
            bindToStatement(statement, model);
            long id = statement.executeInsert();
            if (id != -1) {
                updateAutoIncrement(model, id);
            }
        } finally {
            statement.close();
        }
    }

    private int updateRows(ModelClass model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        ConditionQueryBuilder<ModelClass> where = getPrimaryModelWhere(model);
        return db().update("`" + getTableName() + "`", values, where.getQuery(), where.getArgs());
    }

    public void delete(ModelClass model) {
        ConditionQueryBuilder<ModelClass> where = getPrimaryModelWhere(model);
        db().delete("`" + getTableName() + "`", where.getQuery(), where.getArgs());
    }

    /** Runs a SELECT and loads every row into a new model. */
    public List<ModelClass> query(String sql, String[] args) {
        List<ModelClass> list = new ArrayList<ModelClass>();
        Cursor cursor = db().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                ModelClass model = newInstance();
                loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
