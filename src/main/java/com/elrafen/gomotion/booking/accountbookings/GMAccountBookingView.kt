/*
 * Shows a person's booking appointments as a list with booked, completed and cancelled counts, a
 * toolbar for filter, search and sort, and a payment plan dialog when an appointment is tapped.
 * inflateContentView builds the binding and the list adapter first. Each attach then gets the view
 * model from the view tree, creates the toolbar provider once and registers the LiveData
 * observers, which are removed again on detach. show() passes the account to the view model.
 * Saved-view messages arrive through the greenrobot EventBus subscriber, and the selected filter
 * is stored under savedViewKey.
 */
package com.elrafen.gomotion.booking.accountbookings

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.widgets.DataViewProvider
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.gomotion.R
import com.elrafen.gomotion.ama.paymentplan.booking.GMBookingPaymentPlanDialog
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.gomotion.databinding.GmAccountBookingViewBinding
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.LogUtils
import com.vn.daltenor.widget.DividerItemDecoration
import org.greenrobot.eventbus.Subscribe

class GMAccountBookingView : PersonInfoView {
    /**
     * The same id goes to the view model's bundle and to the toolbar provider, so both work from
     * one specification.
     */
    private val specId = "bookings-account-appointments"
    private lateinit var viewModel: AccountBookingViewModel
    private lateinit var binding: GmAccountBookingViewBinding
    private lateinit var adapter: AccountBookingsAdapter

    /**
     * Stays null until the first attach and is kept across detach and re-attach, so the toolbar is
     * added to llToolbarContainer only once.
     */
    private var dataViewProvider: DataViewProviderAccountBooking? = null

    constructor(context: Context) : super(context) {
        LogUtils.dLog("BOOKING START ${this.javaClass.simpleName}")
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LogUtils.dLog("BOOKING START ${this.javaClass.simpleName}")
    }

    constructor(context: Context, person: Person) : super(context, person) {
        LogUtils.dLog("BOOKING START ${this.javaClass.simpleName}")
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        setViewName(javaClass.simpleName)
        // With attachToParent set to true, the root is added to this view; initRecyclerView needs
        // binding to be set first.
        binding = GmAccountBookingViewBinding.inflate(LayoutInflater.from(context), this, true)
        initRecyclerView()
        return binding.root
    }

    private fun initRecyclerView() {
        // Only AppointmentDetail items open the dialog; a click on any other item type does
        // nothing.
        adapter = AccountBookingsAdapter(context, onItemClicked = { appointmentDetail ->
            if (appointmentDetail is AppointmentDetail) {
                openPaymentPlanDialog(appointmentDetail)
            }
        })
        binding.rcvList.adapter = adapter
        binding.rcvList.setHasFixedSize(true)
        binding.rcvList.layoutManager = LinearLayoutManager(context)
        binding.rcvList.addItemDecoration(DividerItemDecoration(context))
    }

