/*
 * Displays a member's medical information read-only. Inflation binds the phone group through the
 * inherited bindPhoneGroup. show() looks up the "ama-members" table specification and hands
 * rendering to DataViewSpecificationUIRenderer.displayAMAValues with a decoration callback. The
 * callback reformats the physician phone text and stores the formatted number as the phone group's
 * tag, showing or hiding the group's "img" child to match.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.widgets.IViewDecoration;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

public class MemberMedicalView extends PersonInfoView {
    private View ltPhoneGroup;
    @Override
    public void setTitle(String title) {

    }

    public MemberMedicalView(Context context) {
        super(context);
    }

    public MemberMedicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.member_medical_view, this);
        // The group is kept in a field because show() resets it and the decoration callback
        // updates it on every call.
        ltPhoneGroup = view.findViewById(R.id.ltPhoneGroup_1_1);
        bindPhoneGroup(ltPhoneGroup);
        return view;
    }

    @Override
    public void show() {
        if (getMember() == null)
            return;

        // If the map has no entry for this key, spec is null and is passed on to the renderer as
        // is.
        DataTableViewSpecification spec = DataViewManager.getDataTableViewSpecificationMap().get("ama-members");

        // A member with no number does not reach the decoration below, so the previous member's
        // number and image are cleared first.
        ltPhoneGroup.findViewWithTag("img").setVisibility(View.GONE);
        ltPhoneGroup.setTag(null);

        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this, getMember(), spec, (IViewDecoration<Member, View>) (context, obj, view) -> {
            // The decoration is invoked per rendered view; only the physician phone view with a
            // displayed value is changed, and every other view passes through untouched.
            if (view.getId() == R.id.txtPhysicianPhone && hasDisplayedValue(view)) {
                TextView txtPhoneNumber = (TextView) view;
                String phoneNumber= txtPhoneNumber.getText().toString();
                LogUtils.d("PHONE :" + phoneNumber);
                phoneNumber = Utils.formatPhoneNumber(phoneNumber);
                // formatPhoneNumber's result is null-checked here; a null result is set as the
                // text and then counts as empty in the branch below.
                phoneNumber = phoneNumber == null ? null : phoneNumber.trim();
                txtPhoneNumber.setText(phoneNumber);
                // With no number, the group's "img" child is hidden. The tag is cleared in
                // that case.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ltPhoneGroup.findViewWithTag("img").setVisibility(View.GONE);
                    ltPhoneGroup.setTag(null);
                } else {
                    ltPhoneGroup.findViewWithTag("img").setVisibility(View.VISIBLE);
                    ltPhoneGroup.setTag(phoneNumber);
                }
            }
        });
    }
}
