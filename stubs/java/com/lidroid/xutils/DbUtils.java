/*
 * Each @Table bean gets its table lazily: the first table() call for a name runs CREATE TABLE IF
 * NOT EXISTS, and the name is remembered per DbUtils instance. saveOrUpdate leaves out a zero id
 * and writes through SQLite REPLACE, so a nonzero id overwrites that row, and a fresh row id is
 * written back into the bean. findAll runs a raw SELECT with every argument passed as a string,
 * and fills each new bean by matching column names to fields. Missing or NULL columns keep the
 * field's default value.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for xUtils 2's database class com.lidroid.xutils.DbUtils (xUtils 2 is not served).
 * Only what DatabaseManage calls: a table per @Table bean, created from its int, double and String
 * fields (superclass fields too, static and @Transient ones skipped; the @Id field, else a field
 * named "id", is the autoincrement key), rows read back into bean instances. Where clauses are SQL
 * with "?" (a simpler form than xUtils 2's Selector/WhereBuilder); every value is bound as a
 * parameter.
 */
public class DbUtils {
    private final SQLiteDatabase db;
    private final Set<String> tables = new HashSet<>();

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName) {
        return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    //id为0时插入（并回写id），否则替换该id的行
    public void saveOrUpdate(Object entity) {
        Class<?> cls = entity.getClass();
        String table = table(cls);
        Field idField = idField(cls);
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(cls)) {
                Object v = f.get(entity);
                if (f.equals(idField) && ((Number) v).longValue() == 0) continue;
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Integer) values.put(f.getName(), (Integer) v);
                else if (v instanceof Double) values.put(f.getName(), (Double) v);
                else values.put(f.getName(), v.toString());
            }
            long rowId = db.replaceOrThrow(table, null, values);
            if (idField != null && ((Number) idField.get(entity)).longValue() == 0) {
                idField.set(entity, (int) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public <T> List<T> findAll(Class<T> cls, String where, Object... args) {
        List<T> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT * FROM " + table(cls) + (where == null ? "" : " WHERE " + where), strings(args));
        try {
            List<Field> fields = columns(cls);
            while (c.moveToNext()) {
                T bean = newInstance(cls);
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == String.class) f.set(bean, c.getString(i));
                    else if (t == double.class) f.set(bean, c.getDouble(i));
                    else f.set(bean, c.getInt(i));
                }
                list.add(bean);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    public <T> T findFirst(Class<T> cls, String where, Object... args) {
        List<T> list = findAll(cls, where, args);
        return list.isEmpty() ? null : list.get(0);
    }

    public void delete(Class<?> cls, String where, Object... args) {
        db.delete(table(cls), where, strings(args));
    }

    //表名，首次使用时建表
    private synchronized String table(Class<?> cls) {
        String name = cls.getAnnotation(Table.class).name();
        if (tables.add(name)) {
            Field idField = idField(cls);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (Field f : columns(cls)) {
                Class<?> type = f.getType();
                sql.append(f.getName()).append(f.equals(idField) ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                        : type == String.class ? " TEXT"
                        : type == double.class ? " REAL"
                        : " INTEGER").append(',');
            }
            sql.setCharAt(sql.length() - 1, ')');
            db.execSQL(sql.toString());
        }
        return name;
    }

    //可存的字段：父类字段在前，跳过static和@Transient
    private static List<Field> columns(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            int at = 0;
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || f.isSynthetic() || f.isAnnotationPresent(Transient.class)) continue;
                f.setAccessible(true);
                list.add(at++, f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> cls) {
        Field named = null;
        for (Field f : columns(cls)) {
            if (f.isAnnotationPresent(Id.class)) return f;
            if (named == null && f.getName().equals("id")) named = f;
        }
        return named;
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            java.lang.reflect.Constructor<T> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String[] strings(Object[] args) {
        if (args == null || args.length == 0) return null;
        String[] s = new String[args.length];
        for (int i = 0; i < args.length; i++) s[i] = String.valueOf(args[i]);
        return s;
    }
}
