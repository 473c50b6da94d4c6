/*
 * Listens on EventBus from onCreate until onDestroy and reacts to two test set messages: a batch
 * of results to save, and a notice that uploads finished. Saving goes through TestSetDataManager.
 * On success and on error alike the list is reloaded with its selection cleared. If some results
 * come back as duplicates, the user is asked whether to overwrite them; overwriting flags them
 * forceOverwrite and runs the same save again. The list view is built in onCreateView, set up with
 * this fragment as its listener, and first loaded when the view is first shown.
 */
package com.elrafen.swimcore.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.TestSetMessageEvent;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.ui.views.UnsavedTestSetResultsView;
import com.vn.daltenor.commons.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Reports screen of the test set results that were timed but are still pending on the device.
 * The list (UnsavedTestSetResultsView) posts "save_bunch_testset_result" with the selected
 * results; this fragment uploads them, asks whether to overwrite the ones the server already holds,
 * and reloads the list.
 */
public class UnsavedTestSetResultFragment extends BaseFragment implements UnsavedTestSetResultsView.UnsavedTestSetResultsViewListener {

    /**
     * Null until onCreateView. Events can arrive before that because the fragment subscribes in
     * onCreate, which is why reloadResults checks it.
     */
    private UnsavedTestSetResultsView resultsView;

    public UnsavedTestSetResultFragment() {
        this.viewName = UnsavedTestSetResultFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy. EventBus rejects a second register of the same
        // subscriber, so the two calls must stay in matching lifecycle callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        resultsView = new UnsavedTestSetResultsView(getActivity());
        resultsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.title = getResources().getString(R.string.label_unsaved_test_set_results);
        initUIControls(resultsView);
        return resultsView;
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        resultsView.setListener(this);
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        resultsView.showData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(TestSetMessageEvent event) {
        if (event.isMe(TestSetMessageEvent.SAVE_BUNCH_TEST_SET_RESULT)) {
            // The extra data is cast without a check, on the assumption that it is a list of
            // TestSetResult. A null or empty list is ignored, so no upload starts without a
            // selection.
            @SuppressWarnings("unchecked")
            List<TestSetResult> results = (List<TestSetResult>) event.getExtraData();
            if (results != null && !results.isEmpty()) {
                saveTestSetResults(results);
            }
        } else if (event.isMe(TestSetMessageEvent.TESTSET_UPLOADED_SUCCESS)) {
            // Pending results were uploaded in the background: the list is out of date.
            reloadResults();
        }
    }

    /**
     * Uploads the results one by one. Saved ones leave the pending store; the ones the server
     * reports as duplicates come back and may be sent again with forceOverwrite.
     */
    private void saveTestSetResults(List<TestSetResult> results) {
        TestSetDataManager.saveMultipleTestSetResult(results, new BaseDataManager.DataManagerListener<List<TestSetResult>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<TestSetResult> duplicatedResults) {
                // The list is reloaded before the question appears, so results that are no longer
                // pending have already left it while the user decides.
                reloadResults();
                if (duplicatedResults != null && !duplicatedResults.isEmpty()) {
                    onTestSetResultsDuplicated(duplicatedResults);
                }
            }

            @Override
            public void onError(String message) {
                // The message is shown and the list reloaded, so it matches what the store now
                // holds after a partial or failed upload.
                UIUtil.toast(getActivity(), message);
                reloadResults();
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_saving_data)));
    }

    private void onTestSetResultsDuplicated(final List<TestSetResult> duplicatedResults) {
        GuiUtil.askAndExecute(getActivity(),
                UIHelper.getResourceString(getActivity(), R.string.message_confirm_replace_test_set_results),
                getResources().getString(R.string.label_overwrite),
                getResources().getString(R.string.label_cancel),
                null, new Runnable() {
                    @Override
                    public void run() {
                        // Only the duplicates are sent again, each flagged to overwrite. If that
                        // save also returns duplicates, the user is asked again through the same
                        // path.
                        for (TestSetResult result : duplicatedResults) {
                            result.setForceOverwrite(true);
                        }
                        saveTestSetResults(duplicatedResults);
                    }
                },
                null, null, null, null, null,
                UIHelper.getResourceString(R.string.label_warning));
    }

    private void reloadResults() {
        if (resultsView != null) {
            // The selection is cleared before reloading so rows that just left the list do not
            // stay selected.
            resultsView.clearSelection();
            resultsView.showData();
        }
    }

    @Override
    public void onTestSetSelected(TestSetResult swimSet, List<TestSetResult> swimSets) {
        // The list opens the result screen itself when a row is tapped.
    }

    @Override
    public void onRefreshStarted() {
        // A pull to refresh reloads through the same path, which also clears the selection.
        reloadResults();
    }

    @Override
    public void displayWaitingMessage(String message) {
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }
}
