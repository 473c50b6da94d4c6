/*
 * Member move-up view whose USA-registration check reads the member's unsanctioned-athlete flag.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.views.MemberMoveUpView;

public class GMMemberMoveUpView extends MemberMoveUpView {
    public GMMemberMoveUpView(Context context) {
        super(context);
    }

    public GMMemberMoveUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the flag itself, so a true flag counts as registered.
     */
    @Override
    protected boolean isMemberUsaRegistered(Member member){
        return member.getMemberDetailInfo().isUnsanctionedAthlete();
    }
}
