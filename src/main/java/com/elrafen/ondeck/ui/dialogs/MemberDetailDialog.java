/*
 * Shows a MemberDetailFragment as a child inside a dialog that is displayed as an activity, and
 * routes the message and remove menu items to that child. readArguments decides whether the
 * options menu appears, and a newly created child receives the same arguments. The dialog listens
 * on EventBus from onCreateView until onDestroy. When an attendance or account event arrives, it
 * closes itself if the event points back at the record it was opened from; otherwise it opens a
 * new detail dialog. On destroy it posts an invalidate-screen event.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ama.member.MemberDetailFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemberDetailDialog extends BaseDialogFragment {
    public final static String HAS_MEMBER_OPTIONS = "isHasMemberOptionsMenu";
    public static final String DIALOG_VIEW_REQUEST_CODE = "DIALOG_VIEW_REQUEST_CODE";
    /**
     * Filled in by readArguments and false when there are no arguments; onCreateView uses it to
     * turn the options menu on or off.
     */
    private boolean isHasOptionMenus;

    @Override
    public void onDialogBackPressed() {
        super.onDialogBackPressed();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        isHasOptionMenus = false;
        if (getArguments() != null) {
            isHasOptionMenus = getArguments().getBoolean(HAS_MEMBER_OPTIONS, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(isHasOptionMenus);
        setTitle(UIHelper.getResourceString(getContext(), R.string.title_header_member_detail));
        // This registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        View root = inflater.inflate(R.layout.member_detail_dialog, container, false);
        addChildFragments();
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (inflater != null) {
            menu.clear();
            inflater.inflate(R.menu.member_detail_dlg_menu, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_messager) {
            // childFragment is assigned in addChildFragments during onCreateView, so menu actions
            // depend on the view having been built.
            childFragment.actMessageMember();
            return true;
        }
        if (item.getItemId() == R.id.action_remove) {
            childFragment.actRemoveMember();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        setTitle(UIHelper.getResourceString(getContext(), R.string.title_header_member_detail));
        super.onStart();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The event is posted after unregistering, so this dialog does not receive its own
        // invalidate event.
        AttendanceDetailEvent event = new AttendanceDetailEvent("ON_INVALIDATE_SCREEN");
        EventBus.getDefault().post(event);
        super.onDestroy();
    }

    private MemberDetailFragment childFragment;
    private void addChildFragments() {
        int fragmentCodeRequest = getArguments().getInt(MemberDetailDialog.DIALOG_VIEW_REQUEST_CODE, 0);
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // If the container already holds a MemberDetailFragment, that fragment is reused and not
        // added again, so only one child exists. The setter calls below run for both new and
        // reused children.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        boolean isRestored = restored instanceof MemberDetailFragment;
        MemberDetailFragment memberDetailFragment = isRestored ? (MemberDetailFragment) restored : getMemberFragment();
        if (!isRestored) memberDetailFragment.setArguments(getArguments());
        memberDetailFragment.setFragmentCodeRequest(getInputRequestCode());
        memberDetailFragment.setDisplayHomeAsUpEnabled(false);
        memberDetailFragment.setOpenedInDialogMode(true);
        this.childFragment = memberDetailFragment;
        if (!isRestored) transaction.add(R.id.fragment_container, memberDetailFragment).commit();
    }

    protected MemberDetailFragment getMemberFragment() {
        // Creation goes through the app service's view helper rather than a constructor; because
        // this method is protected, a subclass can override it to supply another fragment.
        return CoreAppService.getInstance().getTUViewHelper().getClassInstance(MemberDetailFragment.class);
    }

    @Override
    @Subscribe
    public void onEvent(MessageEvent event) {
        // Events are ignored while the dialog is not visible.
        if (!isVisible()) return;
        if (event.isMe("VIEW_ATTENDANCE_FROM_MEMBER")) {
            Bundle extraData = (Bundle) event.getExtraData();
            IAttendanceUIViewModel data = (IAttendanceUIViewModel) extraData.getSerializable("Attendances");
            int fromAttendanceID = getArguments().getInt("FromAttendanceID", 0);
            // Example: if this dialog was opened from attendance 7 and the event carries an
            // attendance whose instance id is 7, it closes and goes back to that attendance. For
            // any other id it opens an attendance detail dialog, passing this member's id as
            // FromMemberID.
            if (fromAttendanceID == data.getModelInstanceId()) {
                this.dismiss();
            } else {
                UIObjectList listModels = new UIObjectList(data, Arrays.asList(data));
                Bundle args = new Bundle();
                args.putInt("FromMemberID", extraData.getInt("Member", 0));
                args.putSerializable("Attendances", listModels);
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                        .showAttendanceDetailDialog(this.getContext(), args, "Class Attendance");
            }
            // Returning here keeps the base class from seeing the attendance event; the account
            // branch below falls through to super.onEvent.
            return;
        }
        else if(event.isMe("AMA_SHOW_ACCOUNT_DETAIL_POPUP")){
            Member member = (Member) event.getExtraData();
            if(member.getAccountId() ==  getArguments().getInt("FromAccountID", 0)){
                this.dismissAllowingStateLoss();
            }else {
                // The account comes from the cache when it is there; otherwise a blank Account
                // carrying only the member's account id is used.
                Account account = UserDataManager.getCachedAccountById(member.getAccountId());
                if(account == null){
                    // create the blank account
                    account = new Account();
                    account.setId(member.getAccountId());
                }

                final Bundle args = new Bundle();
                UIObjectList listSelectedItems = new UIObjectList<Person>(account, Arrays.asList(new Person[]{account}));
                args.putSerializable("KEY_ACCOUNTS", listSelectedItems);
                args.putInt("FromMemberID", member.getId());
                CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                        .displayDialogFragment(this.getContext(), args,
                        UIHelper.getResourceString(R.string.title_header_account_detail), AccountDetailDialog.class);
            }
        }
        super.onEvent(event);
    }

    @Override
    public boolean handleBackPressed() {
        // Back first pops the child's back stack, then dismisses the whole dialog anyway, and
        // reports the press as handled.
        getChildFragmentManager().popBackStackImmediate();
        dismissAllowingStateLoss();
        return true;
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    /**
     * Returns 0 when there are no arguments or the key is absent.
     */
    private int getInputRequestCode() {
        if (getArguments() != null && getArguments().containsKey(MemberDetailDialog.DIALOG_VIEW_REQUEST_CODE)) {
            return getArguments().getInt(MemberDetailDialog.DIALOG_VIEW_REQUEST_CODE, 0);
        } else {
            return 0;
        }
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
