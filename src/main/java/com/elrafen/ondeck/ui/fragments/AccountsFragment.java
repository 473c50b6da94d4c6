/*
 * Shows one of three lists (accounts, members, or USA Swimming registrations) and switches among
 * them through the static displayMode. Each mode has its own SavedView LiveData, and a switchMap
 * on displayModeLiveData picks which one becomes the current saved view, rebuilding the data view
 * provider and reloading the specification on each switch. Once saved views arrive, the favorite
 * or default view becomes current, search text and sort are derived from it, and showData hands it
 * to either the accounts/members list or a lazily created registration view. Bulk actions from
 * those views go through UserDataManager, and registration package files are downloaded in
 * sequence and then attached to one email.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.FilterValue;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.DataViewToolbar;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.asynctasks.DownloadFileTask;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.entities.USASRegForm;
import com.elrafen.ondeck.entities.USASRegPackage;
import com.elrafen.ondeck.ui.dialogs.AccountMultipleEditDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.FillUSASwimmingFormDialog;
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageDialog;
import com.elrafen.ondeck.ui.dialogs.GenerateRegistrationPackageSendDialog;
import com.elrafen.ondeck.ui.dialogs.MemberMultipleEditDialog;
import com.elrafen.ondeck.ui.dialogs.USASwimmingSendEmailDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBSignal;
import com.elrafen.ondeck.ui.helpers.ThreadRunSelectedAll;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AccountsMembersView;
import com.elrafen.ondeck.ui.views.USASRegistrationView2;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.PDFWriterHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.dialog.DataViewDisplayColumnsDialog;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both list views' listener interfaces, so the accounts/members list and the
 * registration view call back into this fragment for messaging, edits, deletes, selection and
 * waiting screens.
 */
