/*
 * Stand-in for the host's persistence exception.
 */
package com.adventnet.persistence;

public class DataAccessException extends Exception {
	public DataAccessException(String message) {
		super(message);
	}
}
