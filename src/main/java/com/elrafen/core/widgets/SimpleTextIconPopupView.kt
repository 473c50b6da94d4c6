/*
 * A vertical layout with a title over a list that shows each item's name and an end-aligned icon
 * tinted with the primary text colour. Each constructor runs initLayout, so binding and
 * recyclerView are ready before title or setItems is used. Rows read only the ICommonProperty
 * members propertyName and propertyIcon; T only limits what setItems accepts.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.PartialTitleListViewBinding
import com.elrafen.core.interfaces.ICommonProperty
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.vn.daltenor.widget.ModernListView

open class SimpleTextIconPopupView<T : ICommonProperty> : LinearLayout {
    private lateinit var binding: PartialTitleListViewBinding
    /**
     * Assigned in initLayout; assigning another list later does not remove the one already added
     * to the container.
     */
    var recyclerView: ModernListView<ICommonProperty>? = null

    constructor(context: Context) : super(context, null) {
        initLayout(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout(attrs)
    }

    var title: CharSequence?
        get() = binding.tvTitle.text
        set(value) {
            binding.tvTitle.text = value
        }


    private fun initLayout(attrs: AttributeSet?) {
        // Passing this with attachToParent true makes the inflated layout a child of this view.
        binding = PartialTitleListViewBinding.inflate(LayoutInflater.from(context), this, true)
        recyclerView = object : ModernListView<ICommonProperty>(getContext()) {
            override fun getListItemHolder(type: Int): RecyclerView.ViewHolder {
                // Each holder inflates item_vh_text_icon_end and looks up its title and icon views
                // every time it binds.
                return object : ModernListView.SimpleViewHolder<ICommonProperty>(getContext(), R.layout.item_vh_text_icon_end) {
                    override fun init(data: ICommonProperty?) {
                        val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)
                        val ivIcon = itemView.findViewById<ImageView>(R.id.ivIcon)
                        // The icon is null when the data or its icon is null, so the ImageView is
                        // cleared instead of keeping an earlier row's drawable.
                        val icon = data?.propertyIcon()?.let {
                            UIHelper.changeDrawableColor(it, UIHelper.getResourceColor(R.color.primary_text_color))
                        }
                        tvTitle?.text = data?.propertyName()
                        ivIcon?.setImageDrawable(icon)
                    }
                }
            }
        }
        recyclerView!!.addItemDecoration(SimpleDividerItemDecoration(getContext()))
        // Nested scrolling is off so the list, sized to wrap its content, does not scroll on its
        // own inside a scrolling parent.
        ViewCompat.setNestedScrollingEnabled(recyclerView!!, false)
        binding.container.addView(recyclerView, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setItems(items: List<T>) {
        // Since T extends ICommonProperty, a List<T> can go straight to the list typed on
        // ICommonProperty.
        recyclerView?.setItems(items)
    }
}
