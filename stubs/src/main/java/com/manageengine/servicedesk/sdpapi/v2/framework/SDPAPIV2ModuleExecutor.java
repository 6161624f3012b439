/*
 * Stand-in for the host's v2 API module executor: performs its form's GET or update on the shared
 * record store.
 */
package com.manageengine.servicedesk.sdpapi.v2.framework;

import com.manageengine.sdpod.v3api.EntityRecords;
import com.manageengine.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.manageengine.servicedesk.sdpapi.v2.util.SDPAPIV2Util;

import org.json.JSONObject;

public class SDPAPIV2ModuleExecutor {
	private final SDPAPIForm apiForm;

	public SDPAPIV2ModuleExecutor(SDPAPIForm apiForm) {
		this.apiForm = apiForm;
	}

	public void invokeOperation() {
		String recordEntity = SDPAPIV2Util.getRecordEntity(apiForm.getEntity());
		if ("GET".equalsIgnoreCase(apiForm.getOperationName())) {
			apiForm.getOutputJson().put(recordEntity, EntityRecords.get(recordEntity, apiForm.getEntityID()));
		} else if ("update".equalsIgnoreCase(apiForm.getOperationName())) {
			EntityRecords.put(recordEntity, apiForm.getEntityID(), apiForm.getEntityInputArray().getJSONObject(0));
		}
		apiForm.getOutputJson().put("response_status", new JSONObject().put("status_code", 2000).put("status", "success"));
	}
}
