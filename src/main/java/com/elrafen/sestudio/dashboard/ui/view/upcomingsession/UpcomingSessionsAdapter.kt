/*
 * Shows a dashboard list that mixes member section headers, upcoming session rows and empty-state
 * rows from one list of BaseItem entries. getViewHolder turns each view-type constant into its own
 * binding and holder. onBindViewHolder casts each item's data to the model that holder expects.
 * Holders send taps to the adapter's nullable callback fields, which are read when the tap
 * happens, so a callback assigned after binding still takes effect.
 */
package com.elrafen.sestudio.dashboard.ui.view.upcomingsession

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.ama.AmaUICompat
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.models.MemberUIModel
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.databinding.HomeDashboardSectionBinding
import com.elrafen.gomotion.databinding.HomedashboardIconTextEmptyItemBinding
import com.elrafen.gomotion.databinding.HomedashboardMyNextListviewItemBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.dashboard.model.DashboardMemberMyNext
import java.io.Serializable
import java.util.Date

/**
 * SECTION_TYPE, CONTENT_TYPE and EMPTY_TYPE must match the view types the items report, or the
 * casts in onBindViewHolder fail.
 */
class UpcomingSessionsAdapter(val mContext: Context) : BaseAdapter(mContext) {
    companion object {
        const val SECTION_TYPE = 1
        const val CONTENT_TYPE = 2
        const val EMPTY_TYPE = 3
    }

    /**
     * All three callbacks are optional; while one is null, taps on the matching views do nothing.
     */
    var onItemClicked: ((DashboardMemberMyNext) -> Unit)? = null
    var onMemberClicked: ((Long) -> Unit)? = null
    var onMemberViewAllClicked: ((Int) -> Unit)? = null

    /**
     * A null list clears the adapter. The whole list is replaced and redrawn, with no per-item
     * diffing.
     */
    fun submit(items: List<BaseItem>?) {
        this.items.clear()
        this.items.addAll(items ?: emptyList())
        notifyDataSetChanged()
    }

    /**
     * Any type other than the three constants is handed to BaseAdapter, and this class does not
     * bind the holder it returns.
     */
    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        when (viewType) {
            SECTION_TYPE -> {
                val binding = HomeDashboardSectionBinding.inflate(LayoutInflater.from(mContext), parent, false)
                return SectionViewHolder(binding)
            }
            CONTENT_TYPE -> {
                val binding = HomedashboardMyNextListviewItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
                return ContentViewHolder(binding)
            }
            EMPTY_TYPE -> {
                val binding = HomedashboardIconTextEmptyItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
                return EmptyViewHolder(binding)
            }
            else -> return super.getViewHolder(parent, viewType)
        }
    }

    /**
     * Each cast assumes the item's data matches its holder. For example, a Content item reported
     * as SECTION_TYPE throws ClassCastException here. Holders of other classes are left unbound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is SectionViewHolder) {
            val data = items[position].data
            holder.bind(data as Section)
            return
        }
        if (holder is ContentViewHolder) {
            val data = items[position].data
            holder.bind(data as Content)
            return
        }
        if (holder is EmptyViewHolder) {
            val data = items[position].data
            holder.bind(data as Empty)
        }
    }

    // Section View Holder
    class Section(
        id: Long, 
        fName: String, 
        lName: String, 
        pName: String,
        val isViewAll: Boolean,
        val dateOfBirth: Date
    ) : MemberUIModel(id, null, fName, lName, pName, dateOfBirth, null, 0, null, null), Serializable

    inner class SectionViewHolder(val itemBinding: HomeDashboardSectionBinding) : BaseViewHolder<Section>(itemBinding.root) {
        override fun bind(data: Section?) {
            // This check also rejects null, so a missing Section leaves the row as it was.
            if(data !is MemberUIModel) return
            itemBinding.run {
                AmaUICompat.displayMemberUI(
                    listOf<View>(ivAvatar, memberDetailName),
                    data
                )

                llMain.setOnClickListener {
                    onMemberClicked?.invoke(data.id)
                }

                // Visibility is set in both directions because recycled rows may still show the
                // state of a previous member.
                llViewAll.run {
                    visibility = if(data.isViewAll) View.VISIBLE else View.GONE
                    setOnClickListener {
                        // The Long member id is narrowed with toInt() before it is passed on.
                        onMemberViewAllClicked?.invoke(data.id.toInt())
                    }
                }
            }
        }
    }


    // Content View Holder
    data class Content(
        val data: DashboardMemberMyNext,
        val avaIconRes: Int?
    )
    /**
     * A null Content skips binding entirely.
     */
    inner class ContentViewHolder(val itemBinding: HomedashboardMyNextListviewItemBinding) : BaseViewHolder<Content>(itemBinding.root) {
        override fun bind(data: Content?) {
            data?.run {
                val itemData = data.data
                itemBinding.run {
                    tvName.text = itemData.title
                    tvDate.text = Utils.getTextRelatedTime(itemData.date)
                    // A null icon resource passes null, which clears any icon left from an earlier
                    // row.
                    ivIcon.setImageDrawable(avaIconRes?.let { UIHelper.getDrawable(it) })
                    vDivider.visibility = View.VISIBLE

                    // The tap passes the wrapped DashboardMemberMyNext, not the Content wrapper or
                    // avaIconRes.
                    ctlMain.setOnClickListener { onItemClicked?.invoke(data.data) }
                }
            }
        }
    }


    // Empty View Holder
    data class Empty(
        val avaIconRes: Int?,
        val message: String,
    )
    inner class EmptyViewHolder(val itemBinding: HomedashboardIconTextEmptyItemBinding) : BaseViewHolder<Empty>(itemBinding.root) {
        override fun bind(data: Empty?) {
            data?.run {
                itemBinding.run {
                    tvText.text = data.message
                    // Unlike ContentViewHolder, a null resource leaves the current icon unchanged
                    // instead of clearing it.
                    avaIconRes?.let { ivIcon.setImageDrawable(UIHelper.getDrawable(it)) }
                    vDivider.visibility = View.VISIBLE
                }
            }
        }
    }
}
