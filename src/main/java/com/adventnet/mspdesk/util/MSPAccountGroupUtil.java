/*
 * Keeps an entity's account selection consistent with its account-group selection. One cached
 * instance per entity name records where that entity stores its group mapping (table, group
 * column, id column) and which JSON field names it uses. On API input,
 * loadAccIdsOfAccGroupsInInputData turns the chosen groups into either the all-accounts flag or an
 * explicit account list, and removeAGMappingDuringEntityUpdate drops group mapping rows when
 * accounts are set directly. When a group changes, commonAccountGroupUpdateHandling finds each
 * record mapped to it and re-saves it through the internal GET and update APIs. Two cached
 * lookups, one of all non-deleted groups and one of groups with no account rows, support these
 * steps.
 */
package com.adventnet.mspdesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.mspdesk.cache.util.MSPCacheUtil;
import com.adventnet.persistence.DataAccessException;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;
import com.manageengine.sdpod.v3api.APIRequest;
import com.manageengine.sdpod.v3api.InputData;
import com.manageengine.sdpod.v3api.bean.EntityBeanObject;
import com.manageengine.sdpod.v3api.entity.Entity;
import com.manageengine.sdpod.v3api.entity.Field;
import com.manageengine.sdpod.v3api.workflow.action.InternalAPICallDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class MSPAccountGroupUtil {
	protected static final Logger LOGGER = Logger.getLogger(MSPAccountGroupUtil.class.getName());
	/**
	 * Keyed by the name passed to getInstance, not the redirected name, so service_catalog and
	 * request_template get separate instances built from the same metadata; it is only touched
	 * inside the synchronized getInstance.
	 */
	private static HashMap<String, MSPAccountGroupUtil> mspAccountGroupUtilInstances= new HashMap<>();
	/**
	 * The constructor fills these three from the entity's associated_account_groups and id fields:
	 * the table holding group mappings, its group-id column, and the entity id column.
	 */
	protected String agMapTable = "";
	protected String agMapEntityIdColumn = "";
	protected String agMapGroupIDColumn="";
	/**
	 * Replaced with is_global for solution; the other two field names are the same for every
	 * entity.
	 */
	protected String allAccountsField = "all_accounts";
	protected String associateAccField = "associated_accounts";
	protected String associateAGField = "associated_account_groups";
	
	protected MSPAccountGroupUtil(String entityName) {
		// service_catalog and incident_template take their table and column names from
		// request_template.
		if ("service_catalog".equals(entityName) || "incident_template".equals(entityName)) {
			entityName = "request_template";
		}
		
		if ("solution".equals(entityName)) {
			allAccountsField = "is_global";
		}
		
		Entity entity = Entity.getByName(entityName);
		Field agField = entity.getFieldByName(associateAGField);
		Field idField = entity.getFieldByName("id");
		agMapTable = agField.getTableName();
		agMapGroupIDColumn = agField.getColumnName();
		// The mapping table is later read by this column name, so it must have a column with the
		// same name as the entity's own id column.
		agMapEntityIdColumn = idField.getColumnName();
	}
	
	/**
	 * Synchronized so that concurrent first calls create and store one instance per name; later
	 * calls return the stored one.
	 */
	public static synchronized MSPAccountGroupUtil getInstance(String entityName) throws Exception{
		if (mspAccountGroupUtilInstances.containsKey(entityName)) {
			return mspAccountGroupUtilInstances.get(entityName);
		}
		MSPAccountGroupUtil mspAGUtilInstance = new MSPAccountGroupUtil(entityName);
		mspAccountGroupUtilInstances.put(entityName, mspAGUtilInstance);
		return mspAGUtilInstance;
	}
	
	/**
	* This method fetches the Account Ids of the input Account Groups listed in the input json, and then sets them in the input json.
	* this method is also make all_accounts field of the entities to 'true' when all the accounts are selected
	* @param request
	* @throws Exception
	*/
	public void loadAccIdsOfAccGroupsInInputData(APIRequest request) throws Exception {
		JSONObject inputJson = request.inputData.getInputJSON();
		// Inverts id to name into name to id for lookup by name; when two groups share a name, the
		// merge keeps the id met first in the cached map's order.
		LinkedHashMap<String, Long> accountGroups = getAllAccountGroups().entrySet().stream()
				.collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey, (oldValue, newValue) -> oldValue, LinkedHashMap::new));
				
		if (inputJson!=null && inputJson.has(request.entity.getName())) {
			JSONObject entityData = inputJson.getJSONObject(request.entity.getName());
			if (entityData.has(associateAGField)) {
				// optJSONArray gives null when the value is not an array, so a non-array or empty
				// group list leaves the input unchanged.
				JSONArray accGroups = entityData.optJSONArray(associateAGField);
				if (accGroups != null && !accGroups.isEmpty()){
					Long[] accountGroupsIds = new Long[accGroups.length()];
					for (int i = 0; i < accGroups.length(); i++) {
						Object jsonObj = accGroups.get(i);
						// An element without an id is resolved by name, which gives null for an
						// unknown name; elements that are neither a JSONObject nor a Long also
						// leave their slot null.
						if (jsonObj instanceof JSONObject ) {
							JSONObject accGroupJson = (JSONObject)jsonObj;
							if (accGroupJson.has("id")) {
								accountGroupsIds[i] = accGroupJson.getLong("id");
							}
							else {
								accountGroupsIds[i] = accountGroups.get(accGroupJson.getString("name"));
							}
						} else if (jsonObj instanceof Long) {
							accountGroupsIds[i] = (Long)jsonObj;
						}
					}
					// One all-accounts group is enough to set the flag, and associated_accounts is
					// then left as sent. Example: groups 5 and 9, neither an all-accounts group,
					// mapped to accounts 101, 102 and 102, 103, yield associated_accounts holding
					// three objects, for 101, 102 and 103.
					if (isContainsAllAccAgs(accountGroupsIds)) { // When the Account Group which has 'All Accounts' is chosen
						entityData.put(allAccountsField,Boolean.TRUE);
					} else { // When the Account Groups which doesn't have 'All Accounts' is chosen
						List<JSONObject> accounts = new ArrayList<>();
						Long[] accountIds = getAccountIdsOfAccountGroups(accountGroupsIds);
						for (Long accId : accountIds) {
							JSONObject account = new JSONObject();
							account.put("id", accId);
							accounts.add(account);											
						}
						entityData.put(associateAccField, accounts);
					}
					// The replacement InputData is built from the entity's own object rather than
					// the whole input JSON, keeping the same entity and id.
					request.inputData = new InputData(entityData, request.entity, request.entityId);
				} 
			} else if (entityData.has(allAccountsField) && entityData.getBoolean(allAccountsField)) {
				// With no group field but the all-accounts flag set to true, the group field is
				// written as an empty array next to the flag.
				entityData.put(associateAGField, new JSONArray());
				request.inputData = new InputData(entityData, request.entity, request.entityId);
			}
		}
    }   
    
    /**
    * This method fetches the Account Ids of the corresponding account groups from the database
    * @param accGroupIds Long Array
    * @return Long Array
    * @throws Exception
    */
    public Long[] getAccountIdsOfAccountGroups (Long[] accGroupIds) throws Exception{
        List<Long> acountIds = new ArrayList<>();
        // A single IN query fetches the mapping rows of all the given groups at once.
        DataObject agMapDO = DataAccessUtil.getInstance().get("AccountGroupsAccountMapping", new Criteria(Column.getColumn("AccountGroupsAccountMapping", "GROUPID"), accGroupIds, QueryConstants.IN));
        Iterator<Long> iter = agMapDO.get("AccountGroupsAccountMapping","ACCOUNTID");
        while(iter.hasNext()){
            Long acountId = iter.next();
            // List.contains drops accounts shared by several groups and keeps first-seen order; no
            // matching rows give an empty array.
            if(!acountIds.contains(acountId)) {
				acountIds.add(acountId);
			}
        }
        return acountIds.toArray(new Long[acountIds.size()]);
    }

	/**
	* This method checks whether the input account groups contains 'All Accounts' or not and return true or false
	* @param accountGroupsIds
	* @throws Exception
	*/
    public Boolean isContainsAllAccAgs(Long[] accountGroupsIds) throws Exception{
        // Returns TRUE as soon as any id is a group with no account rows; an empty input array
        // returns FALSE.
        LinkedHashMap<Long, String> allAccAgs = getAllAccountAGs();

        for (Long agId : accountGroupsIds) {
            if (allAccAgs.containsKey(agId)) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

	/**
	* This method removes the account group mapping information of the entity in the account group mapping table when the account group field is empty and either all_accounts field is true or account is filled in the entity.
	* @param apiRequest APIRequest
	* @param dobj DataObject
	* @throws DataAccessException
	*/
	public void removeAGMappingDuringEntityUpdate(APIRequest apiRequest, DataObject dobj) throws DataAccessException {
		String entityName = apiRequest.entity.getName();
		JSONObject inputData = apiRequest.inputData.getInputJSON();
		
		if (inputData != null && inputData.has(entityName)) {
			JSONObject entityBean = inputData.getJSONObject(entityName);
			// All three must hold: dobj has the mapping table loaded, the group field is missing
			// or an empty array, and either the all-accounts flag is true or a non-empty account
			// array is given. getJSONArray throws if either field holds something other than an
			// array.
			if (dobj.containsTable(agMapTable) && (!entityBean.has(associateAGField) || entityBean.getJSONArray(associateAGField).isEmpty()) && (entityBean.optBoolean(allAccountsField, false) || (entityBean.has(associateAccField) && !entityBean.getJSONArray(associateAccField).isEmpty()))) {
				// With a null criteria, every row of this mapping table held in dobj is deleted,
				// removing all of the record's group links.
				dobj.deleteRows(agMapTable, (Criteria)null);
			}
		}
	}

	/**
	* This method update the entities which are mapped to an account group based on the edit action of the account group .
	* @param entityName String
	* @param accountGroupId Long
	* @throws Exception
	*/
	public void commonAccountGroupUpdateHandling(String entityName, Long accountGroupId) throws Exception {
		
		DataAccessUtil dataAccessUtil = DataAccessUtil.getInstance();
		try {
			// Starts from the mapping table and joins through the group definition to its account
			// rows, both joins with join type 1; only mapping rows for the given group are
			// selected.
			SelectQueryImpl accountGroupSql = new SelectQueryImpl(Table.getTable(this.agMapTable));
			accountGroupSql.addJoin(new Join(this.agMapTable, "AccountGroupsDefinition", new String[] { this.agMapGroupIDColumn }, new String[] { "GROUPID" }, 1));
			accountGroupSql.addJoin(new Join("AccountGroupsDefinition", "AccountGroupsAccountMapping", new String[] { "GROUPID" }, new String[] { "GROUPID" }, 1));
			accountGroupSql.setCriteria(new Criteria(Column.getColumn(this.agMapTable, this.agMapGroupIDColumn), accountGroupId, QueryConstants.EQUAL));
			accountGroupSql.addSelectColumn(Column.getColumn(this.agMapTable, "*"));
			accountGroupSql.addSelectColumn(Column.getColumn("AccountGroupsDefinition", "GROUPID"));
			accountGroupSql.addSelectColumn(Column.getColumn("AccountGroupsAccountMapping", "*"));

			DataObject accountGroupDobj = dataAccessUtil.get(accountGroupSql);
			if (!accountGroupDobj.isEmpty()) {
				// Each mapped entity id is re-saved in turn. invokeUpdateAPI logs and absorbs its
				// own failures, so one failing record does not stop the others, and the catch
				// below sees only errors from building or running the query.
				Iterator<Long> entityIdsIter = accountGroupDobj.get(this.agMapTable, this.agMapEntityIdColumn);

				while (entityIdsIter.hasNext()) { 
					this.invokeUpdateAPI(entityName, entityIdsIter.next());
				}
			}
		} catch (Exception e) {
			// Only the message is logged before rethrowing, so the caller still gets the full
			// exception.
			LOGGER.log(Level.SEVERE, "Exception happens while handling account group mapping during account group modification: {0}" , e.getMessage());
			throw e;
		}
	}

	/**
	* This method returns the list of Account Groups in LinkedHashMap<Account Group Id , Account Group Name> format
	* @return LinkedHashMap<Long, String>
	* @throws Exception
	*/
	public LinkedHashMap<Long, String> getAllAccountGroups() throws Exception {
        // Served from the shared cache when present; otherwise built from non-deleted groups in
        // the order the rows are returned, then cached against AccountGroupsDefinition.
        LinkedHashMap<Long, String> accountGroups = (LinkedHashMap<Long, String>)MSPCacheUtil.getFromCache("ALL_ACCOUNT_GROUP");
        if(accountGroups == null) {
            accountGroups = new LinkedHashMap<>();
            Criteria crit = new Criteria(Column.getColumn("AccountGroupsDefinition", "ISDELETED"), Boolean.FALSE, QueryConstants.EQUAL);
            Iterator<Row> iter = DataAccessUtil.getInstance().get("AccountGroupsDefinition", crit).getRows("AccountGroupsDefinition");
            while(iter.hasNext()) {
                Row row = iter.next();
                accountGroups.put(row.getLong("GROUPID"), row.getString("GROUPNAME"));
            }
            List<String> tableNames = new ArrayList<>();
            tableNames.add("AccountGroupsDefinition");
            MSPCacheUtil.addToCache("ALL_ACCOUNT_GROUP", accountGroups, tableNames);
        }
        return accountGroups;
    }

	/**
	* This method returns the list of Account Groups which have no account mapping, i.e. the ones covering all accounts
	* @return LinkedHashMap<Long, String>
	* @throws Exception
	*/
    public LinkedHashMap<Long, String> getAllAccountAGs() throws Exception{
        LinkedHashMap<Long, String> allAccountAGs = (LinkedHashMap<Long, String>)MSPCacheUtil.getFromCache("ALL_ACCOUNT_AG");
        if(allAccountAGs == null) {
            allAccountAGs = new LinkedHashMap<>();
            SelectQueryImpl accountGroupSql = new SelectQueryImpl(Table.getTable("AccountGroupsDefinition"));
            accountGroupSql.addJoin(new Join("AccountGroupsDefinition", "AccountGroupsAccountMapping", new String[]{"GROUPID"}, new String[]{"GROUPID"}, 1));
            accountGroupSql.addSelectColumn(Column.getColumn("AccountGroupsDefinition", "*"));
            accountGroupSql.addSelectColumn(Column.getColumn("AccountGroupsAccountMapping", "*"));
            // Keeps rows whose joined mapping GROUPID is null, that is, groups with no account
            // mapping rows, which isContainsAllAccAgs treats as covering all accounts.
            accountGroupSql.setCriteria(new Criteria(Column.getColumn("AccountGroupsAccountMapping", "GROUPID"), null, QueryConstants.EQUAL));
            DataObject accountGroupDobj = DataAccessUtil.getInstance().get(accountGroupSql);
            Iterator<Row> iter = accountGroupDobj.getRows("AccountGroupsDefinition");
            while(iter.hasNext()){
                Row agRow = iter.next();
                allAccountAGs.put(agRow.getLong("GROUPID"), agRow.getString("GROUPNAME"));
            }
            List<String> tableNames = new ArrayList<>();
            tableNames.add("AccountGroupsDefinition");
            tableNames.add("AccountGroupsAccountMapping");
            // Cached against both tables, because the result depends on the group definitions and
            // on the account mappings.
            MSPCacheUtil.addToCache("ALL_ACCOUNT_AG", allAccountAGs, tableNames);
        }
        return allAccountAGs;
    }	

	protected void invokeUpdateAPI(String entityName,Long entityId) throws Exception{
        try{
            Entity entity = Entity.getByName(entityName);
            // Reads the record's current state through the internal GET API and sends that same
            // bean back as the update payload.
            EntityBeanObject entityBean = (EntityBeanObject)InternalAPICallDetail.InternalAPICallBuilder.getBuilderForGetAPI(entity,entityId).buildAndInvoke().getOutputData();
            // Removing associated_accounts leaves associated_account_groups as the account
            // selection in the payload, so the accounts can be derived again from the group's
            // current mapping.
            entityBean.remove("associated_accounts");
            
            if ("solution".equals(entityName)) {
				// The has() checks make these removals do nothing for solutions that lack the
				// fields.
				if (entityBean.has("short_description")) {
					entityBean.remove("short_description");
				}
				if (entityBean.has("user_group_mapping")) {
					entityBean.remove("user_group_mapping");
				}
			}
            
            JSONObject updateAPIResponce = InternalAPICallDetail.InternalAPICallBuilder.getBuilderForUpdateAPI(entity,entityId,entityBean).buildAndInvoke().getResultJSON();
            // A status_code other than 2000 is logged with the full response and not thrown;
            // exceptions are also only logged, so this method never fails its caller.
            if(updateAPIResponce.getJSONObject("response_status").getInt("status_code")!=2000){
                LOGGER.log(Level.SEVERE,"Account group {0} mapping during account group modification is failed : {1}", new String[]{entityName, updateAPIResponce.toString()});
            }
        }
        catch(Exception e){
        	LOGGER.log(Level.SEVERE, "Exception happens while handling account group mapping during account group modification: {0}" , e.getMessage());
        }
        
    }
}
