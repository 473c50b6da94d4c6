/*
 * Provides a toolbar view that shows the current saved data view and forwards sort, filter,
 * column, date range, view-list and search actions to a DataViewToolbarListener, each with the
 * current SavedView. Construction inflates a layout that subclasses can override, looks up the
 * child views and wires their listeners. Callers then pass state in through setDataViewInfo,
 * updateDataViewInfo or updateToolbar. The search and date filter definitions come from
 * DataViewManager's specification map and are kept as Filter tags on the inputs and date buttons.
 * Search text is taken from whichever input row is active, debounced, written into the SavedView's
 * filter and then reported to the listener.
 */
package com.elrafen.dataviews.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.ImageViewCompat
import com.elrafen.core.R
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.FilterValue
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.BaseFilterValue
import com.elrafen.mainset.ui.adapter.TextChangeDelayAdapter
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.utilities.LogUtils
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.LinearLayout

open class DataViewToolbar : LinearLayout {
    /**
     * Names the toolbar controls that setDisplayButtons can show; NO_VIEW works the other way
     * round and hides the saved-view button when listed.
     */
    enum class ButtonType {
        SORT,
        DATE_RANGE,
        COLUMNS_SETTINGS,
        FILTER,
        SEARCH,
        NO_VIEW,
        INSTANT_SEARCH
    }

    constructor(context: Context) : super(context) {
        inflateContentView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateContentView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        inflateContentView(context)
    }

    /**
     * Colour resource used for the normal state of the view caption and the view icon tint in
     * showViewInfo.
     */
    private var tinColorBarButtons = R.color.dv_control_icon_normal_color
    /**
     * Set on the first setScale call so that scaling is never applied twice to the same layout
     * params.
     */
    private var hasScaled = false
    /**
     * Each control is made VISIBLE when its type is listed and GONE otherwise, so a call replaces
     * the whole previous selection. An empty list hides all of them except btnView.
     */
    fun setDisplayButtons(buttons: List<ButtonType>) {
        btnDateRange?.setVisibility(if (buttons.contains(ButtonType.DATE_RANGE)) View.VISIBLE else View.GONE)
        // The date range's caption stands in for the short Dates word, which opens the same dialog.
        if (buttons.contains(ButtonType.DATE_RANGE)) btnDateRangeShort?.visibility = View.GONE
        btnSort?.setVisibility(if (buttons.contains(ButtonType.SORT)) View.VISIBLE else View.GONE)
        btnFilter?.setVisibility(if (buttons.contains(ButtonType.FILTER)) View.VISIBLE else View.GONE)
        btnSearch?.setVisibility(if (buttons.contains(ButtonType.SEARCH)) View.VISIBLE else View.GONE)
        ltInstantSearch?.setVisibility(if (buttons.contains(ButtonType.INSTANT_SEARCH)) View.VISIBLE else View.GONE)
        btnDisplayColumns?.setVisibility(if (buttons.contains(ButtonType.COLUMNS_SETTINGS)) View.VISIBLE else View.GONE)
        btnView?.setVisibility(if (buttons.contains(ButtonType.NO_VIEW)) View.GONE else View.VISIBLE)
    }

    /**
     * Must run before any method that reads savedView, because showViewInfo and refreshSortButton
     * dereference it with !!.
     */
    fun setDataViewInfo(
        spec: String?,
        savedView: SavedView?,
        listener: DataViewToolbarListener?
    ) {
        this.listener = listener
        this.savedView = savedView
        // A null saved view is replaced by a fresh SavedView built from the spec, so savedView is
        // non-null from here on.
        if (savedView == null) this.savedView = SavedView(spec)
        this.showViewInfo()
    }

    /**
     * Stores a clone built from the given view and spec id, then refreshes everything.
     * showSearchInfo runs before showDateRangeInfo, and it sets hasSearchFilter before its own
     * call to showSearchKey.
     */
    open fun updateDataViewInfo(savedView: SavedView?, specId: String?) {
        this.savedView = SavedView.clone(savedView, specId)

        this.showViewInfo()
        this.showSearchInfo()
        this.showDateRangeInfo()
    }

    /**
     * Called from the constructors, so an override runs before the subclass's own properties are
     * initialised and must not read them.
     */
    protected open fun getToolbarResourceId() = R.layout.data_view_toolbar

