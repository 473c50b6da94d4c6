/*
 * Fills a set of views from one member object, which may be a Member, a MemberUIModel or something
 * else. displayMemberUI chooses what to show first by view type and then, for a TextView, by its
 * id. The private helpers call the PersonDisplayUtils or setMemberUI overload that fits the
 * object's concrete type. Views with any other type or id are left untouched.
 */
package com.elrafen.ama

import android.view.View
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.models.MemberUIModel
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.core.widgets.AvatarView
import com.elrafen.core.widgets.setMemberUI
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member

class AmaUICompat {
    companion object {
        fun displayMemberUI(views: List<View>, member: Any?) {
            views.forEach {
                when (it) {
                    is AvatarView -> displayAvatar(it, member)
                    is TextView -> {
                        // A TextView whose id matches none of these branches keeps its current
                        // text.
                        when (it.id) {
                            R.id.member_list_name ->
                                it.text = getMemberNameList(member)
                            R.id.member_detail_name ->
                                it.text = getMemberNameDetail(member)
                            R.id.txtRoster ->
                                it.text = getRosterName(member as? Member)
                            // Unlike the gender branch, this one sets text even when member is not
                            // a Member, using whatever age.safe() gives for null.
                            R.id.txtAge ->
                                it.text = (member as? Member)?.age.safe().toString()
                            // For anything other than a Member, the gender text is left as it was.
                            R.id.txtGender, R.id.txtGenderShort ->
                                (member as? Member)?.let { member ->
                                    it.text = PersonDisplayUtils.getGenderName(member, it.id == R.id.txtGenderShort)
                                }
                        }
                    }
                }
            }
        }

        /**
         * For any other type, the avatar is left unchanged.
         */
        private fun displayAvatar(view: AvatarView, member: Any?) {
            if (member is Member)
                view.setMemberUI(member)
            else if (member is MemberUIModel) {
                view.setMemberUI(member)
            }
        }

        /**
         * Returns null for an unsupported type, which gives the TextView empty text rather than
         * leaving its old text.
         */
        private fun getMemberNameList(member: Any?): String? {
            if (member is Member) {
                return PersonDisplayUtils.getMemberNameInList(member)
            } else if (member is MemberUIModel) {
                return PersonDisplayUtils.getMemberNameInList(member)
            }
            return null
        }

        private fun getMemberNameDetail(member: Any?): String? {
            if (member is Member) {
                return PersonDisplayUtils.getMemberNameInDetail(member)
            } else if (member is MemberUIModel) {
                return PersonDisplayUtils.getMemberNameInDetail(member)
            }
            return null
        }

        private fun getRosterName(member: Member?): String {
            return CacheDataManager.getRosterName(member?.rosterGroupID.safe())
        }
    }
}
