/*
 * Base for dialogs: it resizes the container found above a view by the dialogContainer id, shows
 * or hides a touch-blocking waiting layer, and builds single-choice filter option rows. Every
 * resize method returns at once while isLegacyDialog is true, which this class returns; subclasses
 * can override it. Rows are inflated by createFilterListItem, and a tap clears all rows through
 * resetListItems before marking the tapped one. onOptionSelected, updateTextColor and
 * auditVieLayout are hooks subclasses can override.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.WaitingLayer;

public class BaseDialog extends BaseDialogFragment {
    private WaitingLayer waitingLayer;
    private View parentView;

    protected String dialogName;

    /**
     * Used as the default top and bottom margin in the one-argument expandViewByHeight.
     */
    public final int TABLET_SIDE_MARGIN = 100;
    /**
     * Used as the default left and right margin in the one-argument expandViewByWidth.
     */
    public final int HANDSET_SIDE_MARGIN = 20;

    public SpannableString getRequiredLabel(String contentText) {
        return UIHelper.getRequiredLabel(getActivity(), contentText);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected boolean isLegacyDialog() {
        return true;
    }
    public View getParentView() {
        return parentView;
    }

    @Override
    @Deprecated(since = "should deprecated this method from BaseDialog")
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    protected boolean shouldNullBgWindow() {
        return false;
    }

    @Override
    protected boolean hasUpNav() {
        return false;
    }

    @Override
    protected boolean shouldTransparentWindow() {
        return false;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    /**
     * Casts the argument to ViewGroup, so passing a plain View throws ClassCastException; callers
     * treat a null result as nothing to resize.
     */
    ViewGroup findParentView(View view) {
        return GuiUtil.lookupParent(((ViewGroup) view), R.id.dialogContainer);
    }

    public void expandViewByWidth(View view) {
        if (isLegacyDialog()) return;
        expandViewByWidth(view, HANDSET_SIDE_MARGIN, HANDSET_SIDE_MARGIN);
    }

    /**
     * Sets the container width to MATCH_PARENT; margins are applied only when its layout params
     * are MarginLayoutParams, otherwise just the width changes. The params are set back on the
     * container so the new values are used in the next layout.
     */
    public void expandViewByWidth(View view, int leftMargin, int rightMargin) {
        if(isLegacyDialog()) return;
        var frameLayout = findParentView(view);
        if(frameLayout != null) {
            var params = frameLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if(params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)params).leftMargin = leftMargin;
                ((ViewGroup.MarginLayoutParams)params).rightMargin = rightMargin;
            }
            frameLayout.setLayoutParams(params);
        }
    }

    /**
     * Runs the same steps as the three-argument expandViewByWidth, with both margins always
     * supplied by the caller.
     */
    public void expandViewByWidthForAllDevices(View view, int leftMargin, int rightMargin) {
        if(isLegacyDialog()) return;
        var frameLayout = findParentView(view);
        if(frameLayout != null) {
            var params = frameLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if(params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)params).leftMargin = leftMargin;
                ((ViewGroup.MarginLayoutParams)params).rightMargin = rightMargin;
            }
            frameLayout.setLayoutParams(params);
        }
    }

    /**
     * Has no legacy check of its own; the three-argument overload does it. With the defaults, the
     * top and bottom margins are both 100.
     */
    public void expandViewByHeight(View view) {
        expandViewByHeight(view, TABLET_SIDE_MARGIN, TABLET_SIDE_MARGIN);
    }

    public void expandViewByHeight(View view, int topMargin, int bottomMargin) {
        if(isLegacyDialog()) return;
        var frameLayout = findParentView(view);
        if(frameLayout != null) {
            var params = frameLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            if(params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)params).topMargin = topMargin;
                ((ViewGroup.MarginLayoutParams)params).bottomMargin = bottomMargin;
            }
            frameLayout.setLayoutParams(params);
        }
    }

    /**
     * Uses the view stored by setParentView, so nothing happens until that has been called. Only
     * the height goes back to WRAP_CONTENT, leaving the width and margins as the expand methods
     * set them.
     */
    public void wrapContent() {
        if(isLegacyDialog()) return;
        if(this.parentView != null) {
            var frameLayout = findParentView(parentView);
            if(frameLayout != null) {
                var params = frameLayout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                frameLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * track a screen view with the given screen name
     */
    public void startGoogleAnalyticsScreenTracking(String screenName){
        AnalyticsService.INSTANCE.trackScreenView(screenName);
    }

    /**
     * Sets up the waiting layer from the view with id "waitingBackgroundView";
     * the layer swallows touch events.
     */
    protected void initWaitingLayer(View rootView) {
        // The layer is optional: when the layout has no view with this id, the field stays null
        // and the display and dismiss methods do nothing.
        waitingLayer = (WaitingLayer) rootView.findViewById(R.id.waitingBackgroundView);
        if (waitingLayer != null) {
            waitingLayer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes every touch, so taps do not reach the views beneath
                    // the layer while it is visible.
                    return true;
                }
            });
        }
    }

    /**
     * display waiting screen
     */
    public void displayWaitingScreen(String message) {
        if (waitingLayer == null) return;
        // Only a GONE layer is made visible and raised. The message and start run on every call,
        // so a repeated call updates the text of a layer that is already shown.
        if(waitingLayer.getVisibility() == View.GONE){
            waitingLayer.setVisibility(View.VISIBLE);
            waitingLayer.bringToFront();
            waitingLayer.invalidate();
        }
        waitingLayer.setSpecificProgressContent(message);
        waitingLayer.start();
    }

    public void dismissWaitingScreen() {
        if (waitingLayer != null) {
            // Hiding with GONE means the next displayWaitingScreen makes the layer visible and
            // raises it again.
            waitingLayer.stop();
            waitingLayer.setVisibility(View.GONE);
        }
    }

    protected int getListItemResourceId() {
        return R.layout.accounts_filter_list_item;
    }
    protected View createFilterListItem(
            final ViewGroup ltFilterOptions,
            final FilterOption item,
            boolean isSelected) {
        return createFilterListItem(ltFilterOptions, item, isSelected, false);
    }
    protected View createFilterListItem(
            final ViewGroup ltFilterOptions,
            final FilterOption item,
            boolean isSelected,
            boolean isHideBottomLine) {
        // Inflated without a parent, so the caller must add the row to its list. The row's tag
        // holds the option.
        final View accountFilterItem = View.inflate(getActivity(), getListItemResourceId(), null);
        final RadioButton toggleButton = (RadioButton) accountFilterItem.findViewById(R.id.rdoSelect);
        TextView txtTitle = (TextView) accountFilterItem.findViewById(R.id.txtTitle);
        txtTitle.setText(item.getName());
        accountFilterItem.setTag(item);

        if (isSelected) {
            // A preselected row reports itself through onOptionSelected while it is being built,
            // before any tap.
            onOptionSelected(item);
            txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text));
            toggleButton.setChecked(true);
        }
        auditVieLayout(accountFilterItem, item, isSelected);

        View.OnClickListener onClickListener = (v) -> {
            onOptionSelected(item);
            // Clears every row first and then marks the tapped one; reversing the order would wipe
            // the new selection.
            resetListItems(ltFilterOptions);
            txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text));
            toggleButton.setChecked(true);
        };

        toggleButton.setOnClickListener(onClickListener);
        txtTitle.setOnClickListener(onClickListener);
        View bottomLine = accountFilterItem.findViewById(R.id.bottomLine);
        // The divider is hidden only when asked and only if the layout contains one.
        if (isHideBottomLine && bottomLine != null) {
            bottomLine.setVisibility(View.GONE);
        }
        return accountFilterItem;
    }

    protected void resetListItems(ViewGroup ltFilterOptions) {
        for (int i = 0; i < ltFilterOptions.getChildCount(); i++) {
            final View child = ltFilterOptions.getChildAt(i);
            // RadioButton is tested before TextView because a RadioButton is itself a TextView;
            // swapping the order would leave buttons checked. Nested groups are walked
            // recursively, so rows at any depth are reset.
            if (child instanceof RadioButton) {
                ((RadioButton)child).setChecked(false);
                this.updateTextColor((RadioButton)child);
            } else if (child instanceof TextView) {
                this.updateTextColor((TextView)child);
            } else if (child instanceof ViewGroup) {
                resetListItems((ViewGroup)child);
            }
        }
    }

    protected void onOptionSelected(FilterOption item) {}

    protected void updateTextColor(TextView txtTitle) {
        // This is the reset colour for every title; a selected title gets primary_green_text in
        // createFilterListItem.
        txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_blue));
    }

    protected void auditVieLayout(View item, FilterOption filterOption, boolean isSelected) {

    }
}
