/*
 * Builds argument bundles and opens member-detail screens tied to an attendance record, either as
 * a dialog or as a pushed fragment, and also launches the instructor-hours editor. Both member
 * routes pack the selected member id and the full id list into a UIObjectList under "Member",
 * along with the attendance id and the attendance tab. They then hand the bundle to the navigation
 * helper held by CoreAppService. The availability route instead nests the editor's own bundle
 * inside a single Intent extra.
 */
package com.elrafen.ama

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.elrafen.ama.dialog.MemberDetailDialog
import com.elrafen.ama.instructorhours.EditAccountInstructorHoursActivity
import com.elrafen.ama.member.MemberDetailFragment
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper

class NavAMARoute {
    companion object {
        private fun accessMemberDetailDialogFromAttendance(context: Context, selectedMember: Member, accessibleProgramMembers: List<Member>, attendanceId: Int) {
            val bundle = Bundle()
            // Only ids reach the dialog, so the member objects are reduced to their ids here, with
            // the selected one kept first as the current entry.
            val objectList = UIObjectList(
                selectedMember.id,
                accessibleProgramMembers.map { it.id }
            )
            bundle.putInt("FromAttendanceID", attendanceId)
            bundle.putInt("DIALOG_VIEW_REQUEST_CODE", 1)
            bundle.putSerializable("Member", objectList)
            bundle.putInt("Tab", Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.value)
            bundle.putBoolean("isHasMemberOptionsMenu", true)
            CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(context, bundle, UIHelper.getResourceString(context, R.string.title_header_member_detail), MemberDetailDialog::class.java)
        }

        fun accessMemberDetailFragmentFromAttendance(
            context: Context,
            memberId: Int,
            memberIds: List<Int>,
            attendanceId: Int
        ) {
            val bundle = Bundle()
            val objectList =
                UIObjectList(memberId, memberIds)
            bundle.putInt("FromAttendanceID", attendanceId)
            // This route stores its request code under "RequestCode", whereas the dialog route
            // uses "DIALOG_VIEW_REQUEST_CODE".
            bundle.putInt(
                "RequestCode",
                1
            )
            bundle.putSerializable("Member", objectList)
            bundle.putInt("Tab", Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.value)

            // The fragment comes from the helper rather than a constructor, so its title can be
            // set before it is opened.
            val targetFragment = CoreAppService.getInstance().tuViewHelper.getClassInstance(
                MemberDetailFragment::class.java
            )
            targetFragment.setTitle(UIHelper.getResourceString(context, R.string.title_header_member_detail))

            CoreAppService.getInstance().tuViewHelper.viewNavigation.openFragment(context, bundle, targetFragment, true, null)
        }

        fun editAvailability(context: Context, accountId: Long) {
            val intent = Intent(context, EditAccountInstructorHoursActivity::class.java)
            val bundle = EditAccountInstructorHoursActivity.createBundle(accountId, true)
            // The activity's bundle travels as one nested extra under this key, not as flattened
            // extras.
            intent.putExtra("k_Intent_bundle", bundle)
            context.startActivity(intent)
        }
    }
}
