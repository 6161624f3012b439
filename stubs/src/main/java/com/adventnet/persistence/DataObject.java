/*
 * Stand-in for the host's persistence DataObject: the rows of some tables, each distinct row held
 * once, and the rows added, updated and deleted on it until the store writes them.
 */
package com.adventnet.persistence;

import com.adventnet.ds.query.Criteria;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class DataObject {
	private final Map<String, List<Row>> rows = new LinkedHashMap<>();
	private final List<Row> added = new ArrayList<>();
	private final List<Row> updated = new ArrayList<>();
	private final List<Row> deleted = new ArrayList<>();

	public boolean isEmpty() {
		return rows.values().stream().allMatch(List::isEmpty);
	}

	public boolean containsTable(String tableName) {
		return !rowsOf(tableName).isEmpty();
	}

	public Iterator<Row> getRows(String tableName) {
		return new ArrayList<>(rowsOf(tableName)).iterator();
	}

	public Iterator get(String tableName, String columnName) {
		return rowsOf(tableName).stream().map(row -> row.get(columnName)).iterator();
	}

	public Object getFirstValue(String tableName, String columnName) {
		List<Row> tableRows = rowsOf(tableName);
		return tableRows.isEmpty() ? null : tableRows.get(0).get(columnName);
	}

	public void addRow(Row row) throws DataAccessException {
		if (rowsOf(row.getTableName()).contains(row)) {
			throw new DataAccessException("Row already present: " + row);
		}
		rowsOf(row.getTableName()).add(row);
		added.add(row);
	}

	public void updateRow(Row row) {
		updated.add(row);
	}

	public void deleteRows(String tableName, Criteria criteria) {
		for (Iterator<Row> iter = rowsOf(tableName).iterator(); iter.hasNext(); ) {
			Row row = iter.next();
			if (criteria == null || criteria.matches(Map.of(tableName, row))) {
				iter.remove();
				deleted.add(row);
			}
		}
	}

	/** Holds a copy of a row read from the store, unless an equal row is held already. */
	public void load(Row stored) {
		Row copy = stored.copy();
		if (!rowsOf(copy.getTableName()).contains(copy)) {
			copy.origin = stored;
			rowsOf(copy.getTableName()).add(copy);
		}
	}

	/** Writes the rows deleted, added and updated here into the store's tables, then forgets them; gives the tables written. */
	public Set<String> writeTo(Map<String, List<Row>> tables) {
		Set<String> written = new TreeSet<>();
		for (Row row : deleted) {
			tables.getOrDefault(row.getTableName(), new ArrayList<>()).removeIf(stored -> stored == row.origin);
			written.add(row.getTableName());
		}
		for (Row row : added) {
			row.origin = row.copy();
			tables.computeIfAbsent(row.getTableName(), name -> new ArrayList<>()).add(row.origin);
			written.add(row.getTableName());
		}
		for (Row row : updated) {
			if (row.origin != null) {
				row.origin.values.clear();
				row.origin.values.putAll(row.values);
			}
			written.add(row.getTableName());
		}
		deleted.clear();
		added.clear();
		updated.clear();
		return written;
	}

	private List<Row> rowsOf(String tableName) {
		return rows.computeIfAbsent(tableName, name -> new ArrayList<>());
	}

	@Override
	public String toString() {
		return rows.toString();
	}
}
