/*
 * Shows the account's saved payment cards and bank (ACH) methods, and lets the user add, edit or
 * remove them, change how each card is used, and turn auto-pay enrollment on or off. onViewCreated
 * asks WalletViewModel to load the wallet, and the observers set up in observeViewModel call
 * reloadView to redraw the card list. Card actions from the list go to the edit, delete and
 * data-changed handlers. Pending changes show the bottom Done/Cancel bar; Done writes them into
 * the wallet's epmConfig and saves, and Cancel rolls them back. The view model's canSetAutoPay
 * flag is shared by the enrollment switch, the auto-pay renderers, the change check and the save.
 */
package com.elrafen.finance.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.stripe.android.model.PaymentMethod
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.WalletFmBinding
import com.elrafen.core.finance.wallet.ui.common.ACHCardDecorator
import com.elrafen.core.finance.wallet.ui.common.CardType
import com.elrafen.core.finance.wallet.ui.common.CardUsageSelectedRender
import com.elrafen.core.finance.wallet.ui.common.CustomCardDecorator
import com.elrafen.core.finance.wallet.ui.common.PaymentCardDecorator
import com.elrafen.core.finance.wallet.ui.common.UsageCheckRole
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.core.views.show
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.dialog.AddCreditCardDialog
import com.elrafen.finance.model.Constants
import com.elrafen.finance.model.EditCardInfo
import com.elrafen.finance.model.SetupIntentType
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.elrafen.payment.model.CardInfo
import java.util.Locale

