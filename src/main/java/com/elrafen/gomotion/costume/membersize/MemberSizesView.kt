/*
 * Shows a member's costume sizing inside a person-info panel: the sizing items, last-updated date,
 * updater, notes and a sizing status that is either read-only text or an editable spinner. show()
 * pushes the member id into the view model, and the currentMemberId observer then calls fetchData.
 * Each onGotMemberSizeUI result rebinds the data, switches between the sized and not-sized
 * layouts, shows the status and sets the edit click handlers. Deleting or changing the status goes
 * through the view model, and its completion events trigger a refetch through getData. The view
 * model is set and observed in onAttachedToWindow, so show() needs the view to be attached first,
 * since viewModel is lateinit.
 */
package com.elrafen.gomotion.costume.membersize

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.MemberSizingItem
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.gomotion.costume.models.MemberSizingStatus
import com.elrafen.gomotion.costume.utils.CostumeRouter
import com.elrafen.gomotion.databinding.MemberSizesViewBinding
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter.SimpleSpinnerItem
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.UIUtil

import org.apache.commons.lang.StringUtils

class MemberSizesView : PersonInfoView, AdapterView.OnItemSelectedListener {
    /**
     * Set to null on detach so that late callbacks do nothing through the safe calls.
     */
    private var viewBinding: MemberSizesViewBinding? = null
    /**
     * Keeps the binding made at inflation so viewBinding can be restored when the view is attached
     * again after a detach.
     */
    private var inflatedBinding: MemberSizesViewBinding? = null
    private lateinit var viewModel: MemberSizesViewModel
    /**
     * Set each time a status is shown. Deletion reads its id with !! and onItemSelected compares
     * against it, so both depend on a fetch result having arrived.
     */
    var currentStatus: MemberSizingStatus? = null
    /**
     * One adapter shared by the spinners of both the sized and not-sized layouts, so they list the
     * same items.
     */
    private lateinit var statusAdapter: Custom2SpinnerAdapter<SimpleSpinnerItem>

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // attachToRoot is true, so the inflated layout becomes a child of this view.
        viewBinding = MemberSizesViewBinding.inflate(inflater, this, true).also { inflatedBinding = it }
        // The edit and size buttons both open the wizard with no preselected setting.
        viewBinding?.btnEdit?.setOnClickListener { navigateToSizingWizard(null) }
        viewBinding?.btnDelete?.setOnClickListener { showDeletionDialog() }
        viewBinding?.btnSize?.setOnClickListener { navigateToSizingWizard(null) }
        statusAdapter = Custom2SpinnerAdapter(context, R.layout.spinner_textview, arrayListOf())
        return viewBinding!!.root
    }

    /**
     * The view tree owners are only available once the view is attached.
     */
    override fun onAttachedToWindow() {
        if (viewBinding == null) viewBinding = inflatedBinding
        // Scoped to the view tree's ViewModelStoreOwner, so views under the same owner share one
        // instance.
        viewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[MemberSizesViewModel::class.java]
        // Observers are added on every attach and removed in onDetachedFromWindow, so reattaching
        // does not stack duplicates.
        observeViewModel()
        super.onAttachedToWindow()
    }

    override fun show() {
        // With no member the call does nothing and keeps the current content.
        if (member == null) return
        viewModel.setCurrentMemberId(member.id)
    }

    private fun observeViewModel() {
        val lifecycleOwner = findViewTreeLifecycleOwner()!!
        // A LiveData observer also receives the value already set, so reattaching refetches the
        // last member.
        viewModel.currentMemberId.observe(lifecycleOwner,
            { memberId -> viewModel.fetchData(memberId) })

        viewModel.onGotMemberSizeUI.observe(lifecycleOwner,
            { data ->
                bindData(data)
                // Visibility must be set before showStatus, because buildStatusText only writes to
                // the status text view that is visible.
                showNotSizedView(data.isShowMain, data.canEditSize)
                // The permission check decides whether the status is an editable spinner or plain
                // text.
                showStatus(data.currentStatus, PermissionHelper.isAllow("costumes_Allow_Update_Info_Status"), data.isShowMain)
                handleEditSize(data.canEditSize)
            })
        // Deletion and status updates both reload from the server-side view model data, not local
        // state.
        viewModel.onMemberSizingDeleted.observe(lifecycleOwner,
            { getData() })
        viewModel.onMemberSizingStatusUpdated.observe(lifecycleOwner,
            { getData() })
        viewModel.showError.observe(lifecycleOwner,
            { message -> showError(message) })
        viewModel.showWaitingMessage.observe(lifecycleOwner,
            { message ->
                if (StringUtils.isNotBlank(message)) listener.displayWaitingMessage(message)
                else listener.dismissWaitingMessage()
            })
        viewModel.showToastMessage.observe(lifecycleOwner,
            { message -> if (StringUtils.isNotBlank(message)) UIUtil.toast(context, message) })
    }

    private fun bindData(uiData: MemberSizesViewModel.MemberSizesUIData){
        viewBinding?.list?.setData(uiData.memberSizingList)
        // updatedAt is read as a date string and shown as MM/dd/yyyy; a missing value gives empty
        // text.
        viewBinding?.tvLastUpdated?.text = if(uiData.memberSizingInfo["updatedAt"] == null) "" else DateFormatUtils.dateToString(Utils.stringToDate(uiData.memberSizingInfo["updatedAt"] as String), "MM/dd/yyyy")
        viewBinding?.tvUpdatedBy?.text = (uiData.memberSizingInfo["updatedByFullName"] ?: "").toString()
        viewBinding?.tvSizeNotes?.text = (uiData.memberSizingInfo["note"] ?: "").toString()

        // The notes text is hidden when it is blank after the bind above.
        UIHelper.setVisible(viewBinding?.tvSizeNotes, StringUtils.isNotBlank(viewBinding?.tvSizeNotes?.text.toString()))
        // Delete is offered only when the view model reports the form as not empty.
        viewBinding?.btnDelete?.visibility = if (viewModel.isNotEmptyForm()) View.VISIBLE else View.GONE
    }

    private fun handleEditSize(canEditSize: Boolean) {
        // The listener is replaced on every result and captures that result's canEditSize, so
        // clicks are ignored while editing is not allowed.
        viewBinding?.list?.onClickListener = object : MemberSizesListView.OnClickListener {
            override fun onClick(setting: MemberSizingItem) {
                if (canEditSize) {
                    navigateToSizingWizard(setting)
                }
            }
        }

        viewBinding?.llSizeNotes?.setOnClickListener {
            if (canEditSize) {
                // The notes row opens the wizard at the size-note setting instead of a list item.
                navigateToSizingWizard(MemberSizingSetting.createSizNoteSetting())
            }
        }
        viewBinding?.llNoteMsg?.visibility = if (canEditSize) VISIBLE else GONE
    }

    private fun getData() {
        // -1 stands for a missing id. For example, with no id posted the value is -1, the check
        // fails and "The member cannot be found" is shown.
        val memberId = viewModel.currentMemberId.value ?: -1
        if (memberId > -1) {
            viewModel.fetchData(memberId)
        } else showErrorWhenMemberIsNull()
    }

    private fun navigateToSizingWizard(setting: ODObject?) {
        if ((viewModel.currentMemberId.value ?: -1) > -1) {
            // The wizard gets a one-member list with that member as current, ignores the filter
            // setting and preselects the tapped setting's id, or none when setting is null.
            context.startActivity(CostumeRouter.createSizingWizardIntent(context, UIObjectList(
                viewModel.currentMemberId.value, listOf(viewModel.currentMemberId.value)), ignoreFilterSetting = true, selectedSettingId = setting?.id))
        } else showErrorWhenMemberIsNull()
    }

    private fun showErrorWhenMemberIsNull() {
        showError("The member cannot be found")
    }

    private fun showError(message: String) {
        // The error reaches the host only when the listener is a PersonViewListener; otherwise it
        // is dropped.
        listener?.let {
            if(it is PersonInfoView.PersonViewListener) it.onShowError(message)
        }
    }

    /**
     * Left empty so this panel shows no title.
     */
    override fun setTitle(title: String?) {
    }

    private fun showDeletionDialog() {
        // The delete block runs only when the user confirms; cancel has no action.
        GuiUtil.askAndExecute(context, UIHelper.getResourceString(R.string.label_confirm), UIHelper.getResourceString(R.string.message_member_sizes_delete), UIHelper.getResourceString(R.string.label_delete), UIHelper.getResourceString(R.string.label_cancel),
            {
                val memberId = viewModel.currentMemberId.value ?: -1
                if (memberId > -1) {
                    // Sends the status id from the last fetch result along with the member id.
                    viewModel.onDelete(memberId, currentStatus!!.id)
                } else showErrorWhenMemberIsNull()
            },
            null)
    }

    private fun buildStatusList(): List<SimpleSpinnerItem> {
        val statuses = viewModel.getChangableStatus()
        // Each changeable status becomes a spinner item with its color, localized label and id as
        // a Long.
        return statuses.map{ SimpleSpinnerItem(it.colorId, UIHelper.getResourceString(it.stringId), it.id.toLong())}
    }

    /**
     * isShowMain picks which status container is toggled. The spinner frame shows when editing is
     * allowed and the text shows otherwise.
     */
    private fun showStatus(status: MemberSizingStatus, editingStatus: Boolean, isShowMain: Boolean) {
        currentStatus = status
        var tvParentStatus: GMTextView? = null
        if (isShowMain) {
            UIHelper.setVisible(viewBinding?.vStatus?.flStatus, editingStatus)
            tvParentStatus = viewBinding?.vStatus?.tvParentStatus
            UIHelper.setVisible(tvParentStatus, !editingStatus)
        } else {
            UIHelper.setVisible(viewBinding?.vNotSizedStatus?.flStatus, editingStatus)
            tvParentStatus = viewBinding?.vNotSizedStatus?.tvParentStatus
            UIHelper.setVisible(tvParentStatus, !editingStatus)
        }

        if (editingStatus) {
            buildSpinner(status)
        } else {
            buildStatusText(status)
        }
    }

    /**
     * Both text views are written, but each only when it is visible, so only the active layout
     * changes.
     */
    private fun buildStatusText(status: MemberSizingStatus) {
        viewBinding?.vStatus?.tvParentStatus?.let {
            if (it.visibility == View.VISIBLE) {
                it.text = UIHelper.getResourceString(status.stringId)
                it.setCompTextColor(UIHelper.getResourceColor(status.colorId))
            }
        }

        viewBinding?.vNotSizedStatus?.tvParentStatus?.let {
            if (it.visibility == View.VISIBLE) {
                it.text = UIHelper.getResourceString(status.stringId)
                it.setCompTextColor(UIHelper.getResourceColor(status.colorId))
            }
        }
    }

    /**
     * The spinners of both layouts get the same items, the same listener and the same selection.
     */
    private fun buildSpinner(status: MemberSizingStatus){
        val items = buildStatusList()
        statusAdapter.setItems(items)
        viewBinding?.vStatus?.spnStatus?.apply {
            adapter = statusAdapter
            onItemSelectedListener = this@MemberSizesView
            // indexOfFirst gives -1 if the current status is not among the changeable ones. If the
            // spinner reports this selection, onItemSelected sees the same id as currentStatus and
            // sends nothing.
            setSelection(items.indexOfFirst { it.id == status.id.toLong() })
        }

        viewBinding?.vNotSizedStatus?.spnStatus?.apply {
            adapter = statusAdapter
            onItemSelectedListener = this@MemberSizesView
            setSelection(items.indexOfFirst { it.id == status.id.toLong() })
        }
    }

    /**
     * The main scroll area and the not-sized empty text, status and divider are mutually
     * exclusive.
     */
    private fun showNotSizedView(isShowMain: Boolean, isEditing: Boolean) {
        UIHelper.setVisible(viewBinding?.svMain, isShowMain)
        UIHelper.setVisible(viewBinding?.tvNotSizedEmpty, !isShowMain)
        UIHelper.setVisible(viewBinding?.vNotSizedStatus?.root, !isShowMain)
        UIHelper.setVisible(viewBinding?.vStatusDivider, !isShowMain)

        viewBinding?.tvNotSizedEmpty?.let {
            if (it.visibility == View.VISIBLE) {
                // The empty text asks the user to size the member when editing is allowed, and
                // otherwise says sizing is disabled.
                val labelRsId = if (isEditing) R.string.label_member_sizes_empty_text else R.string.label_member_sizes_naa_not_sized_disabled
                it.text = UIHelper.getResourceString(labelRsId)
            }
        }

        /**
         * only offer sizing the member when nothing is sized yet and editing is allowed
         */
        UIHelper.setVisible(viewBinding?.llSizeMember, !isShowMain && isEditing)
        /**
         * handle Actions Layout
         */
        UIHelper.setVisible(viewBinding?.llAction, isShowMain && isEditing)
    }

    override fun onDetachedFromWindow() {
        // Removes the observers with the same owner they were registered with. If the owner can no
        // longer be found, they stay registered.
        findViewTreeLifecycleOwner()?.let { owner ->
            viewModel.currentMemberId.removeObservers(owner)
            viewModel.onGotMemberSizeUI.removeObservers(owner)
            viewModel.onMemberSizingDeleted.removeObservers(owner)
            viewModel.onMemberSizingStatusUpdated.removeObservers(owner)
            viewModel.showError.removeObservers(owner)
            viewModel.showWaitingMessage.removeObservers(owner)
            viewModel.showToastMessage.removeObservers(owner)
        }
        super.onDetachedFromWindow()
        viewBinding = null
        // Called after the binding is cleared so the view model can stop pending work.
        viewModel.onCancel()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        var spinnerAdapter = parent?.adapter as Custom2SpinnerAdapter<*>
        // Stores the chosen position on the adapter that the spinners share.
        spinnerAdapter.selectedPosition = position

        val selectedItem = (parent.adapter as Custom2SpinnerAdapter<*>).getItem(position) as SimpleSpinnerItem
        // A change is sent only when the id differs. With currentStatus 2, choosing item 2 does
        // nothing, while choosing item 3 calls onChangeStatus(memberId, 3). The refetch that
        // follows updates currentStatus.
        if (currentStatus?.id?.toLong() != selectedItem.id) {
            val memberId = viewModel.currentMemberId.value ?: -1
            if (memberId > -1) {
                viewModel.onChangeStatus(memberId, selectedItem.id.toInt())
            } else showErrorWhenMemberIsNull()
        }
    }

    /**
     * An empty selection needs no handling here.
     */
    override fun onNothingSelected(p0: AdapterView<*>?) {

    }
}
