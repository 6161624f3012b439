/*
 * Extends SDCacheUtil with a flat set of public static constants and no methods, where nearly
 * every constant is a String key for a cache entry. One member, ACROSSNETWORKS, is a Long rather
 * than a key. Two others, ACCOUNT_MANAGERS_ROLE_NAME and POINT_OF_CONTACT_ROLE_NAME, are wrapped
 * in dollar signs and do not match their field names. Most keys equal their own field name, but
 * several do not, so when adding a key, the string value is what has to differ from every other
 * value.
 */
package com.adventnet.mspdesk.cache.util;

import com.adventnet.servicedesk.util.SDCacheUtil;

/**
 * To get the cache details. All cache names will be unique
 *
 */

public class MSPCacheUtil extends SDCacheUtil {
	
	/**
	 * Through SITE_ACCOUNT_MAP, each value is identical to its field name.
	 */
	public static final String MSP_TECHS_FOR_SITE = "MSP_TECHS_FOR_SITE";
	public static final String ALL_ACCOUNTS_SYSTEM_LOWER_CASE = "ALL_ACCOUNTS_SYSTEM_LOWER_CASE";
	public static final String ALL_ACCOUNTS_SYSTEM = "ALL_ACCOUNTS_SYSTEM";
	public static final String ALL_ACTIVE_ACCOUNTS_SYSTEM = "ALL_ACTIVE_ACCOUNTS_SYSTEM";
	public static final String ALL_PORTAL_ACCOUNTS = "ALL_PORTAL_ACCOUNTS";
	public static final String ALL_SITEID_ACCOUNTSITE = "ALL_SITEID_ACCOUNTSITE";
	public static final String TECH_REFER_SITES = "TECH_REFER_SITES";
	/**
	 * There is one key for each direction of the account and site mapping; the deleted-site pair
	 * below follows the same layout.
	 */
	public static final String ACCOUNT_SITE_MAP = "ACCOUNT_SITE_MAP";
	public static final String SITE_ACCOUNT_MAP = "SITE_ACCOUNT_MAP";
	
	public static final String ACCOUNT_DELETEDSITE_MAP = "ACCOUNT_DELETEDSITE_MAP";
	public static final String DELETEDSITE_ACCOUNT_MAP = "DELETEDSITE_ACCOUNT_MAP";
	
	public static final String SHOW_RECENT_ITEMS = "SHOW_RECENT_ITEMS";
	public static final String USERGROUPID_USERGROUPNAME = "USERGROUPID_USERGROUPNAME";
	public static final String UG_ACCOUNTNAME = "UG_ACCOUNTNAME";
	/**
	 * The value is SUPPORT_EMAIL, with an underscore that the field name lacks.
	 */
	public static final String SUPPORTEMAIL = "SUPPORT_EMAIL";
	/**
	 * The value drops the ID of the field name, giving ACCOUNT_FOR_SUPPORT_EMAIL.
	 */
	public static final String ACCOUNTID_FOR_SUPPORTEMAIL = "ACCOUNT_FOR_SUPPORT_EMAIL";
	public static final String ACCOUNT_LOGIN_URL = "ACCOUNT_LOGIN_URL";
	public static final String ACCOUNT_ATTACHMENTS = "ACCOUNT_ATTACHMENTS";
	public static final String ACCOUNTDETAILS_FOR_REQUEST = "ACCOUNTDETAILS_FOR_REQUEST";
	public static final String SERVICES_LIST_FOR_ACCOUNT = "SERVICES_LIST_FOR_ACCOUNT";

	public static final String SERVICE_PLANID = "SERVICE_PLANID";
	public static final String RECENT_SERVICE_PLANID = "RECENT_SERVICE_PLANID";
	public static final String SERVICE_PLAN = "SERVICE_PLAN";
	public static final String BILL_HISTORY = "BILL_HISTORY";
	
	public static final String BILL_MODULE_ID = "BILL_MODULE_ID";
	public static final String TECH_ACCOUNTS = "TECH_ACCOUNTS";
	
	public static final String ACCOUNTTAB_CONFIGURED_FIELDS = "ACCOUNTTAB_CONFIGURED_FIELDS";
	public static final String ACCOUNTTAB_CONFIGURED_FIELDS_API = "ACCOUNTTAB_CONFIGURED_FIELDS_API";
	public static final String PROJECTROLES_REQ_ALL = "PROJECTROLES_REQ_ALL";
	public static final String PROJECTROLES_REQ_ACTIVE = "PROJECTROLES_REQ_ACTIVE";
	
	public static final String CUSTOM_THM_ACCOUNTS = "CUSTOM_THM_ACCOUNTS";
	public static final String NON_REFERENCE_ACCOUNTS = "NON_REFERENCE_ACCOUNTS";
	public static final String VIPICON_DO = "VIPICON_DO";
	public static final String SITE_GRP_MODEL_TS = "SITE_GRP_MODEL_TS";
	/**
	 * The login URL keys come in two pairs, one for LOGINURL and one for LOGINWEBURL, and each
	 * pair holds both directions.
	 */
	public static final String ACCOUNT_LOGINURL_MAP = "ACCOUNT_LOGINURL_MAP";
	public static final String LOGINURL_ACCOUNT_MAP = "LOGINURL_ACCOUNT_MAP";
    public static final String ACCOUNT_LOGINWEBURL_MAP = "ACCOUNT_LOGINWEBURL_MAP";
	public static final String LOGINWEBURL_ACCOUNT_MAP = "LOGINWEBURL_ACCOUNT_MAP";
	public static final String TOPICS_HIERARCHY = "TOPICS_HIERARCHY";
	public static final String TOPICS_CHAIN = "TOPICS_CHAIN";
	public static final String ALL_ROOT_TOPICS = "ALL_ROOT_TOPICS";
	public static final String ALL_LEAF_TOPICS = "ALL_LEAF_TOPICS";
	/**
	 * The field ACCOUNTADVISORY holds ACCOUNT_ADVISORY_MAP, so searching for the field name will
	 * not find the raw string.
	 */
	public static final String ACCOUNTADVISORY = "ACCOUNT_ADVISORY_MAP";
	/**
	 * This is not a cache key but a Long holding 0, autoboxed from the literal 0L, and it is the
	 * only member here that is not a String.
	 */
	public static final Long ACROSSNETWORKS = 0L;
	
