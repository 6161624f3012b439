/*
 * Stand-in for the host's v2 API form: one operation on one record, its input and its output.
 */
package com.manageengine.servicedesk.sdpapi.v2.form;

import com.manageengine.servicedesk.sdpapi.v2.framework.SDPAPIV2ModuleExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDPAPIForm {
	private String operationName;
	private String entity;
	private Long entityID;
	private JSONObject apiInputData;
	private JSONArray entityInputArray;
	private SDPAPIV2ModuleExecutor moduleExecutor;
	private final JSONObject outputJson = new JSONObject();

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public String getEntity() {
		return entity;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}

	public Long getEntityID() {
		return entityID;
	}

	public void setEntityID(Long entityID) {
		this.entityID = entityID;
	}

	public void setAPIInputData(JSONObject apiInputData) {
		this.apiInputData = apiInputData;
	}

	public JSONArray getEntityInputArray() {
		return entityInputArray;
	}

	public void setEntityInputArray(JSONArray entityInputArray) {
		this.entityInputArray = entityInputArray;
	}

	public SDPAPIV2ModuleExecutor getModuleExecutor() {
		return moduleExecutor;
	}

	public void setModuleExecutor(SDPAPIV2ModuleExecutor moduleExecutor) {
		this.moduleExecutor = moduleExecutor;
	}

	public JSONObject getOutputJson() {
		return outputJson;
	}
}
