package com.elrafen.core.widgets

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.models.MemberUIModel
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView

/**
 * The birthday is copied onto the view before the avatar URL is set.
 */
fun AvatarView.setMemberUI(memberUIModel: MemberUIModel) {
    this.birthDay = memberUIModel.birthDay
    this.setMemberUI(memberUIModel.id.toLong())
}

fun AvatarView.setMemberUI(member: Member) {
    this.birthDay = member.getDateOfBirth(true)
    this.setMemberUI(member.id)
}

/**
 * Uses the view's current avatarSize, so set avatarSize before calling this.
 */
fun AvatarView.setMemberUI(id: Long) {
    this.url = AMAUtilities.getMemberAvatarUrl(id, avatarSize)
}

/**
 * The same size is used for width and height, and toInt() truncates ids outside the Int range.
 */
fun AvatarView.setAccountId(id: Long, avatarSize: Int = this.avatarSize) {
    this.url = AvatarIndicatorImageGroupView.getAvatarUrlById(avatarSize, avatarSize, id.toInt())
}
