package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

/**
 * Collapsible guardian details on its own layout. The content starts collapsed, and the arrow
 * button toggles it. After the base show(), it checks each guardian's name and phone groups for
 * empty values and sets the gone state of the headers, the two guardian sections and the empty
 * message from the result.
 */
public class GMAccountGuardiansView extends AccountGuardiansView {
    private ImageView btnCollapse;
    private LinearLayout ltContent;

    private View header1;
    private View header2;

    private LinearLayout ltGuardian1;
    private LinearLayout ltGuardian2;
    private View tvEmpty;

    public GMAccountGuardiansView(Context context) {
        super(context);
    }

    public GMAccountGuardiansView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected int getViewResourceId() {
        return R.layout.account_guardian_gm_view;
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attributeSet) {
        View contentView = super.inflateContentView(context, attributeSet);
        btnCollapse = contentView.findViewById(R.id.btnCollapse);
        // The lambda reads ltContent only when tapped, after inflation has assigned it, and it
        // expands the content when it is currently GONE.
        btnCollapse.setOnClickListener(view -> toggleAccountView(ltContent.getVisibility() == View.GONE));
        ltContent = contentView.findViewById(R.id.ltContent);
        header1 = contentView.findViewById(R.id.header1);
        header2 = contentView.findViewById(R.id.header2);
        ltGuardian1 = contentView.findViewById(R.id.ltGuardian1);
        ltGuardian2 = contentView.findViewById(R.id.ltGuardian2);
        tvEmpty = contentView.findViewById(R.id.tvEmpty);
        // Starts collapsed with the down-arrow image.
        toggleAccountView(false);
        return contentView;
    }

    private void toggleAccountView(boolean toExpand) {
        ltContent.setVisibility(toExpand ? View.VISIBLE : View.GONE);
        btnCollapse.setImageDrawable(UIHelper.getDrawable(toExpand ? R.drawable.arrow_up_button_blue : R.drawable.arrow_down_button_blue));
    }

    private boolean checkEmptyFullName(ViewGroup parentGroup) {
        TextView firstName = (TextView) parentGroup.findViewWithTag("fName");
        TextView lastName = (TextView) parentGroup.findViewWithTag("lName");
        // A name counts as empty only when both the first and last name are empty.
        return isEmptyValue(firstName) && isEmptyValue(lastName);
    }

    private boolean checkEmptyPhone(ViewGroup parentGroup) {
        TextView text = (TextView) parentGroup.findViewWithTag("phoneText");
        return isEmptyValue(text);
    }

    /**
     * Stays true while every group tagged "name" or "phone" is empty, and stops at the first
     * non-empty one. For example, an empty name and a filled cell phone returns false, and groups
     * with other tags leave the result as it was.
     */
    private boolean checkEmptyGuardian(ViewGroup... groups) {
        boolean result = true;
        for (ViewGroup group : groups) {
            String tag = (String) group.getTag();
            if ("name".equals(tag)) {
                result = checkEmptyFullName(group);
            } else if ("phone".equals(tag)) {
                result = checkEmptyPhone(group);
            }
            if (!result) {
                break;
            }
        }
        return result;
    }

    @Override
    public void show() {
        super.show();
        // Without an account, only the base show() runs.
        if (getAccount() == null) {
            return;
        }
        boolean empty1 = checkEmptyGuardian((ViewGroup) ltFullName1, (ViewGroup) ltCellPhoneGroup1,
                (ViewGroup) ltHomePhoneGroup1, (ViewGroup) ltWorkPhoneGroup1);
        boolean empty2 = checkEmptyGuardian((ViewGroup) ltFullName2, (ViewGroup) ltCellPhoneGroup2,
                (ViewGroup) ltHomePhoneGroup2, (ViewGroup) ltWorkPhoneGroup2);
        // Both headers get the flag empty1 || empty2. For example, if guardian 2 is empty, the
        // headers get true while ltGuardian1 gets false.
        UIHelper.setGoneView(header1, empty1 || empty2);
        UIHelper.setGoneView(header2, empty1 || empty2);
        UIHelper.setGoneView(ltGuardian1, empty1);
        UIHelper.setGoneView(ltGuardian2, empty2);
        // tvEmpty gets false whenever at least one guardian has data, and true only when both are
        // empty.
        UIHelper.setGoneView(tvEmpty, !empty1 || !empty2);
    }


}