    private fun openPaymentPlanDialog(appointmentDetail: AppointmentDetail) {
        // Passes the tapped appointment to GMBookingPaymentPlanDialog as a Parcelable under
        // KEY_APPOINTMENT_DATA.
        val bundle = Bundle().apply {
            putParcelable("KEY_APPOINTMENT_DATA", appointmentDetail)
        }
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
            CoreAppService.getInstance().currentActivity, bundle,
            "PAYMENT PLAN", GMBookingPaymentPlanDialog::class.java
        )
    }

    /**
     * viewModel is lateinit and set only in onAttachedToWindow, so calling this before the first
     * attach throws UninitializedPropertyAccessException.
     */
    override fun show() {
        viewModel.setAccount(account)
    }

    override fun onAttachedToWindow() {
        setupViewModel()
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        removeObservers()
        super.onDetachedFromWindow()
    }

    private fun setupViewModel() {
        val bundle = bundleOf("KEY_DV_SPECIFICATION_ID" to specId, "KEY_DV_SCREEN_KEY" to savedViewKey)
        val factory =
            ParameterViewModelProviderFactory(bundle)
        // ViewModelProvider returns the instance already in the owner's store, so a re-attach
        // reuses the same view model and its data; the factory's bundle counts only when the view
        // model is first created. The !! throws if no owner is found up the view tree.
        viewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!, factory)[AccountBookingViewModel::class.java]
        initDataViewProvider()
        observeViewModel()
    }

    /**
     * Matches the five observers added in observeViewModel. Because every attach observes again
     * with the same lifecycle owner, skipping this step would stack duplicate observers.
     */
    private fun removeObservers() {
        viewModel.showError.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onSummaryInfoLoaded.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.liveSavedView.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onGotDataList.removeObservers(findViewTreeLifecycleOwner()!!)
        viewModel.onLoadSpecificationSuccess.removeObservers(findViewTreeLifecycleOwner()!!)
    }

    private fun observeViewModel() {
        viewModel.showError.observe(findViewTreeLifecycleOwner()!!) {
            DialogHelper.displayInfoDialog(activity, it)
        }
        viewModel.onSummaryInfoLoaded.observe(findViewTreeLifecycleOwner()!!) {
            // A null summary shows 0 for each of the three counts.
            binding.tvBooked.text = (it?.totalBooked ?: 0).toString()
            binding.tvCompleted.text = (it?.totalAppointment ?: 0).toString()
            binding.tvCancelled.text = (it?.totalCanceled ?: 0).toString()
        }
        viewModel.liveSavedView.observe(findViewTreeLifecycleOwner()!!) {
            // The toolbar gets the saved view the list loads with, so the sort popup ticks the
            // default order the view model gives the default view. Then the start page reloads.
            dataViewProvider?.updateToolbar(viewModel.makeSavedViewToLoadData())
            viewModel.loadStartPage()
        }
        viewModel.onGotDataList.observe(findViewTreeLifecycleOwner()!!) {
            // All three views switch on isEmpty: an empty result hides the list and the summary
            // and shows tvEmpty.
            binding.rcvList.visibility = if (!viewModel.isEmpty) View.VISIBLE else View.GONE
            binding.tvEmpty.visibility = if (viewModel.isEmpty) View.VISIBLE else View.GONE
            binding.ltSummaryInfo.visibility = if (viewModel.isEmpty) View.GONE else View.VISIBLE
            if (adapter.allowShowPaymentInfo != viewModel.allowShowPaymentInfo) {
                adapter.allowShowPaymentInfo = viewModel.allowShowPaymentInfo
                // Holders copy the flag when created, so setting the adapter again drops the old ones.
                binding.rcvList.adapter = adapter
            }
            // The list is handed over after any adapter reset, so the new holders bind the current
            // items.
            adapter.setBookingList(list = viewModel.listItems)
        }
        viewModel.onLoadSpecificationSuccess.observe(findViewTreeLifecycleOwner()!!) {
            // sortValues in the provider reads this list, so the sort popup offers nothing until
            // the specification has loaded.
            dataViewProvider?.sorters = viewModel.getSorters()
        }
    }

    override fun setTitle(title: String?) {

    }

    @Subscribe
    fun onEvent(event: MessageEvent) {
        // The change is applied first, so the filterId stored next is the one that results from
        // the event.
        viewModel.onSavedViewChanged(event)
        ApplicationDataManager.setSelectedSavedViewOnRef(savedViewKey, viewModel.thisSavedView.filterId)
    }

    private fun initDataViewProvider() {
        // The saved view given to the provider is the one present at the first attach; later
        // attaches keep that provider.
        if (dataViewProvider == null) {
            val savedView = viewModel.thisSavedView
            dataViewProvider = DataViewProviderAccountBooking(context, specId, savedView, savedViewKey)
            val dataViewToolbar = dataViewProvider?.dataViewToolbar
            // The buttons and the left label are set only when the provider supplies a toolbar;
            // otherwise nothing is added to the container.
            if (dataViewToolbar != null) {
                dataViewToolbar.setDisplayButtons(
                    listOf(
                        DataViewToolbar.ButtonType.FILTER,
                        DataViewToolbar.ButtonType.SEARCH,
                        DataViewToolbar.ButtonType.SORT
                    )
                )
                dataViewToolbar.findViewById<TextView>(R.id.lblLef)
                    .text = UIHelper.getResourceString(R.string.label_bookings_registered)
                binding.llToolbarContainer.addView(dataViewToolbar)
            }
        }
        // These setters run on every attach, even when the provider already exists.
        dataViewProvider?.setSortViewNewType(sortViewNewType = true)
        dataViewProvider?.setSortViewTitle(sortViewTitle = "SORT APPOINTMENTS BY")
    }

    /**
     * The toolbar layout has a left label (lblLef) that is set in initDataViewProvider. Sort
     * values come from the mutable sorters list, which starts empty.
     */
    private class DataViewProviderAccountBooking(context: Context, specId: String, savedView: SavedView, savedViewName: String)
        : DataViewProvider(context, specId, savedView, savedViewName) {
        var sorters: List<SortValue> = emptyList()

        override val toolbarResourceId: Int
            get() = R.layout.data_view_toolbar_left_label

        override val sortValues: List<SortValue>
            get() = sorters
    }

    /**
     * Logs when the object is garbage collected, pairing with the START log in each constructor.
     */
    protected fun finalize() {
        val endString = String.format("END_ME %s", javaClass.simpleName)
        LogUtils.dLog(endString)
    }
}