public class AccountsFragment extends BaseFragment
        implements AccountsMembersView.AccountsMembersViewListener, USASRegistrationView2.USASRegistrationViewListener {
    /**
     * Static, so the last chosen mode outlives any one fragment instance and decides which list
     * displayAMAViews opens when a new instance is first shown.
     */
    public static DISPLAY_MODE displayMode = DISPLAY_MODE.ACCOUNTS;
    protected ODCompoundButton btnAccount;
    protected ODCompoundButton btnMember;
    protected ODCompoundButton btnUSASFilter;
    protected ODCompoundButton btnRegister;
    protected ODCompoundButton btnFilter;
    protected ODCompoundButton btnArchive;
    protected ODIconButton btnToggle;
    protected AccountsMembersView accountsMembersView;
    /**
     * One keyword per mode; getKeyword and setKeyword choose the field by displayMode, and every
     * mode other than ACCOUNTS or MEMBERS shares searchUsasMemberKeyword.
     */
    protected String searchAccountKeyword;
    protected String searchMemberKeyword;
    protected String searchUsasMemberKeyword;

    /**
     * getSelectedPerson returns one of these three according to displayMode, with the USAS member
     * used for any mode other than ACCOUNTS or MEMBERS.
     */
    protected Account selectedAccount;
    protected Member selectedMember;
    protected Member selectedUSASMember;

    protected TextView txtCount;
    protected View ltSearch;
    protected View ltCheckAll;
    protected View ltUSASButtons;
    protected ODSearchView searchView;
    protected RelativeLayout ltMainContent;
    protected USASRegistrationView2 usasView;

    /**
     * Only ACCOUNTS, MEMBERS and USA_SWIMMINGS are assigned in this class; displayAMAViews sends
     * any other value to the registration view, while the switchMap in initLiveDataViewModel maps
     * it to the accounts LiveData.
     */
    public static enum DISPLAY_MODE {
        ACCOUNTS, MEMBERS, USA_SWIMMINGS, HELP, USA_MEMBER, USA_MEMBER_ARCHIVED
    }

    /**
     * Sort choice kept per list; getSortBy reports ALPHABET for the registration mode, and
     * setSortBy ignores calls made in that mode.
     */
    protected Constants.ACCOUNT_SORT_BY sortAccountBy = Constants.ACCOUNT_SORT_BY.ALPHABET;
    protected Constants.ACCOUNT_SORT_BY sortMemberBy = Constants.ACCOUNT_SORT_BY.ALPHABET;

    /**
     * Set to true just before the code itself calls searchView.setText, so the query listener
     * treats the next callback as programmatic, clears the flag, and does not write the text back
     * into the filter or reload.
     */
    private boolean onEditingSearchTextValue;
    protected ODCompoundButton btnDisplaySettings;

    /**
     * isRefreshingData is cleared by onRefreshingDataFinished.
     */
    protected boolean isUpdatedDataRetrieving;
    protected boolean isRefreshingData;

    protected RelativeLayout ltUSASExport;
    protected RelativeLayout ltDataViewToolbar;
    protected TextView txtFillForm;
    protected TextView txtRegPackage;
    /**
     * Found inside the data view toolbar in onDataViewProviderInitialized, so it stays null until
     * the provider has been initialized.
     */
    private CheckBox chkAll;
    /**
     * Backing field for getLiveSavedView; it is set by updateLiveSavedView, postLiveSavedView,
     * onLiveSavedViewChanged and onLiveSavedViewSwitched.
     */
    private SavedView currentSavedView;

    /**
     * One LiveData per list, plus the mode LiveData that selects among them; all four are created
     * in initLiveDataViewModel.
     */
    private MutableLiveData<SavedView> accountsLiveData;
    private MutableLiveData<SavedView> membersLiveData;
    private MutableLiveData<SavedView> usasLiveData;
    private MutableLiveData<DISPLAY_MODE> displayModeLiveData;

    public AccountsFragment() {
        super();
        // viewName is the simple class name, "AccountsFragment".
        this.viewName = AccountsFragment.class.getSimpleName();
    }

    @Override
    protected void onActivityLifecycleResumed() {
        LogUtils.i("OnDeck - Host Activity Resumed");
    }

    @Override
    protected void onActivityLifecyclePaused() {
        LogUtils.i("OnDeck - Host Activity Paused");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared layout and binds every widget at once, so the fields hold values
        // before onViewCreated runs removeUSASView.
        View view = inflater.inflate(R.layout.account_fm, container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view) {
        // Each of the three mode buttons switches lists only when checkMissingUserInfo returns
        // false, but it hides the list's action buttons in either case.
        super.initUIControls(view);
        ltSearch = view.findViewById(R.id.ltSearch);
        ltCheckAll = view.findViewById(R.id.ltCheckAll);
        ltUSASButtons = view.findViewById(R.id.ltUSASButtons);
        ltMainContent = (RelativeLayout) view.findViewById(R.id.ltMainContent);

        accountsMembersView = (AccountsMembersView) view.findViewById(R.id.accountsMembersView);
        accountsMembersView.setListener(this);
        accountsMembersView.setAllowEditDeletePerson(false);
        txtCount = (TextView) view.findViewById(R.id.txtCount);

        btnAccount = (ODCompoundButton) view.findViewById(R.id.btnAccount);
        btnMember = (ODCompoundButton) view.findViewById(R.id.btnMember);
        btnRegister = (ODCompoundButton) view.findViewById(R.id.btnRegister);
        btnAccount.setCaptionCenter();
        // isShowIconUSA returns false in this class, so the register button gets no left icon
        // unless a subclass overrides it.
        btnRegister.setLeftImageDrawable(isShowIconUSA() ? UIHelper.getDrawable(getContext(),R.drawable.usa_swimming) : null);
        btnAccount.setListener(() -> {
            if (!getHostActivity().checkMissingUserInfo()) {
                displayAccountView();
            }
            accountsMembersView.hideActionButtons();

        });
        btnMember.setCaptionCenter();
        btnMember.setListener(() -> {
            if (!getHostActivity().checkMissingUserInfo()) {
                displayMemberView();
            }
            accountsMembersView.hideActionButtons();
        });
        btnRegister.setCaptionCenter();
        btnRegister.setListener(() -> {
            if (!getHostActivity().checkMissingUserInfo()) {
                displayUSASView();
            }
            accountsMembersView.hideActionButtons();
        });

        btnUSASFilter = (ODCompoundButton) view.findViewById(R.id.btnUSASFilter);
        btnDisplaySettings = (ODCompoundButton) view.findViewById(R.id.btnDisplaySettings);
        btnFilter = (ODCompoundButton) view.findViewById(R.id.btnFilter);
        btnFilter.setSingleLineCaption();
        btnFilter.capitalizeButtonCaption();
        // Both filter buttons do the same thing: they forward to the data view provider's filter
        // handler.
        btnFilter.setListener(() -> onFilterButtonClicked());
        btnUSASFilter.setListener(() -> onFilterButtonClicked());

        searchView = (ODSearchView) view.findViewById(R.id.searchView);
        // Ignores queries until both a specification and a live saved view exist. Otherwise, a
        // user-typed query is trimmed, stored as the keyword for the current mode, written into
        // the saved view as the names filter, and the list is reloaded.
        searchView.setOnQueryTextListener(query -> {
            if (getDataTableViewSpecification() == null || getLiveSavedView() == null) return;

            if(onEditingSearchTextValue) {
                onEditingSearchTextValue = false;
            } else {
                setKeyword(query.trim());
                updateSearchFilter(query.trim());
                showData();
            }
        });

        // Reloads the registration view from the current saved view.
        view.findViewById(R.id.btnReload).setOnClickListener(v -> {
            usasView.loadData(getLiveSavedView());
        });

        btnDisplaySettings.setListener(() -> {
            displayColumnSetting();
        });
        btnArchive = (ODCompoundButton) view.findViewById(R.id.btnArchive);
        // Opens the registration packages screen with a null argument.
        btnArchive.setListener(() -> getMainActivity().showRegistrationPackagesView(null));

        ltDataViewToolbar = (RelativeLayout) view.findViewById(R.id.ltDataViewToolbar);

        ltUSASExport = (RelativeLayout) view.findViewById(R.id.ltUSASExport);
        txtFillForm = (TextView) view.findViewById(R.id.txtFillForm);
        txtRegPackage = (TextView) view.findViewById(R.id.txtRegPackage);

        // Hides the export panel, asks for a registration year, then lets the registration view
        // run a ThreadRunSelectedAll tagged "RegPackage"; its run passes the year and the helper's
        // list to generateUSASMemberRegPackage.
        txtRegPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ltUSASExport.setVisibility(View.GONE);
                DialogHelper.displayGenerateRegPackageDialog(getActivity(), new GenerateRegistrationPackageDialog.GenerateRegistrationPackageDialogListener() {
                    @Override
                    public void onDoneButtonClicked(int regYear) {
                        usasView.handleAction(new ThreadRunSelectedAll<String>("RegPackage") {
                            @Override
                            public void run() {
                                generateUSASMemberRegPackage(regYear, getList());
                            }
                        });
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
            }
        });

        // Same pattern as the package button: the dialog returns a form, and the "FillForm" action
        // copies the helper's list into the form as member IDs before generating it.
        txtFillForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ltUSASExport.setVisibility(View.GONE);
                DialogHelper.displayFillUSASwimmingFormDialog(getActivity(), new FillUSASwimmingFormDialog.FillUSASwimmingFormDialogListener() {
                    @Override
                    public void onDoneButtonClicked(USASRegForm regForm) {
                        usasView.handleAction(new ThreadRunSelectedAll<String>("FillForm") {
                            @Override
                            public void run() {
                                regForm.setMemberIds(getList());
                                fillUSASMemberSwimmingForm(regForm);
                            }
                        });
                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
            }
        });

        // Closes the export panel that onMultipleMemberExport opened, without starting an export.
        view.findViewById(R.id.btnUSASExportEscape).setOnClickListener(v -> {
            ltUSASExport.setVisibility(View.GONE);
        });
    }

    /**
     * Any EBSignal re-evaluates whether the registration button may be shown.
     */
    @Subscribe
    public void onEvent(EBSignal signal) {
        setUSASwimmingButtonMode();
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        super.onEvent(event);
        if (event.isMe("system_load_done")) {
            View currentView = CoreAppService.getInstance().getCurrentActivity().getCurrentView();
            if (currentView instanceof AccountsFragment) {
                restoreViewState();
            }
        } else if(event.isMe("AMA2_DATA_LOADED")) {
            int totalItems = (int) event.getExtraData();
            txtCount.setText(String.valueOf(totalItems));
            if (displayMode == DISPLAY_MODE.ACCOUNTS)
                btnAccount.setCount(totalItems);
            else if (displayMode == DISPLAY_MODE.MEMBERS)
                btnMember.setCount(totalItems);
            else if (displayMode == DISPLAY_MODE.USA_SWIMMINGS)
                btnRegister.setCount(totalItems);
        }
    }

    @Override
    protected void onDataViewChanged() {
        setDataViewTags();
        updateSortByValue();
        showData();
    }

    @Override
    protected int getToolbarResourceId() {
        return R.layout.data_view_toolbar_ama;
    }

    @Override
    protected void onDataViewSortByChanged() {
        //OVERRIDE THIS METHOD WITHOUT ANY IMPLEMENTATION HERE
    }

    /**
     * Left empty; specification loading is started by onLiveSavedViewSwitched through
     * loadSpecification.
     */
    @Override
    protected void loadSpecificationAndSavedViews() {
    }

    @Override
    public void onDestroy() {
        // Unregisters from the EventBus; the matching register call is in viewFirstShown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the registration button visibility each time the fragment starts.
        setUSASwimmingButtonMode();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        // Registration happens on first show, so @Subscribe handlers receive nothing before this
        // point. Account balances and the chart of accounts are requested with no listeners before
        // the current mode's list is shown.
        EventBus.getDefault().register(this);
        ApplicationDataManager.getAccountBalances(null, null);
        ApplicationDataManager.getChartOfAccounts(null);

        displayAMAViews();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // Redisplays the current mode, then re-attaches the toolbar 100 ms later through a Handler
        // bound to the calling thread's looper.
        displayAMAViews();
        new Handler().postDelayed(this::addDataViewToolbar, 100);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        displayAMAViews();
        new Handler().postDelayed(this::addDataViewToolbar, 100);
    }

    /**
     * Any mode other than ACCOUNTS or MEMBERS goes to the registration view.
     */
    private void displayAMAViews() {
        if (displayMode == DISPLAY_MODE.ACCOUNTS) displayAccountView();
        else if (displayMode == DISPLAY_MODE.MEMBERS) displayMemberView();
        else displayUSASView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Drops any registration view left over from an earlier view hierarchy, so displayUSASView
        // builds a new one inside this view's ltMainContent.
        removeUSASView();
    }


    /**
     * Gathers the list names of selected members whose swimmer org ID is empty. It returns false
     * when there are none; otherwise it shows a dialog and returns true. With two such members,
     * the plural header is built for count 2, followed by the two names, one per line. The blue
     * span starts at the header's length, so it covers the newline and every name.
     */
    private boolean checkAndShowEmptyIDCardMembers(List<Member> selectedMembers) {
        List<String> emptyIDCardMembers = new ArrayList<>(selectedMembers.size());
        for (Member m : selectedMembers) {
            if (TextUtils.isEmpty(m.getSwimmerOrgId()))
                emptyIDCardMembers.add(m.getFullNameInList());
        }
        if (emptyIDCardMembers.isEmpty())
            return false;

        int count = emptyIDCardMembers.size();
        String message = getResources().getQuantityString(R.plurals.message_export_generate_reg_package_empty_id_card, count, count);
        int length = message.length();
        message = message + "\n" + StringUtils.join(emptyIDCardMembers, "\n");
        SpannableString spannableMsg = new SpannableString(message);
        spannableMsg.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.primary_blue)), length, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogHelper.displayInfoDialog(getActivity(), getString(R.string.label_title_generate_reg_package), spannableMsg, -2);

        return true;
    }

    /**
     * Messages sent from the members or registration lists get true as the second argument;
     * messages from the accounts list get false.
     */
    protected void messageSelectedPeople(List<String> finalPersonIds) {
        AnalyticsService.INSTANCE.trackScreenView("Create message AMA");
        DialogHelper.displaySendingMessageDialog(finalPersonIds, displayMode == DISPLAY_MODE.MEMBERS || displayMode == DISPLAY_MODE.USA_SWIMMINGS);
    }

    /**
     * Copies the direction from getSortBy into the saved view (ascending is the opposite of
     * isDesc), marks a default view as newly created, flags unsaved changes, stores it with
     * DataViewManager under savedViewSpecId, pushes it to the provider, and reloads.
     */
    protected void onSortByChanged() {
        SavedView liveSavedView = getLiveSavedView();
        liveSavedView.getSortedBy().setAsc(!getSortBy().isDesc());
        if(liveSavedView.isDefaultSavedView()) {
            liveSavedView.markAsNewCreated();
        }
        liveSavedView.setHasUnsavedChanges(true);
        DataViewManager.appendSavedView(savedViewSpecId, liveSavedView);
        dataViewProvider.setSavedView(getLiveSavedView());
        showData();
    }

    /**
     * A successful delete reaches the onDeleteAccountsFinished hook, which is empty here. A
     * failure shows the server's message in a warning dialog.
     */
    protected void deleteAccounts(final List<String> accountIds) {
        UserDataManager.deleteAccounts(accountIds, new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(String data) {
                onDeleteAccountsFinished(accountIds);
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(getActivity(), errorMessage);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting)));
    }

    /**
     * Same flow as deleteAccounts, but with the members call, its own progress text, and the
     * onDeleteMembersFinished hook.
     */
    protected void deleteMembers(final List<String> memberIds) {
        UserDataManager.deleteMembers(memberIds, new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(String data) {
                onDeleteMembersFinished(memberIds);
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(getActivity(), errorMessage);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_deleting_member)));
    }

    /**
     * Hooks left empty in this class; subclasses may override them to react to deletes, redraw for
     * a mode, or show sort state.
     */
    protected void onDeleteMembersFinished(final List<String> memberIds) {
    }

    protected void onDeleteAccountsFinished(final List<String> accountIds) {
    }

    protected void renderUIForDisplayMode() {
    }

    protected void setSortButtonStatus(SortValue value) {
    }

    protected void loadMemberDetailInfo(final Person person, final List<Member> selectedContacts) {
        // The prepare and error callbacks are empty, so only a completed load reaches
        // onMemberDetailInfoLoaded, together with the original person and contact list.
        ApplicationDataManager.loadMemberDetail(person.getId(), new ApplicationDataManager.ApplicationDataManagerListener<MemberDetail>() {

            @Override
            public void loadDataOnPrepare() {
            }

            @Override
            public void loadDataOnError(String errorCode, String errorMessage) {
            }

            @Override
            public void loadDataOnFinish(MemberDetail data) {
                onMemberDetailInfoLoaded(person, data, selectedContacts);
            }

        }, null);
    }

    /**
     * On success the list is reloaded through displayMemberView, which also sets the mode to
     * MEMBERS. Any error shows a fixed failure text instead of the server message.
     */
    protected void memberMultipleEdit(List<String> finalPersonIds, Boolean isEnableOnDeck, Integer balance, int grade, int age) {

        UserDataManager.membersMultipleEdit(finalPersonIds, isEnableOnDeck, balance, grade, age, new BaseDataManager.DataManagerListener<Response>() {
            @Override
            public void onPrepare() {
                // Do nothing
            }

            @Override
            public void onResponse(Response response) {
                DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_members_multiple_edit_success));
                displayMemberView();
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_members_multiple_edit_failed), null);
            }
        }, getDefaultProgressWatcher(getString(R.string.message_saving_data)));
    }

    protected void generateUSASMemberRegPackage(final int regYear, final List<String> finalPersonIds) {
        UserDataManager.generateUSASMemberPackage(regYear, finalPersonIds, new BaseDataManager.DataManagerListener<USASRegPackage>() {
            @Override
            public void onPrepare() {
                // Do nothing
            }

            @Override
            public void onResponse(USASRegPackage data) {
                // A non-empty generation error from the server is shown and ends the flow.
                // Otherwise the send dialog lets the user choose zip, PDF and cost table, and
                // downloadRegistrationPackageFiles acts on those choices.
                String fileGenError = data == null ? null : data.getGenerationError();
                if (!TextUtils.isEmpty(fileGenError)) {
                    DialogHelper.displayInfoDialog(getActivity(), getString(R.string.label_title_generate_reg_package), fileGenError);
                    return;
                }
                DialogHelper.displayGenerateRegPackageSendDialog(data, getActivity(), new GenerateRegistrationPackageSendDialog.GenerateRegistrationPackageSendDialogListener() {
                    @Override
                    public void onDoneButtonClicked(USASRegPackage regPackage, boolean zipChecked, boolean PDFChecked, boolean costTableChecked) {
                        downloadRegistrationPackageFiles(regPackage, zipChecked, PDFChecked, costTableChecked);
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_generating_usas_reg_package_failed));
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_generating_usas_reg_package)));
    }

    protected void fillUSASMemberSwimmingForm(final USASRegForm registrationForm) {
        // A generated form goes to fillUSASMemberSwimmingFormSuccess, which offers to email its
        // zip. Errors show a fixed failure message.
        UserDataManager.generateUSASMemberForm(registrationForm, new BaseDataManager.DataManagerListener<USASRegForm>() {
            @Override
            public void onPrepare() {
                // Do nothing
            }

            @Override
            public void onResponse(USASRegForm data) {
                fillUSASMemberSwimmingFormSuccess(data);
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_generating_usa_swimming_form_failed));
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_generating_usa_swimming_form)));
    }

    protected void fillUSASMemberSwimmingFormSuccess(final USASRegForm regForm) {
        // Confirming the dialog downloads the form's zip and emails it to the form's recipient
        // address.
        DialogHelper.displayUSASwimmingSendEmailDialog(getActivity(), regForm.getZipFileName(), new USASwimmingSendEmailDialog.USASwimmingSendEmailDialogListener() {
            @Override
            public void onDoneButtonClicked() {
                sendEmailWithZipFile(regForm.getMailAndSendTo(), regForm.getZipFileName());
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    protected void sendEmailWithZipFile(final String emailReceiver, final String zipFileName) {
        // The URL is the server URL, a slash, and the zip name; for example, "forms/a.zip" becomes
        // server URL + "/forms/a.zip". The local path is derived from that URL, and the response's
        // file name is used. An empty result path means failure; otherwise the file is attached to
        // an email to emailReceiver.
        DownloadFileTask task = new DownloadFileTask();
        String fileUrl = URLConfiguration.Companion.getServerUrl() + "/" + zipFileName;
        task.setFileUrl(fileUrl);
        task.setFilePath(Utils.getUSASFilePath(getActivity(), fileUrl));
        task.useResponseFileName(true);
        task.setDownloadListener(new DownloadFileTask.DownloadListener() {
            @Override
            public void onPreExecute() {
                displayWaitingScreen(getString(R.string.message_waiting));
            }

            @Override
            public void onProgressUpdate(float downloadedPercentage) {
                // Do nothing
            }

            @Override
            public void onPostExecute(String filePath) {
                dismissWaitingScreen();
                if (TextUtils.isEmpty(filePath)) {
                    DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_download_usas_form_failed));
                } else {
                    File attachedFile = Utils.getFileFromPath(filePath);
                    sendEmail(emailReceiver, getString(R.string.message_download_usas_form_email_subject),
                            getString(R.string.message_download_usas_form_email_content),
                            attachedFile);
                }
            }

            @Override
            public void onCancelled(String failedMessage) {
                dismissWaitingScreen();
            }

            @Override
            public void onCancelled() {
                dismissWaitingScreen();
            }
        });
        // Runs on the shared thread pool rather than the serial AsyncTask executor, so it does not
        // wait behind other tasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected void multipleAccountsEdit(List<String> finalPersonIds, final Boolean isEnableOnDeck, final Integer isEnableInvoiceDelivery, final Integer isEnableMessageModeSuspension) {
        // Remove current account's person for multiple edit
        finalPersonIds.remove(String.valueOf(CacheDataManager.getCurrentLoggedInAccountId()));
        // Argument order differs from this method's own signature: invoice delivery, then
        // suspension, then OnDeck. The list passed in is modified by the removal above.
        UserDataManager.accountsMultipleEdit(finalPersonIds, isEnableInvoiceDelivery, isEnableMessageModeSuspension, isEnableOnDeck, new BaseDataManager.DataManagerListener<Response>() {
            @Override
            public void onPrepare() {
                // Do nothing
            }

            @Override
            public void onResponse(Response data) {
                // An unsuccessful response gets a failure message, as does onError.
                if (data.getSuccessful()) {
                    DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_accounts_multiple_edit_success));
                    displayAccountView();
                } else {
                    DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_accounts_multiple_edit_failed));
                }
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_accounts_multiple_edit_failed));
            }
        }, getDefaultProgressWatcher(getString(R.string.message_updating_data)));
    }

    @Override
    public boolean handleBackPressed() {
        // Back is always handled here by delegating to MainActivity.back, so the caller's default
        // back handling never runs.
        getMainActivity().back();
        return true;
    }

    @Override
    public void notifyAllAccountsLoaded() {
        dismissWaitingScreen();
    }

    @Override
    public void notifyAllMembersLoaded() {
        // In the members list, an empty or missing cache of USAS members triggers
        // filterUSASMembers to fill it.
        dismissWaitingScreen();

        if (displayMode == DISPLAY_MODE.MEMBERS && (CacheDataManager.getUSASMembers() == null || CacheDataManager.getUSASMembers().size() == 0)) {
            UserDataManager.filterUSASMembers(null, true, null, null);
        }
    }

    protected CustomizedFilter getSelectedFilter(Constants.FILTER_TYPE type) {
        // Besides returning the cached filter for the type, this updates the filter button caption
        // as a side effect.
        CustomizedFilter filter = CacheDataManager.getUserCustomizedSelectedFilter(type);
        updateButtonFilterCaption(filter);
        return filter;
    }

    protected void updateButtonFilterCaption(CustomizedFilter filter) {
        // The caption is reset to the generic label in black first; only on tablets does a
        // non-default filter replace it with the filter's name in blue.
        btnFilter.setButtonCaption(getString(R.string.label_button_filter));
        btnFilter.setButtonCaptionColor(R.color.primary_black);
        if (UIHelper.isRunningOnTablet(getContext())) {
            if (!filter.isDefault()) {
                btnFilter.setButtonCaption(filter.getName());
                btnFilter.setButtonCaptionColor(R.color.primary_blue);
            }
        }
    }

    /**
     * Removes the registration view from the layout and forgets it, so the next displayUSASView
     * creates a fresh one.
     */
    protected void removeUSASView() {
        if (usasView != null) {
            ltMainContent.removeView(usasView);
            usasView = null;
        }
    }


    private void validateActionUI() {
        // Blue tint only when a non-favorite live view has unsaved changes; a missing or favorite
        // view keeps black.
        int color = R.color.primary_black;
        if(getLiveSavedView() == null || getLiveSavedView().isFavorite()) {
            // keep the default color
        } else if(getLiveSavedView().hasUnsavedChanges()) {
            color = R.color.primary_blue;
        }
        btnFilter.setTintColor(UIHelper.getResourceColor(color));
    }

    protected void displayAccountView() {
        // Sets the static mode before setting the LiveData. Setting ACCOUNTS makes switchMap
        // select accountsLiveData and call onLiveSavedViewSwitched, which rebuilds the provider.
        // If the accounts LiveData is already selected, switchMap returns the same source and
        // nothing is reloaded.
        startGoogleAnalyticsScreenTracking("Accounts");

        dismissSoftKeyboard();
        removeUSASView();
        displayMode = DISPLAY_MODE.ACCOUNTS;
        renderUIForDisplayMode();
        validateActionUI();
        displayModeLiveData.setValue(DISPLAY_MODE.ACCOUNTS);
    }

    protected void displayMemberView() {
        startGoogleAnalyticsScreenTracking("Members");

        dismissSoftKeyboard();
        removeUSASView();
        displayMode = DISPLAY_MODE.MEMBERS;
        // The LiveData update here comes before renderUIForDisplayMode, the reverse of
        // displayAccountView, so the switch to membersLiveData starts before the mode-specific
        // rendering.
        displayModeLiveData.setValue(DISPLAY_MODE.MEMBERS);
        renderUIForDisplayMode();
        validateActionUI();
    }

    protected String getKeyword() {
        // For example, in MEMBERS mode this returns searchMemberKeyword, and in USA_SWIMMINGS or
        // any other mode it returns searchUsasMemberKeyword.
        return displayMode == DISPLAY_MODE.ACCOUNTS ? searchAccountKeyword : (displayMode == DISPLAY_MODE.MEMBERS ? searchMemberKeyword : searchUsasMemberKeyword);
    }

    protected void setKeyword(String keyword) {
        if (displayMode == DISPLAY_MODE.ACCOUNTS)
            this.searchAccountKeyword = keyword;
        else if (displayMode == DISPLAY_MODE.MEMBERS)
            this.searchMemberKeyword = keyword;
        else this.searchUsasMemberKeyword = keyword;

    }

    protected Constants.ACCOUNT_SORT_BY getSortBy() {
        return displayMode == DISPLAY_MODE.ACCOUNTS ? sortAccountBy : (displayMode == DISPLAY_MODE.MEMBERS ? sortMemberBy : Constants.ACCOUNT_SORT_BY.ALPHABET);
    }

    protected void setSortBy(Constants.ACCOUNT_SORT_BY sortBy) {
        if (displayMode == DISPLAY_MODE.ACCOUNTS)
            this.sortAccountBy = sortBy;
        else if (displayMode == DISPLAY_MODE.MEMBERS)
            this.sortMemberBy = sortBy;
    }

    protected void displayMemberInfo(Member selectedMember, List<Member> listMember) {
        // Opens the member detail screen on the member profile tab, passing the whole list along
        // with the chosen member.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMemberDetailView(getContext(), selectedMember, listMember, Constants.ACCOUNT_TABS.MEMBER_PROFILE);
    }

    protected Person getSelectedPerson() {
        return displayMode == DISPLAY_MODE.ACCOUNTS ? selectedAccount : (displayMode == DISPLAY_MODE.MEMBERS ? selectedMember : selectedUSASMember);
    }

    private void addDataViewToolbar() {
        // Detaching clears every child of the toolbar's current parent, not just the toolbar. The
        // registration list gets filter, search and column buttons; the other lists get filter and
        // sort. The toolbar is then placed into ltDataViewToolbar, if that layout is present.
        if(dataViewProvider != null) {
            if(dataViewProvider.getDataViewToolbar().getParent() != null) {
                ((ViewGroup)dataViewProvider.getDataViewToolbar().getParent()).removeAllViews();
            }
            dataViewProvider.getDataViewToolbar().setDisplayButtons(displayMode == DISPLAY_MODE.USA_SWIMMINGS ?
                    Arrays.asList(new DataViewToolbar.TOOLBAR_BUTTONS[]{DataViewToolbar.TOOLBAR_BUTTONS.FILTER, DataViewToolbar.TOOLBAR_BUTTONS.SEARCH,
                            DataViewToolbar.TOOLBAR_BUTTONS.COLUMNS_SETTINGS}) :
                    Arrays.asList(new DataViewToolbar.TOOLBAR_BUTTONS[]{DataViewToolbar.TOOLBAR_BUTTONS.FILTER,DataViewToolbar.TOOLBAR_BUTTONS.SORT}));
            if(ltDataViewToolbar != null) {
                ltDataViewToolbar.removeAllViews();
                ltDataViewToolbar.addView(dataViewProvider.getDataViewToolbar());
            }
        }
    }

    protected void setSearchText() {
        // Accounts get the accounts hint; every other mode gets the members hint.
        searchView.setHint(getString(displayMode == DISPLAY_MODE.ACCOUNTS ? R.string.label_search_box_hint_search_for_accounts : R.string.label_search_box_hint_search_for_members));
    }

    protected void setUSASViewMode() {
        // Switches the static mode and the mode LiveData without creating the registration view;
        // displayUSASView does that after calling this.
        displayMode = DISPLAY_MODE.USA_SWIMMINGS;
        displayModeLiveData.setValue(DISPLAY_MODE.USA_SWIMMINGS);
        renderUIForDisplayMode();
    }

    @Override
    public void onUSASMemberSelected(Member selectedMember, List<Member> listMember) {
        // Remembers the member so getSelectedPerson returns it in registration mode, then hands
        // off to the detail hook.
        this.selectedUSASMember = selectedMember;
        displayUSASMemberDetailView(selectedMember, listMember);
    }

    @Override
    public void onMultipleMemberEdit(List<String> selectedMemberIds) {
        getMainActivity().showUSASwimmerMultipleEditView(104, selectedMemberIds);
    }

    @Override
    public void onMultipleMemberMessage(List<String> finalMemberIds) {
        messageSelectedPeople(finalMemberIds);
    }

    @Override
    public void onMultipleMemberRemove(List<String> finalMemberIds) {
        deleteMembers(finalMemberIds);
    }

    @Override
    public void onMultipleMemberRebuildID(List<String> finalMemberIds) {
        buildSwimmerId(finalMemberIds);
    }

    @Override
    public void onMultipleMemberExport() {
        // Shows the panel that offers Fill Form and Reg Package; each option hides it again before
        // opening its dialog.
        ltUSASExport.setVisibility(View.VISIBLE);
    }

    protected void displayUSASView() {
        // Called on every showData in registration mode. The view is created only once, full size
        // and aligned to the top of ltMainContent, then brought in front of the accounts/members
        // list each time.
        startGoogleAnalyticsScreenTracking("USASReg");

        dismissSoftKeyboard();
        setUSASViewMode();
        if (usasView == null) {
            usasView = new USASRegistrationView2(getContext());
            usasView.setListener(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            ltMainContent.addView(usasView, params);
        }
        ltMainContent.bringChildToFront(usasView);
        usasView.setVisibility(View.VISIBLE);
    }

    @Override
    public void AML_MessageSelectedPeople(List<String> finalPersonIds) {
        messageSelectedPeople(finalPersonIds);
    }

    @Override
    public void AML_MultipleEditSelectedPeople(final List<String> finalPersonIds) {
        // In the accounts list, the whole edit is cancelled when the logged-in account is among
        // the selection; that ID is also removed from the caller's list. A dialog result with all
        // three values null counts as nothing changed.
        if (displayMode == DISPLAY_MODE.ACCOUNTS) {
            if (checkCurrentAccountWasSelected(finalPersonIds)) {
                return;
            }
            DialogHelper.displayAccountMultipleEditDialog(getActivity(), finalPersonIds, new AccountMultipleEditDialog.AccountMultipleEditDialogListener() {

                @Override
                public void onDoneButtonClicked(Boolean isEnableOnDeck, Integer isEnableInvoiceDelivery, Integer isEnableMessageModeSuspension) {
                    if (isEnableOnDeck == null && isEnableInvoiceDelivery == null && isEnableMessageModeSuspension == null) {
                        DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_nothing_changed));
                    } else {
                        multipleAccountsEdit(finalPersonIds, isEnableOnDeck, isEnableInvoiceDelivery, isEnableMessageModeSuspension);
                    }
                }

                @Override
                public void onCancelButtonClicked() {
                    // DO NOTHING
                }
            });
        } else {
            // For members, nothing changed means balance and OnDeck are null and grade and age are
            // both 0; otherwise those values go to memberMultipleEdit.
            DialogHelper.displayMemberMultipleEditDialog(getActivity(), finalPersonIds, new MemberMultipleEditDialog.MemberMultipleEditDialogListener() {
                @Override
                public void onDoneButtonClicked(Boolean isEnableOnDeck, Boolean isActivateInactiveUser, Integer balance, int grade, int age) {
                    if (balance == null && isEnableOnDeck == null && grade == 0 && age == 0) {
                        DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_nothing_changed));
                    } else {
                        memberMultipleEdit(finalPersonIds, isEnableOnDeck, balance, grade, age);
                    }
                }

                @Override
                public void onCancelButtonClicked() {
                    // Do nothing
                }
            });
        }
    }

    @Override
    public void AML_RemoveSelectedPeople(final List<String> finalPersonIds) {
        // The message is built by suffix: more than one ID appends "s?", and one or zero appends
        // "?". Any mode other than MEMBERS uses the account wording and deleteAccounts.
        String confirmMessage = getString(R.string.message_confirm_delete_account);
        if (displayMode == DISPLAY_MODE.MEMBERS) {
            confirmMessage = getString(R.string.message_confirm_delete_member);
        }

        if (finalPersonIds.size() > 1) {
            confirmMessage += "s?";
        } else {
            confirmMessage += "?";
        }

        DialogHelper.displayConfirmDialog(getActivity(), confirmMessage, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOKButtonClicked() {
                if (displayMode == DISPLAY_MODE.MEMBERS) {
                    deleteMembers(finalPersonIds);
                } else {
                    deleteAccounts(finalPersonIds);
                }
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    @Override
    public void AML_OnPeopleItemClicked(Person person, List<Person> personList) {
        displayAccountMemberDetailView(person, personList);
    }

    @Override
    public void AML_onListCheckAllChanged(boolean isChecked) {
        // Mirrors the list's check-all state onto the toolbar checkbox, which must already be
        // bound by onDataViewProviderInitialized.
        chkAll.setChecked(isChecked);
    }

    @Override
    public void AML_VisibilityBtnToggle(boolean isCollapse) {
        // A collapsed list hides the toggle button; otherwise the button is shown.
        btnToggle.setVisibility(isCollapse ? View.GONE : View.VISIBLE);
    }

    protected void buildSwimmerId(List<String> memberIds) {
        UserDataManager.buildSwimmerId(memberIds, new BaseDataManager.DataManagerListener<Map<Integer, String>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(Map<Integer, String> data) {
                updateSwimmerId(data);
                DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                        UIHelper.getResourceString(requireContext(), R.string.message_build_member_id_successfully));
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayInfoDialog(MainActivity.getInstance(),
                        UIHelper.getResourceString(getContext(), R.string.message_build_member_id_failed));
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting)));
    }

    private void setUSASwimmingButtonMode() {
        // Shown only when USAS member info may be displayed and the user is a super user.
        btnRegister.setVisibility(CacheDataManager.allowDisplayingUSASMemberInfo() && CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
    }

    private boolean checkCurrentAccountWasSelected(List<String> finalPersonIds) {
        // The logged-in account ID is turned into a String to match the list's entries; for
        // example, 42 becomes "42". The removal changes the caller's list, and the return value
        // reports whether it was there.
        boolean isRemoved = finalPersonIds.remove(String.valueOf(CacheDataManager.getCurrentLoggedInAccountId()));
        if (isRemoved) {
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_current_account_in_multiple_edit));
        }
        return isRemoved;
    }

    private void updateSwimmerId(Map<Integer, String> data) {
        // A null or empty map is a no-op.
        if(data == null || data.size() < 1) {
            return;
        }
        Member familyMember;
        Member member;
        MemberDetail memberDetail;
        // Each key is a user ID and each value its new swimmer ID. A cached family member gets
        // both its org ID and its detail's swimmer ID updated; a cached USAS member with that ID
        // gets its detail updated separately. Null keys are skipped.
        for(Map.Entry<Integer, String> entry : data.entrySet()) {
            Integer userId = entry.getKey();
            if (userId == null) continue;

            familyMember = CacheDataManager.getMemberById(userId);
            if(familyMember != null) {
                familyMember.setSwimmerOrgId(entry.getValue());
                memberDetail = familyMember.getMemberDetailInfo();
                if(memberDetail != null) {
                    memberDetail.setSwimmerId(entry.getValue());
                }
            }
            member = CacheDataManager.getUSASMemberByMemberId(entry.getKey());
            memberDetail = member == null ? null : member.getMemberDetailInfo();
            if(memberDetail != null) {
                memberDetail.setSwimmerId(entry.getValue());
            }
        }
    }

    protected void onButtonAddAccountClicked() {
        Bundle bunble = new Bundle();
        // Passes a bundle with RequestCode 100 to the add-account screen.
        bunble.putInt("RequestCode", 100);
        getMainActivity().showAddAccountView(bunble);
    }

    protected void onRefreshingDataFinished() {
        isRefreshingData = false;
    }

    protected void onMemberDetailInfoLoaded(Person person, MemberDetail memberDetailInfo, List<Member> selectedContacts) {
        // A cached member is preferred and keeps its own detail. Only when none is cached is the
        // person cast to Member and given the loaded detail, so the person must then be a Member
        // or the cast throws ClassCastException.
        selectedMember = CacheDataManager.getMemberById(person.getId());
        if (selectedMember == null) {
            selectedMember = (Member) person;
            selectedMember.setMemberDetailInfo(memberDetailInfo);
        }
    }

    /**
     * Base versions only hide the keyboard; subclasses may override them to open the detail
     * screens.
     */
    protected void displayUSASMemberDetailView(Member usaMember, List<Member> listMember) {
        dismissSoftKeyboard();
    }

    protected void displayAccountMemberDetailView(Person person, List<Person> selectedContacts) {
        dismissSoftKeyboard();
    }

    protected void dismissSoftKeyboard() {
        // Uses the search view's window token, so it hides the keyboard raised by the search box.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    protected void downloadRegistrationPackageFiles(USASRegPackage regPackage, boolean isZipChecked, boolean isPDFChecked, boolean isCostTableChecked) {
        // The cost table is written at once. When it is the only choice, the email goes out right
        // away. Otherwise downloads chain: zip, then PDF if chosen, then one email. With all three
        // chosen, the cost table is created, the zip is downloaded, then the PDF, and a single
        // email carries all three. A failed download stops the chain with a dialog; a cancel only
        // dismisses the waiting screen. With nothing chosen, nothing happens.
        if (isCostTableChecked) {
            createCostTableFile(regPackage);
            if (!isZipChecked && !isPDFChecked) {
                sendUSASRegistrationPackageEmail(regPackage, isZipChecked, isPDFChecked, isCostTableChecked);
            }
        }

        if (isZipChecked) {
            downloadUSASRegistrationFile(regPackage.getZipFile(), new DownloadFileTask.DownloadListener() {
                @Override
                public void onPreExecute() {
                    displayWaitingScreen(getString(R.string.message_waiting));
                }

                @Override
                public void onProgressUpdate(float downloadedPercentage) {
                    // DO NOTHING
                }

                @Override
                public void onPostExecute(String filePath) {
                    dismissWaitingScreen();
                    if (TextUtils.isEmpty(filePath)) {
                        DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_download_usas_registration_package_failed));
                    } else {
                        if (isPDFChecked) {
                            downloadRegistrationPackagePDFFile(regPackage, isZipChecked, isPDFChecked, isCostTableChecked);
                        } else {
                            sendUSASRegistrationPackageEmail(regPackage, isZipChecked, isPDFChecked, isCostTableChecked);
                        }
                    }
                }

                @Override
                public void onCancelled(String failedMessage) {
                    dismissWaitingScreen();
                }

                @Override
                public void onCancelled() {
                    dismissWaitingScreen();
                }
            });
        } else if (isPDFChecked) {
            downloadRegistrationPackagePDFFile(regPackage, isZipChecked, isPDFChecked, isCostTableChecked);
        }
    }

    protected void downloadRegistrationPackagePDFFile(USASRegPackage regPackage, boolean isZipChecked, boolean isPDFChecked, boolean isCostTableChecked) {
        // Last step of the download chain: a non-empty local path leads straight to the email with
        // whatever files were chosen.
        downloadUSASRegistrationFile(regPackage.getPdfFile(), new DownloadFileTask.DownloadListener() {
            @Override
            public void onPreExecute() {
                displayWaitingScreen(getString(R.string.message_waiting));
            }

            @Override
            public void onProgressUpdate(float downloadedPercentage) {
                // DO NOTHING
            }

            @Override
            public void onPostExecute(String filePath) {
                dismissWaitingScreen();
                if (TextUtils.isEmpty(filePath)) {
                    DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_download_usas_registration_package_failed));
                } else {
                    sendUSASRegistrationPackageEmail(regPackage, isZipChecked, isPDFChecked, isCostTableChecked);
                }
            }

            @Override
            public void onCancelled(String failedMessage) {
                dismissWaitingScreen();
            }

            @Override
            public void onCancelled() {
                dismissWaitingScreen();
            }
        });
    }

    protected void downloadUSASRegistrationFile(final String filePath, final DownloadFileTask.DownloadListener listener) {
        // Unlike sendEmailWithZipFile, this does not use the response file name. The file
        // therefore lands at the path computed from the URL, which
        // sendUSASRegistrationPackageEmail recomputes from the same URL to find it.
        DownloadFileTask task = new DownloadFileTask();
        String fileUrl = URLConfiguration.Companion.getServerUrl() + "/" + filePath;
        task.setFileUrl(fileUrl);
        task.setFilePath(Utils.getUSASRegistrationPackageFilePath(getActivity(), fileUrl));
        task.setDownloadListener(listener);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    protected void createCostTableFile(USASRegPackage regPackage) {
        // Runs on the calling thread between showing and dismissing the waiting screen, writing
        // the package content as a PDF with ISO-8859-1 encoding.
        displayWaitingScreen(getString(R.string.message_waiting));
        String content = PDFWriterHelper.generateUSASRegistrationPackageContent(regPackage);
        PDFWriterHelper.createPDFFile(getContext(), content, "ISO-8859-1");
        dismissWaitingScreen();
    }

    protected void sendUSASRegistrationPackageEmail(USASRegPackage regPackage, boolean isZipChecked, boolean isPDFChecked, boolean isCostTableChecked) {
        // File objects are built for all three files, but only the chosen ones are attached. The
        // email has a fixed subject, an empty body, and no recipient.
        File pdfFile = new File(Utils.getUSASRegistrationPackageFilePath(getActivity(), URLConfiguration.Companion.getServerUrl() + "/" + regPackage.getPdfFile()));
        File zipFile = new File(Utils.getUSASRegistrationPackageFilePath(getActivity(), URLConfiguration.Companion.getServerUrl() + "/" + regPackage.getZipFile()));
        File costTableFile = Utils.getUSASRegistrationPackageCostTableFilePath(getContext());

        List<File> attachedFiles = new ArrayList<>();
        if (isPDFChecked) attachedFiles.add(pdfFile);
        if (isZipChecked) attachedFiles.add(zipFile);
        if (isCostTableChecked) attachedFiles.add(costTableFile);

        sendEmail(getString(R.string.message_usas_registration_package_email_subject), "", attachedFiles);
    }

    @Override
    public void displayWaitingMessage(String message) {
        // Bridges the list views' waiting requests to the fragment's own waiting screen.
        displayWaitingScreen(message);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onFilterButtonClicked() {
        dataViewProvider.onFilterClicked();
    }

    protected boolean isShowIconUSA() {
        return false;
    }

    //region LOADDATA2
    @Override
    protected SavedView getDefaultSavedView() {
        return super.getDefaultSavedView();
    }

    @Override
    protected void onAllSavedViewsLoaded(List<SavedView> allSavedViews) {
        // The first favorite in list order becomes the live view. The selection is then stored as
        // 0 for the default view, or as the view's filter ID otherwise. After that the columns are
        // optimized, the toolbar is bound, sort and search are derived, data is shown, and the
        // cache for the mode is loaded last.
        super.onAllSavedViewsLoaded(allSavedViews);
        boolean favoriteFound = false;
        for (SavedView savedView : allSavedViews) {
            if (savedView.isFavorite()) {
                updateLiveSavedView(savedView);
                favoriteFound = true;
                break;
            }
        }
        // if no saved view is marked as favorite, fall back to the default saved view
        if (!favoriteFound) {
            updateLiveSavedView(getDefaultSavedView());
        }

        ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), getLiveSavedView().isDefaultSavedView() ? 0 : getLiveSavedView().getFilterId());

        getLiveSavedView().optimizeValueMapAndColumns();
        dataViewProvider.getDataViewToolbar().bindSpecificationInfo();
        updateSortByValue();
        setDataViewTags();
        showData();
        loadAMACache();
    }

    @Override
    protected void onDataViewProviderInitialized() {
        addDataViewToolbar();
        chkAll = (CheckBox) dataViewProvider.getDataViewToolbar().findViewById(R.id.chkAll);
        chkAll.setOnClickListener(v->{
            boolean isChecked = chkAll.isChecked();
            accountsMembersView.setCheckAll(isChecked);
        });
        btnToggle = (ODIconButton) dataViewProvider.getDataViewToolbar().findViewById(R.id.btnToggle);
        btnToggle.setVisibility(View.GONE);;
        btnToggle.setListener(() -> {
            // toggleListView's result picks the icon: true shows the collapse-more icon, and false
            // shows collapse-less.
            if(accountsMembersView.toggleListView()) btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
            else btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        });
    }

    private void loadAMACache() {
        // The accounts list caches accounts; every other mode, including registration, caches
        // members.
        if(displayMode == DISPLAY_MODE.ACCOUNTS) {
            UserDataManager.getAccountsForCachingUsage(null, null);
        } else {
            UserDataManager.getMembersForCachingUsage(null, null);
        }
    }

    @Override
    protected void onAllSavedViewsMissing(String errorMsg) {
        // With no saved views, the default view is used without deriving sort or search tags, and
        // the cache is still loaded.
        super.onAllSavedViewsMissing(errorMsg);
        updateLiveSavedView(getDefaultSavedView());
        dataViewProvider.getDataViewToolbar().bindSpecificationInfo();
        showData();
        loadAMACache();
    }

    protected void showData() {
        // In registration mode, displayUSASView runs first so the view exists and is on top before
        // loadData. The other lists get the sort choice and a descending flag that is the opposite
        // of the saved view's ascending flag.
        validateActionUI();
        if(displayMode == DISPLAY_MODE.USA_SWIMMINGS) {
            displayUSASView();
            usasView.loadData(getLiveSavedView());
        } else {
            accountsMembersView.loadData(getLiveSavedView(), getSortBy(), !getLiveSavedView().getSortedBy().isAsc());
        }
    }

    @Override
    protected void onFilterReloaded() {
        displayAMAViews();
    }
    //endregion

    //region LIVEDATA
    @Override
    protected void initLiveDataViewModel() {
        // Each mode LiveData starts with a placeholder SavedView carrying that list's spec ID. All
        // three share the onLiveSavedViewChanged observer, which ignores updates until
        // currentSavedView is set. displayModeLiveData starts empty, so nothing is switched until
        // the first display call sets a mode.
        Observer<SavedView> onLiveSavedViewChanged = this::onLiveSavedViewChanged;
        accountsLiveData = new MutableLiveData<>();
        SavedView accountTmpSavedView = new SavedView("ama-accounts");
        accountsLiveData.setValue(accountTmpSavedView);
        membersLiveData = new MutableLiveData<>();
        SavedView memberTmpSavedView = new SavedView("ama-members");
        membersLiveData.setValue(memberTmpSavedView);
        usasLiveData = new MutableLiveData<>();
        SavedView usasTmpSavedView = new SavedView("ama-member-registration");
        usasLiveData.setValue(usasTmpSavedView);

        accountsLiveData.observe(this, onLiveSavedViewChanged);
        membersLiveData.observe(this, onLiveSavedViewChanged);
        usasLiveData.observe(this, onLiveSavedViewChanged);

        displayModeLiveData = new MutableLiveData<>();
        Observer<SavedView> onLiveSavedViewSwitched = this::onLiveSavedViewSwitched;
        // Maps the mode to its LiveData, with unknown modes falling back to accounts. When the
        // returned LiveData is the same as the current source, switchMap keeps it and the observer
        // is not called again.
        LiveData<SavedView> itemSavedViewLiveData = Transformations.switchMap(displayModeLiveData, displayMode -> {
            LogUtils.i("AMA switch: " + String.valueOf(displayMode));
            switch (displayMode) {
                case ACCOUNTS:
                    return accountsLiveData;
                case MEMBERS:
                    return membersLiveData;
                case USA_SWIMMINGS:
                    return usasLiveData;
                default:
                    return accountsLiveData;
            }
        });
        itemSavedViewLiveData.observe(this,onLiveSavedViewSwitched);
    }

    @Override
    protected void updateLiveSavedView(SavedView savedView) {
        // Only the field is replaced; no LiveData is set, so observers are not notified.
        currentSavedView = savedView;
    }

    @Override
    protected void postLiveSavedView(SavedView savedView) {
        // Same as updateLiveSavedView: it replaces the field and posts nothing.
        currentSavedView = savedView;
    }

    @Override
    protected SavedView getLiveSavedView() {
        return currentSavedView;
    }

    @Override
    protected void onLiveSavedViewChanged(SavedView savedView) {
        super.onLiveSavedViewChanged(savedView);

        // Updates arriving before any current view exists, such as the placeholders delivered when
        // observation starts, are ignored.
        if(currentSavedView == null) {
            return;
        }

        currentSavedView = savedView;

        // Reads the keyword for the filter tagged on the search box from the newly adopted view,
        // and sets the flag so the resulting query callback is not written back.
        Filter filter = (Filter) this.searchView.getTag();
        String newSearchKeyword = getLiveSavedView().getSearchKeyword(filter);
        onEditingSearchTextValue = true;
        this.searchView.setText(newSearchKeyword);
        LogUtils.i("AMA onLiveSavedViewChanged: " + savedView.getSpecId());
    }

    protected void onLiveSavedViewSwitched(SavedView savedView) {
        LogUtils.i("AMA onLiveSavedViewSwitched: " + savedView.getSpecId());
        // The specification is cleared before the provider is rebuilt, so loadSpecification
        // fetches it afresh for the new spec ID instead of reusing the previous list's.
        currentSavedView = savedView;
        savedViewSpecId = savedView.getSpecId();
        dataTableViewSpecification = null;
        initDataViewProvider();
        loadSpecification();
    }

    protected void setDataViewTags() {
        // Requires a loaded specification. The names filter is stored as the search box's tag, so
        // updateSearchFilter and onLiveSavedViewChanged reuse the same Filter object.
        Filter keywordFilter = getDataTableViewSpecification().createFilterByKey(Constants.FILTER_KEYS.NAMES.getSerializedName());
        String searchKeyword = getLiveSavedView().getSearchKeyword(keywordFilter);
        this.searchView.setTag(keywordFilter);
        onEditingSearchTextValue = true;
        this.searchView.setText(searchKeyword);
        this.searchView.setHint(keywordFilter.getDescription());
    }

    protected void updateSearchFilter(String keyword) {
        Object tagObj = this.searchView.getTag();
        // Prefers the Filter tagged on the search box and builds a new names filter only when the
        // tag is missing or is not a Filter.
        Filter filter = tagObj != null && tagObj instanceof Filter ? (Filter) tagObj : getDataTableViewSpecification().createFilterByKey(Constants.FILTER_KEYS.NAMES.getSerializedName());

        // Replaces every existing value with one string value; for example, "smith" becomes a
        // single FilterValue of type "string" holding "smith", named after the filter.
        FilterValue filterValue = new FilterValue();
        filterValue.setType("string");
        filterValue.setDisplayName(filter.getFilterName());
        filterValue.setValue(keyword);

        filter.setValues(java.util.Arrays.asList(new FilterValue[]{filterValue}).toArray(new BaseFilterValue[0]));

        // The filter is re-tagged and written into the live saved view, which showData then reads.
        this.searchView.setTag(filter);
        getLiveSavedView().updateFilter(filter);
    }
    //endregion

    private void displayColumnSetting() {
        // Only visible columns are offered. The selection is passed as a copy, so the dialog's
        // ticks do not touch the saved view's list until handleColumnsChanged applies them.
        List<String> selectedColumns = getLiveSavedView().getColumns();
        List<TableColumn> tmpAllColumns = getDataTableViewSpecification().getColumns();
        List<TableColumn> allColumns = new ArrayList<>();
        for(TableColumn tableColumn: tmpAllColumns) {
            if(tableColumn.isVisible()) {
                allColumns.add(tableColumn);
            }
        }
        DataViewDisplayColumnsDialog dialog = new DataViewDisplayColumnsDialog();
        dialog.setSelectedColumns(new ArrayList<>(selectedColumns));
        dialog.setColumns(allColumns);
        dialog.setListener(this::handleColumnsChanged);

        DialogHelper.displayDialog(getActivity(), dialog);
    }

    private void handleColumnsChanged(DataViewDisplayColumnsDialog dialog, List<TableColumn> originalAllColumns) {
        // The checked columns replace the saved view's columns and the registration view redraws.
        // A default view is then marked as newly created, with its unsaved-changes flag set.
        List<String> selectedColumns = dialog.getAllCheckedColumns();
        getLiveSavedView().setColumns(selectedColumns);
        usasView.onDisplaySettingsChanged(getLiveSavedView());
        getLiveSavedView().setHasUnsavedChanges(true);
        if(getLiveSavedView().isDefaultSavedView()) {
            getLiveSavedView().markAsNewCreated();
        }
    }

    protected String getSortFieldName(Constants.ACCOUNT_SORT_BY sortBy) {
        String key;
        // Maps the sort choice to a field name and then checks the specification. For example,
        // GENDER maps to "sex"; if that column is sortable its sort field name is returned,
        // otherwise a warning reads "GENDER is unable to sort. Currently sort by alphabet." and
        // "last_name" is returned.
        switch (sortBy) {
            case LAST_IN:
                key = "ondeckLastIn";
                break;
            case ONDECK_USERS:
                key = "ondeckInstalled";
                break;
            case GENDER:
                key = "sex";
                break;
            case AGE_RANGE:
                key = "age";
                break;
            case LOCATION:
                key = "locationName";
                break;
            case ROSTER_GROUP:
                key = "rosterGroupName";
                break;
            case ALPHABET:
            default:
                key = "last_name";
                break;
        }
        TableColumn tableColumn = getDataTableViewSpecification().getColumnsByFieldName(key);
        if(tableColumn != null && tableColumn.isSortable()) {
            key = tableColumn.getSortFieldName();
        } else {
            DialogHelper.displayWarningDialog(getActivity(),
                    String.format("%s is unable to sort. Currently sort by alphabet.",
                            sortBy.toString().replace("_", " ")));
            key = "last_name";
        }
        return key;
    }

    protected void updateSortByValue() {
        Constants.ACCOUNT_SORT_BY sortBy = Constants.ACCOUNT_SORT_BY.ALPHABET;
        // Reverse of getSortFieldName, by substring on the lowercased sort name, tested in order
        // with the first match winning. For example, "dt_dob" gives AGE_RANGE and "locationName"
        // gives LOCATION; anything unmatched stays ALPHABET.
        if(getLiveSavedView().getSortedBy().getName().toLowerCase().contains("ondecklastin")) {
            sortBy = Constants.ACCOUNT_SORT_BY.LAST_IN;
        } else if(getLiveSavedView().getSortedBy().getName().toLowerCase().contains("ondeckinstalled")) {
            sortBy = Constants.ACCOUNT_SORT_BY.ONDECK_USERS;
        } else if(getLiveSavedView().getSortedBy().getName().toLowerCase().contains("sex")) {
            sortBy = Constants.ACCOUNT_SORT_BY.GENDER;
        } else if(getLiveSavedView().getSortedBy().getName().toLowerCase().contains("dt_dob")) {
            sortBy = Constants.ACCOUNT_SORT_BY.AGE_RANGE;
        } else if(getLiveSavedView().getSortedBy().getName().toLowerCase().contains("location")) {
            sortBy = Constants.ACCOUNT_SORT_BY.LOCATION;
        } else if(getLiveSavedView().getSortedBy().getName().toLowerCase().contains("roster")) {
            sortBy = Constants.ACCOUNT_SORT_BY.ROSTER_GROUP;
        }
        // Enum constants are single shared instances, so the order set here is seen by every field
        // holding the same constant, including the other list's sort field. setSortBy then stores
        // it only in the accounts or members mode.
        sortBy.setOrder(!getLiveSavedView().getSortedBy().isAsc());
        setSortBy(sortBy);
    }
}
