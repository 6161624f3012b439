/*
 * Stand-in for the host's thread-local resource map.
 */
package com.adventnet.servicedesk.utils;

import java.util.HashMap;

public class MSPThreadLocal {
	private static final ThreadLocal<HashMap> RESOURCES = ThreadLocal.withInitial(HashMap::new);

	public static HashMap get() {
		return RESOURCES.get();
	}

	public static void set(HashMap resources) {
		RESOURCES.set(resources);
	}
}
