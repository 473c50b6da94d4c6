/*
 * A search view that ties two of its hooks, saving an edited filter and checking whether a base
 * filter is excluded, to the global attendance filter instance.
 */
package com.elrafen.attendance.takeattendance

import android.content.Context
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.ui.widget.MsSearchView
import com.vn.daltenor.iinterface.IFilter

class PracticeSearchView(context: Context?) : MsSearchView(context) {
    override fun onEditSaveFilter() {
        AttendanceUtils.getGlobalFilterInstance().initCalendarFilterConfiguration()
    }

    /**
     * The check goes by filter name, and a null filter is passed on as an empty name instead of
     * failing.
     */
    override fun getExcludeBaseFilterFieldCheckable(): IFilter<BaseFilter?>? {
        return IFilter<BaseFilter?> { data ->
            AttendanceUtils.getGlobalFilterInstance()
                .isExcludeBaseFilterName(if (data == null) "" else data.getFilterName())
        }
    }
}
