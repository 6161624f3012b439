/*
 * Stand-in for the host's cache: values by key, each registered against tables; writing a row of
 * one of those tables through the store drops the entry.
 */
package com.adventnet.servicedesk.util;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SDCacheUtil {
	private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();
	private static final Map<String, List<String>> CACHE_TABLES = new ConcurrentHashMap<>();

	public static Object getFromCache(String key) {
		return CACHE.get(key);
	}

	public static void addToCache(String key, Object value, List<String> tableNames) {
		CACHE.put(key, value);
		CACHE_TABLES.put(key, tableNames);
	}

	/** Drops every entry registered against the table. */
	public static void tableChanged(String tableName) {
		CACHE_TABLES.entrySet().removeIf(entry -> entry.getValue().contains(tableName) && CACHE.remove(entry.getKey()) != null);
	}
}
