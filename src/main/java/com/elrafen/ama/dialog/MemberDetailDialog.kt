/*
 * A dialog hosts a member-detail child fragment and can show a menu whose message and remove
 * actions are forwarded to that child. It subscribes to the EventBus when its view is created and
 * unsubscribes on destroy, posting an invalidate event for the attendance screen at that point.
 * Bus events either open an attendance detail dialog or ask the view model to load an account. The
 * loaded account comes back through an observed LiveData and opens an account detail dialog tagged
 * with the member that asked for it. When the requested attendance or account is the one this
 * dialog was opened from, the dialog dismisses itself instead of opening another.
 */
package com.elrafen.ama.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.elrafen.ama.member.MemberDetailFragment
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.dialogs.AccountDetailDialog
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class MemberDetailDialog() : Hilt_MemberDetailDialog() {
    /**
     * Filled in readArguments and applied in onCreateView through setHasOptionsMenu; it stays
     * false when arguments are absent or lack the key.
     */
    private var isHasOptionMenus = false
    /**
     * Holds either the fragment restored by the child fragment manager or a freshly added one;
     * menu actions do nothing while it is null.
     */
    private var childFragment: MemberDetailFragment? = null
    /**
     * onEvent writes memberIdOpeningAccount before calling loadAccount, so the observer can pass
     * that id on as FromMemberID.
     */
    private val viewModel by viewModels<MemberDetailDlgViewModel>()

    override fun readArguments() {
        super.readArguments()
        isHasOptionMenus = false
        if (arguments != null) {
            isHasOptionMenus = arguments?.getBoolean(HAS_MEMBER_OPTIONS, false).safe(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(isHasOptionMenus)
        setTitle(UIHelper.getResourceString(context, R.string.title_header_member_detail))
        // Lets onEvent receive bus events; onDestroy undoes this registration.
        EventBus.getDefault().register(this)
        val v = inflater.inflate(R.layout.member_detail_dialog, container, false)
        addChildFragments(); return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only this dialog's items, replacing anything already in the menu.
        menu.clear()
        inflater.inflate(R.menu.member_detail_dlg_menu, menu)
    }

    /**
     * Both handled items return true even when no child fragment exists, so those clicks never
     * reach the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_messager) {
            if (childFragment != null) childFragment?.actMessageMember()
            return true
        }
        if (item.itemId == R.id.action_remove) {
            if (childFragment != null) childFragment?.actRemoveMember()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        // set header text
        setTitle(UIHelper.getResourceString(context, R.string.title_header_member_detail))
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    /**
     * The parameter goes only to the base class; the account observer below uses this dialog's own
     * view model.
     */
    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        val dlgViewModel = this.viewModel
        with(dlgViewModel) {
            onGetAccountInfoForAction.observe(viewLifecycleOwner, {
                // Only results tagged with the key that onEvent passes to loadAccount open the
                // account dialog; other tags are ignored.
                if (it.first == KEY_RESULT_NAV_ACCOUNT) {
                    val account = it.second as Account
                    val dataParams = Bundle().apply {
                        // A one-item list with that same account as the current entry.
                        val obj = UIObjectList(
                            account,
                            listOf(account)
                        )
                        putSerializable("KEY_ACCOUNTS", obj)
                        putInt("FromMemberID", dlgViewModel.memberIdOpeningAccount)
                    }
                    CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
                        context,
                        dataParams,
                        UIHelper.getResourceString(R.string.title_header_account_detail),
                        AccountDetailDialog::class.java
                    )
                }
            })
        }
    }

    override fun onDestroy() {
        // The dialog unsubscribes before posting, so it does not receive its own invalidate event.
        EventBus.getDefault().unregister(this)
        // Invalidate attendance screen
        val invalidAttendaceEvent = AttendanceDetailEvent<Any?>(
            "ON_INVALIDATE_SCREEN"
        )
        EventBus.getDefault().post(invalidAttendaceEvent)
        super.onDestroy()
    }

    private fun addChildFragments() {
        // After recreation the child fragment manager puts the earlier fragment back in the
        // container; reusing it avoids adding a second copy.
        val restored = childFragmentManager.findFragmentById(R.id.fragment_container) as? MemberDetailFragment
        if (restored != null) {
            childFragment = restored
            return
        }
        val argDatas = arguments
        if (argDatas != null) {
            argDatas.getInt(DIALOG_VIEW_REQUEST_CODE, 0)
        }
        val tran = childFragmentManager.beginTransaction()
        childFragment = memberFragment
        childFragment?.apply {
            // The child receives this dialog's own argument Bundle, so both read the same keys.
            arguments = argDatas
            setFragmentCodeRequest(getInputRequestCode())
            setDisplayHomeAsUpEnabled(false)
            setOpenedInDialogMode(true)
        }
        tran.add(R.id.fragment_container, childFragment as MemberDetailFragment).commit()
    }

    protected val memberFragment: MemberDetailFragment
        protected get() = CoreAppService.getInstance().tuViewHelper.getClassInstance(MemberDetailFragment::class.java) as MemberDetailFragment

    @Subscribe
    override fun onEvent(event: MessageEvent) {
        // A hidden dialog ignores every event, including the base-class handling at the end.
        if (!isVisible) return
        if (event.isMe("VIEW_ATTENDANCE_FROM_MEMBER")) {
            val updatedValues = event.extraData as Bundle
            val memberDetailTabsVS = updatedValues.getSerializable("Attendances") as IAttendanceUIViewModel?
            // check if the current dialog already contains data
            if (arguments?.getInt("FromAttendanceID", 0) == memberDetailTabsVS?.modelInstanceId) {
                dismiss()
                return
            }

            // display new dialog
            val obj = UIObjectList(
                memberDetailTabsVS,
                listOf(memberDetailTabsVS)
            )
            val dataParams = Bundle().apply {
                putInt("FromMemberID", updatedValues.getInt("Member", 0))
                putSerializable("Attendances", obj)
            }
            CoreAppService.getInstance().tuViewHelper.viewNavigation.showAttendanceDetailDialog(
                context,
                dataParams,
                "Class Attendance"
            )
            // Returning here skips the base-class onEvent for this event.
            return
        } else if (event.isMe("AMA_SHOW_ACCOUNT_DETAIL_POPUP")) {
            val member = event.extraData as Member
            // A member whose accountId equals FromAccountID (default 0) belongs to the account
            // screen this dialog came from, so the dialog closes instead of loading the account
            // again.
            if (arguments != null && member.accountId == arguments!!.getInt(
                    "FromAccountID",
                    0
                )
            ) {
                dismissAllowingStateLoss()
            } else {
                viewModel.memberIdOpeningAccount = member.id
                viewModel.loadAccount(member.accountId.toLong(), KEY_RESULT_NAV_ACCOUNT)
            }
        }
        super.onEvent(event)
    }

    override fun handleBackPressed(): Boolean {
        // The child back stack is popped first, then the dialog closes; returning true marks the
        // back press as handled.
        childFragmentManager.popBackStackImmediate()
        dismissAllowingStateLoss()
        return true
    }

    private fun getInputRequestCode(): Int {
        // Gives 0 when arguments are missing or lack the key.
        if (arguments?.containsKey(DIALOG_VIEW_REQUEST_CODE).safe(false))
            return arguments?.getInt(DIALOG_VIEW_REQUEST_CODE, 0).safe(0)
        return 0
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    companion object {
        const val HAS_MEMBER_OPTIONS = "isHasMemberOptionsMenu"
        const val KEY_RESULT_NAV_ACCOUNT = "KEY_RESULT_NAV_ACCOUNT"
        const val DIALOG_VIEW_REQUEST_CODE = "DIALOG_VIEW_REQUEST_CODE"
    }
}
