/*
 * Narrows the members list to one class. The selected class id comes from the first parameter
 * bundle, is put into the class filter of the default saved view, and is rewritten into the live
 * saved view whenever another class is chosen. Loading is held back while the id is 0, and
 * starting the view does not load. Once the specification loads, the registration slot filter's
 * dependencies are cleared.
 */
package com.elrafen.gomotion.costume.sizingtool

import android.os.Bundle
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView

class SizingMemberClassViewModel: SizingMembersViewModel() {
    var selectId = 0
    companion object {
        const val KEY_FILTER_CLASSID = "classId"
        const val KEY_FILTER_REGSLOTS = "regSlotId"
    }
    val onLiveSavedViewUpdated by lazy { SingleLiveEvent<SavedView>() }
    override fun setParams(params: List<Any>) {
        super.setParams(params)

        (params[0] as? Bundle)?.let {
            // getInt returns 0 when the key is missing, which keeps loadStartPage from loading.
            selectId = it.getInt("k_bundle_selectedid")
        }
    }
    override fun onViewStarted() {
        //DO NOTHING
    }
    override fun onDataSpecificationLoaded(specification: DataTableViewSpecification) {
        super.onDataSpecificationLoaded(specification)
        //drop the dependencies of the reg slot filter
        this._specification?.filters
            ?.firstOrNull {
                it.fieldName == KEY_FILTER_REGSLOTS
            }
            ?.dependencies
            ?.clear()
    }

    override fun makeDefaultSavedView(): SavedView {
        val savedView = super.makeDefaultSavedView()

        savedView.valueMap[KEY_FILTER_CLASSID] = arrayListOf(selectId.toString())

        return savedView
    }

    fun cleanSavedView() {
        liveSavedView.value?.valueMap?.let { filterMap->
            filterMap[KEY_FILTER_CLASSID] = listOf<Any>()
            filterMap[KEY_FILTER_REGSLOTS] = listOf<Any>()
        }
    }

    fun doSelectId(id: Int) {
        selectId = id
        // Only an existing live saved view is edited; observers still get the event, possibly with
        // null, and then the first page reloads.
        liveSavedView.value?.valueMap?.let { filterMap ->
            filterMap[KEY_FILTER_CLASSID] = arrayListOf(selectId.toString())
        }
        onLiveSavedViewUpdated.value = liveSavedView.value
        loadStartPage()
    }

    override fun loadStartPage() {
        if (selectId == 0) {
            return
        }
        super.loadStartPage()
    }
}
