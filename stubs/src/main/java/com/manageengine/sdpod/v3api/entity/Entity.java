/*
 * Stand-in for the host's v3 entity metadata, written plainly for the entities this module knows:
 * each has an id field and, but account_group itself, an associated_account_groups field that
 * refers to account_group. One shared instance per name.
 */
package com.manageengine.sdpod.v3api.entity;

import com.adventnet.mspdesk.ACCOUNTGROUPSACCOUNTMAPPING;
import com.adventnet.mspdesk.ACCOUNTGROUPSDEFINITION;
import com.adventnet.mspdesk.CATEGORYACCOUNTGROUPMAPPING;
import com.adventnet.mspdesk.REQTEMPACCOUNTGROUPMAPPING;
import com.adventnet.mspdesk.SOLUTIONACCOUNTGROUPMAPPING;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Entity {
	private static final Map<String, Entity> ENTITIES = new LinkedHashMap<>();
	static {
		define("account_group", ACCOUNTGROUPSDEFINITION.TABLE, ACCOUNTGROUPSDEFINITION.GROUPID, null, null);
		define("account", "AccountDefinition", "ACCOUNTID", ACCOUNTGROUPSACCOUNTMAPPING.TABLE, ACCOUNTGROUPSACCOUNTMAPPING.GROUPID);
		define("request_template", "RequestTemplateDefinition", "TEMPLATEID", REQTEMPACCOUNTGROUPMAPPING.TABLE, REQTEMPACCOUNTGROUPMAPPING.GROUPID);
		define("solution", "SolutionDefinition", "SOLUTIONID", SOLUTIONACCOUNTGROUPMAPPING.TABLE, SOLUTIONACCOUNTGROUPMAPPING.GROUPID);
		define("category", "CategoryDefinition", "CATEGORYID", CATEGORYACCOUNTGROUPMAPPING.TABLE, CATEGORYACCOUNTGROUPMAPPING.GROUPID);
	}

	private final String name;
	private final Map<String, Field> fields = new HashMap<>();

	private Entity(String name) {
		this.name = name;
	}

	private static void define(String name, String idTable, String idColumn, String agMapTable, String agMapGroupIdColumn) {
		Entity entity = new Entity(name);
		entity.fields.put("id", new Field(idTable, idColumn, null));
		if (agMapTable != null) {
			entity.fields.put("associated_account_groups", new Field(agMapTable, agMapGroupIdColumn, "account_group"));
		}
		ENTITIES.put(name, entity);
	}

	public static Entity getByName(String name) {
		return ENTITIES.get(name);
	}

	public String getName() {
		return name;
	}

	public Field getFieldByName(String fieldName) {
		return fields.get(fieldName);
	}

	/** A new list of the entities that have a field referring to this one. */
	public List<Entity> getEntitiesThatUseMe() {
		List<Entity> users = new ArrayList<>();
		for (Entity entity : ENTITIES.values()) {
			if (entity.fields.values().stream().anyMatch(field -> name.equals(field.referredEntity))) {
				users.add(entity);
			}
		}
		return users;
	}
}
