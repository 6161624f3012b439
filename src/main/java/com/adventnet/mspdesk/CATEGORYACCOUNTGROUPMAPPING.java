/*
 * Names the CategoryAccountGroupMapping table and its CATEGORYID and GROUPID columns, with indexes
 * 1 and 2; not instantiable.
 */
package com.adventnet.mspdesk;

public final class CATEGORYACCOUNTGROUPMAPPING
{
    private CATEGORYACCOUNTGROUPMAPPING(){}
    public static final String TABLE = "CategoryAccountGroupMapping";
    public static final String CATEGORYID = "CATEGORYID";
    public static final int CATEGORYID_IDX = 1;
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX = 2;

}
