/*
 * Shows an account's notes read-only by filling this view from the "ama-accounts" data-view
 * specification. Each decorated TextView has its rendered text parsed again as HTML and gets
 * MovementCheck as its movement method. Nothing is rendered when there is no account.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.ui.helpers.MovementCheck;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AccountNotesView extends PersonInfoView {
    public AccountNotesView(Context context) {
        super(context);
    }

    public AccountNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = null;

        // No child views are cached, because the renderer finds its target views inside this view
        // itself.
        layout = inflater.inflate(R.layout.account_notes_view, this);
        return layout;
    }

    @Override
    public void setTitle(String t) {
    }

    @Override
    public void show() {
        if (getAccount() == null)
            return;
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this, getAccount(),
                DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts"),
                (IViewDecoration<Account, View>) (flag, data, view) -> {
                    TextView textView = (TextView) view;
                    // The renderer first writes the value as plain text, and this step turns that
                    // text into styled HTML.
                    textView.setText(UIHelper.getHtmlString(textView.getText().toString()));
                    textView.setMovementMethod(MovementCheck.getInstance());
                });
    }
}
