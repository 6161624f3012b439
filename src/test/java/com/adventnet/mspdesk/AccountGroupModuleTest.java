/*
 * Drives the account group module against a freshly seeded store: each test seeds, calls one part
 * of the module (the v3 input loader, mapping removal on update, group look-ups, template mapping,
 * the v2 form loader, the re-save handling or the scheduled update task), then checks the rows
 * left in the store or the entity records written back. Utils are fetched per entity name, and the
 * same name also selects which flag or table applies. Re-saved records are read back through
 * EntityRecords and compared as JSON text.
 */
package com.adventnet.mspdesk;

import static com.adventnet.mspdesk.example.AccountGroupExample.add;
import static com.adventnet.mspdesk.example.AccountGroupExample.apiRequest;
import static com.adventnet.mspdesk.example.AccountGroupExample.equal;
import static com.adventnet.mspdesk.example.AccountGroupExample.seed;
import static com.adventnet.mspdesk.example.AccountGroupExample.templateMappings;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.mspdesk.task.AccountGroupUpdateTask;
import com.adventnet.mspdesk.util.MSPAccountGroupUtil;
import com.adventnet.mspdesk.util.MSPTemplateAccountGroupUtil;
import com.adventnet.persistence.DataObject;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.taskengine.TaskContext;
import com.manageengine.sdpod.v3api.APIRequest;
import com.manageengine.sdpod.v3api.EntityRecords;
import com.manageengine.servicedesk.sdpapi.v2.form.SDPAPIForm;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The module on the example's data set: groups North (accounts 1, 2), South (2, 3), Everyone (all), Retired (deleted). */
class AccountGroupModuleTest {
	private final DataAccessUtil dataAccess = DataAccessUtil.getInstance();

	@BeforeEach
	void seedStore() throws Exception {
		// Clears and refills both the store and the entity records, so rows and records that one
		// test adds, deletes or re-saves never reach the next.
		seed();
	}

	/**
	 * Builds a request with no entity id, as for an add, lets the loader rewrite its input and
	 * returns only the entity's own object from it.
	 */
	private static JSONObject loadV3Input(String entityName, String entityJson) throws Exception {
		APIRequest request = apiRequest(entityName, null, entityJson);
		MSPAccountGroupUtil.getInstance(entityName).loadAccIdsOfAccGroupsInInputData(request);
		return request.inputData.getInputJSON().getJSONObject(entityName);
	}

	@Test
	void v3InputMergesAccountsOfGroupsChosenByNameAndId() throws Exception {
		// North (accounts 1, 2) and South (2, 3) merge into 1, 2, 3 with account 2 once. The union
		// already spans every account, yet is_global is expected to stay unset: the flag comes
		// only from a group that covers all accounts on its own.
		JSONObject solution = loadV3Input("solution", "{'associated_account_groups': [{'name': 'North'}, {'id': 2}]}");
		assertEquals("[{\"id\":1},{\"id\":2},{\"id\":3}]", solution.getJSONArray("associated_accounts").toString());
		assertFalse(solution.has("is_global"));
	}

	@Test
	void v3InputGroupCoveringAllAccountsSetsTheEntitysFlag() throws Exception {
		// Group 3, Everyone, has no account rows, which makes it an all-accounts group. A solution
		// then gets is_global and no account list, while a category gets all_accounts, so the
		// flag's name depends on the entity.
		JSONObject solution = loadV3Input("solution", "{'associated_account_groups': [{'id': 1}, {'id': 3}]}");
		assertTrue(solution.getBoolean("is_global"));
		assertFalse(solution.has("associated_accounts"));
		assertTrue(loadV3Input("category", "{'associated_account_groups': [{'name': 'Everyone'}]}").getBoolean("all_accounts"));
	}

	@Test
	void v3InputAllAccountsEmptiesGroups() throws Exception {
		// all_accounts true is expected to leave the group list present but empty, even though the
		// input had none.
		assertEquals(0, loadV3Input("category", "{'all_accounts': true}").getJSONArray("associated_account_groups").length());
	}

	@Test
	void v3UpdateDropsMappingRowsOnlyWhenGroupListIsEmpty() throws Exception {
		MSPAccountGroupUtil solutionUtil = MSPAccountGroupUtil.getInstance("solution");
		DataObject solutionDobj = dataAccess.get(SOLUTIONACCOUNTGROUPMAPPING.TABLE, equal(SOLUTIONACCOUNTGROUPMAPPING.TABLE, "SOLUTIONID", 41L));
		// Solution 41's mapping rows survive an update whose group list is not empty, whatever
		// is_global says.
		solutionUtil.removeAGMappingDuringEntityUpdate(apiRequest("solution", 41L, "{'associated_account_groups': [{'id': 2}], 'is_global': true}"), solutionDobj);
		assertTrue(solutionDobj.containsTable(SOLUTIONACCOUNTGROUPMAPPING.TABLE));
		// The same DataObject is passed again. An empty group list removes the rows, even though
		// the request also names an account.
		solutionUtil.removeAGMappingDuringEntityUpdate(apiRequest("solution", 41L, "{'associated_account_groups': [], 'associated_accounts': [{'id': 3}]}"), solutionDobj);
		assertFalse(solutionDobj.containsTable(SOLUTIONACCOUNTGROUPMAPPING.TABLE));
	}

