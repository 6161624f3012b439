/*
 * Stand-in for the host's v3 entity bean: an entity's record as JSON.
 */
package com.manageengine.sdpod.v3api.bean;

import org.json.JSONObject;

public class EntityBeanObject extends JSONObject {
	public EntityBeanObject(String json) {
		super(json);
	}
}
