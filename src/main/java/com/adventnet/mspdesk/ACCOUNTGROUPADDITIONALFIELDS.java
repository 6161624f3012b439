/*
 * Constants naming the AccountGroupAdditionalFields table and its GROUPID column, paired with
 * index 1.
 */
package com.adventnet.mspdesk;

public final class ACCOUNTGROUPADDITIONALFIELDS
{
    private ACCOUNTGROUPADDITIONALFIELDS(){}
    public static final String TABLE = "AccountGroupAdditionalFields";
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX = 1;

}
