/*
 * Constants for the AccountGroupMultiSelectFields table: the ID and GROUPID column names, each
 * paired with its index, 1 and 2.
 */
package com.adventnet.mspdesk;

public final class ACCOUNTGROUPMULTISELECTFIELDS
{
    private ACCOUNTGROUPMULTISELECTFIELDS(){}
    public static final String TABLE = "AccountGroupMultiSelectFields";
    public static final String ID = "ID";
    public static final int ID_IDX = 1;
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX = 2;

}
