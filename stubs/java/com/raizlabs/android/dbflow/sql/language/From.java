// Stand-in for DBFlow 2.x (com.raizlabs.android:DBFlow, not served by any registry): only the members this app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

/** SELECT ... FROM table; without a where() it reads every row. */
public class From<ModelClass extends Model> {

    final String columns;
    final Class<ModelClass> table;

    From(String columns, Class<ModelClass> table) {
        this.columns = columns;
        this.table = table;
    }

    /** A WHERE clause with "?" placeholders and their values, given as SQL parameters. */
    public Where<ModelClass> where(String clause, Object... args) {
        return new Where<ModelClass>(this, clause, args);
    }

    public List<ModelClass> queryList() {
        return new Where<ModelClass>(this, null, new Object[0]).queryList();
    }
}
