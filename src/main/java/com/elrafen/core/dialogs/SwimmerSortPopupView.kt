/*
 * Float popup that lets the user pick how swimmers are grouped: alphabetically, by roster group or
 * by location. A nested relay variant offers alphabetical or fastest-time order instead. Each
 * class fills in its choices in initData, which runs before the base class inflates the content
 * view.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.elrafen.core.R
import com.elrafen.ondeck.entities.Constants.SWIMMER_GROUP_BY
import com.elrafen.ondeck.ui.helpers.UIHelper

open class SwimmerSortPopupView : FloatPopupView<SWIMMER_GROUP_BY> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        // Items, selection and title are set before the base inflation runs, so the content is
        // built with them already in place.
        initData()
        return super.inflateContentView(context, attrs)
    }

    protected open fun initData() {
        val lstSwimmerOrderedByList: MutableList<SWIMMER_GROUP_BY> = ArrayList(3)
        with(lstSwimmerOrderedByList) {
            add(SWIMMER_GROUP_BY.ALPHABETICALLY)
            add(SWIMMER_GROUP_BY.ROSTER_GROUP)
            add(SWIMMER_GROUP_BY.LOCATION)
        }
        setItems(lstSwimmerOrderedByList)
        // The first option, alphabetical, starts selected.
        setSelectedItem(lstSwimmerOrderedByList[0])
        setTitle(UIHelper.getResourceString(R.string.label_title_sort_criteria))
    }

    override fun getDisplayText(item: SWIMMER_GROUP_BY): String {
        // Maps the option to a string resource id through UIHelper, then resolves that id to
        // display text.
        return UIHelper.getResourceString(UIHelper.getSortStringId(item))
    }

    class RelaySwimmerSortPopupView : SwimmerSortPopupView {
        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

        override fun initData() {
            val lstSwimmerOrderedByList: MutableList<SWIMMER_GROUP_BY> = ArrayList(2)
            with(lstSwimmerOrderedByList) {
                add(SWIMMER_GROUP_BY.ALPHABETICALLY)
                add(SWIMMER_GROUP_BY.FASTEST_TIME)
            }
            setItems(lstSwimmerOrderedByList)
            setSelectedItem(lstSwimmerOrderedByList[0])
            // Unlike the parent's title, this one is a literal string rather than a resource.
            setTitle("sort swimmers by")
        }
    }
}
