/*
 * Avatar image with a birthday indicator, configured from XML attributes read in init and filled
 * by extension functions that build an avatar URL from a member or account id. A zero or absent
 * birthday icon size suppresses the birthday, and a background colour resource from attributes
 * wins over the colour passed when the image is set.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.R
import com.elrafen.core.models.MemberUIModel
import com.elrafen.mainset.ui.widget.AvatarImageGroupView
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import java.util.Date

class AvatarView : AvatarIndicatorImageGroupView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var avatarSize: Int = 0
    var forceHideBirthdayIcon: Boolean = false
    var bgResourceId: Int = R.color.gray
    override fun init(_attrs: AttributeSet?) {
        super.init(_attrs)
        // Without an attribute set these keep their declared defaults; the 100 px fallback for
        // avatar_loaded_size applies only when attributes exist.
        _attrs?.let {
            val attrs = context.obtainStyledAttributes(it, R.styleable.AvatarIndicatorImageGroupView)
            avatarSize = attrs.getDimensionPixelSize(R.styleable.AvatarIndicatorImageGroupView_avatar_loaded_size, 100)
            bgResourceId = attrs.getResourceId(R.styleable.AvatarIndicatorImageGroupView_bgResourceId, bgResourceId)
            // An absent or zero birthday icon size means the birthday is never passed on.
            forceHideBirthdayIcon = attrs.getDimensionPixelSize(R.styleable.AvatarIndicatorImageGroupView_icon_birthday_size, 0) == 0
            attrs.recycle()
        }
    }

    override fun setBirthDay(birthday: Date?) {
        // Passing null instead of the date is what hides the birthday.
        super.setBirthDay(if (forceHideBirthdayIcon) {
            null
        } else {
            birthday
        })
        setVisibilityIndicatorView()
    }

    fun setUrl(url: String?) {
        setData(url, bgResourceId)

    }

    override fun setUrlImagegroupView(urlImage: String?, resourceColor: Int) {
        // A positive bgResourceId replaces the colour passed in, so the caller's colour is used
        // only when it is 0 or less.
        super.setUrlImagegroupView(urlImage, if (bgResourceId > 0) bgResourceId else resourceColor)
    }
}

/**
 * Sets the birthday first, then loads the image at avatarSize.
 */
fun AvatarView.setMemberUI(memberUIModel: MemberUIModel) {
    this.setBirthDay(memberUIModel.birthDay)
    this.setMemberUI(memberUIModel.id.toLong())
}

fun AvatarView.setMemberUI(member: Member) {
    this.setBirthDay(member.getDateOfBirth(true))
    this.setMemberUI(member.id.toLong())
}

fun AvatarView.setMemberUI(id: Long) {
    this.setUrl(AMAUtilities.getMemberAvatarUrl(id, avatarSize))
}

fun AvatarView.setAccountId(id: Long, avatarSize: Int = this.avatarSize) {
    // Uses the same value for width and height, defaulting to the view's avatarSize.
    this.setUrl(AvatarImageGroupView.getAvatarUrlById(avatarSize, avatarSize, id.toInt()))
}
