/*
 * Member profile view with its own layout, where views other than TextViews only toggle their
 * selected state and TextViews keep the base colouring.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.MemberProfileView;

public class GMMemberProfileView extends MemberProfileView {
    public GMMemberProfileView(Context context) {
        super(context);
    }

    public GMMemberProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Non-text views just get setSelected, and TextViews go to the base colouring.
     */
    @Override
    protected void setStateColorView(View v, boolean isSelected){
        if (! (v instanceof TextView)){
            v.setSelected(isSelected);
        }else{
            super.setStateColorView(v, isSelected);
        }

    }

    /**
     * Supplies the layout that the base view inflates.
     */
    protected int getResourceLayoutId(){
        return R.layout.gm_member_profile_view;
    }
}
