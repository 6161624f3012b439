/*
 * Stand-in for the host's resources helper: its delete goes to the stand-in store.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Criteria;

public class ResourcesUtil {
	private static final ResourcesUtil INSTANCE = new ResourcesUtil();

	public static ResourcesUtil getInstance() {
		return INSTANCE;
	}

	public void delete(Criteria criteria) {
		DataAccessUtil.getInstance().delete(criteria);
	}
}
