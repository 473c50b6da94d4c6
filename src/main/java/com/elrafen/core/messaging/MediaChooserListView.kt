/*
 * Shows a horizontal, wrap-content list of message attachments, where each row shows a title, a
 * thumbnail, a size and, for videos, a duration. RemovableListView drives the list: setupGridItem
 * hands each attachment to a MediaViewHolder, which binds it and wires its tap and remove buttons.
 * Removal asks for confirmation first, then deletes the item by its current index and tells the
 * optional MediaChooserListener. The list refuses to remove its last real item. Only the
 * constructors that take an AttributeSet add the spacing decoration.
 */
package com.elrafen.core.messaging

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.R
import com.elrafen.core.databinding.SelectMediaItemBinding
import com.elrafen.core.messaging.model.Attachment
import com.elrafen.gomocomponents.utils.ImageUtils
import com.elrafen.gomocomponents.utils.imageloader.GMImageLoader
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.RemovableListView
import com.elrafen.mainset.ui.views.RightArrowItemViewHolder
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.NavRouter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.widget.ItemOffsetDecoration
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView

import org.apache.commons.lang.StringUtils

open class MediaChooserListView : RemovableListView<Attachment?> {
    interface MediaChooserListener {
        fun onVideoRemoved(attachment: Attachment) {}
    }

    private var listener: MediaChooserListener? = null
    private var isAddVideoViewShown = false

    constructor(context: Context?) : super(context)

    constructor(context: Context?, listener: MediaChooserListener) : super(context) {
        this.listener = listener
    }

    /**
     * Returning false when exactly one real item remains keeps the list from being emptied;
     * otherwise the base class decides.
     */
    override fun removableItem(position: Int, attachment: Attachment?): Boolean {

        if (realItems != null && realItems.size == 1) {
            return false
        }
        return super.removableItem(position, attachment)
    }

