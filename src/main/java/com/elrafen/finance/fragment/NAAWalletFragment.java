/*
 * Shows the current account's saved payment cards in a PaymentListCardView, and lets the user add,
 * edit or remove cards, change each card's usage settings and toggle auto-pay enrollment.
 * onViewCreated and pull-to-refresh call executeLoadWalletCard, whose response goes through
 * getAccountWallet into setCardInfos and reloadView. The fields cardInfos, isSwAutoPayEnable and
 * canSetAutoPay are shared by the load path, the card decorators and the save and cancel handlers.
 * Any selection or switch change calls handleDataChanged, which shows the Done/Cancel bar. Done
 * writes the settings into the cached wallet's EPM config before saveMyEpmConfig sends them.
 */
package com.elrafen.finance.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.dialog.FNAddCreditCardDialog;
import com.elrafen.finance.model.AccountFinanceInfo;
import com.elrafen.finance.model.Constants;
import com.elrafen.finance.model.CreditCardInfo;
import com.elrafen.finance.model.Wallet;
import com.elrafen.finance.view.PaymentListCardView;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.payment.interfaces.IPaymentMethodInfo;
import com.elrafen.payment.model.CardInfo;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Card mutations (remove, edit, create) post FINANCE_MY_FINANCE_INFO_LOADED and call
 * onDashboardDataChanged on success, so other screens can refresh.
 */
public class NAAWalletFragment extends FinanceBaseFragment {
    /**
     * Value that, when stored under K_BUNDLE_BEGIN_COMP in the fragment arguments, makes onResume
     * open the add-card dialog once.
     */
    public static final int VAL_BEGIN_ADD_CARD = 101;
    public static final String K_BUNDLE_BEGIN_COMP = "START_COMP";

    private SwipeRefreshLayout vPullToRefresh;
    private PaymentListCardView cardsView;

