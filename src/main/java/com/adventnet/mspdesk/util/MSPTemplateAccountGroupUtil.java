/*
 * Keeps the mapping rows that link a template entity to account groups up to date, and re-saves a
 * template through the v2 API after its account groups change. One cached instance per entity name
 * finds the parent table and id column from the entity's "id" field. The mapping methods read the
 * entity id from a DataObject, then add, diff or delete rows in agMapTable. invokeUpdateAPI
 * fetches the template with GET and drops keys from it. It then trims its user groups and default
 * values to the accounts of its account groups. Finally it sends an update under a swapped
 * thread-local map, and restores the original map afterwards.
 */
package com.adventnet.mspdesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.adventnet.servicedesk.utils.MSPThreadLocal;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.manageengine.sdpod.v3api.entity.Entity;
import com.manageengine.sdpod.v3api.entity.Field;
import com.manageengine.servicedesk.framework.util.SDFormUtil;
import com.manageengine.servicedesk.framework.util.SDRequestWrapper;
import com.manageengine.servicedesk.sdpapi.v2.form.SDPAPIForm;
import com.manageengine.servicedesk.sdpapi.v2.framework.SDPAPIV2ModuleExecutor;
import com.manageengine.servicedesk.sdpapi.v2.framework.SDPAPIValidations;
import com.manageengine.servicedesk.sdpapi.v2.util.SDPAPIV2Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.json.JSONArray;
import org.json.JSONObject;

public class MSPTemplateAccountGroupUtil extends MSPAccountGroupUtil {
	
	/**
	 * Holds one instance per entity name. It is read and written only inside the synchronized
	 * getInstance.
	 */
	private static HashMap<String, MSPTemplateAccountGroupUtil> mspTemplateAccountGroupUtilInstances = new HashMap<>();
	
	protected String parentTable;
	protected String parentTableIdColumn;
	
	protected MSPTemplateAccountGroupUtil(String entityName) {
		super(entityName);
		// service_catalog and incident_template resolve to request_template's id field, so they
		// share its parent table. The superclass still receives the original name.
		if("service_catalog".equals(entityName)||"incident_template".equals(entityName)) {
			entityName = "request_template";
		}
		Entity entity = Entity.getByName(entityName);
		Field idField = entity.getFieldByName("id");
		parentTable = idField.getTableName();
		parentTableIdColumn = idField.getColumnName();
	}
	
	/**
	 * Synchronized so two threads cannot build and store separate instances for one name. The
	 * first call builds and caches the instance, and later calls return the cached one.
	 */
	public static synchronized MSPTemplateAccountGroupUtil getInstance(String entityName) throws Exception {
		if(mspTemplateAccountGroupUtilInstances.containsKey(entityName)){
			return mspTemplateAccountGroupUtilInstances.get(entityName);
		}
		MSPTemplateAccountGroupUtil mspAGUtilInstance = new MSPTemplateAccountGroupUtil(entityName);
		mspTemplateAccountGroupUtilInstances.put(entityName, mspAGUtilInstance);
		return mspAGUtilInstance;
	}
	
	/**
	 * For service_catalog this returns without touching any rows. The ids go into a set, so input
	 * ["5","5"] yields one mapping. isUpdate is unboxed, so it must not be null.
	 */
	public void mapEntityToAccountGroup(DataObject dobj, String[] accountGroupIds, String module, Boolean isUpdate) throws DataAccessException, Exception {
		if("service_catalog".equals(module)) {
			return;
		}
		Set<String> accountGroupIdsSet = new HashSet<>(Arrays.asList(accountGroupIds));
		if(isUpdate){
			updateAccountGroupMapping(dobj, accountGroupIdsSet);
		}else{
			addAccountGroupMapping(dobj, accountGroupIdsSet);
		}
	}
	
	/**
	 * Deletes every mapping row for the entity id held in dobj, straight from the database,
	 * whatever module is passed.
	 */
	public void deleteAccountGroupMapping(DataObject dobj,String module) throws Exception {
		Long entityId = (Long) dobj.getFirstValue(parentTable, parentTableIdColumn);
		Criteria deleteCriteria = new Criteria(Column.getColumn(agMapTable, agMapEntityIdColumn), entityId,QueryConstants.EQUAL);
		DataAccessUtil.getInstance().delete(deleteCriteria);
	}
	
