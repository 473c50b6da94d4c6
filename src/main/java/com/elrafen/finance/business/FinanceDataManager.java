/*
 * Holds the finance module's cached state in static fields and wraps each finance,
 * payment-processing, async-worker and data-view remote call in an Invoker Task that reports back
 * through a listener. Most async methods share one shape: onPrepare is forwarded, operate gets a
 * service from ServiceFactory and calls it, and updateUI passes a non-null result to onResponse or
 * sends null into handleErrorInUI, which hands the throwable's message to onError. Some calls also
 * refresh the caches: loadClientModuleData chains into the payment-setting load, adding or
 * deleting an account card reloads accountFinanceInfo, and wallet loads persist accountWallet
 * through ApplicationDataManager. The static predicates read these caches, so what they return
 * depends on which loads have already finished.
 */
package com.elrafen.finance.business;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.Token;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.models.paging.PagingResult;
import com.elrafen.core.utilities.CommonServiceHandlers;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.services.ExtraResult;
import com.elrafen.dataviews.services.IDataViewService;
import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.finance.model.ACHInfo;
import com.elrafen.finance.model.AccountDetailWithPayment;
import com.elrafen.finance.model.AccountFinanceInfo;
import com.elrafen.finance.model.AccountLedgerInfo;
import com.elrafen.finance.model.AccountLedgerItem;
import com.elrafen.finance.model.BillingSimulationRequisiteData;
import com.elrafen.finance.model.BillingSimulationResult;
import com.elrafen.finance.model.BulkCreationParam;
import com.elrafen.finance.model.BulkCreationResult;
import com.elrafen.finance.model.ChargeBulkCreationParam;
import com.elrafen.finance.model.ChargeInfo;
import com.elrafen.finance.model.ChargeRequisiteData;
import com.elrafen.finance.model.Credit;
import com.elrafen.finance.model.CreditBulkCreationParam;
import com.elrafen.finance.model.CreditCardInfo;
import com.elrafen.finance.model.CreditInfo;
import com.elrafen.finance.model.CreditRequisiteData;
import com.elrafen.finance.model.EditCardInfo;
import com.elrafen.finance.model.FinancialAccountBillingItem;
import com.elrafen.finance.model.FinancialAction;
import com.elrafen.finance.model.FinancialItem;
import com.elrafen.finance.model.FinancialItemType;
import com.elrafen.finance.model.IFinancialItem;
import com.elrafen.finance.model.PaymentBulkCreationParam;
import com.elrafen.finance.model.PaymentInfo;
import com.elrafen.finance.model.PaymentMethod;
import com.elrafen.finance.model.PaymentRequisiteData;
import com.elrafen.finance.model.PaymentSetting;
import com.elrafen.finance.model.ProcessingFeeResult;
import com.elrafen.finance.model.RefundInfo;
import com.elrafen.finance.model.RefundRequisiteData;
import com.elrafen.finance.model.RequisiteData;
import com.elrafen.finance.model.TeamFinanceInfo;
import com.elrafen.finance.model.Wallet;
import com.elrafen.finance.service.IFinanceAccountService;
import com.elrafen.finance.service.IFinanceCommonService;
import com.elrafen.finance.service.IFinanceDataService;
import com.elrafen.finance.service.IFinancePaymentProcessingService;
import com.elrafen.finance.service.IFinanceService;
import com.elrafen.finance.service.IFinanceSimulationService;
import com.elrafen.finance.service.IStripeIntegrationService;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.NetworkResponse;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler;
import com.elrafen.mainset.service.request.JSONStringParam;
import com.elrafen.mainset.util.JobRequestUtils;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.KApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.services.IFinanceStatusService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.CommonHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.payment.interfaces.ICardInfo;
import com.elrafen.payment.model.CardInfo;
import com.elrafen.payment.model.PaymentVerification;
import com.elrafen.payment.model.TerminalPaymentIntentInfo;
import com.elrafen.payment.service.IAsyncWorkerManager;
import com.elrafen.pos.service.IPosAccountService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * All members are static, so the cached fields are shared by every caller in the process. Each
 * field is assigned from a setter or a Task callback, and until its load has run a reader sees
 * null. The predicate methods below never start a load themselves; they only read whatever the
 * last completed load left behind.
 */
public class FinanceDataManager {
    public static final String FINANCIAL_ACCOUNT_LEDGER_SPEC_ID = "financial-account-ledger";
    /**
     * Spec id that getFinancialOverViewData always passes to DataViewManager.getDataList, whatever
     * spec the saved view itself carries.
     */
    public static final String FINANCIAL_OVERVIEW_SPEC_ID = "financial-overview";
    public static final String FINANCIAL_PAYMENT_SUMMARY_SPEC_ID = "financial-payment-summary";
    /**
     * Bundle key written by createFinancialAdminBundle and read by isAllowManageFinance; a bundle
     * without this key reads as not allowed.
     */
    public static final String KEY_ALLOW_MANAGE_FINANCIAL = "financial-manage-financial";

    /**
     * Set by the loadClientModuleData callback or by setClientModuleData, and cleared by
     * clearData. The payment-method predicates, checkVisiblePaymentMethod and paymentMethodTitle
     * all treat null as no module data, so the gated payment methods read as disabled and titles
     * come back empty.
     */
    private static ClientModuleData clientModuleData;
    /**
     * Replaced by getMyWalletInfo and saveMyEpmConfig only when the server returns a wallet, or by
     * restoreAccountWallet from the persisted JSON. addNewCreditCard, editCreditCard and
     * removeCreditCard change its card list in place and then persist it, so those three need it
     * to be non-null first.
     */
    private static Wallet accountWallet;
    /**
     * Written only by loadAccountPaymentSetting: a response replaces it, including a null
     * response, and an error resets it to null, so a failed reload drops any earlier value.
     */
    private static PaymentSetting accountPaymentSetting;
    /**
     * Refreshed by getMyFinanceInfo and by the reload inside deleteAccountCard and
     * addCardToAccount after a successful call. hasBalanceDue and the card-count checks read it
     * and treat null as no balance and no cards.
     */
    private static AccountFinanceInfo accountFinanceInfo;
    /**
     * Non-null only after getFinanceLayerSupport found the finance status service active. That
     * method clears it before its check runs, so during the check and after an error it stays null
     * and every check that depends on it reads false.
     */
    private static TeamFinanceInfo teamFinance;
    /**
     * Held only through its getter and setter; nothing in this class loads it from the server.
     */
    private static BillingSimulationRequisiteData billingSimulationRequisiteData;
    /**
     * Set by the wrapper listener in startBillingSimulationForAccount each time a simulation job
     * delivers a result, just before the caller's listener is told.
     */
    private static BillingSimulationResult billingSimulationResult;

    public static BillingSimulationResult getBillingSimulationResult() {
        return billingSimulationResult;
    }

    public static BillingSimulationRequisiteData getBillingSimulationRequisiteData() {
        return billingSimulationRequisiteData;
    }

    public static void setBillingSimulationRequisiteData(BillingSimulationRequisiteData data) {
        billingSimulationRequisiteData = data;
    }

    public static AccountFinanceInfo getAccountFinanceInfo() {
        return accountFinanceInfo;
    }

    /**
     * False when finance info hasn't been loaded, and a balance of zero or less also counts as
     * nothing due; for example a balance of 0.01 returns true and -5 returns false.
     */
    public static boolean hasBalanceDue() {
        return accountFinanceInfo != null && accountFinanceInfo.getBalanceDue() > 0;
    }

