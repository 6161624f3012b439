/*
 * Stand-in for the host's query Criteria: a column compared with a value (EQUAL, or IN an array),
 * or two criteria joined by and / or. Values compare as a database would, by their text, so "2"
 * matches 2; EQUAL with a null value matches a null column.
 */
package com.adventnet.ds.query;

import com.adventnet.persistence.Row;

import java.util.Arrays;
import java.util.Map;

public class Criteria {
	private final Column column;
	private final Object value;
	private final int comparator;
	private final Criteria left;
	private final Criteria right;
	private final boolean isAnd;

	public Criteria(Column column, Object value, int comparator) {
		this(column, value, comparator, null, null, false);
	}

	private Criteria(Column column, Object value, int comparator, Criteria left, Criteria right, boolean isAnd) {
		this.column = column;
		this.value = value;
		this.comparator = comparator;
		this.left = left;
		this.right = right;
		this.isAnd = isAnd;
	}

	public Criteria and(Criteria other) {
		return new Criteria(null, null, 0, this, other, true);
	}

	public Criteria or(Criteria other) {
		return new Criteria(null, null, 0, this, other, false);
	}

	/** The table of the first column compared. */
	public String getTableName() {
		return column != null ? column.getTableName() : left.getTableName();
	}

	/** Whether the rows of one result, by table name (a table missing for an outer join), match. */
	public boolean matches(Map<String, Row> rowsByTable) {
		if (column == null) {
			return isAnd ? left.matches(rowsByTable) && right.matches(rowsByTable) : left.matches(rowsByTable) || right.matches(rowsByTable);
		}
		Row row = rowsByTable.get(column.getTableName());
		Object cell = row == null ? null : row.get(column.getColumnName());
		if (comparator == QueryConstants.IN) {
			return Arrays.stream((Object[]) value).anyMatch(element -> sameValue(cell, element));
		}
		return sameValue(cell, value);
	}

	public static boolean sameValue(Object first, Object second) {
		return first == null ? second == null : second != null && first.toString().equals(second.toString());
	}
}
