/*
 * Describes the Zalravel Storm database, meaning its name, version and table list, and lazily
 * creates one shared helper for it.
 */
package com.melretra.ozooapp.zalravel;

import android.content.Context;

import com.melretra.app.BaseDataBaseHelper;
import com.turbomanage.storm.DatabaseHelper;
import com.turbomanage.storm.TableHelper;
import com.turbomanage.storm.api.DatabaseFactory;

public class ZalravelSQLiteFactory implements DatabaseFactory {

	private static final String DB_NAME = "ZalravelUser";
	private static final int DB_VERSION = 1;
	private static DatabaseHelper mInstance;
	/**
	 * Tables the factory reports to Storm; a new table needs its TableHelper added here.
	 */
	private static final TableHelper[] TABLE_HELPERS = new TableHelper[] { // 数据表名
		new LocationTable() 
	};

	public static DatabaseHelper getDatabaseHelper(Context ctx) {
		if (mInstance == null) {
			synchronized (ZalravelSQLiteFactory.class) {
				if (mInstance == null) {
					// Double-checked creation under the class lock; passing the application
					// context keeps the cached helper from holding an activity.
					mInstance = new BaseDataBaseHelper(ctx.getApplicationContext(),
							new ZalravelSQLiteFactory());
				}
			}
		}
		return mInstance;
	}

	/**
	 * Private, so instances come only from getDatabaseHelper.
	 */
	private ZalravelSQLiteFactory() {
	}

	@Override
	public String getName() {
		return DB_NAME;
	}

	@Override
	public int getVersion() {
		return DB_VERSION;
	}

	@Override
	public TableHelper[] getTableHelpers() {
		return TABLE_HELPERS;
	}

}
