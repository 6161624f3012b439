/*
 * Static constants for the AGUpdateDetails table: the table name and five column names, AGUPDATEID
 * through INITIATION_TIME, each with an _IDX int running from 1 to 5 in declaration order.
 */
package com.adventnet.mspdesk;

public final class AGUPDATEDETAILS
{
    private AGUPDATEDETAILS(){}
    public static final String TABLE = "AGUpdateDetails";
    public static final String AGUPDATEID = "AGUPDATEID";
    public static final int AGUPDATEID_IDX = 1;
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX = 2;
    public static final String ISCOMPLETED = "ISCOMPLETED";
    public static final int ISCOMPLETED_IDX = 3;
    public static final String INITIATOR = "INITIATOR";
    public static final int INITIATOR_IDX = 4;
    public static final String INITIATION_TIME = "INITIATION_TIME";
    public static final int INITIATION_TIME_IDX = 5;

}
