/*
 * Shows a dialog that lists canned messages in a RecyclerView. A tap hands the message to
 * cannedMessSelectedInterface and closes the dialog. A long press stores the message in
 * cannedMessageSelect and slides out the edit and delete buttons, which then act on that stored
 * message. Adding and editing go through DialogHelper's add-or-update dialog, and the result is
 * fed back into the adapter. Deleting asks for confirmation, then calls UserDataManager and
 * removes whatever the response lists. After the list changes, displayCannedView re-checks the
 * empty view.
 */
package com.elrafen.ondeck.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.SelectCannedMessDlgBinding
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.CannedMessage
import com.elrafen.ondeck.entities.CannedMessageDelete
import com.elrafen.ondeck.ui.adapters.CannedMessAdapter
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

@Suppress("DEPRECATION")
class CannedMessageDialog(cannedMessageList: List<CannedMessage>) :
  BaseDialog(), CannedMessAdapter.CannedMessChooseInterface {
  //region UI
  private var _binding: SelectCannedMessDlgBinding? = null
  /**
   * Throws if read before onCreateView or while _binding is null, which is why the delete callback
   * checks _binding itself.
   */
  private val binding get() = _binding!!
  //endregion

  //region DATA
  var cannedMessSelectedInterface: CannedMessSelectedInterface? = null
  /**
   * Built in init from a copy of the constructor list, so adds, updates and deletes change the
   * adapter's own list, not the caller's.
   */
  internal val cannedMessAdapter: CannedMessAdapter
  /**
   * Assigned only by a long press in messageChoose, and read by edit and delete.
   */
  private var cannedMessageSelect: CannedMessage? = null
  /**
   * True while the edit and delete buttons are slid out; showFABMenu sets it and closeFABMenu
   * clears it.
   */
  private var isShowFBA = false
  //endregion

  //region interface
  interface CannedMessSelectedInterface {
    fun messageSelect(cannedMessage: CannedMessage?)
    fun closePopupMessage()
  }
  //endregion

  //region Overridden Method
  init {
    dialogName = "CannedMessageDialog"
    cannedMessAdapter = CannedMessAdapter(ArrayList(cannedMessageList), this)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {

    _binding = SelectCannedMessDlgBinding.inflate(inflater, container, false)

    // Closing this way does not call cannedMessSelectedInterface.
    binding.btnClose.setOnClickListener(View.OnClickListener { v: View? -> this.dismiss() })
    binding.listMess.setHasFixedSize(true)
    binding.listMess.setLayoutManager(LinearLayoutManager(context))
    binding.listMess.setAdapter(cannedMessAdapter)
    binding.btnAddMess.setOnClickListener(View.OnClickListener { v: View? -> showAddNewMess() })
    binding.btnDeleteMess.setOnClickListener(View.OnClickListener { v: View? -> deleteCannedMess() })
    binding.btnEditMess.setOnClickListener(View.OnClickListener { v: View? -> updateCannedMess() })

    //region is show ui by permission
    UIHelper.setVisible(binding.btnAddMess,canEditCannedMessage())
    UIHelper.setVisible(binding.btnDeleteMess,canEditCannedMessage())
    UIHelper.setVisible(binding.btnEditMess,canEditCannedMessage())
    //endregion

    binding.llEmptyView.tvEmpty.text = UIHelper.getResourceString(R.string.message_no_canned_message_available)
    // Shows the empty view at once when the dialog opens with an empty list.
    displayCannedView()
    return binding.root
  }
  //endregion

  internal fun displayCannedView() {
    UIHelper.setVisible(binding.llEmptyView.root, cannedMessAdapter.cannedMessageList.isEmpty())
  }

  private fun updateCannedMess() {
    // Edit does nothing until a long press has chosen a message.
    if (cannedMessageSelect != null) {
      closeFABMenu()
      // Passing the selected message makes the shared add-or-update dialog edit it rather than
      // create one. A returned message replaces its entry in the adapter, and a closed popup
      // resets the adapter's position.
      DialogHelper.displayAddOrUpdateCannedMess(activity,object : CannedMessSelectedInterface {
        override fun messageSelect(cannedMessage: CannedMessage?) {
          cannedMessage?.let {
            cannedMessAdapter.updateCannedMessage(it)
          }
        }

        override fun closePopupMessage() {
          cannedMessAdapter.resetPosition()
        }
      }, cannedMessageSelect)
    }
  }

  private fun deleteCannedMess() {
    // Needs mainActivity because the request's progress watcher comes from it.
    if (cannedMessageSelect != null && mainActivity != null) {
      closeFABMenu()
      DialogHelper.displayDeleteCannedMessConfirm(activity, resources.getString(R.string.label_confirm),
        resources.getString(R.string.are_you_sure_delete),
        resources.getString(R.string.label_yes),
        resources.getString(R.string.label_no),
        object : ConfirmDialog.ConfirmDialogListener {
          override fun onOKButtonClicked() {
            // Deletes the message chosen by the last long press, identified by its id.
            UserDataManager.deleteCannedMessage(object : BaseDataManager.DataManagerListener<CannedMessageDelete> {
              override fun onPrepare() {
                // do nothing because be used default Progress Watcher
              }

              override fun onResponse(response: CannedMessageDelete?) {
                if (_binding != null) {
                  // The adapter is changed only while the layout is inflated; a null response
                  // removes nothing.
                  cannedMessAdapter.deleteCannedMessage(response?.listDelete ?: listOf())
                  displayCannedView()
                }
              }

              override fun onError(message: String?) {
                // On failure the list is left as it was and the message is shown in an info
                // dialog.
                DialogHelper.displayInfoDialog(activity, message)
              }
            }, mainActivity?.getDefaultProgressWatcher(resources.getString(R.string.deleting)) ,cannedMessageSelect!!.id)
          }

          override fun onCancelButtonClicked() {
            // Declining leaves the list unchanged and only resets the adapter position.
            cannedMessAdapter.resetPosition()
          }
        })
    }
  }

  private fun showAddNewMess() {
    // Adding needs no selection; the menu is closed only if it is open.
    if (isShowFBA) {
      closeFABMenu()
    }
    DialogHelper.displayAddOrUpdateCannedMess(activity,object : CannedMessSelectedInterface {
      override fun messageSelect(cannedMessage: CannedMessage?) {
        // A null result, for example when nothing was saved, adds nothing.
        if (cannedMessage != null) {
          cannedMessAdapter.addNewCannedMessage(cannedMessage)
          displayCannedView()
        }
      }

      override fun closePopupMessage() {
        cannedMessAdapter.resetPosition()
      }
    }, null)
  }

  protected fun showFABMenu() {
    isShowFBA = true
    binding.btnDeleteMess.show()
    // Delete rises by standard_60 and edit by standard_120, so the two end up at different
    // heights.
    binding.btnDeleteMess.animate().translationY(-resources.getDimension(R.dimen.standard_60))
    binding.btnEditMess.show()
    binding.btnEditMess.animate().translationY(-resources.getDimension(R.dimen.standard_120))
  }

  protected fun closeFABMenu() {
    isShowFBA = false
    binding.btnDeleteMess.hide()
    binding.btnDeleteMess.animate().translationY(0f)
    binding.btnEditMess.hide()
    binding.btnEditMess.animate().translationY(0f)
  }

  override fun canEditCannedMessage() : Boolean {
    return PermissionHelper.isAllow("ama_Can_Edit_Canned_Message")
  }

  /**
   * For example, a long press on message A stores A and opens the menu, and the dialog stays open.
   * A tap on B passes B to the listener, if one is set, and dismisses.
   */
  override fun messageChoose(cannedMessage: CannedMessage?, isLongClick: Boolean) {
    if (isLongClick) {
      cannedMessageSelect = cannedMessage
      if (!isShowFBA) {
        showFABMenu()
      }
      return
    }
    cannedMessSelectedInterface?.messageSelect(cannedMessage)
    dismiss()
  }
}
