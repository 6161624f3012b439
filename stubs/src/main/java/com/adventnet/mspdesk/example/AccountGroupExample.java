/*
 * The start: an example that plays the host's part and no more. It seeds a small data set in the
 * stand-in store and makes each of the module's host calls once, printing what came back.
 */
package com.adventnet.mspdesk.example;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.mspdesk.REQTEMPACCOUNTGROUPMAPPING;
import com.adventnet.mspdesk.SOLUTIONACCOUNTGROUPMAPPING;
import com.adventnet.mspdesk.task.AccountGroupUpdateTask;
import com.adventnet.mspdesk.util.MSPAccountGroupUtil;
import com.adventnet.mspdesk.util.MSPTemplateAccountGroupUtil;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.taskengine.TaskContext;
import com.manageengine.sdpod.v3api.APIRequest;
import com.manageengine.sdpod.v3api.EntityRecords;
import com.manageengine.sdpod.v3api.InputData;
import com.manageengine.sdpod.v3api.entity.Entity;
import com.manageengine.servicedesk.sdpapi.v2.form.SDPAPIForm;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountGroupExample {

	public static void main(String[] args) throws Exception {
		seed();
		DataAccessUtil dataAccess = DataAccessUtil.getInstance();
		MSPAccountGroupUtil solutionUtil = MSPAccountGroupUtil.getInstance("solution");
		System.out.println("Account groups: " + solutionUtil.getAllAccountGroups());
		System.out.println("Groups covering all accounts: " + solutionUtil.getAllAccountAGs());
		System.out.println("Accounts of groups 1 and 2: " + Arrays.toString(solutionUtil.getAccountIdsOfAccountGroups(new Long[]{1L, 2L})));
		System.out.println("Groups 1 and 3 cover all accounts: " + solutionUtil.isContainsAllAccAgs(new Long[]{1L, 3L}));

		APIRequest request = apiRequest("solution", null, "{'title': 'VPN set-up', 'associated_account_groups': [{'name': 'North'}, {'id': 2}]}");
		solutionUtil.loadAccIdsOfAccGroupsInInputData(request);
		System.out.println("v3 input, solution: " + request.inputData.getInputJSON());

		request = apiRequest("solution", 41L, "{'associated_account_groups': [], 'associated_accounts': [{'id': 3}]}");
		DataObject solutionDobj = dataAccess.get(SOLUTIONACCOUNTGROUPMAPPING.TABLE, equal(SOLUTIONACCOUNTGROUPMAPPING.TABLE, "SOLUTIONID", 41L));
		solutionUtil.removeAGMappingDuringEntityUpdate(request, solutionDobj);
		System.out.println("v3 update, solution 41's mapping rows left: " + solutionDobj);

		MSPTemplateAccountGroupUtil templateUtil = MSPTemplateAccountGroupUtil.getInstance("request_template");
		SDPAPIForm form = new SDPAPIForm();
		form.setOperationName("add");
		Map<String, Object> templateInput = new HashMap<>();
		templateInput.put("associated_account_groups", new JSONArray("['1', '2']"));
		templateUtil.loadAccountIdsOfAccountGroups(form, templateInput);
		System.out.println("v2 input, request template: " + templateInput);

		DataObject template = new DataObject();
		add(template, "RequestTemplateDefinition", "TEMPLATEID", 53L, "TEMPLATENAME", "Printer request");
		templateUtil.mapEntityToAccountGroup(template, new String[]{"1", "2"}, "request_template", false);
		dataAccess.update(template);
		System.out.println("Template 53 mapped to groups 1 and 2: " + templateMappings(53L));
		templateUtil.mapEntityToAccountGroup(template, new String[]{"2", "3"}, "request_template", true);
		dataAccess.update(template);
		System.out.println("Template 53 updated to groups 2 and 3: " + templateMappings(53L));
		templateUtil.deleteAccountGroupMapping(template, "request_template");
		System.out.println("Template 53 mappings deleted: " + templateMappings(53L));

		// Group North loses account 2; the host queues its update for the scheduled task.
		dataAccess.delete(equal("AccountGroupsAccountMapping", "GROUPID", 1L).and(equal("AccountGroupsAccountMapping", "ACCOUNTID", 2L)));
		DataObject agUpdateDetails = new DataObject();
		add(agUpdateDetails, "AGUpdateDetails", "AGUPDATEID", 1L, "GROUPID", 1L, "ISCOMPLETED", false, "INITIATOR", 100L, "INITIATION_TIME", System.currentTimeMillis());
		dataAccess.update(agUpdateDetails);
		new AccountGroupUpdateTask().executeTask(new TaskContext(agUpdateDetails));
		System.out.println("Re-saved solution 41: " + EntityRecords.get("solution", 41L));
		System.out.println("Re-saved request template 51: " + EntityRecords.get("request_template", 51L));
		System.out.println("Re-saved request template 52: " + EntityRecords.get("request_template", 52L));
		System.out.println("Category 32, mapped to group 2 only: " + EntityRecords.get("category", 32L));
		System.out.println("AGUpdateDetails ISCOMPLETED: " + dataAccess.get("AGUpdateDetails", null).getFirstValue("AGUpdateDetails", "ISCOMPLETED"));
	}

	/**
	 * Seeds an empty store: accounts 1-3; groups North (1, 2), South (2, 3), Everyone (no account
	 * rows) and the deleted Retired (3); solution 41 on North, category 32 on South, request
	 * templates 51 on North and 52 on North and South, with their records; user 100; user groups
	 * 11-13, support groups 21 (account 1), 22 (account 3) and 23 (no account); categories 31
	 * (account 1), 32 (account 3) and 33 (no account).
	 */
	public static void seed() throws Exception {
		DataAccessUtil.getInstance().clear();
		EntityRecords.clear();
		DataObject data = new DataObject();
		for (long accountId = 1; accountId <= 3; accountId++) {
			add(data, "AccountDefinition", "ACCOUNTID", accountId, "ACCOUNTNAME", "Account " + accountId);
			add(data, "UserGroupDefinition", "USERGROUPID", 10 + accountId, "USERGROUPNAME", "Users of " + accountId, "ACCOUNTID", accountId);
		}
		String[] groupNames = {"North", "South", "Everyone", "Retired"};
		for (int i = 0; i < groupNames.length; i++) {
			add(data, "AccountGroupsDefinition", "GROUPID", i + 1L, "GROUPNAME", groupNames[i], "ISDELETED", i == 3);
		}
		long[][] groupAccounts = {{1, 1}, {1, 2}, {2, 2}, {2, 3}, {4, 3}};
		for (long[] groupAccount : groupAccounts) {
			add(data, "AccountGroupsAccountMapping", "GROUPID", groupAccount[0], "ACCOUNTID", groupAccount[1]);
		}
		add(data, "UserDefinition", "USERID", 100L, "LOGINNAME", "admin");
		for (long id = 1; id <= 3; id++) {
			add(data, "SupportGroupDefinition", "SUPPORTGROUPID", 20 + id, "SUPPORTGROUPNAME", "Support " + id);
			add(data, "CategoryDefinition", "CATEGORYID", 30 + id, "CATEGORYNAME", "Category " + id, "ISDELETED", false);
		}
		add(data, "SupportGroupAccountMapping", "SUPPORTGROUPID", 21L, "ACCOUNTID", 1L);
		add(data, "SupportGroupAccountMapping", "SUPPORTGROUPID", 22L, "ACCOUNTID", 3L);
		add(data, "CategoryAccountMapping", "CATEGORYID", 31L, "ACCOUNTID", 1L);
		add(data, "CategoryAccountMapping", "CATEGORYID", 32L, "ACCOUNTID", 3L);
		add(data, "SolutionDefinition", "SOLUTIONID", 41L);
		add(data, "SolutionAccountGroupMapping", "SOLUTIONID", 41L, "GROUPID", 1L);
		add(data, "CategoryAccountGroupMapping", "CATEGORYID", 32L, "GROUPID", 2L);
		add(data, "RequestTemplateDefinition", "TEMPLATEID", 51L);
		add(data, "RequestTemplateDefinition", "TEMPLATEID", 52L);
		add(data, "ReqtempAccountGroupMapping", "TEMPLATEID", 51L, "GROUPID", 1L);
		add(data, "ReqtempAccountGroupMapping", "TEMPLATEID", 52L, "GROUPID", 1L);
		add(data, "ReqtempAccountGroupMapping", "TEMPLATEID", 52L, "GROUPID", 2L);
		DataAccessUtil.getInstance().update(data);
		EntityRecords.put("solution", 41L, new JSONObject("{'id': 41, 'title': 'Password reset', 'short_description': 'Reset', 'user_group_mapping': [{'id': 11}],"
				+ " 'associated_account_groups': [{'id': 1}], 'associated_accounts': [{'id': 1}, {'id': 2}]}"));
		EntityRecords.put("category", 32L, new JSONObject("{'id': 32, 'name': 'Category 2', 'associated_account_groups': [{'id': 2}], 'associated_accounts': [{'id': 2}, {'id': 3}]}"));
		EntityRecords.put("request_template", 51L, new JSONObject("{'id': 51, 'name': 'Laptop request', 'is_enabled': true, 'created_time': {'value': 1},"
				+ " 'associated_account_groups': [{'id': 1}], 'associated_accounts': [{'id': 1}, {'id': 2}], 'user_groups': [{'id': 11}, {'id': 13}],"
				+ " 'request': {'category': {'id': 32}, 'subcategory': {'id': 5}, 'item': {'id': 6}, 'group': {'id': 22}, 'technician': {'id': 7}}}"));
		EntityRecords.put("request_template", 52L, new JSONObject("{'id': 52, 'name': 'Access request', 'layouts': {},"
				+ " 'associated_account_groups': [{'id': 1}, {'id': 2}], 'user_groups': [{'id': 12}],"
				+ " 'request': {'category': {'id': 33}, 'site': {'id': 9}, 'group': {'id': 21}, 'technician': {'id': 7}}}"));
	}

	public static APIRequest apiRequest(String entityName, Long entityId, String entityJson) {
		Entity entity = Entity.getByName(entityName);
		return new APIRequest(entity, entityId, new InputData(new JSONObject(entityJson), entity, entityId));
	}

	public static Criteria equal(String table, String column, Object value) {
		return new Criteria(Column.getColumn(table, column), value, QueryConstants.EQUAL);
	}

	public static DataObject templateMappings(Long templateId) {
		return DataAccessUtil.getInstance().get(REQTEMPACCOUNTGROUPMAPPING.TABLE, equal(REQTEMPACCOUNTGROUPMAPPING.TABLE, "TEMPLATEID", templateId));
	}

	public static void add(DataObject dobj, String table, Object... columnsAndValues) throws DataAccessException {
		Row row = new Row(table);
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			row.set((String) columnsAndValues[i], columnsAndValues[i + 1]);
		}
		dobj.addRow(row);
	}
}
