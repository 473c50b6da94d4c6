/*
 * Handset version of the accounts and members screen. It adds a sort button and an add-account
 * button to the list UI it inherits. Picking a new sort field in the dialog resets the order to
 * ascending, posts a DATA_VIEW_SORT_BY_CHANGED event on the default EventBus, and marks the live
 * saved view as unsaved before the toolbar is refreshed. Toggling the direction alone only changes
 * the current sort-by's order and calls onSortByChanged. The button states and visibility are
 * worked out again from displayMode on every render call, and the sort button's direction is
 * synced from the sort state in onStart and from the live saved view in showData.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.view.View;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountsHandsetFragment extends AccountsFragment {
    /**
     * Stays null until onDataViewProviderInitialized finds it in the data view toolbar, which is
     * why renderUIForDisplayMode checks it for null first.
     */
    protected View btnAddAccount;
    /**
     * Assigned in initUIControls. onStart and showData call it without a null check, so they rely
     * on initUIControls having run first.
     */
    protected ODSortButton btnSort;
    public AccountsHandsetFragment()
    {
        // Set to the simple class name, "AccountsHandsetFragment".
        viewName = AccountsHandsetFragment.class.getSimpleName();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    protected boolean isShowIconUSA() {
        // Returning false makes every weight ternary in renderUIForDisplayMode pick .33f, so the
        // three tab buttons always share the width evenly.
        return false;
    }

    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        btnSort = view.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onOrderChanged(boolean isDESC) {
                // A direction toggle keeps the current field and changes the existing sort-by
                // object in place. Unlike the dialog path, this path posts no event and leaves the
                // saved view unchanged.
                Constants.ACCOUNT_SORT_BY sortBy = getSortBy();
                sortBy.setOrder(isDESC);
                onSortByChanged();
            }

            @Override
            public void onButtonClicked() {
                // The dialog receives whether members mode is active and the current sort-by. The
                // listener always returns false.
                DialogHelper.displayAccountSortByDialog(getActivity(), displayMode == DISPLAY_MODE.MEMBERS, getSortBy(), (IActionListener<List>) (action, parameters) -> {
                    // Only action -1 is handled. The first element of parameters is read as the
                    // chosen sort-by.
                    if(action == -1) {
                        Constants.ACCOUNT_SORT_BY sortBy = (Constants.ACCOUNT_SORT_BY)parameters.get(0);
                        // Choosing the field that is already active does nothing. A different
                        // field starts ascending, in both the sort-by object and the button.
                        if(getSortBy() != sortBy) {
                            sortBy.setOrder(false);
                            setSortBy(sortBy);
                            btnSort.setDescendingOrder(false);
                            isUpdatedDataRetrieving = true;
                            // set to data view provider
                            String sortValue = getSortFieldName(sortBy);
                            // The second argument is the descending flag (getSortValues pairs
                            // false with "A-Z" and true with "Z-A"). It is true only for LAST_IN,
                            // so switching to ALPHABET gives an ascending SortValue and switching
                            // to LAST_IN gives a descending one.
                            SortValue sortValueObj = new SortValue(sortValue, sortBy == Constants.ACCOUNT_SORT_BY.LAST_IN);
                            MessageEvent messageEvent = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED");
                            messageEvent.setExtraData(sortValueObj);
                            EventBus.getDefault().post(messageEvent);

                            // The live saved view takes the new order and is flagged as having
                            // unsaved changes. A default saved view is also marked as newly
                            // created, and then the toolbar is redrawn from it.
                            SavedView currentView = getLiveSavedView();
                            currentView.setSortedBy(sortValueObj.toOrder());
                            currentView.setHasUnsavedChanges(true);
                            if (currentView.isDefaultSavedView()) {
                                currentView.markAsNewCreated();
                            }
                            dataViewProvider.updateToolbar(currentView);
                        }
                    }
                    return false;
                });
            }
        });
        // The count backgrounds get a fixed 45dp width, converted to pixels and truncated to int
        // by the cast.
        btnAccount.setLayoutCountBackgroundWidth((int)UIHelper.dpToPixel(45));
        btnMember.setLayoutCountBackgroundWidth((int)UIHelper.dpToPixel(45));
        btnRegister.setLayoutCountBackgroundWidth((int)UIHelper.dpToPixel(45));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart so the button shows the direction currently stored in the
        // sort-by.
        this.btnSort.setDescendingOrder(getSortBy().isDesc());
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();
    }

    @Override
    protected void renderUIForDisplayMode() {
        super.renderUIForDisplayMode();

        // When displayMode is one of these three values, exactly one tab button is active.
        btnAccount.setStatus(displayMode == DISPLAY_MODE.ACCOUNTS);
        btnMember.setStatus(displayMode == DISPLAY_MODE.MEMBERS);
        btnRegister.setStatus(displayMode == DISPLAY_MODE.USA_SWIMMINGS);
        btnAccount.setButtonWeight(isShowIconUSA() && displayMode == DISPLAY_MODE.ACCOUNTS ? .5f : .33f);
        btnMember.setButtonWeight(isShowIconUSA() && displayMode == DISPLAY_MODE.MEMBERS ? .5f : .33f);
        btnRegister.setButtonWeight(isShowIconUSA() && displayMode == DISPLAY_MODE.USA_SWIMMINGS ? .5f : .33f);

        // Shown only in accounts mode and only to super users. This is the same rule used when the
        // button is first found.
        if(btnAddAccount != null) {
            btnAddAccount.setVisibility(displayMode == DISPLAY_MODE.ACCOUNTS && CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
        }

        // USA swimming mode shows its button row, filter and display settings, and gives the
        // search area an ultra-gray background with a white-bordered field. The other modes get a
        // white background with a gray border.
        ltUSASButtons.setVisibility(displayMode == DISPLAY_MODE.USA_SWIMMINGS ? View.VISIBLE : View.GONE);
        btnUSASFilter.setVisibility(displayMode == DISPLAY_MODE.USA_SWIMMINGS ? View.VISIBLE : View.GONE);
        btnDisplaySettings.setVisibility(displayMode == DISPLAY_MODE.USA_SWIMMINGS ? View.VISIBLE : View.GONE);
        ltSearch.setBackgroundColor(UIHelper.getResourceColor(getContext(), displayMode == DISPLAY_MODE.USA_SWIMMINGS ? R.color.ultra_gray : R.color.primary_white));
        UIHelper.setImageBackground(searchView, UIHelper.getDrawable(getContext(), displayMode == DISPLAY_MODE.USA_SWIMMINGS ? R.drawable.rectangle_white_border : R.drawable.rectangle_gray_border));
        setSearchText();
    }

    @Override
    protected void onDeleteAccountsFinished(List<String> deletedIDs) {
        // deletedIDs holds strings, so the selected id is converted before the check. The
        // selection is cleared only if it was deleted, then the list is refreshed through
        // onSortByChanged and the action buttons are hidden.
        if(selectedAccount != null && deletedIDs.contains(String.valueOf(selectedAccount.getId()))) {
            selectedAccount = null;
        }
        onSortByChanged();
        accountsMembersView.hideActionButtons();
    }
    @Override
    protected void onDeleteMembersFinished(List<String> deletedIDs) {
        // Same flow as the account case, applied to the selected member.
        if(selectedMember != null && deletedIDs.contains(String.valueOf(selectedMember.getId()))) {
            selectedMember = null;
        }
        onSortByChanged();
        accountsMembersView.hideActionButtons();
    }
    @Override
    protected void onMemberDetailInfoLoaded(Person member, MemberDetail memberDetail, List<Member> otherMembers) {
        super.onMemberDetailInfoLoaded(member, memberDetail, otherMembers);
        // Passes the selectedMember field, not the member argument, along with the loaded
        // otherMembers.
        displayMemberInfo(selectedMember, otherMembers);
    }
    @Override
    protected void displayUSASMemberDetailView(Member member, List<Member> otherMembers) {
        super.displayUSASMemberDetailView(member, otherMembers);
        // After the base handling, opens the member detail view on the USAS tab through the core
        // app service's navigation.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMemberDetailView(getContext(), member, otherMembers, Constants.ACCOUNT_TABS.MEMBER_USAS);
    }
    @Override
    protected void displayAccountMemberDetailView(Person member, List<Person> otherMembers) {
        super.displayAccountMemberDetailView(member, otherMembers);
        // An account opens its detail view with a one-element list holding only itself, and
        // otherMembers is not used. For a member, every entry of otherMembers is cast to Member,
        // so a non-Member entry throws ClassCastException.
        if (member instanceof Account) {
            getMainActivity().showASAccountDetailView((Account) member, Arrays.asList(member));
            return;
        }
        if(member instanceof Member) {
            List<Member> otherMembersTmp = new ArrayList<>();
            for(int i = 0; i < otherMembers.size(); i++) {
                Person p = otherMembers.get(i);
                otherMembersTmp.add((Member)p);
            }
            displayMemberInfo((Member)member, otherMembersTmp);
        }
    }
    @Override
    protected void setSortButtonStatus(SortValue sortBy) {
        super.setSortButtonStatus(sortBy);
    }
    @Override
    protected void showData() {
        // The saved view goes to the provider before super.showData. The button shows descending
        // whenever the saved sort is not ascending.
        dataViewProvider.setSavedView(getLiveSavedView());
        btnSort.setDescendingOrder(!getLiveSavedView().getSortedBy().isAsc());
        super.showData();
    }

    @Override
    protected void setDataViewTags() {
        super.setDataViewTags();
    }

    @Override
    protected void onDataViewProviderInitialized() {
        super.onDataViewProviderInitialized();
        // Looked up from the provider's toolbar once it exists. A click opens the add-account
        // flow, and visibility follows the same super-user and accounts-mode rule as
        // renderUIForDisplayMode.
        btnAddAccount = dataViewProvider.getDataViewToolbar().findViewById(R.id.btnAdd);
        btnAddAccount.setOnClickListener(view -> onButtonAddAccountClicked());
        btnAddAccount.setVisibility(displayMode == DISPLAY_MODE.ACCOUNTS && CacheDataManager.isSuperUser() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected List<SortValue> getSortValues() {
        // Members mode lists five fields, each in both directions, for 10 entries. Other modes
        // list name in both directions, plus Last In and mobile app users in descending order
        // only, for 4 entries.
        List<SortValue> sortValues = new ArrayList<>();
        if(displayMode == DISPLAY_MODE.MEMBERS) {
            SortValue sortValue;
            String propName;
            propName = getSortFieldName(Constants.ACCOUNT_SORT_BY.ALPHABET);
            sortValue = new SortValue(propName, false);
            sortValue.setTitle("Name (A-Z)");
            sortValues.add(sortValue);
            sortValue = new SortValue(propName, true);
            sortValue.setTitle("Name (Z-A)");
            sortValues.add(sortValue);

            propName = getSortFieldName(Constants.ACCOUNT_SORT_BY.AGE_RANGE);
            sortValue = new SortValue(propName, false);
            sortValue.setTitle("Age Range (A-Z)");
            sortValues.add(sortValue);
            sortValue = new SortValue(propName, true);
            sortValue.setTitle("Age Range (Z-A)");
            sortValues.add(sortValue);

            propName = getSortFieldName(Constants.ACCOUNT_SORT_BY.GENDER);
            sortValue = new SortValue(propName, false);
            sortValue.setTitle("Gender (A-Z)");
            sortValues.add(sortValue);
            sortValue = new SortValue(propName, true);
            sortValue.setTitle("Gender (Z-A)");
            sortValues.add(sortValue);

            propName = getSortFieldName(Constants.ACCOUNT_SORT_BY.ROSTER_GROUP);
            sortValue = new SortValue(propName, false);
            // The roster label comes from a string resource with the direction suffix appended;
            // the other titles are literals.
            sortValue.setTitle(UIHelper.getResourceString(R.string.roster) + " (A-Z)");
            sortValues.add(sortValue);
            sortValue = new SortValue(propName, true);
            sortValue.setTitle(UIHelper.getResourceString(R.string.roster) + " (Z-A)");
            sortValues.add(sortValue);

            propName = getSortFieldName(Constants.ACCOUNT_SORT_BY.LOCATION);
            sortValue = new SortValue(propName, false);
            sortValue.setTitle("Location (A-Z)");
            sortValues.add(sortValue);
            sortValue = new SortValue(propName, true);
            sortValue.setTitle("Location (Z-A)");
            sortValues.add(sortValue);
        } else {
            SortValue sortValue;
            String propName;
            propName = getSortFieldName(Constants.ACCOUNT_SORT_BY.ALPHABET);
            sortValue = new SortValue(propName, false);
            sortValue.setTitle("Name (A-Z)");
            sortValues.add(sortValue);
            sortValue = new SortValue(propName, true);
            sortValue.setTitle("Name (Z-A)");
            sortValues.add(sortValue);

            // Last In and mobile app users are offered only in descending order, so neither has an
            // "A-Z" twin.
            propName = getSortFieldName(Constants.ACCOUNT_SORT_BY.LAST_IN);
            sortValue = new SortValue(propName, true);
            sortValue.setTitle("Last In");
            sortValues.add(sortValue);

            propName = getSortFieldName(Constants.ACCOUNT_SORT_BY.ONDECK_USERS);
            sortValue = new SortValue(propName, true);
            sortValue.setTitle(UIHelper.getResourceString(R.string.label_mobile_app_users));
            sortValues.add(sortValue);

        }
        return sortValues;
    }
}