    private ODTextView tvComingSoon;
    private View vTopAddPayment, vEmptyAddPayment;
    private ODButton btnCancel, btnDone;
    private View ltBottom;
    private int startCompId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initUIControls runs before returning, so every view field is bound before onViewCreated
        // starts the first wallet load that uses them.
        View view = inflater.inflate(R.layout.wallet_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startGoogleAnalyticsScreenTracking("Wallet - Home");
        // Runs on every view creation, so returning to this fragment from the back stack reloads
        // the wallet from the server.
        executeLoadWalletCard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs while the argument is present, and it is removed here, so later resumes do not
        // open the add-card dialog again. The equals call boxes VAL_BEGIN_ADD_CARD to an
        // Integer, so it only matches a value stored with putInt(K_BUNDLE_BEGIN_COMP, 101). A Long
        // or String 101 does not match.
        if (getArguments() != null
                && getArguments().containsKey(K_BUNDLE_BEGIN_COMP)
                && getArguments().get(K_BUNDLE_BEGIN_COMP).equals(VAL_BEGIN_ADD_CARD)) {
            getArguments().remove(K_BUNDLE_BEGIN_COMP);
            // The dialog opens 700 ms later through the view's message queue, after the fragment
            // is on screen; the wallet load started in onViewCreated may still be running at that
            // point.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openAddCCDialog(null);
                }
            }, 700);
        }
    }

    /**
     * Only delegates to the superclass; it adds no behaviour of its own.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View root) {
        super.initUIControls(root);
        root.setBackgroundColor(UIHelper.getResourceColor(R.color.white));
        cardsView = root.findViewById(R.id.ltCards);
        initCardView();

        tvComingSoon = root.findViewById(R.id.tvComingSoon);
        vTopAddPayment = root.findViewById(R.id.vTopAddPayment);
        btnDone = root.findViewById(R.id.btnDone);
        btnCancel = root.findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(v -> handleCancelSetting());
        btnDone.setOnClickListener(v -> handleSaveChangesData());
        ltBottom = root.findViewById(R.id.ltBottom);
        // The Done/Cancel bar stays hidden until handleDataChanged detects a pending edit.
        ltBottom.setVisibility(View.GONE);


        ((View) vTopAddPayment.findViewById(R.id.llAddCreditCard)).setOnClickListener(v -> {
            sendGoogleAnalyticsActionTracking("wallet_cc", "add_cc", "", CacheDataManager.getCurrentAccountMemberCount());
            openAddCCDialog(null);
        });
        vTopAddPayment.setVisibility(View.GONE);

        vEmptyAddPayment = root.findViewById(R.id.vEmptyAddPayment);
        vEmptyAddPayment.findViewById(R.id.llAddCard2Payment).setOnClickListener(v -> {
            sendGoogleAnalyticsActionTracking("wallet_cc", "add_cc", "", CacheDataManager.getCurrentAccountMemberCount());
            openAddCCDialog(null);
        });
        vEmptyAddPayment.setVisibility(View.GONE);

        vPullToRefresh = root.findViewById(R.id.vPullToRefresh);
        vPullToRefresh.setColorSchemeColors(UIHelper.getResourceColor(R.color.primary_green));
        // The refresh spinner is cleared in both the response and error callbacks of
        // executeLoadWalletCard, so it never stays spinning after a finished load.
        vPullToRefresh.setOnRefreshListener(() -> {
            this.executeLoadWalletCard();
        });
    }

    /**
     * Wires the card list. Action codes 101, 102 and 103 map to delete, edit and selection-change
     * handlers. Two decorators control which actions each card type offers and how the auto-pay
     * usage checkbox renders. One custom item holds the auto-pay enrollment switch and the help
     * text.
     */
    private void initCardView() {
        cardsView.switchCardType(PaymentListCardView.CardType.ALL);
        // 102: edit, 101: delete, 103: selection changed
        cardsView.addAction(102, (info) -> {
            handleEditCard((CardInfo) info);
        });
        cardsView.addAction(101, (info) -> {
            handleDeleteCard(info);
        });
        cardsView.addAction(103, (info) -> {
            handleDataChanged(info);
        });
        cardsView.setCheckRole(PaymentListCardView.UsageCheckRole.EDITABLE);
        cardsView.registerCardDecorator(PaymentListCardView.CardType.ALL, new PaymentListCardView.PaymentCardDecorator() {
            @Override
            protected PaymentListCardView.CardUsageSelectedRender getSettingViewHandler(Constants.CARD_USAGE usage) {
                // Only the AUTO_PAY usage gets a custom render. When the enrollment switch is
                // visible, a card shows as selected only if both the switch and the card are on,
                // and clickability and the checkbox follow the switch. Example: switch off and
                // card selected, so it renders unselected and disabled.
                if (usage == Constants.CARD_USAGE.AUTO_PAY) {
                    return new PaymentListCardView.CardUsageSelectedRender() {
                        @Override
                        protected void renderCardSelected(View card, boolean isSelected) {
                            // The first call renders the plain selection. When isSwAutoPayEnable
                            // is true, a second call overwrites that with the combined value.
                            super.renderCardSelected(card, isSelected);
                            if (isSwAutoPayEnable) {
                                super.renderCardSelected(card, canSetAutoPay && isSelected);
                                UIHelper.setClickableViewStatus(card, canSetAutoPay);
                                card.findViewById(R.id.icnCb).setEnabled(canSetAutoPay);
                            }
                        }
                    };
                }
                return super.getSettingViewHandler(usage);
            }

            @Override
            protected boolean canUseCardAction(int cardAction, IPaymentMethodInfo card) {
                // For cards under this decorator, edit is always offered. Delete is offered only
                // while the wallet does not disable credit-card removal. Any other action code is
                // refused.
                if (cardAction == 102) return true;
                if (cardAction == 101) {
                    if (!FinanceDataManager.getAccountWallet().isRemoveCCDisabled()) {
                        return true;
                    }
                }
                return false;
            }
        });

        // The ACH decorator repeats the same AUTO_PAY render. However, its canUseCardAction allows
        // only delete (101), gated by isRemoveAchDisabled, so ACH entries never offer edit.
        cardsView.registerCardDecorator(PaymentListCardView.CardType.ACH, new PaymentListCardView.ACHCardDecorator() {

            @Override
            protected PaymentListCardView.CardUsageSelectedRender getSettingViewHandler(Constants.CARD_USAGE usage) {
                if (usage == Constants.CARD_USAGE.AUTO_PAY) {
                    return new PaymentListCardView.CardUsageSelectedRender() {
                        @Override
                        protected void renderCardSelected(View card, boolean isSelected) {
                            super.renderCardSelected(card, isSelected);
                            if (isSwAutoPayEnable) {
                                super.renderCardSelected(card, canSetAutoPay && isSelected);
                                UIHelper.setClickableViewStatus(card, canSetAutoPay);
                                card.findViewById(R.id.icnCb).setEnabled(canSetAutoPay);
                            }

                        }
                    };
                }
                return super.getSettingViewHandler(usage);
            }

            @Override
            protected boolean canUseCardAction(int cardAction, IPaymentMethodInfo card) {
                if (cardAction == 101) {
                    if (!FinanceDataManager.getAccountWallet().isRemoveAchDisabled()) {
                        return true;
                    }
                }
                return false;
            }
        });
        cardsView.addCustomizeItem(R.layout.finance_wallet_info_item, -1, new PaymentListCardView.CustomCardDecorator() {
            private View ltSettingWarning, vEnrollSettingContainer;
            private Switch autoPaySwitch;

            @Override
            public void setUpView(View cardDecorator) {
                super.setUpView(cardDecorator);
                vEnrollSettingContainer = cardDecorator.findViewById(R.id.vEnrollSettingContainer);
                ltSettingWarning = vEnrollSettingContainer.findViewById(R.id.ltSettingWarning);
                autoPaySwitch = vEnrollSettingContainer.findViewById(R.id.swAutoPay);
                // Toggling the switch updates canSetAutoPay, which the AUTO_PAY renders above
                // read. It also hides the warning while auto-pay is on.
                autoPaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    ltSettingWarning.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                    canSetAutoPay = isChecked;
                });
                // For a user tap, the checked-change listener runs before this click listener.
                // Cards are therefore re-rendered with the new canSetAutoPay before
                // handleDataChanged compares it with the wallet. Programmatic setChecked calls
                // fire only the checked-change listener, so they never mark data as changed.
                autoPaySwitch.setOnClickListener((v) -> {
                    cardsView.notifyDataChange();
                    handleDataChanged(null);
                });
                autoPaySwitch.setChecked(canSetAutoPay);
                // Set explicitly because setChecked fires no change callback when the value is
                // already equal, so the warning would otherwise stay in its layout default.
                ltSettingWarning.setVisibility(autoPaySwitch.isChecked() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void decorateView(View decoratorCard, int cardPosition) {
                // Re-syncs the switch with canSetAutoPay on every bind, for example after a cancel
                // or reload resets that field.
                autoPaySwitch.setChecked(canSetAutoPay);
                // With no cards the enrollment block is hidden. Otherwise the wallet's
                // isAutoPayEnrollmentVisible flag decides.
                if (cardInfos == null || cardInfos.size() == 0) {
                    vEnrollSettingContainer.setVisibility(View.GONE);
                } else {
                    boolean visible = FinanceDataManager.getAccountWallet().isAutoPayEnrollmentVisible();
                    vEnrollSettingContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
                // capFirstChar is true exactly when at least one card is loaded.
                setEmptyHelpText(decoratorCard, cardInfos != null && !cardInfos.isEmpty());
            }
        });
    }

    /**
     * When capFirstChar is true, the first three characters of the format are dropped and the new
     * first character is upper-cased. Example: "abcdef" becomes "def" and then "Def". The format
     * must then be at least four characters long, or substring(0, 1) throws.
     */
    private void setEmptyHelpText(View decoratorCard, boolean capFirstChar) {
        String emptyInfoFmt = UIHelper.getResourceString(R.string.finance_wallet_empty_info_format);
        if (capFirstChar) {
            emptyInfoFmt = emptyInfoFmt.substring(3);
            emptyInfoFmt = emptyInfoFmt.substring(0, 1).toUpperCase() + emptyInfoFmt.substring(1);
        }
        TextView tvEmptyInfo = decoratorCard.findViewById(R.id.tvEmpty);
        // FinanceDataManager builds the clickable text; the callback passed with it sends the ACH
        // link analytics event.
        tvEmptyInfo.setText(FinanceDataManager.getClickableAccountFlUrl(getContext(), emptyInfoFmt, () -> {
            sendGoogleAnalyticsActionTracking("wallet_ach", "link_gomo_ach", "", CacheDataManager.getCurrentAccountMemberCount());
        }));
        // Without LinkMovementMethod, clickable spans in this text would not receive taps.
        tvEmptyInfo.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tvEmptyBottom = decoratorCard.findViewById(R.id.tvEmptyBottom);
        // The team name and the three spans (black colour, 1.1x size, bold) are passed together to
        // UIHelper.formatSpannableString to build the bottom label.
        tvEmptyBottom.setText(UIHelper.formatSpannableString(
                UIHelper.getResourceString(R.string.label_bottom_wallet_provide_info)
                , CacheDataManager.getTeamName(),
                new Object[]{
                        new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_black)),
                        new RelativeSizeSpan(1.1f),
                        new StyleSpan(android.graphics.Typeface.BOLD)
                })
        );
    }

    /**
     * isSupportFLFeature returns true, so only isError leads to the message branch, which hides
     * the card list and both add rows.
     */
    private void reloadView(boolean isError) {
        if (!isSupportFLFeature() || isError) {
            tvComingSoon.setVisibility(View.VISIBLE);
            tvComingSoon.setText(isError ? "Failed to load cards." : "Comming soon...");
            vTopAddPayment.setVisibility(View.GONE);
            vEmptyAddPayment.setVisibility(View.GONE);
            cardsView.setVisibility(View.GONE);
        } else {
            tvComingSoon.setVisibility(View.GONE);
            // Copied into a List<IPaymentMethodInfo> because setItems takes that element type, and
            // a List<CardInfo> is not assignable to it. A null cardInfos gives an empty list.
            List<IPaymentMethodInfo> cards = new ArrayList<>();
            if (cardInfos != null) {
                if (cardInfos.size() > 0) {
                    cards.addAll(cardInfos);
                }
            }
            // A non-empty list shows the top add row; an empty list shows the empty-state add row
            // instead.
            vTopAddPayment.setVisibility(cards.size() == 0 ? View.GONE : View.VISIBLE);
            vEmptyAddPayment.setVisibility(cards.size() == 0 ? View.VISIBLE : View.GONE);
            cardsView.setVisibility(View.VISIBLE);
            cardsView.setItems(cards);
            // A reload shows server state, so any pending-change bar from earlier edits is hidden.
            ltBottom.setVisibility(View.GONE);
        }
    }

    /**
     * An edit is pending when the list view reports a change, or when the enrollment switch is
     * visible and differs from the wallet's stored selection. Example: the wallet has auto-pay
     * selected and the user switches it off, so the bar appears. Done is enabled and green only
     * when isDataValidated passes; otherwise it is grey and disabled.
     */
    private void handleDataChanged(IPaymentMethodInfo card) {
        // special handle for Auto pay button
        boolean isDataChanged = (FinanceDataManager.getAccountWallet().isAutoPayEnrollmentVisible()
                && canSetAutoPay != FinanceDataManager.getAccountWallet().isAutoPayEnrollmentSelected()) || cardsView.isDataChanged();
        ltBottom.setVisibility(isDataChanged ? View.VISIBLE : View.GONE);
        if (isDataChanged) {
            boolean validate = cardsView.isDataValidated();
            btnDone.setBackgroundColor(UIHelper.getResourceColor(validate ? R.color.primary_green : R.color.gray_disable));
            btnDone.setEnabled(validate);
        }
    }

    /**
     * Removal happens only after the user confirms. The cast to CardInfo holds because
     * setCardInfos fills the list only with CardInfo.
     */
    private void handleDeleteCard(IPaymentMethodInfo card) {
        DialogHelper.displayConfirmDialog(
                getActivity(),
                UIHelper.getResourceString(R.string.message_card_remove_confimation),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        executeRemoveCard((CardInfo) card);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    /**
     * After confirmation, the add-card dialog opens preloaded with this card. Its result is
     * applied to the captured card, and the oldCardInfo argument is ignored. The bundle passes the
     * current account id and name to the dialog.
     */
    private void handleEditCard(final CardInfo card) {
        DialogHelper.displayConfirmDialog(
                getActivity(),
                UIHelper.getResourceString(R.string.message_card_edit_confimation),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        sendGoogleAnalyticsActionTracking("wallet_cc", "edit_cc", "", CacheDataManager.getCurrentAccountMemberCount());
                        FNAddCreditCardDialog dialog = new FNAddCreditCardDialog();
                        dialog.setThisCard(card);
                        dialog.setListener((oldCardInfo, newCard) -> executeEditCard(card, newCard));
                        Bundle bundle = new Bundle();
                        bundle.putInt("Account", currentAccountId);
                        bundle.putString("kWLAccountName", getCurrentAccountName());
                        DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), dialog, bundle);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    /**
     * The bar is hidden before the request starts; the error callback of executeSaveChangeSettings
     * shows it again so Done can be retried. The usage settings are written into the cached
     * wallet's EPM config in place, before the save call sends it.
     */
    private void handleSaveChangesData() {
        ltBottom.setVisibility(View.GONE);
        Map<Constants.CARD_USAGE, Integer> cardsSettings = cardsView.getCardsSetting();
        Wallet wallet = FinanceDataManager.getAccountWallet();
        if (wallet != null) {
            wallet.getEpmConfig().updateValues(cardsSettings);
        }
        if (wallet != null && wallet.isAutoPayEnrollmentVisible()) {
            // The auto-pay choice is only written when the enrollment switch is visible, matching
            // the condition used in handleDataChanged.
            wallet.getEpmConfig().setAutoPayEnrollmentApplied(canSetAutoPay);
        }

        executeSaveChangeSettings(getDefaultProgressWatcher("Saving"));
    }

    /**
     * Drops unsaved edits. canSetAutoPay goes back to the wallet's stored selection, and the cards
     * view discards its pending usage changes.
     */
    private void handleCancelSetting() {
        canSetAutoPay = FinanceDataManager.getAccountWallet().isAutoPayEnrollmentSelected();
        cardsView.refreshAndCancelChanged();
        ltBottom.setVisibility(View.GONE);
    }

    /**
     * Creates a new credit card through Stripe for the current account. On a token, it notifies
     * listeners, refreshes the dashboard and reloads the wallet; on failure it shows the returned
     * error. The waiting screen is dismissed in both branches.
     */
    @Override
    protected void handleEditCardInfo(IPaymentMethodInfo card, FNAddCreditCardDialog.EditCardInfo cardInfo) {
        displayWaitingScreen(UIHelper.getResourceString(R.string.finance_add_card_waiting_mes));
        FinanceDataManager.makeCreationCreditCard(getStripeInstance(),
                getCurrentAccountId(), cardInfo, ((token, errorMes) -> {
                    if (token != null) {
                        EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
                        BaseActivity.getInstance().onDashboardDataChanged();
                        DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(R.string.message_card_create_success));
                        executeLoadWalletCard();
                        startGoogleAnalyticsScreenTracking("Wallet - Add new Card - Success");
                    } else {
                        DialogHelper.displayInfoDialog(getActivity(), "Added card failure! " + errorMes);
                    }
                    dismissWaitingScreen();
                }));
    }

    /**
     * True when the last loaded wallet shows the auto-pay enrollment switch; it gates the AUTO_PAY
     * rendering rules.
     */
    private boolean isSwAutoPayEnable;
    /**
     * Current switch value. It differs from the wallet only until the change is saved or
     * cancelled.
     */
    private boolean canSetAutoPay;
    /**
     * Rebuilt from scratch on each wallet load and used by reloadView and the custom decorator; it
     * is null before the first load.
     */
    private List<CardInfo> cardInfos;

    /**
     * Wraps each of the wallet's CreditCardInfo entries in a CardInfo carrying that card's usages,
     * looked up by card id. The list is replaced, not appended to, so removed cards disappear.
     */
    private void setCardInfos(Wallet wallet) {
        cardInfos = new ArrayList<>();
        for (CreditCardInfo card : wallet.getCreditCardInfoList()) {
            CardInfo info = new CardInfo(card);
            info.setCardUsages(wallet.getCardUsagesByCardId(card.getId()).toArray(new Constants.CARD_USAGE[0]));
            cardInfos.add(info);
        }
    }

    //<editor-fold desc="Data access">
    private boolean isSupportFLFeature() {
        return true;
    }

    /**
     * On success, the wallet feeds getAccountWallet, which rebuilds cards and auto-pay flags and
     * redraws the view; finance info is then reloaded. On error, the dialog shows the failing
     * function name and the view switches to its error message.
     */
    final void executeLoadWalletCard() {
        FinanceDataManager.getMyWalletInfo(new BaseDataManager.DataManagerListener<Wallet>() {
            @Override
            public void onResponse(Wallet data) {
                getAccountWallet(data);
                vPullToRefresh.setRefreshing(false);
                // Chained after the wallet load, so the finance-info event is posted only once the
                // card list is current.
                executeReloadMyFinanceInfo();
            }

            @Override
            public void onPrepare() {
            }

            @Override
            public void onError(String funcName) {
                vPullToRefresh.setRefreshing(false);
                DialogHelper.displayInfoDialog(getActivity(), "Error", funcName);
                reloadView(true);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Posts FINANCE_MY_FINANCE_INFO_LOADED on success. Errors are ignored, so a failure here
     * leaves the wallet screen unaffected.
     */
    private void executeReloadMyFinanceInfo() {
        FinanceDataManager.getMyFinanceInfo(new BaseDataManager.DataManagerListener<AccountFinanceInfo>() {
            @Override
            public void onResponse(AccountFinanceInfo data) {
                EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onError(String funcName) {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * The wallet reloads only when the server answers true; a false answer changes nothing on
     * screen.
     */
    private void executeRemoveCard(final CardInfo card) {
        sendGoogleAnalyticsActionTracking("wallet_cc", "delete_cc", "", CacheDataManager.getCurrentAccountMemberCount());
        FinanceDataManager.deleteAccountCard(getCurrentAccountId(), card.getId(), new BaseDataManager.DataManagerListener<Boolean>() {

            @Override
            public void onResponse(Boolean data) {
                if (data) {
                    EventBus.getDefault().post(new MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"));
                    BaseActivity.getInstance().onDashboardDataChanged();
                    executeLoadWalletCard();
                }
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onError(String funcName) {
                DialogHelper.displayInfoDialog(getActivity(), "Error durring remove card\n please try again later\n" + funcName);
            }
        }, getDefaultProgressWatcher("Removing card..."));
    }

    /**
     * The name, expiry and zip are written into the existing CardInfo before tokenisation. If
     * tokenisation fails, these local values stay until the next wallet load replaces cardInfos.
     */
    private void executeEditCard(CardInfo card, FNAddCreditCardDialog.EditCardInfo newCard) {
        card.setFirstName(newCard.getFirstName());
        card.setLastName(newCard.getLastName());
        card.setExpM(newCard.getStripeCard().getExpMonth());
        card.setExpY(newCard.getStripeCard().getExpYear());
        card.setZip(newCard.getZipCode());
        // The handler receives the same Stripe card passed in. Brand and last four come from it,
        // and the token id replaces the stored one.
        requestCardToken(newCard.getStripeCard(), (finalCard, token) -> {
            card.setToken(token.getId());
            card.setBrand(finalCard.getBrand());
            card.setLast4(finalCard.getLast4());
            ClientModuleData.CardType cardType
                    = FinanceDataManager.getClientModuleData().getCardTypeByName(finalCard.getBrand());
            // The card-type code changes only when the brand name matches a known type; otherwise
            // the previous code is kept.
            if (cardType != null) {
                card.setCardType(cardType.getCode());
            }
            FinanceDataManager.updateAccountCreditCardInfo(
                    card.getId(), card, new BaseDataManager.DataManagerListener<CardInfo>() {
                        @Override
                        public void onResponse(CardInfo data) {
                            if (data != null) {
                                startGoogleAnalyticsScreenTracking("Wallet - Edit a Card - Success");
                                BaseActivity.getInstance().onDashboardDataChanged();
                                executeLoadWalletCard();
                            }
                        }

                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onError(String funcName) {
                            DialogHelper.displayInfoDialog(getActivity(), "Update card failed!");
                        }
                    }, getDefaultProgressWatcher("Updating card"));
        }, "Updating card");
    }

    /**
     * The waiting screen is shown only for a non-empty message and is dismissed in both callbacks.
     * A null handler means the token is fetched and then discarded.
     */
    private void requestCardToken(Card newCard, FinanceDataManager.IRequestCardTokenHandler handler, String loadingWatingInfoMes) {
        if (!TextUtils.isEmpty(loadingWatingInfoMes)) {
            displayWaitingScreen(loadingWatingInfoMes);
        }
        FinanceDataManager.requestCardToken(getStripeInstance(), newCard, new BaseDataManager.DataManagerListener<Token>() {
            @Override
            public void onResponse(Token data) {
                dismissWaitingScreen();
                if (handler != null) {
                    handler.onGetCardToken(newCard, data);
                }
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onError(String funcName) {
                dismissWaitingScreen();
                LogUtils.e(funcName);
                DialogHelper.displayInfoDialog(getActivity(), "Added card failure!");
            }
        });
    }

    /**
     * A null wallet, as passed after a save, falls back to the cached FinanceDataManager wallet.
     * canSetAutoPay is false whenever the switch is hidden, even if the wallet marks auto-pay as
     * selected. Example: visible false and selected true gives false.
     */
    private void getAccountWallet(Wallet wallet) {
        if (wallet == null) {
            wallet = FinanceDataManager.getAccountWallet();
        }
        setCardInfos(wallet);
        isSwAutoPayEnable = wallet.isAutoPayEnrollmentVisible();
        canSetAutoPay = isSwAutoPayEnable && wallet.isAutoPayEnrollmentSelected();
        reloadView(false);
    }

    /**
     * On success, the screen is rebuilt from the cached wallet; the returned Wallet is not used.
     * On error, the Done/Cancel bar is shown again, so the pending settings can be saved once
     * more.
     */
    private void executeSaveChangeSettings(IProgressWatcher progressWatcher) {
        FinanceDataManager.saveMyEpmConfig(new BaseDataManager.DataManagerListener<Wallet>() {
            @Override
            public void onResponse(Wallet data) {
                BaseActivity.getInstance().onDashboardDataChanged();
                DialogHelper.displayInfoDialog(getActivity(), "Info", "Saved changes successfully");
                getAccountWallet(null);
            }

            @Override
            public void onPrepare() {

            }

            @Override
            public void onError(String funcName) {
                DialogHelper.displayInfoDialog(getActivity(), "Error", "Error during save changes\n Try again later!\n " + funcName);
                ltBottom.setVisibility(View.VISIBLE);
            }
        }, progressWatcher);
    }
//</editor-fold>

    @Override
    protected void openAddCCDialog(IPaymentMethodInfo paymentInfo) {
        // Two guards run before the superclass dialog: a missing Stripe instance and disabled
        // credit-card payments. Each shows its own message and returns without opening the dialog.
        if (getStripeInstance() == null) {
            DialogHelper.displayInfoDialog(getActivity(), "Your team admin has restricted you from adding new Credit Card. Please contact your team admin for more information.");
            return;
        }
        if (!FinanceDataManager.isCreditCardPaymentEnabled()) {
            DialogHelper.displayInfoDialog(getActivity(), "Your team admin has disabled Credit Card Payment. Please contact your team admin for more information.");
            return;
        }
        super.openAddCCDialog(paymentInfo);
    }
}
