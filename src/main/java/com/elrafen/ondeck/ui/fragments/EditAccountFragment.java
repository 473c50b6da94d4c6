/*
 * Edits an existing account, or creates one when no account is selected, through a tab strip whose
 * tabs each show a PersonInfoView stacked inside ltContent and tagged with the tab's value.
 * Switching tabs calls saveUpdatedInfo on the view being left, then brings the chosen tab's view
 * to the front, creating it on first use. Saving walks all five tab tags, collects edited values
 * into a fresh Account, and fills unopened tabs from selectedPerson. If the email changed on an
 * SSO team account, a confirm dialog runs first; the account is then submitted through
 * UserDataManager.saveAccount and announced on the EventBus. selectedPerson, currentTab,
 * currentView and isHasCacheAccount are the state these steps share.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.tabs.TabLayout;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountDetail;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.AccountNotesEditView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.utilities.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The notes edit view listener is implemented here because displayView registers this fragment as
 * the listener of every tab view. The rich text editor then reports back through
 * onRichTextEditorClicked and updateRTEContent.
 */
public class EditAccountFragment extends BaseFragment implements AccountNotesEditView.AccountNotesEditViewListener {
    /**
     * Argument key under which readArguments expects a serialized Account; an absent value leaves
     * selectedPerson null, which puts the screen in add-new mode.
     */
    public static final String AccountKey = "Account";
    public static final String TabKey = "Tab";

    /**
     * Name of the event posted after an account has been saved
     */
    public static final String ACCOUNT_EDITED = "ACCOUNT_EDITED";
    /**
     * Bundle key for the person's full name, written in onSaveInstanceState and read only for the
     * log line in displayView.
     */
    private static String ACCOUNT_NAME = "account.name";
    protected TextView txtUserEmail;
    protected TextView txtTitle;
    protected RelativeLayout ltContent;
    protected Button cancelButton;
    protected Button saveButton;
    protected LinearLayout ltButtons;
    protected Person selectedPerson;
    protected TextView lblHeader;
    protected ViewGroup infoContainer;
    /**
     * Tab whose view is shown. Its getValue is used as the view tag in ltContent, and
     * readPersonInfo maps a failing tag back with values()[i], so the enum's ordinal and value are
     * expected to match.
     */
    protected Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.ACCOUNT_INFO;
    /**
     * Set once onSaveInstanceState has folded the unsaved edits into selectedPerson. From then on
     * hasAnyModified reports changes even when no view reports any, so leaving the screen still
     * asks to save.
     */
    protected boolean isHasCacheAccount = false;
    private PersonInfoView currentView;
    /**
     * Chooses between the bottom Save/Cancel buttons and a Save item in the options menu. Starting
     * at VISIBLE shows the buttons and turns the menu off in onCreate.
     */
    private int bottomControlVisibility = View.VISIBLE;
    /**
     * Created only on tablets in onStart; onStop removes its pending callbacks so the delayed
     * email update cannot run after the fragment stops.
     */
    private Handler emailHandler;

    SimpleNavigationView<Constants.ACCOUNT_TABS> tabNavigation;
    /**
     * Holds the "oldEmail" and "newEmail" entries that editAccount compares to detect an email
     * change. oldEmail is captured only once, so later save attempts still compare against the
     * original address.
     */
    private final Map<String, String> emailAndNameMap;

    public EditAccountFragment() {
        super();
        viewName = EditAccountFragment.class.getSimpleName();
        emailAndNameMap = new HashMap<>();
    }

