/*
 * Stand-in for the host's records: each entity's records as JSON, by singular entity name and id,
 * kept in memory and shared by the v3 and v2 API stand-ins. Records go in and out as copies.
 */
package com.manageengine.sdpod.v3api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class EntityRecords {
	private static final Map<String, String> RECORDS = new ConcurrentHashMap<>();

	private EntityRecords() {}

	public static void put(String entityName, Long id, JSONObject record) {
		RECORDS.put(entityName + "/" + id, record.toString());
	}

	/** A copy of the record, or null when there is none. */
	public static JSONObject get(String entityName, Long id) {
		String record = RECORDS.get(entityName + "/" + id);
		return record == null ? null : new JSONObject(record);
	}

	public static void clear() {
		RECORDS.clear();
	}
}
