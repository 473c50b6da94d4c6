/*
 * A reorderable RecyclerView preset with a SettingsAdapter and a horizontal divider. All three
 * constructors repeat the same setup, so code-created and XML-inflated instances behave alike. Row
 * reorders are passed on to the adapter, and settingHandler is stored on the adapter rather than
 * on this view.
 */
package com.elrafen.core.ui.settings

import android.content.Context
import android.util.AttributeSet
import com.elrafen.core.R
import com.elrafen.core.ui.settings.views.SettingsAdapter
import com.elrafen.gomocomponents.widgets.GMReorderRecyclerView
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration

class SettingsRecyclerView : GMReorderRecyclerView {
    constructor(context: Context) : super(context) {
        adapter = SettingsAdapter(getContext())
        addItemDecoration(SimpleDividerItemDecoration(getContext(), R.drawable.horizontal_divider))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        adapter = SettingsAdapter(getContext())
        addItemDecoration(SimpleDividerItemDecoration(getContext(), R.drawable.horizontal_divider))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        adapter = SettingsAdapter(getContext())
        addItemDecoration(SimpleDividerItemDecoration(getContext(), R.drawable.horizontal_divider))
    }

    /**
     * The cast throws ClassCastException if the adapter has been replaced with another type.
     */
    val settingAdapter: SettingsAdapter
        get() = getAdapter() as SettingsAdapter

    override fun onRowOrderChanged(viewHolder: IReorderableViewHolder) {
        // The base class handles the move first, and only then does the adapter get told that the
        // order changed.
        super.onRowOrderChanged(viewHolder)
        settingAdapter.onReorderChanged()
    }

    override fun isSelfReorder(): Boolean = false

    /**
     * Reads and writes the adapter's delegate, so assigning a new adapter loses the handler that
     * was set here.
     */
    var settingHandler: SettingsAdapter.ISettingChanged?
        get() = settingAdapter.settingListDelegate
        set(settingListDelegate) {
            settingAdapter.settingListDelegate = settingListDelegate
        }
}
