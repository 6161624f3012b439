/*
 * Stand-in for the host's v2 API helper: hands out a module executor bound to a form.
 */
package com.manageengine.servicedesk.sdpapi.v2.util;

import com.manageengine.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.manageengine.servicedesk.sdpapi.v2.framework.SDPAPIV2ModuleExecutor;

public class SDPAPIV2Util {
	private static final SDPAPIV2Util INSTANCE = new SDPAPIV2Util();

	public static SDPAPIV2Util getInstance() {
		return INSTANCE;
	}

	public SDPAPIV2ModuleExecutor getV2APIModuleExecutor(String entity, SDPAPIForm apiForm) {
		return new SDPAPIV2ModuleExecutor(apiForm);
	}

	/** The singular record entity that a plural API entity ("request_templates") stands for. */
	public static String getRecordEntity(String apiEntity) {
		return apiEntity.endsWith("s") ? apiEntity.substring(0, apiEntity.length() - 1) : apiEntity;
	}
}
