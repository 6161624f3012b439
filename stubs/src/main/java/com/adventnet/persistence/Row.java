/*
 * Stand-in for the host's persistence Row: one row of a table, its values by column name. Two rows
 * are the same row when table and values are equal.
 */
package com.adventnet.persistence;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class Row {
	private final String tableName;
	final Map<String, Object> values = new LinkedHashMap<>();
	/** The stored row this one was read from, so that an update reaches it. */
	Row origin;

	public Row(String tableName) {
		this.tableName = tableName;
	}

	public String getTableName() {
		return tableName;
	}

	public void set(String columnName, Object value) {
		values.put(columnName, value);
	}

	public Object get(String columnName) {
		return values.get(columnName);
	}

	public Long getLong(String columnName) {
		Object value = values.get(columnName);
		return value == null ? null : Long.valueOf(value.toString());
	}

	public String getString(String columnName) {
		Object value = values.get(columnName);
		return value == null ? null : value.toString();
	}

	Row copy() {
		Row copy = new Row(tableName);
		copy.values.putAll(values);
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Row && tableName.equals(((Row) other).tableName) && values.equals(((Row) other).values);
	}

	@Override
	public int hashCode() {
		return Objects.hash(tableName, values);
	}

	@Override
	public String toString() {
		return tableName + values;
	}
}
