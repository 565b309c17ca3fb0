// Stand-in for LitePal (org.litepal), written from this app's calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Base of the stored models: a model saves and updates itself as one row of its class's table. */
public class LitePalSupport {

    /** The row id once saved, 0 before. */
    long baseObjId;

    /**
     * Inserts this model as a new row (or, if it was saved before, writes all its fields to its
     * row) and fills its id. Returns false if the database refused.
     */
    public boolean save() {
        try {
            SQLiteDatabase db = Store.db(getClass());
            ContentValues values = Store.values(this, false);
            String table = Store.table(getClass());
            if (baseObjId > 0 && db.update(table, values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insertOrThrow(table, null, values);
            baseObjId = id;
            Store.setId(this, id);
            return true;
        } catch (Exception e) {
            Log.e("LitePal", "save failed for " + getClass().getName(), e);
            return false;
        }
    }

    /**
     * Writes this model's fields to the row with this id, leaving out fields that still hold
     * the value a new instance has. Returns the number of rows changed.
     */
    public int update(long id) {
        ContentValues values = Store.values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return Store.db(getClass()).update(Store.table(getClass()), values, "id = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Writes this model over every row matching the conditions and takes the id of the last
     * one; if none matches, saves it as a new row.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        SQLiteDatabase db = Store.db(getClass());
        String table = Store.table(getClass());
        List<Long> ids = new ArrayList<>();
        Cursor cursor = db.query(table, new String[]{"id"}, Store.selection(conditions),
                Store.args(conditions), null, null, "id");
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        } finally {
            cursor.close();
        }
        if (ids.isEmpty()) {
            baseObjId = 0;
            return save();
        }
        ContentValues values = Store.values(this, false);
        for (Long id : ids) {
            db.update(table, values, "id = ?", new String[]{String.valueOf(id)});
            baseObjId = id;
            Store.setId(this, id);
        }
        return true;
    }
}
