/*
 * Edits a member's registration details: last confirmed registration date, registration status,
 * season, citizenship, the FINA, newsletter and donation flags, graduation year, and the
 * disability and ethnicity checklists. inflateContentView builds the layout and wires the pickers,
 * and initVariables copies the cached option lists and creates their adapters. show() fills the
 * views from getUpdatedMember() and stores each initial value in a view tag or a baseline list,
 * and hasDataChanged compares the current input against those. readPersonInfo writes the input
 * back into a Member, validating on request, and saveUpdatedInfo uses it without validation.
 */
package com.elrafen.ama.member

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.R
import com.elrafen.core.databinding.MemberUsasEditViewBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Disability
import com.elrafen.ondeck.entities.Ethnicity
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.entities.RegistrationStatus
import com.elrafen.ondeck.entities.Season
import com.elrafen.ondeck.ui.adapters.DisabilityAdapter
import com.elrafen.ondeck.ui.adapters.EthnicityAdapter
import com.elrafen.ondeck.ui.dialogs.PickRegistrationStatusDialog
import com.elrafen.ondeck.ui.dialogs.PickSeasonDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.Utils
import java.util.Date

class MemberUSASEditView : PersonInfoView {

    /**
     * Every disability option from the cache; each item's isChecked flag is the live selection,
     * changed by show() and by adapter callbacks.
     */
    private var disabilities: List<Disability>? = null
    /**
     * Items that were checked when show() ran; hasDataChanged uses them as the baseline.
     */
    private var checkedDisabilities: MutableList<Disability>? = null
    private var disabilityAdapter: DisabilityAdapter? = null
    private var ethnicities: List<Ethnicity>? = null
    private var checkedEthnicities: MutableList<Ethnicity>? = null
    private var ethnicityAdapter: EthnicityAdapter? = null
    /**
     * Null until show() loads a stored date or setDate is called; readPersonInfo writes a null
     * here as an empty string.
     */
    private var lastConfirmRegDate: Date? = null

