/*
 * Drives a paged, filterable list of sizing classes on top of the base data-view model. The table
 * specification is stored in and read from a map keyed by specification id, and once loaded it is
 * wrapped with a title sort default and local filter text. Before data loads, a deep-cloned saved
 * view has its status filter collapsed to the "all" option when every real status is chosen or
 * when "all" is already among them. Saved views coming in from storage get empty status selections
 * rewritten to "all". Row clicks and sizing actions go out through single-shot live events.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.os.Bundle
import com.google.gson.reflect.TypeToken
import com.rits.cloning.Cloner
import com.elrafen.core.entities.Class
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.Filter
import com.elrafen.dataviews.configs.LocalConfigs
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.gomotion.costume.business.CostumeDataSpecification
import com.elrafen.gomotion.costume.models.SizingClass
import com.elrafen.ondeck.businesses.ApplicationDataManager
import javax.inject.Inject

class SizingClassesViewModel @Inject constructor():
    BaseDataViewViewModel<SizingClass>() {

    companion object {
        private const val K_FILTER_STATUS = "status"
    }

    var childStateBundle: Bundle? = null
    val onClickedClass by lazy { SingleLiveEvent<Int>() }
    val onSizingPerformAction by lazy { SingleLiveEvent<SizingEditAction<*>>() }
    val onDidChangeSizesData by lazy { SingleLiveEvent<Boolean>() }

    override fun onViewStarted() {
        // Republishes the items already held as a response sized to their count, so starting the
        // view does not request data again.
        onGotDataList.value = DataViewListResponse(this.listItems, this.listItems.count(), 0)
    }

    override var _specification: DataTableViewSpecification?
        get() {
            // Falls back to the base value only when the map has no entry for this id; the setter
            // writes to the same map, so the value lives outside this view model.
            var specification = DataViewManager.getDataTableViewSpecificationMap().get(specificationId)
            if (specification == null) {
                return super._specification
            }
            return specification
        }
        set(value) {
            DataViewManager.getDataTableViewSpecificationMap()[specificationId] = value
        }

    override fun makeSavedViewToLoadData(): SavedView {
        val savedView = super.makeSavedViewToLoadData()
        // Works on a deep copy so collapsing the status filter leaves the saved view from the base
        // class unchanged.
        val clonedSavedView = Cloner.standard().deepClone(savedView)

        val key = K_FILTER_STATUS

        adjustAllSelectionSavedFilter(clonedSavedView, key)

        return clonedSavedView
    }

    override fun onSavedViewsLoaded(savedViews: List<SavedView>) {
        //Treat an empty status selection as the "all" option
        val key = K_FILTER_STATUS
        val filter = getFilterByFieldName(key)
        var allOption = filter?.anySelectionOption
        // Saved views always reach the base class. When the status filter has a non-empty "all"
        // option, an empty selection is rewritten to that option first.
        if (allOption != null && "" != allOption) {
            savedViews.forEach {
                // Only a list value counts; a missing key or a non-list value is left as it is.
                val values = it.valueMap[key] as? List<*>
                if (values != null && values.isEmpty()) {
                    // A mutable list is stored, so an empty [] becomes [allOption].
                    it.valueMap[key] = arrayListOf(allOption)
                }
            }
        }
        super.onSavedViewsLoaded(savedViews)
    }

    override fun onDataSpecificationLoaded(specification: DataTableViewSpecification) {
        super.onDataSpecificationLoaded(specification)
        val costumeSpecification = CostumeDataSpecification(specification)
        costumeSpecification.fixDefaultAcsOrderKey = "title"
        val configs = LocalConfigs()
        configs.emptySummaryFiltersText = "No Filter Applied"
        costumeSpecification.localConfig = configs
        // Assigning goes through the overridden setter, so the wrapped specification replaces the
        // plain one in the map.
        this._specification = costumeSpecification
    }

    override fun parseSuitableData(returned: PaginatedResponse<SizingClass>): PaginatedResponse<SizingClass> {
        val returnedType = object : TypeToken<PaginatedResponse<SizingClass>>() {}.type
        val gson = ApplicationDataManager.createGson()
        // Round-trips the response through JSON under the full generic type, so each item is
        // rebuilt by the app's Gson as a SizingClass.
        return gson.fromJson<PaginatedResponse<SizingClass>>(gson.toJson(returned, returnedType), returnedType)
    }

    override fun getSorters(): List<SortValue> {
        // Both sorters use the title key and differ only in the descending flag.
        var sorters = mutableListOf(
            SortValue("Class Name (A - Z)", "title", false),
            SortValue("Class Name (Z - A)", "title", true))
        sorters.forEach { x -> x.isNullSide = false }

        return sorters
    }

    /**
     * Rewrites the selection for the key to a single [allOption] when it already contains
     * allOption, or when its size equals the number of filter values other than allOption.
     * Example: values A, B, All with selection [A, B] gives 2 == 2, so it becomes [All]; [A]
     * stays. Nothing changes when the key is absent or the filter or its all option is missing.
     */
    private fun adjustAllSelectionSavedFilter(savedView: SavedView, key: String) {
        if (savedView.valueMap.containsKey(key)) {
            //Check "All" selection filters
            val filter = getFilterByFieldName(key)
            val allOption = filter?.anySelectionOption
            if (savedView.valueMap.containsKey(key)
                && filter != null
                && allOption != null) {

                //Check the available values is count == selecions values.
                val savedViewSelections = savedView.valueMap[key] as? List<*>

                if (savedViewSelections?.contains(allOption) != true) {
                    //Check all selection
                    val isSelectedAll = filter.values?.count {
                        it.value.value != allOption
                    } == savedViewSelections?.count()

                    if (isSelectedAll) {
                        savedView.valueMap[key] = listOf(allOption)
                    }
                    return
                }
                // Reached only when allOption is already selected; any other values next to it are
                // dropped.
                savedView.valueMap[key] = listOf(allOption)
            }
        }
    }

    private fun getFilterByFieldName(fieldName: String): Filter? {
        val specification = _specification
        return specification?.getFilterByFieldName(fieldName)
    }

    /**
     * Searches only the loaded items and returns null when none has the id.
     */
    fun getClassById(id: Int): Class? = listItems.firstOrNull { it.id == id} as Class?
    fun didSelectClassById(id: Int) {
        onClickedClass.value = id
    }
    fun getAllClassIds(): List<Int> = listItems.map { it.id }

    /**
     * Only the child state bundle is cleared; loaded items and the specification stay.
     */
    fun clean() {
        childStateBundle = null
    }
}
