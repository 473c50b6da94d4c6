/*
 * Specializes the base account contact edit view by binding a connection-status label, giving edit
 * fields a clear control or a medium right gap depending on whether they are enabled, and showing
 * whether the account has SSO. The label is only looked up in initUIComponents, so that method
 * must run before setSEConnectControlStatus uses it.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class AccountContactEditView extends com.elrafen.ondeck.ui.views.AccountContactEditView {
    private ODTextView tvAccountConnected;

    public AccountContactEditView(Context context) {
        super(context);
    }

    @Override
    protected void initUIComponents(ViewGroup rootView) {
        tvAccountConnected = rootView.findViewById(R.id.tvAccountConnected);
    }

    @Override
    protected void setAllowEditText(EditText editText, boolean enable, int maxLine) {
        super.setAllowEditText(editText, enable, maxLine);
        // The cast assumes the field sits in a parent whose layout params carry margins; any other
        // params type throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams)editText.getLayoutParams();
        // Disabled fields lose all compound drawables and get a mediumGap right margin, while
        // enabled fields get the clear control from makeClearableView and no right margin.
        if(!enable){
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            layoutParams.rightMargin = getResources()
                    .getDimensionPixelSize(R.dimen.mediumGap);
        } else {
            makeClearableView(editText);
            layoutParams.rightMargin = 0;
        }
        // The margin change only takes effect once the params are set back on the view.
        editText.setLayoutParams(layoutParams);
    }

    @Override
    public void customizeUIControls() {

    }

    @Override
    protected void setSEConnectControlStatus() {
        super.setSEConnectControlStatus();
        ltSEConnectedGroup.setVisibility(CacheDataManager.teamHasSSOEnabled() ?
                View.VISIBLE : View.GONE);
        boolean accountHasSSO = accountHasSSO();
        // Produces "Connected" or "Not Connected", and the green or red color below follows the
        // same flag.
        tvAccountConnected.setText(String.format("%sConnected", accountHasSSO ? "" : "Not "));
        tvAccountConnected.setTextColor(UIHelper.getResourceColor(accountHasSSO ?
                R.color.primary_green : R.color.primary_red));
    }
}
