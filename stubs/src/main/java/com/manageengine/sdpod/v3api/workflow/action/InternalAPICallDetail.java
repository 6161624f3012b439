/*
 * Stand-in for the host's internal v3 API calls: GET gives a copy of a stored record, UPDATE
 * stores the bean as the record.
 */
package com.manageengine.sdpod.v3api.workflow.action;

import com.manageengine.sdpod.v3api.EntityRecords;
import com.manageengine.sdpod.v3api.bean.EntityBeanObject;
import com.manageengine.sdpod.v3api.entity.Entity;

import org.json.JSONObject;

public class InternalAPICallDetail {
	private final EntityBeanObject outputData;
	private final JSONObject resultJSON;

	private InternalAPICallDetail(EntityBeanObject outputData, JSONObject resultJSON) {
		this.outputData = outputData;
		this.resultJSON = resultJSON;
	}

	public EntityBeanObject getOutputData() {
		return outputData;
	}

	public JSONObject getResultJSON() {
		return resultJSON;
	}

	public static class InternalAPICallBuilder {
		private final Entity entity;
		private final Long entityId;
		private final JSONObject bean;

		private InternalAPICallBuilder(Entity entity, Long entityId, JSONObject bean) {
			this.entity = entity;
			this.entityId = entityId;
			this.bean = bean;
		}

		public static InternalAPICallBuilder getBuilderForGetAPI(Entity entity, Long entityId) {
			return new InternalAPICallBuilder(entity, entityId, null);
		}

		public static InternalAPICallBuilder getBuilderForUpdateAPI(Entity entity, Long entityId, JSONObject bean) {
			return new InternalAPICallBuilder(entity, entityId, bean);
		}

		public InternalAPICallDetail buildAndInvoke() {
			JSONObject record = EntityRecords.get(entity.getName(), entityId);
			if (bean == null) {
				if (record == null) {
					throw new IllegalArgumentException("No " + entity.getName() + " with id " + entityId);
				}
				return new InternalAPICallDetail(new EntityBeanObject(record.toString()), null);
			}
			if (record != null) {
				EntityRecords.put(entity.getName(), entityId, bean);
			}
			JSONObject status = new JSONObject().put("status_code", record != null ? 2000 : 4000).put("status", record != null ? "success" : "failed");
			return new InternalAPICallDetail(null, new JSONObject().put("response_status", status));
		}
	}
}
