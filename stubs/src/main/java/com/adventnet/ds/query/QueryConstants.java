/*
 * Stand-in for the host's query constants: the comparators that criteria use.
 */
package com.adventnet.ds.query;

public final class QueryConstants {
	private QueryConstants() {}
	public static final int EQUAL = 0;
	public static final int IN = 8;
}
