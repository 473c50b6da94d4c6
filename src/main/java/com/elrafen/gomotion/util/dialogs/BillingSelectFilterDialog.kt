/*
 * Sets up a billing filter-selection dialog whose categories come from a remote load rather than
 * local storage. When the dialog starts it requests the category list. A non-empty response is
 * stored, is then returned by getLocalCategories, and triggers a second request that fills the
 * sub-program and class categories with their values. Both requests report progress through the
 * current activity's progress watcher.
 */
package com.elrafen.gomotion.util.dialogs

import com.elrafen.core.CoreAppService
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.FilterCategory
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.entities.BillingCustomizedFilter
import com.elrafen.sestudio.entities.BillingFilterCategory
import com.elrafen.sestudio.entities.RemoteFillterModuleData
import com.elrafen.sestudio.managers.SEBillingDataManager
import com.vn.daltenor.iinterface.IProgressWatcher

class BillingSelectFilterDialog : SelectFilterDialog(Constants.FILTER_TYPE.BILLING_FILTER) {
    /**
     * Null until the first non-empty remote response, so getLocalCategories returns an empty list
     * until then.
     */
    private var categories: List<FilterCategory>? = null
    override fun initSelectedCustomizedFilter(): CustomizedFilter {
        return BillingCustomizedFilter.createDefaultFilter().apply {
            isDefault = true
        }
    }

    override fun getLocalCategories(): List<FilterCategory>  {
        return categories ?: emptyList()
    }

    override fun shouldUseRemoteFilterData(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so both loads are repeated each time the dialog becomes visible.
        invokeLoadRemoteData()
    }

    private fun invokeLoadRemoteData() {
        SEBillingDataManager.loadSEBillingSystemFilterData(object : BaseDataManager.DataManagerListener<List<FilterCategory>> {

            override fun onPrepare() {

            }

            override fun onResponse(response: List<FilterCategory>?) {
                // A null or empty response keeps the earlier categories and skips the module load.
                if (response == null || response.isEmpty()) return
                categories = response

                invokeLoadModuleData()
            }

            override fun onError(message: String) {

            }
        }, getMainWatcher())

    }

    private fun invokeLoadModuleData() {
        val subProgramCategory = getFilterByFieldName("key__subProgram")
        val classCategory = getFilterByFieldName("key__class")
        // The module load only matters if at least one of the two categories exists; a missing one
        // is simply left untouched.
        if (subProgramCategory == null && classCategory == null) return

        SEBillingDataManager.loadSEBillingSystemDataModule(object : BaseDataManager.DataManagerListener<RemoteFillterModuleData> {
            override fun onPrepare() {

            }

            override fun onResponse(response: RemoteFillterModuleData?) {
                if (response == null) return
                // Each category is filled only when it exists and its matching map in the response
                // is non-empty.
                if (subProgramCategory != null && !response.isSubProgOfProgMapEmpty)
                    subProgramCategory.setValues(response.allSubPrograms)

                if (classCategory != null && !response.isClassOfsubProgMapEmpty)
                    classCategory.setValues(response.allClassOfSubProgram)
            }

            override fun onError(message: String) {
                DialogHelper.displayInfoDialog(activity, message);
            }
        }, getMainWatcher())
    }

    private fun getMainWatcher(): IProgressWatcher {
        // The non-null assertion throws if no current activity is registered when a load starts.
        return CoreAppService.getInstance().currentActivity!!.getDefaultProgressWatcher(UIHelper.getResourceString(context, com.elrafen.core.R.string.message_loading_data))
    }

    private fun getFilterByFieldName(fieldName: String): BillingFilterCategory? {
        if(categories.isNullOrEmpty()) return null
        // Returns the first billing category whose fieldName matches case-insensitively;
        // categories of other types are skipped.
        return categories!!.firstOrNull{ c-> c is BillingFilterCategory && c.fieldName.equals(fieldName, true)} as BillingFilterCategory?
    }
}
