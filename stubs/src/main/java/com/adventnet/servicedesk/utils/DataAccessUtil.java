/*
 * Stand-in for the host's persistence layer: an in-memory store of rows by table, with no schema.
 * Reads give DataObjects of copied rows; a change reaches the store only through update(DataObject)
 * or delete(Criteria), and drops the cache entries registered against the tables written.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.util.SDCacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DataAccessUtil {
	private static final DataAccessUtil INSTANCE = new DataAccessUtil();
	private final Map<String, List<Row>> tables = new HashMap<>();

	public static DataAccessUtil getInstance() {
		return INSTANCE;
	}

	public DataObject get(String tableName, Criteria criteria) {
		SelectQueryImpl query = new SelectQueryImpl(Table.getTable(tableName));
		query.setCriteria(criteria);
		return get(query);
	}

	/** Joins in order, then the criteria; holds the distinct rows of each table, none for a missing outer-joined row. */
	public synchronized DataObject get(SelectQueryImpl query) {
		String tableName = query.getTable().getTableName();
		List<Map<String, Row>> results = rowsOf(tableName).stream().map(row -> Map.of(tableName, row)).collect(Collectors.toList());
		for (Join join : query.getJoins()) {
			List<Map<String, Row>> joined = new ArrayList<>();
			for (Map<String, Row> result : results) {
				List<Row> matches = rowsOf(join.getReferencedTableName()).stream()
						.filter(referenced -> join.joins(result.get(join.getBaseTableName()), referenced)).collect(Collectors.toList());
				for (Row referenced : matches) {
					Map<String, Row> joinedResult = new LinkedHashMap<>(result);
					joinedResult.put(join.getReferencedTableName(), referenced);
					joined.add(joinedResult);
				}
				if (matches.isEmpty() && join.isLeftJoin()) {
					joined.add(result);
				}
			}
			results = joined;
		}
		DataObject dobj = new DataObject();
		for (Map<String, Row> result : results) {
			if (query.getCriteria() == null || query.getCriteria().matches(result)) {
				result.values().forEach(dobj::load);
			}
		}
		return dobj;
	}

	public synchronized void delete(Criteria criteria) {
		String tableName = criteria.getTableName();
		rowsOf(tableName).removeIf(row -> criteria.matches(Map.of(tableName, row)));
		SDCacheUtil.tableChanged(tableName);
	}

	/** Writes the rows added, updated and deleted on the DataObject, as the host does after the module's hooks ran. */
	public synchronized void update(DataObject dobj) {
		dobj.writeTo(tables).forEach(SDCacheUtil::tableChanged);
	}

	/** Empties the store, so that a run can seed it anew. */
	public synchronized void clear() {
		tables.keySet().forEach(SDCacheUtil::tableChanged);
		tables.clear();
	}

	private List<Row> rowsOf(String tableName) {
		return tables.computeIfAbsent(tableName, name -> new ArrayList<>());
	}
}
