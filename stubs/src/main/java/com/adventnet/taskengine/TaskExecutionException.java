/*
 * Stand-in for the host's task engine: a task that failed.
 */
package com.adventnet.taskengine;

public class TaskExecutionException extends Exception {
}
