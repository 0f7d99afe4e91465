// Stands in for storm's DatabaseHelper: the SQLite database of a DatabaseFactory and its tables.
package com.turbomanage.storm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.turbomanage.storm.api.DatabaseFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

	/** What happens to the rows of each table when the version goes up. */
	public enum UpgradeStrategy {
		DROP_CREATE, BACKUP_RESTORE
	}

	private final DatabaseFactory factory;

	public DatabaseHelper(Context context, DatabaseFactory factory) {
		super(context, factory.getName(), null, factory.getVersion());
		this.factory = factory;
	}

	public abstract UpgradeStrategy getUpgradeStrategy();

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (TableHelper<?> table : factory.getTableHelpers()) {
			db.execSQL(table.createSql());
		}
	}

	/**
	 * Every table is dropped and made anew. With BACKUP_RESTORE its rows are read out first and put
	 * back afterwards, keeping the columns the new table still has.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (TableHelper<?> table : factory.getTableHelpers()) {
			String name = table.getTableName();
			List<ContentValues> rows = new ArrayList<ContentValues>();
			if (getUpgradeStrategy() == UpgradeStrategy.BACKUP_RESTORE && DatabaseUtils.queryNumEntries(db,
					"sqlite_master", "type='table' AND name=?", new String[] { name }) > 0) {
				Cursor c = db.query(name, null, null, null, null, null, null);
				while (c.moveToNext()) {
					ContentValues row = new ContentValues();
					DatabaseUtils.cursorRowToContentValues(c, row);
					rows.add(row);
				}
				c.close();
			}
			db.execSQL(table.dropSql());
			db.execSQL(table.createSql());
			Cursor c = db.query(name, null, null, null, null, null, null, "0");
			String[] columns = c.getColumnNames();
			c.close();
			for (ContentValues row : rows) {
				ContentValues kept = new ContentValues();
				for (String column : columns) {
					if (row.containsKey(column)) {
						kept.put(column, row.getAsString(column));
					}
				}
				db.insert(name, null, kept);
			}
		}
	}
}
