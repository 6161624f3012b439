/*
 * Stand-in for the host's select query: a base table, its joins in order and a criteria. The
 * stand-in store returns whole rows, so a selected column changes nothing.
 */
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;

public class SelectQueryImpl {
	private final Table table;
	private final List<Join> joins = new ArrayList<>();
	private Criteria criteria;

	public SelectQueryImpl(Table table) {
		this.table = table;
	}

	public void addJoin(Join join) {
		joins.add(join);
	}

	public void setCriteria(Criteria criteria) {
		this.criteria = criteria;
	}

	public void addSelectColumn(Column column) {
	}

	public Table getTable() {
		return table;
	}

	public List<Join> getJoins() {
		return joins;
	}

	public Criteria getCriteria() {
		return criteria;
	}
}
