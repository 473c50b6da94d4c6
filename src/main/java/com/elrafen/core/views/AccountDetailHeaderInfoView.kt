/*
 * Shows an account header: a name bound into the inflated layout, an avatar group built in code
 * and placed in the layout's avatar slot, and an annual-fee widget exposed from the binding. Every
 * constructor runs initLayout first, so the property setters and displayAvatar can reach the
 * binding and the avatar group. displayAvatar connects the avatar group to the media service,
 * keyed by account id, so uploads and removals go through that service.
 */
package com.elrafen.core.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.elrafen.core.R
import com.elrafen.core.databinding.AccountInfoHeaderViewItemBinding
import com.elrafen.core.widgets.AnnualFeeView
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IMediaService
import com.elrafen.mainset.ui.widget.AvatarImageGroupView
import com.elrafen.ondeck.ui.helpers.UIHelper

import java.io.File

class AccountDetailHeaderInfoView : FrameLayout {
    /**
     * Assigned in initLayout, which every constructor calls, so members used after construction
     * always find it set.
     */
    private lateinit var binding: AccountInfoHeaderViewItemBinding

    private lateinit var avatarImageGroupView: AvatarImageGroupView

    var name: String? = null
        set(value) {
            field = value
            binding.tvName.text = value
        }

    var isAccountUseMobileApp: Boolean = false
        set(value) {
            field = value
            // The visibility argument 0 equals View.VISIBLE, so true shows the installed-app token
            // and false hides it with GONE.
            avatarImageGroupView.setTokenView(R.drawable.ic_installed_app, if (value) 0 else View.GONE)
        }
    val annualRegFeeView: AnnualFeeView
        get() = binding.annualRegFeeView

    constructor(context: Context) : super(context, null) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout()
    }

    /**
     * Resizes only the avatar image; the token keeps the 18dp size set in initLayout.
     */
    fun setAvatarSize(pxSize: Int) {
        avatarImageGroupView.setImageSize(pxSize, pxSize)
    }

    fun displayAvatar(accountId: Int, canEditAvatar: Boolean) {
        // Read once here and captured by the provider, so every avatar URL asks for this square
        // size no matter what setAvatarSize was given.
        val avatarSizeDimen = resources.getDimensionPixelSize(R.dimen.account_avatar_size)
        avatarImageGroupView.apply {
            setRelatedId(accountId)
            setEditMode(canEditAvatar)
            setAvatarProvider(object : AvatarImageGroupView.IAvatarProvider {

                // Returns the URL rebuilt by avatarUrl, not anything taken from the upload call.
                override fun uploadAvatar(file: File): String {
                    ServiceFactory.get(IMediaService::class.java).uploadAccountAvatar(accountId, file)
                    return avatarUrl()
                }

                override fun removeAvatar() {
                    ServiceFactory.get(IMediaService::class.java).deleteAccountAvatar(accountId)
                }

                override fun avatarUrl(): String {
                    return AvatarImageGroupView.getAvatarUrlById(
                        avatarSizeDimen,
                        avatarSizeDimen,
                        accountId,
                        true
                    )
                }

                override fun originalBitmap(): Uri? = null
            })
        }
    }

    private fun initLayout() {
        binding =
            AccountInfoHeaderViewItemBinding.inflate(LayoutInflater.from(context), this, true)
        with(binding) {
            // Empties ltAvatar so the avatar group added below is its only child.
            ltAvatar.removeAllViews()
            avatarImageGroupView = AvatarImageGroupView(context).apply {
                val avatarSize = UIHelper.dpToPixel(55).toInt()
                val tokenSize = UIHelper.dpToPixel(18).toInt()
                setImageSize(avatarSize, avatarSize)
                setTokenSize(tokenSize, tokenSize)
                // The token starts hidden until isAccountUseMobileApp is set.
                setTokenView(R.drawable.ic_installed_app, View.GONE)
            }

            ltAvatar.addView(
                avatarImageGroupView,
                0,
                LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                ).apply { gravity = Gravity.CENTER_VERTICAL }
            )
        }
    }
}
