/*
 * Shows one account's invoices and payments in a grouped, collapsible list with a balance total,
 * and lets the user add invoices or payments, refund one refundable payment, delete selected
 * items, send an invoice, or message the account. The fragment arguments supply the starting
 * account and a list of accounts that the header navigator pages through. Its onNavigateTo swaps
 * the current account and calls loadBillingData, whose callbacks store the result in billing and
 * redraw the list, the total and the payment-method icon. Each create, update or refund goes
 * through BillingDataManager and reloads billing on success. Deletion sends all requests at once,
 * and a Timer polls a shared counter until every response arrives or a tick limit passes.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.AccountBillingItem;
import com.elrafen.ondeck.entities.Billing;
import com.elrafen.ondeck.entities.Invoice;
import com.elrafen.ondeck.entities.Payment;
import com.elrafen.ondeck.ui.adapters.AccountBillingDetailAdapter;
import com.elrafen.ondeck.ui.dialogs.AddEditPaymentDialog;
import com.elrafen.ondeck.ui.dialogs.AddNewInvoiceDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Screen state is kept in mutable fields shared by UI handlers, data-manager callbacks and the
 * deletion timer. The account, billing and adapter fields are read by almost every method, so most
 * of them assume readArguments and initUIControls have already run.
 */
public class AccountBillingDetailFragment extends BaseFragment {

    private SimpleNavigationView<Account> accountNavigator;
    private TextView txtTotal;

    private LinearLayout ltAction;
    private ViewGroup btnMessage;
    private ViewGroup btnRefund;
    private ViewGroup btnRemove;

    private View btnSendInvoice;

    private AccountBillingDetailAdapter adapter;
    private ExpandableStickyListHeadersListView lstBillings;
    /**
     * Set when a pull-to-refresh starts, so the load callback knows to call onRefreshCompleted on
     * the list and then clear the flag.
     */
    private boolean isRefreshing;

    /**
     * Argument key under which the caller stores a UIObjectList holding the selected account and
     * the list to navigate.
     */
    public static final String AccountKey = "Account";
    private Account account;

    private List<Account> accounts;
    private int accountIndex;
    /**
     * Latest billing for account; both load callbacks replace a null or failed result with an
     * empty billing, so later display code can read it without a null check.
     */
    private Billing billing;

    /**
     * Number of delete requests still waiting for onResponse; onError does not decrement it, so a
     * failed request leaves it above zero until the timer's tick limit ends the wait.
     */
    private int removeCounter;
    /**
     * Counts one-second timer ticks during a deletion; the wait gives up once it reaches 20 times
     * the number of items deleted.
     */
    private int retryCounter;
    /**
     * Collects the reasons for deletions that could not be done; it is reset at the start of each
     * deletion and shown in one warning dialog at the end.
     */
    private String removingErrorMessage = "";

    private UIHelper.AnimationExecutor animationExecutor;

    private View icnCreditCard;

