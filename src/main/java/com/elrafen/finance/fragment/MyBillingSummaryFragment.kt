/*
 * Shows one account's billing summary: a next-payment reminder, a banner for the latest failed
 * payment, charge, payment and credit totals, and a paginated ledger list. The base class calls
 * the two overridden show methods, which fill these views. A swipe-to-refresh gesture calls the
 * inherited load methods again. The view binding exists only between onCreateView and
 * onDestroyView, and the toolbar and totals-view getters read through it. Taps from the finance
 * view and from the account-info block all go to one onClick dispatch.
 */
package com.elrafen.finance.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.gson.reflect.TypeToken
import com.onegravity.rteditor.spans.BoldSpan
import com.stripe.android.model.PaymentMethod
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.MyBillingSummaryFmBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.business.SimulateProcess
import com.elrafen.finance.model.AccountLedgerInfo
import com.elrafen.finance.model.AccountLedgerItem
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.view.FinanceAccountLedgerView
import com.elrafen.finance.view.FinanceTotalView
import com.elrafen.finance.view.FinancialListView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.widget.AvatarImageGroupView
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.iinterface.IProgressWatcher

import org.greenrobot.eventbus.EventBus

/**
 * One onClick handles the simulate, edit-payment and account-info ids, so both the finance view's
 * handler and the account-info block use this class as their listener.
 */
open class MyBillingSummaryFragment : BillingSummaryFragment(), View.OnClickListener{
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var _binding: MyBillingSummaryFmBinding? = null
    /**
     * The getter reads the toolbar from the binding on every access, so it returns null once the
     * view is destroyed.
     */
    open var mCollapsingToolbar: CollapsingToolbarLayout? = null
        get() = _binding?.mCollapsingToolbar
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val viewBinding get() = _binding!!
    protected lateinit var txtName: TextView
    protected lateinit var avatar: AvatarIndicatorImageGroupView
    protected lateinit var financeView: FinanceAccountLedgerView
    /**
     * Read through the binding like mCollapsingToolbar, so it is null outside the view's lifetime.
     */
    protected open var financeTotalView: FinanceTotalView? = null
        get() = _binding?.financeTotalView
    private var financialList: FinancialListView<AccountLedgerItem>? = null
    private lateinit var txtNoItem: TextView
    protected lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var txtReminder: TextView
    private lateinit var latestFailedPayment: TextView
    init {
        viewName = "MyBillingSummaryFragment"
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // root itself.
        _binding = MyBillingSummaryFmBinding.inflate(inflater, container, false)
        val view = viewBinding.root
        // Must run before any show method, because those write into the lateinit views that this
        // call assigns.
        initUIControls(view)
        return viewBinding.root
    }
    override fun initUIControls(view: View) {
        super.initUIControls(view)
        financeView = view.findViewById(R.id.financeView)
        financeView.setVisibleButtons(5, 3)
        // Forwards finance-view clicks to the same onClick dispatch, so the handled ids are
        // matched there.
        financeView.setHandler { v -> onClick(v) }
        avatar = view.findViewById(R.id.avatar)
        txtName = view.findViewById(R.id.txtName)
        txtNoItem = view.findViewById(R.id.txtNoItem)
        txtReminder = view.findViewById(R.id.txtReminder)
        latestFailedPayment = view.findViewById(R.id.latestFailedPayment)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        financialList = view.findViewById(R.id.financialList)
        financialList?.setProgressIndicator(object : IProgressWatcher {
            // Kept inside the watcher so that each load-more task owns at most one snackbar.
            private var _snackbar: Snackbar? = null
            override fun onTaskBegins() {
                // Dismisses any earlier snackbar first, so a second begin without an end does not
                // leave an orphan on screen.
                _snackbar?.dismiss()
                _snackbar = null
                _snackbar = Snackbar.make(view, "Loading more items...", Snackbar.LENGTH_INDEFINITE)
                _snackbar?.show()
            }
            override fun onTaskEnds() {
                _snackbar?.dismiss()
                _snackbar = null
            }
            override fun onInfo(percent: Float, msg: String) {}
        })
        // Casts each clicked item to AccountLedgerItem, and the lambda returns false.
        financialList?.setOnItemClicked { v, item -> financeItemClick(item as AccountLedgerItem);false }
        swipeRefreshLayout.setOnRefreshListener {
            // The spinner is cleared at the end of showAccountFinancialLedger, but only when the
            // response is non-null.
            swipeRefreshLayout.isRefreshing = true
            loadAccountLedgerInfo()
            loadAccountFinancialLedger()
        }
        setUISpeciality(view)
    }
    private fun setUISpeciality(view: View){
        // Converts 18 dp to pixels and uses that value for both the token's width and height.
        val size = UIHelper.dpToPixel(18).toInt()
        avatar.setTokenSize(size, size)
        avatar.setTokenView(R.drawable.ic_installed_app, 8)
        val llAccountInfo = view.findViewById<View>(R.id.llAccountInfo)
        // The fragment is the listener, and onClick sends R.id.llAccountInfo to
        // showAccountDetailView.
        llAccountInfo?.setOnClickListener(this)
    }

