/*
 * Shows the saved filter views of one table specification in a list and lets the user pick, save,
 * delete or mark a view as default. show() must run first because it creates the adapter; showData
 * then stores the current view and loads the list on a background Invoker task. That task reads
 * from DataViewManager's saved-view map, which is keyed by specId, or refills the map from the
 * server, and updateUI hands the result to refreshSavedViews. The loaded list always begins with a
 * null entry, which the row holder binds as a fresh SavedView(specId) for the default view.
 * Successful save and default changes reload the list with refreshing on, so the map entry is
 * fetched again.
 */
package com.elrafen.dataviews.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.DataViewItemBinding
import com.elrafen.core.databinding.DataViewOverlayBinding
import com.elrafen.core.views.show
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.gomocomponents.viewext.setTextOrGone
import com.elrafen.gomocomponents.widgets.GMSimplePopup
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.model.IFilter
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import java.util.Locale

/**
 * specId keys both the cached saved-view map and the specification map, savedViewName prefixes the
 * preference key written after an upload, and listener receives row selections.
 */
open class DataViewsOverlay(
    context: Context,
    private val specId: String?,
    private val savedViewName: String?,
    private val listener: DataViewsOverlayListener
) : BaseView(context) {
    /**
     * Assigned in inflateContentView; being lateinit, any access before inflation throws.
     */
    private lateinit var binding: DataViewOverlayBinding
    /**
     * Stays null until show() runs, so a load that finishes earlier only stores the list and
     * redraws nothing.
     */
    private var adapter: ListAdapter? = null
    /**
     * Null until the first load completes, during which getItemCount reports 0 rows.
     */
    private var savedViews: List<SavedView?>? = null
    /**
     * Dismissed when the user taps the empty area of the list, below the rows.
     */
    var parentPopoverView: GMSimplePopup? = null
    private var currentSavedView: SavedView? = null

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DataViewOverlayBinding.inflate(layoutInflater, this, true)
        binding.listItem.apply {
            addItemDecoration(SimpleDividerItemDecoration(this.context))
            layoutManager = LinearLayoutManager(this.context)
            // The touch handler turns a tap on empty space into performClick, which reaches the
            // click listener on the next line.
            setOnTouchListener(RVClickHandler(this))
            setOnClickListener { parentPopoverView?.dismiss() }
        }
        return binding.root
    }

    /**
     * Creates a new adapter on each call and loads no data; showData does the loading.
     */
    override fun show() {
        adapter = ListAdapter()
        binding.listItem.adapter = adapter
    }

    override fun setTitle(title: String) {
        binding.tvTitle.setTextOrGone(title)
    }

    /**
     * Only stores the value; rows show it after the next notifyDataSetChanged.
     */
    fun setCurrentSavedView(currentSavedView: SavedView?) {
        this.currentSavedView = currentSavedView
    }

    /**
     * Loads with refreshing off, so a list already cached for specId is reused without a request.
     */
    fun showData(savedView: SavedView?) {
        currentSavedView = savedView
        loadAllDataViews(false)
    }

    private fun refreshSavedViews(savedViews: List<SavedView?>?) {
        this.savedViews = savedViews
        adapter?.notifyDataSetChanged()
    }

    /**
     * operate runs through Invoker and returns the list; updateUI then passes it to
     * refreshSavedViews. The cached list is copied into a new ArrayList so that sorting and the
     * added null do not change the map entry.
     */
    private fun loadAllDataViews(isRefreshing: Boolean) {
        Invoker.invoke(object : Task<Void?, List<SavedView?>>() {
            override fun operate(vararg voids: Void?): List<SavedView?> {
                val savedViews: ArrayList<SavedView?> =
                    if (DataViewManager.getSavedViewMap()[specId] == null || isRefreshing) {
                        val response =
                            DataViewManager.getAllSaveViewsBySpecificationId(specId)
                        DataViewManager.getSavedViewMap()[specId] = response.savedViews
                        ArrayList(response.savedViews)
                    } else {
                        ArrayList(DataViewManager.getSavedViewMap()[specId]!!)
                    }
                // sort by name; the leading null entry stands for the default view
                savedViews.sortWith { o1: SavedView?, o2: SavedView? ->
                    val sortValue1 = o1?.name?.lowercase(Locale.ROOT)
                    val sortValue2 = o2?.name?.lowercase(Locale.ROOT)
                    // compareValues orders a null name before any other, so the names null, "beta"
                    // and "Alpha" sort as null, "Alpha", "beta".
                    compareValues(sortValue1, sortValue2)
                }
                // Inserted after sorting so that the default-view entry stays at position 0
                // whatever the names are.
                savedViews.add(0, null)
                return savedViews
            }

            override fun updateUI(savedViews: List<SavedView?>) {
                refreshSavedViews(savedViews)
            }
        }, BaseActivity.getInstance()?.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)), *arrayOfNulls<Void>(0))
    }

    /**
     * A row owned by another account cannot be made default unless it is the default-view row. The
     * rejected path reloads from the cache so the rows are bound again and the radio button is
     * cleared.
     */
    private fun markDataViewAsDefault(savedView: SavedView) {
        if (!savedView.isDefaultSavedView && savedView.accountId != CacheDataManager.getCurrentLoggedInAccountId().toLong()) {
            DialogHelper.displayWarningDialog(activity,
                "This is a shared filter from another user so you can not make it as your default. Please pick another of yours.")
            loadAllDataViews(false)
            return
        }
        // The default-view row sends id 0, which clears the stored default; any other row sends
        // its own id. On success the list is fetched again to show the new default.
        DataViewManager.makeSavedViewAsDefault(if (savedView.isDefaultSavedView) 0 else savedView.id, specId, object : BaseDataManager.DataManagerListener<Boolean> {
            override fun onResponse(response: Boolean) {
                loadAllDataViews(true)
            }

            override fun onError(message: String) {
                DialogHelper.displayWarningDialog(activity, message)
            }

            override fun onPrepare() {}
        }, BaseActivity.getInstance()?.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_saving_data)))
    }

    private fun saveDataView(selectedSavedView: SavedView) {
        // A filterId of zero or below marks a view that has no stored filter yet.
        val isAdHocFilter = selectedSavedView.filterId <= 0
        val savedView = SavedView.clone(selectedSavedView, selectedSavedView.specId)
        val existingSavedView =
            DataViewManager.getExistingSavedViewByName(selectedSavedView.specId, selectedSavedView.name)
        // When a stored view has the same name, its filterId and isDefault are copied so the
        // dialog overwrites it; for example, an existing "Open" view with filterId 12 gives the
        // clone id 12. Otherwise an ad hoc view gets id 0.
        if (existingSavedView == null) {
            if (isAdHocFilter) savedView.id = 0
        } else {
            savedView.id = existingSavedView.filterId
            savedView.isDefault = existingSavedView.isDefault
        }
        val dialog = SaveCustomFilterDialog()
        val bundle = Bundle()
        bundle.putSerializable("SavedView", savedView)
        dialog.arguments = bundle
        dialog.setListener {
            // Create or update is decided from the dialog's result, not from the id set above.
            val isCreatingNew = it.filterId == 0L
            DataViewManager.appendSavedView(it, isCreatingNew, object : BaseDataManager.DataManagerListener<SavedView> {
                override fun onResponse(response: SavedView) {
                    onSavedViewUploaded(response)
                }

                override fun onError(message: String) {
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance(), message)
                }

                override fun onPrepare() {}
            }, BaseActivity.getInstance()?.getDefaultProgressWatcher(
                if (isCreatingNew) "Creating new filter" else "Updating filter"))
        }
        DialogHelper.displayDialog(BaseActivity.getInstance() as FragmentActivity, dialog)
    }

    /**
     * Asks for confirmation first. Only a view with a positive filterId is deleted on the server;
     * any other view goes straight to onSavedViewDeleted.
     */
    protected fun deleteDataView(data: SavedView) {
        val message = String.format("Do you want to remove '%s' view?", data.name)
        UIUtil.askAndExecute(context, "Confirm", message, "Remove", "Cancel", {
            if (data.filterId > 0) {
                DataViewManager.deleteSavedView(data.filterId, object : BaseDataManager.DataManagerListener<Boolean> {
                    override fun onResponse(response: Boolean) {
                        onSavedViewDeleted(data)
                    }

                    override fun onError(message: String) {
                        DialogHelper.displayWarningDialog(BaseActivity.getInstance(), message)
                    }
                    override fun onPrepare() {}
                }, BaseActivity.getInstance()?.getDefaultProgressWatcher("Removing filter"))
            } else {
                onSavedViewDeleted(data)
            }
        }, null)
    }

    /**
     * Open hook run after a removal; by default it reloads with refreshing on, bypassing the
     * cached list.
     */
    protected open fun onSavedViewDeleted(data: SavedView) {
        loadAllDataViews(true)
    }

    /**
     * Stores the new filterId under savedViewName plus "_saved_filter_id" (for example
     * "orders_saved_filter_id"), makes the view current, tells the listener and reloads the list
     * from the server.
     */
    protected open fun onSavedViewUploaded(data: SavedView) {
        ApplicationDataManager.setSelectedSavedViewOnRef(savedViewName + "_saved_filter_id", data.filterId)
        currentSavedView = data
        listener.onDataViewSelected(data)

        reloadDataViews(true)
    }

    private fun reloadDataViews(isRefreshing: Boolean) {
        loadAllDataViews(isRefreshing)
    }

    /**
     * Returns the filters in their given order, keeping only those whose filterKey matches a
     * fieldName in the cached specification's filters; with no specification cached for specId the
     * result is empty.
     */
    private fun getSortedFilterList(filters: List<IFilter>): List<IFilter> {
        val spec = DataViewManager.getDataTableViewSpecificationMap()[specId] as DataTableViewSpecification?
        val filterFields = spec?.filters?.map { it.fieldName } ?: listOf()
        return filters.filter { filterFields.contains(it.filterKey) }
    }

    /**
     * A row click passes the object bound to that row; the default-view row passes its placeholder
     * SavedView(specId).
     */
    fun interface DataViewsOverlayListener {
        fun onDataViewSelected(savedView: SavedView?)
    }

    /**
     * Handles a tap that lands on no row: if the finger moved under 3 pixels on both axes, it
     * calls performClick and consumes the event. For example, a down at (10,10) and an up at
     * (12,11) count as a click, while an up at (14,10) does not. Every other event returns false,
     * so the RecyclerView still scrolls and dispatches its rows' touches.
     */
    private class RVClickHandler(private val mRecyclerView: RecyclerView?) : View.OnTouchListener {
        /**
         * Set on ACTION_DOWN and compared on ACTION_UP.
         */
        private var mStartX = 0f
        private var mStartY = 0f
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    mStartX = event.x
                    mStartY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    val endX = event.x
                    val endY = event.y
                    if (isAClick(mStartX, endX, mStartY, endY)) {
                        if (mRecyclerView?.findChildViewUnder(endX, endY) == null) {
                            mRecyclerView?.performClick()
                            return true
                        }
                    }
                }
            }
            return false
        }

        companion object {
            private fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
                val differenceX = Math.abs(startX - endX).toDouble()
                val differenceY = Math.abs(startY - endY).toDouble()
                return differenceX < 3 && differenceY < 3
            }
        }
    }

    /**
     * Positions map straight onto savedViews, so position 0 is the null default-view entry.
     */
    private inner class ListAdapter : RecyclerView.Adapter<ItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
            val binding = DataViewItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return ItemHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            holder.bindData(savedViews?.get(position), currentSavedView)
        }

        override fun getItemCount(): Int {
            return savedViews?.size ?: 0
        }
    }

    /**
     * The listeners are attached once in init and read the savedView field, which bindData
     * replaces on each bind, so a recycled holder acts on the row it currently shows.
     */
    private inner class ItemHolder(val binding: DataViewItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private var savedView: SavedView? = null
        private var isCurrent = false

        init {
            findView()
        }

        fun findView() {
            binding.apply {
                imgSave.setOnClickListener { savedView?.let { saveDataView(it) } }
                imgDelete.setOnClickListener { savedView?.let { deleteDataView(it) } }
                rdoDefault.setOnClickListener { savedView?.let { markDataViewAsDefault(it) } }
                root.setOnClickListener {
                    // Uses reference identity, so the row is skipped only when it holds the very
                    // object stored as current.
                    if (currentSavedView !== savedView) {
                        listener.onDataViewSelected(savedView)
                    }
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindData(data: SavedView?, currentSavedView: SavedView?) {
            // Compared with the raw entry, which is still null for the default-view row.
            isCurrent = currentSavedView == data
            savedView = data ?: SavedView(specId)
            val isDefaultView = savedView!!.isDefaultSavedView
            val isSavedViewModified = savedView!!.hasUnsavedChanges()

            binding.apply {
                txtName.text = savedView?.name.safe()
                // The check mark goes on the row that equals the current view, or on the
                // default-view row when no current view is set.
                imgCheck.visibility = if (savedView == currentSavedView || (currentSavedView == null && isDefaultView)) View.VISIBLE else View.INVISIBLE
                imgSave.show(!isDefaultView && isSavedViewModified)
                llModified.show(!isDefaultView && isSavedViewModified)
                lblDefault.show(!isDefaultView && savedView!!.isDefault)
                if (isDefaultView) {
                    // On the default-view row, the radio button appears only when some saved view
                    // is already default, since pressing it sends id 0 to clear that default.
                    rdoDefault.show(DataViewManager.hasDefaultSavedView(specId))
                } else {
                    // Shown only when the id is not negative and the view is not flagged default, e.g.
                    // id 5 with isDefault false shows it, id -1 hides it.
                    rdoDefault.show(!(savedView!!.id.safe() < 0 || savedView!!.isDefault.safe()))
                }
                // Always drawn unchecked; pressing it starts an action and the reload shows the
                // outcome.
                rdoDefault.isChecked = false
                // The default-view row and a view flagged default cannot be deleted.
                imgDelete.visibility = if (savedView!!.isDefaultSavedView || savedView!!.isDefault) View.GONE else View.VISIBLE

                setSummaryText(savedView!!)
                imgSharing.show(savedView!!.isShared)
            }
        }

        /**
         * Each filter becomes "name: summary" only if it is a BaseFilter, FilterHelper allows a
         * summary for it and its trimmed summary is not "Any"; every other filter maps to "" and
         * is skipped below. Text up to and including the first colon gets the secondary colour and
         * the rest the blue one. For "Status: Open" the colon is at index 6, so the label span
         * covers 0 to 7 and the value span covers 7 to 12. Entries are separated by three spaces.
         */
        private fun setSummaryText(savedView: SavedView) {
            val allFilters = savedView.filtersHavingValues
            val displayTexts = getSortedFilterList(allFilters).map { filter -> (filter as? BaseFilter)
                ?.takeIf { FilterHelper.allowDisplayingSummary(it, specId) }?.let { FilterHelper.getSummaryString(it).takeIf { summary ->
                    summary.trim().let { trimmedSummary ->
                        trimmedSummary != "Any"
                    }
                }?.let { summary->
                    (filter as BaseFilter).filterName + ": " + summary
                }
                } ?: ""
            }
            val filterSummary = SpannableStringBuilder()
            displayTexts.forEach { displayText ->
                if (displayText.trim().isNotEmpty()) {
                    val details = SpannableString(displayText)
                    val positionLabelEnd = displayText.indexOf(":") + 1
                    details.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.second_text_color)),
                        0, positionLabelEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    details.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)),
                        positionLabelEnd, displayText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    filterSummary.append(details)
                    filterSummary.append("   ")
                }
            }

            // When no filter produced text, the fallback from FilterHelper is shown entirely in
            // the secondary colour.
            if (filterSummary.isEmpty()) {
                val emptySummaryText = FilterHelper.getEmptySummaryText(savedView)
                val details = SpannableString(emptySummaryText)
                details.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.second_text_color)),
                    0, details.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                filterSummary.append(details)
            }
            binding.txtFilterSummary.setText(filterSummary, TextView.BufferType.SPANNABLE)
        }
    }
}