    public AccountBillingDetailFragment() {
        super();
        viewName = AccountBillingDetailFragment.class.getSimpleName();
    }
    /**
     * Position of the header the user last clicked; toggleListView scrolls back to it after the
     * list is rebuilt.
     */
    private int selectedPosition;
    @Override
    public void readArguments() {
        UIObjectList uiObjectList = (UIObjectList) getArguments().getSerializable(AccountKey);
        account = (Account) uiObjectList.getObject();

        accounts = new ArrayList<>(uiObjectList.getObjects());
        int index = accounts.indexOf(account);
        if(index == -1) {
            accounts.add(0, account);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;

        View root = inflater.inflate(R.layout.account_billing_detail_fm, container, false);
        initUIControls(root);

        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View root) {
        super.initUIControls(root);

        icnCreditCard = root.findViewById(R.id.icnCreditCard);
        txtTotal = (TextView) root.findViewById(R.id.txtTotal);

        ltAction = (LinearLayout) root.findViewById(R.id.ltAction);
        btnSendInvoice = root.findViewById(R.id.btnSendInvoice);
        btnSendInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInvoice();
            }
        });
        btnMessage = (ViewGroup) ltAction.findViewById(R.id.btnMessage);
        btnMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> receivers = new ArrayList<>();
                receivers.add(String.valueOf(account.getId()));

                DialogHelper.displaySendingMessageDialog(getContext(), receivers, false);
            }
        });
        // The message button is shown only when the "ama_CAN_SEND_MESSAGES" permission is granted.
        boolean canSendMessage = PermissionHelper.Companion.isAllow("ama_CAN_SEND_MESSAGES");
        UIHelper.setVisible(btnMessage, canSendMessage);
        btnRefund = (ViewGroup) ltAction.findViewById(R.id.btnRefund);
        btnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only refundable payments count; invoices and other payments in the selection are
                // skipped. The refund goes ahead only when exactly one item is left. For example,
                // with two refundable payments selected, the click does nothing.
                List<AccountBillingItem> refundedItems = new ArrayList<>();
                for (AccountBillingItem item : adapter.getSelectedItems()) {
                    if (item instanceof Payment) {
                        Payment payment = (Payment) item;
                        if (payment.isRefundable()) {
                            refundedItems.add(item);
                        }
                    }

                }

                if(refundedItems.size() != 1) {
                    return;
                }

                final Payment refundedPayment = (Payment) refundedItems.get(0);

                DialogHelper.displayConfirmDialog(getActivity(), String.format("%s?", getString(R.string.message_confirm_refund_payment)), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        // Confirming opens the refund dialog through processRefundPayment; no
                        // refund is sent from here.
                        processRefundPayment(refundedPayment);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });
        btnRemove = (ViewGroup) ltAction.findViewById(R.id.btnRemove);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // hasPaymentWithCreditCard shows its own info dialog when it returns true, so this
                // handler just returns.
                if(hasPaymentWithCreditCard()){
                    return;
                }

                final List<AccountBillingItem> selectedItems = adapter.getSelectedItems();
                // When the adapter rejects the selection, an info dialog is shown and nothing is
                // deleted.
                if(!adapter.validateSelectedsToRemove()) {
                    DialogHelper.displayInfoDialog(AccountBillingDetailFragment.this.getActivity(), "Class invoice deletion and payment refunds are coming soon!");
                    return;
                }

                // The confirmation text gets "(s)" when more than one item is selected.
                String message = selectedItems.size() > 1
                        ? String.format("%s(s)?", getString(R.string.message_confirm_delete_payment))
                        : String.format("%s?", getString(R.string.message_confirm_delete_payment));
                DialogHelper.displayConfirmDialog(getActivity(), message, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        removeSelectedItems();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });

        // Inside showHeaderContentView, the parameter named account hides the field, so the title
        // shows the item passed in by the navigator. onNavigateTo writes the chosen item into the
        // fragment's account field, and that field drives every later load and change.
        accountNavigator = new SimpleNavigationView<Account>(getContext()) {
            @Override
            protected void showHeaderContentView(Account account, LinearLayout container) {
                TextView txtNavigatorTitle = (TextView) container.findViewById(R.id.navTitle);
                if (txtNavigatorTitle == null) {
                    return;
                }

                txtNavigatorTitle.setText(account == null ? "" : account.getFullName());
                txtNavigatorTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                txtNavigatorTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));
            }

            @Override
            protected void onNavigateTo(int position, Account selectedItem) {
                account = selectedItem;
                // Navigating shows the waiting screen, unlike pull-to-refresh, which passes false.
                loadBillingData(true);
            }
        };
        ViewGroup navigatorContainer = (ViewGroup) root.findViewById(R.id.navigatorContainer);
        // The navigator is attached only if the layout has the container; it is still created
        // either way, so onStart and restoreViewState can call it.
        if (navigatorContainer != null) {
            navigatorContainer.addView(accountNavigator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        lstBillings = (ExpandableStickyListHeadersListView) root.findViewById(R.id.lstBillings);
        lstBillings.setDividerHeight(0);
        lstBillings.setDivider(null);

        // The same executor is used by toggleListView, which sets its speed to 0 while it rebuilds
        // and re-collapses sections, then back to 200.
        animationExecutor = new UIHelper.AnimationExecutor();
        lstBillings.setAnimExecutor(animationExecutor);
        lstBillings.setOnHeaderClickListener(new StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            @Override
            public void onRefreshStarted() {
                // The flag is set before loading so that the load callback, including the error
                // path, ends the pull-to-refresh.
                isRefreshing = true;
                loadBillingData(false);
            }

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // Collapsed section ids are kept in the adapter as strings. Expanding removes the
                // id; collapsing adds it only if it is not there yet, so the list holds no
                // duplicates. toggleListView then rebuilds the adapter and applies that set again.
                selectedPosition = adapter.getHeaderPosition(headerId);

                if(lstBillings.isHeaderCollapsed(headerId)) {
                    adapter.getCollapsedItems().remove(String.valueOf(headerId));
                    lstBillings.expand(headerId);
                } else {
                    if(!adapter.getCollapsedItems().contains(String.valueOf(headerId)))
                        adapter.getCollapsedItems().add(String.valueOf(headerId));
                    lstBillings.collapse(headerId);

                }
                toggleListView(false, adapter.getCollapsedItems());
            }
        });
    }

    @Override
    public boolean isMissingData() {
        // With no account and no list to choose from, the fragment returns to the billings view
        // and reports missing data. With no account but a list, it falls back to the first
        // account. Otherwise accountIndex is set to the account's position in the list.
        if (account == null) {
            if (accounts == null || accounts.size() == 0) {
                getMainActivity().showBillingsView(null);
                return true;
            }

            accountIndex = 0;
            account = accounts.get(accountIndex);
        } else {
            accountIndex = accounts.indexOf(account);
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The navigator gets the list each time the fragment starts, then moves to the current
        // account. In this class, billing is loaded for an account shown this way through the
        // onNavigateTo callback.
        if (accountNavigator != null) {
            accountNavigator.setItems(this.accounts);
            accountNavigator.navigateTo(account);
        }
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();

        // Requested with a null listener, so nothing in this fragment waits for or reads the
        // result.
        ApplicationDataManager.getChartOfAccounts(null);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

        if (accountNavigator != null) {
            accountNavigator.setItems(this.accounts);
            accountNavigator.navigateTo(account);
        }

        ApplicationDataManager.getChartOfAccounts(null);
    }

    /**
     * needsDisplayingIndicator is true for navigation and after changes, and false for
     * pull-to-refresh, where the list header shows progress instead. Both callbacks end the same
     * way: redraw, dismiss the waiting screen if one was shown, and finish any pending refresh.
     */
    private void loadBillingData(final boolean needsDisplayingIndicator) {
        ApplicationDataManager.getBillingDetail(account.getId(), new ApplicationDataManager.ApplicationDataManagerListener<Billing>() {
            @Override
            public void loadDataOnPrepare() {
                if (needsDisplayingIndicator) {
                    displayWaitingScreen(getString(R.string.message_loading_data));
                }
            }

            @Override
            public void loadDataOnFinish(Billing billing) {
                AccountBillingDetailFragment.this.billing = billing;
                if (AccountBillingDetailFragment.this.billing == null) {
                    // A null result becomes an empty billing for the current account id, and a
                    // warning dialog is shown. The error path below makes the same empty billing
                    // but shows no dialog.
                    AccountBillingDetailFragment.this.billing = Billing.createEmptyBilling(account.getId());

                    DialogHelper.displayWarningDialog(AccountBillingDetailFragment.this.getActivity(), "No billing data found!");
                }
                displayAccountBillingInfo();

                if (needsDisplayingIndicator) {
                    dismissWaitingScreen();
                }

                if (isRefreshing) {
                    lstBillings.onRefreshCompleted();
                    isRefreshing = false;
                }
            }

            @Override
            public void loadDataOnError(String title, String message) {
                AccountBillingDetailFragment.this.billing = Billing.createEmptyBilling(account.getId());

                displayAccountBillingInfo();

                if (needsDisplayingIndicator) {
                    dismissWaitingScreen();
                }

                if (isRefreshing) {
                    lstBillings.onRefreshCompleted();
                    isRefreshing = false;
                }
            }
        });
    }

    /**
     * A zero balance is written as a fixed "0.00". Any other value is formatted to two decimals;
     * for example, 12.5 becomes the currency sign followed by "12.50". The balance is then copied
     * into the cached AccountBalance for this account, so the icon logic reads the same value.
     */
    private void displayAccountBillingInfo() {
        displayAccountBillings();
        if (billing.getBalance() == 0.0f) {
            txtTotal.setText(String.format("%s 0.00", ApplicationDataManager.getCurrencySign()));
        } else {
            txtTotal.setText(String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), billing.getBalance()));
        }

        getLoadedAccountBalanceById().setBalance(billing.getBalance());
        displayAccountBalanceInformation();
    }

    /**
     * The current account id is set on the invoice before sending. On success the returned billing
     * is not used; the whole billing is loaded again so the list and total are rebuilt together.
     */
    private void createNewInvoice(Invoice invoice) {
        invoice.setAccountID(this.account.getId());

        BillingDataManager.createNewInvoice(invoice, new BaseDataManager.DataManagerListener<Billing>() {
            @Override
            public void onResponse(Billing response) {
                loadBillingData(true);
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(AccountBillingDetailFragment.this.getActivity(), errorMessage);
            }

            @Override
            public void onPrepare() {
            }
        }, getDefaultProgressWatcher(getString(R.string.message_waiting)));
    }

    /**
     * Same flow as createNewInvoice: the current account id is set, and the billing is reloaded on
     * success.
     */
    private void createNewPayment(Payment payment) {
        payment.setAccountID(this.account.getId());

        BillingDataManager.createNewPayment(payment, new BaseDataManager.DataManagerListener<Billing>() {
            @Override
            public void onResponse(Billing response) {
                loadBillingData(true);
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(AccountBillingDetailFragment.this.getActivity(), errorMessage);
            }

            @Override
            public void onPrepare() {
            }
        }, getDefaultProgressWatcher(getString(R.string.message_waiting)));
    }

    /**
     * The payment is given the current account's id even when it was created under another one,
     * and the billing is reloaded on success.
     */
    private void updatePayment(Payment payment) {
        payment.setAccountID(this.account.getId());

        BillingDataManager.updatePayment(payment, new BaseDataManager.DataManagerListener<Billing>() {
            @Override
            public void onResponse(Billing response) {
                loadBillingData(true);
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(AccountBillingDetailFragment.this.getActivity(), errorMessage);
            }

            @Override
            public void onPrepare() {
            }
        }, getDefaultProgressWatcher(getString(R.string.message_waiting)));
    }

    /**
     * On failure a fixed resource message is shown instead of the error text from the data
     * manager.
     */
    private void sendInvoice() {
        BillingDataManager.sendInvoice(this.account.getId(), new BaseDataManager.DataManagerListener<Billing>() {
            @Override
            public void onResponse(Billing response) {
                DialogHelper.displayInfoDialog(AccountBillingDetailFragment.this.getActivity(), getString(R.string.message_invoice_sent));
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(AccountBillingDetailFragment.this.getActivity(), UIHelper.getResourceString(R.string.message_can_not_send_invoice));
            }

            @Override
            public void onPrepare() {
            }
        }, getDefaultProgressWatcher(getString(R.string.message_waiting_sending_invoices)));
    }

    /**
     * Sends one delete request per selected item, with a null progress watcher, and keeps one
     * waiting screen up for the whole batch. Any item that is not a Payment is cast to Invoice. A
     * non-empty response is parsed as JSON. JSONObject.get throws when "reason" is absent, and the
     * catch swallows that, so such a response counts as a success with no message.
     */
    private void removeSelectedItems() {
        if (adapter.getSelectedItems().size() == 0) {
            return;
        }
        this.displayWaitingScreen(getString(R.string.message_waiting));

        removingErrorMessage = "";
        retryCounter = 0;
        // The counter and total are taken from the selection before any request is sent. The timer
        // compares against total later, because removeCounter changes as responses arrive.
        removeCounter = adapter.getSelectedItems().size();
        final int total = removeCounter;

        for (int i = 0; i < adapter.getSelectedItems().size(); i++) {

            final AccountBillingItem item = adapter.getSelectedItems().get(i);
            if (item instanceof Payment) {
                BillingDataManager.deletePayment((Payment) item, new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        removeCounter--;
                        if(!TextUtils.isEmpty(response)){
                            try{
                                JSONObject jsonObject = new JSONObject(response);
                                String strReason = (String)jsonObject.get("reason");
                                if(strReason != null){
                                    strReason = getRemovingReason(strReason, item);
                                    removingErrorMessage = addCannotMessegeString(removingErrorMessage, strReason+"\r\n");
                                }

                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        removingErrorMessage = addCannotMessegeString(removingErrorMessage, errorMessage+"\r\n");
                    }

                    @Override
                    public void onPrepare() {

                    }
                }, null);
            } else {
                BillingDataManager.deleteInvoice((Invoice) item, new BaseDataManager.DataManagerListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        removeCounter--;
                        if(!TextUtils.isEmpty(response)){
                            try{
                                JSONObject jsonObject = new JSONObject(response);
                                String strReason = (String)jsonObject.get("reason");
                                if(strReason != null){
                                    strReason = getRemovingReason(strReason, item);
                                    removingErrorMessage = addCannotMessegeString(removingErrorMessage, strReason+"\r\n");
                                }

                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        removingErrorMessage = addCannotMessegeString(removingErrorMessage, errorMessage+"\r\n");
                    }

                    @Override
                    public void onPrepare() {

                    }
                }, null);
            }
        }

        // The first check runs after 1000 ms and then every 1000 ms on the Timer's own thread. It
        // stops when all responses are in or after total*20 ticks. For example, with 3 items the
        // limit is reached after the check with retryCounter 60, about 61 seconds in.
        final Timer timer = new Timer("Remove");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(removeCounter == 0 || retryCounter >= total*20){
                    timer.cancel();
                    timer.purge();

                    // The dialog and list updates are posted to the UI thread because
                    // TimerTask.run does not run there.
                    AccountBillingDetailFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!TextUtils.isEmpty(removingErrorMessage)){
                                DialogHelper.displayWarningDialog(AccountBillingDetailFragment.this.getActivity(), removingErrorMessage);
                            }
                            // The selection is cleared before changeSavingStatus so the remove and
                            // refund buttons hide, then the billing is reloaded to show what was
                            // really deleted.
                            adapter.getSelectedItems().clear();
                            changeSavingStatus();
                            dismissWaitingScreen();

                            loadBillingData(true);

                        }
                    });
                }
                retryCounter++;
            }
        }, 1000, 1000);
    }
    /**
     * The first message adds a header line. For example, "" plus "X\r\n" gives "Cannot delete data
     * \nX\r\n", and later messages are appended after it.
     */
    private String addCannotMessegeString(String originalMessage, String message) {
        String strMessage = originalMessage;
        if (TextUtils.isEmpty(originalMessage)) {
            strMessage = "Cannot delete data \n";
        }

        strMessage += message;
        return strMessage;
    }

    /**
     * A reason that as a whole matches "Unable to find" followed by any text, ignoring case, is
     * replaced by a message naming the item type, its amount to two decimals and its short post
     * date. Because "." does not match line breaks here, a reason that has a line break after the
     * prefix is returned unchanged, as is any other reason.
     */
    private String getRemovingReason(String message, AccountBillingItem item) {

        String reason = message;

        final String propertyName = item instanceof Payment ? "Payment" : "Invoice";
        final String propertyValue = String.format("%s %.2f", ApplicationDataManager.getCurrencySign(), item.getAmount());
        final String postDate = Utils.dateToShortDateSlashString(Utils.stringToDate(item.getPostDate()));

        String msgFormat = "Unable to find {0}:\n\r\t{1} | {2}";
        String strReasonPattern = "(?i)^Unable to find.+";
        if (reason.matches(strReasonPattern)) {
            reason = MessageFormat.format(msgFormat, propertyName, propertyValue, postDate);
        }

        return reason;
    }

    /**
     * Remove is shown whenever anything is selected. Refund is shown only when no invoice is
     * selected and exactly one refundable payment is. For example, one refundable and one
     * non-refundable payment together still show Refund.
     */
    private void changeSavingStatus() {
        // remove
        if (adapter.getSelectedItems().size() > 0) {
            btnRemove.setVisibility(View.VISIBLE);
        } else {
            btnRemove.setVisibility(View.GONE);
        }

        List<AccountBillingItem> refundedItems = new ArrayList<>();
        boolean canRefund = true;
        for (AccountBillingItem item : adapter.getSelectedItems()) {
            if (item instanceof Invoice) {
                canRefund = false;
            }

            if (item instanceof Payment) {
                Payment payment = (Payment) item;
                if (payment.isRefundable()) {
                    refundedItems.add(item);
                }
            }
        }
        if (canRefund && refundedItems.size() == 1) {
            btnRefund.setVisibility(View.VISIBLE);
        } else {
            btnRefund.setVisibility(View.GONE);
        }
    }

    /**
     * The first call creates the adapter and wires its callbacks; later calls reset the existing
     * adapter. Button visibility is recalculated either way. toggleListView copies the selection
     * before calling this and restores it afterwards.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new AccountBillingDetailAdapter(getContext());
            adapter.setListener(new AccountBillingDetailAdapter.AccountBillingDetailAdapterListener() {
                @Override
                public void onAccountBillingCheckedChanged(AccountBillingItem accountBillingItem, boolean isChecked) {
                    changeSavingStatus();
                }

                @Override
                public void onAddInvoiceClicked() {
                    DialogHelper.displayAddNewInvoiceDialog(AccountBillingDetailFragment.this.getActivity(), account.getId(), new AddNewInvoiceDialog.AddNewInvoiceDialogListener() {
                        @Override
                        public void onDoneButtonClicked(Invoice invoice) {
                            createNewInvoice(invoice);
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
                }

                @Override
                public void onAddPaymentClicked() {
                    DialogHelper.displayAddEditPaymentDialog(AccountBillingDetailFragment.this.getActivity(), new AddEditPaymentDialog.AddEditPaymentDialogListener() {
                        @Override
                        public void onDoneButtonClicked(Payment payment) {
                            createNewPayment(payment);
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    }, account.getId(), billing, null);
                }

                @Override
                public void onRefundPaymentClicked(final Payment payment) {
                    processRefundPayment(payment);
                }
            });
        } else {
            adapter.resetData();
        }

        changeSavingStatus();
    }

    /**
     * Invoices are added before payments and then sorted ascending by getPostISODate.
     * Collections.sort is stable, so an invoice and a payment with an equal date keep the invoice
     * first.
     */
    private List<AccountBillingItem> getAccountBillingItems() {
        List<AccountBillingItem> accountBillingItems = new ArrayList<>();
        accountBillingItems.addAll(billing.getInvoices());
        accountBillingItems.addAll(billing.getPayments());
        Collections.sort(accountBillingItems, new Comparator<AccountBillingItem>() {
            @Override
            public int compare(AccountBillingItem left, AccountBillingItem right) {
                return left.getPostISODate().compareTo(right.getPostISODate());
            }
        });

        return accountBillingItems;
    }

    /**
     * Regroups the items, sets the adapter on the list again, and collapses every section that has
     * no billing items.
     */
    private void displayAccountBillings() {
        initAdapter();
        adapter.groupAccountBillings(getAccountBillingItems());
        lstBillings.setAdapter(this.adapter);
        for (int i = 0; i < adapter.getAllSections().size(); i++)
            if(!((AccountBillingDetailAdapter.HeaderInfo) adapter.getAllSections().get(i)).hasAccountBillings())
                lstBillings.collapse(((AccountBillingDetailAdapter.HeaderInfo) adapter.getAllSections().get(i)).getId());
    }

    private void toggleListView(boolean toggleAll, List<String> collapsedItems){
        // The header and item selections are copied before initAdapter so they can be put back on
        // the adapter after the reset.
        ArrayList headerList = new ArrayList<>(adapter.getHeaderSelectedItems());
        ArrayList<AccountBillingItem> selectedList = new ArrayList<>(adapter.getSelectedItems());

        initAdapter();
        adapter.setSelectedItems(selectedList);
        adapter.setHeaderSelectedItems(headerList);

        adapter.groupAccountBillings(getAccountBillingItems());
        lstBillings.setAdapter(this.adapter);

        // Speed 0 makes the collapses below apply without animation while the list is rebuilt.
        animationExecutor.setAnimationSpeed(0);
        if(!toggleAll) {
            for (int i = 0; i < adapter.getAllSections().size(); i++) {
                AccountBillingDetailAdapter.HeaderInfo headerInfo = (AccountBillingDetailAdapter.HeaderInfo) adapter.getAllSections().get(i);
                // A section is collapsed in both the list view and the adapter when it has no
                // items, or when its id string is in collapsedItems. This keeps the clicked
                // section's state after the adapter is replaced.
                if (!headerInfo.hasAccountBillings() || (collapsedItems != null && collapsedItems.contains(String.valueOf(headerInfo.getId())))) {
                    lstBillings.collapse(headerInfo.getId());
                    adapter.collapse(headerInfo.getId());
                }
            }
            adapter.notifyDataSetChanged();
            lstBillings.setSelection(selectedPosition);
        }else{
            // The toggle-all path posts the collapse of every section 10 ms later, on the Looper
            // of the thread calling this method.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < adapter.getAllSections().size(); i++)
                        lstBillings.collapse(((AccountBillingDetailAdapter.HeaderInfo) adapter.getAllSections().get(i)).getId());
                    adapter.collapseAll();
                    adapter.notifyDataSetChanged();
                    animationExecutor.setAnimationSpeed(200);
                }
            }, 10);
        }
        animationExecutor.setAnimationSpeed(200);

    }

    /**
     * Stops at the first selected payment made by credit card and shows the "cannot delete" info
     * dialog before returning true, so callers only need to check the result.
     */
    private boolean hasPaymentWithCreditCard() {
        boolean hasPaymentWithCreditCard = false;
        for (AccountBillingItem accountBillingItem : adapter.getSelectedItems()) {
            if (accountBillingItem instanceof Payment) {
                Payment payment = (Payment) accountBillingItem;
                if (payment.isPaidWithCreditCard()) {
                    hasPaymentWithCreditCard = true;
                    break;
                }
            }
        }

        if (hasPaymentWithCreditCard) {
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_cannot_delete_creditcard_payment));
        }

        return hasPaymentWithCreditCard;
    }

    /**
     * The icon is hidden first and stays hidden when there is no cached balance. When isCCACHSetup
     * is false, only a credit-card balance continues. A credit-card balance shows the drawable for
     * its card type; otherwise an ACH credit shows the ACH icon, which can only happen when
     * isCCACHSetup is true.
     */
    private void displayAccountBalanceInformation() {
        AccountBalance accountBalance = getLoadedAccountBalanceById();
        icnCreditCard.setVisibility(View.INVISIBLE);
        if (accountBalance == null) {
            return;
        }

        if (!CacheDataManager.isCCACHSetup()) {
            if (accountBalance == null || !accountBalance.isCreditCardPayment()) {
                return;
            }
        }

        if (accountBalance != null && accountBalance.isCreditCardPayment()) {
            icnCreditCard.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(icnCreditCard, UIHelper.getDrawable(getContext(), accountBalance.getResourceWithCCType(accountBalance.getCcType())));
        } else if (accountBalance.isACHCredit()) {
            icnCreditCard.setVisibility(View.VISIBLE);
            UIHelper.setImageBackground(icnCreditCard, UIHelper.getDrawable(getContext(), R.drawable.icn_ach));
        }
    }

    /**
     * Sends a credit-card refund built by processRefundPayment for the current account, and
     * reloads the billing on success.
     */
    private void createNewRefund(Payment payment) {
        payment.setAccountID(this.account.getId());

        BillingDataManager.createNewCreditCardPaymentRefund(payment, new BaseDataManager.DataManagerListener<Billing>() {
            @Override
            public void onResponse(Billing response) {
                loadBillingData(true);
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(AccountBillingDetailFragment.this.getActivity(), errorMessage);
            }

            @Override
            public void onPrepare() {
            }
        }, getDefaultProgressWatcher(getString(R.string.message_waiting)));
    }

    /**
     * Looked up from the cache by the current account id on every call, so after navigation it
     * follows the new account.
     */
    private AccountBalance getLoadedAccountBalanceById() {
        return CacheDataManager.getAccountBalanceByAccountId(account.getId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reached from the refund button after its confirm dialog, and directly from the adapter's
     * refund callback, which shows no confirm. The new refund payment gets the original payment's
     * transaction id as both its refund transaction id and its own transaction id before it is
     * sent.
     */
    private void processRefundPayment(final Payment creditCardPayment) {
        DialogHelper.displayRefundPaymentDialog(getActivity(), new AddEditPaymentDialog.AddEditPaymentDialogListener() {
            @Override
            public void onDoneButtonClicked(Payment payment) {
                payment.setRefundTransactionId(creditCardPayment.getTransactionId());
                payment.setTransactionId(creditCardPayment.getTransactionId());
                createNewRefund(payment);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }, account.getId(), billing, creditCardPayment);
    }
}