    /**
     * Gated on auto-pay setup first, so cards on file are reported only when the team requires
     * auto-pay setup. For example, with teamFinance null, or with auto-pay not required, this
     * returns false even when getCardCount is 3, and the card count is never read.
     */
    public static boolean hasCreditCardOnFile() {
        if (!isAutoPaymentSetupRequired()) {
            return false;
        }
        return accountFinanceInfo != null && accountFinanceInfo.getCardCount() > 0;
    }

    /**
     * Goes through hasCreditCardOnFile, so a stored count of 3 reads as 0 whenever auto-pay setup
     * isn't required or finance info is missing. The null check on accountFinanceInfo lives in
     * hasCreditCardOnFile, which is why the direct read after the ternary is reached only when it
     * is set.
     */
    public static int getAccountCardCount() {
        return hasCreditCardOnFile() ? accountFinanceInfo.getCardCount() : 0;
    }

    /**
     * True only for the logged-in account's own id and only while hasCreditCardOnFile is false;
     * any other id gives false. Because hasCreditCardOnFile is false whenever auto-pay isn't
     * required, the own account can add a card in that case even if it already has some.
     */
    public static boolean isEnableAddCreditCard(int accountId) {
        return CacheDataManager.getCurrentLoggedInAccountId() == accountId
                && !hasCreditCardOnFile();
    }

    /**
     * Short-circuits on a null teamFinance, so it stays false until getFinanceLayerSupport has
     * stored a result, and during any later run of that method.
     */
    public static boolean isAutoPaymentSetupRequired() {
        return hasFinanceLayerEngine() && teamFinance.isAutoPaySetupRequired();
    }

    public static PaymentSetting getAccountPaymentSetting() {
        return accountPaymentSetting;
    }

    public static Wallet getAccountWallet() {
        return accountWallet;
    }

    /**
     * Reads only the cached teamFinance, so it mirrors the outcome of the last completed
     * getFinanceLayerSupport call.
     */
    public static boolean hasFinanceLayerEngine() {
        return teamFinance != null;
    }

    /**
     * A pure permission check; it ignores all cached finance state.
     */
    public static boolean isBillingManagerEnabled() {
        return PermissionHelper.Companion.isAllow("finance_View_Billing_Overview_All_Accounts");
    }

    /**
     * Stores the loaded module data first and only then starts loadAccountPaymentSetting, so the
     * payment-setting load always follows the module data callback. requireNonNull throws
     * NullPointerException at once if the finance module name has no serialized name. The lambda
     * returns null to satisfy the callback's return type.
     */
    public static void loadClientModuleData() {
        KApplicationDataManager.Companion.loadClientModuleData(Objects.requireNonNull(Constants.ClientModuleNames.FINANCE.getSerializedName()), clientModuleData -> {
            FinanceDataManager.clientModuleData = clientModuleData;
            loadAccountPaymentSetting();
            return null;
        });
    }

