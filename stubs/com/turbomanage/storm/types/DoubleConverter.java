// Stands in for storm's DoubleConverter: Double values from their string form.
package com.turbomanage.storm.types;

public class DoubleConverter {

	public static final DoubleConverter GET = new DoubleConverter();

	public Double fromString(String strValue) {
		return strValue == null ? null : Double.valueOf(strValue);
	}
}
