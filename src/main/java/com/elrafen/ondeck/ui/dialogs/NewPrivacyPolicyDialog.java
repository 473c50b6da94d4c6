/*
 * Shows a notice about the privacy policy, with the policy address as the link text. Tapping the
 * link opens the page in a web view, then closes the dialog; the page title depends on whether the
 * CCPA period has expired. Done just closes the dialog. Whenever the view is destroyed, the show
 * flag is stored as false and ApplicationDataManager is told the policy was shown. showDialog adds
 * the dialog only if none with the same tag is already in the fragment manager.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class NewPrivacyPolicyDialog extends BaseDialog {

    /**
     * Persistence key of the flag that onDestroyView sets to false.
     */
    public static String SHOW_PRIVACY_POLICY_KEY = "show.new.privacy.policy.key";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_privacy_prolicy_dlg, container, false);
        TextView btnMore = view.findViewById(R.id.btnMore);

        String policyUrl = UIHelper.getPolicyUrl(CacheDataManager.getServerInfo(), CacheDataManager.getTeamAlias());
        btnMore.setText(policyUrl);
        String title =  ApplicationDataManager.isCCPAExpired() ? "Privacy Policy" : "Privacy Policy - New";
        view.findViewById(R.id.btnMore).setOnClickListener(v -> {
            UIHelper.openWebLink(getContext(), policyUrl, title, null, null, true);
            dismiss();
        });
        view.findViewById(R.id.btnDone).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Runs after either button and after any other dismissal, so the notice is marked as seen
        // however it closes.
        PersistenceManager.putBoolean(SHOW_PRIVACY_POLICY_KEY, false);
        ApplicationDataManager.newPrivacyPolicyShown();
        super.onDestroyView();
    }

    public static void showDialog(FragmentActivity activity) {
        String tag = NewPrivacyPolicyDialog.class.getName();
        FragmentManager manager = activity.getSupportFragmentManager();
        if(manager.findFragmentByTag(tag) == null) {
           new NewPrivacyPolicyDialog().show(manager,tag);
        }
    }
}
