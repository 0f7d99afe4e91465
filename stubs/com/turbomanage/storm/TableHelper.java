// Stands in for storm's TableHelper: maps one entity class to its table.
package com.turbomanage.storm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.turbomanage.storm.query.FilterBuilder;

public abstract class TableHelper<T> {

	/** A column of the table; its toString() is the column name. */
	public interface Column {
	}

	public abstract String getTableName();

	public abstract Column[] getColumns();

	public abstract long getId(T obj);

	public abstract void setId(T obj, long id);

	public abstract Column getIdCol();

	public abstract String createSql();

	public abstract String dropSql();

	public abstract String upgradeSql(int oldVersion, int newVersion);

	public abstract String[] getRowValues(Cursor c);

	public abstract void bindRowValues(DatabaseUtils.InsertHelper insHelper, String[] rowValues);

	public abstract String[] getDefaultValues();

	public abstract T newInstance(Cursor c);

	public abstract ContentValues getEditableValues(T obj);

	public abstract FilterBuilder buildFilter(FilterBuilder filter, T obj);

	protected Long getLongOrNull(Cursor c, int col) {
		return c.isNull(col) ? null : c.getLong(col);
	}

	protected String getStringOrNull(Cursor c, int col) {
		return c.isNull(col) ? null : c.getString(col);
	}
}
