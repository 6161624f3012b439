package com.adventnet.mspdesk.util;

import com.adventnet.ds.query.Column;
import com.adventnet.ds.query.Criteria;
import com.adventnet.ds.query.QueryConstants;
import com.adventnet.persistence.Row;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Desk look-ups of the account group module: the categories that accounts may use.
 */
public class MSPDeskUtil {
	private static final Logger LOGGER = Logger.getLogger(MSPDeskUtil.class.getName());
	private static MSPDeskUtil mspDeskUtil = null;

	public static synchronized MSPDeskUtil getInstance() {
		if (mspDeskUtil == null) {
			mspDeskUtil = new MSPDeskUtil();
		}
		return mspDeskUtil;
	}

	/**
	* This method returns the categories of the given accounts, with includeCommon also those mapped to no account and with activeOnly none that is deleted, in LinkedHashMap<Category Id , Category Name> format
	* @param accountIds Long Array
	* @param includeCommon boolean
	* @param activeOnly boolean
	* @return LinkedHashMap<Long, String>
	* @throws Exception
	*/
	public LinkedHashMap<Long, String> getCategoryHash(Long[] accountIds, boolean includeCommon, boolean activeOnly) throws Exception {
		LinkedHashMap<Long, String> categories = new LinkedHashMap<>();
		Criteria activeCrit = activeOnly ? new Criteria(Column.getColumn("CategoryDefinition", "ISDELETED"), Boolean.FALSE, QueryConstants.EQUAL) : null;
		Iterator<Row> iter = AccountUtil.getInstance().getAccountMappedRows("CategoryDefinition", "CategoryAccountMapping", "CATEGORYID", accountIds, includeCommon, activeCrit).getRows("CategoryDefinition");
		while (iter.hasNext()) {
			Row row = iter.next();
			categories.put(row.getLong("CATEGORYID"), row.getString("CATEGORYNAME"));
		}
		LOGGER.log(Level.FINE, "Categories of accounts {0}: {1}", new Object[]{Arrays.toString(accountIds), categories});
		return categories;
	}
}
