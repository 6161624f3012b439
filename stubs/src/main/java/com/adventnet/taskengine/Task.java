/*
 * Stand-in for the host's task engine: a task the scheduler runs.
 */
package com.adventnet.taskengine;

public interface Task {
	void executeTask(TaskContext taskContext) throws TaskExecutionException;

	void stopTask() throws TaskExecutionException;
}
