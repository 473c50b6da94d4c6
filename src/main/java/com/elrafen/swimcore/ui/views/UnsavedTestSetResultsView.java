/*
 * Lists pending, unsaved test set results from TestSetDataManager's pending collection in one
 * checkable section, filtered by a keyword against the swim set name and sorted by taken date.
 * Showing the data, typing a search and toggling the sort button all call
 * displayUnsavedTestSetResults, which filters and builds sections on a background task and then
 * hands them to setSections. Selection is kept as id sets in the base list view, and
 * displayedTestSetResults maps those ids back to result objects. Save posts an EventBus event
 * carrying the selected results. Delete asks for confirmation, removes the results from local
 * storage and reloads.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Roster;
import com.elrafen.mainset.model.TestSetResult;
import com.elrafen.mainset.remoting.TestSetMessageEvent;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TestSetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSectionListView;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.swimcore.R;
import com.elrafen.swimcore.practice.testset.result.TestSetResultFragment;
import com.elrafen.swimcore.practice.testset.result.ViewTestSetResultFragment;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one section titled from label_unsaved_test_set_results, with a header checkbox that
 * selects the whole group and an action bar that is visible only while something is selected.
 */
public class UnsavedTestSetResultsView extends BaseSectionListView<TestSetResult> {
    private ODSearchView searchView;
    /**
     * An empty keyword disables filtering; otherwise it is trimmed and lower-cased before
     * matching.
     */
    private String keyword = "";
    /**
     * True lists the newest taken date first; the sort button flips it and reloads.
     */
    private boolean isSortDescendingOrder = true;
    private ImageView icSort;
    private ViewGroup ltAction;
    /**
     * The items of the last built section, replaced on each reload, so only selected ids still in
     * the current filtered list resolve to results.
     */
    private List<TestSetResult> displayedTestSetResults;

    /**
     * onRefreshStarted is the hook that onRefresh forwards to; the listener is fetched through
     * getListener's cast.
     */
    public interface UnsavedTestSetResultsViewListener extends BaseView.BaseViewListener {
        void onTestSetSelected(TestSetResult swimSet, List<TestSetResult> swimSets);
        void onRefreshStarted();
    }

    @Override
    public void show() {

    }

    public UnsavedTestSetResultsView(Context context) {
        super(context);
    }

