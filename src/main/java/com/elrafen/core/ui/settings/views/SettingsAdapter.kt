/*
 * Shows a list of setting entries as four kinds of rows (header, navigation, switch and state) and
 * lets switch rows be reordered by dragging. Assigning `settingDatas` wraps each `SettingItem` in
 * a `BaseItem` tagged with a view type. `getViewHolder` inflates the matching binding, and
 * `onBindViewHolder` fills the row and wires its callbacks to `settingListDelegate`. Drags start
 * from a switch row's handle through `dragRequester`, `onRowMoved` shifts the shared `items` list,
 * and `onReorderChanged` tells the delegate.
 */
package com.elrafen.core.ui.settings.views

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.SettingHeaderItemViewBinding
import com.elrafen.core.databinding.SettingNavigateItemViewBinding
import com.elrafen.core.databinding.SettingStateItemViewBinding
import com.elrafen.core.databinding.SettingSwitchItemViewBinding
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomocomponents.widgets.GMReorderRecyclerView
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.SettingItem
import com.elrafen.ondeck.entities.SettingNavigateItem
import com.elrafen.ondeck.entities.SettingReorderType
import com.elrafen.ondeck.entities.SettingStateItem
import com.elrafen.ondeck.entities.SwitchSettingItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import java.util.Collections

class SettingsAdapter(context: Context) : BaseAdapter(context), GMReorderRecyclerView.IReorderableAdapter {
    /**
     * Lateinit, so it must be assigned before any switch row's drag handle is touched; the bound
     * touch lambda reads it only at that moment.
     */
    override lateinit var dragRequester: GMReorderRecyclerView

    /**
     * Only `doClicked` is abstract, so a single lambda can serve as the delegate while switch and
     * reorder events fall back to the empty defaults.
     */
    fun interface ISettingChanged {
        fun doClicked(setting: SettingItem)
        fun doSwitchChanged(setting: SwitchSettingItem, isChecked: Boolean) {}
        fun didSwapPosition() {}
    }

    companion object {
        /**
         * View type codes returned by `getOfClass`; any `SettingItem` that is not a switch,
         * navigate or state item gets `K_HEADER`.
         */
        const val K_HEADER = 1
        const val K_NAVIGATION = 2
        const val K_SWITCHER = 3
        const val K_STATE = 4
        /**
         * Title values with a special meaning: a header titled `K_SUBTITLE` hides its title and
         * gets a white background, and a switch row titled `K_HIDE_ENTIRE_SETTING` is collapsed to
         * zero size.
         */
        const val K_SUBTITLE_VIEW = "K_SUBTITLE"
        const val K_HIDE_ENTIRE_SETTING = "K_HIDE_ENTIRE_SETTING"

        fun getOfClass(item: SettingItem): Int {
            return when (item) {
                is SwitchSettingItem -> K_SWITCHER
                is SettingNavigateItem -> K_NAVIGATION
                is SettingStateItem -> K_STATE
                else -> K_HEADER
            }
        }
    }

    var settingListDelegate: ISettingChanged? = null
    /**
     * Rebuilt from `items` on each read, so callers get a fresh list; the cast throws if any
     * item's data is not a `SettingItem`.
     */
    val settings: List<SettingItem> get() = items.map { it.data as SettingItem }

