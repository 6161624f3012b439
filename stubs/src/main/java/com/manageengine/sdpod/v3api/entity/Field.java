/*
 * Stand-in for the host's v3 field metadata: the table and column a field is stored in, and the
 * entity it refers to, if any.
 */
package com.manageengine.sdpod.v3api.entity;

public class Field {
	private final String tableName;
	private final String columnName;
	final String referredEntity;

	Field(String tableName, String columnName, String referredEntity) {
		this.tableName = tableName;
		this.columnName = columnName;
		this.referredEntity = referredEntity;
	}

	public String getTableName() {
		return tableName;
	}

	public String getColumnName() {
		return columnName;
	}
}
