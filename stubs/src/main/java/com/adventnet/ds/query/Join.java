/*
 * Stand-in for the host's query Join: a base table's columns equal to a referenced table's; type 1
 * is a left outer join, which keeps a base row that no referenced row matches.
 */
package com.adventnet.ds.query;

import com.adventnet.persistence.Row;

public class Join {
	private final String baseTableName;
	private final String referencedTableName;
	private final String[] baseColumns;
	private final String[] referencedColumns;
	private final int joinType;

	public Join(String baseTableName, String referencedTableName, String[] baseColumns, String[] referencedColumns, int joinType) {
		this.baseTableName = baseTableName;
		this.referencedTableName = referencedTableName;
		this.baseColumns = baseColumns;
		this.referencedColumns = referencedColumns;
		this.joinType = joinType;
	}

	public String getBaseTableName() {
		return baseTableName;
	}

	public String getReferencedTableName() {
		return referencedTableName;
	}

	public boolean isLeftJoin() {
		return joinType == 1;
	}

	/** Whether a referenced row joins a base row (none joins a missing one). */
	public boolean joins(Row baseRow, Row referencedRow) {
		for (int i = 0; baseRow != null && i < baseColumns.length; i++) {
			if (!Criteria.sameValue(baseRow.get(baseColumns[i]), referencedRow.get(referencedColumns[i]))) {
				return false;
			}
		}
		return baseRow != null;
	}
}
