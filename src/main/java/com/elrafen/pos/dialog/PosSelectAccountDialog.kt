/*
 * A point-of-sale screen, shown as an activity, where the user either picks an existing account
 * from a paged, sectioned data-view list or types guest contact details, then opens
 * POSPaymentActivity with that account. The view model, keyed by the "pos-accounts" specification
 * id, supplies pages. The observer in observeDataViewViewModel places the first page in the list,
 * and LoadMoreHandler asks the view model for later pages. The toolbar toggle flips
 * onCollapseList, and its observer expands or collapses the list. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.elrafen.pos.dialog

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.baseui.BaseDataViewDialog
import com.elrafen.core.databinding.PosAccountSelectDlgBinding
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.dataviews.widgets.DataViewToolbarCompact
import com.elrafen.gomocomponents.widgets.GMEditText
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.activity.POSPaymentActivity
import com.elrafen.pos.model.dataview.DataViewSaleAccount
import com.vn.daltenor.iinterface.PaginatedLoader
import com.vn.daltenor.widget.SectionListView
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

class PosSelectAccountDialog : BaseDataViewDialog<PosSelectAccountViewModel>(), View.OnClickListener {
    /**
     * Created lazily on first access; the factory receives a bundle holding the data-view
     * specification id.
     */
    private val _viewModel: PosSelectAccountViewModel by viewModels {
        val data = bundleOf("KEY_DV_SPECIFICATION_ID" to "pos-accounts")
        ParameterViewModelProviderFactory(data)
    }

    // The view model comes from the fragment delegate, so assignments are ignored
    override var viewModel: PosSelectAccountViewModel
        get() = _viewModel
        set(_) {}

    private var _viewBinding: PosAccountSelectDlgBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    private val viewBinding
        get() = checkNotNull(_viewBinding)

    /**
     * Kept so that a visible validation tooltip blocks another from opening.
     */
    private var toolTipPopUp: MsPopoverView? = null

    override fun getToolbarResourceId(): Int {
        return R.layout.data_view_toolbar_func_compact
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime and paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so dropping the binding here stops it holding
        // destroyed views.
        _viewBinding = null
        super.onDestroyView()
    }

    override fun observeDataViewViewModel(viewModel: BaseDataViewViewModel<*>) {
        super.observeDataViewViewModel(viewModel)
        // A DataViewListResponse becomes the first page, with its list cast unchecked to
        // DataViewSaleAccount. Any other value clears the list and sets the total to 0. In both
        // cases the processing screen is dismissed and the refresh indicator stops.
        _viewModel.onGotDataList.observe(viewLifecycleOwner) {
            if (it is DataViewListResponse<*>) {
                setFirstDataList(_viewModel.parseDataListToSections((it.list as List<DataViewSaleAccount>).toMutableList()), viewModel.totalCount)
            }
            else {
                setFirstDataList(listOf(), 0)
            }
            dismissProcessingScreen()
            viewBinding.listView.doneRefresh()
        }

        _viewModel.onCollapseList.observe(viewLifecycleOwner) { collapsed ->
            val toggleButton = dataViewProvider.dataViewToolbar?.findViewById<ImageButton>(R.id.btnToggle)
            if (toggleButton != null) {
                toggleButton.isSelected = !collapsed
                if (!collapsed) {
                    viewBinding.listView.expandAll()
                }
                else {
                    viewBinding.listView.collapseAll()
                }
            }
        }
    }

    private fun setFirstDataList(section: List<SectionListView.Section<DataViewSaleAccount>>, total: Int) {
        viewBinding?.let { v ->
            v.listView.setSections(section.toMutableList())
            // The page index is 1 after a non-empty first page and 0 when it came back empty.
            v.listView.setPageIndex(if (section.isNotEmpty()) 1 else 0)
            setTotal(total)
        }
    }

    override fun onSavedViewChanged(savedView: SavedView?) {
        // Passes pulled = true, so a changed saved view reloads even when items are already
        // loaded.
        loadAccountList(true)
    }

    private fun setTotal(total: Int) {
        // Does nothing visible until doAddToolbarView has created tvTotal.
        DataViewToolbarCompact.setTotalText(
            tvTotal,
            total,
            R.plurals.label_plural_account
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = PosAccountSelectDlgBinding.inflate(layoutInflater)

        // The title is null if no context is attached.
        setTitle(context?.resources?.getString(R.string.pos_create_sale_title)?.uppercase())


        UIHelper.makeClearableEditText(viewBinding.txtFirstname)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.btnFindAcc.setOnClickListener(this)
        viewBinding.btnGuestSale.setOnClickListener(this)
        viewBinding.btnContinue.setOnClickListener(this)
        viewBinding.btnCancel.setOnClickListener(this)

        // Both tabs start unselected; the performClick below then runs onClick, so the guest tab
        // is the initial one and no account list is fetched yet.
        setSelectedButton(viewBinding.btnFindAcc, false, R.color.primary_blue_background)
        setSelectedButton(viewBinding.btnGuestSale, false)

        viewBinding.btnGuestSale.performClick()

        UIHelper.makeClearableEditText(viewBinding.txtLastname)
        UIHelper.makeClearableEditText(viewBinding.txtEmail)
        UIHelper.makeClearableEditText(viewBinding.txtPhone)

        viewBinding.listView.apply {
            // Clearing the data drops any selection, so the action row is hidden before the forced
            // reload.
            setOnRefreshListener {
                viewBinding.listView.initData()
                UIHelper.setGoneView(viewBinding.llAction, true)
                loadAccountList(true)
            }
            setOnItemClicked { _, _ ->
                UIHelper.setGoneView(viewBinding.llAction, this.selectedItem == null)
                false
            }
            // The pageSize argument is dropped; only the page index reaches getDataOfPage.
            val morePage = LoadMoreHandler() { viewModel.getDataOfPage(it) }
            this.setGetMoreLoader(morePage)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both tab buttons share one branch that marks exactly the clicked one selected.
            // Clicking btnFindAcc shows llFindAcc, hides llGuestSale, and hides llAction while
            // nothing is selected. Clicking btnGuestSale always shows llAction.
            R.id.btnFindAcc,
            R.id.btnGuestSale -> {
                setSelectedButton(viewBinding.btnGuestSale, v == viewBinding.btnGuestSale)
                setSelectedButton(viewBinding.btnFindAcc, v == viewBinding.btnFindAcc, R.color.primary_blue_background)

                UIHelper.setGoneView(viewBinding?.llFindAcc, v == viewBinding?.btnGuestSale)
                UIHelper.setGoneView(viewBinding?.llGuestSale, v == viewBinding?.btnFindAcc)
                UIHelper.setGoneView(
                    viewBinding?.llAction,
                    v == viewBinding?.btnFindAcc && viewBinding?.listView?.selectedItem == null
                )
                onTabChanged()
            }
            R.id.btnContinue -> {
                onContinueClicked()
            }
            R.id.btnCancel -> {
                dismiss()
            }
        }
    }

    private fun onTabChanged() {
        // Loads only on the find-account tab. Without pulled, the guard in loadAccountList skips
        // the fetch if data or a selection exists, so switching tabs does not refetch.
        if (viewBinding.btnFindAcc.isSelected) {
            loadAccountList()
        }
    }

    /**
     * When selected, the background takes themeColor and the icon and text turn white. When not
     * selected, the background is white and the icon and text take themeColor. Child 0 must be an
     * ImageView and child 1 a TextView; other types are skipped silently by the safe casts.
     */
    private fun setSelectedButton(
        view: ViewGroup?,
        selected: Boolean,
        themeColor: Int = R.color.primary_green_background
    ) {
        view?.isSelected = selected
        val checkedTextColor =
            if (selected) R.color.primary_white_text else themeColor
        val checkedBgColor =
            if (selected) themeColor else R.color.primary_white_background

        view?.setBackgroundColor(UIHelper.getResourceColor(checkedBgColor))
        (view?.getChildAt(1) as? TextView)?.setTextColor(UIHelper.getResourceColor(checkedTextColor))
        UIHelper.setBackgroundTintList(view?.getChildAt(0) as? ImageView, UIHelper.getResourceColor(checkedTextColor))
    }

    private var tvTotal: TextView? = null
    override fun doAddToolbarView() {
        super.doAddToolbarView()
        dataViewProvider.dataViewToolbar?.setDisplayButtons(
            listOf(
                DataViewToolbar.ButtonType.FILTER,
                DataViewToolbar.ButtonType.SEARCH,
                DataViewToolbar.ButtonType.SORT
            )
        )

        // May run more than once. The display buttons are set every time, but the total text and
        // toggle wiring are set up only once, because tvTotal is non-null afterwards.
        val context = context
        if (context == null || tvTotal != null) {
            return
        }

        tvTotal = DataViewToolbarCompact.setupTotalText(context, dataViewProvider.dataViewToolbar)
        dataViewProvider.dataViewToolbar?.let { toolbar ->
            val button = toolbar.findViewById<ImageButton>(R.id.btnToggle)
            if (button != null) {
                // Selected means expanded, and a null LiveData value counts as not collapsed. A
                // click flips the value, and the observer on onCollapseList applies it to the
                // list.
                button.isSelected = !(viewModel.onCollapseList.value ?: false)
                button.setOnClickListener {
                    viewModel.onCollapseList.value = !(viewModel.onCollapseList.value ?: false)
                }
            }
        }

        dataViewProvider.setSortViewTitle(UIHelper.getResourceString(R.string.title_toolbar_sort_accounts_by))
    }

    override fun onDataViewProviderInitialized() {
        dataViewProvider.apply {
            setFilterNewType(true)
            setSortViewNewType(true)
        }
    }

    override fun getDataViewToolbarParent(): ViewGroup? {
        // Uses the nullable binding, so this returns null instead of throwing once the view is
        // gone.
        return _viewBinding?.ltDataViewToolbar
    }

    private fun loadAccountList(pulled: Boolean = false) {
        // Example: on the first switch to the find tab with zero listItems, the list resets and
        // the start page loads. On a later switch with items present, nothing happens unless
        // pulled is true.
        if (!pulled && (viewBinding?.listView?.selectedItem != null || viewModel.listItems.size > 0)) {
            return
        }

        viewBinding?.listView?.reset()
        viewModel.loadStartPage()
    }


    private fun onContinueClicked() {
        val isFindAcc = viewBinding.btnFindAcc.isSelected
        // On the find tab, the account is the list selection; on the guest tab, it is built below
        // only after validation.
        var selectedAccount = if (isFindAcc) viewBinding.listView?.selectedItem else null

        if (!isFindAcc) {
            // The && short-circuits, so when the email is invalid the phone is not checked and
            // only one tooltip appears.
            if (validateTextField(viewBinding.txtEmail) && validateTextField(viewBinding.txtPhone)) {
                selectedAccount = DataViewSaleAccount().apply {
                    // Guest accounts carry id -1.
                    id = -1
                    firstName = viewBinding.txtFirstname.text.toString()
                    lastName = viewBinding.txtLastname.text.toString()
                    email = viewBinding.txtEmail.text.toString()
                    phoneHome = viewBinding.txtPhone.text.toString()
                    // Anonymous only when first and last names are both empty: "" plus "" gives
                    // true, "A" plus "" gives false.
                    setAnonymousGuest(TextUtils.isEmpty("$firstName$lastName"))
                }
            }
        }

        // Stops when the find tab has no selection or the guest fields failed validation.
        if (selectedAccount == null) return

        AnalyticsService.trackScreenView(if (!isFindAcc) "POS - Process Payment Guest" else "POS - Process Payment Account")
        val intent = Intent(activity, POSPaymentActivity::class.java)
        intent.putExtra("Account", selectedAccount as Serializable)
        requireActivity().startActivity(intent)
    }

    /**
     * Empty text counts as valid, and views other than txtEmail and txtPhone always pass.
     */
    private fun validateTextField(view: GMEditText): Boolean {
        val text = view.text.toString()

        when (view.id) {
            R.id.txtEmail -> {
                if (!TextUtils.isEmpty(text) && !Utils.checkEmail(text)) {
                    initValidationView(getString(R.string.message_pos_invalid_input_email), view)
                    return false
                }
            }
            R.id.txtPhone -> {
                if (!TextUtils.isEmpty(text) && !Utils.checkPhoneNumber(text)) {
                    initValidationView(getString(R.string.message_pos_invalid_phone_number), view)
                    return false
                }
            }
        }
        return true
    }

    private fun initValidationView(content: String, anchorView: GMEditText) {
        // While one tooltip is showing, further validation messages are not displayed.
        if (toolTipPopUp != null && toolTipPopUp?.isShown == true) {
            return
        }

        val view = FrameLayout(requireContext())
        val padding: Int = requireContext().resources.getDimensionPixelOffset(R.dimen.margin_xsmall)
        view.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red_background))
        view.setPadding(padding, padding, padding, padding)
        val contentView = TextView(context)
        contentView.setTextColor(UIHelper.getResourceColor(R.color.primary_white_text))
        contentView.text = content
        contentView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            contentView.resources.getDimensionPixelSize(R.dimen.smallFontSize).toFloat()
        )
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        view.addView(contentView, FrameLayout.LayoutParams(-1, -2))
        toolTipPopUp = MsPopoverView.showPopup(
            anchorView,
            view,
            null,
            R.color.primary_red_background,
            1,
            1.0f,
            true
        )
        // On dismissal, the field gets the white-filled border background, the default text color,
        // and xsmall horizontal padding with zero vertical padding.
        toolTipPopUp?.setDismissListener {
            anchorView.background =
                UIHelper.getDrawable(R.drawable.rectangle_pos_color_border_fill_white)
            anchorView.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            anchorView.setPadding(padding, 0, padding, 0)
        }
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    /**
     * Adapts the view model's page function to PaginatedLoader and passes a null result through
     * unchanged.
     */
    private class LoadMoreHandler(private val operator: (pageIndex: Int) -> List<SectionListView.Section<DataViewSaleAccount>>?) :
        PaginatedLoader<SectionListView.Section<DataViewSaleAccount>>() {
        override fun loadNext(
            pageIndex: Int,
            pageSize: Int
        ): List<SectionListView.Section<DataViewSaleAccount>>? {
            return operator(pageIndex)
        }
    }
}
