/*
 * Names the ReqtempAccountGroupMapping table and its TEMPLATEID and GROUPID columns, with indexes
 * 1 and 2; not instantiable.
 */
package com.adventnet.mspdesk;

public final class REQTEMPACCOUNTGROUPMAPPING
{
    private REQTEMPACCOUNTGROUPMAPPING(){}
    public static final String TABLE = "ReqtempAccountGroupMapping";
    public static final String TEMPLATEID = "TEMPLATEID";
    public static final int TEMPLATEID_IDX = 1;
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX = 2;

}
