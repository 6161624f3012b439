/*
 * Stand-in for the host's v2 API input validation: passes when the form names a stored record.
 */
package com.manageengine.servicedesk.sdpapi.v2.framework;

import com.manageengine.sdpod.v3api.EntityRecords;
import com.manageengine.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.manageengine.servicedesk.sdpapi.v2.util.SDPAPIV2Util;

import org.json.JSONObject;

public class SDPAPIValidations {
	private static final SDPAPIValidations INSTANCE = new SDPAPIValidations();

	public static SDPAPIValidations getInstance() {
		return INSTANCE;
	}

	public boolean invokeAPIInputValidation(SDPAPIForm apiForm) {
		if (EntityRecords.get(SDPAPIV2Util.getRecordEntity(apiForm.getEntity()), apiForm.getEntityID()) != null) {
			return true;
		}
		apiForm.getOutputJson().put("response_status", new JSONObject().put("status_code", 4000).put("status", "failed"));
		return false;
	}
}
