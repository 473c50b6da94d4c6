/*
 * Base for video fragments that pair a left-hand view with a navigation header above the section
 * list. When the pager is created, the filter bar is hidden, the subclass's left view is laid over
 * the section list, and a navigation view is inserted as the first child of the list container.
 * Selecting an entry in that navigation view calls onNavigateTo with its data. isLeftViewVisible
 * decides which of the left view and the list container shows, and validateToggleButton applies
 * that choice.
 */
package com.elrafen.video.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.elrafen.core.R
import com.elrafen.mainset.model.BaseModelObject
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.video.library.general.VideoProducerGeneralFragment

abstract class BaseAwareVideoFragment<T : BaseModelObject, E : BaseVideo> : VideoProducerGeneralFragment() {
    protected var simpleNavigationView: SimpleNavigationView<T>? = null
    /**
     * True shows the left view and hides the list container; false does the reverse. A change
     * takes effect only when validateToggleButton runs.
     */
    protected var isLeftViewVisible = true
    var leftView: View? = null

    override fun onCreatePager(view: View?, savedInstanceState: Bundle?) {
        super.onCreatePager(view, savedInstanceState)
        val filterBar = view?.findViewById<View>(R.id.filterBar)
        filterBar?.visibility = View.GONE
        leftView = this.createLeftView()
        val layoutParam = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // If sectionListView is null, the left view is still created but never attached.
        sectionListView?.addView(leftView, layoutParam)

        simpleNavigationView = object : SimpleNavigationView<T>(this.context) {
            override fun showHeaderContentView(data: T, container: LinearLayout) {
                // Cleared first so repeated calls replace the header instead of stacking copies.
                container.removeAllViews()
                LayoutInflater.from(this@BaseAwareVideoFragment.context).inflate(R.layout.simple_navigation_video_header, container)
                (container.findViewById<View>(R.id.videoOfTextView1) as? TextView)?.let {
                    it.text = getNameOfModel(data)
                }
            }

            override fun onNavigateTo(index: Int, data: T) {
                this@BaseAwareVideoFragment.onNavigateTo(data)
            }

        }
        val parentParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Index 0 places the navigation header above whatever the container already holds.
        sectionListView?.getViewContainer()?.addView(simpleNavigationView, 0, parentParam);

        validateToggleButton()
    }

    /**
     * Subclasses may override this to show other header text; null data gives null text.
     */
    protected open fun getNameOfModel(data: T?): String? {
        return data?.name
    }

    /**
     * Empty by default, so navigation does nothing unless a subclass overrides it.
     */
    protected open fun onNavigateTo(data: T) {

    }

    abstract fun createLeftView(): View
    protected fun validateToggleButton() {
        leftView?.visibility = if (isLeftViewVisible) View.VISIBLE else View.GONE
        leftView?.requestLayout()
        sectionListView?.getViewContainer()?.visibility = if (isLeftViewVisible) View.GONE else View.VISIBLE
    }
}
