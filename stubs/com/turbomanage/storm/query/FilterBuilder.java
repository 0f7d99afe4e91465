// Stands in for storm's FilterBuilder: gathers column conditions into a where clause with parameters.
package com.turbomanage.storm.query;

import com.turbomanage.storm.TableHelper;

import java.util.ArrayList;
import java.util.List;

public class FilterBuilder {

	private final StringBuilder where = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	/**
	 * Adds "column = value" (ANDed with the conditions before it); a null value means IS NULL.
	 */
	public FilterBuilder eq(TableHelper.Column column, Object value) {
		where.append(where.length() == 0 ? "" : " AND ").append(column);
		if (value == null) {
			where.append(" IS NULL");
		} else {
			where.append("=?");
			args.add(value.toString());
		}
		return this;
	}
}
