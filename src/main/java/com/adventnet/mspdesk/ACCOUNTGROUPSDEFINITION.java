/*
 * Holds only static constants for the AccountGroupsDefinition table: six column names, each with
 * an _IDX int that numbers it from 1 in declaration order, GROUPID first and HELPDESKID last.
 */
package com.adventnet.mspdesk;

public final class ACCOUNTGROUPSDEFINITION
{
    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private ACCOUNTGROUPSDEFINITION(){}
    public static final String TABLE = "AccountGroupsDefinition";
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX = 1;
    public static final String GROUPNAME = "GROUPNAME";
    public static final int GROUPNAME_IDX = 2;
    public static final String GROUPDESCRIPTION = "GROUPDESCRIPTION";
    public static final int GROUPDESCRIPTION_IDX = 3;
    public static final String ISDELETED = "ISDELETED";
    public static final int ISDELETED_IDX = 4;
    public static final String ALL_ACCOUNTS = "ALL_ACCOUNTS";
    public static final int ALL_ACCOUNTS_IDX = 5;
    public static final String HELPDESKID = "HELPDESKID";
    public static final int HELPDESKID_IDX = 6;

}
