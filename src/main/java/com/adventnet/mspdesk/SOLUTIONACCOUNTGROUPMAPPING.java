/*
 * Names the SolutionAccountGroupMapping table and its SOLUTIONID and GROUPID columns, with indexes
 * 1 and 2; not instantiable.
 */
package com.adventnet.mspdesk;

public final class SOLUTIONACCOUNTGROUPMAPPING
{
    private SOLUTIONACCOUNTGROUPMAPPING(){}
    public static final String TABLE = "SolutionAccountGroupMapping";
    public static final String SOLUTIONID = "SOLUTIONID";
    public static final int SOLUTIONID_IDX = 1;
    public static final String GROUPID = "GROUPID";
    public static final int GROUPID_IDX = 2;

}
