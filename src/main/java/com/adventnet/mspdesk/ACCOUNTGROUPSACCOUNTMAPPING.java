/*
 * Names the AccountGroupsAccountMapping table and its GROUPID and ACCOUNTID columns, pairing each
 * column name with an index counting from 1.
 */
package com.adventnet.mspdesk;

public final class ACCOUNTGROUPSACCOUNTMAPPING
{
    private ACCOUNTGROUPSACCOUNTMAPPING(){}
    public static final String TABLE = "AccountGroupsAccountMapping";
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX = 1;
    public static final String ACCOUNTID = "ACCOUNTID";
    public static final int ACCOUNTID_IDX = 2;

}
