/*
 * Shows one scrapbook for viewing, creating or editing by embedding a ScrapbookView, built in
 * initializeContent, and saving through IScrapbookService. Three pieces of fragment state decide
 * which bottom and float actions appear: that view, any open footer view, and the scrapbook
 * returned by the last save. The view's status callbacks and the footer open and close paths
 * re-run invalidateViews, and most also call resetFloatActions, so those lists are rebuilt from
 * the current state. Saves end in close, which reports to resultHandler and suppresses the
 * onDismissed signal that any other dismissal sends. The companion open builds the fragment with a
 * one-item data list and hands it to MainActivity.
 */
package com.elrafen.core.scrapbook.detail

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import com.google.android.material.appbar.AppBarLayout
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.scrapbook.IScrapbookEditResultHandler
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IScrapbookService
import com.elrafen.mainset.ui.fragments.BaseModelDetailFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.content.event.BaseModelChangeEvent
import com.elrafen.mainset.ui.views.content.event.ScrapbookContentModelChangeEvent
import com.elrafen.mainset.ui.widget.MsBaseModelAdditionalDetailsView
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.ui.widget.ScrapbookEditingHelper
import com.elrafen.mainset.ui.widget.ScrapbookView
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.entities.Scrapbook

import java.util.Arrays

import org.greenrobot.eventbus.EventBus

/**
 * Implements the editor container interface so the embedded ScrapbookView can report status
 * changes, show and close footers and reach the extra toolbar container.
 */
