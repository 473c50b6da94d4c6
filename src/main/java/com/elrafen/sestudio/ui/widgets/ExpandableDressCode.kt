/*
 * Expandable text view whose expanded content is a list of dress-code members taken from data.
 * getCustomizeView builds a new DressCodeMemberListView with dividers on each call, wraps it in a
 * full-width LinearLayout and returns that container. isDataEmpty reports whether there are any
 * members to show.
 */
package com.elrafen.sestudio.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

import com.elrafen.core.widgets.ExpandableTextView
import com.elrafen.ondeck.entities.DressCodeMember
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.sestudio.dashboard.ui.view.DressCodeMemberListView

class ExpandableDressCode : ExpandableTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Read only when getCustomizeView runs, so set it before the custom view is built.
     */
    var data: List<DressCodeMember> = listOf()

    override fun getCustomizeView(): LinearLayout {
        val memberlistView = DressCodeMemberListView(context)
        memberlistView.setItems(data)
        memberlistView.addItemDecoration(SimpleDividerItemDecoration(context))
        memberlistView.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val container = LinearLayout(context)
        container.addView(memberlistView,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
        return container
    }

    override fun isDataEmpty(): Boolean = data.isEmpty()
    /**
     * A ratio of 1f requests the full screen width.
     */
    override fun getWidthRatioScreen() = 1f
}