open class WalletFragment : FinanceBaseFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; reading binding outside that
     * window throws NullPointerException because of the non-null assertion.
     */
    protected var _binding: WalletFmBinding? = null
    protected val binding get() = _binding!!

    companion object {
        /**
         * Argument key that onViewCreated checks; when it holds VAL_BEGIN_ADD_CARD, the add-card
         * dialog opens right after the screen appears.
         */
        const val K_BUNDLE_BEGIN_COMP = "START_COMP"
        const val VAL_BEGIN_ADD_CARD = 101
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // the returned root itself.
        _binding = WalletFmBinding.inflate(inflater, container, false)
        val root: View = binding.root
        initUIControls(root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startGoogleAnalyticsScreenTracking("Wallet - Home")
        // Each load result comes back through the observers registered in observeViewModel, which
        // call reloadView.
        walletViewModel().executeLoadWalletCard()

        // Opens the add-card dialog automatically when the fragment was started with
        // VAL_BEGIN_ADD_CARD. The call is posted on the view to run 400 ms later on the main
        // thread, after this method has returned.
        if (arguments?.get(K_BUNDLE_BEGIN_COMP) == VAL_BEGIN_ADD_CARD) {
            this.view?.postDelayed({
                openAddCCDialog(null)
            }, 400)
        }

    }

    override fun onDestroyView() {
        // Cleared before super so later callbacks cannot reach views that are being destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun initViewModel(context: Context, accountId: Long, publishableKey: String?) {
        // The factory is keyed by accountId, and the instance stored here is a WalletViewModel,
        // which is what walletViewModel() casts to.
        financeBaseViewModel = ViewModelProviders.of(
            this,
            ParameterViewModelProviderFactory(accountId)
        ).get(WalletViewModel::class.java)
        financeBaseViewModel.initStripe(context, publishableKey)
    }

    /**
     * Every use of the view model in this class goes through this cast, so it depends on
     * initViewModel having stored a WalletViewModel.
     */
    protected fun walletViewModel(): WalletViewModel {
        return (financeBaseViewModel as WalletViewModel)!!
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        view.setBackgroundColor(R.color.primary_white_background.colorResource())
        initCardView()
        binding.btnCancel.setOnClickListener {
            handleCancelSetting()
        }

        binding.btnDone.setOnClickListener {
            handleSaveChangesData()
        }

        // The bottom Done/Cancel bar stays hidden until handleDataChanged finds pending edits.
        binding.ltBottom.visibility = View.GONE

        binding.llAddCreditCard.setOnClickListener {
            sendGoogleAnalyticsActionTracking(
                "wallet_cc",
                "add_cc",
                "",
                CacheDataManager.getCurrentAccountMemberCount()
            )
            openAddCCDialog(null)
        }

        binding.vTopAddPayment.visibility = View.GONE
        // The second add-card entry is shown only when the view model enables automatic payment
        // setup; both entries log the same analytics event and open the same dialog.
        binding.llAddCard2Payment.show(walletViewModel().isEnableAutoSetupPayment)
        binding.llAddCard2Payment.setOnClickListener {
            sendGoogleAnalyticsActionTracking(
                "wallet_cc",
                "add_cc",
                "",
                CacheDataManager.getCurrentAccountMemberCount()
            )
            openAddCCDialog(null)
        }

        binding.vEmptyAddPayment.visibility = View.GONE

        binding.vPullToRefresh.setColorSchemeColors(UIHelper.getResourceColor(R.color.primary_green))
        // A pull-to-refresh reloads the wallet; the spinner is stopped by whichever of the
        // load-failed or list-updated observers fires.
        binding.vPullToRefresh.setOnRefreshListener {
            walletViewModel().executeLoadWalletCard()
        }
    }

    private fun initCardView() {
        val ltCards = binding.ltCards

        // The list is switched to show all card types; ACH cards then get their own decorator,
        // registered further down.
        ltCards.switchCardType(CardType.ALL)

        // 102: edit card, 101: remove card, 103: data changed
        ltCards.addAction(102) { data ->
            handleEditCard(data as? CardInfo)
        }
        ltCards.addAction(101) { data ->
            handleDeleteCard(data)
        }
        ltCards.addAction(103) { data ->
            handleDataChanged(data)
        }

        // EDITABLE lets the user change usage checkboxes, and each change comes back through the
        // data-changed action.
        ltCards.setCheckRole(UsageCheckRole.EDITABLE)

        ltCards.registerCardDecorator(
            CardType.ALL,
            object : PaymentCardDecorator() {
                override fun getSettingViewHandler(usage: Constants.CARD_USAGE?): CardUsageSelectedRender {
                    // Only the AUTO_PAY usage gets a custom renderer; all other usages keep the
                    // base renderer.
                    if (usage == Constants.CARD_USAGE.AUTO_PAY) {
                        return object : CardUsageSelectedRender() {
                            override fun renderCardSelected(view: View, isSelected: Boolean) {
                                super.renderCardSelected(view, isSelected)
                                // The base render runs first with the raw selection. When the
                                // auto-pay switch feature is on, it runs again with the selection
                                // ANDed with canSetAutoPay, and the row and its checkbox are made
                                // clickable only if auto-pay may be set. For example, with
                                // canSetAutoPay false a selected card is drawn unselected and
                                // cannot be tapped.
                                if (walletViewModel().isSwAutoPayEnable) {
                                    super.renderCardSelected(
                                        view,
                                        walletViewModel().canSetAutoPay && isSelected
                                    )
                                    UIHelper.setClickableViewStatus(
                                        view,
                                        walletViewModel().canSetAutoPay
                                    )
                                    view.findViewById<View>(R.id.icnCb)
                                        .setEnabled(walletViewModel().canSetAutoPay)
                                }
                            }
                        }
                    }
                    return super.getSettingViewHandler(usage)
                }

                // For general cards, edit is always offered and remove only when the wallet's
                // remove-card-disabled flag reads false; any other action code is refused.
                override fun canUseCardAction(action: Int, data: IPaymentMethodInfo?): Boolean {
                    return when (action) {
                        102 -> true
                        101 -> {
                            !safe(
                                FinanceDataManager.getAccountWallet()?.isRemoveCCDisabled(),
                                true
                            )
                        }

                        else -> false
                    }
                }
            }
        )

        ltCards.registerCardDecorator(
            CardType.ACH,
            object : ACHCardDecorator() {
                // Same AUTO_PAY masking as the general card decorator, applied to ACH rows.
                override fun getSettingViewHandler(usage: Constants.CARD_USAGE?): CardUsageSelectedRender {
                    if (usage == Constants.CARD_USAGE.AUTO_PAY) {
                        return object : CardUsageSelectedRender() {
                            override fun renderCardSelected(view: View, isSelected: Boolean) {
                                super.renderCardSelected(view, isSelected)
                                if (walletViewModel().isSwAutoPayEnable) {
                                    super.renderCardSelected(
                                        view,
                                        walletViewModel().canSetAutoPay && isSelected
                                    )
                                    UIHelper.setClickableViewStatus(
                                        view,
                                        walletViewModel().canSetAutoPay
                                    )
                                    view.findViewById<View>(R.id.icnCb)
                                        .setEnabled(walletViewModel().canSetAutoPay)
                                }
                            }
                        }
                    }
                    return super.getSettingViewHandler(usage)
                }

                // ACH rows offer only removal, controlled by the ACH-specific disabled flag; every
                // other action, edit included, returns false.
                override fun canUseCardAction(action: Int, data: IPaymentMethodInfo?): Boolean {
                    return when (action) {
                        101 -> {
                            !safe(
                                FinanceDataManager.getAccountWallet()?.isRemoveAchDisabled(),
                                true
                            )
                        }

                        else -> false
                    }
                }
            }
        )

        // The enroll decorator renders the auto-pay enrollment area. Its views are looked up once
        // in setUpView and then refreshed on every decorateCardItem.
        ltCards.setEnrollDecorator(object : CustomCardDecorator() {
            private var vEnrollSettingContainer: View? = null
            private var autoPaySwitch: Switch? = null
            private var ltSettingWarning: View? = null

            override fun setUpView(view: View?) {
                super.setUpView(view)
                vEnrollSettingContainer = view?.findViewById(R.id.vEnrollSettingContainer)
                ltSettingWarning = vEnrollSettingContainer?.findViewById(R.id.ltSettingWarning)
                autoPaySwitch = vEnrollSettingContainer?.findViewById(R.id.swAutoPay)
                // The checked-change listener keeps the warning visible while auto-pay is off and
                // copies the switch state into canSetAutoPay, which the AUTO_PAY renderers read.
                autoPaySwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
                    ltSettingWarning?.show(!isChecked)
                    walletViewModel().canSetAutoPay = isChecked
                }
                // On Android a tap toggles the switch before the click listener runs, so
                // canSetAutoPay is already updated here. The list is then re-rendered so the
                // AUTO_PAY rows pick up the new flag, and the change check is re-run.
                autoPaySwitch?.setOnClickListener {
                    binding.ltCards.notifyDataChange()
                    handleDataChanged(null)
                }
                // This is set after the listener is attached, so it can fire the listener. The
                // warning is also set explicitly below because the listener only fires when the
                // checked state actually changes.
                autoPaySwitch?.isChecked = walletViewModel().canSetAutoPay
                ltSettingWarning?.show(
                    autoPaySwitch?.run {
                        isChecked == false
                    } ?: false
                )

            }

            override fun decorateCardItem(holder: BaseViewHolder<ICardInfo>?, data: ICardInfo?) {
                val view = holder?.itemView ?: return
                // The switch is re-synced on every bind, so a value reset elsewhere, for example
                // by handleCancelSetting, shows up on the next re-render.
                autoPaySwitch?.isChecked = walletViewModel().canSetAutoPay
                // The enrollment area appears only when there are cards and the wallet marks
                // enrollment as visible; with an empty list it is always hidden.
                if (!walletViewModel().isCardListEmpty) {
                    val showAutoPayEnroll = safe(
                        FinanceDataManager.getAccountWallet()?.isAutoPayEnrollmentVisible(),
                        false
                    )
                    vEnrollSettingContainer?.show(showAutoPayEnroll)
                } else {
                    vEnrollSettingContainer?.visibility = View.GONE
                }
                // With at least one card the shortened, capitalised help text is used; with none
                // the full text is used.
                setEmptyHelpText(view, !walletViewModel().isCardListEmpty)
            }
        })
    }

    private fun setEmptyHelpText(parent: View, isAloneMes: Boolean) {
        var emptyMesFormat =
            UIHelper.getResourceString(R.string.finance_wallet_empty_info_format)
        if (isAloneMes) {
            // Drops the first three characters and upper-cases the new first letter; for example
            // "ab cdef" becomes "Cdef". The string resource must therefore be at least four
            // characters long, or substring throws.
            emptyMesFormat = emptyMesFormat.substring(3)
            emptyMesFormat = emptyMesFormat.substring(0, 1)
                .uppercase(Locale.getDefault()) + emptyMesFormat.substring(1)
        }
        parent.findViewById<TextView>(R.id.tvEmpty).let {
            it.setText(
                FinanceDataManager.getClickableAccountFlUrl(context, emptyMesFormat) {
                    sendGoogleAnalyticsActionTracking(
                        "wallet_ach",
                        "link_gomo_ach",
                        "",
                        CacheDataManager.getCurrentAccountMemberCount()
                    )
                }
            )
            it?.movementMethod = LinkMovementMethod.getInstance()
            // The help text is hidden when the organisation does not support ACH.
            UIHelper.setGoneView(it, !walletViewModel().isOrgSupportACH)
        }
        // The team name is inserted into the bottom text and styled with the primary text colour,
        // a 1.1× size and a style span.
        var mes = UIHelper.formatSpannableString(
            UIHelper.getResourceString(R.string.label_bottom_wallet_provide_info),
            CacheDataManager.getTeamName(),
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_text_color)),
            RelativeSizeSpan(1.1F),
            StyleSpan(1)
        )

        parent.findViewById<TextView>(R.id.tvEmptyBottom).let {
            it.setText(mes)
        }
    }

    /**
     * Always returns true, so in reloadView only errorLoading can lead to the error branch.
     */
    private fun isSupportFLFeature(): Boolean {
        return true
    }

    /**
     * On error the list and both add-payment areas are hidden and only the error text shows.
     * Otherwise the list is filled from the view model, and exactly one add-payment area is shown
     * depending on whether the list is empty.
     */
    private fun reloadView(errorLoading: Boolean) {
        if (!isSupportFLFeature() || errorLoading) {
            binding.tvError.setVisibility(View.VISIBLE)
            binding.tvError.setText(if (errorLoading) "Failed to load cards." else "Coming soon...")
            binding.vTopAddPayment.visibility = View.GONE
            binding.vEmptyAddPayment.visibility = View.GONE
            binding.ltCards.visibility = View.GONE
            return
        }

        binding.tvError.setVisibility(View.GONE)
        // An empty flag or a null cardInfos both become an empty list, so setItems never receives
        // null.
        val data = if (walletViewModel().isCardListEmpty) {
            null
        } else {
            walletViewModel().cardInfos
        } ?: listOf<CardInfo>()
        binding.vTopAddPayment.show(!data.isNullOrEmpty())
        binding.vEmptyAddPayment.show(data.isNullOrEmpty())
        binding.ltCards.visibility = View.VISIBLE
        binding.ltCards.setItems(data)
        // Redrawing drops any pending-change bar, because the list now reflects the stored
        // settings.
        binding.ltBottom.visibility = View.GONE
    }

    private fun handleDataChanged(data: IPaymentMethodInfo?) {
        // Kotlin parses this as (enrollment visible && (canSetAutoPay differs from the stored
        // selection, or true when there is no wallet)) || list changed. For example, with
        // enrollment visible, canSetAutoPay true and stored false, the result is true. With
        // enrollment hidden, only ltCards.isDataChanged decides.
        val needCheckChanged = safe(
            FinanceDataManager.getAccountWallet()?.isAutoPayEnrollmentVisible(),
            false
        ) && FinanceDataManager.getAccountWallet()?.run {
            walletViewModel().canSetAutoPay != isAutoPayEnrollmentSelected()
        } ?: true || binding.ltCards.isDataChanged

        binding.ltBottom.visibility = if (needCheckChanged) View.VISIBLE else View.GONE
        // While changes are pending, Done is enabled only if the list reports every setting as
        // valid.
        if (needCheckChanged) {
            val isDataValidated = binding.ltCards.isDataValidated
            binding.btnDone.isEnabled = isDataValidated
        }
    }

    private fun handleDeleteCard(card: IPaymentMethodInfo) {
        DialogHelper.displayConfirmDialog(
            activity,
            UIHelper.getResourceString(R.string.message_card_remove_confimation),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    // Only a CardInfo can be removed; any other IPaymentMethodInfo becomes null
                    // and executeRemoveCard ignores it.
                    executeRemoveCard(card as? CardInfo)
                }

                override fun onCancelButtonClicked() {
                }
            }
        )
    }

    private fun handleEditCard(card: CardInfo?) {
        DialogHelper.displayConfirmDialog(
            activity,
            UIHelper.getResourceString(R.string.message_card_edit_confimation),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    sendGoogleAnalyticsActionTracking(
                        "wallet_cc",
                        "edit_cc",
                        "",
                        CacheDataManager.getCurrentAccountMemberCount()
                    )
                    val dialog: AddCreditCardDialog = AddCreditCardDialog()
                    // The dialog is pre-filled with the card being edited.
                    dialog.setThisCard(card)
                    dialog.listener =
                        object : AddCreditCardDialog.AddCreditCardDialogListener {
                            override fun onCreditCardUpdated(
                                cardInfo: IPaymentMethodInfo?,
                                editInfo: EditCardInfo
                            ) {
                                if (editInfo == null) return
                                // originalCard and editingCardInfo are stored before the setup
                                // intent starts, because onConfirmSetupIntentCompleted reads them
                                // to choose between editing and adding.
                                walletViewModel().originalCard = card
                                walletViewModel().editingCardInfo = editInfo
                                walletViewModel().confirmPaymentSetup(
                                    SetupIntentType.SETUP_EDIT_CARD,
                                    editInfo,
                                    UIHelper.getResourceString(R.string.finance_edit_card_waiting_mes)
                                )
                            }
                        }
                    // Account id and name are passed to the dialog as extra bundle data.
                    val additionalData: Bundle = bundleOf(
                        "Account_Id" to getCurrentAccountId(),
                        "kWLAccountName" to getCurrentAccountName()
                    )
                    // The dialog is shown on the app's current activity rather than on this
                    // fragment's activity.
                    DialogHelper.displayDialog(
                        CoreAppService.getInstance().currentActivity as FragmentActivity?,
                        dialog,
                        additionalData
                    )
                }

                override fun onCancelButtonClicked() {
                }
            }
        )
    }

    private fun handleSaveChangesData() {
        // The bar is hidden straight away; the save observer shows it again if saving fails.
        binding.ltBottom.visibility = View.GONE
        val updated = binding.ltCards.getCardsSetting()
        val wallet = FinanceDataManager.getAccountWallet()
        // The list's card settings are written into the wallet's epmConfig before saving, so the
        // save sends the new values.
        wallet?.epmConfig?.updateValues(updated)
        // The auto-pay choice is applied only when enrollment is visible, matching the condition
        // that handleDataChanged checks.
        if (safe(wallet?.isAutoPayEnrollmentVisible(), false) && wallet != null) {
            wallet.epmConfig?.setAutoPayEnrollmentApplied(walletViewModel().canSetAutoPay)
        }
        walletViewModel().executeSaveChangeSettings("Saving")
    }

    private fun handleCancelSetting() {
        // canSetAutoPay is reset to the stored enrollment selection, and the list drops its
        // unsaved edits.
        walletViewModel().canSetAutoPay =
            safe(FinanceDataManager.getAccountWallet()?.isAutoPayEnrollmentSelected())
        binding.ltCards.refreshAndCancelChanged()
        binding.ltBottom.visibility = View.GONE

    }

    /**
     * Runs after a payment setup intent succeeds. A null originalCard means a new card, which is
     * added with the Stripe payment method id; otherwise the stored original card is replaced
     * using the same id.
     */
    override fun onConfirmSetupIntentCompleted(stripePaymentMethod: PaymentMethod) {
        if (walletViewModel().originalCard == null) { //add new card
            walletViewModel().addNewCard(
                walletViewModel().editingCardInfo,
                safe(stripePaymentMethod.id),
                UIHelper.getResourceString(R.string.finance_add_card_waiting_mes)
            )
            return
        }
        if (walletViewModel().originalCard == null) return
        walletViewModel().editCard(
            walletViewModel().originalCard!!,
            walletViewModel().editingCardInfo,
            safe(stripePaymentMethod.id),
            UIHelper.getResourceString(R.string.finance_edit_card_waiting_mes)
        )
    }

    private fun executeRemoveCard(cardInfo: CardInfo?) {
        if (cardInfo == null) return
        sendGoogleAnalyticsActionTracking(
            "wallet_cc",
            "delete_cc",
            "",
            CacheDataManager.getCurrentAccountMemberCount()
        )

        walletViewModel().executeRemoveCard(cardInfo, "Removing card...")
    }

    override fun openAddCCDialog(card: IPaymentMethodInfo?) {
        // Without a Stripe instance, adding is refused with a restriction message. If card
        // payments are disabled, a different message is shown. Only when both checks pass is the
        // base dialog opened.
        if (getStripeInstance() == null) {
            DialogHelper.displayInfoDialog(
                activity,
                String.format(
                    "Your team admin has restricted you from adding new %s. Please contact your team admin for more information.",
                    UIHelper.getResourceString(R.string.wallet_credit)
                )
            )
            return
        }

        if (!FinanceDataManager.isCreditCardPaymentEnabled()) {
            DialogHelper.displayInfoDialog(
                activity,
                String.format(
                    "Your team admin has disabled %s Payment. Please contact your team admin for more information.",
                    UIHelper.getResourceString(R.string.wallet_credit)
                )
            )
            return
        }

        super.openAddCCDialog(card)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Every observer is tied to the view lifecycle, so none of them runs after onDestroyView,
        // when binding is null.
        walletViewModel().let { v ->
            v.onWalletLoadFailed.observe(viewLifecycleOwner, {
                binding.vPullToRefresh.setRefreshing(false)
                reloadView(true)
                DialogHelper.displayInfoDialog(context, "Error", it)
            })
            v.onCardListUpdated.observe(getViewLifecycleOwner(), {
                binding.vPullToRefresh.setRefreshing(false)
                reloadView(false)
            })
            // An empty result string means the save succeeded and the list is redrawn. Any other
            // value is shown as an error, and the Done/Cancel bar is brought back so the user can
            // retry or cancel.
            v.onSaveEmpConfigCompleted.observe(getViewLifecycleOwner(), {
                if (TextUtils.isEmpty(it)){
                    DialogHelper.displayInfoDialog(context, "Info", "Saved changes successfully")
                    reloadView(false)
                }else{
                    DialogHelper.displayInfoDialog(context, "Error", "Error during save changes\n Try again later!\n $it" )
                    binding.ltBottom.visibility = View.VISIBLE
                }
            })
            // A new card only triggers a success dialog and a screen-tracking event here; the list
            // itself is redrawn through onCardListUpdated.
            v.onNewCardAdded.observe(getViewLifecycleOwner(), {
                DialogHelper.displayInfoDialog(
                    getActivity(),
                    UIHelper.getResourceString(R.string.message_card_create_success)
                );
                startGoogleAnalyticsScreenTracking("Wallet - Add new Card - Success");
            })
        }
    }

}