	/**
	 * Acts only on add or update requests that carry a non-empty associated_account_groups. Each
	 * element is parsed with Long.valueOf, so a non-numeric entry throws NumberFormatException.
	 * When the groups cover all accounts, the method sets select_allaccounts instead of listing
	 * account ids.
	 */
	public void loadAccountIdsOfAccountGroups(SDPAPIForm apiForm, Map entityInputMap) throws Exception{
		if(("add".equals(apiForm.getOperationName()) || "update".equals(apiForm.getOperationName()))){
			if(entityInputMap.containsKey("associated_account_groups")) {
				JSONArray accountGroups = (JSONArray)entityInputMap.get("associated_account_groups");
				if(!accountGroups.isEmpty()) {
					Long[] accountGroupsIds = new Long[accountGroups.length()];
					for(int i=0;i<accountGroups.length();i++) {
						accountGroupsIds[i] =	Long.valueOf(accountGroups.optString(i));
					}
					if(isContainsAllAccAgs(accountGroupsIds)){
						entityInputMap.put("select_allaccounts", true);
					} else {
						JSONArray accountIds = new JSONArray(getAccountIdsOfAccountGroups(accountGroupsIds));
						entityInputMap.put("associated_accounts", accountIds);
					}
				}
			}
		}
	}

	/**
	 * Rows are only added to dobj here, and nothing is written to the database in this method. A
	 * row that fails to add is logged, and the loop carries on with the next group.
	 */
	private void addAccountGroupMapping(DataObject dobj, Set<String> accountGroupIds) throws DataAccessException{
		Iterator<String> agIdsIterator = accountGroupIds.iterator();
		while (agIdsIterator.hasNext()) {
			Long accountGroupId = Long.valueOf(agIdsIterator.next());
			Row agMapRow = new Row(agMapTable);
			// The entity id is read from dobj's parent table, so dobj must already hold that
			// parent row.
			agMapRow.set(agMapEntityIdColumn, dobj.getFirstValue(parentTable, parentTableIdColumn));
			agMapRow.set(agMapGroupIDColumn, accountGroupId);
			try {
				dobj.addRow(agMapRow);
			} catch (DataAccessException dae) {
				LOGGER.log(Level.SEVERE,"Exception happens while adding new account group mapping row: {0} Exception {1}", new Object[]{agMapRow,dae.getMessage()});
			}
		}

		LOGGER.log(Level.FINE, "New account groups added {0}", dobj);
	}    

	/**
	 * Example: stored groups {1,2,3} and input {2,4}. Rows for 1 and 3 are deleted from the
	 * database. The input set is cut down to {4}, and 4 is added to dobj, while 2 is left alone.
	 * The set passed in is changed, but it is the one built in mapEntityToAccountGroup.
	 */
	private void updateAccountGroupMapping(DataObject dobj, Set<String> accountGroupIds) throws Exception {
		Long entityId = (Long) dobj.getFirstValue(parentTable, parentTableIdColumn);
		Set<String> oldAccountGroupIds = getIdsSetFromDB( agMapTable, agMapGroupIDColumn, new Criteria(Column.getColumn(agMapTable, agMapEntityIdColumn), entityId,QueryConstants.EQUAL));
		/* Get removed Account Groups. */
		Set<String> removedAccountGroupIds = new HashSet<>(oldAccountGroupIds);
		removedAccountGroupIds.removeAll(accountGroupIds);
		/* Delete the mapping rows of removed account groups */
		Criteria delCrit = new Criteria(Column.getColumn(agMapTable, agMapEntityIdColumn), entityId,QueryConstants.EQUAL);
		delCrit = delCrit.and(new Criteria(Column.getColumn(agMapTable, agMapGroupIDColumn), removedAccountGroupIds.toArray(), QueryConstants.IN));
		ResourcesUtil.getInstance().delete(delCrit);
		// What is left is only the new groups. A group that stays mapped is never deleted or
		// re-added.
		accountGroupIds.removeAll(oldAccountGroupIds);
		addAccountGroupMapping(dobj,accountGroupIds);
	}