    private fun inflateContentView(context: Context) {
        // With attachToRoot true, the inflated children are added to this toolbar and the returned
        // view is the toolbar itself.
        val view = LayoutInflater.from(context).inflate(getToolbarResourceId(), this, true)
        // The views have to be looked up before initActions, which attaches listeners to them; any
        // id missing from the layout leaves its field null.
        this.initViews(view)
        this.initActions()
    }

    private fun initActions() {
        inputSearch?.let {
            it.addTextChangedListener(object : TextChangeDelayAdapter(it) {
                protected override fun getDelayMs(): Long {
                    return Constants.SEARCH_ACTION_DELAY_TIME
                }

                // The flag is set by showSearchKey before it writes text into the field, so this
                // skips exactly one debounced search caused by that write and resets the flag.
                override fun afterDelay(s: String) {
                    if (onEditingSearchTextValue) {
                        onEditingSearchTextValue = false
                        return
                    }
                    performSearch()
                }
            })
        }

        // The IME search key hides the keyboard and searches at once, without waiting for the
        // debounce delay.
        inputSearch?.setOnEditorActionListener { v, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                UIUtil.hideSoftKeyboard(inputSearch)
                performSearch()
                true
            } else false
        }

        txtInstantSearch?.let {
            it.addTextChangedListener(object : TextChangeDelayAdapter(it) {
                override fun getDelayMs(): Long {
                    return Constants.SEARCH_ACTION_DELAY_TIME
                }

                override fun afterDelay(s: String) {
                    // Only searches while the field has focus, so text set in code by
                    // showSearchKey does not start a search.
                    if ((txtInstantSearch as View).hasFocus()) performSearch()
                }
            })
        }

