/*
 * Shows a scrapbook picker: a list loaded on every resume by a background task that browses
 * scrapbooks within the filter bar's date range, shown in one hidden section that is always open.
 * Tapping a row toggles its selection and opens a detail dialog on a serialized copy of it. The
 * "create new" toolbar button opens the same dialog in create mode. Both dialogs report to one
 * shared result handler, which either returns a saved scrapbook as the pick or reloads the list.
 * Choosing Done hands the first selected scrapbook to the action listener. If the first load comes
 * back empty, the create dialog opens at once and the screen is marked initially empty, so
 * dismissing that dialog also closes the picker.
 */
package com.elrafen.mainset.ui.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IScrapbookService;
import com.elrafen.mainset.service.request.ScrapbookParam;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.entities.Scrapbook;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.SectionListView;
import com.vn.daltenor.widget.SectionListView.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.SerializationUtils;

@SuppressWarnings("rawtypes")
public class ScrapbooksFragment extends BasePagerFragment<Scrapbook> {
    public static final String SELECTED_KEYS = "selected_keys";
    /**
     * Set only in updateUI, when the first successful load returns an empty list; it is never
     * reset, so onDismissed closes the picker after every later dialog dismissal too.
     */
    private boolean initiallyEmpty = false;
    /**
     * Becomes true after the first non-null response, so later empty reloads (for example from
     * onResume) do not reopen the create dialog.
     */
    private boolean dataLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no default criterion and an empty criteria list, and with sort doing nothing, the
        // list keeps the order the service returns.
        defaultCriterion = null;
        this.sortCriteria = new ArrayList<>();
        setHasOptionsMenu(true);
    }

    @Override
    public int getMenuResourceId() {
        return R.menu.done_menu;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater == null || menu == null)
            return;

        // Clearing first drops any items the superclass added, so only the Done item is shown.
        menu.clear();
        inflater.inflate(R.menu.done_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_menu_done && actionListener != null) {
            List<Scrapbook> selectedItems = sectionListView.getAllSelectedItems();
            // In exclusive mode at most one item is selected; in multi-selection mode only the
            // first selected item is returned, and null is returned when nothing is selected.
            Scrapbook selectedScrapbook = selectedItems == null || selectedItems.size() == 0 ? null : selectedItems.get(0);
            returnSelectedScrapbook(selectedScrapbook);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void returnSelectedScrapbook(Scrapbook scrapbook) {
        // A listener returning true keeps the picker open; false closes it.
        if (actionListener != null && !actionListener.onAct(-1, scrapbook)) {
            dismiss();
        }
    }

    @Override
    protected void onCreatePager(View inflatedView, Bundle savedInstanceState) {
        inflatedView.findViewById(R.id.model_summary_pane).setVisibility(View.GONE);
        filterbar.findViewById(R.id.separator_view).setVisibility(View.GONE);
        filterbar.findViewById(R.id.sortCriteriaSpinner).setVisibility(View.GONE);
        filterbar.findViewById(R.id.model_button_filter).setVisibility(View.GONE);
        filterbar.findViewById(R.id.textInputContainer).setVisibility(View.GONE);

        filterbar.setShowDateRangeSelection(true);
        filterbar.findViewById(R.id.separator_date_range_view).setVisibility(View.GONE);

        LinearLayout filterContainer = (LinearLayout) filterbar.findViewById(R.id.filterContainer);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) filterContainer.getLayoutParams();
        // Widens the container's existing params object so the filter area fills the bar now that
        // its sibling views are hidden.
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;


        // The "exclusiveSelection" argument chooses radio-style or checkbox selection and defaults
        // to multi-selection; arguments must be set before this runs.
        boolean isSingleSelection = getArguments().getBoolean("exclusiveSelection", false);
        this.sectionListView.setSelectionMode(isSingleSelection ? SectionListView.SelectionMode.Exclusive : SectionListView.SelectionMode.MultiSelection);
    }

    @Override
    protected View showEmptyGroup(Section<Scrapbook> group, View convertView) {
        // Reuses convertView when it is already a TextView, otherwise inflates one; initEmptyView
        // then fills in the message.
        return (convertView instanceof TextView) ? (TextView) convertView : (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
    }

    @Override
    protected View inflateHeaderView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.workout_listview_item_header, null);
    }

    @Override
    protected void initHeaderView(View convertView, Section header, int position) {
        ((TextView) convertView.findViewById(R.id.workoutList_header_title)).setText(header.getTitle());
        ((TextView) convertView.findViewById(R.id.workoutList_header_total)).setText(String.valueOf(header.getItems().size()));
    }

    @Override
    protected View inflateItemView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.scrapbook_list_item_view, null);
        return view;
    }

    @Override
    protected int getCheckboxVisibility(Section<Scrapbook> header, int position) {
        // Section headers never show a checkbox, while every item does (see the item overload
        // below).
        return View.GONE;
    }

    @Override
    protected int getCheckboxVisibility(Scrapbook item, int position, int index) {
        return View.VISIBLE;
    }

    @Override
    protected int getItemCheckableViewId() {

        // Must agree with the mode set in onCreatePager: the radio view in exclusive mode and the
        // check view in multi-selection mode.
        return sectionListView.getSelectionMode() == SectionListView.SelectionMode.Exclusive ?
                R.id.radio :
                R.id.check;
    }

    @Override
    protected int getChildItemId(Scrapbook item) {
        // The scrapbook id serves as the child id; defaultSelectedItems matches the same id
        // against the preselected keys.
        return item.getId();
    }

    @Override
    protected boolean hasActions() {
        return false;
    }

    @Override
    protected String getConfigName() {
        return "scrapbook";
    }

    @Override
    protected String getSavedViewName() {
        return "scrapbook";
    }

    @Override
    protected boolean onHeaderClicked(int position, Section header) {
        return false;
    }

    @Override
    public LinearLayout getToolbarContainer() {
        // Each call shows extraItemsContainer1, adds a new "create new" button to it
        // (right-aligned, with a 5dp left margin) and inflates the header layout into the app
        // bar's top container.
        LinearLayout toolbarContainer = (LinearLayout) filterbar.findViewById(R.id.extraItemsContainer1);
        toolbarContainer.setVisibility(View.VISIBLE);

        View newScrapbookView = LayoutInflater.from(getContext()).inflate(R.layout.simple_button, null);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.setMargins((int) UIHelper.dpToPixel(5), 0, 0, 0);

        toolbarContainer.addView(newScrapbookView, layoutParams);

        TextView tvNewScrapbookLabel = (TextView) newScrapbookView.findViewById(R.id.base_model_button_new_label);
        tvNewScrapbookLabel.setText(R.string.create_new);

        newScrapbookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCreatingNewScrapbook();
            }
        });

        LinearLayout container = appBarLayout.findViewById(R.id.topBarContainer);
        LayoutInflater.from(getContext()).inflate(R.layout.scrapbook_list_header_view, container);
        return toolbarContainer;
    }

    private void startCreatingNewScrapbook() {
        final ScrapbookDetailFragment dialog = new ScrapbookDetailFragment();
        // Create mode edits a blank Scrapbook held in a single-element list at position 0; the
        // result goes through scrapbookResultHandler.
        List<Scrapbook> dataList = Arrays.asList(new Scrapbook());
        dialog.setDataList(dataList);
        Bundle arguments = new Bundle();
        arguments.putInt("position", 0);
        arguments.putBoolean("createMode", true);
        dialog.setArguments(arguments);
        dialog.setResultHandler(scrapbookResultHandler);

        GuiUtil.show(getContext()
                , dialog
                , getContext().getString(R.string.create_scrapbook)
                , getContext().getString(R.string.label_select)
                , getContext().getString(R.string.label_cancel)
                , null
                , null
                , new IActionListener<Scrapbook>() {
                    @Override
                    public boolean onAct(int which, Scrapbook model) {
                        // -2: the dialog was cancelled
                        if (which == -2) {
                            // On cancel the dialog's own back handling decides the outcome; any
                            // other button returns false.
                            return dialog.handleBackPressed();
                        }

                        return false;
                    }
                });
    }

    @Override
    protected ModernListView setupListToolbar(LinearLayout overflowActionContainer) {
        return super.setupListToolbar(overflowActionContainer);
    }

    @Override
    protected void initItemView(View convertView, Section header, int headerPosition, Scrapbook item, int itemPosition) {
        ((TextView) convertView.findViewById(R.id.lastUpdatedDateTextView)).setText(Utils.dateToDateTimeString(item.getLastModifiedDate()));
        ((TextView) convertView.findViewById(R.id.scrapbookItemCountTextView)).setText(
                String.valueOf(item.getTotalNodes() == null ? 0 : item.getTotalNodes())
        );


        RadioButton radioButton = convertView.findViewById(R.id.radio);
        radioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }

        });
    }

    /**
     * One handler is shared by the create and detail dialogs; it marks the dialog as used for
     * picking and does not ask it to always return the saved scrapbook.
     */
    ScrapbookDetailFragment.IScrapbookEditResultHandler scrapbookResultHandler
            = new ScrapbookDetailFragment.IScrapbookEditResultHandler() {

        @Override
        public boolean alwaysReturnSavedScrapbook() {
            return false;
        }

        @Override
        public boolean useForPickup() {
            return true;
        }

        @Override
        public void handleResult(boolean isSaved, Scrapbook savedScrapbook) {
            // A non-null saved scrapbook becomes the pick, which closes the picker unless the
            // listener returns true. A save with no scrapbook forces a reload. Otherwise nothing
            // happens.
            if (savedScrapbook != null)
                returnSelectedScrapbook(savedScrapbook);
            else if (isSaved)
                forceReloadData();
        }

        @Override
        public void onDismissed() {
            // Closes the picker together with the dialog once the first load has been found empty.
            if (initiallyEmpty)
                dismiss();
        }
    };


    /**
     * Left empty, so the list order comes straight from the service.
     */
    @Override
    protected void sort(List<Scrapbook> list, SortCriterion sortCriterion, boolean invert) {

    }

    @Override
    protected void onItemClicked(int position, Scrapbook item) {
        if (item == null)
            return;

        // Selection is toggled before the dialog opens. The dialog edits a deep copy made by
        // serialization, so the listed item is unchanged until the list reloads.
        sectionListView.selectOrUnSelect(item, position);
        final ScrapbookDetailFragment dialog = new ScrapbookDetailFragment();
        Scrapbook copyItem = SerializationUtils.clone(item);
        List<Scrapbook> dataList = Arrays.asList(copyItem);
        dialog.setDataList(dataList);
        Bundle arguments = new Bundle();
        // The copy is the list's only element, so this index is always 0.
        arguments.putInt("position", dataList.indexOf(copyItem));
        arguments.putBoolean("createMode", false);
        dialog.setArguments(arguments);
        dialog.setResultHandler(scrapbookResultHandler);

        GuiUtil.show(
                getContext()
                , dialog
                , getContext().getString(R.string.scrap_book_detail)
                , getContext().getString(R.string.label_select)
                , getContext().getString(R.string.label_cancel)
                , null
                , null
                , new IActionListener<Scrapbook>() {

                    @Override
                    public boolean onAct(int which, Scrapbook model) {
                        if (which == -2)
                            return dialog.handleBackPressed();

                        return false;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from a detail or create dialog.
        reloadData();
    }

    @Override
    protected List<Section<Scrapbook>> getSections(List<Scrapbook> list, SortCriterion sortCriterion) {
        List<Section<Scrapbook>> sectionList = new ArrayList<>();
        // The whole list goes into one hidden, opened section, so no header row is shown and every
        // item is visible.
        Section<Scrapbook> section = new Section<>();
        section.setHidden(true);
        section.setItems(list);
        section.setOpenned(true);
        sectionList.add(section);
        return sectionList;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void initEmptyView(View convertView, Section sectionObj) {
        LogUtil.d("Init empty view ...");
        // Only TextViews are formatted; showEmptyGroup always supplies one.
        if (!(convertView instanceof TextView)) return;
        TextView tv = (TextView) convertView;

        String msg = "No scrapbooks found!";
        tv.setText(msg);
        int padding = (int) UIHelper.dpToPixel(5);
        convertView.setPadding(padding, padding, padding, padding);
        // A pixel size is passed with COMPLEX_UNIT_PX so it is not scaled a second time.
        int textSize = getResources().getDimensionPixelSize(R.dimen.mediumFontSize);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tv.setGravity(Gravity.CENTER);
    }


    @Override
    protected List<Scrapbook> defaultSelectedItems(List<Scrapbook> item) {
        final List<Scrapbook> selectedItems = new ArrayList();
        // Keys are compared case-insensitively with the id's string form; for example key "12"
        // matches id 12. A key listed twice adds the same scrapbook twice.
        String[] defaultSelectedScrapbookIds = getArguments().getStringArray(SELECTED_KEYS);
        if (item != null && defaultSelectedScrapbookIds != null) {
            for (Scrapbook scrapbook : item) {
                for (String selectedKey : defaultSelectedScrapbookIds) {
                    if (selectedKey != null && selectedKey.equalsIgnoreCase(String.valueOf(scrapbook.getId()))) {
                        selectedItems.add(scrapbook);
                    }
                }
            }
        }
        return selectedItems;
    }

    @Override
    protected boolean allowListViewSupportNestedScroll() {
        return false;
    }

    @Override
    protected boolean allowAppBarScroll() {
        return false;
    }

    @Override
    protected boolean enableToolBar() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    protected boolean showListDivider() {
        return true;
    }

    @Override
    public void loadData() {

        // The date range is read here, on the calling thread, and captured for use inside operate.
        DateRangeFilterEditor.DateRange dateRange = filterbar.getDateRange();
        Invoker.invoke(new Task<Void, List<Scrapbook>>() {
            @Override
            public String getDescription() {
                return getResources().getString(R.string.loading);
            }

            @Override
            public List<Scrapbook> operate(Void... params) throws Exception {
                ScrapbookParam scrapbookParam = new ScrapbookParam();
                scrapbookParam.setFrom(dateRange.getFrom());

                // The end date is sent only for a customized range; otherwise it is null and only
                // the start date bounds the query.
                scrapbookParam.setTo(dateRange.getDayDiff() == DateRangeFilterEditor.DateRange.DayDiff.Customized ? dateRange.getTo() : null);
                List<Scrapbook> objects = ServiceFactory.get(IScrapbookService.class).browseScrapbook(scrapbookParam);
                return objects;
            }

            @Override
            public void updateUI(List<Scrapbook> response) {
                if (response != null) {
                    dataList = response;
                    refreshView();

                    // Only the first successful load can trigger the automatic create dialog.
                    if (response.isEmpty() && !dataLoaded) {
                        initiallyEmpty = true;
                        startCreatingNewScrapbook();
                    }
                    dataLoaded = true;
                } else {
                    // A null response is handled the same way as a failure.
                    handleErrorInUI(null);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                GuiUtil.showErrorDialog(getContext(), getResources().getString(R.string.dialog_message_data_processingError), null);
                // Marks the data as still needing a load, as handleTimeout also does.
                mustLoadData = true;
                return true;
            }

            @Override
            public void handleTimeout() {
                mustLoadData = true;
                showReloadOnTimeout();
            }

        }, getDefaultProgressWatcher());
    }
}
