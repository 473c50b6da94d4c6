/*
 * Adds its own layout, visibility rules for the attach-date, DBS check date and last class date
 * rows, and click handlers for the email, phone and SMS groups to a member profile view.
 * inflateContentView runs after the parent's inflation and attaches listeners that pass lists of
 * action codes to the parent's action helpers. decorate handles the SMS text and the two date
 * fields itself and passes every other view id to the parent. SMS validity is always taken from
 * the member model, not from the displayed text.
 */
package com.elrafen.gomotion.ama.memberdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.elrafen.ama.member.MemberProfileView
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.views.show
import com.elrafen.gomotion.R
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

open class GMMemberProfileView : MemberProfileView {
    /**
     * Set in inflateContentView, and hidden in the UK org region or when the sport is not
     * swimming.
     */
    private var rlAttachDate : View? = null

    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs)

    /**
     * Views that are not TextViews show validity only through their selected state. TextViews get
     * the parent's handling.
     */
    override fun setStateColorView(view: View?, isValid: Boolean) {
        if (view !is TextView) {
            view?.isSelected = isValid
            return
        }

        super.setStateColorView(view, isValid)
    }

    override val resourceLayoutId: Int
        get() = R.layout.gm_member_profile_view

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val layout = super.inflateContentView(context, attrs)
        rlAttachDate = layout.findViewById<View>(R.id.rlAttachDate)
        // Either condition hides the row. For example, a swimming team in the UK region still
        // hides it.
        if (OrgContextManager.isUKOrgRegion() || !SportsTypeUtils.isSportSwimming())
        {
            UIHelper.setGoneView(rlAttachDate, true)
        }
        // The row is only ever made visible here. With DBS disabled it keeps the layout's own
        // visibility.
        if(OrgContextManager.isDBSEnable())
        {
            UIHelper.setVisible(layout.findViewById<View>(R.id.rlDBSCheckDate), true)
        }
        layout.findViewById<View>(R.id.rlLastClassDate)?.show(TeamFeaturesManager.isClassEnabled())
        ltEmailGroup?.apply {
            setOnClickListener {
                // While the email icon is gone, a click does nothing.
                if (ltEmailGroup?.findViewById<View>(com.elrafen.core.R.id.imgEmail)?.visibility == View.GONE) return@setOnClickListener
                showActionPicker(
                    ltEmailGroup,
                    ltEmailGroup?.findViewById(R.id.txtEmail),
                    listOf(3)
                )
            }
        }
        ltPhoneGroup?.apply {
            setOnClickListener{
                val pTxtPhone = ltPhoneGroup?.findViewById<TextView>(R.id.txtPhone)
                showActionsInfoIfValid(ltPhoneGroup, pTxtPhone,listOf(
                    2
                ))
            }
        }

        ltSMSGroup?.apply {
            setOnClickListener {
                showActionsInfoIfValid(
                    ltSMSGroup,
                    smsGroup?.getTvMobileNumber(),
                    listOfNotNull(
                        if (PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")) 5 else null,
                        2
                    ))
            }
        }
        return layout
    }

    override fun decorate(isHidden: Boolean, data: Member, view: View?) {
        when(view?.id.safe()){
            com.elrafen.core.R.id.txtSMS->{
                val pTxtSMS: TextView? = if(view is TextView) view else null
                val sms = pTxtSMS?.text.toString()
                val imgSMS: View? = ltSMSGroup?.findViewById(com.elrafen.core.R.id.imgSMS)

                // When the field is hidden or empty, the SMS icon is hidden and the text is left
                // unformatted.
                if (isHidden || !hasDisplayedValue(view)){
                    UIHelper.setGoneView(imgSMS, true)
                    return
                }

                val formattedSms = Utils.formatPhoneNumber(sms)!!.trim().toString()
                pTxtSMS?.text = formattedSms
                // The formatted number is also stored as the group's tag.
                ltSMSGroup?.tag = formattedSms

                // Validity comes from the member rather than the text, and it colors both the icon
                // and the text.
                val isValidPhoneNumber = member.hasValidSMS()
                setStateColorView(ltSMSGroup?.findViewById(com.elrafen.core.R.id.imgSMS), isValidPhoneNumber)
                setStateColorView(ltSMSGroup?.findViewById(com.elrafen.core.R.id.txtSMS), isValidPhoneNumber)

                // This runs after the coloring, so with team SMS disabled the icon is gone even
                // for a valid number.
                UIHelper.setGoneView(imgSMS, !OrgContextManager.isTeamEnableSms())
            }
            // Both date fields share this path. The text is parsed with stringBirthdayToDate and
            // rewritten in short slash form, and empty text leaves the view unchanged.
            R.id.tvDBSCheckDate, R.id.tvLastClassDate->{
                val pTxtDate: TextView? = if(view is TextView) view else null
                val dbsDate = pTxtDate?.text?.toString()

                if (!hasDisplayedValue(view) || dbsDate.isNullOrEmpty()){
                    return
                }
                val dpCompleted: TextView? = if(view is TextView) view else null
                dpCompleted?.text = Utils.dateToShortDateSlashString(Utils.stringBirthdayToDate(dbsDate), false)
            }
            else->{
                super.decorate(isHidden, data, view)
            }
        }
    }

    /**
     * The passed view is ignored, so the result depends only on the member.
     */
    override fun isValidTxtSmsField(txtSms: View): Boolean {
        return member.hasValidSMS()
    }
}