    override fun showAccountLedgerInfo(response: AccountLedgerInfo?) {
        super.showAccountLedgerInfo(response)
        // Stored even when null, because refreshUISpeciality and showAccountDetailView read it
        // later.
        accountLedgerInfo = response
        financeView.setLoggedAccountLedgerInfo(response)
        val nextPaymentDate = SpannableString(DateFormatUtils.dateToString(response?.nextPaymentDate, "MM/dd/yyyy"))
        // All three spans cover the whole string, so the date shows as colored, bold and 1.1 times
        // the surrounding text size.
        nextPaymentDate.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_text_color)), 0, nextPaymentDate.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        nextPaymentDate.setSpan(RelativeSizeSpan(1.1f), 0, nextPaymentDate.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        nextPaymentDate.setSpan(StyleSpan(Typeface.BOLD), 0, nextPaymentDate.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val nextPaymentAmount = SpannableString(Utils.formatPOSPrice(response?.nextPaymentAmount.safe()))
        nextPaymentAmount.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red_text)), 0, nextPaymentAmount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        nextPaymentAmount.setSpan(RelativeSizeSpan(1.1f), 0, nextPaymentAmount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        nextPaymentAmount.setSpan(StyleSpan(Typeface.BOLD), 0, nextPaymentAmount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // With a card on file, the text reads as an already scheduled payment with the date first.
        // Without a card, it reads as charges coming due with the amount first. Both versions
        // reuse the same two styled pieces.
        if(FinanceDataManager.hasCreditCardOnFile()){
            val reminder = SpannableStringBuilder()
            reminder.append("Your next currently scheduled payment \n will be on " )
            reminder.append(nextPaymentDate)
            reminder.append(" for ")
            reminder.append(nextPaymentAmount)
            txtReminder.setText(reminder, TextView.BufferType.SPANNABLE)
        }else{
            val reminder = SpannableStringBuilder()
            reminder.append("Charges for " )
            reminder.append(nextPaymentAmount)
            reminder.append(" are coming \n due on ")
            reminder.append(nextPaymentDate)
            txtReminder.setText(reminder, TextView.BufferType.SPANNABLE)
        }
        // Runs after the reminder so the failed-payment banner and the avatar and name reflect the
        // same response.
        showLatestFailedPayment(response)
        refreshUISpeciality()
    }
    private fun showLatestFailedPayment(ledgerInfo: AccountLedgerInfo?){
        // A null ledger changes nothing here, so the banner keeps whatever visibility it had
        // before.
        if(ledgerInfo != null) {
            val latestPayment = ledgerInfo.latestFailedPayment
            if (latestPayment == null) {
                latestFailedPayment.visibility = View.GONE;return
            }
            latestFailedPayment.visibility = View.VISIBLE
            // Null when the payment has no card info or when the module data has no card type for
            // that code. In that case the card part of the sentence is left empty.
            val paymentCard =
                if(latestPayment.cardInfo == null) null else {
                    val cardTypeCode = latestPayment.cardInfo!!.cardType.safe()
                    FinanceDataManager.getClientModuleData()?.getCardTypeByCode(cardTypeCode)
                }
            val sb = StringBuilder()
            var paymentMethodName: String? = ""
            // The payment method's enum name, upper-cased, is the key into the module's
            // paymentMethods map. Any exception during the lookup leaves the title as an empty
            // string.
            try {
                val paymentMethodKey = latestPayment.paymentMethod.name.uppercase()
                paymentMethodName =
                    FinanceDataManager.getClientModuleData()?.paymentMethods?.get(paymentMethodKey)?.title ?: ""
            }catch (ex: Exception){}
            // The creation time is converted with absoluteTimeToTeamTime before formatting. With
            // no card, the card slot is empty, so two spaces appear between the method title and
            // "failed".
            var str = String.format("A payment for %s using %s %s failed on %s due to:", Utils.formatPOSPrice(latestPayment.amount), paymentMethodName,
                if(paymentCard != null) paymentCard.name +"-"+ latestPayment.cardInfo?.last4 else "", DateFormatUtils.dateToString(DateTimeUtil.absoluteTimeToTeamTime(latestPayment.createdAt), "MM/dd/yyyy hh:mm a"))
            sb.append(str)
            sb.append("\n")
            val failureInfo = latestPayment.paymentFailureInfo
            if(failureInfo != null){
                // The reason and next-step messages are appended back to back with no separator. A
                // null for either one adds nothing.
                sb.append(failureInfo.reasonMessage ?: "")
                sb.append(failureInfo.nextStepMessage ?: "")
            }
            val spannable = SpannableString(sb.toString())
            // The bold span starts at the end of the header, so it covers the newline and both
            // failure messages. If there is no failure info, it covers only the newline.
            spannable.setSpan(BoldSpan(), str.length, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            latestFailedPayment.text = spannable
            // A tap hides the banner until the next call that finds a failed payment makes it
            // visible again.
            latestFailedPayment.setOnClickListener { latestFailedPayment.visibility = View.GONE }
        }
    }
    /**
     * Open so subclasses can change it. It runs after ledger info is shown and after a
     * card-creation attempt.
     */
    protected open fun refreshUISpeciality(){
        val size = UIHelper.getDimensionPixelSize(R.dimen.swimmer_avatar_size)
        // The avatar URL is built from the current account id at the swimmer avatar size, for both
        // width and height.
        avatar.setData(AvatarImageGroupView.getAvatarUrlById(size, size, getCurrentAccountId()), R.color.gray)
        avatar.setShowTokenView(CacheDataManager.isCurrentLoggedOndeckAccount())
        avatar.setVisibilityIndicatorView()
        // A null ledger info sets the name text to null.
        txtName.text = accountLedgerInfo?.accountName
    }

    override fun showAccountFinancialLedger(response: PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra>?) {
        super.showAccountFinancialLedger(response)
        // A null response leaves the list, the totals and the refresh spinner as they were.
        if (response == null) return
        // The extra and the items are each deserialized with a newly created Gson and an explicit
        // TypeToken.
        val extraInfo = response.getExtra(ApplicationDataManager.createGson(), object: TypeToken<ExtraResult.SummaryExtra?>() {}.type)
        // response.count is passed as the total item count, not the size of the current page.
        showSummaryExtraInfo(extraInfo, response.count)
        val feeData = response.getItems(ApplicationDataManager.createGson(),object: TypeToken<List<AccountLedgerItem?>?>() {}.type)
        val feeLength: Int = feeData.size
        // A non-empty page shows the list and lets the toolbar collapse. An empty page shows the
        // no-item text and pins the toolbar, so nothing can scroll away above an empty state.
        if (feeLength > 0) {
            enableScroll()
            financialList?.setData(liveSavedView, feeData, response.count)
            financialList?.visibility = View.VISIBLE
            txtNoItem.visibility = View.GONE
        } else {
            disableScroll()
            financialList?.visibility = View.GONE
            txtNoItem.visibility = View.VISIBLE
        }
        swipeRefreshLayout.isRefreshing = false
    }
    private fun showSummaryExtraInfo(extraInfo: ExtraResult.SummaryExtra?, totalItem: Int){
        financeTotalView?.let {
            // Each missing total falls back to 0.0, so a response without a summary shows zeros.
            val totalCharges = extraInfo?.summary?.totalCharges ?: 0.0
            val totalPayments = extraInfo?.summary?.totalPayments ?: 0.0
            val totalCredit = extraInfo?.summary?.totalCredits ?: 0.0
            // Skipped entirely when the totals view is absent, for example after the binding has
            // been cleared.
            it.showFinanceTotalIno(totalCharges, totalPayments, totalCredit, totalItem)
        }
    }
    private fun enableScroll() {
        val params = mCollapsingToolbar?.getLayoutParams() as? AppBarLayout.LayoutParams
        // With these flags, the toolbar scrolls off with the content until it reaches its
        // collapsed height, then stays.
        params?.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
        // Setting the params again applies the new flags. If there is no toolbar, nothing changes.
        mCollapsingToolbar?.setLayoutParams(params)
    }
    private fun disableScroll() {
        val mParams = mCollapsingToolbar?.getLayoutParams() as? AppBarLayout.LayoutParams
        // Zero flags stop the toolbar from scrolling at all.
        mParams?.scrollFlags = 0
        mCollapsingToolbar?.setLayoutParams(mParams)
    }
    /**
     * Called with the confirmed Stripe payment method. It asks FinanceDataManager to create the
     * card for the current account from the method id and the view model's editingCardInfo, and
     * shows a waiting screen meanwhile.
     */
    override fun onConfirmSetupIntentCompleted(stripePaymentMethod: PaymentMethod) {
        val accountId = getCurrentAccountId()
        displayWaitingScreen(UIHelper.getResourceString(R.string.finance_add_card_waiting_mes))
        // Whether creation succeeds or fails, the callback refreshes the avatar and name and then
        // dismisses the waiting screen.
        FinanceDataManager.makeCreationCreditCard(stripePaymentMethod.id, accountId.toLong(), financeBaseViewModel.editingCardInfo) { info, error ->
            if (info != null) {
                // On success, it posts the finance-info-loaded and dashboard-reload events on the
                // default EventBus.
                EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
                EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))
                DialogHelper.displayInfoDialog(activity, UIHelper.getResourceString(R.string.message_card_create_success))
            } else {
                // The error value is embedded directly in the dialog text.
                DialogHelper.displayInfoDialog(activity, "Added card failure! $error")
            }
            refreshUISpeciality()
            dismissWaitingScreen()
        }
    }
    private fun makePayment(){
        sendGoogleAnalyticsActionTracking("billing_summary", "make_payment", "", CacheDataManager.getCurrentAccountMemberCount())
        val extras = Bundle()
        // The account id goes into the extras under "Account_Id". If the host activity is not a
        // MainActivity, nothing is shown.
        extras.putInt("Account_Id", getCurrentAccountId())
        (mainActivity as? MainActivity)?.showMakePaymentView(extras)
    }
    private fun financeItemClick(item: AccountLedgerItem) {
        // Only the five listed types record analytics, while every type, listed or not, still
        // opens its detail below.
        when(item.type){
            FinancialItemType.CHARGE-> sendGoogleAnalyticsActionTracking("billing_summary_charge_details", "charge_details", "", CacheDataManager.getCurrentAccountMemberCount())
            FinancialItemType.CREDIT-> sendGoogleAnalyticsActionTracking("billing_summary_credit_details", "credit_details", "", CacheDataManager.getCurrentAccountMemberCount())
            FinancialItemType.REFUND-> sendGoogleAnalyticsActionTracking("billing_summary_refund_details", "refund_details", "", CacheDataManager.getCurrentAccountMemberCount())
            FinancialItemType.PAYMENT-> sendGoogleAnalyticsActionTracking("billing_summary_payment_details", "payment_details", "", CacheDataManager.getCurrentAccountMemberCount())
            FinancialItemType.PAYMENT_REVERSAL-> sendGoogleAnalyticsActionTracking("billing_summary_reversal_details", "reversal_details", "", CacheDataManager.getCurrentAccountMemberCount())
            else->{}
        }
        // Opening the detail is left to the item's type value, using the current account id and
        // the item id as a Long.
        item.type.showFinanceDetail(getCurrentAccountId(), item.id.toLong())
    }
    protected fun showAccountDetailView(){
        // Without this permission, the detail opens only when the loaded ledger belongs to the
        // logged-in account. Otherwise the method returns without any message.
        if(!PermissionHelper.isAllow("ama_View_Standard_Info")){
            if (accountLedgerInfo == null || accountLedgerInfo?.accountId != CacheDataManager.getCurrentLoggedInAccountId())
                return
        }
        val account = Account()
        // Only the id is set on the Account passed to the detail view.
        account.id = accountLedgerInfo?.accountId.safe()
        mainActivity?.showASAccountDetailView(account, emptyList())
    }
    override fun onClick(v: View) {
        when(v.id){
            R.id.ltBillingSimulate -> {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary", "view_billing_simulation")
                // The simulation runs with a default progress watcher that shows the loading-data
                // message.
                SimulateProcess.startSimulateProcess(getCurrentAccountId(), getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)))
            }
            R.id.ltEditPayment -> {
                // A value of 1 leads to the make-payment view. Any other value opens the wallet
                // and adds a wallet entry to the menu.
                if (financeView.getEditPaymentMethod() == 1) {
                    makePayment()
                } else {
                    sendGoogleAnalyticsActionTracking("billing_summary", "add_cc", "", CacheDataManager.getCurrentAccountMemberCount())
                    (mainActivity as? MainActivity)?.apply {
                        this.showWalletFragmentView(false, null)
                        // Each wallet entry gets a random id and is marked as a child of
                        // MY_FINANCES before refreshMenu receives it.
                        val menuID = Utils.getRandomInt()
                        val item = ActionMenuItem(menuID, this@MyBillingSummaryFragment.resources.getString(R.string.title_menu_wallet), Constants.MENU_ITEMS.WALLET)
                        item.parentType = Constants.MENU_ITEMS.MY_FINANCES
                        this.refreshMenu(item)
                    }
                }
            }
            R.id.llAccountInfo -> showAccountDetailView()
        }
    }

    override fun onDestroyView() {
        // Cleared before super, so after this the getters return null and viewBinding would throw.
        _binding = null
        super.onDestroyView()
    }
}
