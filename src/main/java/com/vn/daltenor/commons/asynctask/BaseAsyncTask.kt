/*
 * Base for tasks that run once, moving from IDLE to RUNNING to FINISHED, with cancellation kept in
 * a thread-safe flag. Subclasses supply execute and call finish to deliver the result.
 */
package com.vn.daltenor.commons.asynctask

import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseAsyncTask<Params, Progress, Result> {

    enum class State {
        IDLE,
        RUNNING,
        FINISHED
    }

    protected var currentState = State.IDLE
    private val cancelled = AtomicBoolean()

    val isCancelled: Boolean
        get() = cancelled.get()

    val isFinished: Boolean
        get() = currentState == State.FINISHED

    /**
     * Should only be executed once
     */
    protected abstract fun execute(vararg params: Params): BaseAsyncTask<Params, Progress, Result>

    /**
     * Only raises the flag and always returns true; any work already running is not stopped here.
     */
    open fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        cancelled.set(true)
        return true
    }

    protected open fun onPreExecute() {
    }

    protected open fun onPostExecute(result: Result?) {
    }

    protected open fun onCancelled() {
    }

    protected open fun onCancelled(result: Result?) {
    }

    protected open fun onProgressUpdate(vararg progress: Progress?) {
    }

    protected open fun publishProgress(vararg progress: Progress?) {
    }

    /**
     * Calls onCancelled(result) if cancel was called before this point, otherwise onPostExecute,
     * and marks the task FINISHED afterwards.
     */
    protected fun finish(result: Result?) {
        if (isCancelled) {
            onCancelled(result)
        } else {
            onPostExecute(result)
        }
        currentState = State.FINISHED
    }
}
