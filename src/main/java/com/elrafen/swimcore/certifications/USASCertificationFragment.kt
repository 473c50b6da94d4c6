/*
 * Shows a list of member registrations that are loaded through a saved view, and lets the user
 * search, sort, collapse groups, select rows and start a certification run for the selected rows.
 * Once the saved views are loaded, onAllSavedViewsLoaded picks the live saved view and calls
 * showData. showData requests registrations for that view, fills
 * certificationViewModel.displayedMembers and hands the rows to the list view. Search and sort
 * changes first write their state into the view model and the live saved view, then call showData
 * again. The view model outlives the view, so keyword, sort, collapse state and loaded members
 * carry over when the view is rebuilt, while binding, listView and msSearchView exist only between
 * onCreateView and onDestroyView.
 */
package com.elrafen.swimcore.certifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.google.gson.reflect.TypeToken
import com.elrafen.core.CoreAppService
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.FilterValue
import com.elrafen.ondeck.entities.USASMember
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.mainset.model.BaseFilterValue
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor
import com.elrafen.mainset.ui.widget.MsSearchView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DataViewMemberRegistration
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.certifications.run.USASRunCertificationsFragment
import com.elrafen.swimcore.databinding.UsasCertificationFmBinding
import com.vn.daltenor.commons.Logger
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.SectionListView
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class USASCertificationFragment : Hilt_USASCertificationFragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView; binding throws if it is read
     * outside that window.
     */
    private var _binding: UsasCertificationFmBinding? = null
    private val binding get() = _binding!!
    /**
     * Built in initListView and cleared in onDestroyView. Every use goes through ?., so calls that
     * arrive after the view is destroyed do nothing.
     */
    private var listView: USASCertificationSwimmerListView? = null
    private var msSearchView: MsSearchView? = null

    /**
     * Scoped to this fragment, so its sort, keyword, collapse and member state survives view
     * recreation; initSearch restores the keyword from it.
     */
    private val certificationViewModel by viewModels<USASCertificationViewModel>()

    /**
     * viewName is the key saveSortSettings stores under, and savedViewSpecId is the key
     * onSortByChanged passes to DataViewManager.appendSavedView.
     */
    init {
        viewName = "USASCertificationFragment"
        savedViewSpecId = "ama-member-registration"
    }

    protected override fun showHeader(): Boolean {
        return true;
    }

    override fun getTitle(): String {
        return "";
    }



    override fun onPause() {
        super.onPause()
        if (mainActivity != null) {
            mainActivity?.resetStatusBarColor()
        }
    }

    /**
     * Drops the view references before super runs, so the destroyed hierarchy is not kept; state
     * that must survive lives in certificationViewModel.
     */
    override fun onDestroyView() {
        _binding = null
        listView = null
        msSearchView = null
        super.onDestroyView()
    }
    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View {
        // _binding must be set before initUIControls, because every init method reads binding.
        _binding = UsasCertificationFmBinding.inflate(inflater, container, false)
        val view = binding.root
        this.initUIControls(view)
        return binding.root
    }

    /**
     * initListView runs first so the list is added to ltSwimmers before the sort, toggle and
     * search handlers that act on listView are wired.
     */
    protected override fun initUIControls(view: View) {
        super.initUIControls(view)
        this.initListView(view)
        this.initToggle(view)
        this.initSort(view)
        this.initFilter(view)
        this.initSearch(view)
    }

    private fun initSearch(view: View) {
        binding.imgSearch.setOnClickListener(View.OnClickListener { v -> onSearchClicked(v) })

        binding.cmdCancel.setOnClickListener({ v -> cancelSearch() })

        // The search view is created in code with a random id and added to ltPanelSearch. Its
        // filter container is hidden below, so only the keyword input is used.
        this.msSearchView = MsSearchView(requireContext())
        this.msSearchView?.id = Utils.getRandomInt()

        this.msSearchView?.setHint(UIHelper.getResourceString(R.string.search_members_hint))
        binding.ltPanelSearch.addView(this.msSearchView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        val view1 = msSearchView?.findViewById<View>(R.id.filterContainer)
        view1?.setVisibility(View.GONE)

        // When the view model already holds a keyword, for example after the view was recreated,
        // the text is put back and the search panel is reopened.
        if (!certificationViewModel.keyword
                .isNullOrEmpty()
        ) {
            msSearchView?.keywordsEditText?.setText(certificationViewModel.keyword)
            onSearchClicked(view)
        }

        // Only onTextChange does work here. Each text change stores the keyword, rewrites the
        // names filter on the live saved view and reloads the data; filter and date-range changes
        // are ignored.
        msSearchView?.setFilterChangeListener(object : MsSearchView.FilterAdapter() {
            override fun onFilterChanged(
                keywords: String?,
                filter: SavedFilter?,
                sortInfo: SortCriterion?,
                isSearchTextOnly: Boolean,
                dateFilterRange: DateRangeFilterEditor.DateRange?
            ) {
            }

            override fun onTextChange(
                keywords: String?, savedFilter: SavedFilter?,
                sortInfo: SortCriterion?, isSearchTextOnly: Boolean,
                dateRange: DateRangeFilterEditor.DateRange?
            ) {
                Logger.trace("Filter -->" + (if (savedFilter == null) "NULL" else savedFilter.name))
                certificationViewModel.keyword = keywords
                updateSearchFilter(certificationViewModel.keyword)
                showData()
            }

            override fun onFilterDateRangeChanged(dateRange: DateRangeFilterEditor.DateRange?) {
            }
        })
    }

    private fun initFilter(view: View) {
        // Hides the keyboard and hands the live saved view to the provider's filter editor;
        // nothing opens when dataViewProvider is null.
        binding!!.imgFilter.setOnClickListener({ v ->
            UIUtil.hideSoftKeyboard(activity)

            dataViewProvider?.onFilterEdit(liveSavedView)
        })
    }

    private fun initSort(view: View) {
        binding!!.ltSortAction.setSortListener(object : USASMemberSortPopupView.USASMemberSortPopupViewListener {
            // Returns early when the chosen field is already the list's sortBy, so no reload
            // happens. Otherwise the view model takes the new field with that field's own
            // direction, the button and list follow, and the settings are saved. The SortValue is
            // then both posted as an event and written into the saved view's sortedBy.
            override fun onSortSelected(sortBy: Constants.USAS_MEMBER_SORT_BY) {
                if (listView?.sortBy == sortBy) {
                    return
                }

                certificationViewModel.sortBy = sortBy
                certificationViewModel.isDescendingOrder = sortBy.isDescendingOrder

                listView?.sortBy = sortBy
                // The direction is set on btnSort before saveSortSettings, because
                // saveSortSettings reads the direction from the button and not from the view
                // model.
                binding!!.btnSort.isDescendingOrder = certificationViewModel.isDescendingOrder
                binding!!.btnSort.setStatus(certificationViewModel.isDescendingOrder)

                listView?.reset()

                saveSortSettings(viewName)

                val sortValue = SortValue(
                    getSortFieldName(certificationViewModel.sortBy), certificationViewModel.isDescendingOrder
                )
                val serviceEvent = MessageEvent(
                    "DATA_VIEW_CHANGED",
                    "DATA_VIEW_SORT_BY_CHANGED"
                )
                serviceEvent.setExtraData(sortValue)
                EventBus.getDefault()
                    .post(serviceEvent)
                val savedView = liveSavedView
                savedView.sortedBy = sortValue.toOrder()
                savedView.setHasUnsavedChanges(true)

                // The LOCATION sort adds "locationName" to the saved view's columns;
                // getSortFieldName maps LOCATION to this same field name.
                if (sortBy == Constants.USAS_MEMBER_SORT_BY.LOCATION) {
                    savedView.columns.add("locationName")
                }

                // A default saved view is marked as newly created once it has been changed, before
                // the toolbar is refreshed with it.
                if (savedView.isDefaultSavedView) {
                    savedView.markAsNewCreated()
                }

                if (dataViewProvider != null) {
                    dataViewProvider?.updateToolbar(savedView)
                }

                // This is the icon setButtonCollapsedStatus uses when isAllBucketsCollapsed is
                // false.
                binding!!.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                showData()
                dismissSortView()
            }

            override fun onDismiss() {
                dismissSortView()
            }
        })
        binding!!.btnSort.setListener(object : ODSortButton.SortButtonListener {
            override fun onOrderChanged(isDesOrder: Boolean) {
                // The direction is stored on the sortBy constant itself as well as in the view
                // model, because onSortByChanged reads sortBy.isDescendingOrder. That write must
                // therefore happen before onSortByChanged runs at the end of this handler.
                certificationViewModel.sortBy.setDescendingOrder(isDesOrder)
                certificationViewModel.isDescendingOrder = isDesOrder

                saveSortSettings(viewName)

                listView?.reset()

                binding!!.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)

                // A change of order drops the current selection and collapses the action bar
                // before the data is reloaded.
                clearListSelection()
                changeSavingStatus()
                onSortByChanged()
            }

            override fun onButtonClicked() {
                // The button toggles the sort popup, using the visibility of ltSortAction as the
                // open or closed state.
                if (binding!!.ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup()
                    binding!!.btnSort.setStatus(true)
                    UIUtil.hideSoftKeyboard(activity)
                } else {
                    dismissSortView()
                }
            }
        })


        binding.ltAction.findViewById<View>(R.id.btnRunCertification)
            .setOnClickListener({ v ->
                val selectedIds: List<String> = listView?.getSelectedItems() ?: emptyList()
                runCertifications(selectedIds)
            })
    }

    private fun initToggle(view: View?) {
        // toggleListView must run before setButtonCollapsedStatus, because the icon is chosen from
        // the isAllBucketsCollapsed value that toggleListView writes.
        binding!!.btnToggle.setListener({
            toggleListView()
            setButtonCollapsedStatus()
        })
    }

    private fun initListView(view: View) {
        listView = object : USASCertificationSwimmerListView(
            requireContext(),
        ) {
            // Every change in the selection also expands or collapses the action bar, through
            // changeSavingStatus.
            protected override fun onSelectionChanged() {
                super.onSelectionChanged()
                changeSavingStatus()
            }

            override fun notifyItems() {
                super.notifyItems()
            }
        }
        listView?.setSelectionMode(
            SectionListView.SelectionMode.MultiSelection
        )
        // Tapping a registration row starts a run for that single registration id; the handler
        // returns false.
        listView?.setOnItemClicked { section, item ->
            if (item is DataViewMemberRegistration) {
                runCertifications(mutableListOf<String>(item.id.toString()))
            }
            return@setOnItemClicked false
        }
        // Resets the list and shows the refresh state, then reloads. showData's listener calls
        // doneRefresh on both response and error.
        listView?.setOnRefreshListener {
            listView?.initData()
            listView?.beginRefresh()
            showData()
        }
        // Further pages are appended to displayedMembers, and the whole accumulated list is handed
        // to UserDataManager again; a null or empty page is ignored.
        listView?.onLoadMoreListener = USASCertificationSwimmerListView.OnLoadMoreListener { arrayList ->
            if (arrayList == null || arrayList.isEmpty()) {
                return@OnLoadMoreListener
            }
            certificationViewModel.displayedMembers
                ?.addAll(arrayList)
            UserDataManager.setUSASMembers(ArrayList<USASMember>(certificationViewModel.displayedMembers))
        }

        val ltListView =
            view.findViewById<LinearLayout>(R.id.ltSwimmers)
        ltListView.addView(listView)
    }

    private fun displaySortPopup() {
        // The popup is told the current field before it becomes visible.
        binding!!.ltSortAction.setCurrentSortByValue(certificationViewModel.sortBy)
        binding!!.ltSortAction.setVisibility(View.VISIBLE)
    }

    private fun dismissSortView() {
        binding!!.ltSortAction.setVisibility(View.GONE)
        binding!!.btnSort.setStatus(false)
    }

    /**
     * Stores the sort field's value and the direction shown on btnSort, keyed by screenName, which
     * every caller here passes as viewName.
     */
    private fun saveSortSettings(screenName: String?) {
        val sortSettings = SortSettings()
        sortSettings.sortValue = certificationViewModel.sortBy.value
        sortSettings.isDescending = binding!!.btnSort.isDescendingOrder()

        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings)
    }

    protected fun setButtonCollapsedStatus() {
        // The "more" icon is shown only while every group is collapsed.
        if (certificationViewModel.isAllBucketsCollapsed) {
            binding!!.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
        } else {
            binding!!.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        }
    }

    fun toggleListView() {
        // A null listView counts as not expanded, so the else branch runs and records the state as
        // not collapsed.
        if (listView?.isExpandedAll == true) {
            listView?.collapseAll()
            certificationViewModel.isAllBucketsCollapsed = true
        } else {
            listView?.expandAll()
            certificationViewModel.isAllBucketsCollapsed = false
        }
    }

    /**
     * Subscribes to EventBus on first show and unsubscribes in onDestroy rather than
     * onDestroyView, so events can still arrive while no view exists. showData copes with that
     * because it uses listView through ?. and does not touch binding. The companion
     * persistSavedView is also reset to a new SavedView here.
     */
    override fun viewFirstShown() {
        super.viewFirstShown()
        EventBus.getDefault().register(this)
        this.startGoogleAnalyticsScreenTracking("USAS_CERTIFICATION")
        persistSavedView = SavedView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    protected override fun onAllSavedViewsLoaded(savedViews: MutableList<out com.elrafen.dataviews.models.SavedView>) {
        super.onAllSavedViewsLoaded(savedViews)
        // The first favourite saved view wins and its filterId is recorded. If none is favourite,
        // the default view is used and 0L is recorded as the selection.
        for (savedView in savedViews) {
            if (savedView.isFavorite) {
                updateLiveSavedView(savedView)
                ApplicationDataManager.setSelectedSavedViewOnRef(
                    savedViewKey,
                    savedView.filterId
                )
                break
            }
        }
        if (liveSavedView == null) {
            updateLiveSavedView(defaultSavedView)
            ApplicationDataManager.setSelectedSavedViewOnRef(savedViewKey, 0L)
        }
        // The non-null assertion relies on updateLiveSavedView having set liveSavedView in one of
        // the two branches above.
        liveSavedView!!.optimizeValueMapAndColumns()
        if (dataViewProvider != null) {
            dataViewProvider?.updateToolbar(liveSavedView)
        }
        showData()
    }

    private fun showData() {
        val savedView = liveSavedView
        // No request is made until a live saved view exists.
        if (savedView == null) return
        if (dataViewProvider != null) {
            dataViewProvider?.setSavedView(savedView)
        }
        listView?.savedView = savedView

        // Each call restarts from the first page and passes 0 and 45 along with the saved view.
        // The listener replaces displayedMembers rather than appending to them, while load-more
        // appends later pages.
        val listener: BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberRegistration>?> =
            object : BaseDataManager.DataManagerListener<PaginatedResponse<DataViewMemberRegistration>?> {
                override fun onPrepare() {
                }

                override fun onResponse(response: PaginatedResponse<DataViewMemberRegistration>?) {
                    // Items are parsed with Gson through a TypeToken for a list of registrations;
                    // a null response or null items becomes an empty list.
                    var registrations: List<DataViewMemberRegistration>? =
                        response?.getItems(
                            ApplicationDataManager.createGson(),
                            object : TypeToken<List<DataViewMemberRegistration>>() {
                            }.type
                        )
                    if (registrations == null) {
                        registrations = emptyList()
                    }

                    certificationViewModel.displayedMembers?.clear()
                    certificationViewModel.displayedMembers
                        ?.addAll(registrations)

                    UserDataManager.setUSASMembers(ArrayList<USASMember>(registrations))
                    // The response count is passed to the list, or 0 when the response is null,
                    // together with the current field and direction.
                    listView?.setDataForListView(
                        registrations,
                        response?.count ?: 0,
                        certificationViewModel.sortBy,
                        certificationViewModel.isDescendingOrder
                    )
                    listView?.doneRefresh()
                }

                override fun onError(error: String?) {
                    listView?.doneRefresh()
                    // The refresh state always ends, but the warning dialog appears only when an
                    // error text is given.
                    if (error != null) {
                        DialogHelper.displayWarningDialog(context, error)
                    }
                }

            }
        UserDataManager.getDataViewMemberRegistrations(
            savedView,
            0,
            45,
            listener,
            BaseActivity.getInstance()?.getDefaultProgressWatcher("Loading registrations")
        )
    }

    fun changeSavingStatus() {
        // The action bar is expanded while at least one item is selected and collapsed when none
        // is.
        val size = listView?.allSelectedItems?.size ?: 0

        if (size > 0) {
            UIHelper.expand(binding.ltAction)
        } else {
            UIHelper.collapse(binding.ltAction)
        }
    }

    /**
     * Matches each id against displayedMembers in the order the ids were given, and skips ids that
     * have no match. For example, ids ["7","3"] with members 3, 5, 7 give [7, 3], and 7 becomes
     * the first item handed to the dialog.
     */
    private fun runCertifications(ids: List<String>) {
        val args = Bundle()
        val selectedRegistrations = ArrayList<DataViewMemberRegistration>()
        // keep the order of the given ids
        for (id in ids) {
            for (registration in certificationViewModel.displayedMembers) {
                if (id == registration.id.toString()) {
                    selectedRegistrations.add(registration)
                    break
                }
            }
        }
        args.putSerializable(
            "Swimmers",
            UIObjectList<DataViewMemberRegistration>(selectedRegistrations[0],
                selectedRegistrations
            )

        )

        // Opens USASRunCertificationsFragment as a dialog, with the list stored in args under the
        // key "Swimmers".
        val viewHelper = CoreAppService.getInstance().getTUViewHelper()
        viewHelper.getViewNavigation()
            .displayDialogFragment(
                context,
                args,
                 (UIHelper.getResourceString(R.string.label_run_certifications)),
                USASRunCertificationsFragment::class.java
            )
    }

    protected fun onSortByChanged() {
        val savedView = liveSavedView
        // Ascending is the inverse of the descending flag, and setNullSide receives the descending
        // flag unchanged. The view is then appended to DataViewManager under savedViewSpecId and
        // reloaded.
        savedView.sortedBy.setAsc(!certificationViewModel.sortBy.isDescendingOrder)
        savedView.sortedBy.setNullSide(certificationViewModel.sortBy.isDescendingOrder)

        if (savedView.isDefaultSavedView) {
            savedView.markAsNewCreated()
        }

        savedView.setHasUnsavedChanges(true)
        DataViewManager.appendSavedView(savedViewSpecId, savedView)
        showData()
    }

    /**
     * Maps the sort choice to a field name and returns the sortFieldName of the matching column
     * when that column is sortable; any value not listed looks up "last_name". For example,
     * ROSTER_GROUP looks up "rosterGroupName". If that column is missing or not sortable, a
     * warning reading "ROSTER GROUP is unable to sort..." is shown and "last_name" is returned.
     */
    protected fun getSortFieldName(sortBy: Constants.USAS_MEMBER_SORT_BY): String {
        var fieldName: kotlin.String? = "last_name"

        when (sortBy) {
            Constants.USAS_MEMBER_SORT_BY.GENDER -> fieldName = "sex"
            Constants.USAS_MEMBER_SORT_BY.AGE_GROUP -> fieldName = "age"
            Constants.USAS_MEMBER_SORT_BY.LOCATION -> fieldName = "locationName"
            Constants.USAS_MEMBER_SORT_BY.ROSTER_GROUP -> fieldName = "rosterGroupName"
            else -> {}
        }

        val column =
            getDataTableViewSpecification().getColumnsByFieldName(fieldName)

        if (column != null && column.isSortable) {
            return column.sortFieldName
        }

        DialogHelper.displayWarningDialog(
            getContext(), String.format(
                "%s is unable to sort. Currently sort by alphabet.",
                sortBy.toString().replace("_", " ")
            )
        )
        return "last_name"
    }

    /**
     * Unlike changeSavingStatus, this collapses the action bar directly and does not wait for a
     * selection callback.
     */
    fun clearListSelection() {
        listView?.clearSelectedItems()
        UIHelper.collapse(binding!!.ltAction)
    }

    /**
     * Clears the cancelled flag, shows the search panel, focuses the keyword field with the
     * keyboard and tints the search icon blue.
     */
    private fun onSearchClicked(imgSearch: View) {
        certificationViewModel.isSearchCancelled = false
        binding.searchPanel.setVisibility(View.VISIBLE)
        UIUtil.showKeyboard(
            null,
            msSearchView?.findViewById<View>(R.id.model_input_search) as EditText, true
        )

        DrawableHelper.changeDrawableColor(
            binding!!.imgSearch,
            UIHelper.getResourceColor(R.color.icon_mono_blue)
        )
    }

    /**
     * Sets the cancelled flag, empties the keyword field, hides the panel and tints the icon black
     * again.
     */
    private fun cancelSearch() {
        certificationViewModel.isSearchCancelled = true
        msSearchView?.keywordsEditText?.setText("")
        binding!!.searchPanel.setVisibility(View.GONE)
        DrawableHelper.changeDrawableColor(
            binding!!.imgSearch,
            UIHelper.getResourceColor(R.color.icon_mono_black)
        )
    }

    protected fun updateSearchFilter(searchValue: String?) {
        // The Filter is kept as the search view's tag, so later keystrokes update the same object.
        // The first call creates it from the NAMES filter key.
        var savedSearchFieldFilter: Filter? = msSearchView?.tag as? Filter
        if (savedSearchFieldFilter == null) savedSearchFieldFilter =
            getDataTableViewSpecification().createFilterByKey(Constants.FILTER_KEYS.NAMES.serializedName)
        val filterValue = FilterValue()
        filterValue.type = "string"
        filterValue.displayName = savedSearchFieldFilter?.filterName
        // The filter's values are replaced by this one string value, which may be null or empty
        // when the text has been cleared.
        filterValue.setValue(searchValue)
        savedSearchFieldFilter?.setValues(listOf<BaseFilterValue>(filterValue).toTypedArray())
        msSearchView?.setTag(savedSearchFieldFilter)
        //update search filters for saved view
        liveSavedView?.updateFilter(savedSearchFieldFilter)
    }

    /**
     * Runs for every MessageEvent delivered while the fragment is registered, including the sort
     * event it posts itself in onSortSelected, and reloads the data after the base handling.
     */
    @Subscribe
    override fun onEvent(serviceEvent: MessageEvent) {
        super.onEvent(serviceEvent)
        showData()
    }
    companion object {
        /**
         * Lives in the companion, so it is shared by every instance of this fragment;
         * viewFirstShown replaces it with a new SavedView.
         */
        var persistSavedView: SavedView? = null
    }
}
