/*
 * Stand-in for the host's thread-local values by key (the task binds its user under key 1).
 */
package com.manageengine.mdh;

import java.util.HashMap;
import java.util.Map;

public class MDHThreadLocal {
	private static final ThreadLocal<Map<Long, Long>> VALUES = ThreadLocal.withInitial(HashMap::new);

	public static void setThreadLocal(long key, Long value) {
		VALUES.get().put(key, value);
	}
}
