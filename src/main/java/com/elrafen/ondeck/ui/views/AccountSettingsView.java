/*
 * Builds an account's settings panel from the "ama-accounts" data-view specification. At inflation
 * it shows or hides the lesson, lesson-account, TUM, class-access and instructor-bio rows and
 * their separators by the main-set team flag, and the coach row and its separator by
 * isMSCoachEnabled. In the studio module it then hides every view whose content description
 * contains "ondeck_content". show() runs the promote dialog check, renders the account values and
 * hides the instructor-bio row for accounts that are not class instructors. Subclasses can replace
 * the layout and the coach check.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elrafen.core.R;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.dialogs.PromoteEPCDialog;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;

public class AccountSettingsView extends PersonInfoView {
    /**
     * Touch-pad container exposed to subclasses; this class only looks it up.
     */
    protected RelativeLayout llTouchPad;

    public AccountSettingsView(Context context) {
        super(context);
    }

    public AccountSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Root of the inflated layout, kept so show() can render into it and find rows.
     */
    private View parentView;

    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = null;

        // Any layout returned by getResourceLayoutId must contain every id looked up below, since
        // the results are used without null checks.
        layout = inflater.inflate(getResourceLayoutId(), this);
        parentView = layout;
        llTouchPad = (RelativeLayout) layout.findViewById(R.id.llTouchPad);
        boolean isMSEnabled = CacheDataManager.isMainSetEnabledTeam();
        layout.findViewById(R.id.ltLesson).setVisibility(isMSEnabled
                ? View.VISIBLE
                : View.GONE);
        layout.findViewById(R.id.ltLessonAccount).setVisibility(isMSEnabled
                ? View.VISIBLE
                : View.GONE);
        // The coach row follows the overridable isMSCoachEnabled hook rather than isMSEnabled,
        // even though the two match by default.
        layout.findViewById(R.id.ltMSCoach).setVisibility(isMSCoachEnabled()
                ? View.VISIBLE
                : View.GONE);
        layout.findViewById(R.id.ltTUM).setVisibility(isMSEnabled
                ? View.VISIBLE
                : View.GONE);
        layout.findViewById(R.id.ltClassAccess).setVisibility(isMSEnabled
                ? View.VISIBLE
                : View.GONE);
        layout.findViewById(R.id.ltInstructorBio).setVisibility(isMSEnabled
                ? View.VISIBLE
                : View.GONE);

        layout.findViewById(R.id.sepLesson).setVisibility(isMSEnabled
                ? View.VISIBLE
                : View.GONE);
        layout.findViewById(R.id.sepLessonAccount).setVisibility(isMSEnabled
                ? View.VISIBLE
                : View.GONE);
        layout.findViewById(R.id.sepMSCoach).setVisibility(isMSCoachEnabled()
                ? View.VISIBLE
                : View.GONE);
        layout.findViewById(R.id.sepTUM).setVisibility(isMSEnabled
                ? View.VISIBLE
                : View.GONE);
        layout.findViewById(R.id.sepClassAccess).setVisibility(isMSEnabled
                ? View.VISIBLE
                : View.GONE);
        layout.findViewById(R.id.sepInstructorBio).setVisibility(isMSEnabled
                ? View.VISIBLE
                : View.GONE);

        ((ODTextView) layout.findViewById(R.id.lblTuMoneyAdmin)).setText(UIHelper.getResourceString(R.string.label_tumoney_admin));
        ((ODTextView) layout.findViewById(R.id.lblMainsetCoach)).setText(UIHelper.getResourceString(R.string.label_mainset_coach));

        // This runs after the per-row visibility above, so views tagged "ondeck_content" in their
        // content description stay gone in the studio module even when the team flag would show
        // them.
        if (Constants.isSeStudioModule()) {
            ArrayList<View> touchPadsHasMO = new ArrayList<>();
            layout.findViewsWithText(touchPadsHasMO, "ondeck_content", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View touchPad : touchPadsHasMO) {
                touchPad.setVisibility(View.GONE);
            }
        }
        return layout;
    }

    protected int getResourceLayoutId() {
        return R.layout.account_settings_view;
    }

    @Override
    public void show() {
        if (getAccount() == null)
            return;

        // The promote dialog check runs on every show(), before the values are rendered.
        PromoteEPCDialog.showPromoteEPCDialog(getAccount(), getActivity());
        DataViewSpecificationUIRenderer.displayAMAValues(getContext(), (ViewGroup) parentView,
                getAccount(), DataViewManager.getDataTableViewSpecificationMap().get("ama-accounts"), null);

        if (getAccount() == null || getAccount().getDetailInfo() == null) {
            return;
        }

        // The instructor-bio row is only ever hidden here, never shown again, and when the detail
        // info is null it keeps the visibility set at inflation.
        if (!getAccount().getDetailInfo().isClassInstructor()) {
            parentView.findViewById(R.id.ltInstructorBio).setVisibility(View.GONE);
            parentView.findViewById(R.id.sepInstructorBio).setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String t) {
    }

    /**
     * Defaults to the main-set team flag, so the coach row matches the other main-set rows unless
     * a subclass overrides this.
     */
    protected boolean isMSCoachEnabled() {
        return CacheDataManager.isMainSetEnabledTeam();
    }
}
