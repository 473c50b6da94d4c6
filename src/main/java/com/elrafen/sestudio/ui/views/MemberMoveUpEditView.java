/*
 * Move-up edit view that takes USA registration from the unsanctioned-athlete flag, never requires
 * billing or sub-billing groups, and hides the not-USA checkbox while creating a person.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Member;

public class MemberMoveUpEditView extends com.elrafen.ondeck.ui.views.MemberMoveUpEditView {
    public MemberMoveUpEditView(Context context) {
        super(context);
    }

    public MemberMoveUpEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean isMemberUsaRegistered(Member member) {
        return member.getMemberDetailInfo().isUnsanctionedAthlete();
    }

    protected boolean isBillingGroupRequired(){return false;}
    protected boolean isSubBillingGroupRequired(){return false;}
    /**
     * While a person is being created the checkbox is always hidden; otherwise the base rule
     * decides.
     */
    protected boolean isNotUSACheckboxVisible(){
        if (isCreatePerson()){
            return false;
        }else{
            return super.isNotUSACheckboxVisible();
        }
    }
}
