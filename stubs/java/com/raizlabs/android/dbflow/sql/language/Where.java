// Stand-in for DBFlow 2.x (com.raizlabs.android:DBFlow, not served by any registry): only the members this app calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

/** SELECT ... FROM ... WHERE ... [ORDER BY ...] [LIMIT ...]. */
public class Where<ModelClass extends Model> {

    private final From<ModelClass> from;
    private final String clause;
    private final Object[] args;
    private String orderBy;

    Where(From<ModelClass> from, String clause, Object[] args) {
        this.from = from;
        this.clause = clause;
        this.args = args == null ? new Object[0] : args;
    }

    public Where<ModelClass> orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public List<ModelClass> queryList() {
        return run(null);
    }

    /** The first row, or null when none matches. */
    public ModelClass querySingle() {
        List<ModelClass> list = run(1);
        return list.isEmpty() ? null : list.get(0);
    }

    private List<ModelClass> run(Integer limit) {
        ModelAdapter<ModelClass> adapter = FlowManager.getModelAdapter(from.table);
        StringBuilder sql = new StringBuilder("SELECT ").append(from.columns)
                .append(" FROM `").append(adapter.getTableName()).append('`');
        if (clause != null && clause.trim().length() > 0) {
            sql.append(" WHERE ").append(clause);
        }
        if (orderBy != null && orderBy.trim().length() > 0) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        String[] sqlArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            sqlArgs[i] = ConditionQueryBuilder.toSqlArg(args[i]);
        }
        return adapter.query(sql.toString(), sqlArgs);
    }
}
