/*
 * Adapts one account's avatar to the avatar group widget: the url comes from the widget's id-based
 * helper at a square size, uploads and deletions go to the media service, and no local bitmap is
 * offered.
 */
package com.elrafen.socialfeed.editor

import android.net.Uri
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IMediaService
import com.elrafen.mainset.ui.widget.AvatarImageGroupView
import java.io.File

class AccountAvatarProvider(private val avatarSize: Int, private val accountId: Int) :
    AvatarImageGroupView.IAvatarProvider {

    override fun avatarUrl(): String {
        return AvatarImageGroupView.getAvatarUrlById(avatarSize, avatarSize, accountId)
    }

    override fun originalBitmap(): Uri? {
        return null
    }

    override fun uploadAvatar(file: File): String {
        val service = ServiceFactory.get(IMediaService::class.java)
        service.uploadAccountAvatar(accountId, file)
        // Returns the same id-based url as before the upload.
        return avatarUrl()
    }

    override fun removeAvatar() {
        val service = ServiceFactory.get(IMediaService::class.java)
        service.deleteAccountAvatar(accountId)
    }
}
