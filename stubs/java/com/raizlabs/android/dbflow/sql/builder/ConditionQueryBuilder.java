// Stand-in for DBFlow 2.x (com.raizlabs.android:DBFlow, not served by any registry): only the members this app calls.
package com.raizlabs.android.dbflow.sql.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A WHERE clause of ANDed conditions for one table, with its parameter values. */
public class ConditionQueryBuilder<ModelClass> {

    private final Class<ModelClass> table;
    private final List<Condition> conditions = new ArrayList<Condition>();

    public ConditionQueryBuilder(Class<ModelClass> table, Condition... conditions) {
        this.table = table;
        this.conditions.addAll(Arrays.asList(conditions));
    }

    /** "`id`=? AND ..." */
    public String getQuery() {
        StringBuilder sb = new StringBuilder();
        for (Condition condition : conditions) {
            if (sb.length() > 0) {
                sb.append(" AND ");
            }
            sb.append('`').append(condition.columnName()).append("`=?");
        }
        return sb.toString();
    }

    public String[] getArgs() {
        String[] args = new String[conditions.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = toSqlArg(conditions.get(i).value());
        }
        return args;
    }

    /** Booleans go in as 1/0 like the stored INTEGER; other values as their text. */
    public static String toSqlArg(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }
}