    override fun defaultDisplayMode(): ListView.DisplayMode? {
        return ListView.DisplayMode.List
    }
    override fun getListItemLayoutParams(): RecyclerView.LayoutParams? {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun getItemViewHolder(): ViewHolder {
        val holderBinding = SelectMediaItemBinding.inflate(LayoutInflater.from(context), null, false)
        return MediaViewHolder(holderBinding)
    }

    override fun getAddMoreViewHolder(): ViewHolder {
        return object : ModernListView.SimpleViewHolder<BaseVideo?>(context, R.layout.add_more_item) {
            override fun init(data: BaseVideo?) {}
        }
    }

    override fun isVerticalList(): Boolean {
        return false
    }

    override fun supportAddItem(): Boolean {
        return false
    }

    /**
     * Linear search of the current items by id, comparing both ids as Long; returns null when no
     * attachment matches or the list holds only nulls.
     */
    override fun provideItem(itemId: Int, isRefresh: Boolean): Attachment? {
        for (attachment in items) {
            if (attachment != null && attachment.id.toLong() == itemId.toLong()) return attachment
        }
        return null
    }

    override fun onAddMoreClick() {
        if (isAddVideoViewShown) return
        isAddVideoViewShown = true
    }

    override fun setupGridItem(
        itemViewHolder: ViewHolder,
        position: Int,
        item: Attachment?
    ) {
        super.setupGridItem(itemViewHolder, position, item)
        // MediaViewHolder needs a real attachment, so a null item reaching this holder throws
        // here.
        if (itemViewHolder is MediaViewHolder) itemViewHolder.init(item!!)
        else if (itemViewHolder is RightArrowItemViewHolder) itemViewHolder.init()
    }

    /// view holder
    inner class MediaViewHolder(private val holderBinding: SelectMediaItemBinding) :
        ViewHolder(holderBinding.getRoot()) {
        lateinit var attachment: Attachment

        fun init(attachment: Attachment) {
            this.attachment = attachment
            val holder = this
            val loader = UIHelper.getODImageLoader(
                itemView.context
            ) as ImageLoader
            // Falls back to the file name when the title is null or empty, so a row never shows a
            // blank label.
            holderBinding.tvTitle.setText(
                if (attachment.title != null && attachment.title!!
                        .length != 0
                ) attachment.title else attachment.fileName
            )

            holderBinding.icnDocument.setVisibility(View.GONE)

            // Clearing the bitmap first stops a recycled holder from showing the previous row's
            // thumbnail when none of the sources below applies.
            holderBinding.ivThumbnail.setImageBitmap(null)
            // Thumbnail sources are tried in order: an in-memory bitmap, then a thumbnail URL,
            // then the attachment's own uri.
            if (attachment.thumbnail != null) {
                holderBinding.ivThumbnail.setImageBitmap(attachment.thumbnail)
            } else if (!StringUtils.isEmpty(attachment.thumbnailUrl)) {
                loader.load(
                    holderBinding.ivThumbnail,
                    attachment.thumbnailUrl,
                    0,
                    null
                )
            } else if (attachment.uri != null) {
                GMImageLoader.Companion.with(context).load(attachment.uri)
                    .into(holderBinding.ivThumbnail)
            }

            // Videos show the play icon, duration and divider; any other attachment hides them and
            // shows the document icon unless its uri is an image file.
            if (attachment.media is BaseVideo) {
                holderBinding.ivVideoPlay.setVisibility(View.VISIBLE)
                holderBinding.tvDuration.setVisibility(View.VISIBLE)
                holderBinding.metadataDivider.setVisibility(View.VISIBLE)
            } else {
                holderBinding.ivVideoPlay.setVisibility(View.GONE)
                holderBinding.tvDuration.setVisibility(View.GONE)
                holderBinding.metadataDivider.setVisibility(View.GONE)
                holderBinding.icnDocument.setVisibility(
                    if (ImageUtils.Companion.isImageFile(
                            context, attachment.uri
                        )
                    ) View.GONE else View.VISIBLE
                )
            }

            // Tapping plays a video, opens an image uri full screen, or hands any other uri to the
            // system; with no video and no uri the tap does nothing.
            holderBinding.flContent.setOnClickListener { view ->
                if (attachment.media is BaseVideo) VideoPlayerView.showVideoView(
                    holder.itemView.context,(attachment.media as BaseVideo?)!!
                )
                else if (attachment.uri != null
                ) {
                    if (ImageUtils.Companion.isImageFile(
                            context,
                            attachment.uri
                        )
                    ) NavRouter.Companion.openFullScreenImage(
                        context, attachment.uri!!
                    )
                    else NavRouter.Companion.openUri(context, attachment.uri!!)
                }
            }

            // formatElapsedTime reads the value as seconds, so 75 is shown as 01:15.
            holderBinding.tvDuration.setText(DateUtils.formatElapsedTime(attachment.duration))
            holderBinding.tvSize.setText(FormatterUtil.countFileSize(attachment.fileSize))
            // The attachment is stored on the remove button itself, so the click handler reads
            // what this row was last bound to rather than a captured value.
            holderBinding.ivRemove.setTag(
                R.id.attached_object,
                attachment
            )
            holderBinding.ivRemove.setOnClickListener { view ->
                val tag: Any? = view.getTag(R.id.attached_object)
                if (tag == null || tag !is Attachment) return@setOnClickListener
                // Disabling the button while the dialog is open blocks a second dialog from a
                // double tap; both the confirm and cancel callbacks enable it again.
                holder.holderBinding.ivRemove.setEnabled(false)
                GuiUtil.askAndExecute(
                    context,
                    UIHelper.getResourceString(R.string.label_attachment_remove_dialog_title),
                    java.lang.String.format(
                        UIHelper.getResourceString(R.string.label_attachment_remove_dialog_message_format),
                        if (!TextUtils.isEmpty((tag as Attachment).title)) (tag as Attachment).title else (tag as Attachment).fileName
                    ),
                    resources.getString(R.string.label_remove),
                    resources.getString(R.string.label_cancel),
                    {
                        // The index is looked up when the user confirms, because the list may have
                        // changed while the dialog was open; if the attachment is gone, nothing is
                        // removed but the listener is still told.
                        val pos = getIndexOf(tag)
                        if (pos >= 0) removeItem(pos, tag)
                        holder.holderBinding.ivRemove.setEnabled(true)
                        if (listener != null) listener!!.onVideoRemoved(tag)
                    },
                    { holder.holderBinding.ivRemove.setEnabled(true) }
                )
            }


        }
    }

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initSelf()
    }

    constructor(context: Context?, attr: AttributeSet?, i: Int) : super(context, attr, i) {
        initSelf()
    }

    private fun initSelf() {
        // Adds a smallGap offset around each item.
        val d = ItemOffsetDecoration(context, R.dimen.smallGap)
        addItemDecoration(d)
    }
}
