/*
 * Runs a task's doInBackground on a shared thread pool and delivers progress and the result to the
 * main thread through a main-Looper Handler. execute moves the task from IDLE to RUNNING and calls
 * onPreExecute on the caller's thread before submitting the work. Once twenty pool threads are
 * busy, further jobs go to a five-thread backup pool with an unbounded queue. The companion also
 * runs plain Runnables one after another through SerialExecutor.
 */
package com.vn.daltenor.commons.asynctask

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

abstract class JavaAsyncTask<Params, Progress, Result> : BaseAsyncTask<Params, Progress, Result>() {

    var task: Future<*>? = null

    public override fun execute(vararg params: Params): BaseAsyncTask<Params, Progress, Result> {
        // Any call after the first is ignored and just returns this, so a task runs at most once.
        if (currentState == State.IDLE) {
            currentState = State.RUNNING
            onPreExecute()
            val task: JavaAsyncTask<Params, Progress, Result> = this
            this.task = threadPoolExecutor.submit(Runnable {
                var result: Result?
                try {
                    result = task.doInBackground(*params)
                } catch (e: Throwable) {
                    super.cancel(true)
                    handler.post {
                        task.finish(null)
                    }
                    return@Runnable
                }
                handler.post {
                    task.finish(result)
                }
            })
        }
        return this
    }

    /**
     * [doInBackground] is called in a sub-thread by thread pool
     *
     * @param params The parameters of the task.
     *
     * @return A result, defined by the subclass of this task.
     */
    protected abstract fun doInBackground(vararg  params: Params): Result?

    public override fun publishProgress(vararg progress: Progress?) {
        // Progress published after cancel is dropped, while progress posted before cancel still
        // reaches onProgressUpdate.
        if (!isCancelled) {
            handler.post { onProgressUpdate(*progress) }
        }
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        super.cancel(mayInterruptIfRunning)
        // Returns false if execute was never called; the Future is interrupted whatever
        // mayInterruptIfRunning says.
        return task != null && task!!.cancel(true)
    }

    class SerialExecutor : Executor {
        val mTasks = ArrayDeque<Runnable>()
        var mActive: Runnable? = null

        @Synchronized
        override fun execute(r: Runnable) {
            // Each Runnable is wrapped so that the next one starts in finally, even if it throws,
            // which keeps the tasks strictly one at a time.
            mTasks.offer(Runnable {
                try {
                    r.run()
                } finally {
                    scheduleNext()
                }
            })
            if (mActive == null) {
                scheduleNext()
            }
        }

        @Synchronized
        private fun scheduleNext() {
            // mActive becomes null when the queue is empty, which lets the next execute call start
            // the chain again.
            mActive = mTasks.poll()
            if (mActive != null) {
                threadPoolExecutor.execute(mActive!!)
            }
        }
    }

    companion object {
        private const val CORE_POOL_SIZE = 1
        private const val MAXIMUM_POOL_SIZE = 20
        private const val KEEP_ALIVE_SECONDS = 3L
        private const val BACKUP_POOL_SIZE = 5
        /**
         * Both pools share one counter, so thread names run AsyncTask #1, #2 and so on across
         * them.
         */
        private val sThreadFactory: ThreadFactory = object : ThreadFactory {
            private val mCount = AtomicInteger(1)
            override fun newThread(r: Runnable): Thread {
                return Thread(r, "AsyncTask #" + mCount.getAndIncrement())
            }
        }
        private val sRunOnSerialPolicy =
            RejectedExecutionHandler { r, _ ->
                Log.w(
                    "JavaAsyncTask",
                    "Exceeded ThreadPoolExecutor pool size"
                )
                // As a last ditch fallback, run it on an executor with an unbounded queue.
                sBackupExecutor.execute(r)
            }
        private val sBackupExecutor: ThreadPoolExecutor by lazy {
            ThreadPoolExecutor(BACKUP_POOL_SIZE, BACKUP_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                LinkedBlockingQueue(), sThreadFactory)
        }.apply { value.allowCoreThreadTimeOut(true) }
        /**
         * With a SynchronousQueue no job waits in line. A job goes to an idle thread or to a new
         * one, up to twenty. A twenty-first concurrent job is rejected to sBackupExecutor. Threads
         * beyond the single core thread end after three idle seconds.
         */
        val threadPoolExecutor: ThreadPoolExecutor by lazy {
            ThreadPoolExecutor(
                CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                SynchronousQueue<Runnable>(), sThreadFactory
            )
        }.apply {
            value.setRejectedExecutionHandler(sRunOnSerialPolicy)
        }

        val serialExecutor = SerialExecutor()
        val handler by lazy {
            Handler(Looper.getMainLooper())
        }

        /**
         * A null runnable is ignored.
         */
        fun execute(runnable: Runnable?) {
            runnable?.let { serialExecutor.execute(it) }
        }
    }
}
