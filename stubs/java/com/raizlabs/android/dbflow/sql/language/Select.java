// Stand-in for DBFlow 2.x (com.raizlabs.android:DBFlow, not served by any registry): only the members this app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.Model;

/** SELECT columns (all when none are given; one argument may hold a comma-separated list). */
public class Select {

    private final String columns;

    public Select(String... columns) {
        StringBuilder sb = new StringBuilder();
        for (String column : columns) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(column);
        }
        this.columns = sb.length() == 0 ? "*" : sb.toString();
    }

    public <ModelClass extends Model> From<ModelClass> from(Class<ModelClass> table) {
        return new From<ModelClass>(columns, table);
    }
}
