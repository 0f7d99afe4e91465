// Stands in for storm's DatabaseFactory: names a database, its version and its tables.
package com.turbomanage.storm.api;

import com.turbomanage.storm.TableHelper;

public interface DatabaseFactory {

	String getName();

	int getVersion();

	TableHelper[] getTableHelpers();
}