	/**
	 * Returns the column values of matching rows as strings, so they compare with the string ids
	 * taken from input. The values are cast as Long.
	 */
	private Set<String> getIdsSetFromDB(String tableName, String columnName, Criteria crit) throws Exception {
		DataObject idsDO = DataAccessUtil.getInstance().get(tableName, crit);
		Iterator<Long> iter = idsDO.get(tableName, columnName);
		Set<String> idsSet = new HashSet<>();
		while (iter.hasNext()) {
			idsSet.add(iter.next().toString());
		}
		return idsSet;
	}

	@Override
	protected void invokeUpdateAPI(String entityName, Long templateId) throws Exception {
		// Keeps the original thread-local map so the finally block can restore it on both success
		// and failure.
		HashMap thdResources = MSPThreadLocal.get();
		try {
			// The API entity name for request_template is the plural form.
			if("request_template".equals(entityName)) {
				entityName = "request_templates";
			}
			JSONObject entityBean = new JSONObject();
			entityBean.put(entityName, new JSONObject());
			// The GET result is read under "request_template", whatever entityName holds.
			JSONObject getAPIResult = invokeAPIV2Operation("GET", entityBean, entityName, templateId);
			JSONObject entityData = getAPIResult.getJSONObject("request_template");
			// These keys are dropped from the fetched data before it is sent back as the update
			// payload.
			entityData.remove("is_enabled");
			entityData.remove("inactive");
			entityData.remove("task_templates");
			entityData.remove("created_time");
			entityData.remove("available_account_groups");
			entityData.remove("associated_accounts");
			entityData.remove("image_token");

			//remove all keys which has empty JSONobject as values
			for (Iterator<String> keysetIter = entityData.keySet().iterator(); keysetIter.hasNext(); ) {
				String key = keysetIter.next();
				Object data = entityData.get(key);
				if(data instanceof JSONObject && ((JSONObject)data).isEmpty()) {
					keysetIter.remove();
				}
			}
			// An icon is kept only when it carries an id.
			if(entityData.has("icon") && !entityData.getJSONObject("icon").has("id")) {
				entityData.remove("icon");
			}
			//convert the Template's associated_ag jsonarray into ArrayList of Account Group ids for the calculation of user groups associated with template ags's accounts
			JSONArray accountGroupJSONArray = entityData.getJSONArray("associated_account_groups");
			ArrayList<String> accountGroupIdArray = convertJSONArraytoList(accountGroupJSONArray,"id");

			// Example: group ids ["3","7"] become Long{3,7}, and then the ids of the accounts in
			// those groups.
			Long[] accountGroupIds = accountGroupIdArray.stream().map(Long::valueOf).toArray(Long[]::new);
			Long[] accountsIds = getAccountIdsOfAccountGroups(accountGroupIds);
			JSONArray userGroups = entityData.getJSONArray("user_groups");
			//check the user groups id valid or not and take care only valid ugs
			if(!userGroups.isEmpty()) {
				ArrayList<String> userGroupIds = convertJSONArraytoList(userGroups,"id");
				Map accUgsMap = AccountUtil.getInstance().getUsergroupsForAccounts(accountsIds);
				List<String> accUgIds = new ArrayList<>();
				accUgsMap.forEach((key,value) -> accUgIds.add(key.toString()));
				userGroupIds.retainAll(accUgIds);//retaining all the valid userGroupIds
				userGroups = new JSONArray();
				for(String ugID: userGroupIds) {
					JSONObject ug = new JSONObject();
					ug.put("id",ugID);
					userGroups.put(ug);
				}
				entityData.put("user_groups",userGroups);
			}
			// The request default values are pruned in place, then put back into entityData.
			JSONObject default_values = entityData.getJSONObject("request");
			reqTemplateFieldsDefaultvaluesValidation(default_values, accountsIds);

			entityData.put("request", default_values);
			entityBean.put(entityName, entityData);

			//Construct requestWrapper object with updated account groups and associated accounts for update API validations
			Map inputMap = new HashMap();
			// ArrayList.toString gives "[3, 7]", so removing spaces yields "[3,7]".
			inputMap.put("associated_account_groups", accountGroupIdArray.toString().replaceAll(" ",""));
			inputMap.put("associated_accounts", new JSONArray(accountsIds));
			inputMap.put("select_allaccounts", false);
			SDRequestWrapper reqWrapper = (SDRequestWrapper) SDFormUtil.getInstance().loadMapToRequestWrapper(inputMap, false);
			// The wrapper is put under key "17" in a copy, so the saved map itself is never
			// modified.
			HashMap newResources = (HashMap) thdResources.clone();
			newResources.put("17",reqWrapper);
			MSPThreadLocal.set(newResources);
			invokeAPIV2Operation("update", entityBean, entityName, templateId);
		} catch(Exception e) {
			LOGGER.log(Level.SEVERE, "Exception happens while handling account group template mapping during account group update: {0}", new String[] { e.getMessage() });
			e.printStackTrace();
		} finally {
			MSPThreadLocal.set(thdResources);
		}
	}

