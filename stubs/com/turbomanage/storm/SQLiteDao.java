// Stands in for storm's SQLiteDao: inserts, lists and deletes the objects of one table.
package com.turbomanage.storm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class SQLiteDao<T> {

	private final DatabaseHelper dbHelper;
	private final TableHelper<T> th;

	public SQLiteDao(Context ctx) {
		dbHelper = getDbHelper(ctx);
		th = getTableHelper();
	}

	public abstract DatabaseHelper getDbHelper(Context ctx);

	public abstract TableHelper<T> getTableHelper();

	/**
	 * Inserts the object's values as a new row and returns its row id.
	 */
	public long insert(T obj) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		return db.insertOrThrow(th.getTableName(), null, th.getEditableValues(obj));
	}

	/**
	 * Deletes every row of the table and returns how many there were.
	 */
	public int deleteAll() {
		return dbHelper.getWritableDatabase().delete(th.getTableName(), "1", null);
	}

	/**
	 * Every row of the table, in the table's column order, as objects.
	 */
	public List<T> listAll() {
		List<T> list = new ArrayList<T>();
		Cursor c = dbHelper.getReadableDatabase().query(th.getTableName(), null, null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				list.add(th.newInstance(c));
			}
		} finally {
			c.close();
		}
		return list;
	}
}
