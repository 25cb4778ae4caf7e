// Part of the stand-in for LitePal (org.litepal, an ORM not served here): the store itself,
// over Android's SQLite. Each model class (a LitePalSupport subclass) is one table named after
// the class, with an "id" INTEGER PRIMARY KEY and one column per instance field of a stored type
// (int/long/short/byte/boolean/char -> INTEGER or TEXT, float/double -> REAL, String -> TEXT,
// java.util.Date -> INTEGER ms). The database name, version and the classes whose tables are
// made at open come from assets/litepal.xml; any other class gets its table at first use, and a
// table that lacks a column for a field gets it added. All values go to SQLite as parameters.
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LitePalStore {
    private static final String TAG = "LitePal";

    private static SQLiteDatabase database;
    // The application the database belongs to: a new one (a new process under Robolectric) opens its own.
    private static Context databaseContext;
    private static final Set<Class<?>> readyTables = new HashSet<>();
    private static final Map<Class<?>, List<Field>> columnCache = new HashMap<>();

    private LitePalStore() {
    }

    // ---- database and tables ----

    private static synchronized SQLiteDatabase db() {
        Context context = applicationContext();
        if (database == null || databaseContext != context) {
            databaseContext = context;
            readyTables.clear();
            String dbName = "litepal";
            int version = 1;
            List<String> mappings = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                int event;
                while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String value = parser.getAttributeValue(null, "value");
                    String cls = parser.getAttributeValue(null, "class");
                    if ("dbname".equalsIgnoreCase(parser.getName()) && value != null) {
                        dbName = value.endsWith(".db") ? value.substring(0, value.length() - 3) : value;
                    } else if ("version".equalsIgnoreCase(parser.getName()) && value != null) {
                        version = Integer.parseInt(value.trim());
                    } else if ("mapping".equalsIgnoreCase(parser.getName()) && cls != null) {
                        mappings.add(cls.trim());
                    }
                }
            } catch (Exception e) {
                // Without the file the defaults hold and tables are made at first use.
                Log.w(TAG, "assets/litepal.xml not read: " + e);
            }
            SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Tables are brought up to their classes' fields as they are opened below.
                }
            };
            database = helper.getWritableDatabase();
            for (String name : mappings) {
                try {
                    ensureTable(Class.forName(name));
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "litepal.xml names a class that is not here: " + name);
                }
            }
        }
        return database;
    }

    private static Context applicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (Exception e) {
            throw new IllegalStateException("LitePal: no application context", e);
        }
        throw new IllegalStateException("LitePal: no application context");
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    private static String quote(String identifier) {
        return '"' + identifier.replace("\"", "\"\"") + '"';
    }

    /** The stored fields of a model class, its superclasses' first, up to LitePalSupport. */
    private static synchronized List<Field> columns(Class<?> modelClass) {
        List<Field> fields = columnCache.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<>();
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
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
            columnCache.put(modelClass, fields);
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "TEXT";
        }
        return null;
    }

    private static synchronized SQLiteDatabase ensureTable(Class<?> modelClass) {
        SQLiteDatabase db = db();
        if (readyTables.contains(modelClass)) {
            return db;
        }
        String table = tableName(modelClass);
        List<Field> fields = columns(modelClass);
        StringBuilder create = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table))
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            create.append(", ").append(quote(field.getName())).append(' ').append(sqlType(field.getType()));
        }
        create.append(')');
        db.execSQL(create.toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null)) {
            int nameIndex = c.getColumnIndex("name");
            while (c.moveToNext()) {
                existing.add(c.getString(nameIndex).toLowerCase());
            }
        }
        for (Field field : fields) {
            if (!existing.contains(field.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(field.getName()) + ' '
                        + sqlType(field.getType()));
            }
        }
        readyTables.add(modelClass);
        return db;
    }

    // ---- writing ----

    private static void bind(SQLiteStatement statement, int index, Object value) {
        if (value == null) {
            statement.bindNull(index);
        } else if (value instanceof Boolean) {
            statement.bindLong(index, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            statement.bindLong(index, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            statement.bindDouble(index, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            statement.bindLong(index, ((Number) value).longValue());
        } else {
            statement.bindString(index, value.toString());
        }
    }

    private static Object fieldValue(Field field, Object model) {
        try {
            return field.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Inserts the row and returns its new id. */
    public static long insert(Object model) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = ensureTable(modelClass);
        List<Field> fields = columns(modelClass);
        StringBuilder sql = new StringBuilder("INSERT INTO ").append(quote(tableName(modelClass)));
        if (fields.isEmpty()) {
            sql.append(" DEFAULT VALUES");
        } else {
            StringBuilder names = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (Field field : fields) {
                if (names.length() > 0) {
                    names.append(", ");
                    marks.append(", ");
                }
                names.append(quote(field.getName()));
                marks.append('?');
            }
            sql.append(" (").append(names).append(") VALUES (").append(marks).append(')');
        }
        try (SQLiteStatement statement = db.compileStatement(sql.toString())) {
            for (int i = 0; i < fields.size(); i++) {
                bind(statement, i + 1, fieldValue(fields.get(i), model));
            }
            return statement.executeInsert();
        }
    }

    /** Writes every field of the model into row id; returns the rows changed. */
    public static int update(Object model, long id) {
        Class<?> modelClass = model.getClass();
        SQLiteDatabase db = ensureTable(modelClass);
        List<Field> fields = columns(modelClass);
        if (fields.isEmpty()) {
            return count(modelClass, new String[]{"id = ?", String.valueOf(id)});
        }
        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(tableName(modelClass))).append(" SET ");
        for (int i = 0; i < fields.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(quote(fields.get(i).getName())).append(" = ?");
        }
        sql.append(" WHERE id = ?");
        try (SQLiteStatement statement = db.compileStatement(sql.toString())) {
            for (int i = 0; i < fields.size(); i++) {
                bind(statement, i + 1, fieldValue(fields.get(i), model));
            }
            statement.bindLong(fields.size() + 1, id);
            return statement.executeUpdateDelete();
        }
    }

    /** Deletes the rows that match conditions (a where clause and its arguments; none: all rows). */
    public static int delete(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = ensureTable(modelClass);
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        return db.delete(quote(tableName(modelClass)), where, args(conditions));
    }

    // ---- reading ----

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    public static int count(Class<?> modelClass, String[] conditions) {
        SQLiteDatabase db = ensureTable(modelClass);
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(quote(tableName(modelClass)));
        if (conditions != null && conditions.length > 0 && conditions[0] != null) {
            sql.append(" WHERE ").append(conditions[0]);
        }
        try (Cursor c = db.rawQuery(sql.toString(), args(conditions))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * Rows of modelClass that match conditions, in orderBy order (SQL ORDER BY text; null keeps
     * id order), limit rows from offset (limit < 0: no limit).
     */
    public static <T> List<T> find(Class<T> modelClass, String[] conditions, String orderBy, int limit, int offset) {
        SQLiteDatabase db = ensureTable(modelClass);
        List<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(tableName(modelClass)));
        if (conditions != null && conditions.length > 0 && conditions[0] != null) {
            sql.append(" WHERE ").append(conditions[0]);
            for (int i = 1; i < conditions.length; i++) {
                args.add(conditions[i]);
            }
        }
        sql.append(" ORDER BY ").append(orderBy != null && !orderBy.trim().isEmpty() ? orderBy : "id");
        if (limit >= 0 || offset > 0) {
            sql.append(" LIMIT ? OFFSET ?");
            args.add(String.valueOf(limit >= 0 ? limit : -1));
            args.add(String.valueOf(Math.max(offset, 0)));
        }
        List<T> result = new ArrayList<>();
        try (Cursor c = db.rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (c.moveToNext()) {
                result.add(read(modelClass, c));
            }
        }
        return result;
    }

    private static <T> T read(Class<T> modelClass, Cursor c) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : columns(modelClass)) {
                int index = c.getColumnIndex(field.getName());
                if (index < 0 || c.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value;
                if (type == int.class || type == Integer.class) {
                    value = c.getInt(index);
                } else if (type == long.class || type == Long.class) {
                    value = c.getLong(index);
                } else if (type == short.class || type == Short.class) {
                    value = c.getShort(index);
                } else if (type == byte.class || type == Byte.class) {
                    value = (byte) c.getInt(index);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = c.getInt(index) != 0;
                } else if (type == float.class || type == Float.class) {
                    value = c.getFloat(index);
                } else if (type == double.class || type == Double.class) {
                    value = c.getDouble(index);
                } else if (type == Date.class) {
                    value = new Date(c.getLong(index));
                } else if (type == char.class || type == Character.class) {
                    String s = c.getString(index);
                    if (s.isEmpty()) {
                        continue;
                    }
                    value = s.charAt(0);
                } else {
                    value = c.getString(index);
                }
                field.set(model, value);
            }
            if (model instanceof LitePalSupport) {
                ((LitePalSupport) model).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal: cannot build " + modelClass.getName(), e);
        }
    }
}