    private var binding: MemberUsasEditViewBinding? = null
    /**
     * Stays 0 until a status is picked or show() finds the stored status among the cached options;
     * seasonId follows the same rule.
     */
    var regStatusId = 0
    var seasonId = 0

    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    override fun inflateContentView(context: Context?, attrs: AttributeSet?): View? {
        // Inflates with this view as parent and attaches it.
        binding = MemberUsasEditViewBinding.inflate(context!!.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

        // The picker is shown by the listener, and setDate stores the chosen date; with no
        // matching listener the tap does nothing.
        binding!!.btnLastConfirmRegDate?.setOnClickListener { displayDatePickerDialog(lastConfirmRegDate) }
        binding!!.txtRegistrationGenDate?.setText("")
        binding!!.btnRegistrationStatus?.text = UIHelper.getResourceString(R.string.label_tap_to_select)
        // Done updates both the button text and regStatusId; cancel leaves both unchanged.
        binding!!.btnRegistrationStatus?.setOnClickListener(View.OnClickListener {
            DialogHelper.displayPickRegistrationStatusDialog(getActivity() as FragmentActivity?, object :
                PickRegistrationStatusDialog.PickRegistrationStatusDialogListener {
                override fun onDoneButtonClicked(regStatus: RegistrationStatus) {
                    binding!!.btnRegistrationStatus?.text = regStatus.getName()
                    regStatusId = regStatus.getId()
                }

                override fun onCancelButtonClicked() {}
            })
        })
        binding!!.btnSeason?.text = UIHelper.getResourceString(R.string.label_tap_to_select)
        binding!!.btnSeason?.setOnClickListener(View.OnClickListener {
            DialogHelper.displayPickSeasonDialog(getActivity() as FragmentActivity?, object : PickSeasonDialog.PickSeasonDialogListener {

                override fun onDoneButtonClicked(season: Season) {
                    binding!!.btnSeason?.text = season.getName()
                    seasonId = season.getId()
                }

                override fun onCancelButtonClicked() {}
            })
        })
        return binding?.root
    }

    override fun initVariables() {
        // The list is new, but it holds the same Disability objects as the cached options, so
        // their checked flags are shared.
        disabilities = ArrayList(CacheDataManager.getSelectOptions().disabilities)
        ethnicities = ArrayList(CacheDataManager.getSelectOptions().ethnicities)
        disabilityAdapter = DisabilityAdapter(getContext())

        // Null items from the adapter are ignored.
        disabilityAdapter?.listener = object : DisabilityAdapter.DisabilityAdapterListener {
            override fun onDisabilityChanged(isChecked: Boolean, disability: Disability?) {
                disability?.let { disabilitySelectionChanged(isChecked, it) }
            }
        }

        ethnicityAdapter = EthnicityAdapter(getContext())
        ethnicityAdapter?.listener = object : EthnicityAdapter.EthnicityAdapterListener {
            override fun onEthnicityChanged(isChecked: Boolean, ethnicity: Ethnicity?) {
                ethnicity?.let { ethnicitySelectionChanged(isChecked, it) }
            }
        }

        // The baselines start empty and are filled by show().
        checkedDisabilities = mutableListOf<Disability>()
        checkedEthnicities = mutableListOf<Ethnicity>()
    }

    override fun show() {
        // Uses the edited copy from the base class, so data already saved by saveUpdatedInfo is
        // shown again.
        val member = getUpdatedMember()
        var memberDetailInfo: MemberDetail? = null
        if (member != null)
            memberDetailInfo = member.getMemberDetailInfo()

        if (memberDetailInfo != null) {
            // Stored dates use the yyyy-MM-dd pattern and are shown in short slash form.
            if (!TextUtils.isEmpty(memberDetailInfo.lastRegGeneratedDate)) {
                binding!!.txtRegistrationGenDate?.setText(
                    Utils.dateToShortDateSlashString(
                        Utils.stringToDate(memberDetailInfo.lastRegGeneratedDate!!,
                        arrayOf("yyyy-MM-dd"))))
            }
            if (!TextUtils.isEmpty(memberDetailInfo.lastRegisteredDate)) {
                binding!!.btnLastConfirmRegDate?.text =
                    Utils.dateToShortDateSlashString(
                        Utils.stringToDate(memberDetailInfo.lastRegisteredDate!!,
                        arrayOf("yyyy-MM-dd"))
                    ).also {
                        // The date is parsed again to keep it as a Date; the tag holds the initial
                        // value for hasDataChanged.
                        lastConfirmRegDate = Utils.stringToDate(
                            memberDetailInfo.lastRegisteredDate!!,
                            arrayOf("yyyy-MM-dd"))
                        binding!!.btnLastConfirmRegDate?.tag = lastConfirmRegDate
                    }
            }

            // Case-insensitive, so "usa" also checks the box; a null citizen leaves it unchecked.
            // Each checkbox tag keeps its initial state.
            var usCitizen = memberDetailInfo.citizen != null && memberDetailInfo.citizen!!.equals("USA", true)
            binding!!.chkUSCitizen?.isChecked = usCitizen
            binding!!.chkUSCitizen?.tag = usCitizen

            val finaOther = memberDetailInfo.isFinaOther
            binding!!.chkMemberFINA?.isChecked = finaOther
            binding!!.chkMemberFINA?.tag = finaOther

            val finaRep = memberDetailInfo.isFinaRepresented
            binding!!.chkRepresentFINA?.isChecked = finaRep
            binding!!.chkRepresentFINA?.tag = finaRep

            val newsletter = memberDetailInfo.isNewsletter
            binding!!.chkReceiveNewsletter?.isChecked = newsletter
            binding!!.chkReceiveNewsletter?.tag = newsletter

            val donation = memberDetailInfo.isDonation
            binding!!.chkWillLearn?.isChecked = donation
            binding!!.chkWillLearn?.tag = donation

            // If the stored id is not among the cached statuses, the button keeps its prompt text,
            // regStatusId keeps its old value and no tag is set, so hasDataChanged then reports a
            // change.
            var filterOption : FilterOption? =
                CacheDataManager.getSelectOptions().getRegistrationStatusById(
                    memberDetailInfo!!.regStatusId
                )
            if (filterOption != null) {
                regStatusId = filterOption!!.id
                binding!!.btnRegistrationStatus?.text = filterOption!!.name
                binding!!.btnRegistrationStatus?.tag = regStatusId
            }
            filterOption =
                CacheDataManager.getSelectOptions().getSeasonById(memberDetailInfo!!.season)
            if (filterOption != null) {
                seasonId = (filterOption as Season?)!!.id
                binding!!.btnSeason?.text = filterOption!!.name
                binding!!.btnSeason?.tag = seasonId
            }
            // A year of 0 or below shows as empty text; the tag stores the text as shown, so it
            // can be compared as a string.
            binding!!.txtYearOfGraduation?.setText(
                if (memberDetailInfo.yearOfGraduation > 0) memberDetailInfo.yearOfGraduation.toString() else "".trim()
            )
            binding!!.txtYearOfGraduation?.tag = binding!!.txtYearOfGraduation?.text.toString()
        }
        // Both lists are still bound when there is no member detail; the items then keep whatever
        // flags they already carry.
        displayDisabilityList(member)
        displayEthnicityList(member)
    }

    private fun disabilitySelectionChanged(isChecked: Boolean, disability: Disability) {
        // indexOf uses Disability equality, so the adapter's item only has to equal an entry; the
        // entry in disabilities is the one updated.
        val idx: Int = disabilities?.indexOf(disability).safe(-1)
        if (idx >= 0 && disabilities != null) {
            disabilities!![idx]?.isChecked = isChecked
        }
    }

    private fun displayDisabilityList(member: Member?) {
        val memberDetail = member?.memberDetailInfo
        if (memberDetail != null) {
            val disabilityList = memberDetail.disabilityList
            // Each option takes the checked flag of the equal entry in the member's list, and
            // options missing from it are unchecked. For options [A, B, C] and a member list [A
            // checked, C unchecked], only A ends up checked and in the baseline.
            disabilities?.forEach(action = { item ->
                val idx = disabilityList.indexOf(item)
                if (idx >= 0) {
                    val isChked = disabilityList[idx].isChecked
                    item.isChecked = isChked
                    if (isChked) checkedDisabilities?.add(item)
                } else {
                    item.isChecked = false
                }
            })
            // The member's list is replaced with the full option list, so it holds every option
            // with its flag.
            memberDetail.disabilityList = disabilities
        }
        disabilityAdapter?.setDisabilityList(disabilities)
        binding?.gridDisabilities?.adapter = disabilityAdapter
    }

    private fun ethnicitySelectionChanged(isChecked: Boolean, ethnicity: Ethnicity) {
        // Same rule as for disabilities: the ethnicity is found by equality and the flag is set on
        // the entry in ethnicities.
        val idx: Int = ethnicities?.indexOf(ethnicity).safe(-1)
        if (idx >= 0 && ethnicities != null) {
            ethnicities!![idx]?.setChecked(isChecked)
        }

    }

    private fun displayEthnicityList(member: Member?) {
        val memberDetail = member?.memberDetailInfo
        if (memberDetail != null) {
            val ethnicityList = memberDetail.ethnicityList
            // Same merge as for disabilities: flags come from equal entries, missing options are
            // unchecked, and checked items go into checkedEthnicities.
            ethnicities?.forEach(action = { item ->
                val index = ethnicityList.indexOf(item)
                if (index >= 0) {
                    val isChked = ethnicityList[index].isChecked
                    item.isChecked = isChked
                    if (isChked) checkedEthnicities?.add(item)
                } else {
                    item.isChecked = false
                }
            })
            memberDetail.ethnicityList = ethnicities
        }

        ethnicityAdapter?.setEthnicityList(ethnicities)
        binding?.gridEthnicities?.adapter = ethnicityAdapter
    }

    /**
     * Only the field and button text change; the tag keeps the value from show(), so a different
     * date counts as a change.
     */
    override fun setDate(date: Date) {
        lastConfirmRegDate = date
        if (binding?.btnLastConfirmRegDate != null) {
            binding?.btnLastConfirmRegDate?.text =
                Utils.dateToShortDateSlashString(date)
        }
    }

    private fun displayDatePickerDialog(currentDate: Date?) {
        getListener()?.displaySimpleDatePickerView(currentDate)
    }

    /**
     * Returns null when the base listener does not implement MemberUSASEditViewListener.
     */
    override fun getListener(): MemberUSASEditViewListener? {
        val listener = super.getListener()
        return if (listener is MemberUSASEditViewListener) {
            listener
        } else null
    }

    override fun readPersonInfo(member: Member): Boolean {
        return readPersonInfo(member, true)
    }

    fun readPersonInfo(member: Member, needsValidation: Boolean): Boolean {
        // With validation, more than two checked ethnicities shows a warning and returns false
        // before the member is touched; three checked items fail, for example.
        if (needsValidation && getSelectedEthnicities().size > 2) {
            DialogHelper.displayWarningDialog(getActivity(),
                UIHelper.getResourceString(R.string.message_select_upto_two_ethnicity))
            return false
        }
        val strYearOfGraduation = binding?.txtYearOfGraduation?.text.toString()
        var yearOfGraduation = 0
        var isValid = false

        // Empty text means year 0 and is valid. Digits-only text is parsed, and only 1900 to 2500
        // inclusive is valid, so "1899" fails and "2024" passes. Text such as "-5" stays invalid,
        // and a number too large for Int throws, which is caught and leaves it invalid.
        if (!TextUtils.isEmpty(strYearOfGraduation)) {
            if (TextUtils.isDigitsOnly(strYearOfGraduation)) {
                try {
                    yearOfGraduation = strYearOfGraduation.toInt()
                    isValid = yearOfGraduation <= 2500 && yearOfGraduation >= 1900
                } catch (ignored: Exception) {
                }
            }
        } else {
            yearOfGraduation = 0
            isValid = true
        }
        // Without validation, the parsed number is still written even when it is out of range, or
        // 0 if it could not be parsed.
        if (needsValidation && !isValid) {
            DialogHelper.displayWarningDialog(getActivity(),
                getResources().getString(R.string.message_invalid_high_school_graduation_year))
            return false
        }
        // Citizenship is stored as "USA" or as an empty string, matching the test in show().
        member.memberDetailInfo.citizen = if (binding?.chkUSCitizen?.isChecked.safe(false)) "USA" else ""
        if (lastConfirmRegDate == null) {
            member.memberDetailInfo!!.lastRegisteredDate = ""
        } else {
            member.memberDetailInfo!!.lastRegisteredDate =
                Utils.dateToShortDateString(lastConfirmRegDate)
        }
        member.memberDetailInfo!!.regStatusId = regStatusId
        member.memberDetailInfo!!.season = seasonId
        // The member gets the view's own option lists, holding every option with its current flag.
        member.memberDetailInfo!!.disabilityList = disabilities
        member.memberDetailInfo!!.ethnicityList = ethnicities
        member.memberDetailInfo!!.setFinaOther(binding?.chkMemberFINA?.isChecked.safe(false))
        member.memberDetailInfo!!.setFinaRepresented(binding?.chkRepresentFINA?.isChecked.safe(false))
        member.memberDetailInfo!!.setNewsletter(binding?.chkReceiveNewsletter?.isChecked.safe(false))
        member.memberDetailInfo!!.setDonation(binding?.chkWillLearn?.isChecked.safe(false))
        member.memberDetailInfo!!.setYearOfGraduation(yearOfGraduation)
        return true
    }

    private fun getSelectedEthnicities(): List<Ethnicity>{
        val selectedEthnicities = ethnicities?.filter { it.isChecked() }
        return selectedEthnicities ?: listOf<Ethnicity>()
    }

    /**
     * Nothing happens when member is null. On the first call updatedMember is set to member, then
     * the unvalidated input is copied into it, so invalid input cannot block saving.
     */
    override fun saveUpdatedInfo() {
        if (member != null) {
            if (updatedMember == null) {
                updatedMember = member
            }
            updatedMember?.let { readPersonInfo(it, false) }
        }
    }

    // Compares the current input against the values stored as view tags in show()
    override fun hasDataChanged(): Boolean {
        // A null date counts as unchanged, while Date equality compares the time value. A tag that
        // show() did not set is null and never equals the Int ids or the checkbox states, so it
        // counts as a change.
        val isSameMemberInfo = (
                (lastConfirmRegDate == null || lastConfirmRegDate == binding?.btnLastConfirmRegDate?.getTag())
                        && (binding?.btnRegistrationStatus?.getTag() == regStatusId)
                        && (binding?.btnSeason?.getTag() == seasonId)
                        && (binding?.txtYearOfGraduation?.text.toString()) == binding?.txtYearOfGraduation?.getTag()
                        && (binding?.chkUSCitizen?.isChecked == binding?.chkUSCitizen?.getTag() as? Boolean)
                        && (binding?.chkMemberFINA?.isChecked == binding?.chkMemberFINA?.getTag() as? Boolean)
                        && (binding?.chkRepresentFINA?.isChecked == binding?.chkRepresentFINA?.getTag() as? Boolean)
                        && (binding?.chkWillLearn?.isChecked == binding?.chkWillLearn?.getTag() as? Boolean)
                        && (binding?.chkReceiveNewsletter?.isChecked == binding?.chkReceiveNewsletter?.getTag() as? Boolean)
                )
        // Compares the items checked now with the baseline as multisets: the sizes must match and
        // each baseline item must be removable from a working copy. Baseline [A, B] against [B, A]
        // matches, while against [A, C] the removal of B fails.
        var checkingDisabilitList = (disabilities?.filter { it.isChecked() } ?: listOf<Disability>()).toMutableList()
        val isSameDisabilityList = (checkingDisabilitList.size == checkedDisabilities?.size) &&
                checkedDisabilities?.all{c -> checkingDisabilitList!!.remove(c)}.safe(false)
        checkingDisabilitList.clear()

        var checkingEthnicityList = (ethnicities?.filter { it.isChecked() } ?: listOf<Ethnicity>()).toMutableList()
        val isSameEthnicityList = (checkingEthnicityList.size == checkedEthnicities?.size) &&
                checkedEthnicities?.all{c -> checkingEthnicityList!!.remove(c)}.safe(false)
        checkingEthnicityList!!.clear()


        // True when any single value or either checklist differs from what show() loaded.
        return !(isSameMemberInfo && isSameDisabilityList && isSameEthnicityList)
    }

    /**
     * The title is ignored.
     */
    override fun setTitle(title: String) {}
    /**
     * Implemented by the host to show a date picker for the current date, which may be null;
     * setDate updates the field and button for a new date.
     */
    interface MemberUSASEditViewListener : BaseView.BaseViewListener {
        fun displaySimpleDatePickerView(currentDate: Date?)
    }

}
