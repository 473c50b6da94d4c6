/*
 * Extends the member profile editor with three swimming start-certification dates: forward, back
 * start without ledge, and back start with ledge. inflateContentView decides which certification
 * views are visible. For super users only, it also wires buttons that record which date is being
 * picked before opening the shared date picker, and setDate then routes the chosen date by that
 * code. show loads the stored dates into the fields and into the label tags. readPersonInfo writes
 * non-null fields back to the member, and hasDataChanged compares each field against its tag.
 */
package com.elrafen.swimcore.ui.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.MemberProfileEditView;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;

import java.util.Date;

public class SwimmingMemberProfileEditView extends MemberProfileEditView {

    private ODTextView tvNonUSRacingStartCertified;
    private ConstraintLayout clUSRacingCertifiedGroup;

    public SwimmingMemberProfileEditView(Context context) {
        super(context);
    }

    public SwimmingMemberProfileEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    // Overridden to handle the content views for swimming
    public View inflateContentView(Context context, AttributeSet attrs) {
        View rootView = super.inflateContentView(context, attrs);

        clUSRacingCertifiedGroup = rootView.findViewById(R.id.clUSRacingCertifiedGroup);
        tvNonUSRacingStartCertified = rootView.findViewById(R.id.tvNonUSRacingStartCertified);

        View btnRSCDate = rootView.findViewById(R.id.btnRSCDate);

        // With USS registration, the certified group is shown only when the sport is swimming and
        // the team is a USAS org, and then btnRSCDate and the non-US text are hidden. Otherwise
        // the group is hidden and those two are shown. For example, swimming true and USAS false
        // gives false, so the group is gone and the button and text are visible.
        if(CacheDataManager.isUSSRegistration()) {
            // Visibility for the Back Start Certified properties
            boolean orgUSASAndSwimming = SportsTypeUtils.Companion.isSportSwimming() && CacheDataManager.getCurrentLoggedTeam().isUSASOrg();
            UIHelper.setGoneView(btnRSCDate, orgUSASAndSwimming);
            UIHelper.setGoneView(clUSRacingCertifiedGroup, !orgUSASAndSwimming);
            UIHelper.setGoneView(tvNonUSRacingStartCertified, orgUSASAndSwimming);

        } else {
            // Hide everything if it is not USS registration
            UIHelper.setGoneView(btnRSCDate, true);
            UIHelper.setGoneView(clUSRacingCertifiedGroup, true);
            UIHelper.setGoneView(tvNonUSRacingStartCertified, true);
        }

        View btnForward = rootView.findViewById(R.id.btnForward);
        View btnBackStartNoLedge = rootView.findViewById(R.id.btnBackStartNoLedge);
        View btnBackStartLedge = rootView.findViewById(R.id.btnBackStartLedge);

        boolean isSuperUser = CacheDataManager.isSuperUser();
        // Only super users get click listeners; for anyone else the three buttons do nothing and
        // are dimmed to half opacity below.
        if(isSuperUser) {
            btnForward.setOnClickListener(
                    view -> {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        // dateSettings must be set before the picker opens, because setDate reads
                        // it when a date comes back to decide which field and label to update.
                        dateSettings = FORWARD_DATE;
                        // The field's current value is passed in, which is null if nothing has
                        // been loaded or picked yet.
                        displayDatePickerDialog(forwardDate);
                    });

            btnBackStartNoLedge.setOnClickListener(
                    view -> {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        dateSettings = BACK_NO_LEDGE;
                        displayDatePickerDialog(backNoLedgeDate);
                    });

            btnBackStartLedge.setOnClickListener(
                    view -> {
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        dateSettings = BACK_LEDGE;
                        displayDatePickerDialog(backLedgeDate);
                    });
        }

        float buttonsAlphaValue = isSuperUser ? 1.0f : 0.5f;
        btnForward.setAlpha(buttonsAlphaValue);
        btnBackStartNoLedge.setAlpha(buttonsAlphaValue);
        btnBackStartLedge.setAlpha(isSuperUser ? 1.0f : 0.5f);

        // These labels are looked up after the listeners are set, which works because the
        // listeners reach them only later, through setDate.
        txtForward = (ODTextView) rootView.findViewById(R.id.txtForward);
        txtBackStartNoLedge = (ODTextView) rootView.findViewById(R.id.txtBackStartNoLedge);
        txtBackStartLedge = (ODTextView) rootView.findViewById(R.id.txtBackStartLedge);

        return rootView;
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.sw_member_profile_edit_view;
    }

