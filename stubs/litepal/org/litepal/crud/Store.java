// Stand-in for LitePal (org.litepal), written from this app's calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The SQLite side of the stand-in. Each model class has a table named after the class in lower
 * case; its columns, in lower case too (as LitePal names both by default), are the model's
 * non-static, non-transient fields of type int, long, boolean, float, double (or their boxes)
 * and String. The column "id" is the integer primary key; a model
 * field named id is filled with it.
 */
public final class Store {

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final List<String> MAPPED = new ArrayList<>();
    private static final Set<Class<?>> CREATED = new HashSet<>();
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static final Map<Class<?>, Object> EMPTY = new HashMap<>();

    private Store() {
    }

    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        CREATED.clear();
    }

    /** The open database; on first use it reads assets/litepal.xml and creates the mapped tables. */
    public static synchronized SQLiteDatabase db() {
        if (sHelper == null) {
            if (sContext == null) {
                try {
                    initialize((Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null));
                } catch (Exception e) {
                    throw new IllegalStateException("LitePal.initialize(Context) has not been called", e);
                }
            }
            String[] config = readConfig(sContext);
            String name = config[0].endsWith(".db") ? config[0] : config[0] + ".db";
            // The version from litepal.xml is handed to the helper, but onUpgrade below is empty.
            // Raising it therefore changes no table, whereas LitePal compares the models with the
            // tables on an upgrade and adds or drops columns.
            SQLiteOpenHelper helper = new SQLiteOpenHelper(sContext, name, null, Integer.parseInt(config[1])) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            SQLiteDatabase db = helper.getWritableDatabase();
            for (String className : MAPPED) {
                try {
                    createTable(db, Class.forName(className));
                } catch (ClassNotFoundException e) {
                    // Its table is made when the class is first used, like any unlisted model.
                    Log.w("LitePal", "litepal.xml maps a class that is not there: " + className);
                }
            }
            sHelper = helper;
            return db;
        }
        return sHelper.getWritableDatabase();
    }

    /** The database, with the table of this model class created if it was not yet. */
    public static synchronized SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = db();
        if (!CREATED.contains(modelClass)) {
            createTable(db, modelClass);
        }
        return db;
    }

    public static String table(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    /** Splits where-style conditions into the selection and its arguments. */
    public static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    public static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /** The column fields of the model class, from its own class up to LitePalSupport. */
    public static synchronized List<Field> columns(Class<?> modelClass) {
        List<Field> fields = COLUMNS.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class;
                 c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || sqlType(field.getType()) == null || "id".equalsIgnoreCase(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            COLUMNS.put(modelClass, fields);
        }
        return fields;
    }

    /** The model's int or long field named id, or null. */
    public static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class;
             c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                if ("id".equalsIgnoreCase(field.getName()) && !Modifier.isStatic(field.getModifiers())
                        && (type == int.class || type == long.class || type == Integer.class || type == Long.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /** Writes the row id into the model's id field, if it has one. */
    public static void setId(Object model, long id) {
        Field field = idField(model.getClass());
        if (field == null) {
            return;
        }
        try {
            Class<?> type = field.getType();
            if (type == int.class || type == Integer.class) {
                field.set(model, (int) id);
            } else {
                field.set(model, id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The model's column values. With onlyChanged, fields still holding the value a new instance
     * has are left out (so an update does not overwrite them).
     */
    public static ContentValues values(Object model, boolean onlyChanged) {
        ContentValues values = new ContentValues();
        Object empty = onlyChanged ? emptyInstance(model.getClass()) : null;
        try {
            for (Field field : columns(model.getClass())) {
                Object value = field.get(model);
                if (onlyChanged) {
                    Object base = empty != null ? field.get(empty) : javaDefault(field.getType());
                    if (value == null ? base == null : value.equals(base)) {
                        continue;
                    }
                }
                put(values, column(field), value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Builds a model of this class from the cursor's current row. */
    public static <T> T read(Class<T> modelClass, Cursor cursor) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int index = cursor.getColumnIndex(column(field));
                if (index < 0) {
                    continue;
                }
                field.set(model, readValue(cursor, index, field.getType()));
            }
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            setId(model, id);
            if (model instanceof LitePalSupport) {
                ((LitePalSupport) model).baseObjId = id;
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + modelClass.getName()
                    + " from a row (it needs a no-argument constructor)", e);
        }
    }

    /** Rows of the model's table matching the conditions, in id order, at most limit if not null. */
    public static <T> List<T> query(Class<T> modelClass, String[] conditions, String limit) {
        return query(modelClass, conditions, null, limit);
    }

    /**
     * Rows of the model's table matching the conditions, sorted by the order clause (id order if
     * null); limit is the SQL limit clause ("10", "10 OFFSET 20") or null for all.
     */
    public static <T> List<T> query(Class<T> modelClass, String[] conditions, String order, String limit) {
        SQLiteDatabase db = db(modelClass);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(table(modelClass), null, selection(conditions), args(conditions),
                null, null, order != null ? order : "id", limit);
        try {
            while (cursor.moveToNext()) {
                list.add(read(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static String column(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    private static void createTable(SQLiteDatabase db, Class<?> modelClass) {
        // IF NOT EXISTS leaves an existing table as it is. A field added to a model later gets no
        // column, so an insert or update naming it fails with an SQLite error (save catches it and
        // returns false). LitePal adds such a column when the version in litepal.xml goes up.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(table(modelClass))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            sql.append(", ").append(column(field)).append(' ').append(sqlType(field.getType()));
        }
        sql.append(')');
        db.execSQL(sql.toString());
        CREATED.add(modelClass);
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        // For any other field type this returns null, and columns() then skips the field, so
        // fields of types such as java.util.Date or short are neither stored nor read back.
        // LitePal maps those types to columns too.
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object readValue(Cursor cursor, int index, Class<?> type) {
        if (cursor.isNull(index)) {
            return type.isPrimitive() ? javaDefault(type) : null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        }
        if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        }
        if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        }
        if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        }
        return cursor.getString(index);
    }

    private static Object javaDefault(Class<?> type) {
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        return null;
    }

    private static synchronized Object emptyInstance(Class<?> modelClass) {
        if (!EMPTY.containsKey(modelClass)) {
            Object empty = null;
            try {
                Constructor<?> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                empty = constructor.newInstance();
            } catch (ReflectiveOperationException ignored) {
                // No no-argument constructor: plain Java defaults are used instead.
            }
            EMPTY.put(modelClass, empty);
        }
        return EMPTY.get(modelClass);
    }

    /** Reads dbname, version and the mapped classes from assets/litepal.xml. */
    private static String[] readConfig(Context context) {
        String dbName = null;
        String version = "1";
        MAPPED.clear();
        InputStream is = null;
        try {
            is = context.getAssets().open("litepal.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = parser.getAttributeValue(null, "value");
                } else if ("mapping".equals(parser.getName())) {
                    MAPPED.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read assets/litepal.xml", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        if (dbName == null || dbName.trim().isEmpty()) {
            throw new IllegalStateException("assets/litepal.xml has no dbname");
        }
        return new String[]{dbName.trim(), version.trim()};
    }
}
