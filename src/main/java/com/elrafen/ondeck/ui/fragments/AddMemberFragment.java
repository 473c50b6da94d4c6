/*
 * Collects a new member's details across tabbed edit panels and submits them under a parent
 * account. Each tab button is tagged with its tab's integer value. onTabChanged saves the panel
 * being left, then either brings the panel with the matching tag to the front of ltContent or
 * builds one and adds it, so a panel stays in the layout once built. On save, readPersonInfo lets
 * each built panel fill one shared Member and reopens the first tab that fails, and addNewMember
 * sends the result with the parent account's id. Back asks to save or discard only when a built
 * panel reports changed data.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MemberBioNotesEditView;
import com.elrafen.ama.member.MemberProfileEditView;
import com.elrafen.ama.member.MemberUSASEditView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.ondeck.ui.widgets.ODTabBarButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddMemberFragment extends BaseFragment
        implements MemberProfileEditView.MemberProfileEditViewListener,
        MemberUSASEditView.MemberUSASEditViewListener,
        MemberBioNotesEditView.MemberBioNotesEditViewListener{
    /**
     * Key under which readArguments expects the parent Account, serialized into the fragment
     * arguments.
     */
    public static final String AccountKey = "Account";

    private TextView txtMemberName;
    private TextView txtTitle;
    private Account parentAccount;
    private List<ODTabBarButton> tabButtons;

    private PersonInfoView currentView;
    private RelativeLayout ltContent;
    private TextView txtUserEmail;
    /**
     * Starts on the profile tab. onStart re-applies whatever tab is current, so coming back to the
     * fragment reopens the last chosen tab.
     */
    private Constants.ACCOUNT_TABS currentTab = Constants.ACCOUNT_TABS.MEMBER_PROFILE;
    /**
     * Created in each onStart and cleared in onStop, so the delayed email update does not run once
     * the fragment has stopped.
     */
    private Handler emailHandler;

    public AddMemberFragment(){
        super();
        viewName= AddMemberFragment.class.getSimpleName();
    }

    @Override
    public void readArguments() {
        Bundle bundle = getArguments();
        // Requires the arguments to hold an Account under AccountKey, because addNewMember and
        // getAccountId dereference parentAccount.
        parentAccount = (Account)bundle.getSerializable(AddMemberFragment.AccountKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the save action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null)
            inflater.inflate(R.menu.save_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save action validates and submits. Returning true marks the selection as handled.
        if (item.getItemId() == R.id.action_menu_save){
            addNewMember();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_member_fm, container,false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View view){
        super.initUIControls(view);
        txtUserEmail=(TextView)view.findViewById(R.id.txtUserEmail);
        txtTitle =(TextView)view.findViewById(R.id.txtTitle);
        txtMemberName =(TextView)view.findViewById(R.id.txtMemberName);
        txtTitle.setText(getString(R.string.label_add_new_member));
        // No member exists yet, so the name line is hidden and the title reads as adding a new
        // member.
        txtMemberName.setVisibility(View.GONE);
        ltContent=(RelativeLayout)view.findViewById(R.id.ltContent);

        // tabButtons must be filled here, before onStart calls onTabChanged, which iterates over
        // it.
        initTabButtons(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        emailHandler = new Handler();
        // Shows the current user's username three seconds after the fragment starts.
        emailHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtUserEmail.setText(CacheDataManager.getCurrentUser().getUsername());
            }
        }, 3000);
        // On the first start this builds the profile panel. On later starts it re-shows the tab
        // that was current.
        onTabChanged(currentTab);
    }

    @Override
    public void onStop() {
        if (emailHandler != null) emailHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Returns the ltContent child whose Integer tag equals the given tab value, or null if no
     * panel for that tab has been built. Every child needs an Integer tag, since each one is
     * unboxed during the search.
     */
    private PersonInfoView getViewByTag(int tag) {
        for(int i=0; i<ltContent.getChildCount(); i++){
            if(((Integer)ltContent.getChildAt(i).getTag()).intValue()==tag){
                return (PersonInfoView) ltContent.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Order matters: buttons are re-highlighted, the outgoing panel saves its edits, then the new
     * panel is shown. Example: going from profile to medical turns the profile button off and the
     * medical button on, saves the profile panel, finds no medical panel, then builds, tags and
     * adds one.
     */
    private void onTabChanged(Constants.ACCOUNT_TABS accountTab) {
        for (ODTabBarButton odTabBarButton : tabButtons){
            if(((Integer)odTabBarButton.getTag()).intValue()==accountTab.getValue()){
                odTabBarButton.setStatus(true);
            }else{
                odTabBarButton.setStatus(false);
            }       }
        if(currentView!=null){
            // Also runs when the same tab is chosen again, and in onStart on the panel that is
            // already showing.
            currentView.saveUpdatedInfo();
        }
        currentView = getViewByTag(accountTab.getValue());
        currentTab = accountTab;
        if(currentView!=null){
            ltContent.bringChildToFront(currentView);
        }else{
            // A newly built panel is added as the last child, so it is drawn above the earlier
            // panels, just as bringChildToFront does for reused ones.
            currentView= UIHelper.getMemberInfoView(getActivity(),accountTab);
            currentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // getViewByTag and readPersonInfo later find this panel by this tag.
            currentView.setTag(accountTab.getValue());
            currentView.presetEditTextTagValues();
            ltContent.addView(currentView);
            // A touch on the panel's first child hides the soft keyboard of whichever child has
            // focus. Returning false lets the touch go on to normal handling.
            currentView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ViewGroup layout = (ViewGroup)v;
                    View curView = layout.getFocusedChild();
                    UIHelper.hideSoftKeyboard(curView);
                    return false;
                }
            });
        }
        // The listener is set on every switch, for both new and reused panels.
        currentView.setListener(this);
        currentView.show();
    }

    private void initTabButtons(View rootView) {
        ODTabBarButton.TabBarButtonListener tabBarButtonListener=new ODTabBarButton.TabBarButtonListener() {
            @Override
            public void onButtonClicked(ODTabBarButton button) {
                // Turns the button's tag back into a tab by position in values(). This relies on
                // each tab's getValue() matching its position, which readPersonInfo also assumes.
                currentTab =Constants.ACCOUNT_TABS.values()[Integer.parseInt(button.getTag().toString())];
                onTabChanged(currentTab);
            }
        };
        tabButtons =new ArrayList<>();
        ODTabBarButton tabProfile=(ODTabBarButton) rootView.findViewById(R.id.tabProfile);
        tabProfile.setTag(Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
        tabProfile.setListener(tabBarButtonListener);
        tabButtons.add(tabProfile);
        ODTabBarButton tabMoveUp=(ODTabBarButton) rootView.findViewById(R.id.tabMoveUp);
        tabMoveUp.setTag(Constants.ACCOUNT_TABS.MEMBER_MOVE_UP.getValue());
        tabMoveUp.setListener(tabBarButtonListener);
        tabButtons.add(tabMoveUp);
        ODTabBarButton tabApparel=(ODTabBarButton) rootView.findViewById(R.id.tabApparel);
        tabApparel.setTag(Constants.ACCOUNT_TABS.MEMBER_APPAREL.getValue());
        tabApparel.setListener(tabBarButtonListener);
        tabButtons.add(tabApparel);
        ODTabBarButton tabMedical=(ODTabBarButton) rootView.findViewById(R.id.tabMemberMedical);
        tabMedical.setTag(Constants.ACCOUNT_TABS.MEMBER_MEDICAL.getValue());
        tabMedical.setListener(tabBarButtonListener);
        tabButtons.add(tabMedical);
        ODTabBarButton tabBioNotes=(ODTabBarButton) rootView.findViewById(R.id.tabBioNotes);
        tabBioNotes.setTag(Constants.ACCOUNT_TABS.MEMBER_BIO_NOTES.getValue());
        tabBioNotes.setListener(tabBarButtonListener);
        tabButtons.add(tabBioNotes);
        ODTabBarButton tabUSAS=(ODTabBarButton) rootView.findViewById(R.id.tabUSAS);
        // USAS appears only when USAS display is allowed and the user is not an NAA user. A hidden
        // tab gets no tag or listener and stays out of tabButtons.
        if(!CacheDataManager.allowDisplayingUSASMemberInfo() || CacheDataManager.isNAAUser()){
            tabUSAS.setVisibility(View.GONE);
        }else{
            tabUSAS.setTag(Constants.ACCOUNT_TABS.MEMBER_USAS.getValue());
            tabUSAS.setListener(tabBarButtonListener);
            tabButtons.add(tabUSAS);
        }
        ODTabBarButton tabNotes=(ODTabBarButton) rootView.findViewById(R.id.tabNotes);
        boolean isSuperUser=CacheDataManager.isSuperUser();
        // The notes tab is only for super users.
        if(isSuperUser) {
            tabNotes.setVisibility(View.VISIBLE);
            tabNotes.setTag(Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue());
            tabNotes.setListener(tabBarButtonListener);
            tabButtons.add(tabNotes);
        }
        else {
            tabNotes.setVisibility(View.GONE);
        }
        // The list holds five to seven buttons, depending on USAS and notes, yet each gets the
        // width UIHelper computes for 5.
        for(ODTabBarButton tabBarButton:tabButtons){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tabBarButton.getLayoutParams();
            params.width= UIHelper.getTabButtonWidth(getContext(), 5);
            tabBarButton.setLayoutParams(params);
        }
    }

    /**
     * Walks tab values from profile to notes, skipping attendance, best times, meet results and
     * future meets. Every built panel writes into the same Member. A missing profile panel, or a
     * missing move-up panel outside the SeStudio module, shows a warning and reopens that tab.
     * Other unbuilt panels, such as a hidden USAS tab, are skipped.
     */
    private Member readPersonInfo(){
        Member member=new Member();
        for(int i= Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue(); i<=Constants.ACCOUNT_TABS.MEMBER_NOTE.getValue(); i++){
            Constants.ACCOUNT_TABS curTab= Constants.ACCOUNT_TABS.values()[i];
            if( curTab!= Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE
                    && curTab!= Constants.ACCOUNT_TABS.MEMBER_BEST_TIMES
                    && curTab!= Constants.ACCOUNT_TABS.MEMBER_MEET_RESULTS
                    && curTab!= Constants.ACCOUNT_TABS.MEMBER_FUTURE_MEETS){
                PersonInfoView tabView=getViewByTag(i);
                if(tabView!=null) {
                    // Example: if the medical panel returns false, the view switches to medical
                    // and null is returned, so nothing is sent.
                    if(!tabView.readPersonInfo(member)) {
                        onTabChanged(curTab);
                        return null;
                    }
                }else {
                    if(curTab== Constants.ACCOUNT_TABS.MEMBER_PROFILE) {
                        DialogHelper.displayWarningDialog(getActivity(),
                                getResources().getString(R.string.message_firstname_required));
                        onTabChanged(curTab);
                        return null;
                    }else if(curTab== Constants.ACCOUNT_TABS.MEMBER_MOVE_UP){
                        if(!Constants.isSeStudioModule()) {
                            DialogHelper.displayWarningDialog(getActivity(), getResources().getString(R.string.message_select_billing_group));
                            onTabChanged(curTab);
                            return null;
                        }
                    }
                }
            }
        }
        return member;
    }

    /**
     * A null from readPersonInfo means a warning was shown and a tab reopened, so nothing is sent.
     * On success, the OK button of the info dialog returns to the parent with RESULT_CODE_SUCCESS.
     * On error, the fragment stays open and shows the failure text with the message on a new line.
     */
    private void addNewMember(){
        Member member=readPersonInfo();
        if(member==null)return;
        member.getMemberDetailInfo().setAccountId(parentAccount.getId());
        UserDataManager.addNewMember(member, new BaseDataManager.DataManagerListener<Member>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Member addedMember) {
                DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_create_member_successfully), new InfoDialog.InfoDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_SUCCESS);
                    }
                });
            }

            @Override
            public void onError(String msg) {
                DialogHelper.displayInfoDialog(getActivity(), getString(R.string.message_create_member_fail) + "\r\n" + msg);
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_waiting)));
    }

    @Override
    public void displaySimpleDatePickerView(Date date) {
        displayDatePickerDialog(date);
    }

    /**
     * The chosen date goes to currentView, the panel showing when the picker was opened.
     */
    private void displayDatePickerDialog(Date date){
        DialogHelper.displayShortDatePickerDialog(getActivity(), new DatePickerDialog.DatePickerDialogListener() {
            @Override
            public void onSelectButtonClicked(Date date) {
                currentView.setDate(date);
            }
        }, date);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    public int getAccountId() {
        return this.parentAccount.getId();
    }

    /**
     * Left empty.
     */
    @Override
    public void onMemberVerifiedSMS() {
    }

    @Override
    public void displayWaitingMessage(String msg) {
        displayWaitingScreen(msg);
    }

    @Override
    public void dismissWaitingMessage() {
        dismissWaitingScreen();
    }

    /**
     * Checks every panel built so far, not only the visible one. Tabs never opened have no panel
     * and cannot count as modified.
     */
    private boolean hasAnyModified() {
        for(int i=0; i<ltContent.getChildCount(); i++){
            View childView=ltContent.getChildAt(i);
            if(childView instanceof PersonInfoView){
                if(((PersonInfoView)childView).hasDataChanged()){
                    LogUtil.d("VIEW CHILD TEST:" +childView.getClass().getName());
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Save runs addNewMember, which leaves only through its success dialog. Cancel keeps the user
     * on the form. Discard returns to the parent with RESULT_CODE_CANCEL.
     */
    private void displayConfirmSavingData() {
        DialogHelper.displayConfirmDialog(getActivity(),
                UIHelper.getResourceString(getContext(), R.string.label_add_new_member),
                "Save changes before leaving?",
                UIHelper.getResourceString(getContext(),R.string.label_save),
                UIHelper.getResourceString(getContext(),R.string.label_cancel),
                new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        addNewMember();

                    }

                    @Override
                    public void onCancelButtonClicked() {
                    }
                }, UIHelper.getResourceString(getContext(),R.string.label_discard), new Runnable() {
                    @Override
                    public void run() {
                        getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_CANCEL);
                    }
                });
    }
    @Override
    public boolean handleBackPressed() {
        // Returning true consumes the back press, so the dialog decides whether to leave.
        if(hasAnyModified()) {
            displayConfirmSavingData();
            return true;
        }
        return super.handleBackPressed();
    }

    @Override
    public void onRichTextEditorClicked(String htmlText) {
        getMainActivity().showRichEditorView(htmlText);
    }

    @Override
    public void updateRTEContent(String htmlContent) {
        // HTML from the rich editor goes to the current panel. The guard covers calls made before
        // any tab has been shown.
        if(currentView == null) return;
        currentView.updateRichTextContent(htmlContent);
    }
}
