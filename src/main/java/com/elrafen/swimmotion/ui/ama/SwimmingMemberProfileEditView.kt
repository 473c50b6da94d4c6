/*
 * Adds swim fields to the member profile edit form: three start-certification dates and a required
 * competitive category. inflateContentView sets visibility by sport and region and wires each date
 * button to record a dateSettings code, so the shared setDate callback knows which field receives
 * the picked date. show() loads stored values from updatedMember and keeps each loaded date in its
 * button's tag as the baseline. readPersonInfo writes the fields back after validation, and
 * hasDataChanged compares the current fields against those tags and the member's stored category.
 */
package com.elrafen.swimmotion.ui.ama

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.widgets.GMDropdownButton
import com.elrafen.gomotion.ama.memberdetail.GMMemberProfileEditView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimmotion.R
import java.util.Date

class SwimmingMemberProfileEditView : GMMemberProfileEditView {
    private var btnForward: GMLeftRightIconButton? = null
    private var btnBackStartNoLedge: GMLeftRightIconButton? = null
    private var btnBackStartLedge: GMLeftRightIconButton? = null
    private var btnCompetitive: GMDropdownButton? = null
    /**
     * Each date is null until show() loads a stored value or the user picks one, and
     * readPersonInfo writes a null as a null string.
     */
    private var forwardDate: Date? = null
    private var backNoLedgeDate: Date? = null
    private var backLedgeDate: Date? = null
    /**
     * The selected category; validation fails while it is null.
     */
    private var competitiveFilter: FilterOption? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getResourceLayoutId(): Int { return R.layout.sw_member_profile_edit_view }

    public override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val v = super.inflateContentView(context, attrs)

        val usRacingCertifiedGroup = v.findViewById<View>(R.id.clUSRacingCertifiedGroup)
        val tvNonUSRacingStartCertified = v.findViewById<View>(R.id.tvNonUSRacingStartCertified)
        val btnRSCDate = v.findViewById<View>(R.id.btnRSCDate)
        // For swimming, the US region decides visibility: btnRSCDate and
        // tvNonUSRacingStartCertified take one state and the US certification group takes the
        // opposite. Other sports give all three the same call with true.
        if (SportsTypeUtils.isSportSwimming()) {
            val isUSOrgRegion = OrgContextManager.isUSOrgRegion()
            UIHelper.setGoneView(btnRSCDate, isUSOrgRegion)
            UIHelper.setGoneView(usRacingCertifiedGroup, !isUSOrgRegion)
            UIHelper.setGoneView(tvNonUSRacingStartCertified, isUSOrgRegion)
        } else {
            UIHelper.setGoneView(btnRSCDate, true)
            UIHelper.setGoneView(usRacingCertifiedGroup, true)
            UIHelper.setGoneView(tvNonUSRacingStartCertified, true)
        }

        btnForward = v.findViewById(R.id.btnForward)
        btnBackStartNoLedge = v.findViewById(R.id.btnBackStartNoLedge)
        btnBackStartLedge = v.findViewById(R.id.btnBackStartLedge)
        // Listeners are attached only for accounts that can edit, so for other accounts the
        // buttons only dim to half alpha and do nothing when tapped.
        val canEditMember = accountCanEditMember()
        if (canEditMember) {
            btnForward?.setOnClickListener { view ->
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
                // The code set here is read back by setDate once the picker returns, so it must
                // match the branch in setDate that stores the forward date.
                dateSettings = 6
                displayDatePickerDialog(forwardDate)
            }
            btnBackStartNoLedge?.setOnClickListener { view ->
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
                dateSettings = 7
                displayDatePickerDialog(backNoLedgeDate)
            }
            btnBackStartLedge?.setOnClickListener { view ->
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
                dateSettings = 8
                displayDatePickerDialog(backLedgeDate)
            }
        }
        btnForward?.alpha = if (canEditMember) 1f else 0.5f
        btnBackStartNoLedge?.alpha = if (canEditMember) 1f else 0.5f
        btnBackStartLedge?.alpha = if (canEditMember) 1f else 0.5f

        btnCompetitive = v.findViewById(R.id.btnCompetitive)
        btnCompetitive?.let { button ->
            button.title = UIHelper.getResourceString(R.string.title_select_competitive)
            val selectOptions = CacheDataManager.getSelectOptions()
            // Each cached category becomes an Item whose numeric id and string key both come from
            // its id; a null category list gives an empty dropdown.
            button.items = selectOptions.competitiveCategories?.map {
                Item(it.id.toLong(), it.name, it.id.toString())
            } ?: emptyList()
            // Only the first applied item is used, and setCompetitive ignores an id with no cached
            // category, so the previous selection stays.
            button.setOnApplyListener { items ->
                setCompetitive(items.firstOrNull()?.id.safe().toInt())
            }
        }
        // The label is marked as required, matching the null check in validate.
        val lblTitle = v.findViewById<TextView>(R.id.lblCompetitive)
        if (lblTitle != null)
            lblTitle.text = UIHelper.getRequiredLabel(context, UIHelper.getResourceString(R.string.lbl_competitive_category))

