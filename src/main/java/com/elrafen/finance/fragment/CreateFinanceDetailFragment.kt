/*
 * Base dialog fragment for creating a financial record. In onCreate it reads the serializable
 * input from the arguments under KEY and builds an empty output through the subclass's
 * createOutput. It hands out data-manager listeners that ignore the returned data and send each
 * request to one of two paths: a success path that posts a change event, shows a toast, closes the
 * screen and runs an optional callback, or a failure path that shows a warning dialog. Closing
 * asks the subclass whether anything was edited and, if so, requires confirmation before the edits
 * are discarded.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.elrafen.core.R
import com.elrafen.finance.model.FinancialItem
import com.elrafen.finance.model.RequisiteData
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.greenrobot.eventbus.EventBus

abstract class CreateFinanceDetailFragment<IN: RequisiteData, OUT: FinancialItem>: FinanceBaseDialogFragment() {
    companion object{
        const val KEY = "DATA"
    }

    var input: IN? = null
    /**
     * Built once in onCreate; only this class can replace it because the setter is private.
     */
    var output: OUT? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves input null, and the safe cast yields null rather than throwing
        // on a mismatched type.
        input = arguments?.getSerializable(KEY) as? IN
        output = createOutput()
    }

    override fun showAsActivity(): Boolean = true
    override fun hasUpNav(): Boolean = true

    protected fun showToolTip(info: String, anchorView:View) {
        MsPopoverView.showInfoMessage(info, anchorView,1.0f,
            R.color.primary_white_text, R.color.black_transparent_balloon)
    }

    protected abstract fun createOutput():OUT

    /**
     * For requests that return a list; the list is ignored and only success or failure decides
     * what happens.
     */
    protected fun<T: FinancialItem> getOutputArrayListener(strSuccessfully: String, successCallBack: Runnable?): BaseDataManager.DataManagerListener<List<T>> {
        return object : BaseDataManager.DataManagerListener<List<T>> {
            override fun onPrepare() {}

            override fun onError(errorMsg: String) {
                createFail(errorMsg)
            }

            override fun onResponse(data: List<T>) {
                createSuccessfully(strSuccessfully, successCallBack)
            }
        }
    }

    /**
     * Same as the list variant but for requests returning a single item, which is likewise
     * ignored.
     */
    protected fun<T: FinancialItem> getOutputObjectListener(strSuccessfully: String, successCallBack: Runnable?): BaseDataManager.DataManagerListener<T> {
        return object : BaseDataManager.DataManagerListener<T> {
            override fun onPrepare() {}

            override fun onError(errorMsg: String) {
                createFail(errorMsg)
            }

            override fun onResponse(data: T) {
                createSuccessfully(strSuccessfully, successCallBack)
            }
        }
    }

    protected fun createSuccessfully(strSuccessfully: String, successCallBack: Runnable?) {
        // The change event goes out before the screen closes, so subscribers learn of the new
        // record even though this fragment is going away.
        EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"))
        Toast.makeText(context, strSuccessfully, Toast.LENGTH_SHORT).show()
        dismissSelf()
        // Runs only after dismissSelf has been called.
        successCallBack?.run()
    }

    protected fun createFail(errorMsg: String?) {
        DialogHelper.displayWarningDialog(activity, errorMsg)
    }

    override fun dismiss() {
        // The keyboard is hidden on every close request, whether or not the confirmation dialog
        // follows.
        UIHelper.hideSoftKeyboard(view)
        if (isDataChange()){
            DialogHelper.displayConfirmDialog(activity, "Confirm", "Are you sure you want to discard the unsaved changes?",
                "Discard changes", "Cancel",object: ConfirmDialog.ConfirmDialogListener{
                    override fun onOKButtonClicked() {
                        // Choosing discard calls dismissSelf instead of this override, so the
                        // unsaved-change check is not repeated; cancel leaves the fragment open.
                        dismissSelf()
                    }

                    override fun onCancelButtonClicked() {
                    }
                })
        } else {
            super.dismiss()
        }
    }

    /**
     * Checked by dismiss on every close request.
     */
    protected abstract fun isDataChange():Boolean
}