    public UnsavedTestSetResultsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.unsaved_test_set_results_view, this);
        initUIControls(view);
        view.findViewById(R.id.btnSort).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and flips the order, then reloads so that doFilter's
                // comparator reads the new flag.
                UIHelper.hideSoftKeyboard(searchView);

                isSortDescendingOrder = !isSortDescendingOrder;
                icSort.setImageDrawable(UIHelper.getDrawable(getContext(),
                        isSortDescendingOrder ? R.drawable.bg_button_sort_order_desc_transparent
                                              : R.drawable.bg_button_sort_order_asc_transparent));
                displayUnsavedTestSetResults();
            }
        });
        // The sort handler reads searchView only when clicked, by which time this assignment has
        // run.
        searchView = view.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                onSearchKeywordChanged(query);
            }
        });

        icSort = (ImageView) view.findViewById(R.id.icSort);
        ltAction = (ViewGroup) view.findViewById(R.id.ltAction);
        view.findViewById(R.id.btnDeleteResults).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteSetResults();
            }
        });

        view.findViewById(R.id.btnSaveResults).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved locally here; the selected results travel as extra data on a
                // "save_bunch_testset_result" event for whatever subscribes to it.
                TestSetMessageEvent action = new TestSetMessageEvent("save_bunch_testset_result");
                action.setExtraData(getSelectedTestSetResults());
                EventBus.getDefault().post(action);
            }
        });

        setViewName("UnsavedTestSetResultsView");
        return view;
    }

    @Override
    public void showData() {
        // Restores the list state kept in the fragment's companion, falling back to a fresh
        // SavedView when none was stored.
        savedView = ViewTestSetResultFragment.Companion.getPersistTestSetsSavedView();
        if (savedView == null) savedView = new SavedView();

        displayUnsavedTestSetResults();
    }

    @Override
    protected void onToggleFinished() {

    }

    @Override
    protected void onRefresh() {
        // Refresh is only forwarded to the listener; no reload happens here if none is set.
        if (getListener() != null) {
            getListener().onRefreshStarted();
        }
    }


    @Override
    public void setTitle(String title) {

    }

    @Override
    protected void persistSavedView() {
        // Stores the state in the same companion slot that showData reads, so it survives the view
        // being rebuilt.
        ViewTestSetResultFragment.Companion.setPersistTestSetsSavedView(getSavedView());
    }

    @Override
    protected void initEmptyView(View view, Section section) {
        // Only a TextView empty view is styled; any other view is left as inflated.
        if(!(view instanceof TextView)){
            return;
        }
        TextView txtEmpty = (TextView) view;
        txtEmpty.setText(UIHelper.getResourceString(getContext(), R.string.label_no_test_set_found));
        txtEmpty.setTextColor(UIHelper.getResourceColor(getContext(), R.color.gray));

        txtEmpty.setMinLines(1);
        txtEmpty.setMaxLines(2);
        txtEmpty.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
        // 100 dp is converted to pixels for the current screen density.
        txtEmpty.setHeight((int) UIHelper.dpToPixel(100));
        txtEmpty.setTextSize(18);
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    /**
     * Runs inside doInBackground and always yields a single open section with id 1. For example,
     * three filtered results give one section of three items, and displayedTestSetResults holds
     * the same three. The items are copied, so the section does not share the caller's list.
     */
    protected List<Section<TestSetResult>> getSections(List<TestSetResult> pendingTestSets) {
        List<Section<TestSetResult>> sections = new ArrayList<>();
        displayedTestSetResults = new ArrayList<>();
        Section<TestSetResult> section = new Section<>();
        displayedTestSetResults.addAll(pendingTestSets);
        section.setItems(new ArrayList<>(pendingTestSets));
        section.setTitle(UIHelper.getResourceString(getContext(), R.string.label_unsaved_test_set_results));
        section.setHidden(false);
        section.setOpenned(true);
        section.setId(1);
        sections.add(section);

        return sections;
    }

    @Override
    public UnsavedTestSetResultsViewListener getListener() {
        return (UnsavedTestSetResultsViewListener) super.getListener();
    }

    @Override
    protected int getListViewContainerResourceId() {
        return R.id.ltResults;
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.unsaved_test_set_results_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View view, final Section<TestSetResult> group, int groupIndex) {
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtCount = view.findViewById(R.id.txtCount);
        final CheckBox checkBox = view.findViewById(R.id.chkSelect);
        checkBox.setFocusable(false);

        txtTitle.setText(group.getTitle());
        // With no items the count shows 0 and the header checkbox is hidden, since there is
        // nothing to select.
        if(group.getItems().size() > 0) {
            txtCount.setText(String.valueOf(group.getItems().size()));
            checkBox.setVisibility(View.VISIBLE);
        } else {
            txtCount.setText("0");
            checkBox.setVisibility(View.GONE);
        }

        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's state is read once before toggling, and every item then follows the
                // new header state. For example, an unchecked header over two items selects the
                // header and both items.
                boolean isSelected = isHeaderSelected(group.getId());
                if(!isSelected) {
                    selectHeader(group.getId());
                } else {
                    deselectHeader(group.getId());
                }

                for(TestSetResult setResult: group.getItems()) {
                    if(!isSelected) {
                        selectItem(setResult.getId());
                    } else {
                        deselectItem(setResult.getId());
                    }
                }
                // Redraws the item checkboxes and shows or hides the action bar to match the new
                // selection.
                sectionListView.notifyChanged();
                changeSavingStatus();
            }
        });

        // Runs after the listener is set, but setChecked does not fire OnClickListener, so it only
        // mirrors the stored header state.
        checkBox.setChecked(isHeaderSelected(group.getId()));
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.unsaved_test_set_results_sub_item, null, false);
    }

    @Override
    protected void initItemView(View view, Section<TestSetResult> group, int groupIndex, final TestSetResult data, int index) {
        TextView txtSwimSetName = view.findViewById(R.id.txtSwimSetName);
        TextView txtCoachNames = view.findViewById(R.id.txtCoachNames);
        TextView txtDate = view.findViewById(R.id.txtDate);
        TextView txtPracticeName = view.findViewById(R.id.txtPracticeName);
        TextView txtRoster = view.findViewById(R.id.txtRoster);
        TextView txtSwimmers = view.findViewById(R.id.txtSwimmers);
        View sepRoster = view.findViewById(R.id.sepRoster);
        View sepPractice = view.findViewById(R.id.sepPractice);
        View indicator = view.findViewById(R.id.indicator);
        final CheckBox checkBox = view.findViewById(R.id.chkSelect);
        checkBox.setFocusable(false);
        // The checkbox reflects the base class's selected-id set, so selection survives row
        // recycling.
        checkBox.setChecked(isSelected(data.getId()));

        txtCoachNames.setText(data.getCoachNames());
        txtSwimSetName.setText(data.getSwimSet().getName());
        Roster roster = LocalDataManager.getInstance().getRosterById(data.getRosterId());
        // The colour bar appears only for results with a practice id above 0 and a roster found
        // locally; INVISIBLE keeps its space, so rows stay aligned.
        indicator.setVisibility(data.getPracticeId() > 0 && roster != null ? View.VISIBLE : View.INVISIBLE);
        if(roster!=null) {
            indicator.setBackgroundColor(CommonUtil.getColorFromString(roster.getColor()));
        }
        sepPractice.setVisibility(data.getPracticeId() > 0 ? View.VISIBLE : View.GONE);
        // The roster separator needs both a practice and a non-empty roster group name.
        sepRoster.setVisibility(data.getPracticeId() > 0 && !TextUtils.isEmpty(data.getRosterGroupName())? View.VISIBLE : View.GONE);
        txtPracticeName.setText(data.getPracticeTitle());
        txtRoster.setText(data.getRosterGroupName());

        txtDate.setText(DateFormatUtils.Companion.dateToString(data.getDisplayPracticeDate(), "MM/dd/yyyy hh:mm a"));

        // Singular only for exactly one swimmer: 1 gives "1 swimmer", while 0 or 3 gives "0
        // swimmers" or "3 swimmers".
        String value = String.format("%d swimmer", data.getSwimmerInfo().length);
        if(data.getSwimmerInfo().length != 1) {
            value += "s";
        }
        txtSwimmers.setText(value);

        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting an item never checks the header. Deselecting one also clears the
                // header and redraws the list, so the header checkbox turns off.
                if(!isSelected(data.getId())) {
                    selectItem(data.getId());
                } else {
                    deselectItem(data.getId());
                    deselectHeader(group.getId());
                    sectionListView.notifyChanged();
                }
                changeSavingStatus();
            }
        });
    }

    @Override
    protected boolean dataEquals(TestSetResult data1, TestSetResult data2) {
        // Item identity rests entirely on TestSetResult.equals.
        return data1.equals(data2);
    }

    @Override
    protected void onItemClicked(int section, TestSetResult data) {
        UIHelper.hideSoftKeyboard(searchView);

        // The clicked result is set as the current result in TestSetDataManager's timing data
        // before the fragment opens; the fragment itself is created with no arguments.
        TestSetDataManager.getTestSetTimingData().setCurrentTestSetResult(data);
        TestSetResultFragment fragment = new TestSetResultFragment();
        // The cast assumes the view sits inside a MainActivity.
        MainActivity activity = (MainActivity) GuiUtil.scanForActivity(getContext());
        activity.openFragment(null,
            fragment,
            true,
            activity.createMenuItem(UIHelper.getResourceString(R.string.label_test_set_result), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT)
        );
    }

    private void onSearchKeywordChanged(String value) {
        keyword = value;
        displayUnsavedTestSetResults();
    }

    /**
     * Reads the whole pending collection, keeps each result whose lower-cased swim set name
     * contains the keyword, and calls validateSwimmerInfo on each one kept. It then sorts the kept
     * results by taken date in the current order.
     */
    private List<TestSetResult> doFilter() {
        List<TestSetResult> filteredData = new ArrayList();
        List<TestSetResult> testSetResults = TestSetDataManager.getPendingTestSetResultsCollection().getPendingTestSetResults();
        TestSetResult testSetResult;
        for(int i = 0; i < testSetResults.size(); i++) {
            testSetResult = testSetResults.get(i);
            if(TextUtils.isEmpty(keyword)) {
                testSetResult.validateSwimmerInfo();
                filteredData.add(testSetResult);
                continue;
            }

            String swimSetName = testSetResult.getSwimSet().getName().toLowerCase();
            // The empty check uses the untrimmed keyword, so a keyword of only spaces trims to ""
            // and matches every result. " Kick " becomes "kick" and matches "Main Kick Set".
            String kw = keyword.trim().toLowerCase();
            if(swimSetName.contains(kw)) {
                testSetResult.validateSwimmerInfo();
                filteredData.add(testSetResult);
            }
        }

        Collections.sort(filteredData, new Comparator<TestSetResult>() {
            @Override
            public int compare(TestSetResult o1, TestSetResult o2) {
                // Descending order swaps the operands, so later dates sort first.
                return isSortDescendingOrder ? o2.getTakenDate().compareTo(o1.getTakenDate())
                        : o1.getTakenDate().compareTo(o2.getTakenDate());
            }
        });

        return filteredData;
    }

    private void displayUnsavedTestSetResults() {
        // The progress watcher comes from the current activity when the task is created and
        // brackets the work. Filtering and section building run off the UI thread, and setSections
        // runs back on it in onPostExecute.
        JavaAsyncTask<Void, Void, List<Section<TestSetResult>>> task = new JavaAsyncTask<Void, Void, List<Section<TestSetResult>>>() {
            IProgressWatcher watcher = CoreAppService.getInstance().getCurrentActivity()
                    .getDefaultProgressWatcher(
                        UIHelper.getResourceString(getContext(), R.string.message_waiting)
                    );
            @Override
            protected void onPreExecute() {
                watcher.onTaskBegins();
            }

            @Override
            protected List<Section<TestSetResult>> doInBackground(Void... voids) {
                return getSections(doFilter());
            }

            @Override
            protected void onPostExecute(List<Section<TestSetResult>> sections) {
                watcher.onTaskEnds();
                setSections(sections);
            }
        };
        task.execute();
    }

    @Override
    protected void onSetSections(List<Section<TestSetResult>> sections) {
        // After new sections arrive, the action bar is shown or hidden to match whatever selection
        // remains.
        changeSavingStatus();
    }

    private void changeSavingStatus() {
        // Any selected item id expands the action bar; an empty selection collapses it.
        if(getSelectedItems().size() > 0) {
            UIHelper.expand(ltAction);
        } else {
            UIHelper.collapse(ltAction);
        }
    }

    /**
     * Walks the selected ids in their set's order and takes the first displayed result whose id
     * matches as a string, skipping ids that are not displayed. For example, selected {"7","3"}
     * with only result 3 displayed gives [result 3].
     */
    private List<TestSetResult> getSelectedTestSetResults() {
        List<TestSetResult> testSetResults = new ArrayList<>();
        for(String itemId: getSelectedItems()) {
            for(TestSetResult setResult: displayedTestSetResults) {
                if(itemId.equals(String.valueOf(setResult.getId()))) {
                    testSetResults.add(setResult);
                    break;
                }
            }
        }

        return testSetResults;
    }

    private void onDeleteSetResults() {
        // The list is captured when the dialog opens, so changes to the selection while it is
        // showing do not alter what gets deleted.
        final List<TestSetResult> testSetResults = getSelectedTestSetResults();

        // The positive button postpones ("try again later"); the negative button performs the deletion.
        ConfirmDialog dialog = new ConfirmDialog(
                UIHelper.getResourceString(getContext(), R.string.label_confirm),
                new SpannableString(UIHelper.getResourceString(getContext(), R.string.message_confirm_delete_test_set_results)),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // Postponing keeps the results but clears the selection and hides the
                        // action bar.
                        deselectAll();
                        UIHelper.collapse(ltAction);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        // The selection is cleared and the list reloaded only on success; on an
                        // error just a toast appears and the selection stays.
                        deleteSetResults(testSetResults, new Runnable() {
                            @Override
                            public void run() {
                                clearSelection();
                                displayUnsavedTestSetResults();
                            }
                        });
                    }
                });
        dialog.setPositiveButton(UIHelper.getResourceString(getContext(), R.string.label_try_again_later));
        dialog.setNegativeButton(UIHelper.getResourceString(getContext(), R.string.label_delete_results));
        DialogHelper.displayDialog(getActivity(), dialog);
    }

    /**
     * Empties both the header and item id sets without redrawing; callers reload or notify the
     * list afterwards.
     */
    public void clearSelection() {
        getHeaderSelectedItems().clear();
        getSelectedItems().clear();
    }

    private void deleteSetResults(final List<TestSetResult> testSetResults, final Runnable afterDeleteJob) {
        // The delete runs under a progress watcher labelled with message_saving_data, and
        // onPrepare does nothing.
        TestSetDataManager.deleteTestSetResultFromLocalStorage(testSetResults, new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean response) {
                // The success message is a fixed string rather than a resource, and afterDeleteJob
                // runs only on this path.
                UIUtil.toast(getContext(), "Test Set Result deleted successfully");
                afterDeleteJob.run();
            }

            @Override
            public void onError(String error) {
                UIUtil.toast(getContext(), error);
            }
        }, getActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }
}