	/**
	 * The form gets the whole bean as API input data, and its entity input array holds only the
	 * inner object. The executor is set only when the form has none yet. The operation runs only
	 * if input validation returns true; either way, the form's output JSON is returned.
	 */
	private JSONObject invokeAPIV2Operation(String operationType, JSONObject inputJson, String entity, Long entityID) throws Exception { 
		SDPAPIForm apiForm = new SDPAPIForm(); 
		apiForm.setOperationName(operationType); 
		apiForm.setEntity(entity); 
		apiForm.setEntityID(entityID); 
		apiForm.setAPIInputData(inputJson); 
		JSONArray inputJSONArray = new JSONArray(); 
		inputJSONArray.put(inputJson.getJSONObject(entity)); 
		apiForm.setEntityInputArray(inputJSONArray); 
		SDPAPIV2ModuleExecutor moduleExecutor = SDPAPIV2Util.getInstance().getV2APIModuleExecutor(entity, apiForm); 
		if(apiForm.getModuleExecutor() == null) {
			apiForm.setModuleExecutor(moduleExecutor); 
		}
		if(SDPAPIValidations.getInstance().invokeAPIInputValidation(apiForm)){
			moduleExecutor.invokeOperation(); 
		}
		return apiForm.getOutputJson();
	}

	//check the default values of request template fields and cleans the category, subcategory, item fields, site and group and technician fields
	private void reqTemplateFieldsDefaultvaluesValidation(JSONObject default_values, Long[] accounts) throws Exception {
		// The category id is looked up as a Long key in the accounts' category map. When it is not
		// found, category, subcategory and item are all dropped.
		if(default_values.has("category")){
			Map accCategories = MSPDeskUtil.getInstance().getCategoryHash(accounts, true, true);
			if(!accCategories.containsKey(default_values.getJSONObject("category").getLong("id"))){
				default_values.remove("category");
				default_values.remove("subcategory");
				default_values.remove("item");
			}
		}
		// A site is always dropped, and group and technician go with it. So the group check below
		// only runs when no site was present.
		if(default_values.has("site")){
			default_values.remove("site");
			if(default_values.has("group")) {
				default_values.remove("group");
				default_values.remove("technician");
			}
		}
		if(default_values.has("group")){
			// The group is kept only if its id, as a string, is among the accounts' support group
			// ids. Otherwise group and technician are both dropped.
			JSONArray accSupportGroups = AccountUtil.getInstance().getSupportGroupForAccount(accounts, true);
			ArrayList<String> accSupportGroupsIds = convertJSONArraytoList(accSupportGroups,"id");
			if(!accSupportGroupsIds.contains(default_values.getJSONObject("group").optString("id"))){
				default_values.remove("group");
				default_values.remove("technician");
			}
		}

	}

	//To convert the object JSON array into ArrayList of Strings
	private ArrayList<String> convertJSONArraytoList(JSONArray jsonArray, String attrName){
		// A JSONObject element adds its attrName value as a string, a Long element adds itself,
		// and any other type is skipped. Example: [{"id":5}, 9L, "x"] gives ["5","9"].
		ArrayList<String> fieldList = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Object jsonObj = jsonArray.get(i);
			if (jsonObj instanceof JSONObject) {
				fieldList.add(((JSONObject) jsonObj).get(attrName).toString());
			}else if(jsonObj instanceof Long){
				fieldList.add(jsonObj.toString());
			}
		}
		return fieldList;
	}
}