    /**
     * Reads the account passed in the fragment arguments
     */
    @Override
    public void readArguments() {
        // Prefers the cached copy of the account with the same id, fetched with the true flag,
        // over the serialized argument, and falls back to the argument when the cache has none.
        // getArguments must be non-null here.
        Serializable account = getArguments().getSerializable(AccountKey);
        if (account != null) {
            this.selectedPerson = CacheDataManager.getAccountById(((Account) account).getId(), true);
            if (this.selectedPerson == null) {
                this.selectedPerson = (Account) account;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exactly one save entry point is offered: the options menu only when the bottom buttons
        // are hidden.
        setHasOptionsMenu(!isBottomControlVisible());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null) {
            inflater.inflate(R.menu.save_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_save) {
            // The menu item funnels into the Save button's click handler, so both paths run the
            // same editAccount logic.
            saveButton.performClick();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_account_fm, container,
                false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Customise UI elements
     */
    protected void initUIControls(View view) {
        super.initUIControls(view);
        txtUserEmail = view.findViewById(R.id.txtUserEmail);
        lblHeader = view.findViewById(R.id.lblHeader);
        infoContainer = view.findViewById(R.id.info_container);

        String notesLabel = getResources().getString(R.string.label_notes_short);
        int indexOfRequiredSign = notesLabel.indexOf("*");

        SpannableString spanString = new SpannableString(notesLabel);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red));
        spanString.setSpan(foregroundColorSpan, indexOfRequiredSign, indexOfRequiredSign + 1,
                0);
        txtTitle = view.findViewById(R.id.txtTitle);
        // The title depends on selectedPerson at the moment the view is built: null means a new
        // account, anything else means editing.
        if (selectedPerson == null) {
            txtTitle.setText(getString(R.string.label_add_new_account));
        } else {
            txtTitle.setText(getString(R.string.label_edit_account));
        }

        ltContent = view.findViewById(R.id.ltContent);

        cancelButton = view.findViewById(R.id.btnCancel);
        // Cancel goes through the unsaved-change check instead of leaving directly.
        cancelButton.setOnClickListener(v -> confirmDataChangedBeforeLeaving());

        saveButton = view.findViewById(R.id.btnSave);
        saveButton.setOnClickListener(view1 -> editAccount());

        ltButtons = view.findViewById(R.id.ltButtons);
        // Applies bottomControlVisibility to the button row; it must run after ltButtons is found.
        showBottomControls();

        // Anonymous navigation view supplying per-tab icons, labels and tinting. onNavigateTo is
        // the hook through which tab changes reach displayView.
        tabNavigation = new SimpleNavigationView<Constants.ACCOUNT_TABS>(getContext()) {
            @Override
            protected NavigationMode getNavigationMode() {
                return NavigationMode.TabMode;
            }

            @Override
            protected void onTabChange(TabLayout.Tab tab, boolean selected) {
                ImageView icon = tab.getCustomView().findViewById(R.id.icon);
                TextView title = tab.getCustomView().findViewById(R.id.title);

                Drawable wrappedDrawable = DrawableCompat.wrap(icon.getDrawable());
                // SRC_IN keeps the icon's shape and alpha but replaces its colour, so the selected
                // tab turns blue and the others black. Wrapping the drawable first lets the tint
                // apply across API levels.
                DrawableCompat.setTint(wrappedDrawable, UIHelper.getResourceColor(selected ? R.color.primary_blue : R.color.primary_black));
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN);

                title.setTextColor(UIHelper.getResourceColor(selected ? R.color.primary_blue : R.color.primary_black));
            }

            // Left empty on purpose: the tabs show no header content.
            @Override
            protected void showHeaderContentView(Constants.ACCOUNT_TABS tab, LinearLayout ltHeaderContentContainer) {

            }

            @Override
            protected LinearLayout.LayoutParams getTabLayoutParam() {
                return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }

            @Override
            protected int getTabCustomViewLayoutId() {
                return R.layout.simple_tab_custom_view;
            }

            @Override
            protected int getTabBackgroundResId() {
                return R.drawable.tab_background;
            }

            @Override
            protected int getTabIconResId(Constants.ACCOUNT_TABS tab) {
                // Any tab without a case here gets resource id 0.
                switch (tab) {
                    case ACCOUNT_INFO:
                        return R.drawable.user_icon;
                    case ACCOUNT_SETTINGS:
                        return R.drawable.ic_settings_icon_black;
                    case ACCOUNT_MEDICAL:
                        return R.drawable.medical;
                    case ACCOUNT_NOTES:
                        return R.drawable.ic_note_new;
                    case ACCOUNT_GUARDIANS:
                        return R.drawable.guardian;
                    default:
                        return 0;
                }
            }

            @Override
            protected String getDisplayText(Constants.ACCOUNT_TABS tab) {
                // Tab labels are fixed English strings here, not string resources.
                switch (tab) {
                    case ACCOUNT_INFO:
                        return "Profile";
                    case ACCOUNT_SETTINGS:
                        return "Setting";
                    case ACCOUNT_MEDICAL:
                        return "Medical";
                    case ACCOUNT_NOTES:
                        return "Notes";
                    case ACCOUNT_GUARDIANS:
                        return "Guardians";
                    default:
                        return "";
                }
            }

            @Override
            protected void onNavigateTo(int position, Constants.ACCOUNT_TABS tab) {
                // Stores the tab before displayView, which reads currentTab to find or build the
                // matching view.
                EditAccountFragment.this.currentTab = tab;
                EditAccountFragment.this.displayView();
            }

            @Override
            protected boolean hasTabIndicator() {
                return false;
            }
        };
        ViewGroup ltNavigation = view.findViewById(R.id.ltNavigation);
        // The navigation strip is attached only when the layout provides an ltNavigation
        // container.
        if (ltNavigation != null) {
            ltNavigation.addView(tabNavigation, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Scans only the tab views created so far, since tabs are added to ltContent on first visit,
     * and returns at the first view reporting changes. When none report changes, the result falls
     * back to isHasCacheAccount so edits cached during a state save still count.
     */
    private boolean hasAnyModified() {
        for (int i = 0; i < ltContent.getChildCount(); i++) {
            View child = ltContent.getChildAt(i);
            if (child instanceof PersonInfoView)
                if (((PersonInfoView) child).hasDataChanged())
                    return true;
        }
        return isHasCacheAccount;
    }

    @Override
    public boolean handleBackPressed() {
        // Switches back to the profile tab before checking for changes. Returning true consumes
        // the back press while the save-before-leaving dialog is shown; otherwise the base class
        // handles it.
        tabNavigation.navigateTo(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
        if (hasAnyModified()) {
            displayConfirmSavingData();
            return true;
        }

        return super.handleBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Unsaved edits are folded into selectedPerson so they survive the fragment being stopped.
        // The merged account then counts as already loaded, and isHasCacheAccount keeps
        // hasAnyModified true afterwards.
        if (hasAnyModified()) {
            // The full name is stored only on the first such save; once isHasCacheAccount is true
            // it is not rewritten.
            if (!isHasCacheAccount) {
                Bundle args = getArguments();
                if (args == null) {
                    args = new Bundle();
                }
                args.putString(ACCOUNT_NAME, selectedPerson.getFullName());
            }
            // readPersonInfo returns null when a tab fails validation, in which case nothing is
            // cached and isHasCacheAccount stays unchanged.
            Account account = this.readPersonInfo();
            if (account != null) {
                this.fillMoreData(account);
                account.getDetailInfo().fullLoaded();
                account.getDetailInfo().fullLoaded();
                this.setSelectedPerson(account);

                // Marks that selectedPerson now carries unsaved edits rather than server data.
                isHasCacheAccount = true;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only an Account can be fetched in full. A detail that is not fully loaded triggers
        // loadPersonDetailInfo, whose success callback opens the profile tab itself.
        boolean needReload = false;
        if (selectedPerson instanceof Account) {
            Account account = (Account) selectedPerson;
            needReload = !account.getDetailInfo().isFullLoad()
                    || !account.getDetailInfo().isFullLoad();
        }
        if (needReload) {
            loadPersonDetailInfo();
        }

        // On tablets the signed-in user's username replaces the email label after a 3000 ms delay.
        if (UIHelper.isRunningOnTablet(getActivity())) {
            emailHandler = new Handler();
            emailHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    txtUserEmail.setText(CacheDataManager.getCurrentUser().getUsername());
                }
            }, 3000);
        }

        if (tabNavigation != null) {
            // Profile, Guardians and Medical always appear; Settings and Notes only for a super
            // user. That gives 3 or 5 items, so the size check picks fixed mode.
            List<Constants.ACCOUNT_TABS> items = new ArrayList<>();
            items.add(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
            if (CacheDataManager.isSuperUser()) {
                items.add(Constants.ACCOUNT_TABS.ACCOUNT_SETTINGS);
            }
            items.add(Constants.ACCOUNT_TABS.ACCOUNT_GUARDIANS);
            items.add(Constants.ACCOUNT_TABS.ACCOUNT_MEDICAL);
            if (CacheDataManager.isSuperUser()) {
                items.add(Constants.ACCOUNT_TABS.ACCOUNT_NOTES);
            }
            tabNavigation.setTabMode(items.size() > 5 ? tabNavigation.MODE_SCROLLABLE : tabNavigation.MODE_FIXED);
            tabNavigation.setItems(items);
            // When a reload is pending, the profile tab is opened by the load callback instead, so
            // it is not shown with the incomplete data first.
            if (!needReload) {
                tabNavigation.navigateTo(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
            }
        }
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
        // Without a selected person the screen cannot restore an edit, so the main activity is
        // asked to show the account view with null.
        if (selectedPerson == null) {
            this.getMainActivity().showAccountView(null);
        }
    }


    /**
     * Fetches the full detail for an Account and hides the info container while loading; INVISIBLE
     * keeps its layout space. On success the result replaces selectedPerson and the profile tab is
     * redisplayed. A null result leaves the container hidden, and errors are ignored.
     */
    private void loadPersonDetailInfo() {
        if (selectedPerson instanceof Account) {

            ApplicationDataManager.loadFullAccountDetail(selectedPerson.getId(), new ApplicationDataManager.ApplicationDataManagerListener<Account>() {

                @Override
                public void loadDataOnPrepare() {
                    if (infoContainer != null) {
                        infoContainer.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void loadDataOnFinish(Account data) {
                    if (data != null) {
                        if (infoContainer != null) {
                            infoContainer.setVisibility(View.VISIBLE);
                        }
                        selectedPerson = data;
                        tabNavigation.navigateTo(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
                    }
                }

                @Override
                public void loadDataOnError(String code, String message) {

                }
            });
        }
    }

    @Override
    public void onStop() {
        // Drops any pending delayed username update before the fragment stops.
        if (emailHandler != null) emailHandler.removeCallbacksAndMessages(null);
        if (tabNavigation != null) {
            // Navigating to the profile tab makes the open tab pass through displayView's
            // saveUpdatedInfo step, so the next start begins on profile.
            tabNavigation.navigateTo(Constants.ACCOUNT_TABS.ACCOUNT_INFO);
        }
        super.onStop();
    }

    /**
     * Returns the tab view whose tag equals the given tab value, or null if that tab was never
     * opened. Every child of ltContent is expected to carry an int tag, as displayView sets.
     */
    private PersonInfoView getViewByTag(int tag) {
        for (int i = 0; i < ltContent.getChildCount(); i++) {
            if (((int) ltContent.getChildAt(i).getTag()) == tag)
                return (PersonInfoView) ltContent.getChildAt(i);
        }
        return null;
    }

    /**
     * Keeps one view per tab alive in ltContent and shows the current one by bringing it to the
     * front. Reused views are left untouched in the tree, so their unsaved edits remain readable
     * by readPersonInfo.
     */
    protected void displayView() {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }

        LogUtils.d("ACCOUNT NAME: " + args.getString(ACCOUNT_NAME, selectedPerson == null ? null : selectedPerson.getFullName()));

        // The view being left records its edits first; otherwise switching tabs could lose them.
        if (currentView != null)
            currentView.saveUpdatedInfo();

        // On a revisit, the existing view only gets the latest selectedPerson, which may have been
        // replaced by a reload or a state save.
        currentView = getViewByTag(currentTab.getValue());
        if (currentView != null) {
            currentView.setPerson(selectedPerson);
            ltContent.bringChildToFront(currentView);
            ltContent.invalidate();
        } else {
            currentView = getPersonalViewByTab(currentTab);
            currentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            currentView.setPerson(selectedPerson);
            currentView.setTag(currentTab.getValue());
            ltContent.addView(currentView);
            // Touching the tab's content hides the soft keyboard of the focused child. Returning
            // false lets the touch still reach the views underneath.
            currentView.getChildAt(0).setOnTouchListener((view, event) -> {
                UIHelper.hideSoftKeyboard(((ViewGroup) view).getFocusedChild());
                return false;
            });
        }
        // Listener, UI customisation and show run on every display, whether the view was new or
        // reused.
        currentView.setListener(this);
        currentView.customizeUIControls();
        currentView.show();
    }

    /**
     * Overridable factory for the tab views, delegating to UIHelper by tab.
     */
    protected PersonInfoView getPersonalViewByTab(Constants.ACCOUNT_TABS currentTab) {
        return UIHelper.getAccountInfoView(getActivity(), currentTab);
    }

    public Person getSelectedPerson() {
        return selectedPerson;
    }

    public void setSelectedPerson(Person selectedPerson) {
        this.selectedPerson = selectedPerson;
    }

    /**
     * Intentionally a no-op in this fragment.
     */
    @Override
    public void dismissWaitingMessage() {

    }

    /**
     * Intentionally a no-op in this fragment.
     */
    @Override
    public void displayWaitingMessage(String message) {

    }

    /**
     * Collects the edited data of all tabs; tabs that were never opened keep the values of the
     * selected person. Returns null when a tab fails validation.
     */
    private Account readPersonInfo() {
        // The new account takes the selected person's detail object when there is one; the Account
        // casts below require the selected person to be an Account.
        Account account = new Account();
        account.setDetailInfo(this.selectedPerson != null
                ? ((Account) this.selectedPerson).getDetailInfo() : new AccountDetail());
        // Indices 0 to 4 are the tab tags: profile, settings, guardians, medical, notes, matching
        // the case comments below.
        for (int i = 0; i < 5; i++) {
            PersonInfoView view = getViewByTag(i);
            // An unopened tab has no view, so its fields are taken from selectedPerson to keep
            // them on save. For a new account with no selected person they are left unset.
            if (view == null) {
                if (this.selectedPerson != null) {
                    switch (i) {
                        // The profile tab covers names, contact addresses and numbers, SMS
                        // carriers, per-contact validity flags and the custom field.
                        case 0: // General Info
                            account
                                    .setFirstName(((Account) this.selectedPerson).getFirstName());
                            account.getDetailInfo()
                                    .setFirstName(
                                            ((Account) this.selectedPerson)
                                                    .getFirstName());
                            account
                                    .setLastName(((Account) this.selectedPerson).getLastName());
                            account.getDetailInfo()
                                    .setLastName(
                                            ((Account) this.selectedPerson)
                                                    .getLastName());
                            account.getDetailInfo().setEmail(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getEmail());
                            account.getDetailInfo()
                                    .setAlternateEmail1(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .getAlternateEmail1());
                            account.getDetailInfo()
                                    .setAlternateEmail2(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .getAlternateEmail2());
                            account.getDetailInfo()
                                    .setAlternateEmail3(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .getAlternateEmail3());
                            account.getDetailInfo().setSms1(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getSms1());
                            account.getDetailInfo().setSms2(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getSms2());
                            account.getDetailInfo().setAddress(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getAddress());
                            account.getDetailInfo().setAddress2(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getAddress2());
                            account.getDetailInfo().setCity(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getCity());
                            account.getDetailInfo().setState(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getState());
                            account
                                    .getDetailInfo()
                                    .setZip(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo().getZip());
                            account.getDetailInfo().setPhoneHome(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getPhoneHome());
                            account.getDetailInfo().setPhoneWork(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getPhoneWork());
                            account.getDetailInfo()
                                    .setSms1Carrier(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .getSms1Carrier());
                            account.getDetailInfo()
                                    .setSms2Carrier(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .getSms2Carrier());

                            // The validity flags are carried over as well, so unedited contacts
                            // keep their status.
                            account.getDetailInfo()
                                    .setEmailValid(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .isEmailValid());
                            account.getDetailInfo()
                                    .setAlternateEmail1Valid(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .isAlternateEmail1Valid());
                            account.getDetailInfo()
                                    .setAlternateEmail2Valid(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .isAlternateEmail2Valid());
                            account.getDetailInfo()
                                    .setAlternateEmail3Valid(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .isAlternateEmail3Valid());
                            account.getDetailInfo()
                                    .setSms1Valid(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .isSms1Valid());
                            account.getDetailInfo()
                                    .setSms2Valid(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .isSms2Valid());

                            account.getDetailInfo().setCustomField(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getCustomField());

                            break;
                        // The settings tab covers admin roles, the lesson account status and the
                        // coach type.
                        case 1:
                            account.getDetailInfo()
                                    .setAdminType(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .getAdminType());
                            account.getDetailInfo().setLessonAdmin(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getLessonAdmin());
                            account.getDetailInfo().setTouchpadAdmin(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getTouchpadAdmin());
                            account.getDetailInfo().setTumAdmin(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getTumAdmin());
                            account.getDetailInfo().setFinancialAdmin(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo()
                                            .getFinancialAdmin());
                            account.getDetailInfo()
                                    .setLessonAccountStatus(
                                            ((Account) this.selectedPerson)
                                                    .getDetailInfo()
                                                    .getLessonAccountStatus());
                            account.getDetailInfo().setCoachType(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getCoachType());
                            break;
                        case 2: // Guardian
                            account.getDetailInfo().setGuardian1(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getGuardian1());
                            account.getDetailInfo().setGuardian2(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getGuardian2());
                            break;
                        case 3: // Medical
                            account.getDetailInfo().setMedicalCarrier(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getMedicalCarrier());
                            account.getDetailInfo().setMedicalPhone(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getMedicalPhone());
                            account.getDetailInfo().setEmergencyContact(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getEmergencyContact());
                            account.getDetailInfo().setEmergencyPhone(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getEmergencyPhone());

                            break;
                        case 4:
                            account.getDetailInfo().setNotes(
                                    ((Account) this.selectedPerson)
                                            .getDetailInfo().getNotes());
                            break;
                    }
                }
                continue;
            }

            // Each opened view writes its own fields into account and reports whether its input is
            // valid.
            boolean success = view.readPersonInfo(account);
            if (!success) {
                // On a failed check the failing tab is selected and shown, and null is returned.
                // Later tabs are not read; for example, failing at index 2 skips indices 3 and 4.
                final int index = i;
                currentTab = Constants.ACCOUNT_TABS.values()[index];
                displayView();
                return null;

            }
        }
        return account;
    }

    /**
     * Fields that no tab edits are copied from selectedPerson: status id, picture file and id. A
     * brand-new account instead becomes selectedPerson, so later saves treat it as existing.
     */
    private void fillMoreData(Account account) {
        if (this.selectedPerson == null) {
            this.selectedPerson = account;
        } else {
            account.getDetailInfo().setAccountStatusId(
                    ((Account) this.selectedPerson).getDetailInfo()
                            .getAccountStatusId());
            account.getDetailInfo().setPictureFile(
                    ((Account) this.selectedPerson).getDetailInfo()
                            .getPictureFile());
            account.setId(this.selectedPerson.getId());
        }
    }

    private void editAccount() {
        // The original email is recorded before the first save attempt and not overwritten later.
        // For a new account it stays null.
        if (selectedPerson != null && StringUtils.isEmpty(emailAndNameMap.get("oldEmail"))) {
            emailAndNameMap.put("oldEmail", ((Account) selectedPerson).getDetailInfo().getEmail());
        }

        sendGoogleAnalyticsActionTracking("Accounts", "edit");

        // A null result means a tab failed validation and has been brought to the front, so
        // nothing is sent.
        final Account account = this.readPersonInfo();
        if (account == null)
            return;

        emailAndNameMap.put("newEmail", account.getDetailInfo().getEmail());
        // StringUtils.equals treats two nulls as equal. A new account with no email therefore
        // counts as unchanged.
        boolean isNotChangeEmail = StringUtils.equals(emailAndNameMap.get("oldEmail"), emailAndNameMap.get("newEmail"));
        // Confirmation is needed only when the account has an SEUUID, the team has SSO enabled,
        // and the email differs; for example, old "a" versus new "b" with both flags set. If any
        // one condition is false, the account is saved directly.
        boolean isNeedToConfirm = !TextUtils.isEmpty(account.getDetailInfo().getSEUUID()) && CacheDataManager.teamHasSSOEnabled() && !isNotChangeEmail;

        if (isNeedToConfirm) {
            showChangedEmailOrNameConfirmDialog(result -> {
                // Declining the confirmation abandons the save, with no further message.
                if (!result) {
                    return;
                }
                requestToServerToEditAccount(account);
            });
        } else {
            requestToServerToEditAccount(account);
        }
    }

    /**
     * Merges the untouched fields, lets subclasses adjust the detail, then submits it under the
     * account id with a progress indicator. The fragment only returns to its parent after the
     * success dialog is closed. The cached list entry's SMS validity and the ACCOUNT_EDITED event
     * are updated immediately.
     */
    private void requestToServerToEditAccount(Account account) {
        this.fillMoreData(account);
        final AccountDetail accountDetail = account.getDetailInfo();
        this.buildDataToSubmit(accountDetail);
        UserDataManager.saveAccount(account.getId(), accountDetail, new BaseDataManager.DataManagerListener<AccountDetail>() {

            @Override
            public void onResponse(AccountDetail data) {
                // The server's copy of the detail replaces the submitted one, so the posted event
                // carries the saved values.
                account.setDetailInfo(data);
                DialogHelper.displayInfoDialog(getActivity(),
                        getString(R.string.message_edit_account_successfully),
                        () -> getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_SUCCESS));

                DataViewAccountInfo dataViewAccountInfo = UserDataManager.getCachedAccountById(account.getId());
                // Cached list entries are optional; only an existing entry gets its SMS validity
                // refreshed.
                if (dataViewAccountInfo != null) {
                    dataViewAccountInfo.setValidSMS(data.hasValidSms());
                }

                MessageEvent event = new MessageEvent(ACCOUNT_EDITED);
                event.setExtraData(account);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(String message) {
                // On failure the message is shown and the screen stays open with the edits intact.
                DialogHelper.displayInfoDialog(getActivity(), message);
            }

            @Override
            public void onPrepare() {

            }

        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    @Override
    public void onRichTextEditorClicked(String initContent) {
        // Opens the rich text editor with the notes view's current content; the edited text comes
        // back through updateRTEContent.
        getMainActivity().showRichEditorView(initContent);
    }

    @Override
    public void updateRTEContent(String richText) {
        // The returned text goes to currentView, so the notes tab must still be current when the
        // editor returns.
        currentView.updateRichTextContent(richText);
    }

    private void confirmDataChangedBeforeLeaving() {
        // With changes pending, the user chooses between saving and discarding. Without them, the
        // screen returns with the cancel result code.
        if (hasAnyModified()) {
            displayConfirmSavingData();
        } else {
            getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_CANCEL);
        }
    }

    /**
     * Shows a continue/cancel dialog and reports true for continue and false for cancel to the
     * listener.
     */
    public void showChangedEmailOrNameConfirmDialog(OnSaveAccount listener) {
        DialogHelper.displayConfirmDialog(
                getActivity(),
                UIHelper.getResourceString(getContext(), R.string.label_confirm),
                UIHelper.getResourceString(getContext(), R.string.content_email_changed_dialog),
                UIHelper.getResourceString(getContext(), R.string.label_continue),
                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        listener.onSave(true);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        listener.onSave(false);
                    }
                });
    }

    /**
     * Three choices: Save runs editAccount, which can still stop on a validation failure; Cancel
     * stays on the screen; Discard leaves with the cancel result code.
     */
    private void displayConfirmSavingData() {
        DialogHelper.displayConfirmDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.label_edit_account),
                "Save changes before leaving?",
                UIHelper.getResourceString(getContext(), R.string.label_save),
                UIHelper.getResourceString(getContext(), R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        editAccount();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                }, UIHelper.getResourceString(getContext(), R.string.label_discard), new Runnable() {
                    @Override
                    public void run() {
                        getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_CANCEL);
                    }
                });
    }

    protected void showBottomControls() {
        ltButtons.setVisibility(isBottomControlVisible() ? View.VISIBLE : View.GONE);
    }

    protected boolean isBottomControlVisible() {
        return this.bottomControlVisibility == View.VISIBLE;
    }

    /**
     * Hook for subclasses to adjust the detail just before it is submitted; empty here.
     */
    protected void buildDataToSubmit(AccountDetail accountDetail) {
    }

    /**
     * Receives the outcome of the email-change confirmation, true meaning save.
     */
    interface OnSaveAccount {
        void onSave(boolean save);
    }

}
