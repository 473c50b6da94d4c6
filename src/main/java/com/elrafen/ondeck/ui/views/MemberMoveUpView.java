/*
 * Shows a member's move-up details. On show it renders the member's values through the shared
 * data-view renderer, using the "ama-members" specification, and then adjusts two optional rows
 * from cached settings. inflateContentView must run first, because show uses the three views it
 * looks up. show does nothing while no member is set. The sub-billing row is hidden when
 * sub-billing groups are disabled, and the registration row shows a Yes or No answer only when
 * displaying that member info is allowed.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public class MemberMoveUpView extends PersonInfoView {
    private View ltSubBillingGroup;
    private ODTextView txtNotUSARegistered;
    private View ltNotUSARegistered;

    public MemberMoveUpView(Context context) {
        super(context);
    }

    public MemberMoveUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);

        View v = layoutInflater.inflate(getResourceLayoutId(), this);
        ltSubBillingGroup = v.findViewById(R.id.ltSubBillingGroup);
        txtNotUSARegistered =v.findViewById(R.id.txtNotUSARegistered);
        ltNotUSARegistered = v.findViewById(R.id.ltNotUSARegistered);

        return v;
    }

    /**
     * Subclasses may swap the layout, but it must still contain the three ids looked up during
     * inflation, or those fields stay null and show throws.
     */
    protected int getResourceLayoutId() {
        return R.layout.member_moveup_view;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void show() {
        if(getMember() == null) {
            return;
        }
        // The row is only ever hidden here, never made visible again, so it stays gone for the
        // life of the view.
        if(!CacheDataManager.isSubBillingGroupEnabled()){
            ltSubBillingGroup.setVisibility(GONE);
        }

        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), this, getMember(),
                DataViewManager.getDataTableViewSpecificationMap().get("ama-members"), null);

        // The row is hidden first so that each show resets it before the setting is checked again.
        ltNotUSARegistered.setVisibility(GONE);
        if(CacheDataManager.allowDisplayingUSASMemberInfo()) {
            ltNotUSARegistered.setVisibility(VISIBLE);
            String display = (isMemberUsaRegistered(getMember()) ? "Yes" : "No");
            txtNotUSARegistered.setText(display);
        }
    }
    protected boolean isMemberUsaRegistered(Member member) { return (getMember().getMemberDetailInfo().getCitizen().equals("USA")) ? false : true; }
}
