// Stand-in for LitePal (not served by any registry): a table per model class in an SQLite file,
// columns from the model's fields, its long "id" field as the primary key.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static void initialize(Context ctx) {
        if (helper != null) helper.close();
        helper = null;
        context = ctx.getApplicationContext();
    }

    public static <T> List<T> findAll(Class<T> cls, long... ids) {
        String where = null;
        String[] args = null;
        if (ids.length > 0) {
            StringBuilder in = new StringBuilder("id IN (?");
            args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                args[i] = String.valueOf(ids[i]);
                if (i > 0) in.append(",?");
            }
            where = in.append(')').toString();
        }
        List<T> list = new ArrayList<>();
        List<Field> fields = fields(cls);
        fields.add(idField(cls));
        try (Cursor c = db(cls).query(cls.getSimpleName(), null, where, args, null, null, "id")) {
            while (c.moveToNext()) {
                java.lang.reflect.Constructor<T> ctor = cls.getDeclaredConstructor();
                ctor.setAccessible(true);
                T model = ctor.newInstance();
                for (Field f : fields) read(c, c.getColumnIndexOrThrow(f.getName()), f, model);
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    public static int delete(Class<?> cls, long id) {
        // Only this table's row is removed, while LitePal's own delete also removes the rows of
        // associated models.
        return db(cls).delete(cls.getSimpleName(), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int update(Class<?> cls, ContentValues values, long id) {
        return db(cls).update(cls.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Does the work of LitePalSupport.save(): insert and set the id, or update when id > 0. */
    public static boolean save(Object model) {
        Class<?> cls = model.getClass();
        SQLiteDatabase db = db(cls);
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(cls)) put(values, f.getName(), f.get(model));
            Field idField = idField(cls);
            long id = idField.getLong(model);
            if (id > 0) {
                return db.update(cls.getSimpleName(), values, "id = ?", new String[]{String.valueOf(id)}) > 0;
            }
            id = db.insert(cls.getSimpleName(), null, values);
            if (id == -1) return false;
            idField.setLong(model, id);
            return true;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    // Opens the database and creates the class's table when it is missing.
    private static SQLiteDatabase db(Class<?> cls) {
        if (helper == null) {
            // LitePal itself reads the database name and version from litepal.xml and alters
            // tables when the version rises; here the file is always litepal.db at version 1, and
            // the CREATE TABLE IF NOT EXISTS below never adds a column to a table that already
            // exists.
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(cls.getSimpleName())
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(cls)) sql.append(", ").append(f.getName()).append(' ').append(type(f.getType()));
        db.execSQL(sql.append(')').toString());
        return db;
    }

    // The persisted fields of the class and its superclasses, without the id.
    private static List<Field> fields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || f.getName().equals("id") || type(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> cls) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException(cls + " has no id field");
    }

    private static String type(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class) return "REAL";
        if (t == int.class || t == long.class || t == short.class || t == boolean.class) return "INTEGER";
        // Boxed types, char and java.util.Date get no column here, so fields of those types are
        // left out of both saving and reading, while LitePal stores them.
        return null;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v == null) values.putNull(key);
        else if (v instanceof String) values.put(key, (String) v);
        else if (v instanceof Boolean) values.put(key, (Boolean) v ? 1 : 0);
        else if (v instanceof Float || v instanceof Double) values.put(key, ((Number) v).doubleValue());
        else values.put(key, ((Number) v).longValue());
    }

    private static void read(Cursor c, int i, Field f, Object model) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (t == String.class) f.set(model, c.getString(i));
        else if (t == int.class) f.setInt(model, c.getInt(i));
        else if (t == long.class) f.setLong(model, c.getLong(i));
        else if (t == short.class) f.setShort(model, c.getShort(i));
        else if (t == boolean.class) f.setBoolean(model, c.getInt(i) != 0);
        else if (t == float.class) f.setFloat(model, c.getFloat(i));
        else f.setDouble(model, c.getDouble(i));
    }
}
