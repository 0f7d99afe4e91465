/*
 * Storm table mapping for Location: it declares seven columns and the SQL to create or drop the
 * table. It converts between Location objects, cursors, insert bindings, ContentValues and query
 * filters. Every per-column method relies on one column order, whether it works by array index,
 * bind position or cursor position: id, Latitude, Longitude, Province, City, CityCode, address.
 */
package com.melretra.ozooapp.zalravel;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.query.FilterBuilder;
import com.turbomanage.storm.types.LongConverter;
import com.turbomanage.storm.types.StringConverter;

public class LocationTable extends TableHelper<Location> {

	/**
	 * Enum order is the column order; getColumns sizes the value arrays from it, and index 0 is
	 * always id.
	 */
	public static enum Columns implements Column {
		id, Latitude, Longitude, Province, City, CityCode, address
	}

	@Override
	public String getTableName() {
		// Must match the table name used in createSql and dropSql.
		return "Location";
	}

	@Override
	public Column[] getColumns() {
		return Columns.values();
	}

	@Override
	public long getId(Location obj) {
		return obj.getId();
	}

	@Override
	public void setId(Location obj, long id) {
		obj.setId(id);
	}
	
	@Override
	public Column getIdCol() {
		return Columns.id;
	}
	
	@Override
	public String createSql() {
		// Keeps the enum's column order, which the positional reads in newInstance assume; id
		// INTEGER PRIMARY KEY makes id the SQLite rowid.
		return "CREATE TABLE IF NOT EXISTS Location(id INTEGER PRIMARY KEY,Latitude TEXT,Longitude TEXT,Province TEXT,City TEXT,CityCode TEXT,address TEXT)";
	}
	
	@Override
	public String dropSql() {
		// IF EXISTS lets the drop run without error when the table is absent.
		return "DROP TABLE IF EXISTS Location";
	}
	
	@Override
	public String upgradeSql(int oldVersion, int newVersion) {
		return null;
	}

	@Override
	public String[] getRowValues(Cursor c) {
		// Looks each column up by name, so a cursor missing some columns still yields a full
		// seven-slot array, with absent columns taken from getDefaultValues; for example, a cursor
		// holding only id and City gets defaults in slots 1 to 3, 5 and 6.
		String[] values = new String[getColumns().length];
		String[] defaultValues = getDefaultValues();
		int colIdx = c.getColumnIndex("id");
		values[0] = (colIdx < 0) ? defaultValues[0]
				: LongConverter.GET.toString(getLongOrNull(c, colIdx));
		colIdx = c.getColumnIndex("Latitude");
		values[1] = (colIdx < 0) ? defaultValues[1]
				: StringConverter.GET.toString(getStringOrNull(c, colIdx));
		colIdx = c.getColumnIndex("Longitude");
		values[2] = (colIdx < 0) ? defaultValues[2]
				: StringConverter.GET.toString(getStringOrNull(c, colIdx));
		colIdx = c.getColumnIndex("Province");
		values[3] = (colIdx < 0) ? defaultValues[3]
				: StringConverter.GET.toString(getStringOrNull(c, colIdx));
		colIdx = c.getColumnIndex("City");
		values[4] = (colIdx < 0) ? defaultValues[4]
				: StringConverter.GET.toString(getStringOrNull(c, colIdx));
		colIdx = c.getColumnIndex("CityCode");
		values[5] = (colIdx < 0) ? defaultValues[5]
				: StringConverter.GET.toString(getStringOrNull(c, colIdx));
		colIdx = c.getColumnIndex("address");
		values[6] = (colIdx < 0) ? defaultValues[6]
				: StringConverter.GET.toString(getStringOrNull(c, colIdx));
		return values;
	}

	@Override
	public void bindRowValues(DatabaseUtils.InsertHelper insHelper, String[] rowValues) {
		// InsertHelper positions are 1-based, so rowValues[i] binds to position i + 1; a null
		// entry binds SQL NULL instead of going through the converter.
		if (rowValues[0] == null) {
			insHelper.bindNull(1);
		} else {
			insHelper.bind(1, LongConverter.GET.fromString(rowValues[0]));
		}
		if (rowValues[1] == null) {
			insHelper.bindNull(2);
		} else {
			insHelper.bind(2, StringConverter.GET.fromString(rowValues[1]));
		}
		if (rowValues[2] == null) {
			insHelper.bindNull(3);
		} else {
			insHelper.bind(3, StringConverter.GET.fromString(rowValues[2]));
		}
		if (rowValues[3] == null) {
			insHelper.bindNull(4);
		} else {
			insHelper.bind(4, StringConverter.GET.fromString(rowValues[3]));
		}
		if (rowValues[4] == null) {
			insHelper.bindNull(5);
		} else {
			insHelper.bind(5, StringConverter.GET.fromString(rowValues[4]));
		}
		if (rowValues[5] == null) {
			insHelper.bindNull(6);
		} else {
			insHelper.bind(6, StringConverter.GET.fromString(rowValues[5]));
		}
		if (rowValues[6] == null) {
			insHelper.bindNull(7);
		} else {
			insHelper.bind(7, StringConverter.GET.fromString(rowValues[6]));
		}
	}

