/*
 * Updates data view provider that passes the spec id twice to its parent and offers no sort
 * options. It uses UpdateDataToolbar and refreshes that toolbar whenever the saved view changes.
 */
package com.elrafen.updates

import android.content.Context
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.widgets.DataViewProvider

class UpdateDataViewProvider(context: Context, specId: String) :
    DataViewProvider(
        context,
        specId,
        null,
        specId
    ) {

    init {
        setSortViewNewType(true)
    }

    override val sortValues: List<SortValue>
        get() = emptyList()

    override fun initDataViewToolBar(context: Context) {
        dataViewToolbar = UpdateDataToolbar(context)
        dataViewToolbar?.setDataViewInfo(specId, getSavedView(), this)
    }

    override fun setSavedView(view: SavedView?) {
        super.setSavedView(view)
        // Reads the view back through getSavedView(), so the toolbar shows what the parent stored.
        updateToolbar(getSavedView())
    }
}
