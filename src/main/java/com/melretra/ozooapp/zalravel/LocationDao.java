/*
 * Storm DAO for Location rows, wired to the shared Zalravel database helper and the LocationTable
 * column mapping.
 */
package com.melretra.ozooapp.zalravel;

import android.content.Context;

import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.SQLiteDao;
import com.turbomanage.storm.TableHelper;

/**
 * 
 * 实现增删改查
 * 
 */
public class LocationDao extends SQLiteDao<Location> {

	public LocationDao(Context ctx) {
		super(ctx);
	}

	@Override
	public DatabaseHelper getDbHelper(Context ctx) {
		// Every DAO instance reuses the factory's single helper.
		return ZalravelSQLiteFactory.getDatabaseHelper(ctx);
	}

	@Override
	public TableHelper getTableHelper() {
		return new LocationTable();
	}

}
