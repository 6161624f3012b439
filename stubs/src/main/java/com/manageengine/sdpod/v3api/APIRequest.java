/*
 * Stand-in for the host's v3 API request: the entity, the record's id and the input data.
 */
package com.manageengine.sdpod.v3api;

import com.manageengine.sdpod.v3api.entity.Entity;

public class APIRequest {
	public Entity entity;
	public Long entityId;
	public InputData inputData;

	public APIRequest(Entity entity, Long entityId, InputData inputData) {
		this.entity = entity;
		this.entityId = entityId;
		this.inputData = inputData;
	}
}
