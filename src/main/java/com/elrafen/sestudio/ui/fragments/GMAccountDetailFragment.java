/*
 * Shows an account's detail screen with a finance ledger panel and tab pages, some of which are
 * backed by a data-view pipeline. showData triggers loadAccountLedgerInfo, whose result flows
 * through setAccountLedgerInfo into the ledger view's summary, button set and payment button
 * state, and event-bus messages can trigger that reload again. When a tab's content implements
 * IDataViewPersonInfoView, it becomes currentDataView. reloadAsDataView then either reloads rows
 * for the same specification, or initialises the provider and loads the specification and saved
 * views, whose callbacks finish by calling reloadData. Most data-view overrides dereference
 * currentDataView directly, so they rely on a data-view tab having been shown first.
 */
package com.elrafen.sestudio.ui.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.widgets.DataViewProvider;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.finance.business.SimulateProcess;
import com.elrafen.finance.model.AccountLedgerInfo;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.view.FinanceAccountLedgerView;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.AccountDetailFragment;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.payment.fragment.PaymentProcessFragment;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.AccountClassMembershipView;
import com.elrafen.sestudio.ui.views.AccountClassNoPaymentPlanView;
import com.elrafen.sestudio.ui.views.AccountMembersView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GMAccountDetailFragment extends AccountDetailFragment implements FinanceAccountLedgerView.IFinanceAccountLegerViewHandler{

    /**
     * Template for the next-payment message; "%d" and "%p" are swapped out with String.replace in
     * setBalanceSummaryInfo, not passed to String.format, so they are literal tokens here.
     */
    private final String financeAnnounceFormat = "Your next currently scheduled payment \n will be on %d for %p";

    private FinanceAccountLedgerView financeView;
    private ScrollView scrollView;

    /**
     * Most recent ledger result; set to null when the load fails, which the payment button checks
     * treat as "payment not allowed".
     */
    private AccountLedgerInfo accountLedgerInfo;

    /**
     * The simple class name is stored as viewName for the base fragment.
     */
    public GMAccountDetailFragment() {
        viewName = GMAccountDetailFragment.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        startGoogleAnalyticsScreenTracking("My Account - Home");
        startGoogleAnalyticsScreenTracking("Account Detail");
    }

    /**
     * A ledger-change message always reloads the ledger, even when hidden; every other message is
     * acted on only while visible with no dialog open. A payment-success message triggers the
     * review-prompt check and then also falls into that visibility-gated branch.
     */
    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        if(event.isMe("PAYMENT_TRANSACTION_SUCCESS")) {
            checkReviewPrompt("payments");
        }
        if(event.isMe("FINANCE_MY_FINANCE_INFO_CHANGED")) {
            loadAccountLedgerInfo();
        }else {
            if(isVisible() && !getHostActivity().hasOpenedDialogs()) {
                if(event.isMe("TEAM_HAS_FINANCE")) {
                    if(financeView != null) {
                        financeView.setHidden(!isShowFLView());
                    }
                }
                super.onEvent(event);
            }
        }
    }

    /**
     * financeView is set up here with no buttons and starts hidden unless the finance layer is
     * shown; real buttons are chosen once ledger data arrives in setAccountLedgerInfo.
     */
    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        rootView.setBackgroundColor(UIHelper.getResourceColor(R.color.gray_pale));

        scrollView = rootView.findViewById(R.id.scrollView);
        financeView = rootView.findViewById(R.id.financeView);
        financeView.setVisibleButtons();
        financeView.setHandler(this);
        financeView.setHidden(!isShowFLView());
    }

    /**
     * Only the member name's alignment is changed; the view comes from the layout returned by
     * getMemberInfoViewResource.
     */
    @Override
    protected void additionalSetupInfoView(Account account, View infoView) {
        TextView memberName = infoView.findViewById(R.id.txtMemberName);
        memberName.setGravity(Gravity.LEFT);
    }

    @Override
    protected int getMemberInfoViewResource() {
        return R.layout.member_detail_info2_item;
    }

    /**
     * Each time the base fragment shows data, the ledger is fetched again.
     */
    @Override
    protected void showData() {
        super.showData();
        loadAccountLedgerInfo();
    }

    /**
     * Fetches the ledger for currentAccount with a loading progress watcher; success and error
     * both end in setAccountLedgerInfo, with null passed on error.
     */
    private void loadAccountLedgerInfo() {
        FinanceDataManager.getAccountLedgerInfo(currentAccount.getId()
                , new BaseDataManager.DataManagerListener<AccountLedgerInfo>() {
                    @Override
                    public void onResponse(AccountLedgerInfo data) {
                        LogUtils.i("Account Ledger Info:" + data.getAccountName());
                        setAccountLedgerInfo(data);
                    }

                    @Override
                    public void onError(String error) {
                        setAccountLedgerInfo(null);
                    }

                    @Override
                    public void onPrepare() {

                    }
                }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
    }

    /**
     * Stores the ledger, then hides the panel and stops if the finance layer is not shown.
     * Otherwise it fills the view, builds the summary and button set when data exists, and always
     * refreshes the payment button and scrolls to the top.
     */
    private void setAccountLedgerInfo(AccountLedgerInfo accountFinanceInfo) {
        this.accountLedgerInfo = accountFinanceInfo;
        if(!isShowFLView()) {
            financeView.setHidden(true);
            return;
        }
        financeView.setAccountLedgerInfo(accountFinanceInfo);
        if(accountFinanceInfo != null) {
            setBalanceSummaryInfo(financeAnnounceFormat
                    , Utils.dateToString(accountFinanceInfo.getNextPaymentDate(), "MM/dd/yyyy")
                    , accountFinanceInfo.getNextPaymentAmount());
            setAddCCButtonState((int) accountFinanceInfo.getAccountId());

            // button type ids of the ledger view
            List<Integer> buttons = new ArrayList<>();
            // Button 4 is always present, then 6 when billing manager is enabled or 5 otherwise,
            // and 3 when simulation is allowed. For example, another account with billing manager
            // on gives [4, 6, 3]; another account with it off gives [4, 5].
            buttons.add(4);
            boolean billingManagerEnabled = FinanceDataManager.isBillingManagerEnabled();
            if(billingManagerEnabled) {
                buttons.add(6);
            }else {
                 buttons.add(5);
            }
            // Simulation is offered for the logged-in user's own account, or for any account when
            // billing manager is enabled.
            boolean enableSimulate = this.accountLedgerInfo.getAccountId() == CacheDataManager.getCurrentLoggedInAccountId()
                                    || billingManagerEnabled;
            if(enableSimulate) {
                buttons.add(3);
            }
            financeView.setVisibleButtons(buttons.toArray(new Integer[0]));
        }
        setPaymentButtonState(FinanceDataManager.hasCreditCardOnFile());
        scrollView.scrollTo(0,0);
    }

    /**
     * Fills the template by text replacement, then locates each inserted value with indexOf. It
     * marks both values 1.1x size and bold, with the date in black and the amount in the primary
     * red colour.
     */
    private void setBalanceSummaryInfo(String nextPaymentInfo, String nextDate, double nextAmount) {
        String amountFormat = Utils.formatPOSPrice(nextAmount);
        String nextInfo = nextPaymentInfo.replace("%d", nextDate);
        nextInfo = nextInfo.replace("%p", amountFormat);

        SpannableString spanString = new SpannableString(nextInfo);

        int startDate = nextInfo.indexOf(nextDate);
        spanString.setSpan(new RelativeSizeSpan(1.1f), startDate,startDate+nextDate.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), startDate,startDate+nextDate.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.BLACK), startDate, startDate+nextDate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startAmount = nextInfo.indexOf(amountFormat);
        spanString.setSpan(new RelativeSizeSpan(1.1f), startAmount,startAmount+amountFormat.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), startAmount,startAmount+amountFormat.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red)), startAmount, startAmount+amountFormat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * The payment button is enabled when no card is on file, because the button then leads to
     * adding a card, or when the ledger allows payments. For example, card on file with a null
     * ledger gives false.
     */
    private void setPaymentButtonState(boolean hasCCOnFile) {
        financeView.setPaymentButtonState(hasCCOnFile);
        boolean enableMakePayment = accountLedgerInfo != null && accountLedgerInfo.enableMakePayment() ;
        enableMakePayment = (!hasCCOnFile || enableMakePayment);
        financeView.setEnablePaymentButton(enableMakePayment);
    }

    /**
     * The add-card button is only ever switched on here, never off.
     */
    private void setAddCCButtonState(int accountId) {
        if(FinanceDataManager.isEnableAddCreditCard(accountId)){
            financeView.setEnableAddCCButton();
        }
    }

    /**
     * Payment, charge and credit buttons only pick a FinancialItemType, which opens the create
     * screen at the end if an account is loaded. The billing, edit-payment and simulate buttons
     * act immediately.
     */
    @Override
    public void onViewDidClicked(View v) {
        FinancialItemType financialItemType = null;
        if(v.getId() == R.id.btnPayment) {
            // Marks the payment flow as started from account info before the payment screen opens.
            PaymentProcessFragment.currentPaymentFlow = PaymentProcessFragment.PaymentFlow.ACCOUNT_INFO;
            sendGoogleAnalyticsActionTracking("account_detail", "make_payment",""
                    , CacheDataManager.getCurrentAccountMemberCount());
            financialItemType = FinancialItemType.PAYMENT;
        }else if(v.getId() == R.id.btnCharge) {
            sendGoogleAnalyticsActionTracking("account_detail", "create_charge", ""
                    , CacheDataManager.getCurrentAccountMemberCount());
            financialItemType = FinancialItemType.CHARGE;
        }else if(v.getId() == R.id.btnCredit) {
            sendGoogleAnalyticsActionTracking("account_detail", "create_credit"
                    , "", CacheDataManager.getCurrentAccountMemberCount());
            financialItemType = FinancialItemType.CREDIT;
        }else if(v.getId() == R.id.ltViewBilling) {
            sendGoogleAnalyticsActionTracking("account_detail", "view_billing_summary"
                    , "", CacheDataManager.getCurrentAccountMemberCount());
            handViewBillingSummary(v);
        }else if(v.getId() == R.id.ltEditPayment) {
            handMakePaymentOrAddCreditCard(v);
        } else if (v.getId() == R.id.ltBillingSimulate) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary", "view_billing_simulation");
            SimulateProcess.startSimulateProcess(currentAccount.getId()
                    , getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)));
        }
        if (financialItemType != null && currentAccount != null) {
            financialItemType.showCreateFinance(currentAccount.getId());
        }
    }

    /**
     * Opens the billing summary for the current account, passing its id under the "Account" key.
     */
    private void handViewBillingSummary(View v) {
        sendGoogleAnalyticsActionTracking("my_account", "view_billing_summary", ""
                , CacheDataManager.getCurrentAccountMemberCount());
        Bundle viewData = new Bundle();
        viewData.putInt("Account", currentAccount.getId());
        ((MainActivity) getMainActivity()).showBillingSummaryView(false
                , viewData);
    }

    /**
     * Goes straight to payment only when a card is on file and the ledger allows it. Otherwise it
     * opens the wallet and refreshes the menu with a wallet item under My Finances, which has a
     * random id.
     */
    private void handMakePaymentOrAddCreditCard(View v) {
        boolean enableMakePayment = FinanceDataManager.hasCreditCardOnFile()
                && accountLedgerInfo != null && accountLedgerInfo.enableMakePayment();
        if(enableMakePayment) {
            sendGoogleAnalyticsActionTracking("my_account", "make_payment", ""
                    , CacheDataManager.getCurrentAccountMemberCount());
            makePayment();
        } else {
            sendGoogleAnalyticsActionTracking("my_account", "add_cc",""
                    , CacheDataManager.getCurrentAccountMemberCount());
            ((MainActivity) getMainActivity()).showWalletFragmentView(false, null);
            ActionMenuItem menuItem = new ActionMenuItem(Utils.getRandomInt(),
                    getResources().getString(R.string.title_menu_wallet),
                    Constants.MENU_ITEMS.WALLET);
            menuItem.setParentType(Constants.MENU_ITEMS.MY_FINANCES);
            ((MainActivity) BaseActivity.getInstance()).refreshMenu(menuItem);
        }
    }

    /**
     * Sets the same ACCOUNT_INFO payment flow as the payment button, then opens the payment view
     * for the current account.
     */
    private void makePayment() {
        PaymentProcessFragment.currentPaymentFlow = PaymentProcessFragment.PaymentFlow.ACCOUNT_INFO;
        Bundle viewData = new Bundle();
        viewData.putInt("Account", currentAccount.getId());
        ((MainActivity) getMainActivity()).showMakePaymentView(viewData);
    }

    /**
     * The finance panel needs both the finance layer engine and admin-mode support; either one
     * missing hides it.
     */
    private boolean isShowFLView() {
        if(!FinanceDataManager.hasFinanceLayerEngine) {
            return false;
        }
        return FinanceDataManager.isSupportAdminMode();
    }

    /**
     * Button tags must be numeric strings, since they are parsed with Integer.valueOf to find the
     * tab type; only the member-classes tab is renamed to "Classes".
     */
    @Override
    protected void additionalSetupTabView(ODTabBarButton tabViewBtn) {
        super.additionalSetupTabView(tabViewBtn);
        Constants.ACCOUNT_TABS aType = Constants.ACCOUNT_TABS.getCaseByValue(Integer.valueOf((String) tabViewBtn.getTag()));
        if (aType == Constants.ACCOUNT_TABS.ACCOUNT_MEMBER_CLASSES) {
            tabViewBtn.setButtonCaption("Classes");
        }
    }

    /**
     * The members tab and the classes tab use this package's views, and the class view depends on
     * whether class payment plans are enabled. Other tabs use the base fragment's views.
     */
    @Override
    protected PersonInfoView getPersonContentByTab(Constants.ACCOUNT_TABS tabType){
        if(tabType == Constants.ACCOUNT_TABS.ACCOUNT_MEMBERS){
            return new AccountMembersView(getContext());
        }

        if(tabType == Constants.ACCOUNT_TABS.ACCOUNT_MEMBER_CLASSES){
            if(ClassDataManager.isClassPaymentPlanEnabled()) {
                return new AccountClassMembershipView(getContext());
            } else {
                return new AccountClassNoPaymentPlanView(getContext());
            }
        }
        return super.getPersonContentByTab(tabType);
    }

    /**
     * Excluded tabs are left as null entries: settings for NAA users, and notes for anyone who is
     * not a super user.
     */
    @Override
    protected Constants.ACCOUNT_TABS[] visibleTabs() {
        boolean isSuperUser = CacheDataManager.isSuperUser();
        boolean isNaaUser = CacheDataManager.isNAAUser();
        return new Constants.ACCOUNT_TABS[] {
                Constants.ACCOUNT_TABS.ACCOUNT_INFO,
                Constants.ACCOUNT_TABS.ACCOUNT_GUARDIANS,
                !isNaaUser? Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS: null,
                Constants.ACCOUNT_TABS.ACCOUNT_MEMBERS,
                Constants.ACCOUNT_TABS.ACCOUNT_MEMBER_CLASSES,
                isSuperUser? Constants.ACCOUNT_TABS.ACCOUNT_NOTES: null
        };
    }

    /**
     * The tab content currently acting as a data view; it stays null until such a tab is shown,
     * and the overrides below that call it directly need it set.
     */
    private IDataViewPersonInfoView currentDataView;
    /**
     * A non-data-view tab clears savedViewSpecId to "", so the next data-view tab never matches it
     * and always loads its specification from scratch.
     */
    @Override
    protected void didShowTabContentView(PersonInfoView contentView) {
        super.didShowTabContentView(contentView);
        if(contentView instanceof IDataViewPersonInfoView) {
            reloadAsDataView((IDataViewPersonInfoView) contentView);
        }else {
            savedViewSpecId = "";
        }
    }

    /**
     * Reuses the loaded specification and saved views when the new tab has the same specification
     * id, and only reloads rows. A different id starts the chain of initDataViewProvider, then
     * loadSpecificationAndSavedViews, then the saved-view callbacks.
     */
    private void reloadAsDataView(IDataViewPersonInfoView newDataView) {
        currentDataView = newDataView;
        String newSpecId = currentDataView.getSpecificationId();
        if(savedViewSpecId != null
                && savedViewSpecId.equals(newSpecId)) {
            reloadData(true);
        }else {
            savedViewSpecId = newSpecId;
            initDataViewProvider();
            loadSpecificationAndSavedViews();
        }
    }

    /**
     * The provider created by the base class is passed to the current data view.
     */
    @Override
    protected void initDataViewProvider() {
        super.initDataViewProvider();
        currentDataView.didInitDataViewProvider(dataViewProvider);
    }

    /**
     * Falls back to the base toolbar when there is no data view or it returns 0.
     */
    @Override
    protected int getToolbarResourceId() {
        int res = currentDataView != null ? currentDataView.getToolbarResourceId() : 0;
        res = res != 0 ? res : super.getToolbarResourceId();
        return res;
    }

    @Override
    protected void onSpecificationLoaded() {
        currentDataView.setSpecificationData(getDataTableViewSpecification());
    }

    /**
     * The first favourite saved view becomes live and is remembered under the saved-view key. If
     * none is live after that, the default view is used and 0L is stored. The live view is then
     * optimised, pushed to the toolbar and its rows are loaded.
     */
    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> savedViewList) {
        super.onAllSavedViewsLoaded(savedViewList);
        for (SavedView savedView : savedViewList) {
           if(savedView.isFavorite()) {
               updateLiveSavedView(savedView);
               ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), savedView.getFilterId());
               break;
           }
        }
        if (getLiveSavedView() == null) {
            updateLiveSavedView(getDefaultSavedView());
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), 0L);
        }
        getLiveSavedView().optimizeValueMapAndColumns();
        dataViewProvider.updateToolbar(getLiveSavedView());
        reloadData(true);
    }

    /**
     * Without saved views, the default view is used and loaded the same way as in
     * onAllSavedViewsLoaded.
     */
    @Override
    protected void onAllSavedViewsMissing(String errorMsg) {
        super.onAllSavedViewsMissing(errorMsg);
        updateLiveSavedView(getDefaultSavedView());
        getLiveSavedView().optimizeValueMapAndColumns();
        dataViewProvider.updateToolbar(getLiveSavedView());
        reloadData(true);
    }

    /**
     * Uses the data view's sort values when there is a data view and it returns a non-null list;
     * otherwise the base values.
     */
    @Override
    protected List<SortValue> getSortValues() {
        List<SortValue> sortValues = currentDataView != null ? currentDataView.getSortValues() : null;
        sortValues = sortValues != null ? sortValues : super.getSortValues();
        return sortValues;
    }

    @Override
    protected void onDataViewChanged() {
        super.onDataViewChanged();
        reloadData(true);
    }

    /**
     * After the base class selects a view, the data view gets to adjust it.
     */
    @Override
    protected void onDataViewSelected(SavedView selectedSavedView) {
        super.onDataViewSelected(selectedSavedView);
        currentDataView.optimizeSavedView(selectedSavedView);
    }

    /**
     * Every view that becomes live passes through the current data view's optimizeSavedView.
     */
    @Override
    protected void updateLiveSavedView(SavedView savedView) {
        super.updateLiveSavedView(savedView);
        currentDataView.optimizeSavedView(savedView);
    }

    /**
     * Requests rows for savedViewSpecId with the live saved view, passing 0 and 100 as the paging
     * arguments, and hands either the data or the error text to the current data view. A progress
     * watcher is used only when showProgress is true.
     */
    private void reloadData(boolean showProgress) {
        DataViewManager.getDataList(savedViewSpecId, getLiveSavedView(), 0
                , 100, new BaseDataManager.DataManagerListener< PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra>>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(PaginatedResponse.PaginatedExtraResponse<ODObject, ExtraResult.SummaryExtra> data) {
                        currentDataView.didLoadData(data, null);
                    }

                    @Override
                    public void onError(String error) {
                        currentDataView.didLoadData(null, error);
                    }
                }, !showProgress ? null : getDefaultProgressWatcher("Loading"));
    }

    /**
     * The base default view is adjusted by the data view before being returned, which needs
     * currentDataView to be set.
     */
    @Override
    protected SavedView getDefaultSavedView() {
        SavedView savedView = super.getDefaultSavedView();
        currentDataView.optimizeSavedView(savedView);
        return savedView;
    }

    /**
     * Tab content views implement this to take part in the data-view pipeline: they supply the
     * specification id, toolbar and sort values, adjust saved views and receive the loaded rows or
     * error.
     */
    public interface IDataViewPersonInfoView {
        void setSpecificationData(DataTableViewSpecification specificationData);
        int getToolbarResourceId();
        void didInitDataViewProvider(DataViewProvider dataViewProvider);
        String getSpecificationId();
        SavedView optimizeSavedView(SavedView specificationData);
        List<SortValue> getSortValues();
        void didLoadData(PaginatedResponse.PaginatedExtraResponse listData, String error);
    }
}
