/*
 * Shows scrapbooks from a view model, loaded for the filter bar's date range, as one list with a
 * hidden header, and lets the user pick from them. readArguments creates the view model before
 * onViewCreated subscribes to its failure, timeout and loaded events. A successful load replaces
 * dataList and refreshes the view. Tapping an item or the create button opens a
 * ScrapbookDetailFragment dialog. Its scrapbookResultHandler either sends a picked scrapbook back
 * through returnSelectedScrapbook or forces a reload. The done menu item returns the first
 * selected scrapbook the same way.
 */
package com.elrafen.core.scrapbook

import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.elrafen.core.R
import com.elrafen.core.scrapbook.detail.ScrapbookDetailFragment
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.ui.fragments.BasePagerFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.entities.Scrapbook
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.widget.SectionListView

import org.apache.commons.lang3.SerializationUtils

class ScrapbooksFragment : BasePagerFragment<Scrapbook>() {
    /**
     * Assigned in readArguments; observeViewModel and loadData read it, and any use before that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var scrapbooksViewModel: ScrapbooksViewModel
    companion object {
        /**
         * Argument key for a string array of scrapbook ids that defaultSelectedItems preselects;
         * keys are matched against id.toString() ignoring case.
         */
        const val SELECTED_KEYS = "selected_keys"
    }

    override fun readArguments() {
        super.readArguments()
        scrapbooksViewModel = ViewModelProviders.of(this).get(
            ScrapbooksViewModel::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sortCriteria = ArrayList()
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(scrapbooksViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        // Observers are bound to viewLifecycleOwner, so they stop delivering once the fragment's
        // view is destroyed.
        super.observeViewModel(viewModel)
        scrapbooksViewModel.onScrapbooksFailed.observe(
            viewLifecycleOwner, {
                GuiUtil.showErrorDialog(
                    context,
                    resources.getString(R.string.dialog_message_data_processingError),
                    null
                )
                // Failure and timeout both leave mustLoadData true; only the loaded event replaces
                // the list.
                mustLoadData = true
            }
        )
        scrapbooksViewModel.onScrapbooksTimeout.observe(
            viewLifecycleOwner, {
                mustLoadData = true
                showReloadOnTimeout()
            }
        )
        scrapbooksViewModel.onScrapbooksLoaded.observe(
            viewLifecycleOwner, { scrapbooks ->
                scrapbooks?.let {
                    // A new list is built on each load, so items from an earlier date range do not
                    // linger; a null payload leaves the current list unchanged.
                    dataList = java.util.ArrayList<Scrapbook>()
                    dataList?.addAll(it)
                    refreshView()
                }
            }
        )
    }

    override fun getMenuResourceId(): Int {
        return R.menu.done_menu
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first means the menu holds only the done_menu items, whatever super added.
        menu.clear()
        inflater.inflate(R.menu.done_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_menu_done) {
            // Only the first selected scrapbook is returned, even in multi-selection mode; an
            // empty or null selection returns null.
            val scrapbooks = sectionListView.allSelectedItems
            actionListener?.run {
                val firstItem = if (scrapbooks.isNullOrEmpty()) null else scrapbooks[0]
                returnSelectedScrapbook(firstItem)
                return true
            }
        }
        // Reached for other items, or when actionListener is null.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Calls onAct with -1 and the scrapbook. The screen is dismissed only when onAct returns
     * false, and nothing happens without an actionListener.
     */
    private fun returnSelectedScrapbook(selected: Scrapbook?) {
        actionListener?.run {
            onAct(-1, selected).takeIf { !it }?.run {
                dismiss()
            }
        }
    }

    protected override fun onCreatePager(view: View, savedInstanceState: Bundle?) {
        // Hides the summary pane and most filter bar widgets, leaving date-range selection as the
        // only filter shown.
        view.findViewById<View>(R.id.model_summary_pane).visibility = View.GONE
        val toolbar = filterbar
        toolbar.findViewById<View>(R.id.separator_view).visibility = View.GONE
        toolbar.findViewById<View>(R.id.sortCriteriaSpinner).visibility = View.GONE
        toolbar.findViewById<View>(R.id.model_button_filter).visibility = View.GONE
        toolbar.findViewById<View>(R.id.textInputContainer).visibility = View.GONE
        toolbar.setShowDateRangeSelection(true)
        toolbar.findViewById<View>(R.id.separator_date_range_view).visibility = View.GONE
        toolbar.findViewById<LinearLayout>(R.id.filterContainer).layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // A missing argument or bundle means false, giving multi-selection; when it is true,
        // getItemCheckableViewId switches rows to the radio button instead of the check box.
        val exclusive = arguments?.getBoolean("exclusiveSelection", false)?: false
        sectionListView.selectionMode = if (exclusive) SectionListView.SelectionMode.Exclusive else SectionListView.SelectionMode.MultiSelection
    }

    override fun showEmptyGroup(section: SectionListView.Section<Scrapbook>, reusedView: View): View? {
        // Reuses the recycled view when it is already a TextView, otherwise inflates a fresh one.
        var view: TextView? = if (reusedView is TextView) {
            reusedView
        } else {
            LayoutInflater.from(context).inflate(R.layout.text_view, null) as TextView
        }
        return view
    }

    override fun sort(sourceList: List<Scrapbook>, criterion: SortCriterion, desc: Boolean) {

    }

    override fun getSavedViewName(): String {
        return "scrapbook"
    }

    override fun getConfigName(): String {
        return "scrapbook"
    }

    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context).inflate(R.layout.workout_listview_item_header, null)
    }

    /**
     * The header shows the section title and its item count, for example "3" for a section of
     * three scrapbooks.
     */
    override fun initHeaderView(view: View, group: SectionListView.Section<Scrapbook>, groupPosition: Int) {
        (view.findViewById<View>(R.id.workoutList_header_title) as TextView).text = group.title
        (view.findViewById<View>(R.id.workoutList_header_total) as TextView).text = group.items.size.toString()
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.scrapbook_list_item_view, null)
    }

    override fun getItemCheckableViewId(): Int {
        return if (sectionListView.selectionMode == SectionListView.SelectionMode.Exclusive) R.id.radio else R.id.check
    }

    override fun getChildItemId(item: Scrapbook): Int {
        return item.id
    }

    override fun getCheckboxVisibility(item: Scrapbook, groupPosition: Int, position: Int): Int {
        return View.VISIBLE
    }

    override fun getToolbarContainer(): LinearLayout? {
        // Makes the extra container visible and adds a create-new button at its end with a 5dp
        // start margin. The click listener sits on the inflated root, so a tap anywhere on it
        // starts creation.
        val extraTopItems = filterbar.findViewById<LinearLayout>(R.id.extraItemsContainer1)
        extraTopItems.visibility = View.VISIBLE
        val buttonView = LayoutInflater.from(context).inflate(R.layout.simple_button, null)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        layoutParams.setMargins(UIHelper.dpToPixel(5).toInt(), 0, 0, 0)
        extraTopItems.addView(buttonView, layoutParams)
        val saveButton = buttonView.findViewById<Button>(R.id.addButton)
        saveButton.setText(R.string.create_new)
        buttonView.setOnClickListener {
            startCreatingNewScrapbook()
        }

        // Also inflates the list header into the app bar's top container as a side effect of
        // building the toolbar.
        val appBar = appBarLayout.findViewById<LinearLayout>(R.id.topBarContainer)
        LayoutInflater.from(context).inflate(R.layout.scrapbook_list_header_view, appBar)
        return extraTopItems
    }

    /**
     * A picked scrapbook takes priority: when usedScrapbook is set it is returned and no reload
     * happens, even if content changed. This handler never asks for the saved scrapbook back and
     * always marks results as usable for pickup.
     */
    var scrapbookResultHandler: IScrapbookEditResultHandler = object:IScrapbookEditResultHandler {
        override fun handleResult(hasContentChanged: Boolean, usedScrapbook: Scrapbook?) {
            if (usedScrapbook != null) {
                // return the scrapbook picked in the detail view.
                returnSelectedScrapbook(usedScrapbook)
            } else if (hasContentChanged){
                //reload list.
                forceReloadData()
            }
        }

        override fun alwaysReturnSavedScrapbook(): Boolean {
            return false
        }

        override fun onDismissed() {
        }

        override fun useForPickup(): Boolean {
            return true
        }
    }

    private fun startCreatingNewScrapbook() {
        // The detail dialog gets a single blank Scrapbook at position 0 with createMode true,
        // sharing the same result handler as editing.
        val fragment = ScrapbookDetailFragment()
        fragment.setDataList(mutableListOf(Scrapbook()))
        val bundle = Bundle()
        bundle.putInt("position", 0)
        bundle.putBoolean("createMode", true)
        fragment.arguments = bundle
        fragment.resultHandler = scrapbookResultHandler
        GuiUtil.show(
            context,
            fragment as IEditor<Scrapbook>,
            UIHelper.getResourceString(R.string.create_scrapbook),
            UIHelper.getResourceString(R.string.label_select),
            UIHelper.getResourceString(R.string.label_cancel),
            null, null
        ) { buttonId, _ ->
            if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                // Cancel defers to the detail fragment's back handling and returns its result;
                // every other button returns false.
                fragment.handleBackPressed()
            } else false
        }
    }

    override fun initEmptyView(view: View, section: SectionListView.Section<*>) {
        LogUtil.d("Init empty view ...")
        if (view is TextView) {
            view.setText("No scrapbooks found!")
            val padding = UIHelper.dpToPixel(5).toInt()
            view.setPadding(padding, padding, padding, padding)
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.mediumFontSize).toFloat())
            view.gravity = Gravity.CENTER
        }
    }

    override fun initItemView(view: View, group: SectionListView.Section<Scrapbook>?, groupPosition: Int, item: Scrapbook, itemPosition: Int) {
        (view.findViewById<View>(R.id.lastUpdatedDateTextView) as? TextView)?.apply {
            // Shows the last-modified date, and the node count falls back to 0 when totalNodes is
            // null.
            text = Utils.dateToDateTimeString(item.lastModifiedDate)
        }
        (view.findViewById<View>(R.id.scrapbookItemCountTextView) as? TextView)?.apply {
            text = (item.totalNodes ?: 0).toString()
        }
        view.findViewById<RadioButton>(R.id.radio).apply {
            setOnClickListener {
            }
        }
    }

    /**
     * A null item is ignored. Otherwise selection is toggled before the detail dialog opens.
     */
    override fun onItemClicked(position: Int, item: Scrapbook?) {
        if (item == null)
            return
        sectionListView.selectOrUnSelect(item, position)
        val fragment = ScrapbookDetailFragment()
        // The detail view edits a deep copy made by serialization, so changes there do not touch
        // the listed item; the list picks up saved changes only through the reload in
        // scrapbookResultHandler.
        val clonedItem = SerializationUtils.clone<Scrapbook>(item)
        val selectedItems = mutableListOf(clonedItem)
        fragment.setDataList(selectedItems)
        val bundle = Bundle()
        // Always 0, since the list holds only the clone.
        bundle.putInt("position", selectedItems.indexOf(clonedItem))
        bundle.putBoolean("createMode", false)
        fragment.arguments = bundle
        fragment.resultHandler = scrapbookResultHandler
        GuiUtil.show(
            context,
            fragment as IEditor<Scrapbook>,
            UIHelper.getResourceString(R.string.scrap_book_detail),
            UIHelper.getResourceString(R.string.label_select),
            UIHelper.getResourceString(R.string.label_cancel),
            null, null
        ) { buttonId, _ ->
            if (buttonId == DialogInterface.BUTTON_NEGATIVE) {
                fragment.handleBackPressed()
            } else false
        }
    }

    override fun hasActions(): Boolean {
        return false
    }

    override fun onHeaderClicked(position: Int, group: SectionListView.Section<*>): Boolean {
        return false
    }

    override fun allowAppBarScroll(): Boolean {
        return false
    }

    override fun allowListViewSupportNestedScroll(): Boolean {
        return false
    }

    override fun enableToolBar(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including when returning from the detail dialog or another
        // screen.
        reloadData()
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    /**
     * The criterion is ignored; every scrapbook goes into one hidden, already-open section, so no
     * group header appears.
     */
    override fun getSections(list: List<Scrapbook>, criterion: SortCriterion): List<SectionListView.Section<Scrapbook>> {

        val sections: MutableList<SectionListView.Section<Scrapbook>> = ArrayList()
        val singleSection = SectionListView.Section<Scrapbook>()
        singleSection.isHidden = true
        singleSection.setItems(list)
        singleSection.isOpenned = true
        sections.add(singleSection)
        return sections
    }

    /**
     * Group rows never show a check box, while item rows always do through the item-level
     * overload.
     */
    override fun getCheckboxVisibility(group: SectionListView.Section<Scrapbook>, position: Int): Int {
        return View.GONE
    }

    /**
     * Returns an empty list when data or the argument is null. Each matching key adds the
     * scrapbook again, so keys ["7", "7"] add scrapbook 7 twice. Null keys never match.
     */
    override fun defaultSelectedItems(data: List<Scrapbook>?): List<Scrapbook> {
        val selectedList: MutableList<Scrapbook> = ArrayList()
        val selectedKeys = this.arguments?.getStringArray(SELECTED_KEYS)
        data?.forEach { item->
            if (item is Scrapbook) {
                item.let { scrapbook ->
                    selectedKeys?.filter { it?.equals(scrapbook.id.toString(), ignoreCase = true)?: false}?.forEach {
                        selectedList.add(scrapbook)
                    }
                }
            }
        }

        return selectedList
    }

    /**
     * The current date range from the filter bar is passed on; results arrive through the
     * onScrapbooksLoaded observer.
     */
    override fun loadData() {
        val dateRange = filterbar.getDateRange()
        scrapbooksViewModel.loadData(dateRange)
    }

    override fun showListDivider(): Boolean {
        return true
    }

    override fun showNoResultView(): Boolean {
        return true
    }
}
