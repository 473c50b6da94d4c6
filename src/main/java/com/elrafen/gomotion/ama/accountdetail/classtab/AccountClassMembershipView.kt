/*
 * Shows one account's class memberships as a list with summary counts, a filter/search/sort
 * toolbar and dialogs for editing each membership. On inflation the binding and adapter are built,
 * and on each attach the view model is obtained from the view tree, its observers are registered,
 * and the toolbar provider is created once. show() asks the view model for the account, each
 * saved-view emission reloads the first page, and each loaded page fills the adapter and requests
 * class details for its class ids. Row actions look up that class detail and open dialogs whose
 * results go back to the view model, whose result events refresh a row or close the payment plan
 * dialog.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.CoreAppService
import com.elrafen.core.entities.ClassDetailInfo
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.widgets.DataViewProvider
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.gomotion.R
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassInMemberDetaillUIModel
import com.elrafen.gomotion.ama.paymentplan.classes.PaymentPlanDetailFragment
import com.elrafen.gomotion.costume.dialogs.ClassCostumesDialog
import com.elrafen.gomotion.databinding.AccountClassMembershipViewBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.sestudio.entities.StartDropDate
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.sestudio.ui.views.dialogs.EditStartDropDateDialog
import org.greenrobot.eventbus.Subscribe

/**
 * Implements the adapter's handler interface, so taps on row views arrive in onViewClicked through
 * the adapter's actionHandler.
 */
