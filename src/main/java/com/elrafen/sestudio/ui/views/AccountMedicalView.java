/*
 * Makes the medical section collapsible: after the base inflation it wires a button that shows or
 * hides the content layout, and the arrow icon follows the state, starting collapsed.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AccountMedicalView extends com.elrafen.ondeck.ui.views.AccountMedicalView {

    public AccountMedicalView(Context context) {
        super(context);
    }

    private ImageView btnCollapse;
    private LinearLayout ltContent;

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        View view = super.inflateContentView(context, attrs);

        btnCollapse = view.findViewById(R.id.btnCollapse);
        // The listener reads ltContent only when clicked, so assigning it on the next line is
        // early enough; a click expands when the content is GONE and collapses it otherwise.
        btnCollapse.setOnClickListener(v -> toggleAccountView(ltContent.getVisibility() == View.GONE));

        ltContent = view.findViewById(R.id.ltContent);
        // Both fields must be assigned before this call because toggleAccountView dereferences
        // them.
        toggleAccountView(false);
        return view;
    }

    @Override
    protected void toggleAccountView(boolean isExpanded){
        ltContent.setVisibility(isExpanded ? View.VISIBLE: View.GONE);
        btnCollapse.setImageDrawable(UIHelper.getDrawable(isExpanded ? R.drawable.arrow_up_button_blue : R.drawable.arrow_down_button_blue));
    }
}
