/*
 * Shows a member's header details: name, avatar, status, date of birth or USAS status, age,
 * gender, roster group and location. Each constructor runs initLayout, which inflates the binding
 * and puts an avatar view with an oval edit overlay into ltAvatar. There are two fill paths.
 * displayMember writes every field itself from a Member and cached option lists. displayAMA lets
 * DataViewSpecificationUIRenderer write the fields, then adjusts them using the public flags. Set
 * those flags before calling displayAMA.
 */
package com.elrafen.core.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.R
import com.elrafen.core.databinding.MemberDetailInfoItemBinding
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.ui.widget.AvatarImageGroupView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.entities.abbName
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.elrafen.ondeck.ui.widgets.ODBoundView
import com.elrafen.ondeck.utilities.Utils

import org.apache.commons.lang.math.NumberUtils

@SuppressLint("SetTextI18n", "InflateParams")
open class MemberDetailInfoView : LinearLayout {
    /**
     * Set by initLayout during construction; subclasses can use it after calling
     * super.initLayout().
     */
    protected lateinit var binding: MemberDetailInfoItemBinding
    /**
     * Created by initLayout and is ltAvatar's only child; the setters below do nothing while it is
     * null.
     */
    var avatarGroupView: AvatarIndicatorImageGroupView? = null
    /**
     * Read only on the displayAMA path. displayMember ignores isShowDob, isLocation and
     * isMemberGroup.
     */
    var isShowDob = true
    var isLocation = true
    var isMemberGroup = true
    /**
     * When false, displayUSASStatus hides the USAS group on both paths, which lets the DOB line
     * appear instead.
     */
    var canShowUSASRegStatus = true

