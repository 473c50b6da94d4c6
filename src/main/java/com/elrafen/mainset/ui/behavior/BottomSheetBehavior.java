/*
 * Extends the Material bottom-sheet behavior so the sheet can be driven by show and hide calls,
 * and so an MsToolBar sheet is told when it settles expanded or collapsed. Both constructors run
 * init, which installs the state callback and sets the peek height to zero. State changes and show
 * or hide requests are logged by name through getStateName.
 */
package com.elrafen.mainset.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.mainset.util.LogUtil;

public class BottomSheetBehavior<V extends View> extends com.google.android.material.bottomsheet.BottomSheetBehavior<V> {
    boolean canExpanded = true;
    public void setCanExpanded(boolean canExpanded) {
        this.canExpanded = canExpanded;
    }
    public BottomSheetBehavior() {
        super();
        init();
    }



    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        this.setBottomSheetCallback(new com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                LogUtil.d("onStateChanged newState = [" + getStateName(newState) + "]");
                // Only MsToolBar sheets are notified; other views just get the transition logged,
                // and the dragging, settling and hidden states trigger no call at all.
                if(bottomSheet instanceof MsToolBar) {
                    MsToolBar view = (MsToolBar) bottomSheet;
                    if(newState== STATE_EXPANDED) {
                        view.onExpanded();
                    }else  if(newState== STATE_COLLAPSED) {
                        view.onCollapsed();
                    }

                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
        // With a peek height of 0, the collapsed state leaves no part of the sheet on screen, so
        // hide can collapse instead of moving to STATE_HIDDEN and the sheet still disappears.
        setPeekHeight(0);

    }
    /**
     * Hideable is cleared before expanding so the shown sheet cannot be swiped into the hidden
     * state.
     */
    public void show() {
        setHideable(false);
        setState(STATE_EXPANDED);
        LogUtil.d("Toolbar show called  --> " + getStateName(getState()));
    }
    /**
     * The logged state is whatever getState reports right after the request, which need not be the
     * target state yet.
     */
    public void hide() {
        setHideable(true);
        setState(STATE_COLLAPSED);
        LogUtil.d("Toolbar hide called -->" + getStateName(getState()));
    }


    /**
     * Maps a state constant to a log label; any other value, such as half-expanded, comes out as
     * UNKNOWN followed by its number.
     */
    String getStateName(int state) {
        if(state ==STATE_EXPANDED) {
            return "EXPANDED";
        }else if(state ==STATE_COLLAPSED) {
            return "COLLAPSED";
        }else if(state ==STATE_HIDDEN) {
            return "HIDDEN";
        }else if(state ==STATE_DRAGGING) {
            return "DRAGGING";
        }else if(state ==STATE_SETTLING) {
            return "SETTLING";
        }
        return "UNKNOWN "+ state;
    }
}
