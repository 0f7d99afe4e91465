// Stands in for storm's LongConverter: Long values to and from their SQL and string forms.
package com.turbomanage.storm.types;

public class LongConverter {

	public static final LongConverter GET = new LongConverter();

	public Long toSql(Long javaValue) {
		return javaValue;
	}

	public String toString(Long sqlValue) {
		return sqlValue == null ? null : sqlValue.toString();
	}

	public Long fromString(String strValue) {
		return strValue == null ? null : Long.valueOf(strValue);
	}
}
