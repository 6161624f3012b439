/*
 * Stand-in for the host's v3 API input data: the entity's object under the entity's name.
 */
package com.manageengine.sdpod.v3api;

import com.manageengine.sdpod.v3api.entity.Entity;

import org.json.JSONObject;

public class InputData {
	private final JSONObject inputJSON;

	public InputData(JSONObject entityData, Entity entity, Long entityId) {
		inputJSON = new JSONObject().put(entity.getName(), entityData);
	}

	public JSONObject getInputJSON() {
		return inputJSON;
	}
}