    /**
     * Loads settings for the logged-in account with no progress watcher and no onPrepare work.
     * getPaymentSettings passes a null setting to onResponse, so the cached field can become null
     * on success as well as on error.
     */
    private static void loadAccountPaymentSetting() {
        FinanceDataManager.getPaymentSettings(CacheDataManager.getCurrentLoggedInAccountId(),
                new BaseDataManager.DataManagerListener<PaymentSetting>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(PaymentSetting response) {
                        accountPaymentSetting = response;
                    }

                    @Override
                    public void onError(String errorMessage) {
                        accountPaymentSetting = null;
                    }
                }, null
        );
    }

    /**
     * Asks IFinanceService for the ledger info of one account. A null reply doesn't reach
     * onResponse; updateUI calls handleErrorInUI with a fixed message, so the listener sees only
     * onError in that case.
     */
    public static void getAccountLedgerInfo(final int accountId, final BaseDataManager.DataManagerListener<AccountLedgerInfo> listener
            , final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, AccountLedgerInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public AccountLedgerInfo operate(Void... voids) {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                return financeService.getAccountLedgerInfo(accountId);
            }

            @Override
            public void updateUI(AccountLedgerInfo data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading account ledger info failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Lists one page of ledger rows for a saved view. The view supplies the spec id, its optimized
     * filter map, its sort order wrapped in a list and its excluded field names, while startIndex
     * and pageSize pass through unchanged. A null page is turned into onError, as in
     * getAccountLedgerInfo.
     */
    public static void getAccountFinancialLedger(SavedView savedView, final int startIndex, final int pageSize, final BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra>> listener
            , final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra> operate(Void... voids) throws Exception {
                final IDataViewService financeService = ServiceFactory.get(IDataViewService.class);
                Map<String, Object> condition = savedView.getOptimizedFilterMap();
                PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra> paginatedExtraResponse = financeService.list(savedView.getSpecId(), condition, startIndex, pageSize, Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
                return paginatedExtraResponse;
            }

            @Override
            public void updateUI(PaginatedResponse.PaginatedExtraResponse<AccountLedgerItem, ExtraResult.SummaryExtra> data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading account ledger info failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Runs the same list call as the listener variant but directly on the caller, with no Task,
     * listener or null check: it returns whatever the service returns and lets any exception
     * escape. T is only a cast target, so the caller must pick an item type that matches the spec.
     */
    public static <T extends AccountLedgerItem> PaginatedResponse.PaginatedExtraResponse<T, ExtraResult.SummaryExtra> getAccountFinancialLedger(
            SavedView savedView, final int startIndex, final int pageSize) {
        final IDataViewService financeService = ServiceFactory.get(IDataViewService.class);
        Map<String, Object> condition = savedView.getOptimizedFilterMap();
        PaginatedResponse.PaginatedExtraResponse<T, ExtraResult.SummaryExtra> paginatedExtraResponse = financeService.list(savedView.getSpecId(), condition, startIndex, pageSize, Arrays.asList(savedView.getSortedBy()), savedView.getExcludedFieldNames());
        return paginatedExtraResponse;
    }

    public static ClientModuleData getClientModuleData() {
        return clientModuleData;
    }

    public static void setClientModuleData(ClientModuleData data) {
        clientModuleData = data;
    }

    /**
     * Clears only the client module data; the wallet, payment setting, finance info, team finance
     * and simulation caches keep their values.
     */
    public static void clearData() {
        clientModuleData = null;
    }

    /**
     * Changes only the local wallet, with no server call: operate appends the card to
     * accountWallet's list and persists the whole wallet. accountWallet must already be loaded or
     * restored, and adding a card that is already in the list adds it a second time.
     */
    public static void addNewCreditCard(final CreditCardInfo ccInfo, final BaseDataManager.DataManagerListener<CreditCardInfo> listener,
                                        final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CreditCardInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public CreditCardInfo operate(Void... voids) throws Exception {
                accountWallet.getCreditCardInfoList().add(ccInfo);
                persistAccountWallet();
                return ccInfo;
            }

            @Override
            public void updateUI(CreditCardInfo data) {
                // operate always returns ccInfo, so this branch reaches onError only when the
                // caller passed a null card, which by then has already been appended and
                // persisted.
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading account ledger info failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Upserts a card in the local wallet. indexOf relies on CreditCardInfo's equals to find the
     * old entry; when one is found it is replaced in place, keeping its position, and when none is
     * found the card is appended, so editing an unknown card acts as an add. The wallet is
     * persisted in both cases.
     */
    public static void editCreditCard(final CreditCardInfo ccInfo, final BaseDataManager.DataManagerListener<CreditCardInfo> listener,
                                      final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CreditCardInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public CreditCardInfo operate(Void... voids) throws Exception {
                int updateIndex = accountWallet.getCreditCardInfoList().indexOf(ccInfo);
                if (updateIndex >= 0) {
                    accountWallet.getCreditCardInfoList().set(updateIndex, ccInfo);
                } else {
                    accountWallet.getCreditCardInfoList().add(ccInfo);
                }
                persistAccountWallet();
                return ccInfo;
            }

            @Override
            public void updateUI(CreditCardInfo data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading account ledger info failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * List.remove drops only the first entry equal to the card and does nothing when none matches.
     * The wallet is persisted either way, and the listener always gets onResponse(null), because
     * operate returns nothing to check.
     */
    public static void removeCreditCard(final CreditCardInfo ccInfo, final BaseDataManager.DataManagerListener<Void>
            listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Void>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public Void operate(Void... voids) throws Exception {
                accountWallet.getCreditCardInfoList().remove(ccInfo);
                persistAccountWallet();
                return null;
            }

            @Override
            public void updateUI(Void data) {
                if (listener != null) {
                    listener.onResponse(data);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Passes the current static wallet, which may be null, to ApplicationDataManager. The card
     * edit methods and the two wallet loads change or replace accountWallet before calling it, so
     * the saved copy matches the cache.
     */
    public static void persistAccountWallet() {
        ApplicationDataManager.saveAccountWallet(FinanceDataManager.accountWallet);
    }

    /**
     * Rebuilds accountWallet from the persisted JSON with CommonHelper's Gson. When nothing is
     * stored the current value is kept rather than cleared, and malformed JSON makes Gson throw to
     * the caller.
     */
    public static void restoreAccountWallet() {
        String wallet = ApplicationDataManager.restoreAccountWallet();
        if (wallet != null) {
            FinanceDataManager.accountWallet = CommonHelper.getGson().fromJson(
                    wallet, new TypeToken<Wallet>() {
                    }.getType());
        }
    }

    public static int getPageSize(String specId) {
        // This assumes the map holds a DataTableViewSpecification under this id. Any other
        // stored type throws ClassCastException.
        DataTableViewSpecification dataTableViewSpecification =
                DataViewManager.
                        getDataTableViewSpecificationMap().get(specId);
        // A default of 20 rows applies when the spec id is unknown or the spec's fixed page size
        // is zero or negative. For example, a fixed size of 50 returns 50 and a fixed size of 0
        // returns 20.
        int pageSize = 20;
        if (dataTableViewSpecification != null &&
                dataTableViewSpecification.getFixedPageSize() > 0) {
            pageSize = dataTableViewSpecification.getFixedPageSize();
        }
        return pageSize;
    }

    /**
     * Fetches one financial item by id through the getter that matches itemType and casts it to T
     * without a check. Since the cast is erased, a T that doesn't match the item type fails with
     * ClassCastException only where the listener uses the result, not here.
     */
    public static <T extends FinancialItem> void getFinanceInfo(final long itemId, final FinancialItemType itemType,
                                                                final BaseDataManager.DataManagerListener<T> listener,
                                                                final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, T>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public T operate(Void... voids) throws Exception {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                T financeInfo = null;
                // Item types not listed here leave financeInfo null, and updateUI then reports
                // that through onError with a fixed message.
                switch (itemType) {
                    case CHARGE:
                        financeInfo = (T) financeService.getCharge(itemId);
                        break;
                    case CREDIT:
                        financeInfo = (T) financeService.getCredit(itemId);
                        break;
                    case PAYMENT:
                        financeInfo = (T) financeService.getPayment(itemId);
                        break;
                    case REFUND:
                        financeInfo = (T) financeService.getRefund(itemId);
                        break;
                    case PAYMENT_REVERSAL:
                        financeInfo = (T) financeService.getPaymentReversal(itemId);
                        break;

                }
                return financeInfo;
            }

            @Override
            public void updateUI(T data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                } else {
                    handleErrorInUI(new Throwable("Load Info failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * The two flags choose whether credit cards and ACH entries are included in the server's list.
     * updateUI has no null check, so a null list is passed to onResponse as-is.
     */
    public static void listAccountCards(final long accountId, final boolean withCC, final boolean withACH,
                                        final BaseDataManager.DataManagerListener<List<CardInfo>> listener,
                                        IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<CardInfo>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public List<CardInfo> operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService paymentProcessingService = ServiceFactory
                        .get(IFinancePaymentProcessingService.class);
                return paymentProcessingService.listAccountCards(accountId, withCC, withACH);
            }

            @Override
            public void updateUI(List<CardInfo> accountCards) {
                if (listener != null) {
                    listener.onResponse(accountCards);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends the action's toString value and the data map, then parses the returned JSON into the
     * RequisiteData subclass that belongs to the action. The listener is typed to the base class,
     * so callers cast to the subclass they asked for.
     */
    public static void getRequisiteData(final FinancialAction action, final Map<String, Object> data,
                                        final BaseDataManager.DataManagerListener<RequisiteData> listener,
                                        final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, RequisiteData>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public RequisiteData operate(Void... voids) throws Exception {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                JsonElement jsonElement = financeService.getRequisiteData(action.toString(), data);
                final Type resultType;
                // Only these five actions have a result type. For any other action the server
                // request has still been sent, but operate returns null without parsing, and
                // updateUI turns that into onError.
                switch (action) {
                    case NEW_CHARGE:
                        resultType = new TypeToken<ChargeRequisiteData>() {
                        }.getType();
                        break;
                    case NEW_CREDIT:
                        resultType = new TypeToken<CreditRequisiteData>() {
                        }.getType();
                        break;
                    case NEW_PAYMENT:
                        resultType = new TypeToken<PaymentRequisiteData>() {
                        }.getType();
                        break;
                    case NEW_REFUND:
                        resultType = new TypeToken<RefundRequisiteData>() {
                        }.getType();
                        break;
                    case VIEW_BILLING_SIMULATION:
                        resultType = new TypeToken<BillingSimulationRequisiteData>() {
                        }.getType();
                        break;
                    default:
                        resultType = null;
                }
                if (resultType == null)
                    return null;
                // Parses with the Gson from RemoteInvocationHandler.createDeserializeGson, not the
                // CommonHelper Gson used for the stored wallet.
                return RemoteInvocationHandler.createDeserializeGson().fromJson(jsonElement, resultType);
            }

            @Override
            public void updateUI(RequisiteData data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading PaymentRequisiteData failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Builds a payment map holding accountId and amount and a processing map holding the method's
     * serialized name, then asks the server for the fee on the applied items. A null result goes
     * to onError.
     */
    public static void calculateProcessingFee(final List<FinancialItem> appliedChargeAmounts, final int accountId,
                                              final double amount, final PaymentMethod paymentMethod,
                                              final BaseDataManager.DataManagerListener<ProcessingFeeResult> listener,
                                              final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ProcessingFeeResult>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public ProcessingFeeResult operate(Void... voids) throws Exception {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                // payment
                Map<String, Object> payment = new HashMap<>();
                payment.put("accountId", accountId);
                payment.put("amount", amount);
                // processing configs
                Map<String, Object> processParams = new HashMap<>();
                // A null paymentMethod throws NullPointerException here, inside operate.
                processParams.put("paymentMethod", paymentMethod.getSerializedName());
                // Overwrites each item's amount with its apply amount in place, so the caller's
                // FinancialItem objects keep the changed amount after the call, even if the fee
                // request then fails. For example, an item with amount 100 and apply amount 40 is
                // sent, and left, with amount 40. A null list throws here.
                for (FinancialItem entity : appliedChargeAmounts) {
                    entity.setAmount(entity.getApplyAmount());
                }
                return financeService.calculateProcessingFee(appliedChargeAmounts, payment, processParams);
            }

            @Override
            public void updateUI(ProcessingFeeResult data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading PaymentRequisiteData failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Gets account details together with payment data for one account from the payment-processing
     * service; a null reply goes to onError.
     */
    public static void getAccountWithPaymentInfo(final int accountId,
                                                 final BaseDataManager.DataManagerListener<AccountDetailWithPayment> listener,
                                                 final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, AccountDetailWithPayment>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public AccountDetailWithPayment operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService paymentService = ServiceFactory.get(IFinancePaymentProcessingService.class);
                return paymentService.getAccountWithPaymentInfo(accountId);
            }

            @Override
            public void updateUI(AccountDetailWithPayment data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading AccountDetailWithPayment failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Combines the applied items, the payment map and the processing options into one request body
     * with the keys appliedChargeAmounts, payment and processParams. LinkedHashMap keeps that
     * order in the JSON. The data service is obtained with the extra true argument to
     * ServiceFactory.get, and a null reply goes to onError.
     */
    public static void makePayment(final List<FinancialItem> appliedChargeAmounts, final Map<String, Object> payment,
                                   final Map<String, Object> processParams, final BaseDataManager.DataManagerListener<NetworkResponse> listener,
                                   final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, NetworkResponse>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public NetworkResponse operate(Void... voids) throws Exception {
                IFinanceDataService financeDataService = ServiceFactory.get(IFinanceDataService.class, true);
                Gson gson = RemoteInvocationHandler.createSerializingGson();
                Map<String, Object> postData = new LinkedHashMap<>();
                postData.put("appliedChargeAmounts", appliedChargeAmounts);
                postData.put("payment", payment);
                postData.put("processParams", processParams);
                // The service takes an org.json JSONObject, so the Gson output is parsed again
                // with org.json, which can throw JSONException inside operate.
                String json = gson.toJson(postData);
                JSONObject jsonObject = new JSONObject(json);
                return financeDataService.makePayment(jsonObject);
            }

            @Override
            public void updateUI(NetworkResponse data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading PaymentRequisiteData failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends the worker UUID under the key uuid and passes the client key as a separate argument to
     * getWorkerState. The worker manager is obtained with the same true argument as makePayment,
     * and a null reply goes to onError.
     */
    public static void queryWorkerState(@Nonnull final String workerUUID, @Nonnull final String workerClientKey, final BaseDataManager.DataManagerListener<NetworkResponse> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, NetworkResponse>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public NetworkResponse operate(Void... voids) throws Exception {
                IAsyncWorkerManager workerManager = ServiceFactory.get(IAsyncWorkerManager.class, true);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uuid", workerUUID);
                return workerManager.getWorkerState(jsonObject, workerClientKey);
            }

            @Override
            public void updateUI(NetworkResponse data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading worker failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);

    }

    /**
     * Posts the worker UUID as uuid, the message type id as messageId and the caller's data under
     * map, in that order. The reply body is thrown away: once a non-null reply arrives the
     * listener gets onResponse(null), and a null reply goes to onError.
     */
    public static void replyMessageRequest(final String workerUUID, final String messageTypeId, final Map<String, Object> data, final String workerClientKey, final BaseDataManager.DataManagerListener<Void> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, NetworkResponse>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public NetworkResponse operate(Void... voids) throws Exception {
                IAsyncWorkerManager workerManager = ServiceFactory.get(IAsyncWorkerManager.class, true);
                Gson gson = RemoteInvocationHandler.createSerializingGson();
                Map<String, Object> postData = new LinkedHashMap<>();
                postData.put("uuid", workerUUID);
                postData.put("messageId", messageTypeId);
                postData.put("map", data);
                String json = gson.toJson(postData);
                JSONObject jsonObject = new JSONObject(json);
                return workerManager.replyMessageRequest(jsonObject, workerClientKey);
            }

            @Override
            public void updateUI(NetworkResponse data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(null);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading worker failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * After a successful delete, operate reloads accountFinanceInfo within the same task, so
     * hasCreditCardOnFile and getAccountCardCount see the new card count by the time the listener
     * runs. A false result leaves the cache as it was and is still delivered through onResponse
     * rather than onError.
     */
    public static void deleteAccountCard(final long accountId, final long accountCardTokenId,
                                         final BaseDataManager.DataManagerListener<Boolean> listener,
                                         final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Boolean>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public Boolean operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService paymentProcessingService = ServiceFactory
                        .get(IFinancePaymentProcessingService.class);
                boolean result = paymentProcessingService.deleteAccountCard(accountId, accountCardTokenId);

                if (result) {
                    accountFinanceInfo = ServiceFactory.get(IFinanceAccountService.class)
                            .getMyFinanceInfo();
                }

                return result;
            }

            @Override
            public void updateUI(Boolean result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends only the holder name and the expiry month and year for the card token. The returned
     * card goes to onResponse even when it is null, and no cached finance info is reloaded.
     */
    public static void editAccountCardInfo(final long accountCardTokenId, final String name,
                                           final int expM, final int expY,
                                           final BaseDataManager.DataManagerListener<CardInfo> listener,
                                           final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CardInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public CardInfo operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService paymentProcessingService = ServiceFactory
                        .get(IFinancePaymentProcessingService.class);
                return paymentProcessingService.editAccountCardInfo(accountCardTokenId, name, expM, expY);
            }

            @Override
            public void updateUI(CardInfo result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends the whole ACHInfo for the token. The result, null included, goes to onResponse, and no
     * cache is touched.
     */
    public static void editAccountAchInfo(final long accountCardTokenId, final ACHInfo achInfo,
                                          final BaseDataManager.DataManagerListener<ACHInfo> listener,
                                          final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ACHInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public ACHInfo operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService paymentProcessingService = ServiceFactory
                        .get(IFinancePaymentProcessingService.class);
                return paymentProcessingService.editAccountAchInfo(accountCardTokenId, achInfo);
            }

            @Override
            public void updateUI(ACHInfo result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Unlike most calls here, onPrepare isn't forwarded, so the listener hears only the returned
     * string through onResponse, or an error through onError.
     */
    public static void addSetupIntent(BaseDataManager.DataManagerListener<String> listener,
                                      final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, String>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public String operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService paymentProcessingService = ServiceFactory
                        .get(IFinancePaymentProcessingService.class);
                return paymentProcessingService.addSetupIntent();
            }

            @Override
            public void updateUI(String setupIntent) {
                if (listener != null) {
                    listener.onResponse(setupIntent);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * A non-null card triggers a reload of accountFinanceInfo inside operate, the same way
     * deleteAccountCard does. A null card skips the reload and is still passed to onResponse, so
     * callers must test the card for null themselves.
     */
    public static void addCardToAccount(final long accountId, final String paymentMethodId,
                                        final Map<String, Object> metaData,
                                        final BaseDataManager.DataManagerListener<CardInfo> listener,
                                        final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CardInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public CardInfo operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService paymentProcessingService = ServiceFactory
                        .get(IFinancePaymentProcessingService.class);
                final CardInfo result = paymentProcessingService.addCardToAccount(accountId, paymentMethodId, metaData);
                if (result != null) {
                    accountFinanceInfo = ServiceFactory.get(IFinanceAccountService.class)
                            .getMyFinanceInfo();
                }
                return result;
            }

            @Override
            public void updateUI(CardInfo result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * isReplaced goes straight to the service, and the returned card, null included, goes to
     * onResponse. No cache is refreshed here, unlike addCardToAccount.
     */
    public static void editAccountCreditCardInfo(final long accountId, final CardInfo cardInfo,
                                                 final boolean isReplaced,
                                                 final BaseDataManager.DataManagerListener<CardInfo> listener,
                                                 final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CardInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public CardInfo operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService paymentProcessingService = ServiceFactory
                        .get(IFinancePaymentProcessingService.class);
                return paymentProcessingService.editAccountCreditCardInfo(accountId, cardInfo, isReplaced);
            }

            @Override
            public void updateUI(CardInfo result) {
                if (listener != null) {
                    listener.onResponse(result);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * The same call with isReplaced fixed to true.
     */
    public static void updateAccountCreditCardInfo(final long accountId, final CardInfo cardInfo,
                                                   final BaseDataManager.DataManagerListener<CardInfo> listener,
                                                   final IProgressWatcher progressWatcher) {
        editAccountCreditCardInfo(accountId, cardInfo, true, listener, progressWatcher);
    }

    /**
     * Asks the account service for the logged-in account's payment requisite data. A null reply is
     * reported through onError.
     */
    public static void getAccountRequisitePaymentData(final BaseDataManager.DataManagerListener<PaymentRequisiteData> listener,
                                                      final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaymentRequisiteData>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public PaymentRequisiteData operate(Void... voids) throws Exception {
                IFinanceAccountService accountService = ServiceFactory.get(IFinanceAccountService.class);
                return accountService.getRequisitePaymentData();
            }

            @Override
            public void updateUI(PaymentRequisiteData data) {
                if (data != null) {
                    if (listener != null) {
                        listener.onResponse(data);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading PaymentRequisiteData failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Replaces and persists the cached wallet inside operate, and only when the reply is non-null,
     * so a failed or empty load keeps the previous wallet in memory and on disk. A null wallet
     * goes to onError.
     */
    public static void getMyWalletInfo(final BaseDataManager.DataManagerListener<Wallet> listener,
                                       final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Wallet>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public Wallet operate(Void... voids) throws Exception {
                IFinanceAccountService accountService = ServiceFactory.get(IFinanceAccountService.class);
                final Wallet wallet = accountService.getMyWalletInfo();
                if (wallet != null) {
                    accountWallet = wallet;
                    persistAccountWallet();
                }
                return wallet;
            }

            @Override
            public void updateUI(Wallet wallet) {
                if (wallet != null) {
                    if (listener != null) {
                        listener.onResponse(wallet);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading Wallet failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Unlike the wallet load, this stores the result in updateUI rather than in operate, and only
     * when it is non-null, so an empty reply leaves the old finance info cached.
     */
    public static void getMyFinanceInfo(final BaseDataManager.DataManagerListener<AccountFinanceInfo> listener,
                                        final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, AccountFinanceInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public AccountFinanceInfo operate(Void... voids) throws Exception {
                IFinanceAccountService accountService = ServiceFactory.get(IFinanceAccountService.class);
                return accountService.getMyFinanceInfo();
            }

            @Override
            public void updateUI(AccountFinanceInfo wallet) {
                if (wallet != null) {
                    accountFinanceInfo = wallet;
                    if (listener != null) {
                        listener.onResponse(wallet);
                    }
                } else {
                    handleErrorInUI(new Throwable("Loading AccountFinanceInfo failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Sends the cached wallet's EPM config, then reloads the wallet so the cache holds what the
     * server now has. accountWallet must be set before the call. A null reload keeps the old
     * wallet, and that null is still passed to onResponse because updateUI has no null check.
     */
    public static void saveMyEpmConfig(final BaseDataManager.DataManagerListener<Wallet> listener,
                                       final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Wallet>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public Wallet operate(Void... voids) throws Exception {
                IFinanceAccountService accountService = ServiceFactory
                        .get(IFinanceAccountService.class);
                accountService.saveMyEpmConfig(accountWallet.getEpmConfig());
                final Wallet wallet = accountService.getMyWalletInfo();
                if (wallet != null) {
                    accountWallet = wallet;
                    persistAccountWallet();
                }
                return wallet;
            }

            @Override
            public void updateUI(Wallet wallet) {
                if (listener != null) {
                    listener.onResponse(wallet);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Builds the card metadata with collectCardInfo and adds the card with no progress watcher.
     * The handler gets the card and a null error on response, or a null card and the message on
     * error; a null card from the server arrives as both null.
     */
    public static void makeCreationCreditCard(String paymentMethodId, long accountId, EditCardInfo editCardInfo, ICreateCreditCardHandler handler) {
        Map<String, Object> metadata = collectCardInfo(editCardInfo, accountId, paymentMethodId);
        FinanceDataManager.addCardToAccount(accountId, paymentMethodId, metadata, new BaseDataManager.DataManagerListener<CardInfo>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(CardInfo response) {
                if (handler != null) {
                    handler.onDidCreatedCard(response, null);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (handler != null) {
                    handler.onDidCreatedCard(null, errorMessage);
                }
            }
        }, null);
    }

    /**
     * Copies fields straight from the edit form: last4 holds getCardNumber as it is returned, with
     * no trimming to four digits here. The map also carries the account id under id and repeats
     * the payment method id that addCardToAccount sends separately.
     */
    public static Map<String, Object> collectCardInfo(EditCardInfo editCardInfo, long accountId, String
            paymentMethodId) {
        Map<String, Object> metadata = new HashMap<>();
        metadata.put("expM", editCardInfo.getExpM());
        metadata.put("expY", editCardInfo.getExpY());
        metadata.put("last4", editCardInfo.getCardNumber());
        metadata.put("id", accountId);
        metadata.put("paymentMethodId", paymentMethodId);
        metadata.put("zip", editCardInfo.getZipCode());
        return metadata;
    }

    /**
     * Clears teamFinance before starting the check, so hasFinanceLayerEngine and
     * isAutoPaymentSetupRequired read false while it runs. The listener gets onResponse(true) when
     * the status service is active and onResponse(false) when it isn't; it gets no onPrepare call.
     */
    public static void getFinanceLayerSupport(BaseDataManager.DataManagerListener<Boolean> listener) {
        teamFinance = null;
        Invoker.invoke(new Task<Void, TeamFinanceInfo>() {
            @Override
            public TeamFinanceInfo operate(Void... voids) throws Exception {
                IFinanceStatusService financeStatusService = ServiceFactory.get(IFinanceStatusService.class);
                // When the service is active, a new TeamFinanceInfo is built whose auto-pay flag
                // comes from the common finance service; when it isn't, null is returned and
                // cached.
                if (financeStatusService.isActive()) {
                    TeamFinanceInfo teamFinance = new TeamFinanceInfo();
                    teamFinance.setAutoPaySetupRequired(false);
                    IFinanceCommonService financeCommonService = ServiceFactory.get(IFinanceCommonService.class);
                    teamFinance.setAutoPaySetupRequired(financeCommonService.autoPaySetupRequired(""));
                    return teamFinance;
                }
                return null;
            }

            @Override
            public void updateUI(TeamFinanceInfo result) {
                // Stores the result whether or not it is null, so an inactive status also leaves
                // teamFinance null.
                teamFinance = result;
                if (listener != null) {
                    listener.onResponse(result != null);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                // Errors reach the listener with an empty message and leave teamFinance null from
                // the reset at the start.
                if (listener != null) {
                    listener.onError("");
                }
                return true;
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Builds a clickable span whose click first runs onUrlClick, then opens the team web page URL
     * that was read when the string was built, not when it is clicked. The link is drawn in
     * primary blue without an underline, and a null onUrlClick throws when the link is tapped.
     */
    public static SpannableString getClickableAccountFlUrl(final Context context, final String accountFL,
                                                           final Runnable onUrlClick) {
        final String urlString = CacheDataManager.getWebPageTeamUrl();
        return UIHelper.makeClickableString(accountFL, urlString, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                onUrlClick.run();
                UIHelper.openWebLink(context, urlString);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(UIHelper.getResourceColor(R.color.primary_blue));
                ds.setUnderlineText(false);
            }
        });
    }

    /**
     * Always lists the overview spec, whatever spec the saved view carries, and forwards
     * onPrepare, onResponse and onError to the caller's listener unchanged. A null listener is
     * accepted and simply ignored.
     */
    public static <T extends IFinancialItem> void getFinancialOverViewData(SavedView view,
                                                                           int startIndex, int pageSize, BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<T, ExtraResult.BaseSummaryExtra>> listener,
                                                                           IProgressWatcher progressWatcher) {
        DataViewManager.getDataList(FINANCIAL_OVERVIEW_SPEC_ID, view, startIndex,
                pageSize, new BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<T, ExtraResult.BaseSummaryExtra>>() {
                    @Override
                    public void onResponse(PaginatedResponse.PaginatedExtraResponse<T, ExtraResult.BaseSummaryExtra> response) {
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }

                    @Override
                    public void onPrepare() {
                        if (listener != null) {
                            listener.onPrepare();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (listener != null) {
                            listener.onError(errorMessage);
                        }
                    }
                }, progressWatcher);
    }

    /**
     * Saves a charge through the finance service and forwards the returned charge, null included,
     * to onResponse.
     */
    public static void saveCharge(ChargeInfo entity, BaseDataManager.DataManagerListener<ChargeInfo> listener
            , IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ChargeInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public ChargeInfo operate(Void... voids) throws Exception {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                return financeService.saveCharge(entity);
            }

            @Override
            public void updateUI(ChargeInfo chargeInfo) {
                if (listener != null) {
                    listener.onResponse(chargeInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }

                return true;
            }
        }, progressWatcher);
    }

    /**
     * Passes the applied amounts first and the refund second to the service. The reply is a list
     * of refunds, which is forwarded unchecked, null included.
     */
    public static void issueRefund(final RefundInfo refund, final List<Map<String, Object>> appliedChargeAmounts, BaseDataManager.DataManagerListener<List<RefundInfo>> listener
            , IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<RefundInfo>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public List<RefundInfo> operate(Void... voids) throws Exception {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                return financeService.issueRefund(appliedChargeAmounts, refund);
            }

            @Override
            public void updateUI(List<RefundInfo> refundInfo) {
                if (listener != null) {
                    listener.onResponse(refundInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Same shape as issueRefund: applied amounts first, then the credit. The reply, a list of
     * credits, is forwarded unchecked.
     */
    public static void issueCredit(final Credit creditInfo, final List<Map<String, Object>> appliedChargeAmounts, BaseDataManager.DataManagerListener<List<CreditInfo>> listener
            , IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, List<CreditInfo>>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public List<CreditInfo> operate(Void... voids) throws Exception {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                return financeService.issueCredit(appliedChargeAmounts, creditInfo);
            }

            @Override
            public void updateUI(List<CreditInfo> refundInfo) {
                if (listener != null) {
                    listener.onResponse(refundInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Takes the base FinancialItem type, so nothing here checks that a credit is passed; the
     * returned credit is forwarded unchecked.
     */
    public static void updateCredit(final FinancialItem creditInfo, BaseDataManager.DataManagerListener<CreditInfo> listener
            , IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CreditInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public CreditInfo operate(Void... voids) throws Exception {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                return financeService.updateCredit(creditInfo);
            }

            @Override
            public void updateUI(CreditInfo refundInfo) {
                if (listener != null) {
                    listener.onResponse(refundInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Like updateCredit, but through updatePayment; the returned payment is forwarded unchecked.
     */
    public static void updatePayment(final FinancialItem paymentInfo, BaseDataManager.DataManagerListener<PaymentInfo> listener
            , IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaymentInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public PaymentInfo operate(Void... voids) throws Exception {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                return financeService.updatePayment(paymentInfo);
            }

            @Override
            public void updateUI(PaymentInfo paymentInfo) {
                if (listener != null) {
                    listener.onResponse(paymentInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * The server's reply text is ignored: any completion reports true with a null error, and a
     * failure reports false with the throwable's message.
     */
    public static void sendPaymentSetupGuidelineViaEmail(final List<String> toEmails, final CommonServiceHandlers.ISimpleProcessDataHandler<Boolean> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, String>() {

            @Override
            public String operate(Void... voids) throws Exception {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                return financeService.sendPaymentSetupGuidelineViaEmail(toEmails);
            }

            @Override
            public void updateUI(String messageFromServer) {
                if (listener != null) {
                    listener.onDidProcessData(true, null);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onDidProcessData(false, throwable.getMessage());
                }
                return false;
            }

            @Override
            public void onPrepare() {

            }
        }, progressWatcher);
    }

    /**
     * Same reporting as the setup-guideline email: the reply text is ignored, success gives true
     * and null, and failure gives false and the message.
     */
    public static void sendAccountStatementsViaEmail(final List<String> toEmails, final CommonServiceHandlers.ISimpleProcessDataHandler<Boolean> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, String>() {

            @Override
            public String operate(Void... voids) throws Exception {
                IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                return financeService.sendAccountStatementsViaEmail(toEmails);
            }

            @Override
            public void updateUI(String messageFromServer) {
                if (listener != null) {
                    listener.onDidProcessData(true, null);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onDidProcessData(false, throwable.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {

            }
        }, progressWatcher);
    }

    /**
     * Adapts DataViewManager's listener to the list-completion handler: success gives the id list
     * and a null error, and failure gives a null list and the message. onPrepare is dropped.
     */
    public static void listAllIds(SavedView savedView, final CommonServiceHandlers.IListCompletion<Long> handler, IProgressWatcher progressWatcher) {
        DataViewManager.listAllIds(savedView, new BaseDataManager.DataManagerListener<List<Long>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<Long> response) {
                if (handler != null) {
                    handler.onDidLoadList(response, null);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (handler != null) {
                    handler.onDidLoadList(null, errorMessage);
                }
            }
        }, progressWatcher);
    }

    /**
     * Before delivery, sets allowRemoveEditCard from the card-edit permission on this device,
     * replacing whatever the server sent. A null setting skips that step and is still passed to
     * onResponse.
     */
    public static void getPaymentSettings(final int accountId, final BaseDataManager.DataManagerListener<PaymentSetting> listener, final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaymentSetting>() {
            @Override
            public PaymentSetting operate(Void... voids) {
                IFinancePaymentProcessingService paymentProcessingService = ServiceFactory.get(IFinancePaymentProcessingService.class);
                return paymentProcessingService.getPaymentSettings(accountId);
            }

            @Override
            public void updateUI(PaymentSetting paymentSetting) {
                if (paymentSetting != null) {
                    paymentSetting.setAllowRemoveEditCard(PermissionHelper.Companion.isAllow("finance_Payment_EDIT_ACCOUNT_CARDS"));
                }
                if (listener != null) {
                    listener.onResponse(paymentSetting);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return false;
            }
        }, progressWatcher);
    }

    public static <BP extends BulkCreationParam, BR extends BulkCreationResult> void bulkCreationAction(BP creationParam,
                                                                                                        final BaseDataManager.DataTypeManagerListener<BR> listener, IProgressWatcher progressWatcher) {
        // The runtime subclass of the param picks the bulk call, and an unrecognised subclass
        // yields null. Each call returns the job id; the finished job's data is parsed into BR with
        // the listener's type.
        JobRequestUtils.sendJobRequestWaitDataResult(() -> {
            IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
            if (creationParam instanceof ChargeBulkCreationParam) {
                return financeService.bulkNewCharges((ChargeBulkCreationParam) creationParam);
            }
            if (creationParam instanceof CreditBulkCreationParam) {
                return financeService.bulkIssueCredits((CreditBulkCreationParam) creationParam);
            }
            if (creationParam instanceof PaymentBulkCreationParam) {
                return financeService.bulkMakePayments((PaymentBulkCreationParam) creationParam);
            }
            return null;
        }, listener, progressWatcher);
    }

    /**
     * Deletes a credit by id; the returned credit, null included, goes to onResponse, and the
     * listener gets no onPrepare call.
     */
    public static void deleteCredit(int creditId, final BaseDataManager.DataManagerListener<CreditInfo> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, CreditInfo>() {
            @Override
            public CreditInfo operate(Void... voids) throws Exception {
                final IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                return financeService.deleteCredit(creditId);
            }

            @Override
            public void updateUI(CreditInfo chargeInfo) {
                if (listener != null) {
                    listener.onResponse(chargeInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return false;
            }
        }, progressWatcher);
    }

    /**
     * Deletes a charge by id; the returned charge, null included, goes to onResponse.
     */
    public static void deleteCharge(int chargeId, final BaseDataManager.DataManagerListener<ChargeInfo> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, ChargeInfo>() {
            @Override
            public ChargeInfo operate(Void... voids) throws Exception {
                final IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                return financeService.deleteCharge(chargeId);
            }

            @Override
            public void updateUI(ChargeInfo chargeInfo) {
                if (listener != null) {
                    listener.onResponse(chargeInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return false;
            }
        }, progressWatcher);
    }

    /**
     * Deletes a payment by id; the returned payment, null included, goes to onResponse.
     */
    public static void deletePayment(int paymentId, final BaseDataManager.DataManagerListener<PaymentInfo> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, PaymentInfo>() {
            @Override
            public PaymentInfo operate(Void... voids) throws Exception {
                final IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                return financeService.deletePayment(paymentId);
            }

            @Override
            public void updateUI(PaymentInfo chargeInfo) {
                if (listener != null) {
                    listener.onResponse(chargeInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return false;
            }
        }, progressWatcher);
    }

    /**
     * Deletes a refund by id; the returned refund, null included, goes to onResponse.
     */
    public static void deleteRefund(int refundId, final BaseDataManager.DataManagerListener<RefundInfo> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, RefundInfo>() {
            @Override
            public RefundInfo operate(Void... voids) {
                final IFinanceService financeService = ServiceFactory.get(IFinanceService.class);
                return financeService.deleteRefund(refundId);
            }

            @Override
            public void updateUI(RefundInfo chargeInfo) {

                if (listener != null) {
                    listener.onResponse(chargeInfo);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {

                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return false;
            }
        }, progressWatcher);
    }

    /**
     * A linear search by id. An id of 0, or a null or empty list, returns null without searching,
     * and when ids repeat the first match wins; for example id 7 in a list with ids 3, 7, 7
     * returns the first card with id 7.
     */
    public static ICardInfo getPreferredCardInList(int cardId, List<CardInfo> cardInfoList) {
        if (cardId != 0 && !CollectionUtils.isEmpty(cardInfoList)) {
            for (ICardInfo cardInfo : cardInfoList) {
                if (cardInfo.getId() == cardId) {
                    return cardInfo;
                }
            }
        }
        return null;
    }

    /**
     * Read by checkVisiblePaymentMethod for the ECheck method; false until module data is loaded.
     */
    public static boolean isACHPaymentEnabled() {
        return clientModuleData != null &&
                clientModuleData.isAchPaymentEnabled();
    }

    /**
     * Gates the Check method in checkVisiblePaymentMethod; false while module data is null.
     */
    public static boolean isCheckPaymentEnabled() {
        return clientModuleData != null &&
                clientModuleData.isCheckSupported();
    }

    /**
     * Gates the CreditCard method in checkVisiblePaymentMethod; false while module data is null.
     */
    public static boolean isCreditCardPaymentEnabled() {
        return clientModuleData != null &&
                clientModuleData.isCreditCardPaymentEnabled();
    }

    /**
     * Reads the module's processing-fee visibility flag; false until module data is loaded.
     */
    public static boolean isProcessingFeeAvailable() {
        return clientModuleData != null &&
                clientModuleData.isProcessingFeeVisible();
    }

    /**
     * Only CreditCard, Check and ECheck are gated by module flags; every other method, Cash
     * included, falls through to true. With no module data the three gated methods read false, and
     * a null method throws NullPointerException at the switch.
     */
    public static boolean checkVisiblePaymentMethod(PaymentMethod paymentMethod) {
        switch (paymentMethod) {
            case CreditCard:
                return FinanceDataManager.isCreditCardPaymentEnabled();
            case Check:
                return FinanceDataManager.isCheckPaymentEnabled();
            case ECheck:
                return FinanceDataManager.isACHPaymentEnabled();
        }
        return true;
    }

    public static void createTerminalPaymentIntent(long accountId, String refId, double amount, String currency,
                                                   BaseDataManager.DataManagerListener<TerminalPaymentIntentInfo> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, TerminalPaymentIntentInfo>() {
            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public TerminalPaymentIntentInfo operate(Void... voids) throws Exception {
                IFinancePaymentProcessingService paymentProcessingService = ServiceFactory
                        .get(IFinancePaymentProcessingService.class);
                // The service takes the amount first, then account id, reference id and currency,
                // which differs from this method's own parameter order.
                return paymentProcessingService.createTerminalPaymentIntent(amount, accountId, refId, currency);
            }

            @Override
            public void updateUI(TerminalPaymentIntentInfo result) {
                // A null intent doesn't go through handleErrorInUI; it goes straight to onError
                // with a fixed message. With a null listener the result is dropped.
                if (listener != null) {
                    if (result != null) {
                        listener.onResponse(result);
                        return;
                    }
                    listener.onError("Payment Failed! -- Sale Cart Id not found!");
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Starts a simulation job on the server and waits for its data through JobRequestUtils. The
     * wrapper listener gives BillingSimulationResult as the type to parse into, and caches each
     * result in billingSimulationResult before passing it on.
     */
    public static void startBillingSimulationForAccount(final int accountId, Date billedDateToSimulation, final BaseDataManager.DataManagerListener<BillingSimulationResult> listener, IProgressWatcher progressWatcher) {
        JobRequestUtils.sendJobRequestWaitDataResult(() -> {
            IFinanceSimulationService financeSimulationService = ServiceFactory.get(IFinanceSimulationService.class);
            return financeSimulationService.startBillingSimulationForAccount(accountId, billedDateToSimulation);
        }, new BaseDataManager.DataTypeManagerListener<BillingSimulationResult>() {
            @Override
            public Class<BillingSimulationResult> getType() {
                return BillingSimulationResult.class;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public void onResponse(BillingSimulationResult response) {
                billingSimulationResult = response;
                if (listener != null) {
                    listener.onResponse(response);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (listener != null) {
                    listener.onError(errorMessage);
                }
            }
        }, progressWatcher);
    }

    /**
     * Looks up the method's title in the module's payment-method map. An empty name or missing
     * module data returns an empty string. Any exception during the lookup, such as an unknown key
     * giving a null simpleValueObject, returns the raw name instead.
     */
    public static String paymentMethodTitle(String paymentMethod) {
        if (!TextUtils.isEmpty(paymentMethod) && FinanceDataManager.getClientModuleData() != null) {
            try {
                ClientModuleData.SimpleValueObject simpleValueObject = FinanceDataManager.getClientModuleData().getPaymentMethods().get(paymentMethod);
                String paymentMethodTitle = simpleValueObject.getTitle();
                // Only a case-insensitive match on CREDITCARD continues to the device check; every
                // other method returns its module title directly.
                if (!paymentMethod.toUpperCase().equalsIgnoreCase("CREDITCARD")) {
                    return paymentMethodTitle;
                }
                // On non-tablet devices the credit-card title becomes Card, while tablets keep the
                // module's title.
                if (!Utils.isTablet(CoreAppService.getInstance().getApplicationContext())) {
                    paymentMethodTitle = "Card";
                }
                return paymentMethodTitle;
            } catch (Exception ex) {
                return paymentMethod;
            }
        }
        return "";
    }

    /**
     * Treats both cash and check as cash-like, matched case-insensitively against their serialized
     * names; an empty or null name gives false.
     */
    public static boolean isPaymentByCash(String paymentMethodName) {
        if (TextUtils.isEmpty(paymentMethodName)) {
            return false;
        }
        return paymentMethodName.equalsIgnoreCase(PaymentMethod.Cash.getSerializedName())
                || paymentMethodName.equalsIgnoreCase(PaymentMethod.Check.getSerializedName());
    }

    /**
     * Sends offset and limit as a JSON string parameter, parses the reply into a paging result,
     * delivers it, then posts a sticky PAYMENT_VERIFICATION_LOADED event carrying the count. The
     * event goes out even when there is no listener.
     */
    public static void getPaymentVerificationList(int offset, int limit, final BaseDataManager.DataManagerListener<PagingResult<PaymentVerification>> listener,
                                                  final IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, NetworkResponse>() {

            @Override
            public NetworkResponse operate(Void... voids) throws Exception {
                IFinanceDataService financeDataService = ServiceFactory.get(IFinanceDataService.class, true);

                JSONObject jsonData = new JSONObject();
                try {
                    jsonData.put("offset", offset);
                    jsonData.put("limit", limit);
                } catch (Exception ex) {
                }
                return financeDataService.getPaymentVerificationList(new JSONStringParam(jsonData));
            }

            @Override
            public void updateUI(NetworkResponse data) {
                if (data != null) {
                    // The unchecked cast matches the TypeToken given to parseJsonObject, so the
                    // result is only as typed as that parse allows.
                    PagingResult<PaymentVerification> paymentVerifications = (PagingResult<PaymentVerification>) data.parseJsonObject(new TypeToken<PagingResult<PaymentVerification>>() {
                    }.getType());
                    if (listener != null) {
                        listener.onResponse(paymentVerifications);
                    }

                    MessageEvent messageEvent = new MessageEvent("PAYMENT_VERIFICATION_LOADED");
                    // A null parse result is still passed to onResponse, and the event then
                    // carries a count of 0.
                    messageEvent.setExtraData(paymentVerifications != null ? paymentVerifications.getCount() : 0);
                    // A sticky post keeps the latest event in EventBus, so subscribers that
                    // register later still get the most recent count.
                    EventBus.getDefault().postSticky(messageEvent);
                } else {
                    handleErrorInUI(new Throwable("Loading Payment Verification List failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    /**
     * Rejects the payment intent for the transaction id through the Stripe integration service. A
     * null Boolean is treated as an error, while false is delivered as a normal response.
     */
    public static void rejectPaymentVerification(String transactionId, BaseDataManager.DataManagerListener<Boolean> listener, IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Boolean>() {

            @Override
            public Boolean operate(Void... voids) throws Exception {
                IStripeIntegrationService service = ServiceFactory.get(IStripeIntegrationService.class);
                return service.rejectPaymentIntent(transactionId);
            }

            @Override
            public void updateUI(Boolean success) {
                if (success != null) {
                    if (listener != null) {
                        listener.onResponse(success);
                    }
                } else {
                    handleErrorInUI(new Throwable("Reject Payment Verification failed!"));
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }
        }, progressWatcher);
    }

    public static void getOrderIdByFinancialSourceId(Long sourceId,
                                                     String financialSourceType,
                                                     BaseDataManager.DataManagerListener<Long> listener,
                                                     IProgressWatcher progressWatcher) {
        Invoker.invoke(new Task<Void, Long>() {
            @Override
            public Long operate(Void... voids) throws Exception {
                IPosAccountService posAccountService = ServiceFactory.get(IPosAccountService.class);
                return posAccountService.getOrderIdByFinancialSourceId(sourceId, financialSourceType);
            }

            // A null order id is delivered as 0L, so callers must test for 0 rather than null to
            // detect that no order exists.
            @Override
            public void updateUI(Long orderId) {
                if (listener != null) {
                    listener.onResponse(orderId != null ? orderId : 0L);
                }
            }

            @Override
            public boolean handleErrorInUI(@Nonnull Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    /**
     * Either the general billing-item create/edit/delete permission or the payment-create
     * permission alone is enough.
     */
    public static boolean isLoggedAccountCanCreatePayment() {
        return PermissionHelper.Companion.isAllow("finance_Finance_BillingItem_CreateEditDelete")
                || PermissionHelper.Companion.isAllow("finance_Finance_BillingItem_Payment_Create");
    }

    /**
     * Anyone who can create payments passes here without the credit or charge create permissions.
     */
    public static boolean isLoggedAccountCanCreateBillingItem() {
        return isLoggedAccountCanCreatePayment() ||
                PermissionHelper.Companion.isAllow("finance_Finance_BillingItem_Credit_Create")
                || PermissionHelper.Companion.isAllow("finance_Finance_BillingItem_Charge_Create");

    }
    /**
     * A null item is false. Otherwise payment rights alone pass, or the item must show a
     * new-charge or new-credit action through checkVisibleFinancialAction.
     */
    public static boolean checkLedgerInfoContainBillingPermission(FinancialAccountBillingItem billingItem) {
        boolean isLoggedAccountCanCreatePayment = FinanceDataManager.isLoggedAccountCanCreatePayment();
      return billingItem != null &&
                (isLoggedAccountCanCreatePayment ||
                        billingItem.checkVisibleFinancialAction(FinancialAction.NEW_CHARGE)
                        || billingItem.checkVisibleFinancialAction(FinancialAction.NEW_CREDIT));
    }
    /**
     * Same rule as the billing-item overload, but for ledger info through
     * checkAvailableFinancialAction.
     */
    public static boolean checkLedgerInfoContainBillingPermission(AccountLedgerInfo billingItem) {
        boolean isLoggedAccountCanCreatePayment = FinanceDataManager.isLoggedAccountCanCreatePayment();
        return billingItem != null &&
                (isLoggedAccountCanCreatePayment ||
                        billingItem.checkAvailableFinancialAction(FinancialAction.NEW_CHARGE)
                        || billingItem.checkAvailableFinancialAction(FinancialAction.NEW_CREDIT));
    }

    /**
     * A bundle passed in is modified and returned as the same object; null creates a new one. An
     * existing value under the key is overwritten.
     */
    public static Bundle createFinancialAdminBundle(Bundle bundle, boolean admin){
        Bundle resultBundle = bundle == null ? new Bundle() : bundle;
        resultBundle.putBoolean(KEY_ALLOW_MANAGE_FINANCIAL, admin);
        return resultBundle;
    }
    /**
     * A missing bundle or a missing key both read as false.
     */
    public static boolean isAllowManageFinance(Bundle bundle){
        if (bundle != null){
            return bundle.getBoolean(KEY_ALLOW_MANAGE_FINANCIAL, false);
        }
        return false;
    }

    /**
     * makeCreationCreditCard calls it once per attempt, with the card and a null message, or a
     * null card and the error message.
     */
    public interface ICreateCreditCardHandler {

        void onDidCreatedCard(CardInfo createdCardInfo, String errorMessage);

    }

    public interface IRequestCardTokenHandler {

        void onGetCardToken(CardParams card, Token token);

    }
}
