/*
 * Dialog shown as an activity that hosts the account detail fragment and reacts to requests to
 * show a member's detail. It registers with the default EventBus when its view is created and
 * unregisters in onDestroy. While visible, it either closes itself or opens a member detail
 * dialog, depending on which member is requested. Its arguments are both forwarded to the child
 * fragment and read when events arrive.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elrafen.ama.account.detail.AccountDetailFragment;
import com.elrafen.ama.dialog.MemberDetailDialog;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountDetailDialog extends BaseDialogFragment {
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        setTitle(UIHelper.getResourceString(
                R.string.title_header_account_detail));
        EventBus.getDefault().register(this);
        View view =  inflater.inflate(R.layout.account_detail_dialog, container, false);
        addChildFragments();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(UIHelper.getResourceString(
                R.string.title_header_account_detail));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    private void addChildFragments() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After a configuration change the child is restored by the fragment manager; it is
        // configured again for dialog use but not added a second time.
        Fragment restored = fm.findFragmentById(R.id.fragment_container);
        boolean isRestored = restored instanceof AccountDetailFragment;
        AccountDetailFragment accountDetailFragment = isRestored ? (AccountDetailFragment) restored :
                CoreAppService.getInstance().getTUViewHelper().getClassInstance(AccountDetailFragment.class);
        accountDetailFragment.setFragmentCodeRequest(0);
        accountDetailFragment.setDisplayHomeAsUpEnabled(false);
        accountDetailFragment.setOpenedInDialogMode(true);
        // Arguments reach the child through CoreAppService under its simple class name instead of
        // setArguments, and are stored again on every call.
        CoreAppService.getInstance().putBundle(accountDetailFragment.getClass().getSimpleName(), getArguments());
        // commit() is asynchronous, so the child is attached after this method returns.
        if (!isRestored) ft.add(R.id.fragment_container, accountDetailFragment).commit();
    }

    @Subscribe
    @Override
    public void onEvent(MessageEvent event) {
        // A hidden dialog ignores events entirely, including the handling in super.
        if (!isVisible()) return;

        if (event.isMe("AMA_SHOW_MEMBER_DETAIL_POPUP")) {
            Member member = (Member) event.getExtraData();
            int newMemberId = member.getId();
            Bundle srcBundle = getArguments();
            // Requires arguments. If the requested member is the one this account was opened from
            // (FromMemberID, default 0), the dialog closes: with FromMemberID 12, member 12
            // dismisses, while member 15 opens a detail dialog for 15.
            if(newMemberId == srcBundle.getInt("FromMemberID", 0)){
                dismissAllowingStateLoss();
            } else {
                // KEY_ACCOUNTS must hold a UIObjectList of Person; its object's id becomes
                // FromAccountID, and the new member's id is wrapped together with a one-element
                // list of itself.
                UIObjectList<Person> accountList = (UIObjectList<Person>) srcBundle.getSerializable("KEY_ACCOUNTS");
                Bundle bundle = new Bundle();
                UIObjectList<Integer> memberList = new UIObjectList<>(newMemberId, Arrays.asList(newMemberId));
                bundle.putSerializable("FromAccountID", accountList.getObject().getId());
                bundle.putSerializable("Member", memberList);
                // Opens the new dialog on the member-profile tab.
                bundle.putInt("Tab", Constants.ACCOUNT_TABS.MEMBER_PROFILE.getValue());
                CoreAppService.getInstance().
                        getTUViewHelper()
                        .getViewNavigation()
                        .displayDialogFragment(
                                getContext(),
                                bundle,
                                UIHelper.getResourceString(getContext(), R.string.title_header_member_detail),
                                MemberDetailDialog.class);
            }
        }
        // Reached for every event while visible, including after dismissAllowingStateLoss.
        super.onEvent(event);
    }
}