        return v
    }

    /**
     * A picked date updates the field and the button text but not the tag, so hasDataChanged
     * reports the new date as a change.
     */
    override fun setDate(date: Date) {
        // 6 = forward start, 7 = back start without ledge, 8 = back start with ledge
        when (dateSettings) {
            6 -> {
                forwardDate = date
                btnForward?.text = Utils.dateToShortDateSlashString(date)
            }
            7 -> {
                backNoLedgeDate = date
                btnBackStartNoLedge?.text = Utils.dateToShortDateSlashString(date)
            }
            8 -> {
                backLedgeDate = date
                btnBackStartLedge?.text = Utils.dateToShortDateSlashString(date)
            }
            else -> super.setDate(date)
        }
    }

    override fun show() {
        super.show()

        // Stored certification dates are loaded only for US-region orgs, but the competitive
        // category is loaded for every region.
        updatedMember?.memberDetailInfo?.let { memberDetail ->
            if (OrgContextManager.isUSOrgRegion()) {
                // An empty stored string is skipped, leaving the field and the tag as they were.
                if (!TextUtils.isEmpty(memberDetail.rscDate)) {
                    forwardDate = Utils.stringBirthdayToDate(memberDetail.rscDate)
                    btnForward?.text = Utils.dateToShortDateSlashString(forwardDate)
                    // The tag keeps the loaded date as the baseline that hasDataChanged compares
                    // against.
                    btnForward?.tag = forwardDate
                }
                if (!TextUtils.isEmpty(memberDetail.dtBackStartNoLedgeCert)) {
                    backNoLedgeDate = Utils.stringBirthdayToDate(memberDetail.dtBackStartNoLedgeCert)
                    btnBackStartNoLedge?.text = Utils.dateToShortDateSlashString(backNoLedgeDate)
                    btnBackStartNoLedge?.tag = backNoLedgeDate
                }
                if (!TextUtils.isEmpty(memberDetail.dtBackStartCert)) {
                    backLedgeDate = Utils.stringBirthdayToDate(memberDetail.dtBackStartCert)
                    btnBackStartLedge?.text = Utils.dateToShortDateSlashString(backLedgeDate)
                    btnBackStartLedge?.tag = backLedgeDate
                }
            }
            setCompetitive(memberDetail.competitiveCategory.safe())
        }
    }

    /**
     * Returns false when the base read fails or when validation is required and fails; with
     * needsValidation false the swim fields are copied without any check.
     */
    override fun readPersonInfo(member: Member, needsValidation: Boolean): Boolean {
        if (super.readPersonInfo(member, needsValidation)) {
            if (!needsValidation || validate()) {
                val seMemberDetail = member.memberDetailInfo
                seMemberDetail.rscDate = forwardDate?.let {
                    DateFormatUtils.dateToStringWithoutRegion(it)
                }
                seMemberDetail.dtBackStartNoLedgeCert = backNoLedgeDate?.let {
                    DateFormatUtils.dateToStringWithoutRegion(it)
                }
                seMemberDetail.dtBackStartCert = backLedgeDate?.let {
                    DateFormatUtils.dateToStringWithoutRegion(it)
                }
                // With no category selected, the value written is competitiveFilter?.id passed
                // through safe().
                seMemberDetail.competitiveCategory = competitiveFilter?.id.safe()
                return true
            }
        }
        return false
    }

    /**
     * Only the competitive category is checked; a missing one shows a warning dialog and blocks
     * the save.
     */
    private fun validate(): Boolean {
        if (competitiveFilter == null) {
            val error = UIHelper.getResourceString(R.string.message_required_competitive)
            DialogHelper.displayWarningDialog(this.activity, error)
            return false
        }
        return true
    }

    override fun hasDataChanged(): Boolean {
        // The base check runs first; the swim fields are compared only when the base reports no
        // change.
        return if (!super.hasDataChanged()) {
            // A date with no stored value has a null tag, so picking any date there counts as a
            // change; for example, stored category 3 with no selection also counts, since 3
            // differs from null.
            SortUtil.compareDate(forwardDate, btnForward?.tag as? Date) != 0
                    || SortUtil.compareDate(backNoLedgeDate, btnBackStartNoLedge?.tag as? Date) != 0
                    || SortUtil.compareDate(backLedgeDate, btnBackStartLedge?.tag as? Date) != 0
                    || member.memberDetailInfo.competitiveCategory != competitiveFilter?.id
        } else {
            true
        }
    }

    /**
     * An id not found in the cached categories changes nothing, neither the button nor
     * competitiveFilter.
     */
    private fun setCompetitive(id : Int) {
        val option = getCompetitiveById(id)
        option?.let {
            btnCompetitive?.selectedItem = Item(it.id.toLong(), it.name, it.id.toString())
            competitiveFilter = option
        }
    }
    /**
     * Searches the cached list by id on each call and returns null when that list is null or has
     * no match.
     */
    private fun getCompetitiveById(id : Int): FilterOption? {
        return CacheDataManager.getSelectOptions().competitiveCategories?.find { it.id == id }
    }
}
