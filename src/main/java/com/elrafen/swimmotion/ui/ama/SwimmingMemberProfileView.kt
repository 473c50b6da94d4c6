/*
 * Read-only member profile view for swimming that sets the visibility of the racing-start
 * certification groups by sport and region, gives the competitive label its text, and reformats
 * certification dates. decorate lets the base class fill each field first, then rewrites the text
 * of the four date fields as short slash dates.
 */
package com.elrafen.swimmotion.ui.ama

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.gomotion.ama.memberdetail.GMMemberProfileView
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimmotion.R

class SwimmingMemberProfileView : GMMemberProfileView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override val resourceLayoutId: Int get() = R.layout.sw_member_profile_view

    public override fun inflateContentView(context: Context, attrs: AttributeSet?) : View {
        val view = super.inflateContentView(context, attrs)

        val racingStartCertifiedGroup = view.findViewById<View>(R.id.rlNonUSRacingStartCertifiedGroup)
        val usRacingCertifiedGroup = view.findViewById<View>(R.id.llUSRacingCertifiedGroup)
        // The first two calls are overridden by the next two, so for swimming the final state
        // depends only on isUSOrgRegion, with the two groups always taking opposite states.
        if (SportsTypeUtils.isSportSwimming()) {
            UIHelper.setGoneView(racingStartCertifiedGroup, false)
            UIHelper.setGoneView(usRacingCertifiedGroup, false)
            val isUSOrgRegion = OrgContextManager.isUSOrgRegion()
            UIHelper.setGoneView(racingStartCertifiedGroup, isUSOrgRegion)
            UIHelper.setGoneView(usRacingCertifiedGroup, !isUSOrgRegion)
        } else {
            // Both groups get the same call with true for every sport other than swimming.
            UIHelper.setGoneView(racingStartCertifiedGroup, true)
            UIHelper.setGoneView(usRacingCertifiedGroup, true)
        }

        val lblCompetitive = view.findViewById<TextView>(R.id.lblCompetitive)
        // Unlike the edit form, the label here is not marked as required.
        lblCompetitive.text = UIHelper.getResourceString(R.string.lbl_competitive_category)

        return view
    }

    override fun decorate(isHidden: Boolean, data: Member, view: View?) {
        super.decorate(isHidden, data, view)
        // Only the four certification date fields are reformatted; every other view keeps the text
        // the base class set.
        when (view?.id) {
            R.id.tvRacingStart,
            R.id.tvDtDivingCert,
            R.id.tvDtBackStartNoLedgeCert,
            R.id.tvDtBackStartCert -> {
                val strValue = (view as? TextView)?.text.toString()
                // The stored text is parsed as a date and written back as a short slash date, and
                // this happens only when the base marked the field as displayed and the text is
                // not empty.
                if (hasDisplayedValue(view) && !TextUtils.isEmpty(strValue)) {
                    (view as? TextView)?.text = Utils.dateToShortDateSlashString(
                        Utils.stringBirthdayToDate(strValue),
                        false
                    )
                }
            }
        }
    }
}
