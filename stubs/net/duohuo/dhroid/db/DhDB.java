// Stands in for dhroid's DhDB: keeps @Entity objects in SQLite, one table per class, made on first use.
package net.duohuo.dhroid.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.duohuo.dhroid.db.ann.Column;
import net.duohuo.dhroid.db.ann.Entity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DhDB {

	private final SQLiteOpenHelper helper;
	private final Set<Class<?>> madeTables = new HashSet<Class<?>>();

	public DhDB(Context context) {
		helper = new SQLiteOpenHelper(context, "dhroid.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// Each entity's table is made when the class is first used.
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/**
	 * The rows of the class's table that match the where clause ("" gives every row).
	 */
	public <T> List<T> queryList(Class<T> clazz, String where) {
		SQLiteDatabase db = open(clazz);
		List<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery("SELECT * FROM " + table(clazz) + (where.isEmpty() ? "" : " WHERE " + where), null);
		try {
			while (c.moveToNext()) {
				T obj = clazz.getConstructor().newInstance();
				for (Field field : columns(clazz)) {
					int idx = c.getColumnIndex(columnName(field));
					if (c.isNull(idx)) {
						field.set(obj, null);
					} else if (field.getType() == Long.class) {
						field.set(obj, c.getLong(idx));
					} else {
						field.set(obj, c.getString(idx));
					}
				}
				list.add(obj);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Inserts the object as a new row; a null primary key gets the new row id, written back.
	 */
	public void save(Object obj) {
		SQLiteDatabase db = open(obj.getClass());
		ContentValues values = new ContentValues();
		Field pk = null;
		try {
			for (Field field : columns(obj.getClass())) {
				Object value = field.get(obj);
				if (field.getAnnotation(Column.class).pk()) {
					pk = field;
				}
				if (value instanceof Long) {
					values.put(columnName(field), (Long) value);
				} else if (value != null) {
					values.put(columnName(field), value.toString());
				}
			}
			long id = db.insertOrThrow(table(obj.getClass()), null, values);
			if (pk != null) {
				pk.set(obj, id);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Deletes the object's row, found by its primary key.
	 */
	public void delete(Object obj) {
		SQLiteDatabase db = open(obj.getClass());
		try {
			for (Field field : columns(obj.getClass())) {
				if (field.getAnnotation(Column.class).pk()) {
					db.delete(table(obj.getClass()), columnName(field) + "=?",
							new String[] { String.valueOf(field.get(obj)) });
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized SQLiteDatabase open(Class<?> clazz) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (madeTables.add(clazz)) {
			StringBuilder sql = new StringBuilder();
			for (Field field : columns(clazz)) {
				sql.append(sql.length() == 0 ? "" : ", ").append(columnName(field));
				if (field.getAnnotation(Column.class).pk()) {
					sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
				} else {
					sql.append(field.getType() == Long.class ? " INTEGER" : " TEXT");
				}
			}
			db.execSQL("CREATE TABLE IF NOT EXISTS " + table(clazz) + " (" + sql + ")");
		}
		return db;
	}

	private static String table(Class<?> clazz) {
		return clazz.getAnnotation(Entity.class).table();
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : clazz.getFields()) {
			if (field.isAnnotationPresent(Column.class)) {
				fields.add(field);
			}
		}
		return fields;
	}

	private static String columnName(Field field) {
		String name = field.getAnnotation(Column.class).name();
		return name.isEmpty() ? field.getName() : name;
	}
}
