/*
 * Shows the result of a password reset request: the email address with either the layout's default
 * panels or, when isFault is set, the fault panel. The constructor values are kept in the saved
 * state, so a recreated dialog shows the same content.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;

public class ForgotPasswordDialog extends BaseDialog {
    private String email;
    private String teamAlias;
    private boolean isFault;
    public ForgotPasswordDialog() {

    }

    public ForgotPasswordDialog(String email, String teamAlias, boolean isFault) {
        // A null email or team alias is stored as an empty string.
        this.email = (email == null ? "" : email);
        this.teamAlias = (teamAlias == null ? "" : teamAlias);
        this.isFault = isFault;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated dialog is built with the no-argument constructor, so its fields come only
        // from this bundle.
        if (savedInstanceState != null) {
            email = savedInstanceState.getString("email");
            teamAlias = savedInstanceState.getString("teamAlias");
            isFault = savedInstanceState.getBoolean("isFault");
        }
        View view = inflater.inflate(R.layout.forgotpassword_dlg, container, false);
        TextView txtEmail = (TextView) view.findViewById(R.id.txtEmail);
        txtEmail.setText(email);
        view.findViewById(R.id.btnOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Only the fault case changes visibility; otherwise the layout's own visibility stays.
        if(isFault) {
            view.findViewById(R.id.ltFault).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ltSuccess).setVisibility(View.GONE);
        }
        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("email", email);
        outState.putString("teamAlias", teamAlias);
        outState.putBoolean("isFault", isFault);
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "ForgotPasswordDialog";
        super.onAttach(activity);
    }
}
