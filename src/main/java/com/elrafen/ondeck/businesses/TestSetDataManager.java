/*
 * Keeps test set results that still need uploading in a shared, lazily restored pending
 * collection, and sends them to the remote test set service. Each change to that collection is
 * followed by a persist through ApplicationDataManager, so the stored copy follows memory. Network
 * and local-storage work runs as Invoker tasks: operate does the work, then updateUI or
 * handleErrorInUI reports to an optional listener. A successful save removes the result from the
 * pending list, and a failed one is written back unless the server answers with the duplicate
 * code. The state is static and shared by all callers; clearData drops it so it is rebuilt on next
 * access.
 */
package com.elrafen.ondeck.businesses;

import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.TestSetMessageEvent;
import com.elrafen.mainset.service.request.PostEntities;
import com.elrafen.mainset.service.request.TestSetParam;
import com.elrafen.ondeck.entities.PendingTestSetResultsCollection;
import com.elrafen.ondeck.services.ITestSetService;
import com.elrafen.ondeck.ui.entities.UITestSetTimingData;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TestSetDataManager {

    /**
     * Error code the server sends for a result it already holds. It is compared with
     * String.valueOf(getErrorCode()), so a numeric 2 and the string "2" both match.
     */
    public static final String DUPLICATE_RESULT_ERROR_CODE = "2";
    /**
     * Cached timing data. Null means none yet; the getter then creates an empty instance.
     */
    private static UITestSetTimingData testSetTimingData;
    /**
     * In-memory pending collection. Null means not loaded; getPendingTestSetResultsCollection
     * restores it from storage on next use.
     */
    private static PendingTestSetResultsCollection pendingTestSetResultsCollection;

    /**
     * Clears both caches without persisting anything. The next access gives empty timing data and
     * reloads pending results from storage.
     */
    public static void clearData() {
        testSetTimingData = null;
        pendingTestSetResultsCollection = null;
    }

    public static UITestSetTimingData getTestSetTimingData() {
        if (testSetTimingData == null) {
            testSetTimingData = new UITestSetTimingData();
        }

        return testSetTimingData;
    }

    /**
     * Passing null here makes the next getTestSetTimingData call create a fresh empty instance.
     */
    public static void setTestSetTimingData(UITestSetTimingData timingData) {
        testSetTimingData = timingData;
    }

    /**
     * Installs the collection without persisting it. Null makes the next access restore from
     * storage.
     */
    public static void setPendingTestSetResultsCollection(PendingTestSetResultsCollection collection) {
        pendingTestSetResultsCollection = collection;
    }

    //region Local Testset Results Logic

    public static void appendPendingTestSetResultsInfoList(TestSetResult testSetResult) {
        // The flag is cleared before storing, so any result that enters the pending list counts as
        // not uploaded.
        testSetResult.setUploadedSuccessfully(false);
        getPendingTestSetResultsCollection().appendTestSetResult(testSetResult);
        // The whole collection is persisted after every append, so a restart restores what was
        // added.
        ApplicationDataManager.persistPendingTestSetResultsCollection(getPendingTestSetResultsCollection());
    }

    public static void replacePendingTestSetResultsInfoList(TestSetResult testSetResult) {
        // Called after failed uploads and local-only saves. The flag is reset even if the result
        // had been uploaded before.
        testSetResult.setUploadedSuccessfully(false);
        getPendingTestSetResultsCollection().replaceTestSetResult(testSetResult);
        ApplicationDataManager.persistPendingTestSetResultsCollection(getPendingTestSetResultsCollection());
    }

    public static void removePendingTestSetResultsInfoList(TestSetResult testSetResult) {
        boolean removed = getPendingTestSetResultsCollection().removeTestSetResult(testSetResult);
        // Persists only when something was actually removed, so removing a result that was not
        // pending writes nothing. Save paths pass the server response object here, so a match
        // depends on how the collection compares results.
        if (removed) {
            ApplicationDataManager.persistPendingTestSetResultsCollection(getPendingTestSetResultsCollection());
        }
    }


    public static boolean hasPendingTestSetResult(TestSetResult testSetResult) {
        return getPendingTestSetResultsCollection().hasPreviousTestSetResult(testSetResult);
    }

    public static boolean hasPendingTestSetResult(long testSetResultId) {
        return getPendingTestSetResultsCollection().hasPendingTestSetResult(testSetResultId);
    }

    /**
     * True when a pending result exists for this workout, schedule and set id triple, found
     * through the collection's lookup.
     */
    public static boolean hasPendingTestSetResult(long swims_workout_id, long practice_schedule_id, long set_swim_id) {
        return getPendingTestSetResultsCollection().getPendingTestSetResult(swims_workout_id, practice_schedule_id, set_swim_id) != null;
    }

    public static TestSetResult getPendingTestSetResult(TestSetResult testSetResult) {
        return getPendingTestSetResultsCollection().getPendingTestSetResult(testSetResult);
    }

    public static void forceSavingPendingTestSetResults() {
        forceSavingPendingTestSetResults(false);
    }

    /**
     * Starts one independent save task per pending result, with no ordering between them. Each
     * task edits the collection when it finishes. With needsNotification, each outcome is posted
     * on the default EventBus: "testset_uploaded_success" carries the server response, and
     * "testset_uploaded_failed" carries the local result.
     */
    public static void forceSavingPendingTestSetResults(final boolean needsNotification) {
        List<TestSetResult> tsResultList = getPendingTestSetResultsCollection().getPendingTestSetResults();
        LogUtils.i("OnDeck TestSet Pending Results = " + tsResultList.size());

        // With nothing pending, only the count is logged and no task is started.
        if (tsResultList.isEmpty()) {
            return;
        }

        for (final TestSetResult result : tsResultList) {
            saveTestSetResult(result, new BaseDataManager.DataManagerListener<TestSetResult>() {
                @Override
                public void onPrepare() {
                }

                @Override
                public void onResponse(TestSetResult obj) {
                    if (needsNotification) {
                        TestSetMessageEvent messageEvent = new TestSetMessageEvent("testset_uploaded_success");
                        messageEvent.setExtraData(obj);
                        EventBus.getDefault().post(messageEvent);
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    // onError fires for a non-success server response and also for an exception,
                    // so both post the failure event.
                    if (needsNotification) {
                        TestSetMessageEvent messageEvent = new TestSetMessageEvent("testset_uploaded_failed");
                        messageEvent.setExtraData(result);
                        EventBus.getDefault().post(messageEvent);
                    }
                }
            }, null);
        }
    }

    //endregion

    public static PendingTestSetResultsCollection getPendingTestSetResultsCollection() {
        // The collection is restored from storage on first use or after clearData, then reused.
        if (pendingTestSetResultsCollection == null) {
            pendingTestSetResultsCollection = ApplicationDataManager.restorePendingTestSetResultsCollection();
        }

        return pendingTestSetResultsCollection;
    }

    //region TestSet Results

    public static void saveTestSetResult(final TestSetResult testSetResult, BaseDataManager.DataManagerListener<TestSetResult> listener, IProgressWatcher progressWatcher) {
        // One service call per invocation. The pending list is updated inside operate, before
        // updateUI reports to the listener.
        Invoker.invoke(new Task<Void, TestSetResult>() {
            @Override
            public TestSetResult operate(Void... args) throws Exception {
                ITestSetService testSetService = ServiceFactory.get(ITestSetService.class);
                PostEntities.TestSetResult payload = new PostEntities.TestSetResult(testSetResult);
                // New results are sent with id -1 and existing ones with their own id. The id is
                // narrowed to int for the service call.
                long testSetResultId = testSetResult.isExistingTestSetResult() ? testSetResult.getId() : -1;
                TestSetResult response = testSetService.saveTestSetResult((int) testSetResultId, payload);
                if (response.isSuccess()) {
                    // Removal uses the server's response, not the local object.
                    removePendingTestSetResultsInfoList(response);
                } else {
                    // For a failure other than a duplicate, the local result is written back as
                    // pending to be retried later. For a duplicate the list is not touched, so an
                    // entry that was already pending stays there.
                    if (!DUPLICATE_RESULT_ERROR_CODE.equalsIgnoreCase(String.valueOf(response.getErrorCode())))
                        replacePendingTestSetResultsInfoList(testSetResult);
                }
                return response;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(TestSetResult response) {
                // A null response reaches no listener callback. A failure passes the error code as
                // text, for example "2" for a duplicate.
                if (listener != null && response != null) {
                    if (response.isSuccess())
                        listener.onResponse(response);
                    else
                        listener.onError(String.valueOf(response.getErrorCode()));
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                // When the call throws, the result is stored as pending, so a later
                // forceSavingPendingTestSetResults can send it again.
                replacePendingTestSetResultsInfoList(testSetResult);
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Saves the results one after another in a single task. The task's result is the list of items
     * the server rejected as duplicates. Successes are removed from pending, and other failures
     * leave the pending list unchanged.
     */
    public static void saveMultipleTestSetResult(final List<TestSetResult> testSetResults, BaseDataManager.DataManagerListener<List<TestSetResult>> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<TestSetResult>>() {
            @Override
            public List<TestSetResult> operate(Void... args) throws Exception {
                List<TestSetResult> duplicatedTestSetResults = new ArrayList<>();
                for (TestSetResult testSetResult : testSetResults) {
                    ITestSetService testSetService = ServiceFactory.get(ITestSetService.class);
                    PostEntities.TestSetResult payload = new PostEntities.TestSetResult(testSetResult);

                    long testSetResultId = testSetResult.isExistingTestSetResult() ? testSetResult.getId() : -1;
                    TestSetResult response = testSetService.saveTestSetResult((int) testSetResultId, payload);
                    // The response, not the local object, is used to find the pending entry to
                    // remove.
                    if (response.isSuccess()) {
                        removePendingTestSetResultsInfoList(response);
                    } else {
                        if (DUPLICATE_RESULT_ERROR_CODE.equalsIgnoreCase(String.valueOf(response.getErrorCode()))) {
                            duplicatedTestSetResults.add(testSetResult);
                        }
                    }
                }
                // An empty list means no duplicates. It does not mean every item succeeded.
                return duplicatedTestSetResults;

            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(List<TestSetResult> result) {
                if (listener == null) {
                    return;
                }
                listener.onResponse(result);
            }

            // An exception stops the loop at that item. Items saved before it stay removed from
            // pending, and the listener gets only the message, with no duplicate list.
            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Stores the result as pending without any network call. The listener receives the same object
     * back.
     */
    public static void saveTestSetResultToLocalStorage(final TestSetResult testSetResult, BaseDataManager.DataManagerListener<TestSetResult> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, TestSetResult>() {
            @Override
            public TestSetResult operate(Void... args) throws Exception {
                replacePendingTestSetResultsInfoList(testSetResult);
                return testSetResult;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(TestSetResult result) {
                if (listener == null) {
                    return;
                }
                listener.onResponse(result);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    public static void deleteTestSetResultFromLocalStorage(TestSetResult testSetResult, BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher) {
        // Wraps the single result in a list so both overloads share one task.
        deleteTestSetResultFromLocalStorage(Arrays.asList(testSetResult), listener, progressWatcher);
    }

    public static void deleteTestSetResultFromLocalStorage(final List<TestSetResult> testSetResults, BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... args) throws Exception {
                for (TestSetResult testSetResult : testSetResults) {
                    // Each removal persists on its own, and only when that result was pending.
                    removePendingTestSetResultsInfoList(testSetResult);
                }
                return null;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void updateUI(Void result) {
                if (listener == null) {
                    return;
                }
                // Always reports true once the loop finishes, even if none of the results were
                // pending.
                listener.onResponse(true);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Fetches one result from the server using four string keys. It does not read or change the
     * pending collection.
     */
    public static void getTestSetResult(final String order_in_workout,
                                        final String practice_schedule_id,
                                        final String set_swims_id,
                                        final String swims_workout_id,
                                        BaseDataManager.DataManagerListener<TestSetResult> listener) {
        Invoker.invoke(new Task<Void, TestSetResult>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public TestSetResult operate(Void... args) throws Exception {
                TestSetParam parameters = new TestSetParam();
                parameters.put("order_in_workout", order_in_workout);
                parameters.put("practice_schedule_id", practice_schedule_id);
                parameters.put("set_swims_id", set_swims_id);
                // The swims_workout_id argument is sent under the key "workout_id".
                parameters.put("workout_id", swims_workout_id);
                return ServiceFactory.get(ITestSetService.class).getTestSetResult(parameters);
            }

            @Override
            public void updateUI(TestSetResult result) {
                if (listener == null) {
                    return;
                }
                listener.onResponse(result);
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, (IProgressWatcher) null);
    }
    //endregion
}