class AccountClassMembershipView : PersonInfoView, AccountClassMembershipItemHolder.AccountClassMembershipHandler {
    private var _binding: AccountClassMembershipViewBinding? = null
    /**
     * Throws if read before inflateContentView has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * Created on the first attach only, so re-attaching reuses it rather than adding a second
     * toolbar.
     */
    private var dataViewProvider: DataViewProvider? = null
    /**
     * Assigned in setupViewModel on every attach, and every observer and dialog callback reads it,
     * so touching it before the first attach throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: AccountClassMembershipViewModel
    private lateinit var accountClassMembershipAdapter: AccountClassMembershipAdapter
    /**
     * Kept only while the payment plan picker is open, so the onSavedPaymentPlanMember observer
     * can dismiss it once the save completes.
     */
    private var attributeDialog: SelectClassAttributeDialog? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, person: Person?) : super(context, person)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Inflates with attachToParent set to true, so the layout is already a child of this view when
     * the adapter is built and the root is returned.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        viewName = this.javaClass.simpleName
        _binding = AccountClassMembershipViewBinding.inflate(LayoutInflater.from(context), this, true)
        initComponents()
        return binding.root
    }

    /**
     * Lets the view model apply the saved-view change first, then stores the resulting filter id
     * under this screen's savedViewKey.
     */
    @Subscribe
    fun onEvent(event: MessageEvent) {
        viewModel.onSavedViewChanged(event)
        val savedViewKey = savedViewKey
        ApplicationDataManager.setSelectedSavedViewOnRef(
            savedViewKey,
            viewModel.thisSavedView.filterId
        )
    }

    private fun initDataViewProvider() {
        if (dataViewProvider == null) {
            // The anonymous subclass reads the specification id and saved view from the view
            // model, which is why onAttachedToWindow sets the view model up before this runs.
            dataViewProvider = object : DataViewProvider(
                context,
                viewModel.specificationId,
                viewModel.thisSavedView,
                savedViewKey
            ) {
                override val toolbarResourceId get() = R.layout.data_view_toolbar_left_label

                // A getter, so the sort options are fetched from the view model each time the
                // provider reads them.
                override val sortValues: List<SortValue> get() {
                    return viewModel.getSorters()
                }
            }
            // If the provider has no toolbar, nothing is added to the container and the label is
            // not set.
            dataViewProvider!!.dataViewToolbar?.apply {
                setDisplayButtons(
                    listOf(
                        DataViewToolbar.ButtonType.FILTER,
                        DataViewToolbar.ButtonType.SEARCH,
                        DataViewToolbar.ButtonType.SORT
                    )
                )

                binding.toolBarContainer.addView(this)
                // The left-label toolbar layout shows the registered-classes title in its lblLef
                // text view.
                this.findViewById<TextView>(R.id.lblLef)
                    .setText(UIHelper.getResourceString(R.string.title_class_registered))
            }
        }
    }

    private fun initComponents() {
        // Wires the adapter's callbacks to the view model and dialogs; the adapter only calls them
        // for rows it has been given.
        binding.rcvList.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)

            this@AccountClassMembershipView.accountClassMembershipAdapter =
                AccountClassMembershipAdapter(context).apply {
                    // Rows get class details from whatever the view model currently holds for that
                    // class id.
                    getClassDetailHandler = {
                        viewModel.classDetailById(it)
                    }
                    onEditClassDatesPolicy = {
                        startStartDropDateDialog(it)
                    }

                    onCostumeClicked = {
                        openCostumeDialog(it)
                    }

                    actionHandler = this@AccountClassMembershipView
                }
            adapter = accountClassMembershipAdapter
        }
    }

    /**
     * The view model must exist before initDataViewProvider, because the provider's constructor
     * reads viewModel.specificationId and thisSavedView.
     */
    override fun onAttachedToWindow() {
        setupViewModel()
        initDataViewProvider()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Observers are removed before super so they are dropped while the view tree lifecycle
        // owner can still be found.
        removeObserves()
        super.onDetachedFromWindow()
    }

    override fun show() {
        // With no account set, nothing is loaded.
        account?.apply {
            viewModel.showAccount(id)
        }
    }

    private fun setupViewModel() {
        // The specification id and screen key reach the view model through the parameter factory
        // bundle.
        val parameters = bundleOf(
            "KEY_DV_SPECIFICATION_ID" to ClassDataManager.CLPAYPLAN_ACCOUNT_MEMBERS_SPEC_ID,
            "KEY_DV_SCREEN_KEY" to savedViewKey
        )
        val factoryParams = ParameterViewModelProviderFactory(parameters)
        // ViewModelProvider returns the existing instance for the same owner and class, so
        // re-attaching reuses the same view model and its loaded state.
        viewModel = ViewModelProvider(
            findViewTreeViewModelStoreOwner()!!,
            factoryParams
        )[AccountClassMembershipViewModel::class.java]
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.showError.observe(findViewTreeLifecycleOwner()!!) {
            DialogHelper.displayInfoDialog(context, it)
        }

        // A null summary shows 0 in every counter.
        viewModel.onGotSummary.observe(findViewTreeLifecycleOwner()!!) {
            binding.tvTotal.text = (it?.totalItems ?: 0).toString()
            binding.tvActive.text = (it?.totalEntered ?: 0).toString()
            binding.tvWaiting.text = (it?.totalWaiting ?: 0).toString()
            binding.tvInactive.text = (it?.totalCanceled ?: 0).toString()
            binding.tvFuture.text = (it?.totalFuture ?: 0).toString()
        }

        viewModel.onLoadedData.observe(findViewTreeLifecycleOwner()!!) {
            when (it) {
                is DataViewListResponse<*> -> {
                    // Copies the page into a mutable list typed as row models before handing it to
                    // the adapter.
                    val days = it.list.toMutableList() as MutableList<ClassInMemberDetaillUIModel>
                    // Requests details for the page's classes, which the row actions and the
                    // adapter's detail lookup depend on.
                    checkLoadClassDetail(days)
                    this@AccountClassMembershipView.accountClassMembershipAdapter.items = days
                    binding.ltSummaryInfo.visibility = VISIBLE
                    binding.tvEmpty.visibility = GONE

                }

                is DataViewEmptyResponse -> {
                    binding.ltSummaryInfo.visibility = GONE
                    binding.tvEmpty.visibility = VISIBLE

                    // Clears the rows and forces a full redraw, so rows from an earlier non-empty
                    // page disappear.
                    this@AccountClassMembershipView.accountClassMembershipAdapter.items = emptyList()
                    this@AccountClassMembershipView.accountClassMembershipAdapter.notifyDataSetChanged()
                }
                else -> {}
            }
        }

        // Any saved-view change refreshes the toolbar state and reloads from the first page.
        viewModel.liveSavedView.observe(findViewTreeLifecycleOwner()!!) {
            dataViewProvider?.updateToolbar(viewModel.thisSavedView)
            viewModel.loadStartPage()
        }

        viewModel.onDidUpdateStartDropDates.observe(findViewTreeLifecycleOwner()!!) {
            // Finds the updated row by equality in the current items and redraws only that row.
            val position = this@AccountClassMembershipView.accountClassMembershipAdapter.items.indexOf(it)
            this@AccountClassMembershipView.accountClassMembershipAdapter.notifyItemChanged(
                position
            )
        }

        viewModel.onSavedPaymentPlanMember.observe(findViewTreeLifecycleOwner()!!) {
            attributeDialog?.dismiss()
            attributeDialog = null
        }
    }

    /**
     * Mirrors every observe in observeViewModel, so a re-attach does not stack duplicate
     * observers.
     */
    private fun removeObserves() {
        viewModel.showError.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onGotSummary.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onLoadedData.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.liveSavedView.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onDidUpdateStartDropDates.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onSavedPaymentPlanMember.removeObservers(findViewTreeLifecycleOwner()!!)
    }


    private fun checkLoadClassDetail(days: MutableList<ClassInMemberDetaillUIModel>) {
        // Rows for class ids 5, 5 and 8 result in a single request for [5, 8].
        val classIds = days.map { it.classId }.distinct()
        viewModel.loadClassDetailByIds(classIds)
    }

    private fun startStartDropDateDialog(classMemberData: ClassInMemberDetaillUIModel) {
        val classId = classMemberData.classId
        val classInfoDetail = viewModel.classDetailById(classId)
        // If the class detail is not available, no dialog opens.
        classInfoDetail?.let {
            openStartDropDateDialog(classMemberData, it)
        }
    }

    private fun openStartDropDateDialog(
        classMemberData: ClassInMemberDetaillUIModel,
        classDetail: ClassDetailInfo
    ) {
        val dialog = EditStartDropDateDialog()
        // Combines the row's current policy dates with the class flags that allow editing each
        // date after registration.
        val startDropDate =
            StartDropDate(
                classMemberData.startDropDatePolicyStartDate,
                classMemberData.startDropDatePolicyDropDate,
                classDetail.isEditableSddStartDateAfterReg,
                classDetail.isEditableSddDropDateAfterReg
            )
        // The allowed start and drop date ranges come from the class detail.
        dialog.arguments =
            EditStartDropDateDialog.buildBundle(
                startDropDate,
                classDetail.minSddStartDate,
                classDetail.maxSddStartDate,
                classDetail.minSddDropDate,
                classDetail.maxSddDropDate
            )
        // Only the positive button saves, and the dialog result is then expected to be non-null.
        dialog.setListener { which, result ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                viewModel.updateClassDatesPolicy(result!!, classMemberData)
            }
            false
        }
        DialogHelper.displayDialog(BaseActivity.getInstance() as FragmentActivity, dialog)
    }

    private fun openCostumeDialog(classMemberData: ClassInMemberDetaillUIModel) {
        // The view model resolves the row's costume ids within its class into the list the dialog
        // shows.
        val costumes = viewModel.getCostumes(classMemberData.costumeIds, classMemberData.classId)

        DialogHelper.displayDialog(
            BaseActivity.getInstance() as FragmentActivity,
            ClassCostumesDialog(classMemberData.classTitle, costumes)
        )
    }

    /**
     * Nothing happens when the class detail is missing. The payment plan area opens the plan
     * picker if changes are allowed, otherwise the plan info; the icon always opens the info. Both
     * info paths pass the current plan as both ids, so the info dialog gets no select action.
     */
    override fun onViewClicked(view: View, data: ClassInMemberDetaillUIModel, position: Int) {
        val classInfoDetail = viewModel.classDetailById(data.classId)
        classInfoDetail?.let {
            when (view.id) {
                R.id.btnSlot -> openChangeSlotDialog(data, it)
                R.id.ltPaymentPlanInfo -> {
                    if (data.canChangePaymentPLan) {
                        handleChangePaymentPlanProcess(
                            data,
                            it
                        )
                    } else {
                        handlePaymentPlanInfoClicked(
                            data.id, data.paymentPlanId, it,
                            data.paymentPlanId
                        )
                    }
                }
                R.id.icPaymentPlanInfo -> handlePaymentPlanInfoClicked(
                    data.id,
                    data.paymentPlanId, it,
                    data.paymentPlanId
                )
            }
        }
    }

    private fun openChangeSlotDialog(
        data: ClassInMemberDetaillUIModel,
        classDetail: ClassDetailInfo,
    ) {
        // Without a current activity the dialog is not shown.
        val activity = CoreAppService.getInstance().currentActivity ?: return

        // A slot named A with 3 registered out of 10 open, and times Mon and Wed, becomes "A | 3 /
        // 10 Reg" with subtitle "Mon, Wed".
        val selections = classDetail.slots.map {
            val slotTime = it.slotTimes.joinToString(", ")
            val maxSlot = if (it.slotOpen != 99999) "${it.slotOpen} Reg" else "No Limit Reg"
            val name = "${it.slotName} | ${it.slotRegister} / $maxSlot"
            SelectClassAttributeDialog.Selection(it.slot, name, slotTime)
        }
        val dialog = SelectClassAttributeDialog().apply {
            // Saves the picked slot for this membership using the class id, membership id and
            // member id.
            listener = SelectClassAttributeDialog.OnPickSelection {
                viewModel.executeSaveRegSlot(
                    classDetail.id,
                    data.id,
                    data.memberId,
                    it?.id.safe()
                )
            }
            // The row's current slot is passed with the selections under selected_id_K.
            setArguments(
                bundleOf(
                    "title_k" to SelectClassAttributeDialog.TitleConfig(
                        "Change Reg Slot",
                        "Select A Reg Slot to apply for:",
                        classDetail.title
                    ),
                    "selected_k" to selections,
                    "selected_id_K" to data.slot,
                )
            )
        }
        dialog.show(activity)
    }


    private fun handleChangePaymentPlanProcess(
        classDvInfo: ClassInMemberDetaillUIModel?,
        classDetail: ClassDetailInfo?
    ) {
        // Returns without showing anything if either input is null or there is no current
        // activity.
        if (classDetail == null || classDvInfo == null || CoreAppService.getInstance().currentActivity == null) return

        val selections = classDetail.paymentPlans.map {
            SelectClassAttributeDialog.Selection(
                it.id,
                it.name,
                null,
                true,
            )
        }
        val dialog = SelectClassAttributeDialog()
        val argument = bundleOf(
            "title_k" to SelectClassAttributeDialog.TitleConfig(
                UIHelper.getResourceString(R.string.classship_change_payplan_title_dlg),
                UIHelper.getResourceString(R.string.classship_change_payplan_dlg_msg),
                classDetail.title
            ),
            "selected_k" to selections,
            "selected_id_K" to classDvInfo.paymentPlanId,
        )
        dialog.setArguments(argument)
        // A null pick is ignored; otherwise the picked plan is saved for this membership.
        dialog.listener = SelectClassAttributeDialog.OnPickSelection {
            it?.apply {
                viewModel.executeSavePaymentPlan(
                    classDvInfo.id,
                    id
                )
            }
        }

        // The info action shows details for the tapped plan, compared against the membership's
        // current plan.
        dialog.infoClickedListener = SelectClassAttributeDialog.OnClickInfoSelection {
            it?.apply {
                handlePaymentPlanInfoClicked(
                    classDvInfo.id,
                    id,
                    classDetail,
                    classDvInfo.paymentPlanId
                )
            }
        }

        // Stored so the save observer can dismiss it after executeSavePaymentPlan reports success.
        attributeDialog = dialog
        attributeDialog!!.show(CoreAppService.getInstance().currentActivity!!)
    }

    /**
     * With a current plan of 7, viewing plan 9 gives a handler that saves plan 9 for the
     * membership, while viewing plan 7 gives none.
     */
    private fun handlePaymentPlanInfoClicked(
        memberClassId: Int,
        paymentPlanId: Int,
        classDetail: ClassDetailInfo,
        currentSelectedPaymentPlanId: Int
    ) {
        // selecting the plan again only makes sense when it differs from the current one
        val selectHandler =
            if (paymentPlanId == currentSelectedPaymentPlanId) null else Runnable {
                viewModel.executeSavePaymentPlan(
                    memberClassId,
                    paymentPlanId
                )
            }
        // Carries the membership id, the serialized class detail and the plan to display.
        val bundle = Bundle()
        bundle.putInt("KEY_CLASS_ID", memberClassId)
        bundle.putSerializable("KEY_CLASS_DETAIL", classDetail)
        bundle.putInt("KEY_SELECTED_PAYMENT_PLAN_ID", paymentPlanId)
        // The handler is attached to the displayed fragment after it is returned by
        // displayDialogFragment.
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
            CoreAppService.getInstance().currentActivity, bundle,
            "PAYMENT PLAN", PaymentPlanDetailFragment::class.java
        ).selectHandler = selectHandler
    }

    /**
     * Redraws a single row by adapter position.
     */
    fun refreshItemPosition(position: Int) {
        this.accountClassMembershipAdapter.notifyItemChanged(position)
    }

    /**
     * The title comes from the toolbar label, so titles set through the base view are ignored.
     */
    override fun setTitle(title: String) {
        // no-op
    }

}
