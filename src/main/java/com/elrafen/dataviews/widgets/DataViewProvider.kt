/*
 * Holds a private clone of a SavedView for one spec id and turns the data-view toolbar's callbacks
 * into dialogs for filters, sort order, display columns, date range and the list of saved views.
 * Each change is written to that local copy and then posted on the default EventBus as a
 * MessageEvent whose ownerId is savedViewName, so listeners can tell which view it belongs to.
 * Specification data comes from DataViewManager's map keyed by specId. Filter editing first
 * fetches the spec if it is not cached, then loads options for dependent filters, and only then
 * opens the old or new edit dialog. The chosen sort is kept in Pref under keys built from
 * savedViewName.
 */
package com.elrafen.dataviews.widgets

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.TableColumn
import com.elrafen.dataviews.helpers.DataSpecificationHelper
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.gomocomponents.utils.SelectionHelpers
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.gomocomponents.widgets.GMSimplePopup
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.model.ISavedView
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsSpinner
import com.elrafen.mainset.ui.widget.SortCriteriaSpinner
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.FilterValueSpinner
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.pos.business.POSDataManager
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IFilter
import java.util.HashMap
import java.util.Locale
import org.apache.commons.lang.StringUtils
import org.greenrobot.eventbus.EventBus

open class DataViewProvider(
    private val context: Context,
    specId: String?,
    savedView: SavedView?,
    val savedViewName: String?
) : DataViewToolbar.DataViewToolbarListener {
    protected var specId: String? = specId
        private set
    private var dataViewsOverlay: DataViewsOverlay? = null
    /**
     * Set by presetSortValue just before it selects a spinner item in code, so the listener can
     * tell that selection apart from a user's choice.
     */
    private var onPresettingSortValue = false
    private var sortCriteriaSpinner: SortCriteriaSpinner? = null
    private val sortItemSelectedChangedListener: MsSpinner.ItemSelectedChangedListener<SortValue>
    private var filterValueSpinner: FilterValueSpinner? = null
    private var savedView: SavedView
    private var dialogTitle: String? = null
    private var editSavedFilterDialog: AlertDialog? = null
    /**
     * Passed unchanged to each edit dialog this class opens; only setCurrentDefaultSavedView
     * assigns it.
     */
    private var currentDefaultSavedView: SavedView? = null
    var dataViewToolbar: DataViewToolbar? = null
        protected set
    /**
     * Chooses between the old button-style filter dialog and the new one with an action bar at the
     * bottom.
     */
    private var isFilterNewType = false
    private var isSortViewNewType = false
    private var sortViewTitle: String? = null

    protected open val excludeBaseFilterFieldCheckable: IFilter<*>?
        get() = null

    /**
     * Read from the constructor through initDataViewToolBar, before any subclass initializers run,
     * so an override sees its class's own fields still unset. A value of 0 means no toolbar is
     * created.
     */
    @get:LayoutRes
    protected open val toolbarResourceId: Int
        get() = 0

    /**
     * The listener must be assigned before initDialogs, because presetSortItems attaches it to the
     * sort spinner.
     */
    init {
        FilterHelper.setIsUsingDataView(true)
        this.savedView = SavedView.clone(savedView, specId)
        // Calls setSortOrder on the incoming value before comparing it, then stores a clone, so
        // later changes to the spinner's object don't alter the last-seen value.
        sortItemSelectedChangedListener = object : MsSpinner.ItemSelectedChangedListener<SortValue> {
            private var currentSortValue: SortValue? = null

            override fun onItemSelectedChanged(data: SortValue?, isDesc: Boolean, fromUser: Boolean) {
                if (data != null) {
                    data.setSortOrder(isDesc)
                    if (data != currentSortValue) {
                        currentSortValue = data.clone()
                        // presetSortValue sets this flag before selecting programmatically, so the
                        // first differing selection after it is swallowed: no prefs written, no
                        // event posted. A selection equal to the last seen value also clears the
                        // flag.
                        if (onPresettingSortValue) {
                            onPresettingSortValue = false
                            return
                        }
                        if (fromUser) {
                            // Only user choices are stored. With savedViewName "Orders" the keys
                            // become "Orders_saved_filter_idGROUP_BY" and
                            // "Orders_saved_filter_idDIRECTION_SORT".
                            Pref.getInstance().set(savedViewKey + "GROUP_BY", data.titleKey)
                            Pref.getInstance().set(savedViewKey + "DIRECTION_SORT", isDesc)
                        }
                        val value = SortValue(data.titleKey, isDesc)
                        // Applies to the provider's copy of the saved view
                        this@DataViewProvider.savedView.sortedBy = value.toOrder()
                        val event = MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED")
                        event.extraData = value
                        event.ownerId = savedViewName
                        EventBus.getDefault().post(event)
                    } else if (onPresettingSortValue) {
                        onPresettingSortValue = false
                    }
                }
            }
        }
        initDialogs()
    }

    private fun initDialogs() {
        initSortSpinner()
        initFilterValueSpinner()
        initDataViewToolBar(context)
    }

    private fun initSortSpinner() {
        sortCriteriaSpinner = SortCriteriaSpinner(context)
        val spinner = sortCriteriaSpinner?.getSpinner()
        if (spinner != null) {
            // For the name "Orders" the prompt is "SORT ORDERS BY". A null name is formatted as
            // the text "null".
            val sortTitle: String =
                String.format("Sort %s by", savedViewName).uppercase(Locale.getDefault())
            spinner.setPrompt(sortTitle)
        }
        presetSortItems()
    }

    private fun initFilterValueSpinner() {
        filterValueSpinner = FilterValueSpinner(context)
        // Runs presetSortItems again, so the sort spinner is refilled from the current spec and
        // the listener is attached a second time.
        presetSortItems()
    }

    protected open fun initDataViewToolBar(context: Context) {
        setToolbarViewResource(toolbarResourceId)
    }

    /**
     * Builds a new overlay on each call, and onOpenDataViewsPopup calls this on every open.
     * Choosing a view applies it through onSavedViewChanged and then closes the popover.
     */
    private fun initDataViewsOverlay() {
        val dataViewsOverlayListener =
            DataViewsOverlay.DataViewsOverlayListener { savedViewChanged ->
                onSavedViewChanged(savedViewChanged)
                dataViewsOverlay?.parentPopoverView?.dismiss()
            }
        dataViewsOverlay =
            object : DataViewsOverlay(context, specId, savedViewName, dataViewsOverlayListener) {
                override fun onSavedViewDeleted(savedViewToDel: SavedView) {
                    // Deleting the view now shown makes this provider fall back to
                    // DataViewManager's first chosen view for the spec before the overlay handles
                    // the deletion.
                    if (savedViewToDel.filterId == this@DataViewProvider.savedView.filterId) {
                        this@DataViewProvider.onSavedViewChanged(
                            DataViewManager.getFirstChosenSavedView(this@DataViewProvider.specId)
                        )
                        this@DataViewProvider.dataViewsOverlay?.setCurrentSavedView(this@DataViewProvider.savedView)
                    }
                    super.onSavedViewDeleted(savedViewToDel)
                }

                override fun onSavedViewUploaded(newSavedView: SavedView) {
                    super.onSavedViewUploaded(newSavedView)
                    // This replaces the local copy and refreshes the toolbar, but it does not call
                    // notifyDataViewChanged.
                    this@DataViewProvider.setSavedView(newSavedView)
                    this@DataViewProvider.dataViewToolbar?.updateToolbar(newSavedView)
                }
            }
    }

    private fun setToolbarViewResource(@LayoutRes resourceId: Int) {
        // A positive id replaces the toolbar layout and any other nonzero value keeps
        // DataViewToolbar's own layout. The provider registers itself as the toolbar's listener.
        if (resourceId == 0) {
            dataViewToolbar = null
            return
        }
        dataViewToolbar = context.let {
            object : DataViewToolbar(it) {
                override fun getToolbarResourceId(): Int =
                    if (resourceId > 0) resourceId else super.getToolbarResourceId()
            }
        }
        dataViewToolbar?.setDataViewInfo(specId, savedView, this)
    }

    private fun removePreviousNewUnsavedFilter(isRemoveAll: Boolean) {
        DataViewManager.removePreviousNewUnsavedFilter(specId, isRemoveAll, savedView)
    }

    private fun openEditSavedViewDialog(editedSavedView: ISavedView) {
        // With a cached spec the flow runs at once. Otherwise the spec is fetched, which needs a
        // BaseActivity for the progress watcher; without one the method returns and nothing opens.
        // The fetched result is cached for later lookups.
        val dataTableViewSpecification =
            DataViewManager.getDataTableViewSpecificationMap()[specId]
        if (dataTableViewSpecification != null) {
            loadDependentFiltersIfMissing(editedSavedView, dataTableViewSpecification)
            return
        }

        val baseActivity = UIUtil.scanForActivity(context) as? BaseActivity ?: return
        DataViewManager.getSpecification(specId, object :
            BaseDataManager.DataManagerListener<DataTableViewSpecification> {
            override fun onResponse(result: DataTableViewSpecification) {
                DataViewManager.getDataTableViewSpecificationMap()[specId] = result
                loadDependentFiltersIfMissing(editedSavedView, result)
            }

            // The dialog opens only from onResponse, so a failed fetch leaves nothing on screen.
            override fun onPrepare() {
            }

            override fun onError(message: String) {
            }
        }, baseActivity.getDefaultProgressWatcher("Loading data"))
    }

    private fun loadDependentFiltersIfMissing(
        editedSavedView: ISavedView,
        dataTableViewSpecification: DataTableViewSpecification
    ) {
        // Dependent filter options are loaded before the dialog opens, so the dialog shows their
        // current possible options.
        val dependentFilters = dependentFilters(editedSavedView)
        if (dependentFilters.isNotEmpty()) {
            loadDependentFilters(dependentFilters) {
                openEditSavedViewDialog(
                    editedSavedView,
                    dataTableViewSpecification
                )
            }
        } else {
            openEditSavedViewDialog(editedSavedView, dataTableViewSpecification)
        }
    }

    private fun dependentFilters(editedSavedView: ISavedView): Map<String, BaseFilter> {
        // Keeps only BaseFilter entries whose definition has dynamic dependencies and that hold at
        // least one value, keyed by filterKey. If two share a key, toMap keeps the later one. The
        // !! throws if the view has no filter list.
        return editedSavedView.filters!!
            .mapNotNull {
                val filter = it as? BaseFilter
                val definition = filter?.definition
                if (filter != null && definition != null && definition.hasDynamicDependencies() && filter.filterValueCount > 0) {
                    filter.filterKey to filter
                } else {
                    null
                }
            }
            .toMap()
    }

    private fun loadDependentFilters(
        dependentFilters: Map<String, BaseFilter>,
        runnable: Runnable
    ) {
        val dataManagerListener =
            object : BaseDataManager.DataManagerListener<List<com.elrafen.dataviews.configs.Filter>> {
                // Copies freshly loaded possibleOptions onto the matching definitions, matched by
                // fieldName against the map's filterKey keys. Other results are ignored.
                override fun onResponse(result: List<com.elrafen.dataviews.configs.Filter>) {
                    if (result.isNotEmpty()) {
                        result.forEach {
                            if (dependentFilters[it.fieldName] != null) {
                                dependentFilters[it.fieldName]?.definition?.possibleOptions =
                                    it.possibleOptions
                            }
                        }
                    }
                    runnable.run()
                }

                override fun onPrepare() {
                }

                // The dialog still opens after an error; the definitions simply keep the options
                // they already had.
                override fun onError(message: String) {
                    LogUtils.e("LOADED_FILTER_ERROR: ==> $message")
                    runnable.run()
                }
            }
        // Refreshes against the provider's own savedView. onFilterEdit passes that same object as
        // the edited view.
        DataViewManager.refreshFilters(
            savedView,
            dataManagerListener,
            BaseActivity.getInstance()?.getDefaultProgressWatcher("Loading Filters")
        )
    }

    private fun openEditSavedViewDialog(
        editedSavedView: ISavedView,
        dataTableViewSpecification: DataTableViewSpecification
    ) {
        // Closes any edit dialog that is still open, so only one is shown at a time.
        if (editSavedFilterDialog?.isShowing.safe()) {
            editSavedFilterDialog?.dismiss()
        }
        if (!isFilterNewType) {
            openOldEditSavedViewDialog(editedSavedView, dataTableViewSpecification)
        } else {
            openNewEditSavedViewDialog(editedSavedView, dataTableViewSpecification)
        }
    }

    private fun openOldEditSavedViewDialog(
        editedSavedView: ISavedView,
        dataTableViewSpecification: DataTableViewSpecification
    ) {
        val currentContext = context
        // Whether the view is the favourite is read from DataViewManager's latest stored copy,
        // once, when the dialog opens, and is later copied onto the saved result.
        val isDefaultSavedView =
            DataViewManager.getLatestSavedView(editedSavedView as SavedView).isFavorite
        // A view registered under "EditSavedViewDialog" with the core view helper takes priority,
        // and the stock dialog is created only when none is registered.
        val editSaveFilterView: EditSavedViewDialog =
            CoreAppService
                .getInstance()
                .tuViewHelper
                .getView<Any>("EditSavedViewDialog", context) as? EditSavedViewDialog
                ?: EditSavedViewDialog(currentContext)
        editSaveFilterView.setDataTableViewSpecification(specId, dataTableViewSpecification)
        editSaveFilterView.setNameHidden(true)
        editSaveFilterView.setDefaultSavedView(currentDefaultSavedView)
        editSaveFilterView.setOnFormatDateRangeWithTimezone { source ->
            this.normalizeDateRangeWithTimeZone(source)
        }
        editSavedFilterDialog = GuiUtil.show(
            context,
            editSaveFilterView,
            UIHelper.getResourceString(R.string.label_edit_customized_filter),
            UIHelper.getResourceString(R.string.label_apply),
            UIHelper.getResourceString(R.string.label_cancel),
            null,
            editedSavedView
        ) { which, data ->
            onFilterViewAction(
                editSaveFilterView,
                which,
                currentContext,
                isDefaultSavedView
            )
            false
        }
    }

    private fun openNewEditSavedViewDialog(
        editedSavedView: ISavedView,
        dataTableViewSpecification: DataTableViewSpecification
    ) {
        val currentContext = context
        val isDefaultSavedView =
            DataViewManager.getLatestSavedView(editedSavedView as SavedView).isFavorite
        // Asks the dialog view to show its own bottom action bar, since this dialog is shown
        // without Apply or Cancel buttons.
        val bundle = bundleOf("KEY_ACTIONS_BOTTOM_VISIBLE" to true)
        val editSaveFilterView: EditSavedViewDialog =
            CoreAppService
                .getInstance()
                .tuViewHelper
                .getView<Any>(
                    "EditSavedViewDialog",
                    context,
                    bundle
                ) as? EditSavedViewDialog
                ?: EditSavedViewDialog(currentContext)
        editSaveFilterView.setDataTableViewSpecification(specId, dataTableViewSpecification)
        editSaveFilterView.setNameHidden(true)
        editSaveFilterView.setDefaultSavedView(currentDefaultSavedView)
        editSaveFilterView.setOnFormatDateRangeWithTimezone { source ->
            this.normalizeDateRangeWithTimeZone(source)
        }
        // onFilterViewAction returns true only while an unsaved-changes prompt is up, so the
        // dialog stays open then and closes for every other action.
        editSaveFilterView.setActionListener { which, data ->
            val isHandled: Boolean = !onFilterViewAction(
                editSaveFilterView,
                which,
                context,
                isDefaultSavedView
            )
            if (isHandled) {
                editSavedFilterDialog?.dismiss()
            }
            false
        }
        // Uses dialogTitle when it is not blank and the generic filters label otherwise.
        editSavedFilterDialog = GuiUtil.showNonBackIcon(
            context,
            editSaveFilterView,
            if (StringUtils.isNotBlank(dialogTitle))
                dialogTitle
            else
                UIHelper.getResourceString(R.string.label_filters),
            null,
            null,
            null,
            editedSavedView,
            null
        )
    }

    private fun onFilterViewAction(
        editSaveFilterView: EditSavedViewDialog,
        actionId: Int,
        context: Context,
        isDefaultSavedView: Boolean
    ): Boolean {
        val savedViewOnAct = editSaveFilterView.getValue() as SavedView
        if (actionId == DialogInterface.BUTTON_NEGATIVE && editSaveFilterView.hasModified()) {
            // The Save choice is offered only when the view passes validation; otherwise the
            // prompt shows just Stay and Discard.
            val validateViewResult = editSaveFilterView.validateView(false)
            UIUtil.askAndExecute(
                context, UIHelper.getResourceString(R.string.baseSet_edit_unsaved_title),
                UIHelper.getResourceString(R.string.filter_edit_unsaved_message),
                UIHelper.getResourceString(R.string.label_stay), UIHelper.getResourceString(R.string.label_discard),
                if (validateViewResult) UIHelper.getResourceString(R.string.label_save) else null,
                null,
                {
                    // Discard posts its own event type rather than a DATA_VIEW_CHANGED event, and
                    // leaves the local saved view untouched.
                    val event = MessageEvent("DATA_VIEW_FILTER_DISCARD")
                    event.ownerId = savedViewName
                    EventBus.getDefault().post(event)
                    editSavedFilterDialog?.dismiss()
                }
            ) {

                // call save filter
                savedViewOnAct.isDefault = isDefaultSavedView
                onSavedFilterChanged(savedViewOnAct) {
                    editSavedFilterDialog?.dismiss()
                }
            }
            return true
        } else if (actionId == DialogInterface.BUTTON_POSITIVE && editSaveFilterView.hasModified()) {
            savedViewOnAct.isDefault = isDefaultSavedView
            onSavedFilterChanged(savedViewOnAct) {}
            return false
        }
        return false
    }

    private fun onSavedFilterChanged(savedViewOnAct: SavedView, afterSaveFilter: Runnable) {
        // setSavedView stores a clone, so the event below carries that clone and not the dialog's
        // object.
        LogUtils.i("jdoe-xxxxxx onSavedFilterChanged post events")
        setSavedView(savedViewOnAct)

        // update to parent viewer
        notifyDataViewChanged(
            "DATA_VIEW_FILTER_CHANGED", savedView
        )
        afterSaveFilter.run()
    }

    protected open fun onPrepareEditSavedView() {}

    private val savedViewKey: String
        /**
         * Pref key prefix for this view. The sort keys add "GROUP_BY" or "DIRECTION_SORT", and
         * onSavedViewChanged uses the prefix on its own for the selected view id.
         */
        private get() = savedViewName + "_saved_filter_id"

    /**
     * A null argument gives an empty SavedView for the current spec. Otherwise the view is cloned
     * and its specId is adopted, so later spec lookups use the new id. presetSortValue then syncs
     * the spinner without posting a sort event.
     */
    open fun setSavedView(savedView: SavedView?) {
        if (savedView == null) {
            this.savedView = SavedView(specId)
        } else {
            this.savedView = SavedView.clone(savedView, savedView.specId)
            specId = savedView.specId
        }
        presetSortValue()
    }

    protected fun getSavedView(): SavedView {
        return savedView
    }

    /**
     * Empty until the spec for specId is cached in DataViewManager's map.
     */
    protected open val sortValues: List<SortValue>
        get() {
            val dataTableViewSpecification =
                DataViewManager.getDataTableViewSpecificationMap()[specId]
            return dataTableViewSpecification?.sortValues ?: emptyList()
        }

    /**
     * Does nothing unless the spec is cached, a toolbar exists and there is at least one sort
     * value. With no sortedBy set, the spec's default sort is shown as current.
     */
    private fun onSortClicked() {
        val dataTableViewSpecification =
            DataViewManager.getDataTableViewSpecificationMap()[specId]
                ?: return
        if (dataViewToolbar == null) return
        val sortValues = sortValues
        if (sortValues.isEmpty()) return
        var currentSortValue: SortValue
        currentSortValue = if (savedView.sortedBy == null) {
            dataTableViewSpecification.defaultSortValue
        } else {
            SortValue.fromOrder(savedView.sortedBy)
        }
        val title = if (StringUtils.isNotBlank(sortViewTitle))
            sortViewTitle
        else
            UIHelper.getResourceString(R.string.title_toolbar_sort_by)
        // Items are keyed "key_isAsc", so a value "date" ascending becomes "date_true". Both
        // directions of one field become separate entries, and sortItems maps the chosen key back
        // to its SortValue.
        val items: MutableList<GMSelectionListView.Item> = ArrayList()
        val currentItem: GMSelectionListView.Item =
            GMSelectionListView.Item(
                getSortKey(currentSortValue.key, currentSortValue.isAsc),
                currentSortValue.name,
                currentSortValue.key
            )
        val sortItems = HashMap<String, SortValue>()
        for (value in sortValues) {
            items.add(
                GMSelectionListView.Item(
                    getSortKey(value.key, value.isAsc),
                    value.name,
                    value.key
                )
            )
            sortItems[getSortKey(value.key, value.isAsc)] = value
        }
        // The popup is anchored to the toolbar's sort button, so this needs the toolbar layout to
        // contain R.id.btnSort.
        SelectionHelpers.showSelectionListView(
            context,
            dataViewToolbar!!.findViewById(R.id.btnSort),
            title.safe(),
            items,
            currentItem,
            1f,
            -1
        ) {
            val selectedSortValue = sortItems[it.key]
            if (selectedSortValue != null) {
                doAfterUpdateDVSort(selectedSortValue)
            }
        }
    }

    /**
     * A null value keeps the current sortedBy but still posts the event with null extraData. The
     * only caller here passes a non-null value.
     */
    private fun doAfterUpdateDVSort(data: SortValue?) {
        savedView.sortedBy = data?.toOrder() ?: savedView.sortedBy
        dataViewToolbar?.refreshSortButton()
        val event = MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED")
        event.extraData = data
        event.ownerId = savedViewName
        EventBus.getDefault().post(event)
    }

    private fun getSortKey(key: String, isAsc: Boolean): String {
        return String.format("%s_%s", key, isAsc)
    }

    /**
     * An uncached spec leaves the spinner empty, and the listener is then attached only when there
     * are items.
     */
    private fun presetSortItems() {
        val sortValueList: MutableList<SortValue> = ArrayList()
        val dataTableViewSpecification =
            DataViewManager.getDataTableViewSpecificationMap()[specId]
        if (dataTableViewSpecification != null) {
            sortValueList.addAll(dataTableViewSpecification.sortValues)
        }
        sortCriteriaSpinner?.getSpinner()?.setItems(*sortValueList.toTypedArray<Any>())
        if (sortValueList.size > 0) {
            sortCriteriaSpinner?.setSelectedChangedListener(sortItemSelectedChangedListener)
        }
    }

    /**
     * Picks the sort in this order: the view's sortedBy, which is also written back to Pref; then
     * the stored Pref values; then the spinner's current or first item; finally the spec's
     * default. DIRECTION_SORT holds "descending", so an ascending value is stored as false.
     */
    private fun presetSortValue() {
        val dataTableViewSpecification =
            DataViewManager.getDataTableViewSpecificationMap()[specId]
        // The flag is raised before the selection below, so the listener swallows the resulting
        // change instead of saving and posting it again.
        onPresettingSortValue = true
        var sortValue: SortValue? = null
        if (savedView.sortedBy != null) {
            sortValue = SortValue.fromOrder(savedView.sortedBy)
            Pref.getInstance().set(savedViewKey + "GROUP_BY", sortValue?.titleKey)
            Pref.getInstance().set(savedViewKey + "DIRECTION_SORT", !sortValue?.isAsc.safe())
        } else {
            val getDirectionSort = Pref.getInstance().get(savedViewKey + "DIRECTION_SORT", false)
            val getGroupBy = Pref.getInstance().get(savedViewKey + "GROUP_BY", "")
            if (TextUtils.isEmpty(getGroupBy)) {
                sortValue = sortCriteriaSpinner?.getSpinner()?.selectedItem as? SortValue
                if (sortValue == null) {
                    if (sortCriteriaSpinner?.getSpinner()?.items?.size.safe() > 0) {
                        sortValue = sortCriteriaSpinner?.getSpinner()?.items?.get(0) as? SortValue
                    }
                }
            } else {
                // The default of false means this value is not expected to be null here.
                sortValue = SortValue(getGroupBy, getDirectionSort!!)
            }
        }
        if (sortValue == null) {
            sortValue = dataTableViewSpecification?.defaultSortValue
        }
        sortCriteriaSpinner?.getSpinner()?.setSelectedItem(sortValue)
        sortCriteriaSpinner?.setDirection(!sortValue?.isAsc.safe(), false)
    }

    private fun displayColumnSetting() {
        // Works on a mutable copy, so the view's columns change only when the dialog reports new
        // ones.
        val selectedColumns = savedView.columns.toMutableList()
        val dataTableViewSpecification =
            DataViewManager.getDataTableViewSpecificationMap()[specId]
        val columns = dataTableViewSpecification?.columns
        val dlg = DataViewDisplayColumnsDialog()
        dlg.setSelectedColumns(selectedColumns)
        dlg.setColumns(columns)
        dlg.listener = DataViewDisplayColumnsDialog.ISettingDisplayColumnsListener { dialog, newColumns ->
            handleColumnsChanged(
                dialog,
                newColumns
            )
        }
        val activity = UIUtil.scanForActivity(context)
        // The cast requires the context to resolve to a BaseActivity.
        DialogHelper.displayDialog((activity as BaseActivity), dlg)
    }

    private fun handleColumnsChanged(
        dlg: DataViewDisplayColumnsDialog,
        newColumns: List<TableColumn>?
    ) {
        // Takes the dialog's checked column names as the new column list.
        val checkedColumns: List<String> = dlg.getAllCheckedColumns()
        savedView.columns = checkedColumns
        // Column choices are saved through POSDataManager only for the default saved view. For
        // other views they live only in the local copy and the posted event.
        if (savedView.isDefaultSavedView) {
            POSDataManager.persistColumnsSettings(checkedColumns.toTypedArray())
        }
        notifyDataViewChanged(
            "DATA_VIEW_COLUMNS_CHANGED", savedView
        )
    }

    fun updateToolbar(savedView: SavedView) {
        // The clone keeps this provider's specId rather than the argument's, and the toolbar is
        // given the original argument.
        this.savedView = SavedView.clone(savedView, specId)
        dataViewToolbar?.updateDataViewInfo(savedView, specId)
    }

    private fun notifyDataViewChanged(event: String, extraData: Any?) {
        val dataViewEvent = MessageEvent("DATA_VIEW_CHANGED", event)
        dataViewEvent.extraData = extraData
        dataViewEvent.ownerId = savedViewName
        EventBus.getDefault().post(dataViewEvent)
    }

    override fun onSavedViewChanged(savedViewChanged: SavedView?) {
        setSavedView(savedViewChanged)
        // The selected view is remembered under savedViewKey only when it has no unsaved changes.
        // The default view is stored as 0L and any other as its filterId.
        if (!savedView.hasUnsavedChanges()) {
            if (savedView.isDefaultSavedView) {
                ApplicationDataManager.setSelectedSavedViewOnRef(savedViewKey, 0L)
            } else {
                ApplicationDataManager.setSelectedSavedViewOnRef(
                    savedViewKey,
                    savedView.filterId
                )
            }
        }
        // With false, this asks DataViewManager to drop earlier unsaved filters for the spec,
        // using the current view.
        removePreviousNewUnsavedFilter(false)
        dataViewToolbar?.updateToolbar(savedView)
        notifyDataViewChanged("DATA_VIEW_CHANGED", savedView)
    }

    override fun onOpenDataViewsPopup(parent: View?) {
        if (parent == null) return
        initDataViewsOverlay()
        // The popup callback is empty; closing is handled by the overlay listener through
        // parentPopoverView.
        val popup = GMSimplePopup.showContent(context, dataViewsOverlay, parent, 1f, 4, 0) {

        }
        dataViewsOverlay?.parentPopoverView = popup
        dataViewsOverlay?.showData(savedView)
    }

    override fun onDateRangeEdit(savedView: SavedView?) {
        // Falls back to the last seven days when the view has no date range. A chosen range is
        // only posted as an event and is not written to the local saved view.
        val dateRange = this.savedView.dateRangeFilterValue ?: DateRange(Constants.DATE_RANGE.SEVEN_DAYS)
        val dialog = CustomDateRangeDialog.FriendlyDateRangeDialog()
        dialog.setDateRange(dateRange)
        dialog.setTimeZoneString(DataSpecificationHelper.getWarningTimeZoneInfoForDateRangeDialog(specId))
        dialog.setListener(object : CustomDateRangeDialog.SimpleOnSelectedDateRangeListener() {
            override fun onDidUpdate(dateRange: DateRange) {
                val event =
                    MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_DATE_RANGE_CHANGED")
                event.extraData = dateRange
                event.ownerId = savedViewName
                EventBus.getDefault().post(event)
            }
        })
        // Limits any chosen range to at most 366 days.
        dialog.setMaxCountOfDays(366)
        DialogHelper.displayDialog(
            (UIUtil.scanForActivity(context) as BaseActivity), dialog
        )
    }

    override fun onFilterEdit(savedView: SavedView?) {
        // Ignores the argument and edits this provider's own copy; the sort and column handlers
        // below ignore it too.
        openEditSavedViewDialog(this.savedView as ISavedView)
    }

    override fun onSortByEdit(savedView: SavedView?) {
        onSortClicked()
    }

    override fun onDisplayColumnsEdit(savedView: SavedView?) {
        displayColumnSetting()
    }

    override fun onPerformSearch(savedView: SavedView?, searchFilter: Filter) {
        // Forwards the search filter unchanged; the local saved view is not updated.
        val event = MessageEvent(
            "DATA_VIEW_CHANGED",
            "DATA_VIEW_SEARCH_CHANGED"
        )
        event.extraData = searchFilter
        event.ownerId = savedViewName
        EventBus.getDefault().post(event)
    }

    /**
     * Returns the range unchanged by default. Both edit dialogs call this to format date ranges
     * with a timezone.
     */
    open fun normalizeDateRangeWithTimeZone(source: DateRange?): DateRange? {
        return source
    }

    fun setCurrentDefaultSavedView(currentDefaultSavedView: SavedView?) {
        this.currentDefaultSavedView = currentDefaultSavedView
    }

    /**
     * Read by openEditSavedViewDialog to choose the old or new dialog, so it takes effect the next
     * time a filter edit opens.
     */
    fun setFilterNewType(filterNewType: Boolean) {
        isFilterNewType = filterNewType
    }

    fun setSortViewNewType(sortViewNewType: Boolean) {
        isSortViewNewType = sortViewNewType
    }

    /**
     * Used as the sort popup title when not blank.
     */
    fun setSortViewTitle(sortViewTitle: String?) {
        this.sortViewTitle = sortViewTitle
    }
}
