/*
 * Receives the start, percentage progress messages and end of a task.
 */
package com.vn.daltenor.iinterface;

public interface IProgressWatcher {
	void onTaskBegins();
	void onInfo(float percent, String message);
	void onTaskEnds();
}
