/*
 * Stand-in for the host's task engine: what the scheduler hands a task, with its user object.
 */
package com.adventnet.taskengine;

public class TaskContext {
	private final Object userObject;

	public TaskContext(Object userObject) {
		this.userObject = userObject;
	}

	public Object getUserObject() {
		return userObject;
	}
}
