/*
 * Runs a caller's callable in the background to get a job id, then polls that job's status until
 * it ends. RunnableJobRequest makes each poll on the shared scheduled executor and posts one
 * RUNNING, DONE or FAILED message to a handler on the main looper. On DONE or FAILED the handler
 * removes the job's future from the static futureMap and cancels it, which stops the polling, and
 * only then reports the outcome. The two public entry points differ in how they deliver results:
 * one decodes the job's data for a typed listener and drives a progress watcher, the other reports
 * only status strings, through the listener or EventBus.
 */
package com.elrafen.mainset.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.dataservices.responses.JobExecutionResponse;
import com.elrafen.ondeck.services.IJobExecutionService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class JobRequestUtils {
    /**
     * Codes carried in Message.what from the poll runnable to the handlers; both handlers switch
     * on these values.
     */
    private final static int RUNNING = 0;
    private final static int FAILED = 1;
    private final static int DONE = 2;

    /**
     * One pool, sized to the processor count, runs the polling for every job at once.
     */
    private static ScheduledExecutorService executor = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors());
    /**
     * Maps a job id to its polling future so the handler can cancel it; a second request with the
     * same id replaces the stored future.
     */
    private static Map<String, ScheduledFuture> futureMap = new HashMap<>();

    /**
     * Delivers the finished job's decoded data to listener.onResponse and errors to onError, while
     * the watcher sees begin, progress and end; returns at once if callable or listener is null,
     * and watcher may be null.
     */
    public static <D> void sendJobRequestWaitDataResult(final Callable<String> callable, final BaseDataManager.DataTypeManagerListener<D> listener, final IProgressWatcher watcher) {

        if (callable == null || listener == null) {
            return;
        }

        // Prefers getType and falls back to getTokenType; when both are null the poll hands back
        // the raw getData result instead of a Gson-decoded value.
        final Type type = listener.getType() != null ? listener.getType() : listener.getTokenType();

        // The task gets a null watcher; the caller's watcher is driven by hand here, begun in
        // onPrepare and ended on DONE, on FAILED or on a callable error.
        Invoker.invoke(new Task<Void, String>() {

            @Override
            public void onPrepare() {
                if (watcher != null) {
                    watcher.onTaskBegins();
                    watcher.onInfo(0, "Processing");
                }
            }

            @Override
            public String operate(Void... params) throws Exception {
                return callable.call();
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // A throw from the callable means no job id exists, so no polling starts and this
                // is the only end signal the listener and watcher get.
                listener.onError(error.getMessage());

                if (watcher != null) {
                    watcher.onTaskEnds();
                }
                return true;
            }

            @Override
            public void updateUI(final String jobId) {
                // The handler is bound to the main looper, so every message is handled on the main
                // thread whatever pool thread made the poll.
                sendJobRequest(jobId, new Handler(Looper.getMainLooper()) {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case RUNNING:
                                if (watcher != null) {
                                    // msg.obj is the boxed Float set by the poll; the cast unboxes
                                    // it.
                                    watcher.onInfo((float) msg.obj, "Processing");
                                }
                                break;
                            case DONE:
                                // Ends the fixed-rate polling for this job; a later queued end message finds no entry and is ignored.
                                ScheduledFuture doneFuture = futureMap.remove(jobId);
                                if (doneFuture == null) {
                                    break;
                                }
                                doneFuture.cancel(true);
                                // Unchecked cast: obj holds the value decoded with the listener's
                                // type, or the raw data when no type was found.
                                listener.onResponse((D) msg.obj);
                                if (watcher != null) {
                                    watcher.onTaskEnds();
                                }
                                break;
                            case FAILED:
                                ScheduledFuture failedFuture = futureMap.remove(jobId);
                                if (failedFuture == null) {
                                    break;
                                }
                                failedFuture.cancel(true);
                                // The text is either the service's error message or the message of
                                // the exception thrown by the poll, and it may be null.
                                listener.onError((String) msg.obj);
                                if (watcher != null) {
                                    watcher.onTaskEnds();
                                }
                                break;
                        }
                    }
                }, type);
            }

            @Override
            public boolean supportCancel() {
                return false;
            }
        }, (IProgressWatcher) null);
    }


    /**
     * Polls the same way but reports only status strings; returns if callable is null, listener
     * may be null, and the watcher goes to the Invoker.
     */
    public static void sendJobRequestReceiveStatus(final Callable<String> callable, final BaseDataManager.DataManagerListener<String> listener, final IProgressWatcher watcher, boolean receiveStatusViaEventBus) {

        if (callable == null) {
            return;
        }


        Invoker.invoke(new Task<Void, String>() {
            @Override
            public void onPrepare() {
                super.onPrepare();

                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public String operate(Void... params) throws Exception {
                return callable.call();
            }

            @Override
            public void updateUI(final String jobId) {

                // In EventBus mode the listener gets the job id first, so it can match the extra
                // data of the events posted later.
                if (receiveStatusViaEventBus && listener != null) {
                    listener.onResponse(jobId);
                }

                // A null type leaves the done payload undecoded, and this handler ignores it;
                // RUNNING messages have no case here and are dropped.
                sendJobRequest(jobId, new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        switch (msg.what) {
                            case DONE:
                                ScheduledFuture doneFuture = futureMap.remove(jobId);
                                if (doneFuture == null) {
                                    break;
                                }
                                doneFuture.cancel(true);

                                if (receiveStatusViaEventBus) {
                                    // The job id travels as extra data, so subscribers can tell
                                    // which job ended.
                                    MessageEvent messageEvent = new MessageEvent("EXECUTION_JOB_DONE");
                                    messageEvent.setExtraData(jobId);
                                    EventBus.getDefault().post(messageEvent);
                                } else if (listener != null) {
                                    listener.onResponse("EXECUTION_JOB_DONE");
                                }
                                break;
                            case FAILED:
                                ScheduledFuture failedFuture = futureMap.remove(jobId);
                                if (failedFuture == null) {
                                    break;
                                }
                                failedFuture.cancel(true);

                                if (receiveStatusViaEventBus) {
                                    MessageEvent messageEvent = new MessageEvent("EXECUTION_JOB_FAILED");
                                    messageEvent.setExtraData(jobId);
                                    EventBus.getDefault().post(messageEvent);
                                } else if (listener != null) {
                                    listener.onResponse("EXECUTION_JOB_FAILED");
                                }
                                break;
                        }
                    }
                }, null);
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }

            @Override
            public boolean supportCancel() {
                return false;
            }
        }, watcher);
    }

    // Polls the job status periodically; the handler cancels the polling once the job is done or failed.
    private static <D> void sendJobRequest(String jobId, Handler handler, Type type) {
        RunnableJobRequest runnableJobRequest = new RunnableJobRequest(jobId, handler, type);
        // The first poll runs after 100 ms, then one every 500 ms; with a fixed rate, runs never
        // overlap, and a late run is followed by the next without waiting a full period.
        ScheduledFuture scheduledFuture = executor.scheduleAtFixedRate(runnableJobRequest, 100, 500, TimeUnit.MILLISECONDS);
        futureMap.put(jobId, scheduledFuture);
    }


    /**
     * One status poll. Each run posts exactly one message; a throw is posted as FAILED.
     */
    private static class RunnableJobRequest<D> implements Runnable {
        private String jobId;
        private Handler handler;
        /**
         * Gson target type for a done result; null means the raw getData value is posted.
         */
        private Type _type;

        public RunnableJobRequest(String jobId, Handler handler, Type _type) {
            this.jobId = jobId;
            this.handler = handler;
            this._type = _type;
        }

        @Override
        public void run() {
            try {
                JobExecutionResponse result = ServiceFactory.get(IJobExecutionService.class).getJobExecutionResult(jobId);
                Message msg = new Message();

                if (result.isRunning()) {
                    msg.what = RUNNING;
                    // The progress ratio is boxed as a Float; only the first entry point's RUNNING
                    // case reads it.
                    msg.obj = (float) (result.getProcessed() / result.getTotal());

                } else if (result.isDone()) {
                    msg.what = DONE;

                    if (_type != null) {
                        msg.obj = result.getData(ApplicationDataManager.createGson(), _type);
                    } else {
                        msg.obj = result.getData();
                    }
                } else {
                    // Any status that is neither running nor done counts as failed and carries the
                    // service's error message.
                    msg.what = FAILED;
                    msg.obj = result.getErrorMessage();
                }

                // Polls keep posting until the handler cancels the future, so one job can leave
                // several messages queued.
                handler.sendMessage(msg);

            } catch (Exception e) {
                // A failed status call ends the job as failed, with the call's error message.
                e.printStackTrace();
                handler.sendMessage(handler.obtainMessage(FAILED, e.getMessage()));
            }
        }
    }
}
