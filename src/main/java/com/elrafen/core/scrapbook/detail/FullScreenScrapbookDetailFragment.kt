/*
 * Shows one scrapbook read-only in full screen as a modal dialog, reusing ScrapbookDetailFragment
 * with overrides that hand back the given item, turn off editing, supply no floating actions and
 * hide the toolbar. The companion open() finds the host BaseActivity from a Context and shows the
 * fragment with a one-element data list.
 */
package com.elrafen.core.scrapbook.detail

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.Scrapbook
import android.content.Context

class FullScreenScrapbookDetailFragment : ScrapbookDetailFragment(){
    override fun useFullscreenMode(): Boolean = true

    override fun showAsActivity(): Boolean = true

    /**
     * Returns the passed item unchanged, so no detail is fetched.
     */
    override fun requestDetail(id: Long, item: Scrapbook) = item

    override val isScrapbookEditable = false

    override fun floatActionItems() = mutableListOf<MsToolBar.ActionItem>()

    override fun initToolbar(toolbar: Toolbar) {
        toolbar.visibility = View.GONE
    }

    companion object{
        public fun open(context: Context?, scrapbook: Scrapbook){
            val activity = GuiUtil.scanForActivity(context) as BaseActivity
            val decoratorFragment = FullScreenScrapbookDetailFragment()
            // The list holds just this scrapbook, so the fragment has a single page to show.
            decoratorFragment.setDataList(listOf(scrapbook))
            val args = Bundle()
            args.putInt("position", 0)
            decoratorFragment.show(activity.supportFragmentManager, FullScreenScrapbookDetailFragment::class.java.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isModalDialog = true
    }
}
