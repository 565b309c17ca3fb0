// Stand-in for LitePal (org.litepal), written from this app's calls.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import org.litepal.crud.Store;

import java.util.Arrays;
import java.util.List;

/** Static entry points over the SQLite database named in assets/litepal.xml. */
public final class LitePal {

    private LitePal() {
    }

    /** Remembers the context; the database named in assets/litepal.xml is opened on first use. */
    public static void initialize(Context context) {
        Store.initialize(context);
    }

    /** Starts a query: conditions[0] is the where clause with ?, the rest are its values. */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /** The row with this id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        List<T> list = Store.query(modelClass, new String[]{"id = ?", String.valueOf(id)}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Sets these values on the row with this id; returns the number of rows changed. */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Store.db(modelClass).update(Store.table(modelClass), values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** Sets these values on every row matching the conditions (all rows if none). */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Store.db(modelClass).update(Store.table(modelClass), values,
                Store.selection(conditions), Store.args(conditions));
    }

    /** Deletes the row with this id; returns the number of rows deleted. */
    public static int delete(Class<?> modelClass, long id) {
        return Store.db(modelClass).delete(Store.table(modelClass), "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** Deletes every row matching the conditions (all rows if none); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Store.db(modelClass).delete(Store.table(modelClass), Store.selection(conditions),
                Store.args(conditions));
    }

    /** Runs raw SQL: sql[0] is the statement with ?, the rest are its values. */
    public static Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) {
            return null;
        }
        String[] args = sql.length > 1 ? Arrays.copyOfRange(sql, 1, sql.length) : null;
        return Store.db().rawQuery(sql[0], args);
    }
}
