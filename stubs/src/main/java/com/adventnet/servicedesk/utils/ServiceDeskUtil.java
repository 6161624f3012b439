/*
 * Stand-in for the host's user helper: reads a login name from UserDefinition and binds a
 * technician's credentials to the thread.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;

public class ServiceDeskUtil {
	private static final ServiceDeskUtil INSTANCE = new ServiceDeskUtil();
	private static final ThreadLocal<String> TECH_LOGIN_NAME = new ThreadLocal<>();

	public static ServiceDeskUtil getInstance() {
		return INSTANCE;
	}

	public String getLoginNameFor(Long userId) {
		Criteria criteria = new Criteria(Column.getColumn("UserDefinition", "USERID"), userId, QueryConstants.EQUAL);
		return (String) DataAccessUtil.getInstance().get("UserDefinition", criteria).getFirstValue("UserDefinition", "LOGINNAME");
	}

	public void loadTechCredentials(Long userId, String loginName) {
		TECH_LOGIN_NAME.set(loginName);
	}
}