    constructor(context: Context) : super(context, null) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout()
    }

    /**
     * The edit icon flag is applied before edit mode.
     */
    fun setEditMode(editMode: Boolean, showEditIcon: Boolean = false) {
        avatarGroupView?.setShowEditIcon(showEditIcon)
        avatarGroupView?.setEditMode(editMode)
    }

    /**
     * Runs from the base constructors, before any subclass property initializers. Overrides must
     * call super first, since it creates binding and avatarGroupView.
     */
    protected open fun initLayout() {
        binding = MemberDetailInfoItemBinding.inflate(LayoutInflater.from(context), this, true)

        // Clears ltAvatar so the new avatar view becomes its only child, at index 0.
        binding.ltAvatar.removeAllViews()
        avatarGroupView = AvatarIndicatorImageGroupView(context)
        val lps = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        lps.gravity = Gravity.CENTER_VERTICAL
        binding.ltAvatar.addView(avatarGroupView, 0, lps)
        // One pixel size serves as both width and height, and also sizes the oval overlay below.
        val avatarSize = resources.getDimensionPixelSize(R.dimen.swimmer_avatar_size)
        avatarGroupView?.setImageSize(avatarSize, avatarSize)
        customStyleAvatarView(avatarGroupView!!, avatarSize)
    }

    // Moves the avatar's edit view into an oval overlay along the bottom of the avatar, hiding its labels.
    private fun customStyleAvatarView(avatarView: AvatarImageGroupView, avatarSize: Int) {
        // The edit view is detached from its parent before being added to the overlay, because
        // Android rejects adding a child that already has a parent.
        val editView = avatarView.editView
        val parent = editView.parent as ViewGroup
        parent.removeView(editView)
        // Only direct TextView children are hidden; other children stay visible.
        val childCount = editView.childCount
        for (i in 0 until childCount) {
            if (editView.getChildAt(i) is TextView) {
                editView.getChildAt(i).visibility = View.GONE
            }
        }
        editView.gravity = Gravity.CENTER
        // The overlay matches the avatar's size and is centered on it, so the oval lines up with
        // the image.
        val oBound = ODBoundView(context)
        oBound.setPath(ODBoundView.OvalPath())
        val ovalLayout = FrameLayout.LayoutParams(avatarSize, avatarSize)
        ovalLayout.gravity = Gravity.CENTER
        avatarView.addView(oBound, ovalLayout)

        // The strip spans the full width and a third of the avatar height. For example, a 100 px
        // avatar gives a 33 px strip (integer division), pinned to the bottom.
        val buttonLayout = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, avatarSize / 3)
        buttonLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        oBound.addView(editView, buttonLayout)
    }


    /**
     * Resizes only the image; the oval overlay keeps the size set in initLayout.
     */
    fun setAvatarSize(pxSize: Int) {
        avatarGroupView?.setImageSize(pxSize, pxSize)
    }

    /**
     * Returns the displayed text, which is at most one character after useShortGender has run.
     */
    fun getGender(): String {
        return binding.txtGender.text.toString()
    }

    /**
     * A null member shows the loading text and hides the info group. Otherwise every field is
     * filled directly from the member.
     */
    fun displayMember(member: Member?) {
        if (member == null) {
            binding.tvLoading.visibility = View.VISIBLE
            binding.llMemberInfoGroup.visibility = View.GONE
            return
        }
        binding.tvLoading.visibility = View.GONE
        binding.llMemberInfoGroup.visibility = View.VISIBLE
        binding.txtMemberName.text = member.fullName
        avatarGroupView?.setData(member.imageUrl, R.color.gray, member.getDateOfBirth(true))

        // The status name sets both the label and its text color.
        val status = CacheDataManager.getSelectOptions().getMemberStatusById(member.status)
        binding.txtMemberStatus.text = status.name

        binding.txtMemberStatus.setTextColor(
            UIHelper.getTextColorIDByStatus(
                context,
                status.name
            )
        )

        // Showing the USAS group clears the DOB text, so the two never appear together here.
        if (displayUSASStatus(member)) {
            binding.txtMemberDOB.text = null
        } else {
            if (!TextUtils.isEmpty(member.dob)) {
                binding.txtMemberDOB.text =
                    "DOB: " + Utils.dateToShortDateSlashString(member.dateOfBirth)
            } else {
                binding.txtMemberDOB.text = null
            }
        }

        // Null or empty text hides the line.
        binding.txtMemberDOB.visibility =
            if (binding.txtMemberDOB.text?.isNotEmpty() == true) View.VISIBLE else View.GONE

        // Age comes from dob when present, otherwise from a positive member.age. For example, no
        // dob and an age of 0 leave the field empty and hidden.
        if (!TextUtils.isEmpty(member.dob)) {
            binding.txtYearsOld.text = Utils.getYearsOldCountToDay(member.dateOfBirth).toString()
        } else {
            if (member.age > 0) {
                binding.txtYearsOld.text = member.age.toString()
            } else {
                binding.txtYearsOld.text = null
            }
        }

        binding.txtYearsOld.visibility =
            if (binding.txtYearsOld.text?.isNotEmpty() == true) View.VISIBLE else View.GONE

        // getGenderName's result is then cut to one letter by useShortGender.
        binding.txtGender.text = PersonDisplayUtils.getGenderName(member, true)
        useShortGender()
        binding.txtGender.visibility =
            if (binding.txtGender.text?.isNotEmpty() == true) View.VISIBLE else View.GONE
        // Looks in local data first, then in the cached select options, converted to a roster. If
        // neither has it, the label reads Unassigned.
        val rosterGroup =
            LocalDataManager.getInstance().getRosterById(member.rosterGroupID)
                ?: CacheDataManager.getSelectOptions().getRosterGroupById(member.rosterGroupID)?.toRoster()
        binding.txtRosterGroup.text = rosterGroup?.name ?: "Unassigned"
        // If no local location exists, the cached option's name is used. Unassigned applies only
        // when the local location has a null name.
        val location = LocalDataManager.getInstance().getLocationById(member.locationID.toLong())
        binding.txtLocation.text = if (location == null) CacheDataManager.getSelectOptions().getLocationById(
            member.locationID).name else location.name ?: "Unassigned"
    }

    /**
     * The renderer fills the fields from the ama-members table spec, or gets null if that key is
     * absent. Its output is then post-processed below.
     */
    fun displayAMA(member: Member) {
        DataViewSpecificationUIRenderer.displayAMAValues(
            context,
            binding.root as ViewGroup,
            member as Person,
            DataViewManager.getDataTableViewSpecificationMap()["ama-members"] as DataTableViewSpecification?,
            null
        )
        // Runs after the renderer, so it shortens the gender text the renderer wrote.
        useShortGender()
        val status = CacheDataManager.getSelectOptions().getMemberStatusById(member.status)

        val txtMemberStatusColorId = UIHelper.getTextColorIDByStatus(
            context,
            status.name
        )
        binding.txtMemberStatus.setTextColor(txtMemberStatusColorId)
        // The avatar URL is requested at the AMA detail size; a null result becomes an empty
        // string.
        val ava = AMAUtilities.getMemberAvatarUrl(
            member.id.toLong(),
            resources.getDimensionPixelSize(R.dimen.ama_member_detail_ava_size)
        )
        displayMemberAvatar(member.id,  ava ?: "")
        displayUSASOrDOB(member)

        // Roster and location show only when their flag is on and the renderer left a displayed
        // value.
        binding.txtRosterGroup.visibility =
            if (isMemberGroup && UIHelper.hasDisplayedValue(binding.txtRosterGroup)) View.VISIBLE else View.GONE
        binding.txtLocation.visibility =
            if (isLocation && UIHelper.hasDisplayedValue(binding.txtLocation)) View.VISIBLE else View.GONE


        binding.txtYearsOld.visibility =
            if (UIHelper.hasDisplayedValue(binding.txtYearsOld)) View.VISIBLE else View.GONE

        binding.txtGender.visibility =
            if (UIHelper.hasDisplayedValue(binding.txtGender)) View.VISIBLE else View.GONE
    }


    /**
     * If the USAS group is shown, DOB stays hidden. Otherwise DOB shows only when isShowDob is on
     * and text exists, and then it is prefixed. The prefix goes on whatever text is present, so
     * the DOB text must come freshly from the renderer.
     */
    private fun displayUSASOrDOB(member: Member) {
        val isDisplayUSASStatus = displayUSASStatus(member)
        val isDisplayDOB = isShowDob && !isDisplayUSASStatus
        binding.txtMemberDOB.visibility = if (isDisplayDOB) View.VISIBLE else View.GONE
        if (isDisplayDOB) {
            // The avatar gets the birthday only when DOB text exists; otherwise it gets null.
            avatarGroupView?.setBirthDay(if (UIHelper.hasDisplayedValue(binding.txtMemberDOB)) member.getDateOfBirth(true) else null)
            if (UIHelper.hasDisplayedValue(binding.txtMemberDOB)) {
                binding.txtMemberDOB.visibility = View.VISIBLE
                binding.txtMemberDOB.text = "DOB: ${binding.txtMemberDOB.text}"
            } else {
                binding.txtMemberDOB.visibility = View.GONE
            }
        }
    }

    private fun displayUSASStatus(member: Member): Boolean {
        // A null dataViewAMAInfo passes null display fields to AMAUtilities.isHiddenUSASField.
        val hideUSASField = !canShowUSASRegStatus || AMAUtilities.isHiddenUSASField(member.dataViewAMAInfo?.displayFields)
        // Returns whether the USAS group is shown, and sets its visibility and status as a side
        // effect.
        if (!hideUSASField) {
            binding.llUSASGroup.visibility = View.VISIBLE
            binding.usasStatusView.setUSASStatus(member.usasRegStatus)
            return true
        } else {
            binding.llUSASGroup.visibility = View.GONE
            return false
        }
    }

    /**
     * Hands the id and URL to the avatar view through a provider that returns them unchanged.
     */
    private fun displayMemberAvatar(memberId: Int, imageUrl: String) {
        avatarGroupView?.setAvatarProvider(
            object : AvatarImageGroupView.IAvatarProvider {
                override fun getAvatarUrl(): String = imageUrl

                override fun getAvatarId(): Int = memberId
            }
        )
    }

    // Replaces a numeric sex code with its gender abbreviation, then keeps only the first letter.
    private fun useShortGender() {
        // Example: the text "Female" is not numeric and becomes "F". Numeric text whose sex code
        // maps to null is kept as is, then cut to its first character. Empty text is left
        // unchanged.
        if (NumberUtils.isNumber(binding.txtGender.text.toString()))
            binding.txtGender.text = binding.txtGender.text.toString().toInt()
                .run {
                    PersonDisplayUtils.genderBySexCode(this)?.abbName()
                } ?: binding.txtGender.text
        binding.txtGender.text.firstOrNull()?.let { binding.txtGender.text = it.toString() }
    }

    /**
     * Neither display method changes this panel's visibility; only this call does.
     */
    fun hideMemberInfoPanel1(isHidden: Boolean) {
        UIHelper.setGoneView(binding.memberInfoPanel1, isHidden)
    }
}