	@Test
	void accountGroupLookUps() throws Exception {
		MSPAccountGroupUtil util = MSPAccountGroupUtil.getInstance("solution");
		// Retired (4) is deleted, so it is left out. Everyone alone has no account rows, so it is
		// the only all-accounts group.
		assertEquals("{1=North, 2=South, 3=Everyone}", util.getAllAccountGroups().toString());
		assertEquals("{3=Everyone}", util.getAllAccountAGs().toString());
		// Accounts of groups 1 and 2 are {1, 2} ∪ {2, 3}, expected ascending and without the
		// repeated 2.
		assertArrayEquals(new Long[]{1L, 2L, 3L}, util.getAccountIdsOfAccountGroups(new Long[]{1L, 2L}));
		assertTrue(util.isContainsAllAccAgs(new Long[]{1L, 3L}));
		// None of 1, 2 or 4 lacks account rows. Retired still maps account 3.
		assertFalse(util.isContainsAllAccAgs(new Long[]{1L, 2L, 4L}));
	}

	@Test
	void cachedLookUpsFollowChangesOfTheirTables() throws Exception {
		// The look-ups run once before the store changes, so any cached result is already filled
		// when the changes come.
		MSPAccountGroupUtil util = MSPAccountGroupUtil.getInstance("solution");
		assertEquals("{3=Everyone}", util.getAllAccountAGs().toString());
		assertEquals(3, util.getAllAccountGroups().size());
		// Removes both of South's account rows (2 and 3). South then has none, so it must now
		// count as an all-accounts group.
		dataAccess.delete(equal(ACCOUNTGROUPSACCOUNTMAPPING.TABLE, "GROUPID", 2L));
		assertEquals("{2=South, 3=Everyone}", util.getAllAccountAGs().toString());
		DataObject group = new DataObject();
		add(group, ACCOUNTGROUPSDEFINITION.TABLE, "GROUPID", 5L, "GROUPNAME", "West", "ISDELETED", false);
		dataAccess.update(group);
		assertEquals("West", util.getAllAccountGroups().get(5L));
	}

	@Test
	void v3ReSavesOnlyEntitiesMappedToTheGroup() throws Exception {
		// Only entities mapped to group 1 are re-saved. Category 32 is mapped to group 2 alone, so
		// its seeded record, associated_accounts included, is expected to stay as it was.
		MSPAccountGroupUtil.getInstance("solution").commonAccountGroupUpdateHandling("solution", 1L);
		MSPAccountGroupUtil.getInstance("category").commonAccountGroupUpdateHandling("category", 1L);
		// Solution 41 comes back with just id, title and group list. The seeded short_description,
		// user_group_mapping and associated_accounts are gone.
		assertEquals("{\"id\":41,\"title\":\"Password reset\",\"associated_account_groups\":[{\"id\":1}]}", EntityRecords.get("solution", 41L).toString());
		assertTrue(EntityRecords.get("category", 32L).has("associated_accounts"));
	}

	@Test
	void mapsTemplateOnAddAndOnUpdateChangesOnlyTheDifference() throws Exception {
		MSPTemplateAccountGroupUtil templateUtil = MSPTemplateAccountGroupUtil.getInstance("request_template");
		DataObject template = dataAccess.get("RequestTemplateDefinition", equal("RequestTemplateDefinition", "TEMPLATEID", 52L));
		// Template 52 already maps groups 1 and 2. The DataObject, read without mapping rows, is
		// expected to gain a single row for 3: the repeated "3" yields one row, and 2 is already
		// mapped.
		templateUtil.mapEntityToAccountGroup(template, new String[]{"2", "3", "3"}, "request_template", true);
		assertEquals("[3]", groupsOf(template));
		dataAccess.update(template);
		// Once written, the store holds 2 and 3. Group 1's row was removed and group 2's kept.
		assertEquals("[2, 3]", groupsOf(templateMappings(52L)));

		DataObject newTemplate = new DataObject();
		add(newTemplate, "RequestTemplateDefinition", "TEMPLATEID", 53L);
		// Passing false for a template new to the store adds a row for every group given.
		templateUtil.mapEntityToAccountGroup(newTemplate, new String[]{"1", "2"}, "request_template", false);
		dataAccess.update(newTemplate);
		assertEquals("[1, 2]", groupsOf(templateMappings(53L)));
	}

	@Test
	void serviceCatalogMapsNothing() throws Exception {
		DataObject template = dataAccess.get("RequestTemplateDefinition", equal("RequestTemplateDefinition", "TEMPLATEID", 51L));
		// For service_catalog, no mapping row is added to the DataObject.
		MSPTemplateAccountGroupUtil.getInstance("service_catalog").mapEntityToAccountGroup(template, new String[]{"2"}, "service_catalog", false);
		assertFalse(template.containsTable(REQTEMPACCOUNTGROUPMAPPING.TABLE));
	}

