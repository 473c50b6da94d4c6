/*
 * Adapts an org region into an OrgContext and builds region-specific resource filters for it.
 * Region queries are delegated to the region itself. Construction runs two steps in order. First
 * it picks a drawable filter from the region: GB, IE or a default. Then it takes the shared
 * GomoStringsFilter instance and refreshes it for the same region. Reassigning region later does
 * not rebuild either filter.
 */
package com.elrafen.gomotion.orgcontext

import com.elrafen.core.CoreAppService
import com.elrafen.core.IStringResourceFilter
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.gomotion.util.GomoDrawableFilter
import com.elrafen.gomotion.util.GomoStringsFilter
import com.elrafen.gomotion.util.IRLGomoDrawableFilter
import com.elrafen.gomotion.util.UKGomoDrawableFilter

class GomoOrgContextWrapper(override var region: OrgContextManager.OrgRegion) :
    OrgContextManager.OrgContext {
    var stringFilter: IStringResourceFilter? = null
    var drawableFilter: GomoDrawableFilter? = null

    init {
        initOrgDrawable()
        initAppropriateStringFilter()
    }

    override fun smsAvailable(): Boolean {
        return this.region.smsAvailable()
    }

    override fun isUKOrEURegion(): Boolean {
        return this.region.isUKOrEURegion()
    }

    /**
     * The !! throws at construction if CoreAppService yields no GomoStringsFilter. The method is
     * public, so calling it again re-applies the current region to the string filter.
     */
    fun initAppropriateStringFilter() {
        val filter = CoreAppService.getInstance()
            .getClassInstance(GomoStringsFilter::class.java)!!
        initStringFilter(filter)
    }

    /**
     * The filter is stored first, and its config is then refreshed with the current region, but
     * only when it is a GomoStringsFilter.
     */
    private fun initStringFilter(stringFilter: IStringResourceFilter) {
        this.stringFilter = stringFilter
        (stringFilter as? GomoStringsFilter)?.refreshConfig(region)
    }

    private fun initOrgDrawable() {
        this.drawableFilter = when (region) {
            OrgContextManager.OrgRegion.GB -> UKGomoDrawableFilter()
            OrgContextManager.OrgRegion.IE -> IRLGomoDrawableFilter()
            else -> GomoDrawableFilter()
        }
    }
}
