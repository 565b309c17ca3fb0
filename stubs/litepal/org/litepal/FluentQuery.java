// Stand-in for LitePal (org.litepal), written from this app's calls.
package org.litepal;

import org.litepal.crud.Store;

import java.util.List;

/**
 * A query with where conditions, an optional order and limit/offset; find/findFirst run it on a
 * model's table.
 */
public class FluentQuery {

    private final String[] conditions;
    private String order;
    private int limit = -1;
    private int offset = -1;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** Sorts by this order clause, e.g. "time desc" (id order if never set). */
    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    /** At most this many rows. */
    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    /** Skips this many rows first (with a limit). */
    public FluentQuery offset(int value) {
        this.offset = value;
        return this;
    }

    /** All matching rows, in the query's order. */
    public <T> List<T> find(Class<T> modelClass) {
        return Store.query(modelClass, conditions, order, limitClause(limit));
    }

    /** The first matching row in the query's order, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = Store.query(modelClass, conditions, order, limitClause(1));
        return list.isEmpty() ? null : list.get(0);
    }

    private String limitClause(int count) {
        if (count < 0 && offset < 0) {
            return null;
        }
        String clause = String.valueOf(count < 0 ? -1 : count);
        return offset > 0 ? clause + " OFFSET " + offset : clause;
    }
}