    var settingDatas: List<SettingItem>
        get() = settings
        set(value) {
            // Replaces the whole list and redraws every row, unlike `onRowMoved`, which moves one
            // item with a targeted notification.
            val newItems = value.map { BaseItem(getOfClass(it), it) }
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(context)

        return when (viewType) {
            K_HEADER -> HeaderSettingViewHolder(SettingHeaderItemViewBinding.inflate(inflater, parent, false))
            K_NAVIGATION -> NavigationSettingViewHolder(SettingNavigateItemViewBinding.inflate(inflater, parent, false))
            K_SWITCHER -> SwitchSettingViewHolder(SettingSwitchItemViewBinding.inflate(inflater, parent, false))
            K_STATE -> SettingStateViewHolder(SettingStateItemViewBinding.inflate(inflater, parent, false))
            else -> super.getViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is SwitchSettingViewHolder -> {
                holder.bind(items[position].data as SwitchSettingItem?)
                holder.checkChangedHandler = this::handleSwitchChanged
                // The handle passes this holder to `dragRequester`, which starts the drag.
                holder.setEnableDragView { dragRequester?.doRequestDrag(holder) }
            }

            is NavigationSettingViewHolder -> {
                holder.bind(items[position].data as SettingNavigateItem?)
                holder.setOnClicked { settingListDelegate?.doClicked(it) }
            }

            is HeaderSettingViewHolder -> holder.bind(items[position].data as SettingItem?)
            is SettingStateViewHolder -> {
                holder.bind(items[position].data as SettingStateItem?)
                holder.setOnClicked { settingListDelegate?.doClicked(it) }
            }

            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * With `titleView` left null, `bind` sets no title; each subclass overrides it with its own
     * title view.
     */
    abstract class SettingViewHolder<T : SettingItem>(view: ViewGroup) : BaseViewHolder<T>(view) {
        open val titleView: TextView? = null
        override fun bind(data: T?) {
            titleView?.text = data?.title ?: ""
        }

        open fun setValue() {}
    }

    class HeaderSettingViewHolder(val viewBinding: SettingHeaderItemViewBinding) :
        SettingViewHolder<SettingItem>(viewBinding.root) {
        override val titleView: TextView
            get() = viewBinding.tvTitle

        override fun bind(data: SettingItem?) {
            super.bind(data)
            val description = data?.description ?: ""
            viewBinding.tvSubtitle.text = description
            // The subtitle is hidden when the description is null or empty, for example a header
            // with only a title.
            UIHelper.setGoneView(viewBinding.tvSubtitle, TextUtils.isEmpty(description))
            val title = data?.title ?: ""
            val isSubTitle = title == K_SUBTITLE_VIEW

            val backgroundColor = if (isSubTitle) R.color.primary_white_background else R.color.transparent
            viewBinding.root.setBackgroundColor(UIHelper.getResourceColor(backgroundColor))
            viewBinding.tvTitle.show(!isSubTitle)
            // A missing description style falls back to "medium".
            val style = data?.descriptionStyle ?: "medium"
            FontUtils.setFontStyle(context, style, viewBinding.tvSubtitle)
        }
    }

    class NavigationSettingViewHolder(val viewBinding: SettingNavigateItemViewBinding) :
        SettingViewHolder<SettingNavigateItem>(viewBinding.root) {

        override val titleView: TextView get() = viewBinding.tvTitle

        var setting: SettingItem? = null

        override fun bind(data: SettingNavigateItem?) {
            super.bind(data)
            setting = data
            val resIcon = data?.startIconRes.safe()
            // The 12 dp icon gap applies only when the icon id is non-zero; otherwise padding is 0
            // and the id 0 clears any previous drawable.
            val startPadding = if (resIcon != 0) 12 else 0
            viewBinding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(resIcon, 0, 0, 0)
            viewBinding.tvTitle.compoundDrawablePadding = UIHelper.dpToPixel(startPadding).toInt()
        }

        fun setOnClicked(handler: (SettingItem) -> Unit) {
            // The setting is read once here and captured by the listener. Each rebind must call
            // this again, as `onBindViewHolder` does, or clicks would report the previous item. A
            // holder whose bound data was null makes this cast throw.
            val setting = setting as SettingItem
            itemView.setOnClickListener {
                handler(setting)
            }
        }
    }

    class SettingStateViewHolder(val viewBinding: SettingStateItemViewBinding) :
        SettingViewHolder<SettingStateItem>(viewBinding.root) {
        override val titleView: TextView get() = viewBinding.tvTitle

        var setting: SettingItem? = null

        override fun bind(data: SettingStateItem?) {
            super.bind(data)
            // With null data only the title is cleared; the state text, color and icon keep their
            // previous values.
            data?.let { item ->
                setting = item
                viewBinding.tvState.text = item.stateText
                // `stateColor` is used only when it is greater than 0; null, 0 or negative values
                // fall back to the primary text color.
                val color = item.stateColor?.takeIf { it > 0 } ?: R.color.primary_text_color
                viewBinding.tvState.setTextColor(UIHelper.getResourceColor(color))
                // The icon is cleared when there is no positive resource, so a recycled row does
                // not keep an earlier item's icon.
                if (item.stateRes.safe() > 0) {
                    viewBinding.imvState.setImageDrawable(UIHelper.getDrawable(item.stateRes.safe()))
                } else {
                    viewBinding.imvState.setImageDrawable(null)
                }
            }
        }

        fun setOnClicked(handler: (SettingItem) -> Unit) {
            val setting = setting as SettingItem
            itemView.setOnClickListener {
                handler(setting)
            }
        }
    }

    class SwitchSettingViewHolder(val viewBinding: SettingSwitchItemViewBinding) :
        SettingViewHolder<SwitchSettingItem>(viewBinding.root), GMReorderRecyclerView.IReorderableViewHolder {
        override val titleView: TextView get() = viewBinding.tvTitle
        /**
         * Receives the item's `fieldKey` rather than the item; the adapter looks the item up again
         * by key.
         */
        var checkChangedHandler: ((key: String, isCheck: Boolean) -> Unit)? = null
        override fun bind(data: SwitchSettingItem?) {
            super.bind(data)
            data?.let {
                val isHide = it.title == K_HIDE_ENTIRE_SETTING
                setVisible(!isHide)
                if (!isHide) {
                    viewBinding.swSetting.isChecked = it.isChecked
                    // After the click toggles the switch, its new state is copied into the item's
                    // `currentChecked`, and then the handler is called with the item's key and
                    // `isChecked`.
                    viewBinding.swSetting.setOnClickListener { _ ->
                        it.currentChecked = viewBinding.swSetting.isChecked
                        checkChangedHandler?.invoke(it.fieldKey, it.isChecked)
                    }
                    setEnable(it.enable)
                    // `Visible` shows the handle, `Hide` keeps its space but makes it invisible,
                    // and any other type removes it.
                    viewBinding.navIndicator.visibility = it.reorderType.visibilityReorderType()
                }
            }
        }


        fun setEnableDragView(handler: (RecyclerView.ViewHolder) -> Unit) {
            // A drag starts on ACTION_DOWN. Returning false leaves the touch unconsumed, so other
            // touch handling still runs.
            viewBinding.navIndicator.setOnTouchListener { _, event ->
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    handler(this)
                }
                false
            }
        }

        /**
         * A disabled switch ignores clicks and is drawn at half opacity.
         */
        private fun setEnable(value: Boolean) {
            viewBinding.swSetting.isClickable = value
            viewBinding.swSetting.alpha = if (value) 1f else 0.5f
        }

        /**
         * Setting the visibility alone would still reserve row space, so a hidden row also gets
         * 0×0 layout params, and a shown row gets full-width, wrap-height params back.
         */
        private fun setVisible(value: Boolean) {
            if (value) {
                viewBinding.root.setVisibility(View.VISIBLE)
                viewBinding.root.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            } else {
                viewBinding.root.setVisibility(View.GONE)
                viewBinding.root.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
        }

        private fun SettingReorderType.visibilityReorderType(): Int {
            return when (this) {
                SettingReorderType.Visible -> View.VISIBLE
                SettingReorderType.Hide -> View.INVISIBLE
                else -> View.GONE
            }
        }

        /**
         * Only rows with a fully visible handle can move, so `Hide` rows, whose handle is
         * invisible, stay fixed.
         */
        override fun canMoveItem(): Boolean {
            return viewBinding.navIndicator.visibility == View.VISIBLE
        }

        /**
         * Shrinks the row to 90% as drag feedback; `stopDrag` restores full size.
         */
        override fun startDrag() {
            itemView.scaleX = 0.9f
            itemView.scaleY = 0.9f
        }

        override fun stopDrag() {
            itemView.scaleX = 1f
            itemView.scaleY = 1f
        }
    }

    /**
     * Moves one item with adjacent swaps so the others keep their order. From 1 to 4 the swaps are
     * (1,2), (2,3) and (3,4): the item lands at 4 and the old items 2–4 shift up to 1–3. From 4 to
     * 1 the swaps are (4,3), (3,2) and (2,1).
     */
    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }

        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Separate from `onRowMoved`, so the delegate is told once per reorder, whenever the caller
     * decides, rather than at every step.
     */
    fun onReorderChanged() {
        settingListDelegate?.didSwapPosition()
    }

    private fun getSettingByKey(key: String): SettingItem? {
        // `first` throws when no item has this key; with duplicate keys the earliest item wins.
        return items.first { (it.data as? SettingItem)?.fieldKey == key }.data as? SettingItem
    }

    private fun handleSwitchChanged(key: String, isCheck: Boolean) {
        // Throws if the item with this key is not a `SwitchSettingItem`.
        val setting = getSettingByKey(key) as SwitchSettingItem
        settingListDelegate?.doSwitchChanged(setting, isCheck)
    }

    /**
     * Logs when the garbage collector finalizes the adapter.
     */
    protected fun finalize() {
        LogUtils.dLog("Destroy me ${this::class.java.simpleName}")
    }
}
