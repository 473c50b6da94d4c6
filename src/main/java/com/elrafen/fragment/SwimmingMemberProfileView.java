/*
 * Extends the shared member profile view with a swimming layout. After the parent inflates the
 * layout, it switches the visibility of two racing-start certification groups based on the
 * registration state in CacheDataManager. It also reformats the text of the certification date
 * fields. decorate lets the parent fill each field first and then rewrites the text of the four
 * date views.
 */
package com.elrafen.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.ui.views.GMMemberProfileView;
import com.elrafen.swimmotion.R;

public class SwimmingMemberProfileView extends GMMemberProfileView {
    public SwimmingMemberProfileView(Context context) {
        super(context);
    }

    public SwimmingMemberProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        View view = super.inflateContentView(context, attrs);
        RelativeLayout rlNonUSARacingStartUSRacingStartDiving = view.findViewById(R.id.rlNonUSRacingStartCertifiedGroup);
        LinearLayout llUSRacingStartUSRacingStartDiving = view.findViewById(R.id.llUSRacingCertifiedGroup);

        // Under USS registration the two groups get opposite flags driven by the logged team's
        // isUSASOrg value, which replace the two initial false flags. Otherwise both groups get
        // true.
        if (CacheDataManager.isUSSRegistration()) {
            UIHelper.setGoneView(rlNonUSARacingStartUSRacingStartDiving, false);
            UIHelper.setGoneView(llUSRacingStartUSRacingStartDiving, false);
            boolean isUSASOrg = CacheDataManager.getCurrentLoggedTeam().isUSASOrg();
            UIHelper.setGoneView(rlNonUSARacingStartUSRacingStartDiving, isUSASOrg);
            UIHelper.setGoneView(llUSRacingStartUSRacingStartDiving, !isUSASOrg);
        } else {
            UIHelper.setGoneView(rlNonUSARacingStartUSRacingStartDiving, true);
            UIHelper.setGoneView(llUSRacingStartUSRacingStartDiving, true);
        }
        return view;
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.sw_member_profile_view;
    }

    @Override
    public void decorate(boolean isVisible, Member member, View view) {
        super.decorate(isVisible, member, view);
        int vid = view.getId();
        // Only these four ids are treated as dates. The parent has already written their text,
        // which is parsed with stringBirthdayToDate and written back through
        // dateToShortDateSlashString.
        if (vid == R.id.tvRacingStart ||vid == R.id.tvDtDivingCert
                || vid == R.id.tvDtBackStartNoLedgeCert
                || vid == R.id.tvDtBackStartCert) {
            TextView tvDateExp = (TextView) view;
            String dateExp = tvDateExp.getText().toString();
            // Parsing runs only when hasDisplayedValue accepts the view and the text is non-empty,
            // so a blank field is left unchanged.
            if (hasDisplayedValue(view) && !TextUtils.isEmpty(dateExp)) {
                tvDateExp.setText(Utils.dateToShortDateSlashString(Utils.stringBirthdayToDate(dateExp)));
            }
        }
    }
}
