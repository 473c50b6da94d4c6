/*
 * Shows the members of a scheduled class in a RecyclerView, one row per MemberScheduledClass. Each
 * bind looks up the member's profile through UserDataManager by memberId and shows the name, the
 * avatar with date of birth, and skill and attendance counts as styled spannable text. The list
 * stays null until setData is called, so the adapter shows nothing before then.
 */
package com.elrafen.gomotion.classes.myclass

import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.entities.MemberScheduledClass
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.ClassDetailMemberItemBinding
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView

class ClassDetailMembersAdapter:
    RecyclerView.Adapter<ClassDetailMembersAdapter.ViewHolder>() {
    /**
     * Null means no data yet; getItemCount reports 0 for it rather than failing.
     */
    private var allMembers: List<MemberScheduledClass>? = null
    /**
     * Each getter reads the binding on every access, so the holder keeps no view references of its
     * own.
     */
    class ViewHolder(var viewBinding: ClassDetailMemberItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        val txtAttendances: TextView
            get(){
                return viewBinding.txtAttendances
            }
        val txtSkills: TextView
            get(){
                return viewBinding.txtSkills
            }
        val txtName: TextView
            get(){
                return viewBinding.txtName
            }
        val imageGroupView: AvatarIndicatorImageGroupView
            get(){
                return viewBinding.swimmerAvatar
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passes false for attachToParent because RecyclerView attaches the row view itself.
        return ViewHolder(ClassDetailMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return allMembers?.size ?: 0
    }

    override fun onBindViewHolder(parentHolder: ViewHolder, position: Int) {
        // A null list skips binding. If the member lookup returns null, the name, image and date
        // of birth are passed on as null.
        allMembers?.get(position)?.let {msc->
            val member = UserDataManager.getMembersOfLoggedAccount(msc.memberId)
            parentHolder.txtName.text = member?.getFullNameInDetail()
            val dob = member?.getDateOfBirth(true)
            parentHolder.imageGroupView.setData(member?.imageUrl, R.color.gray, dob)
            // Total gets a leading space, so as a map key it stays distinct from partial even when
            // the counts match, such as "3" and " 3". Otherwise mapOf would keep only the last
            // entry.
            val skillText = formatPartialText("SKILL: %s %s%s", "${msc.passedSkill}"," ${msc.totalSkill}")
            parentHolder.txtSkills.setText(skillText, TextView.BufferType.SPANNABLE)
            val attendanceText = formatPartialText("ATTENDANCE: %s %s%s", "${msc.attendee}", " ${msc.totalAttendances}")
            parentHolder.txtAttendances.setText(attendanceText, TextView.BufferType.SPANNABLE)
        }
    }

    // Highlights the partial and total values in bold primary color and shrinks the "OF" separator
    private fun formatPartialText(format: String, partial: String, total: String): CharSequence {
        // The color is resolved again on every bind.
        val resourceColor = UIHelper.getResourceColor(R.color.primary_text_color)
        return UIHelper.formatSpannableString(format,
            mapOf(partial to arrayOf(
                StyleSpan(Typeface.BOLD),
                ForegroundColorSpan(resourceColor)
            ), "OF" to arrayOf(RelativeSizeSpan(0.8f)),
                total to arrayOf(StyleSpan(Typeface.BOLD) ,ForegroundColorSpan(resourceColor))
            )
        )
    }

    fun setData(sources: List<MemberScheduledClass>?) {
        this.allMembers = sources
        // Rebinds every row, since no difference between the old and new lists is computed.
        notifyDataSetChanged()
    }
}