        txtInstantSearch?.setOnEditorActionListener { v, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                UIUtil.hideSoftKeyboard(txtInstantSearch)
                performSearch()
                true
            } else false
        }

        btnSearch?.setOnClickListener { showLayoutSearch() }
        btnCancelSearch?.setOnClickListener{ dismissLayoutSearch() }
        // The filter, sort, columns and date range buttons do no editing themselves. Each only
        // hands the current savedView to the listener.
        btnFilter?.setOnClickListener{  listener?.onFilterEdit(this.savedView) }

        btnSort?.setImageDrawable(UIHelper.getDrawable(context, R.drawable.sorter_icon_selector))
        btnSort?.setOnClickListener{ listener?.onSortByEdit(savedView) }
        btnDisplayColumns?.setOnClickListener { listener?.onDisplayColumnsEdit(savedView) }
        // The tapped view is passed as the sender for the view-list popup.
        btnView?.setOnClickListener { listener?.onOpenDataViewsPopup(btnView) }
        btnDateRangeShort?.setOnClickListener { listener?.onDateRangeEdit(savedView) }
        btnDateRange?.setOnClickListener { listener?.onDateRangeEdit(savedView) }
        btnViewLong?.setCaptionCenter()
        // The view name caption is kept to a single line and cut off with an ellipsis when it is
        // too long.
        btnViewLong?.findViewById<TextView>(R.id.txtCaption)?.apply { maxLines = 1; ellipsize = TextUtils.TruncateAt.END }
        btnViewLong?.setListener { listener?.onOpenDataViewsPopup(btnViewLong) }
    }

    private fun initViews(view: View) {
        ltInstantSearch = view.findViewById(R.id.ltInstantSearch)
        llControls = view.findViewById(R.id.llControls)
        llSearch = view.findViewById(R.id.llSearch)
        inputSearch = view.findViewById(R.id.model_input_search)
        txtInstantSearch = view.findViewById(R.id.txtInstantSearch)
        txtSearchFor = view.findViewById(R.id.txtSearchFor)
        btnSearch = view.findViewById(R.id.btnSearch)
        btnCancelSearch = view.findViewById(R.id.btnCancelSearch)
        btnFilter = view.findViewById(R.id.btnFilter)
        btnSort = view.findViewById(R.id.btnSort)
        btnDisplayColumns = view.findViewById(R.id.btnDisplayColumns)

        btnView = view.findViewById(R.id.btnView)
        btnDateRangeShort = view.findViewById(R.id.btnDateRangeShort)
        btnDateRange = view.findViewById(R.id.btnDateRange)
        imgView = view.findViewById(R.id.imgView)
        imgViewModified = view.findViewById(R.id.imgViewModified)
        btnViewLong = view.findViewById(R.id.btnViewLong)
    }

    /**
     * Set by showSearchKey, consumed by the inputSearch watcher and cleared after each
     * performSearch.
     */
    private var onEditingSearchTextValue = false
    /**
     * Set by showSearchInfo; showSearchKey does nothing while it is false.
     */
    private var hasSearchFilter = false
    private var hasDateFilter = false
    /**
     * Current view state. performSearch and showDateRangeInfo update its filters in place.
     */
    private var savedView: SavedView? = null
    private var listener: DataViewToolbarListener? = null

    /**
     * The visibility of this row decides which input is active. GONE, or a missing view, means
     * inputSearch; otherwise txtInstantSearch is used.
     */
    private var ltInstantSearch: View? = null
    private var llControls: ViewGroup? = null
    private var llSearch: ViewGroup? = null
    private var inputSearch: EditText? = null
    private var txtInstantSearch: EditText? = null
    private var txtSearchFor: AppCompatTextView? = null
    private var btnSearch: ImageButton? = null
    private var btnCancelSearch: TextView? = null
    /**
     * Protected so subclasses can reach the filter button.
     */
    protected var btnFilter: ImageButton? = null
    private var btnSort: ImageButton? = null
    private var btnDisplayColumns: ImageButton? = null
    private var btnView: ViewGroup? = null
    private var imgView: ImageView? = null
    private var imgViewModified: ImageView? = null
    private var btnViewLong: ODCompoundButton? = null
    private var btnDateRangeShort: ImageButton? = null
    private var btnDateRange: GMLeftRightIconButton? = null

    /**
     * Does nothing until showSearchInfo has tagged the active input with a Filter. Otherwise it
     * replaces that filter's values with a single FilterValue named after the filter. For example,
     * typing abc into inputSearch while the instant row is GONE produces FilterValue(filterName,
     * "abc"). The filter is then written into savedView and reported through onPerformSearch.
     */
    private fun performSearch() {
        val filter =
            (if ((ltInstantSearch?.visibility ?: View.GONE) == View.GONE) inputSearch?.tag else txtInstantSearch?.tag) as? Filter
        if (filter is Filter) {
            val editable = if ((ltInstantSearch?.visibility ?: View.GONE) == View.GONE) inputSearch?.text else txtInstantSearch?.text
            val v = FilterValue(filter.filterName, editable?.toString().safe())
            filter.setValues(arrayOf<BaseFilterValue>(v))

            savedView?.updateFilter(filter)
            listener?.onPerformSearch(savedView, filter)
            onEditingSearchTextValue = false
        }
    }

    /**
     * Caption shows the view name, turned red when there are unsaved changes. The view icon uses
     * the normal tint for the default saved view and blue for any other. The modified marker shows
     * only when there are unsaved changes.
     */
    private fun showViewInfo() {
        val viewName = savedView!!.viewName
        btnViewLong?.buttonCaption = viewName
        btnViewLong?.setButtonCaptionColor(if (savedView!!.hasUnsavedChanges()) R.color.primary_red_text else tinColorBarButtons)
        if (imgView != null) ImageViewCompat.setImageTintList(
            imgView!!,
            UIHelper.getResourceColorStateList(if (savedView!!.isDefaultSavedView) tinColorBarButtons else R.color.icon_mono_blue)
        )
        if (imgViewModified != null) imgViewModified!!.visibility =
            if (savedView!!.hasUnsavedChanges()) View.VISIBLE else View.GONE

        this.refreshSortButton()
    }

    /**
     * Affects only the "Search for" summary, and only when the instant search row is not shown.
     */
    private var isSearchSummaryHidden = false

    /**
     * Copies the saved keyword back into the active input. The flag is set first so the
     * inputSearch watcher ignores the resulting text change.
     */
    private fun showSearchKey() {
        // Keeps the text change made here from triggering a search
        onEditingSearchTextValue = true
        if (hasSearchFilter) {
            val filter =
                (if ((if (ltInstantSearch != null) ltInstantSearch!!.visibility else View.GONE) == View.GONE) inputSearch?.tag else txtInstantSearch?.tag) as? Filter
            if (filter is Filter) {
                val searchKey = savedView?.getSearchKeyword(filter).safe()
                // An empty keyword hides the summary and clears both inputs. The instant field is
                // cleared only when it has text, which avoids firing its watcher for no change.
                if (TextUtils.isEmpty(searchKey)) {
                    if (txtSearchFor != null) txtSearchFor!!.visibility = View.GONE
                    if (inputSearch != null) inputSearch!!.setText("")
                    if (!TextUtils.isEmpty(if (txtInstantSearch != null) txtInstantSearch!!.text.toString() else null)) {
                        if (txtInstantSearch != null) txtInstantSearch!!.setText("")
                    }
                } else {
                    // In the expandable search row, the summary reads Search for: key, and the
                    // cursor is placed after the last character, for example at 3 for abc.
                    if ((ltInstantSearch?.visibility ?: View.GONE) == View.GONE) {
                        if (txtSearchFor != null) txtSearchFor!!.visibility =
                            if (!isSearchSummaryHidden) View.VISIBLE else View.GONE
                        if (txtSearchFor != null) txtSearchFor!!.text = String.format("Search for: %s", searchKey)
                        if (inputSearch != null) inputSearch!!.setText(searchKey)
                        if (inputSearch != null) inputSearch!!.setSelection(searchKey.length)
                    } else {
                        // The instant field is rewritten only when its text differs, so the user's
                        // cursor position is kept while they type.
                        if (searchKey != (if (txtInstantSearch != null) txtInstantSearch!!.text.toString() else null)) {
                            if (txtInstantSearch != null) txtInstantSearch!!.setText(searchKey)
                            if (txtInstantSearch != null) txtInstantSearch!!.setSelection(searchKey.length)
                        }
                    }
                }
            }
        }
    }

    /**
     * The selected state follows ascending order and picks the matching state of the sorter
     * selector drawable set in initActions. The tint switches to the selected colour when the view
     * has unsaved changes.
     */
    fun refreshSortButton() {
        if (btnSort != null) {
            btnSort!!.isSelected = savedView!!.sortedBy.isAsc
            ImageViewCompat.setImageTintList(
                btnSort!!, UIHelper.getResourceColorStateList(
                    if (savedView!!.hasUnsavedChanges()) R.color.dv_control_icon_selected_color else R.color.dv_control_icon_normal_color
                )
            )
        }
    }

    /**
     * Swaps the control row for the search row and puts focus and the keyboard on inputSearch.
     */
    private fun showLayoutSearch() {
        llControls?.visibility = GONE
        llSearch?.visibility = VISIBLE
        focusAndShowKeyboard(inputSearch)
    }

    private fun focusAndShowKeyboard(editText: EditText?) {
        if (editText == null) return
        editText.requestFocus()
        UIUtil.showKeyboard(editText)
    }

    /**
     * Restores the control row and hides the keyboard for both inputs.
     */
    private fun dismissLayoutSearch() {
        llControls?.visibility = VISIBLE
        llSearch?.visibility = GONE
        UIHelper.hideSoftKeyboard(inputSearch)
        UIHelper.hideSoftKeyboard(txtInstantSearch)
    }

    fun hideKeyboard() {
        UIHelper.hideSoftKeyboard(inputSearch)
        UIHelper.hideSoftKeyboard(txtInstantSearch)
    }

    /**
     * Unlike updateDataViewInfo, this keeps the given instance without cloning it and leaves the
     * Filter tags and date range untouched. The argument must be non-null, because showViewInfo
     * uses !!.
     */
    fun updateToolbar(savedView: SavedView?) {
        this.savedView = savedView
        this.showViewInfo()
        this.showSearchKey()

    }

    /**
     * Nothing changes when the spec id has no specification, and hasSearchFilter then keeps its
     * earlier value. Otherwise a Filter built from the search definition is tagged onto both
     * inputs, with its description as the hint.
     */
    private fun showSearchInfo() {
        val specificationData = DataViewManager.getDataTableViewSpecificationMap()
        val specification = specificationData[savedView!!.specId]
        if (specification != null) {
            val searchFilter = specification.searchFilter
            hasSearchFilter = searchFilter != null
            if (searchFilter != null) {
                LogUtils.i("DataViewToolbar3: searchkey=" + searchFilter.fieldName)
                val searchFilterValue = Filter(savedView!!.specId)
                searchFilterValue.filterName = searchFilter.title
                searchFilterValue.description = searchFilter.description
                searchFilterValue.definition = searchFilter
                if (inputSearch != null) inputSearch!!.tag = searchFilterValue
                if (inputSearch != null) inputSearch!!.hint = searchFilterValue.description
                if (txtInstantSearch != null) txtInstantSearch!!.tag = searchFilterValue
                if (txtInstantSearch != null) txtInstantSearch!!.hint = searchFilterValue.description
                this.showSearchKey()
            } else {
                // Without a search definition, the search button is hidden.
                if (btnSearch != null) btnSearch!!.visibility = GONE
            }
        }
    }

    /**
     * When the saved view has no date range, the filter falls back to a seven-day range, and that
     * range is written into savedView. The same Filter is tagged on both date buttons for later
     * lookup.
     */
    private fun showDateRangeInfo() {
        val specificationData = DataViewManager.getDataTableViewSpecificationMap()
        val specification = specificationData[savedView!!.specId]
        if (specification != null) {
            val dateFilter = specification.dateFilter
            hasDateFilter = dateFilter != null
            if (dateFilter != null && dateFilter.isVisible()) {
                LogUtils.i("DataViewToolbar3: datekey=" + dateFilter.fieldName)

                val dateFilterValue = Filter(savedView?.specId)
                dateFilterValue.filterName = dateFilter.title
                dateFilterValue.description = dateFilter.description
                dateFilterValue.definition = dateFilter
                val dateRange = if (savedView != null) savedView!!.getDateRangeFilterValue() else null
                dateFilterValue.updateRangeValue(dateRange ?: DateRange(Constants.DATE_RANGE.SEVEN_DAYS))
                savedView?.updateFilter(dateFilterValue)
                if (btnDateRangeShort != null) btnDateRangeShort!!.tag = dateFilterValue

                if (btnDateRange != null) {
                    // The caption is computed from the saved view's own range, which may be null,
                    // rather than from the fallback.
                    val title = DateRange.getTitle(dateRange)
                    btnDateRange!!.text = title
                }
                if (btnDateRange != null) btnDateRange!!.tag = dateFilterValue
            } else {
                // Both date buttons are hidden when there is no date definition or it is not
                // visible.
                if (btnDateRangeShort != null) btnDateRangeShort!!.visibility = GONE
                if (btnDateRange != null) btnDateRange!!.visibility = GONE
            }
        }
    }

    /**
     * Re-applies the search and date definitions to the current savedView without replacing it.
     */
    fun bindSpecificationInfo() {
        this.showSearchInfo()
        this.showDateRangeInfo()
    }

    /**
     * Takes effect the next time showSearchKey runs.
     */
    fun setSearchSummaryHidden(searchSummaryHidden: Boolean) {
        this.isSearchSummaryHidden = searchSummaryHidden
    }

    fun setScale(scale: Float) {
        // Applies only once per instance, and later calls are ignored. Every listed button must
        // exist and have LinearLayout.LayoutParams, otherwise the !! or the cast throws. A
        // wrap_content size is scaled from the measured one; the date range keeps its caption's width.
        if (!hasScaled) {
            hasScaled = true
            var layoutParams = btnDateRange!!.layoutParams as android.widget.LinearLayout.LayoutParams
            if (layoutParams.width > 0) layoutParams.width = (layoutParams.width * scale).toInt()
            btnDateRange!!.layoutParams = layoutParams

            for (button in listOf(btnSort!!, btnFilter!!, btnSearch!!, btnDisplayColumns!!, btnView!!)) {
                button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                layoutParams = button.layoutParams as android.widget.LinearLayout.LayoutParams
                // A negative size, which covers both wrap_content and match_parent, is replaced by
                // the measured size before scaling. For example, a button measured at 48 with
                // scale 0.75 becomes 36, and a fixed width of 40 becomes 30.
                layoutParams.width = ((if (layoutParams.width < 0) button.measuredWidth else layoutParams.width) * scale).toInt()
                layoutParams.height = ((if (layoutParams.height < 0) button.measuredHeight else layoutParams.height) * scale).toInt()
                button.layoutParams = layoutParams
                (button as? ImageButton)?.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }
    }

    /**
     * Receives every user action from the toolbar. Except for the popup and search callbacks, each
     * is given only the current SavedView.
     */
    interface DataViewToolbarListener {
        fun onSortByEdit(savedView: SavedView?)
        fun onDisplayColumnsEdit(savedView: SavedView?)
        fun onOpenDataViewsPopup(sender: View?)
        fun onFilterEdit(savedView: SavedView?)
        /**
         * The filter passed here already holds the typed text as its only value and has been
         * written into the saved view.
         */
        fun onPerformSearch(savedView: SavedView?, searchFilter: Filter)
        fun onDateRangeEdit(savedView: SavedView?)
        fun onSavedViewChanged(savedView: SavedView?)
    }
}
