/*
 * Builds a horizontal strip of text links, one per meet function, separated by thin divider lines,
 * and turns each tap into a MeetEntriesMessageAction posted on the default EventBus. Callers set
 * the meet, the meet list and the display mode through the setters and then call buildButtonList.
 * The click handlers read those fields when tapped, so setter calls made after building still
 * change what is posted. Captions come from getCaption, and buildButton sends every link to the
 * handset builder. When no function yields a link, the strip is made invisible.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.mainset.remoting.MeetEntriesMessageAction;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Constants.MEET_FUNCTIONS;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ODLinkButtonList extends LinearLayout {
    protected LinearLayout parentView;
    private List<MEMeet> meets;
    /**
     * Sent as the action's extra data; it stays UPCOMING unless setDisplayMode is called.
     */
    private Constants.ME_DISPLAY_MODE displayMode = Constants.ME_DISPLAY_MODE.UPCOMING;
    private MEMeet meet;
    public ODLinkButtonList(Context context) {
        super(context);
    }

    public ODLinkButtonList(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODLinkButtonList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    public ODLinkButtonList(Context context, MEMeet meet){
        super(context);
        this.meet = meet;
        inflateContentView(context, null);
    }
    protected void inflateContentView(Context context, AttributeSet attrs){
        // Inflate the layout for this view
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, the two-argument inflate attaches the layout and returns that
        // root. So parentView is this widget itself, and buildButtonList's removeAllViews also
        // clears whatever the layout inflated.
        parentView = (LinearLayout)inflater.inflate(R.layout.link_button_list, this);
        // Runs after inflation and is empty here; subclasses may override it to set up their own
        // views.
        initUIControls(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b){
        super.onLayout(changed, l, t, r, b);
    }

    public MEMeet getMeet() {
        return meet;
    }

    public void setMeet(MEMeet meet) {
        this.meet = meet;
    }

    private String getCaption(MEET_FUNCTIONS function, boolean shortCaption){
        switch (function) {
            case JOB_SIGNUP:
                return getResources().getString(shortCaption ? R.string.label_job_signup_short : R.string.label_job_signup);
            case RSVP:
                // Depends on a permission rather than a string resource: holders of the manage-all
                // commitments permission see the plural "RSVPs". The shortCaption flag plays no
                // part here.
                return PermissionHelper.Companion.isAllow("calevent_EventCommitment_Manage_All") ? "RSVPs" : "RSVP";
            case RUNMEET:
                return getResources().getString(shortCaption ? R.string.label_run_meet_short : R.string.label_run_meet);
            case EDIT_COMMITMENT:
                return getResources().getString(R.string.label_button_edit_commitment);
            case VIEW_COMMITMENT:
                return getResources().getString(R.string.label_button_view_commitment);
            case MEET_RESULTS:
                return getResources().getString(R.string.label_button_meet_results);
            case DECLARE:
                return getResources().getString(R.string.label_button_declare);
            case MANAGE_JOBS:
                return getResources().getString(R.string.label_button_manage_jobs);
            case VIEW_JOBS:
                return getResources().getString(R.string.label_button_view_jobs);
            case MANAGE_ENTRIES:
                return getResources().getString(R.string.label_button_manage_entries);
            // A function without a caption gets an empty string, so its link is still added, just
            // with no text.
            default:
                return "";
        }
    }

    public void buildButtonList(MEET_FUNCTIONS[] functions, boolean shortCaption){
        // Rebuilds from scratch on every call, so repeated calls never stack links.
        parentView.removeAllViews();
        for (int i = 0; i < functions.length; i++) {
            MEET_FUNCTIONS function = functions[i];
            if (function == null)
                continue;

            // Based on the array index, not on the number of non-null entries. A trailing null
            // therefore leaves a divider after the last real link, which the even-count check
            // below removes.
            boolean insertDivider = (i < functions.length - 1);
            // The lambda captures this entry's function but reads meet, meets and displayMode only
            // when tapped, so the values current at click time are posted.
            buildButton(parentView, function, insertDivider, shortCaption, v -> {
                MeetEntriesMessageAction action = new MeetEntriesMessageAction();
                action.setMeet(meet).setMeets(meets).setMeetFuntion(function);
                action.setExtraData(displayMode);
                EventBus.getDefault().post(action);
            });
        }

        if (parentView.getChildCount() == 0){
            // INVISIBLE keeps the strip's space in the layout, unlike GONE; since parentView is
            // this widget, the whole widget hides.
            parentView.setVisibility(View.INVISIBLE);
        }else {
            parentView.setVisibility(View.VISIBLE);
            // Each link adds one child and each divider one more, so n links with dividers only
            // between them give 2n-1 children, an odd count. An even count means a trailing
            // divider. Example: [RSVP, DECLARE, null] gives RSVP, divider, DECLARE, divider (4
            // children); the last divider is removed, leaving 3.
            if (parentView.getChildCount() > 0 && parentView.getChildCount() % 2 == 0){
                parentView.removeViewAt(parentView.getChildCount() - 1);
            }
        }
    }

    private void buildButton(ViewGroup parentView, MEET_FUNCTIONS function, boolean hasSeparator, boolean shortCaption, OnClickListener onClickListener){
        //the handset design is used on every device
        buildHandsetButton(parentView, function, hasSeparator, shortCaption, onClickListener);
    }

    private void buildTabletButton(ViewGroup parentView, MEET_FUNCTIONS function, boolean hasSeparator, boolean shortCaption, OnClickListener onClickListener){
        ODButton btnLink = new ODButton(getContext());
        btnLink.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.ultra_gray));
        btnLink.setAllCaps(true);
        btnLink.setText(getCaption(function, shortCaption));
        btnLink.setTextAppearance(getContext(), R.style.ButtonTitleInVH);
        btnLink.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parentView.addView(btnLink, params);

        if (hasSeparator) {
            //add separator line
            View lineView = new View(getContext());
            int dividerWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dividerWidth);
            int separatorHeight = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
            int separatorMargin = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);

            LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(dividerWidth, separatorHeight);
            lineViewParams.setMargins(separatorMargin, 0, separatorMargin, 0);

            parentView.addView(lineView, lineViewParams);
        }

        btnLink.setOnClickListener(onClickListener);
    }

    private void buildHandsetButton(ViewGroup parentView, MEET_FUNCTIONS function, boolean hasSeparator, boolean shortCaption, OnClickListener onClickListener){
        GMTextView tvLink = new GMTextView(getContext());
        // RSVP keeps its mixed case so "RSVPs" is not shown in capitals; every other caption is
        // upper-cased.
        tvLink.setAllCaps(function != MEET_FUNCTIONS.RSVP);
        tvLink.setText(getCaption(function, shortCaption));
        tvLink.setTextAppearance(getContext(), R.style.ButtonTitleInVH);
        tvLink.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parentView.addView(tvLink, params);

        if (hasSeparator) {
            //add separator line
            View lineView = new View(getContext());
            int dividerWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dividerWidth);
            int separatorHeight = getContext().getResources().getDimensionPixelSize(R.dimen.mediumGap);
            int separatorMargin = getContext().getResources().getDimensionPixelSize(R.dimen.smallGap);

            // The divider is dividerWidth wide and mediumGap tall, with smallGap on each side. It
            // gets no listener; only the text view is clickable.
            LinearLayout.LayoutParams lineViewParams = new LinearLayout.LayoutParams(dividerWidth, separatorHeight);
            lineView.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.lineColor));
            lineViewParams.setMargins(separatorMargin, 0, separatorMargin, 0);

            parentView.addView(lineView, lineViewParams);
        }

        tvLink.setOnClickListener(onClickListener);
    }

    public boolean hasButtons() {
        // Counts dividers too, but a divider is only ever added right after a link, so any child
        // means at least one link was built.
        return parentView.getChildCount() > 0 ? true : false;
    }

    protected void initUIControls(Context context, AttributeSet attrs){
    }

    public List<MEMeet> getMeets() {
        return meets;
    }

    public void setMeets(List<MEMeet> meets) {
        this.meets = meets;
    }

    public void setDisplayMode(Constants.ME_DISPLAY_MODE displayMode) {
        this.displayMode = displayMode;
    }
}
