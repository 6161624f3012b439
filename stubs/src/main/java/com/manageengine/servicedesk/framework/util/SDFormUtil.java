/*
 * Stand-in for the host's form helper: turns a map into a request wrapper.
 */
package com.manageengine.servicedesk.framework.util;

import java.util.HashMap;
import java.util.Map;

public class SDFormUtil {
	private static final SDFormUtil INSTANCE = new SDFormUtil();

	public static SDFormUtil getInstance() {
		return INSTANCE;
	}

	public SDRequestWrapper loadMapToRequestWrapper(Map<?, ?> inputMap, boolean isMultipart) {
		Map<String, String> parameters = new HashMap<>();
		inputMap.forEach((key, value) -> parameters.put(String.valueOf(key), String.valueOf(value)));
		return new SDRequestWrapper(parameters);
	}
}
