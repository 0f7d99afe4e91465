// Stands in for storm's StringConverter: strings are stored as they are.
package com.turbomanage.storm.types;

public class StringConverter {

	public static final StringConverter GET = new StringConverter();

	public String toSql(String javaValue) {
		return javaValue;
	}

	public String toString(String sqlValue) {
		return sqlValue;
	}

	public String fromString(String strValue) {
		return strValue;
	}
}
