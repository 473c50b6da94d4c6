/*
 * Data view toolbar for the updates screen. It inflates the search-and-filter layout and marks the
 * filter button selected whenever the active saved view is not the default one.
 */
package com.elrafen.updates

import android.content.Context
import android.util.AttributeSet
import com.elrafen.core.R
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.kotlinext.safe

class UpdateDataToolbar : DataViewToolbar {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):
            super(context, attrs, defStyleAttr)

    override fun getToolbarResourceId(): Int {
        return R.layout.partial_data_view_search_filter
    }

    override fun updateDataViewInfo(savedView: SavedView?, specId: String?) {
        super.updateDataViewInfo(savedView, specId)
        // A null saved view leaves isDefault null, and safe() resolves it before the negation.
        this.btnFilter?.isSelected = !(savedView?.isDefault).safe()
    }

}
