/*
 * Manages three kinds of loading indicators for a screen: one waiting-screen progress watcher, a
 * reusable WaitingDialog fragment, and a list of extra progress watchers. Each of them is created
 * only when the FragmentManagerGetter gives both a context and a fragment manager. The watchers
 * are cancelable Invoker watchers that open a ProgressDialog in onTaskBegins, dismiss it in
 * onTaskEnds and pass progress on through onInfo. Adding a watcher to the list dismisses the
 * waiting screen, so the newest listed task replaces it. The dismiss methods and
 * hasWatcherDisplaying deal with all three kinds together.
 */
package com.elrafen.core.utilities.dialogs

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import com.elrafen.core.R
import com.elrafen.mainset.ui.widget.ProgressDialog
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.dialogs.WaitingDialog
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker

/**
 * fmGetter is asked again on every display and again when a watcher begins. If the context or
 * fragment manager becomes null later, new dialogs are skipped.
 */
open class CommonProgressingDialog(private val fmGetter: FragmentManagerGetter) {
    /**
     * Non-null while the waiting screen counts as shown. displayWaitingScreen sets it and
     * dismissWaitingScreen clears it.
     */
    private var activityWatcher: IProgressWatcher? = null
    /**
     * Created once and then reused; later calls change only its message before showing it.
     */
    var waitingDialog: WaitingDialog? = null
        private set
    private val TAG = "loading-dialog"

    /**
     * Holds the watchers created with addToWatcherList set to true. dismissAllWatchers ends them
     * all and clears the list.
     */
    val allWatchers: ArrayList<IProgressWatcher> = ArrayList()

    /**
     * The overloads default the message to an empty string and the list flag to true. An empty
     * message falls back to the task description or to the loading resource.
     */
    fun defaultProgressWatcher(): IProgressWatcher? {
        return getProgressWatcher()
    }

    fun defaultProgressWatcher(addToWatcherList: Boolean): IProgressWatcher? {
        return getProgressWatcher("", addToWatcherList)
    }

    fun defaultProgressWatcher(message: String?): IProgressWatcher? {
        return getProgressWatcher(message)
    }

    fun defaultProgressWatcher(message: String?, addToWatcherList: Boolean): IProgressWatcher? {
        return getProgressWatcher(message, addToWatcherList)
    }

    interface FragmentManagerGetter {
        fun getContext(): Context?
        fun getFragmentManager(): FragmentManager?
    }

    open fun isWaitingScreenDisplayed(): Boolean {
        return activityWatcher != null
    }

    /**
     * Ends any current waiting screen first, so at most one exists at a time.
     */
    fun displayWaitingScreen(loadingString: String?) {
        dismissWaitingScreen()
        if (fmGetter.getContext() == null || fmGetter.getFragmentManager() == null) {
            return
        }
        // this watcher is kept apart from the watcher list
        activityWatcher = defaultProgressWatcher(loadingString, false)

        // The watcher begins right away instead of waiting for a task to start it.
        activityWatcher?.onTaskBegins()

    }

    fun dismissWaitingScreen() {
        if (activityWatcher != null) {
            activityWatcher!!.onTaskEnds()
        }
        activityWatcher = null
    }

    /**
     * Returns true when any listed RunProgressWatcher was still displaying. Every listed watcher
     * is ended either way, and then the list is emptied.
     */
    fun dismissAllWatchers(): Boolean {
        var hasUpdateMask = false
        if (allWatchers.size > 0) {
            for (watcher in allWatchers) {
                if (watcher is BaseActivity.RunProgressWatcher) {
                    if (watcher.isDisplaying()) {
                        hasUpdateMask = true
                    }
                }

                watcher.onTaskEnds()
            }
            allWatchers.clear()
        }

        return hasUpdateMask
    }

    /**
     * Dismisses the current dialog before showing again. The message goes to the constructor on
     * first creation and to setSpecificProgressContent every time, so a reused instance shows the
     * new text.
     */
    fun displayWaitingDialog(message: String?) {
        dismissWaitingDialog()
        if (fmGetter.getContext() == null || fmGetter.getFragmentManager() == null) {
            return
        }
        if (this.waitingDialog == null) {
            this.waitingDialog = WaitingDialog(message)
        }

        this.waitingDialog?.setSpecificProgressContent(message)
        waitingDialog?.let {
            // Shown with the tag dlg_waiting on the getter's fragment manager, which was checked
            // for null just above.
            waitingDialog!!.show(fmGetter.getFragmentManager()!!, "dlg_waiting")
        }
    }

