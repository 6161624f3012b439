/*
 * Stand-in for the host's request wrapper: request parameters as strings.
 */
package com.manageengine.servicedesk.framework.util;

import java.util.Map;

public class SDRequestWrapper {
	private final Map<String, String> parameters;

	SDRequestWrapper(Map<String, String> parameters) {
		this.parameters = parameters;
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}
}
