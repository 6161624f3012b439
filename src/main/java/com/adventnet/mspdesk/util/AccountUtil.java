package com.adventnet.mspdesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.Join;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.ds.query.SelectQueryImpl;
import com.adventnet.ds.query.Table;
import com.adventnet.persistence.DataObject;
import com.adventnet.persistence.Row;
import com.adventnet.servicedesk.utils.DataAccessUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Account look-ups of the account group module: the user groups and support groups that accounts
 * may use.
 */
public class AccountUtil {
	private static final Logger LOGGER = Logger.getLogger(AccountUtil.class.getName());
	private static AccountUtil accountUtil = null;

	public static synchronized AccountUtil getInstance() {
		if (accountUtil == null) {
			accountUtil = new AccountUtil();
		}
		return accountUtil;
	}

	/**
	* This method returns the user groups of the given accounts in LinkedHashMap<User Group Id , User Group Name> format
	* @param accountIds Long Array
	* @return LinkedHashMap<Long, String>
	* @throws Exception
	*/
	public LinkedHashMap<Long, String> getUsergroupsForAccounts(Long[] accountIds) throws Exception {
		LinkedHashMap<Long, String> userGroups = new LinkedHashMap<>();
		Criteria crit = new Criteria(Column.getColumn("UserGroupDefinition", "ACCOUNTID"), accountIds, QueryConstants.IN);
		Iterator<Row> iter = DataAccessUtil.getInstance().get("UserGroupDefinition", crit).getRows("UserGroupDefinition");
		while (iter.hasNext()) {
			Row row = iter.next();
			userGroups.put(row.getLong("USERGROUPID"), row.getString("USERGROUPNAME"));
		}
		LOGGER.log(Level.FINE, "User groups of accounts {0}: {1}", new Object[]{Arrays.toString(accountIds), userGroups});
		return userGroups;
	}

	/**
	* This method returns the support groups of the given accounts, and with includeCommon those mapped to no account, as a JSONArray of {"id", "name"}
	* @param accountIds Long Array
	* @param includeCommon boolean
	* @return JSONArray
	* @throws Exception
	*/
	public JSONArray getSupportGroupForAccount(Long[] accountIds, boolean includeCommon) throws Exception {
		JSONArray supportGroups = new JSONArray();
		DataObject supportGroupDobj = getAccountMappedRows("SupportGroupDefinition", "SupportGroupAccountMapping", "SUPPORTGROUPID", accountIds, includeCommon, null);
		Iterator<Row> iter = supportGroupDobj.getRows("SupportGroupDefinition");
		while (iter.hasNext()) {
			Row row = iter.next();
			supportGroups.put(new JSONObject().put("id", row.getLong("SUPPORTGROUPID")).put("name", row.getString("SUPPORTGROUPNAME")));
		}
		LOGGER.log(Level.FINE, "Support groups of accounts {0}: {1}", new Object[]{Arrays.toString(accountIds), supportGroups});
		return supportGroups;
	}

	/**
	* This method reads the rows of a definition table that its account mapping table maps to any of the given accounts and, with includeCommon, those it maps to no account
	* @param table String
	* @param accountMapTable String, whose rows hold the id column and ACCOUNTID
	* @param idColumn String
	* @param accountIds Long Array
	* @param includeCommon boolean
	* @param definitionCrit Criteria on the definition table, or null
	* @return DataObject
	* @throws Exception
	*/
	DataObject getAccountMappedRows(String table, String accountMapTable, String idColumn, Long[] accountIds, boolean includeCommon, Criteria definitionCrit) throws Exception {
		SelectQueryImpl mappedSql = new SelectQueryImpl(Table.getTable(table));
		mappedSql.addJoin(new Join(table, accountMapTable, new String[]{idColumn}, new String[]{idColumn}, 1));
		mappedSql.addSelectColumn(Column.getColumn(table, "*"));
		Criteria crit = new Criteria(Column.getColumn(accountMapTable, "ACCOUNTID"), accountIds, QueryConstants.IN);
		if (includeCommon) {
			// A null id on the joined mapping table keeps the rows mapped to no account.
			crit = crit.or(new Criteria(Column.getColumn(accountMapTable, idColumn), null, QueryConstants.EQUAL));
		}
		mappedSql.setCriteria(definitionCrit == null ? crit : crit.and(definitionCrit));
		return DataAccessUtil.getInstance().get(mappedSql);
	}
}
