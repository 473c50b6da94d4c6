package com.vn.daltenor.invoker;

import android.os.Handler;
import android.os.Looper;

import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;

/**
 * Runs {@link Task}s off the UI thread and delivers their outcome on the UI thread, showing an
 * optional progress watcher meanwhile.
 */
public class Invoker {
	private static final String TAG = "Invoker";

	private static Handler uiHandler;

	private Invoker() {
	}

	private static synchronized Handler getUiHandler() {
		if (uiHandler == null) {
			uiHandler = new Handler(Looper.getMainLooper());
		}
		return uiHandler;
	}

	/**
	 * Starts the task in the background: onPrepare and watcher.onTaskBegins run first on the
	 * caller's thread, then operate runs on a pool thread; updateUI or handleErrorInUI, and
	 * watcher.onTaskEnds, follow on the UI thread.
	 *
	 * @return a handle to cancel the task or ask whether it has ended
	 */
	@SafeVarargs
	public static <P, R> ICancelableTask invoke(Task<P, R> task, IProgressWatcher watcher, P... params) {
		TaskRunner<P, R> runner = new TaskRunner<>(task, watcher);
		runner.start(params);
		return runner;
	}

	/**
	 * Runs the task on the calling thread and returns its result; an error goes to
	 * handleErrorInUI and gives null.
	 */
	@SafeVarargs
	public static <P, R> R make(Task<P, R> task, P... params) {
		try {
			task.onPrepare();
			R result = task.operate(params);
			task.updateUI(result);
			return result;
		} catch (Throwable t) {
			if (!task.handleErrorInUI(t)) {
				Logger.e(TAG, "Task failed: " + task, t);
			}
			return null;
		}
	}

	/**
	 * A progress watcher that knows the task it watches, so it can show the task's description
	 * and cancel it; jobId is the id of a coroutine job when the watcher follows one.
	 */
	public static abstract class ProgressWatcherCancelable implements IProgressWatcher {
		protected Task<?, ?> originalTask;
		protected ICancelableTask cancelableTask;
		protected String jobId;

		public Task<?, ?> getOriginalTask() {
			return originalTask;
		}

		public void setOriginalTask(Task<?, ?> originalTask) {
			this.originalTask = originalTask;
		}

		public ICancelableTask getCancelableTask() {
			return cancelableTask;
		}

		public void setCancelableTask(ICancelableTask cancelableTask) {
			this.cancelableTask = cancelableTask;
		}

		public String getJobId() {
			return jobId;
		}

		public void setJobId(String jobId) {
			this.jobId = jobId;
		}

		@Override
		public void onInfo(float percent, String message) {
		}
	}

	private static class TaskRunner<P, R> extends JavaAsyncTask<P, Void, R> implements ICancelableTask {
		private final Task<P, R> task;
		private final IProgressWatcher watcher;
		private volatile Throwable error;
		private boolean ended = false;
		private Runnable timeoutRunnable;

		TaskRunner(Task<P, R> task, IProgressWatcher watcher) {
			this.task = task;
			this.watcher = watcher;
			if (watcher instanceof ProgressWatcherCancelable) {
				((ProgressWatcherCancelable) watcher).setOriginalTask(task);
				((ProgressWatcherCancelable) watcher).setCancelableTask(this);
			}
		}

		@SafeVarargs
		final void start(P... params) {
			execute(params);
		}

		@Override
		protected void onPreExecute() {
			try {
				task.onPrepare();
			} catch (Throwable t) {
				Logger.e(TAG, "onPrepare failed", t);
			}
			if (watcher != null) {
				watcher.onTaskBegins();
			}
			long timeout = task.getTimeoutMs();
			if (timeout > 0) {
				timeoutRunnable = new Runnable() {
					@Override
					public void run() {
						if (ended) {
							return;
						}
						Logger.d(TAG, "Task timed out after " + timeout + "ms: " + task);
						end();
						TaskRunner.super.cancel(true);
						task.setCancelled(true);
						task.handleTimeout();
					}
				};
				getUiHandler().postDelayed(timeoutRunnable, timeout);
			}
		}

		@SafeVarargs
		@Override
		protected final R doInBackground(P... params) {
			try {
				return task.operate(params);
			} catch (Throwable t) {
				error = t;
				return null;
			}
		}

		@Override
		protected void onPostExecute(R result) {
			if (ended) {
				return;
			}
			end();
			if (error != null) {
				if (!task.handleErrorInUI(error)) {
					Logger.e(TAG, "Task failed: " + task, error);
				}
			} else {
				task.updateUI(result);
			}
		}

		@Override
		protected void onCancelled(R result) {
			if (ended) {
				return;
			}
			end();
			task.onTaskCanceled();
		}

		private void end() {
			ended = true;
			if (timeoutRunnable != null) {
				getUiHandler().removeCallbacks(timeoutRunnable);
				timeoutRunnable = null;
			}
			if (watcher != null) {
				try {
					watcher.onTaskEnds();
				} catch (Throwable t) {
					Logger.e(TAG, "onTaskEnds failed", t);
				}
			}
		}

		@Override
		public void cancel() {
			if (ended) {
				return;
			}
			task.setCancelled(true);
			super.cancel(true);
			Runnable onCancel = new Runnable() {
				@Override
				public void run() {
					if (ended) {
						return;
					}
					end();
					task.onTaskCanceled();
				}
			};
			if (Looper.myLooper() == Looper.getMainLooper()) {
				onCancel.run();
			} else {
				getUiHandler().post(onCancel);
			}
		}

		@Override
		public boolean finish() {
			return ended || isFinished();
		}
	}
}