	public static final String DEFAULT_WORKFLOW_TEMPLATES = "DEFAULT_WORKFLOW_TEMPLATES";

	public static final String ALL_ACCOUNTS_TEMPLATES = "ALL_ACCOUNTS_TEMPLATES";
	
	/**
	 * ACCOUNT_MANAGERS_ROLE matches its own name, while ACCOUNT_MANAGERS_ROLE_NAME below is a
	 * different string wrapped in dollar signs, so the two are not interchangeable.
	 */
	public static final String ACCOUNT_MANAGERS_ROLE = "ACCOUNT_MANAGERS_ROLE";
		
	public static final String POINT_OF_CONTACT_ROLE = "POINT_OF_CONTACT_ROLE";
	
	public static final String ACCOUNT_MANAGERS_ROLE_NAME = "$ACCOUNT_MANAGERS$";
	
	/**
	 * This uses the same dollar-sign form as ACCOUNT_MANAGERS_ROLE_NAME and differs from the
	 * POINT_OF_CONTACT_ROLE key above.
	 */
	public static final String POINT_OF_CONTACT_ROLE_NAME = "$POINT_OF_CONTACT$";
	
	public static final String SERVICEPLAN_TOPUPPLAN_MAPPING = "SERVICEPLAN_TOPUPPLAN_MAPPING";
	
	public static final String TOP_UP_PLAN_DO = "TOP_UP_PLAN_DO";
	
	public static final String TOP_UP_PLAN_DETAILS = "TOP_UP_PLAN_DETAILS";
	
	public static final String RECHARGEABLE_SERVICE_PLANS = "RECHARGEABLE_SERVICE_PLANS";
	
	public static final String ASSOCIATE_TO_ALL_ACCOUNTS = "ASSOCIATE_TO_ALL_ACCOUNTS";
	
	public static final String INACTIVE_ACCOUNT_LIST = "INACTIVE_ACCOUNT_LIST";
	
	public static final String LAST_ACCOUNT_WORK_ORDER_DO = "LAST_ACCOUNT_WORK_ORDER_DO";
	
	public static final String ACCOUNT_DEFINITION_DO = "ACCOUNT_DEFINITION_DO";
	
	public static final String SHAREDROLE_ID = "SHAREDROLE_ID";
	
	/**
	 * Each _TECH key here and below is a separate string from the matching key without the suffix,
	 * such as ACCOUNT_ATTACHMENTS.
	 */
	public static final String ACCOUNT_ATTACHMENTS_TECH = "ACCOUNT_ATTACHMENTS_TECH";
	public static final String ACCOUNT_POC_MAP = "ACCOUNT_POC_MAP";
	
	public static final String ACCOUNT_CONTRACT_ATTACHMENTS = "ACCOUNT_CONTRACT_ATTACHMENTS";
	
	public static final String ACCOUNT_CONTRACT_ATTACHMENTS_TECH = "ACCOUNT_CONTRACT_ATTACHMENTS_TECH";
	
	public static final String GOOGLE_ANALYTICS_DO = "GOOGLE_ANALYTICS_DO";
	
	public static final String ACCOUNT_GLOBAL_ATTACHMENTS = "ACCOUNT_GLOBAL_ATTACHMENTS";
	
	public static final String REQUESTER_ASSOCIATION_EXCLUDED_DOMAINS = "REQUESTER_ASSOCIATION_EXCLUDED_DOMAINS";	

	public static final String IS24HOURS = "IS24HOURS";	

	public static final String IS7DAYSWEEK = "IS7DAYSWEEK";
	
	public static final String COUNTRY_LIST = "COUNTRY_LIST";

	public static final String RELEASE_TEMP_ASSOC_ACCS_LIST = "RELEASE_TEMP_ASSOC_ACCS_LIST";

	public static final String ALL_AD_OU_DO = "ALL_AD_OU_DO";

	public static final String RULEACCOUNTMAPPING = "RULEACCOUNTMAPPING";

	public static final String OUTGOING_MAIL_CONFIGURED_ACCOUNTS = "OUTGOING_MAIL_CONFIGURED_ACCOUNTS";
	
	/**
	 * ALL_ACCOUNTS_DO is a separate key from ALL_ACCOUNTS_SYSTEM and ALL_ACCOUNTS_TEMPLATES,
	 * despite the shared prefix.
	 */
	public static final String ALL_ACCOUNTS_DO = "ALL_ACCOUNTS_DO";

	public static final String ACCOUNT_BASED_THEMES = "ACCOUNT_BASED_THEMES";
	
	public static final String ACCOUNT_ASSOCIATED_TO_NOTIFICATION = "ACCOUNT_ASSOCIATED_TO_NOTIFICATION";

	/**
	 * ALL_ACCOUNT_GROUP and ALL_ACCOUNT_AG close the list as two distinct keys; a key added after
	 * them needs a value no constant here already uses.
	 */
	public static final String ALL_ACCOUNT_GROUP = "ALL_ACCOUNT_GROUP";
	
	public static final String ALL_ACCOUNT_AG = "ALL_ACCOUNT_AG";
}