    /**
     * Only a dialog that is added, or whose show is still waiting to be added, is stopped and
     * dismissed; the instance is kept for the next displayWaitingDialog.
     */
    fun dismissWaitingDialog() {
        this.waitingDialog?.takeIf {
            it.fragmentManager != null
        }?.let {
            it.stop()
            it.dismiss()
        }
    }

    /**
     * Checks the waiting screen first, then a visible WaitingDialog, then the listed
     * RunProgressWatchers. Other watcher types in the list never count as displaying.
     */
    fun hasWatcherDisplaying(): Boolean {
        if (isWaitingScreenDisplayed()) {
            return true
        }

        this.waitingDialog?.takeIf {
            it.isVisible
        }?.let {
            return true
        }

        allWatchers.forEach { watcher ->
            if (watcher is BaseActivity.RunProgressWatcher) {
                if (watcher.isDisplaying()) {
                    return true
                }
            }
        }

        return false
    }

    fun dismissAllLoadingDialogs() {
        dismissWaitingScreen()
        dismissWaitingDialog()
        dismissAllWatchers()
    }

    private fun getProgressWatcher(): IProgressWatcher? {
        return getProgressWatcher("")
    }

    private fun getProgressWatcher(message: String?): IProgressWatcher? {
        return getProgressWatcher(message, true)
    }

    /**
     * Returns null without creating anything when the context or fragment manager is missing, so
     * callers of the public overloads can get null.
     */
    private fun getProgressWatcher(message: String?, addToWatcherList: Boolean): IProgressWatcher? {
        if (fmGetter.getContext() == null || fmGetter.getFragmentManager() == null) {
            return null
        }

        val newWatcher: IProgressWatcher =
            object : Invoker.ProgressWatcherCancelable() {
                var progressDialog: ProgressDialog? = null

                override fun onTaskBegins() {
                    // Checked again because the task may begin after the host has lost its context
                    // or fragment manager.
                    if (fmGetter.getContext() == null || fmGetter.getFragmentManager() == null) {
                        return
                    }
                    // Chooses the text in this order: a non-empty task description, then the given
                    // message, then the loading resource. For example, the message "Saving" with
                    // an empty description gives "Saving..." after the suffix step.
                    var loadingString = if (TextUtils.isEmpty(message)) null else message
                    if (getOriginalTask() != null) {
                        val taskString = getOriginalTask().description
                        if (!TextUtils.isEmpty(taskString)) {
                            loadingString = taskString
                        }
                    }
                    if (loadingString == null && !TextUtils.isEmpty(message)) {
                        loadingString = message
                    }
                    if (TextUtils.isEmpty(loadingString)) {
                        loadingString = UIHelper.getResourceString(R.string.loading)
                    }
                    // The ellipsis is added only once, so "Loading..." stays as it is.
                    if (loadingString != null && !loadingString.endsWith("...")) {
                        loadingString += "..."
                    }
                    var onCancelListener: DialogInterface.OnCancelListener? = null
                    // Only tasks that support cancel get a cancel listener. When the dialog is
                    // cancelled, it cancels cancelableTask if that is set.
                    if (getOriginalTask() != null && getOriginalTask().supportCancel()) {
                        onCancelListener =
                            DialogInterface.OnCancelListener { dialogInterface ->
                                LogUtil.d("On cancel on --> $dialogInterface")
                                val ref = cancelableTask

                                if (ref != null) {
                                    LogUtil.d("Cancel task invoked $ref")
                                    ref.cancel()
                                }
                            }
                    }
                    progressDialog = ProgressDialog(fmGetter.getContext()!!, onCancelListener)
                    progressDialog?.setJobId(jobId)
                    progressDialog?.setOwnerActivity(UIUtil.scanForActivity(fmGetter.getContext()!!))
                    progressDialog?.setLoadingMessage(loadingString)
                    // A failure to show is caught and printed, so the task goes on without its
                    // dialog.
                    try {
                        progressDialog?.show()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }

                override fun onTaskEnds() {
                    // Dismiss errors are caught and printed, so ending a task does not throw.
                    try {
                        progressDialog?.dismiss()
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }

                // Replaces the message text and sets the percent. Before onTaskBegins, or if it
                // returned early, there is no dialog and these calls do nothing.
                override fun onInfo(percent: Float, msg: String) {
                    progressDialog?.setLoadingMessage(msg)
                    progressDialog?.setProgress(percent)
                }
            }
        // A listed watcher ends the waiting screen as soon as it is created, before its own task
        // begins.
        if (addToWatcherList) {
            allWatchers.add(newWatcher)
            dismissWaitingScreen()
        }
        return newWatcher
    }
}