    /**
     * Codes stored in dateSettings for the three certification pickers; setDate hands any other
     * value to the parent.
     */
    protected static final int FORWARD_DATE = 6;
    protected static final int BACK_NO_LEDGE = 7;
    protected static final int BACK_LEDGE = 8;

    /**
     * Current value of each certification date, null until loaded in show or picked;
     * readPersonInfo skips null values.
     */
    private Date forwardDate, backNoLedgeDate, backLedgeDate;
    private ODTextView txtForward;
    private ODTextView txtBackStartNoLedge;
    private ODTextView txtBackStartLedge;

    @Override
    public void setDate(Date chosenDate) {
        switch (dateSettings) {
            case FORWARD_DATE:
                forwardDate = chosenDate;
                txtForward.setText(Utils.dateToShortDateSlashString(forwardDate));
                break;
            case BACK_NO_LEDGE:
                backNoLedgeDate = chosenDate;
                txtBackStartNoLedge.setText(Utils.dateToShortDateSlashString(backNoLedgeDate));
                break;
            case BACK_LEDGE:
                backLedgeDate = chosenDate;
                txtBackStartLedge.setText(Utils.dateToShortDateSlashString(backLedgeDate));
                break;
            default:
                super.setDate(chosenDate);
                break;

        }
    }

    @Override
    public void show() {
        super.show();
        Member _member = getUpdatedMember();
        // The build-swimmer-ID button is shown only for USAS org teams, and this runs before the
        // null checks, so it applies even when the member has no details.
        UIHelper.setGoneView(btnBuildSwimmerID, !CacheDataManager.getCurrentLoggedTeam().isUSASOrg());
        MemberDetail memberDetail = _member == null ? null : _member.getMemberDetailInfo();
        if (memberDetail == null) return;

        // Each stored date string is parsed, shown, and saved as the label's tag, and the tag is
        // the loaded baseline that hasDataChanged compares against. An empty string leaves both
        // the field and the tag as they were.
        if (!TextUtils.isEmpty(memberDetail.getRscDate())) {
            forwardDate = Utils.stringBirthdayToDate(memberDetail.getRscDate());
            txtForward.setText(Utils.dateToShortDateSlashString(forwardDate));
            txtForward.setTag(forwardDate);
        }

        if (!TextUtils.isEmpty(memberDetail.getDtBackStartNoLedgeCert())) {
            backNoLedgeDate = Utils.stringBirthdayToDate(memberDetail.getDtBackStartNoLedgeCert());
            txtBackStartNoLedge.setText(Utils.dateToShortDateSlashString(backNoLedgeDate));
            txtBackStartNoLedge.setTag(backNoLedgeDate);
        }

        if (!TextUtils.isEmpty(memberDetail.getDtBackStartCert())) {
            backLedgeDate = Utils.stringBirthdayToDate(memberDetail.getDtBackStartCert());
            txtBackStartLedge.setText(Utils.dateToShortDateSlashString(backLedgeDate));
            txtBackStartLedge.setTag(backLedgeDate);
        }
    }

    @Override
    public boolean readPersonInfo(Member member, boolean validate) {
        // Only the parent's result decides validity; the certification dates are copied afterwards
        // and never make validation fail.
        boolean isCorrect = super.readPersonInfo(member, validate);
        //read the USA Swimming information here

        MemberDetail memberDetail = member.getMemberDetailInfo();
        // Null dates are skipped, so an unset field leaves the member's existing value in place
        // rather than clearing it.
        if (forwardDate != null) {

            memberDetail.setRscDate(Utils.dateToString(forwardDate));
        }

        if (backNoLedgeDate != null) {

            memberDetail.setDtBackStartNoLedgeCert(Utils.dateToString(backNoLedgeDate));
        }

        if (backLedgeDate != null) {

            memberDetail.setDtBackStartCert(Utils.dateToString(backLedgeDate));
        }

        return isCorrect;
    }

    /**
     * A change is reported when any certification field differs from the tag set in show, that is,
     * when compareDate returns non-zero. Picking a date updates the field but not the tag, so a
     * new pick counts as a change.
     */
    @Override
    public boolean hasDataChanged() {
        //check other swimming information here
        return super.hasDataChanged() ||
                SortUtil.compareDate(forwardDate, (Date) txtForward.getTag()) != 0 ||
                SortUtil.compareDate(backNoLedgeDate, (Date) txtBackStartNoLedge.getTag()) != 0 ||
                SortUtil.compareDate(backLedgeDate, (Date) txtBackStartLedge.getTag()) != 0;
    }
}
