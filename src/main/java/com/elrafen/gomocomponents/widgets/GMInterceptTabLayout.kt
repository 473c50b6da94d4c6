/*
 * Makes a TabLayout that first asks an optional IIntercept whether a tab may be selected. With no
 * listener, or with the default method, every selection goes ahead.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class GMInterceptTabLayout: TabLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    interface IIntercept {
        fun shouldSelectTab(tab: Tab?): Boolean {
            return true
        }
    }
    var onIntercept: IIntercept? = null
    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        onIntercept?.let { interceptListener ->
            if (!interceptListener.shouldSelectTab(tab)) {
                return
            }
        }
        super.selectTab(tab, updateIndicator)
    }
}
