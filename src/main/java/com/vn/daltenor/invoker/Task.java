package com.vn.daltenor.invoker;

import android.os.Handler;
import android.os.Looper;

/**
 * One unit of work for {@link Invoker}: operate runs off the UI thread; onPrepare, updateUI,
 * handleErrorInUI, handleTimeout and onTaskCanceled run on the UI thread.
 *
 * @param <P> type of the parameters handed to operate
 * @param <R> type of the result handed to updateUI
 */
public abstract class Task<P, R> {
	/**
	 * Default time a task may run before handleTimeout is called; 0 means no limit.
	 */
	public static final long DEFAULT_TIMEOUT_MS = 60 * 1000;

	private volatile boolean cancelled = false;

	/**
	 * Runs on the UI thread before operate.
	 */
	public void onPrepare() {
	}

	/**
	 * The work itself, on a background thread. A thrown exception goes to handleErrorInUI.
	 */
	public abstract R operate(P... params) throws Exception;

	/**
	 * Receives the result of operate on the UI thread.
	 */
	public void updateUI(R result) {
	}

	/**
	 * Receives the error of operate on the UI thread. Returning false lets the invoker report the
	 * error itself (it is logged).
	 */
	public boolean handleErrorInUI(Throwable error) {
		return false;
	}

	/**
	 * Called on the UI thread when operate has not ended within getTimeoutMs(); the task is
	 * cancelled and its result dropped.
	 */
	public void handleTimeout() {
	}

	/**
	 * Milliseconds the task may run; 0 or less means no limit.
	 */
	public long getTimeoutMs() {
		return DEFAULT_TIMEOUT_MS;
	}

	/**
	 * Text a progress watcher may show while the task runs.
	 */
	public String getDescription() {
		return null;
	}

	/**
	 * Whether the user may cancel the task from its progress indicator.
	 */
	public boolean supportCancel() {
		return false;
	}

	/**
	 * Called on the UI thread when the task was cancelled before it ended.
	 */
	protected void onTaskCanceled() {
	}

	/**
	 * operate may poll this to stop early once the task was cancelled.
	 */
	public boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Lets operate hand a piece of UI work (e.g. drawing a part that is ready) to the UI thread
	 * while it keeps running.
	 */
	protected void publishProgress(Runnable uiWork) {
		new Handler(Looper.getMainLooper()).post(uiWork);
	}

	void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * A task with no parameters and no result: operateImpl runs off the UI thread, and
	 * updateUIImpl runs on the UI thread once operateImpl has ended without an error.
	 */
	public abstract static class SimpleTask extends Task<Void, Void> {
		@Override
		public Void operate(Void... params) throws Exception {
			operateImpl();
			return null;
		}

		@Override
		public void updateUI(Void result) {
			updateUIImpl();
		}

		protected abstract void operateImpl() throws Exception;

		protected abstract void updateUIImpl();
	}
}