open class ScrapbookDetailFragment : BaseModelDetailFragment<Scrapbook, Scrapbook>(), ScrapbookEditingHelper.IScrapbookEditorContainerView {
    var resultHandler: IScrapbookEditResultHandler? = null
    var scrapbookView: ScrapbookView? = null
    /**
     * Set by performSave to the service's returned scrapbook. It is cleared at the start of each
     * save so an earlier result is never handed back for a later save.
     */
    private var recentlySavedScrapbook: Scrapbook? = null
    /**
     * Non-null while a footer occupies footerPane. While it is set, float and bottom actions are
     * suppressed and the back button closes the footer first.
     */
    private var footerView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Create mode, read from the arguments, picks the title and makes the fragment a modal
        // dialog.
        setTitle(resources.getString(if (isAddingNew) R.string.create_scrapbook else R.string.scrap_book_detail))
        setHasOptionsMenu(true)
        setModalDialog(isAddingNew)
    }

    override fun menuResourceId(): Int {
        return R.menu.scrapbook_menu
    }

    override fun renderCustomHeader(customHeaderContainer: LinearLayout?, data: Scrapbook) {
        super.renderCustomHeader(customHeaderContainer, data)
        // Clears whatever the base call placed in the header container, leaving the custom header
        // empty and the navbar hidden.
        customHeaderContainer?.removeAllViews()
        navbarContainer.visibility = View.GONE

    }

    override fun longView(): Boolean {
        return true
    }

    // Shown as a dialog (the picker's Create new and its rows), the view goes into the wrapper's
    // window, which fills the screen, as FullScreenScrapbookDetailFragment's does; opened into the
    // screen's container, it stays there.
    override fun showAsActivity(): Boolean {
        return showsDialog
    }

    override fun useFullscreenMode(): Boolean {
        return showsDialog
    }

    override fun primaryMargin(): Int {
        return 0
    }

    override fun initToolbar(toolbar: Toolbar) {
        superInitToolbar(toolbar)

    }

    override fun initActionItems() {


    }

    override fun initializeContent(view: View?) {
        super.initializeContent(view)

        // If the layout has no scrolling container the view is never built and scrapbookView stays
        // null, which turns showDetailView, the menu callbacks and action building into no-ops.
        val container = view?.let { it.findViewById<View>(R.id.model_scrolling_container) as ViewGroup }
        if (container == null) return

        val context = requireContext()
        // The anonymous subclass ties the view's editability to the fragment's rules and routes
        // its saves through the service.
        val scrapbookView2 = object : ScrapbookView(context) {
            override fun isEditable(): Boolean {
                return isScrapbookEditable
            }


            override fun performSave() {
                // Cleared before the null check so a throwing save leaves no stale result.
                recentlySavedScrapbook = null
                if (scrapbook == null) throw RuntimeException()

                val scrapbookService = ServiceFactory.get(IScrapbookService::class.java)
                val scrapData = scrapbook

                if (isAddingNew) {
                    // Creation always sends id -1 whatever id the placeholder carried;
                    // requestDetail and isCompleted treat id 0 as a scrapbook not fetched from the
                    // service.
                    scrapData.id = -1
                    recentlySavedScrapbook = scrapbookService.createScrapbook(scrapData)
                    // Tracking failures are caught and printed so they cannot fail a save whose
                    // scrapbook has already been created.
                    try {
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "create")
                    }
                    catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
                else {
                    recentlySavedScrapbook = scrapbookService.updateScrapbook(
                            scrapData.id, scrapData)
                    // Appends the current time so the preview string changes on every update, e.g.
                    // "p.png" becomes "p.png?t=123". Only updates post a Modified event; creation
                    // posts none.
                    recentlySavedScrapbook?.scrapbookPreview = (recentlySavedScrapbook?.scrapbookPreview
                            + "?t=" + System.currentTimeMillis())
                    EventBus.getDefault().post(ScrapbookContentModelChangeEvent(
                            BaseModelChangeEvent.ChangeMode.Modified, recentlySavedScrapbook))
                }
            }
        }

        scrapbookView = scrapbookView2
        scrapbookView2.setContainerView(this)
        container.addView(scrapbookView2, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

    }

    /**
     * False when there are no arguments or the CREATE_MODE key is absent. The companion open never
     * sets that key.
     */
    protected val isAddingNew: Boolean
        get() = arguments?.getBoolean(CREATE_MODE, false) ?: false


    /**
     * Editable while creating, otherwise only if the loaded item says so; with no current item it
     * is false.
     */
    protected open val isScrapbookEditable: Boolean
        get() {
            return isAddingNew || currentItem?.isEditable ?: false
        }

    override fun showDetailView(item: Scrapbook) {
        // Returns silently if initializeContent did not build the view. Otherwise it refreshes the
        // view, the actions, the float actions and the options menu in that order.
        val scrapbookView = scrapbookView ?: return

        scrapbookView.setScrapbook(item)
        invalidateViews()
        resetFloatActions()
        ActivityCompat.invalidateOptionsMenu(activity as Activity)
    }

    override fun invalidateViews() {
        // With no current item nothing is refreshed, including the base class views.
        val item = currentItem ?: return

        showActions(item)
        super.invalidateViews()
    }

    /**
     * Float actions are hidden while a footer is open or while the view's edit status is anything
     * but None. A missing view also fails the None check.
     */
    override fun floatActionItems(): MutableList<MsToolBar.ActionItem>? {
        if (footerView != null) return null
        if (scrapbookView?.editStatus != ScrapbookView.EditStatus.None) return null
        return scrapbookView?.floatActionItems
    }

    override fun primaryFloatAction(): MsToolBar.ActionItem {
        return MsToolBar.ActionItem(0, R.drawable.ic_fab_plus)
    }

    override fun showActions(item: Scrapbook) {
        // A null action list becomes an empty one, so the bar is cleared rather than left showing
        // stale items.
        val actions = actions ?: arrayListOf<MsToolBar.ActionItem>()
        bottomActionBar.setItems(actions)
    }

    override fun isCompleted(item: Scrapbook?): Boolean {
        // Id 0 counts as complete so no detail fetch is attempted. A null item counts as
        // incomplete.
        if (item?.id == 0) return true
        return item?.isFullLoad ?: false

    }

    override fun requestDetail(id: Long, data: Scrapbook): Scrapbook {
        // Id 0 returns the passed data unchanged without a service call. Otherwise the fetched
        // scrapbook is marked fully loaded so isCompleted accepts it afterwards.
        if (data.id == 0) return data
        val scrapbookService = ServiceFactory.get(IScrapbookService::class.java)
        val scrapbook = scrapbookService.getScrapbookById(id.toInt())
        scrapbook.isFullLoad = true
        return scrapbook
    }

    override fun showMoreInfoPane(): Boolean {
        return false
    }

    override fun showFooterView(footerView: View) {
        LogUtil.d("Show footer called " + footerPane)
        // Without a footer pane the footer is neither shown nor recorded, so actions stay visible.
        if (footerPane == null) return
        footerView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        footerPane?.removeAllViews()
        var appbase = parentView?.findViewById<AppBarLayout>(R.id.floatActionAppBar)
        // Collapses the float-action app bar with animation before the footer is shown.
        appbase?.setExpanded(false, true)
        footerPane?.visibility = View.VISIBLE
        footerPane?.addView(footerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        this.footerView = footerView
        LogUtil.d("STICKER, showing footer view: " + footerView)
        resetFloatActions()
        invalidateViews()
    }

    override fun customHeader(): Boolean {
        return true
    }

    override fun handleBackPressed(): Boolean {

        // Back handling runs in priority order: an open footer, then deleting mode, then unsaved
        // changes, then the base behaviour.
        footerView?.let {
            this.closeFooterView(it)
            return true
        }
        if (scrapbookView?.isInDeletingMode == true) {
            scrapbookView?.quitEditingMode()
            return true
        }
        // Playback is stopped before the unsaved-changes check, so it also stops when nothing was
        // modified.
        scrapbookView?.stopAllPlaybackViews()
        if (scrapbookView?.isModified() == true) {
            // The save action closes with changed=true after saving. The discard action only
            // dismisses, so it bypasses close and onDismissed still fires.
            GuiUtil.askAndExecute(
                    context,
                    "Do you want to save the ScrapBook before leaving?",
                    resources.getString(R.string.label_save),
                    resources.getString(R.string.label_cancel),
                    resources.getString(R.string.label_discard),
                    { scrapbookView?.save { this.close(true, if (resultHandler?.alwaysReturnSavedScrapbook() == true) this.recentlySavedScrapbook else null) } },
                    null,
                    { this.dismiss() },
                    null,
                    null,
                    null,
                    if (isAddingNew) "SAVE SCRAPBOOK" else "SAVE CHANGES"
            )
            return true
        }
        return super.handleBackPressed()
    }

    /**
     * The argument is ignored; the stored footer is removed instead. The refresh runs even when no
     * footer was open.
     */
    override fun closeFooterView(view: View) {
        footerView?.let {
            if (footerPane != null) {
                footerPane?.removeView(it)
                footerPane?.visibility = View.GONE
            }
            this.footerView = null
        }
        resetFloatActions()
        invalidateViews()
    }

    override fun onScrapbookModificationStatusChanged() {
        invalidateViews()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is built only once the view exists. Preparing it right away applies the view's
        // current state.
        if (scrapbookView == null) return
        scrapbookView?.initToolbar(menu, inflater)
        onPrepareOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        scrapbookView?.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return scrapbookView?.onOptionsItemSelected(item) ?: false
    }

    override fun getExtraToolbarContainer(): ViewGroup {
        return extraFooterContainer
    }

    /**
     * Unlike a modification change, an operation status change also rebuilds the float actions.
     */
    override fun onSCrapbookOperationStatusChanged() {
        resetFloatActions()
        invalidateViews()
    }

    /**
     * Reports first, then clears the flag before dismissing so onDismiss does not also call
     * onDismissed. Each close therefore yields exactly one handler callback.
     */
    private fun close(changed: Boolean, scrapbook: Scrapbook?) {
        resultHandler?.let {
            it.handleResult(changed, scrapbook)
        }
        shouldSignalOnDismiss = false
        dismiss()
    }

    private var shouldSignalOnDismiss: Boolean = true

    override fun onDismiss() {
        super.onDismiss()
        // onDismissed is sent only for dismissals that did not go through close.
        if (shouldSignalOnDismiss) {
            resultHandler?.let {
                it.onDismissed()
            }
        }
    }

    /**
     * Use closes without saving, with changed=false and the view's current scrapbook.
     */
    private val useRunnable: Runnable = object : Runnable {
        override fun run() {
            close(false, scrapbookView?.scrapbook)
        }

    }

    /**
     * After saving, the saved scrapbook is returned only if a handler exists and asks for it;
     * otherwise null is passed.
     */
    private val saveRunnable: Runnable = object : Runnable {
        override fun run() {
            scrapbookView.let {

                it?.save {
                    resultHandler.let {
                        close(true, if ((it!=null && it?.alwaysReturnSavedScrapbook() == true)) recentlySavedScrapbook else null)
                    }
                }
            }
        }

    }

    /**
     * Save-and-use always returns the scrapbook from the last save.
     */
    private val saveAndUseRunnable: Runnable = object : Runnable {
        override fun run() {
            scrapbookView?.save {
                close(true, recentlySavedScrapbook)
            }
        }
    }

    /**
     * Examples for an existing scrapbook: modified with pickup gives [Save changes, Save and use];
     * unmodified with pickup gives [Use]; unmodified without pickup gives null. A new scrapbook
     * with items and pickup gives [Save, Save and use].
     */
    override fun getActions(): MutableList<MsToolBar.ActionItem>? {
        // A missing view fails this check too, so there are no actions before initializeContent.
        if (scrapbookView?.getEditStatus() != ScrapbookView.EditStatus.None) return null
        if (footerView != null) return null
        if (resultHandler == null) return null
        val saveActionItems = MsToolBar.ActionItem(R.string.label_save, R.drawable.ic_sb_save)
        val saveOnlyActionItems = MsToolBar.ActionItem(R.string.label_save_changes, R.drawable.ic_sb_save)
        saveActionItems.setClickHandler(saveRunnable)
        saveOnlyActionItems.setClickHandler(saveRunnable)
        val saveAndUseActionItems = MsToolBar.ActionItem(R.string.label_save_and_use, R.drawable.ic_sb_use)
        saveAndUseActionItems.setClickHandler(saveAndUseRunnable)

        val useActionItems = MsToolBar.ActionItem(R.string.label_use, R.drawable.ic_sb_use)
        useActionItems.setClickHandler(useRunnable)
        val useForPickup = resultHandler?.useForPickup() ?: false
        if (scrapbookView?.isEmpty() == true) return null
        return if (isAddingNew) {
            // A new scrapbook without any content items offers no actions
            if (scrapbookView?.scrapbook?.contentItems?.isEmpty() != false) return null
            if (useForPickup) mutableListOf(saveActionItems, saveAndUseActionItems) else mutableListOf(saveActionItems)
        }
        else {
            if (scrapbookView?.isModified() == true) {
                if (useForPickup) mutableListOf(saveOnlyActionItems, saveAndUseActionItems) else mutableListOf(saveOnlyActionItems)
            }
            else {
                if (useForPickup) mutableListOf(useActionItems) else null
            }
        }
    }

    override fun getDetailListView(): MsBaseModelDetailListView<*>? {
        return null
    }

    override fun getAdditionalDetailView(): MsBaseModelAdditionalDetailsView<*>? {
        return null
    }

    override fun getDetailListNoItemsText(): CharSequence? {
        return null
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    companion object {
        /**
         * The argument key read by isAddingNew.
         */
        const val CREATE_MODE: String = "createMode"

        @JvmOverloads
        fun open(context: Context?, scrapbookData: Scrapbook, resultHandler: IScrapbookEditResultHandler?=null) {
            // Returns without opening anything unless the context resolves to a MainActivity.
            val parentActivity = GuiUtil.scanForActivity(context) as? BaseActivity
            val activity = parentActivity as? MainActivity ?: return
            val fragment = ScrapbookDetailFragment()
            // The single scrapbook sits at position 0, which matches the position argument.
            fragment.dataList = Arrays.asList(scrapbookData)
            val arguments = Bundle()
            arguments.putInt("position", 0)
            // Without a handler, a no-op one is installed, so getActions never stops on a null
            // handler. It requests no saved scrapbook and no pickup, so an unmodified scrapbook
            // offers no actions.
            fragment.resultHandler = resultHandler ?: object : IScrapbookEditResultHandler {


                override fun handleResult(userModified: Boolean, scrapbook: Scrapbook?) {

                }


                override fun alwaysReturnSavedScrapbook(): Boolean {
                    return false
                }


                override fun useForPickup(): Boolean {
                    return false
                }


                override fun onDismissed() {

                }

            }
            activity.openFragment(arguments, fragment, true, null)

        }
    }
}
