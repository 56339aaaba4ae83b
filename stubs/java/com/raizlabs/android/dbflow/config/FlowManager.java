// Stand-in for DBFlow 2.x (com.raizlabs.android:DBFlow, not served by any registry): only the members this app calls.
package com.raizlabs.android.dbflow.config;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds the app's DBFlow database and the model adapters. The library's generated holder is not
 * part of the app, so the adapter of a model class X is found by the names the generated
 * adapters carry: X$Adapter, XTable or XAdapter. A table is created (CREATE TABLE IF NOT EXISTS)
 * the first time its adapter is used. init(Context) is called at application start; before that
 * the current Application is used.
 */
public class FlowManager {

    public static final String DATABASE_NAME = "AppDatabase.db";

    private static final Map<Class<?>, ModelAdapter<?>> ADAPTERS = new HashMap<Class<?>, ModelAdapter<?>>();
    private static final Set<String> CREATED = new HashSet<String>();
    private static final Map<Class<?>, TypeConverter<?, ?>> CONVERTERS = new HashMap<Class<?>, TypeConverter<?, ?>>();
    private static Context context;
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    static {
        BooleanConverter booleanConverter = new BooleanConverter();
        CONVERTERS.put(Boolean.class, booleanConverter);
        CONVERTERS.put(boolean.class, booleanConverter);
    }

    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Closes the database and forgets the created tables (for example after the file was removed). */
    public static synchronized void destroy() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        helperContext = null;
        CREATED.clear();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return CONVERTERS.get(clazz);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends Model> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) ADAPTERS.get(modelClass);
        if (adapter == null) {
            for (String suffix : new String[]{"$Adapter", "Table", "Adapter"}) {
                try {
                    Object candidate = Class.forName(modelClass.getName() + suffix).newInstance();
                    if (candidate instanceof ModelAdapter && ((ModelAdapter<?>) candidate).getModelClass() == modelClass) {
                        adapter = (ModelAdapter<T>) candidate;
                        break;
                    }
                } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
                }
            }
            if (adapter == null) {
                throw new IllegalArgumentException("No model adapter for " + modelClass.getName());
            }
            ADAPTERS.put(modelClass, adapter);
        }
        return adapter;
    }

    public static synchronized SQLiteDatabase getWritableDatabaseFor(ModelAdapter<?> adapter) {
        SQLiteDatabase db = database();
        if (CREATED.add(adapter.getTableName())) {
            db.execSQL(adapter.getCreationQuery());
        }
        return db;
    }

    private static SQLiteDatabase database() {
        Context ctx = context != null ? context : currentApplication();
        if (helper != null && ctx != null && ctx != helperContext) {
            // a new application (process) context: open its own database
            destroy();
        }
        if (helper == null) {
            if (ctx == null) {
                throw new IllegalStateException("FlowManager.init(Context) was not called");
            }
            helperContext = ctx;
            helper = new SQLiteOpenHelper(ctx, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