	@Test
	void deletesEveryMappingOfOneTemplate() throws Exception {
		DataObject template = dataAccess.get("RequestTemplateDefinition", equal("RequestTemplateDefinition", "TEMPLATEID", 52L));
		// No update call follows, so the deletion is expected to reach the store directly. It is
		// limited to template 52: template 51's row for group 1 remains.
		MSPTemplateAccountGroupUtil.getInstance("request_template").deleteAccountGroupMapping(template, "request_template");
		assertTrue(templateMappings(52L).isEmpty());
		assertEquals("[1]", groupsOf(templateMappings(51L)));
	}

	private static String groupsOf(DataObject mappings) {
		JSONArray groupIds = new JSONArray();
		mappings.get(REQTEMPACCOUNTGROUPMAPPING.TABLE, "GROUPID").forEachRemaining(groupIds::put);
		// Sorting makes the text independent of row order. List.toString gives "[2, 3]", with
		// spaces, unlike JSONArray text.
		return groupIds.toList().stream().sorted().toList().toString();
	}

	/**
	 * The input holds only the group ids, as strings. The loader adds its keys to this same map,
	 * which is returned.
	 */
	private static Map<String, Object> loadV2Input(String operation, String groupIds) throws Exception {
		SDPAPIForm form = new SDPAPIForm();
		form.setOperationName(operation);
		Map<String, Object> input = new HashMap<>();
		input.put("associated_account_groups", new JSONArray(groupIds));
		MSPTemplateAccountGroupUtil.getInstance("request_template").loadAccountIdsOfAccountGroups(form, input);
		return input;
	}

	@Test
	void v2InputTurnsGroupsIntoAccounts() throws Exception {
		// Groups 1 and 2 on update give accounts [1,2,3]. On add, groups 2 and 3 include Everyone,
		// which sets select_allaccounts.
		assertEquals("[1,2,3]", loadV2Input("update", "['1', '2']").get("associated_accounts").toString());
		assertEquals(true, loadV2Input("add", "['2', '3']").get("select_allaccounts"));
	}

	@Test
	void v2InputOtherOperationsChangeNothing() throws Exception {
		// An operation that is neither add nor update leaves the map with its single key.
		assertEquals(1, loadV2Input("GET", "['1']").size());
	}

	@Test
	void v2ReSavesTemplatesKeepingWhatTheAccountsMayUse() throws Exception {
		MSPTemplateAccountGroupUtil.getInstance("request_template").commonAccountGroupUpdateHandling("request_template", 1L);
		JSONObject laptop = EntityRecords.get("request_template", 51L);
		// North covers accounts 1 and 2. Template 51 keeps user group 11 (account 1), now written
		// as text, and drops 13 (account 3). Its request ends up empty: category 32 and support
		// group 22 belong to account 3, and no other request field is kept either. is_enabled,
		// created_time and associated_accounts are dropped too.
		assertEquals("{\"request\":{},\"name\":\"Laptop request\",\"id\":51,\"associated_account_groups\":[{\"id\":1}],\"user_groups\":[{\"id\":\"11\"}]}", laptop.toString());
		JSONObject access = EntityRecords.get("request_template", 52L);
		// Category 33 maps to no account, so it stays in template 52's request, while site,
		// support group and technician go.
		assertEquals("{\"category\":{\"id\":33}}", access.getJSONObject("request").toString());
		assertFalse(access.has("layouts"));
	}

	@Test
	void updateTaskReSavesEveryEntityOfTheGroupAndMarksItsRowCompleted() throws Exception {
		// Gives account 1 a record for the task to re-save.
		EntityRecords.put("account", 1L, new JSONObject("{'id': 1, 'associated_accounts': []}"));
		DataObject updates = new DataObject();
		add(updates, "SolutionAccountGroupMapping", "SOLUTIONID", 42L, "GROUPID", 1L);
		// Adds a mapping of solution 42, which has no record, and a pending update row for group 1
		// started by user 100.
		add(updates, AGUPDATEDETAILS.TABLE, "AGUPDATEID", 1L, "GROUPID", 1L, "ISCOMPLETED", false, "INITIATOR", 100L);
		dataAccess.update(updates);

		// The task is handed every AGUpdateDetails row.
		new AccountGroupUpdateTask().executeTask(new TaskContext(dataAccess.get(AGUPDATEDETAILS.TABLE, null)));
		assertFalse(EntityRecords.get("solution", 41L).has("associated_accounts"));
		assertFalse(EntityRecords.get("request_template", 51L).has("associated_accounts"));
		assertTrue(EntityRecords.get("account", 1L).has("associated_accounts"));
		// Category 32 is mapped to South only, so it keeps its seeded associated_accounts.
		assertTrue(EntityRecords.get("category", 32L).has("associated_accounts"));
		// The handled update row is expected to be marked completed.
		assertEquals(true, dataAccess.get(AGUPDATEDETAILS.TABLE, null).getFirstValue(AGUPDATEDETAILS.TABLE, "ISCOMPLETED"));
	}
}
