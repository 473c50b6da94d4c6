package com.vn.daltenor.iinterface;

/**
 * Handle of a running background task: finish() tells whether it has ended, cancel() stops it.
 */
public interface ICancelableTask {
	void cancel();

	boolean finish();
}