	@Override
	public String[] getDefaultValues() {
		// Defaults come from a freshly constructed Location, passed through the same converters
		// that are used for real rows.
		String[] values = new String[getColumns().length];
		Location defaultObj = new Location();
		values[0] = LongConverter.GET.toString(LongConverter.GET
				.toSql(defaultObj.getId()));
		values[1] = StringConverter.GET.toString(StringConverter.GET
				.toSql(defaultObj.getLatitude()));
		values[2] = StringConverter.GET.toString(StringConverter.GET
				.toSql(defaultObj.getLongitude()));
		values[3] = StringConverter.GET.toString(StringConverter.GET
				.toSql(defaultObj.getProvince()));
		values[4] = StringConverter.GET.toString(StringConverter.GET
				.toSql(defaultObj.getCity()));
		values[5] = StringConverter.GET.toString(StringConverter.GET
				.toSql(defaultObj.getCityCode()));
		values[6] = StringConverter.GET.toString(StringConverter.GET
				.toSql(defaultObj.getAddress()));
		return values;
	}

	@Override
	public Location newInstance(Cursor c) {
		Location obj = new Location();
		// Reads by position, not by name, so the cursor must list the columns in table order with
		// id first.
		obj.setId(c.getLong(0));
		obj.setLatitude(c.getString(1));
		obj.setLongitude(c.getString(2));
		obj.setProvince(c.getString(3));
		obj.setCity(c.getString(4));
		obj.setCityCode(c.getString(5));
		obj.setAddress(c.getString(6));
		return obj;
	}

	@Override
	public ContentValues getEditableValues(Location obj) {
		ContentValues cv = new ContentValues();
		// Puts all seven columns, id included; a null string is stored as a null entry.
		cv.put("id", obj.getId());
		cv.put("Latitude", obj.getLatitude());
		cv.put("Longitude", obj.getLongitude());
		cv.put("Province", obj.getProvince());
		cv.put("City", obj.getCity());
		cv.put("CityCode", obj.getCityCode());
		cv.put("address", obj.getAddress());
		return cv;
	}

	@Override
	public FilterBuilder buildFilter(FilterBuilder filter, Location obj) {
		Location defaultObj = new Location();
		// Only fields that differ from a fresh Location's value become equality terms, so unset
		// fields don't narrow the query; an object that differs from the default only in id and
		// City yields a filter on just those two columns. The comparison uses !=, so strings are
		// compared by identity, not content.
		if (obj.getId() != defaultObj.getId()) {
			filter = filter.eq(Columns.id,
					LongConverter.GET.toSql(obj.getId()));
		}
		if (obj.getLatitude() != defaultObj.getLatitude()) {
			filter = filter.eq(Columns.Latitude, StringConverter.GET.toSql(obj
					.getLatitude()));
		}
		if (obj.getLongitude() != defaultObj.getLongitude()) {
			filter = filter.eq(Columns.Longitude, StringConverter.GET.toSql(obj
					.getLongitude()));
		}
		if (obj.getProvince() != defaultObj.getProvince()) {
			filter = filter.eq(Columns.Province, StringConverter.GET.toSql(obj
					.getProvince()));
		}
		if (obj.getCity() != defaultObj.getCity()) {
			filter = filter.eq(Columns.City, StringConverter.GET.toSql(obj
					.getCity()));
		}
		if (obj.getCityCode() != defaultObj.getCityCode()) {
			filter = filter.eq(Columns.CityCode, StringConverter.GET.toSql(obj
					.getCityCode()));
		}
		if (obj.getAddress() != defaultObj.getAddress()) {
			filter = filter.eq(Columns.address, StringConverter.GET.toSql(obj
					.getAddress()));
		}
		return filter;
	}

}
