/*
 * Base fragment that finds the toolbar once the view is created and lets subclasses refresh its
 * title and visibility.
 */
package com.elrafen.dashboard.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.elrafen.core.R
import com.elrafen.core.views.show
import com.elrafen.ondeck.ui.fragments.BaseFragment

open class DashboardBaseFragment : BaseFragment() {
    private var fmToolBar: Toolbar? = null
    private val screenTitle: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUIComponents(view)
    }

    /**
     * Overrides must call super, or fmToolBar stays null.
     */
    protected open fun initUIComponents(view: View?) {
        fmToolBar = view?.findViewById<Toolbar>(R.id.toolBar)
    }

    /**
     * Does nothing before initUIComponents has found the toolbar. The toolbar is shown only when
     * the title is non-empty.
     */
    protected fun invalidateSelfToolBar() {
        fmToolBar?.apply {
            title = screenTitle
            show(screenTitle.isNotEmpty())
        }
    }
}
