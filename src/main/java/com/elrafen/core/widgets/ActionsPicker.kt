/*
 * Shows a popup list of Action rows and reports which one was tapped. A caller sets the actions,
 * the pick listener, the dismiss listener and an optional decorator, then calls displayPopup or
 * displayRightPopup. Both methods rebuild the rows in the one shared ActionPickerView, measure it
 * and show it through GMSimplePopup, which keeps the shown popup. A row tap reads the Action
 * stored in the row's tag, passes its tag to the OnItemPicked listener and dismisses that popup.
 * Listeners and the decorator are read at click or render time, so they can be set before or after
 * the object is built.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.gomocomponents.widgets.GMSimplePopup
import com.elrafen.gomocomponents.widgets.GMSimplePopupAttributes
import com.elrafen.ondeck.ui.helpers.UIHelper

class ActionsPicker(context: Context) {
    /**
     * Receives Action.tag, or the clicked view's raw tag when that tag isn't an Action.
     */
    fun interface OnItemPicked {
        fun onItemPicked(actionObject: Any?)
    }

    /**
     * Called after the default title, colour and icon are applied, so it can override any of them.
     */
    fun interface ActionItemDecorator {
        fun decorateItemView(view: View, item: Action)
    }

    /**
     * bgColor is a colour resource id resolved through UIHelper.getResourceColor, and an
     * iconResource of 0 means no icon is set.
     */
    data class Action(
        var title: String = "",
        var tag: Any? = null,
        var bgColor: Int = 0,
        var iconResource: Int = 0
    )

    /**
     * Inner class so decorateItem can read the outer picker's decorator.
     */
    private inner class ActionPickerView : LinearLayout {
        private var actions: List<Action>? = null
        private var itemClickedListener: View.OnClickListener? = null

        constructor(context: Context) : super(context) {
            initView()
        }

        constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
            initView()
        }

        /**
         * Also applied to rows that already exist, so it doesn't matter whether this runs before
         * or after setActions; passing null leaves the existing rows' listeners in place.
         */
        fun setItemClickedListener(itemClickedListener: View.OnClickListener?) {
            this.itemClickedListener = itemClickedListener
            if (itemClickedListener != null && childCount > 0) {
                for (ichild in 0 until childCount) {
                    getChildAt(ichild).setOnClickListener(this.itemClickedListener)
                }
            }
        }

        private fun initView() {
            orientation = VERTICAL
            setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
        }

        fun setActions(actions: List<Action>?) {
            this.actions = actions
            renderItems()
        }

        /**
         * Rows are rebuilt from scratch on every call; null actions leaves the list empty.
         */
        private fun renderItems() {
            removeAllViews()
            if (actions != null) {
                for (action in actions!!) {
                    val itemView = initItemView()
                    addView(itemView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                    decorateItem(itemView, action)
                }
            }
        }

        private fun decorateItem(itemView: View, item: Action) {
            itemView.findViewById<View>(R.id.ltCompound)
                .setBackgroundColor(UIHelper.getResourceColor(item.bgColor))
            val tvTitle = itemView.findViewById<TextView>(R.id.tvName)
            tvTitle.text = item.title

            // The click handler in initActionListView relies on this tag to get back the Action.
            itemView.tag = item
            if (itemClickedListener != null) {
                itemView.setOnClickListener(itemClickedListener)
            }

            val imgLeft = itemView.findViewById<ImageView>(R.id.imgLeft)
            // With iconResource 0 or no imgLeft in the layout, the icon from the inflated layout
            // is kept.
            if (item.iconResource != 0 && imgLeft != null) {
                imgLeft.setImageDrawable(UIHelper.getDrawable(item.iconResource))
            }
            if (decorator != null) {
                decorator!!.decorateItemView(itemView, item)
            }
        }

        private fun initItemView(): View {
            val inflater = LayoutInflater.from(context)
            // Passing this as parent with attachToRoot false gives the row LinearLayout params
            // during inflation; renderItems then attaches it with addView.
            return inflater.inflate(R.layout.financial_biling_menu_context_item, this, false)
        }
    }

    companion object {
        fun initInstance(context: Context): ActionsPicker {
            return ActionsPicker(context)
        }
    }

    /**
     * Held here and copied into pickerView only when one of the display methods runs.
     */
    private var actions: List<Action>? = null
    /**
     * The most recently shown popup, null until the first display; the click handler dismisses it.
     */
    private var popupWindow: GMSimplePopup? = null
    private var pickerView: ActionPickerView? = null
    private var listListener: OnItemPicked? = null
    private var popupDismisser: PopupWindow.OnDismissListener? = null
    private var decorator: ActionItemDecorator? = null

    init {
        initActionListView(context)
        initPopupWindow(context)
    }

    private fun initPopupWindow(context: Context) {
        GMSimplePopup(context).setLayoutContentParam(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun initActionListView(context: Context) {
        pickerView = ActionPickerView(context)
        pickerView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // listListener and popupWindow are read when a row is clicked, not when this lambda is
        // created, so later setters still take effect.
        pickerView!!.setItemClickedListener { v ->
            // Report the action's own tag when the clicked view carries an Action
            var resultObj = v.tag
            // For a row built from Action(title = "Delete", tag = 5), the listener receives 5; if
            // the Action's tag is null, it receives null.
            if (resultObj is Action) {
                resultObj = resultObj.tag
            }
            if (listListener != null) {
                listListener!!.onItemPicked(resultObj)
            }
            if (popupWindow != null) {
                popupWindow!!.dismiss()
            }
        }
    }

    /**
     * Does not re-render; a popup that is already showing keeps its old rows until the next
     * display call.
     */
    fun setActions(actions: List<Action>?) {
        this.actions = actions
    }

    fun setActionItemSelectedListener(listener: OnItemPicked?) {
        listListener = listener
    }

    /**
     * Only passed to GMSimplePopup by later display calls.
     */
    fun setOnDismissListener(listerner: PopupWindow.OnDismissListener?) {
        popupDismisser = listerner
    }

    fun setDecorator(decorator: ActionItemDecorator?) {
        this.decorator = decorator
    }

    fun displayPopup(
        context: Context,
        anchorView: View,
        contentRatioWithScreen: Float = 0.35f,
        leftPadding: Int = 0,
        yPadding: Int = 0
    ) {
        // Rows are rendered and then measured with UNSPECIFIED specs, so the view has its natural
        // width and height before GMSimplePopup receives it.
        pickerView!!.setActions(actions)
        pickerView!!.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        popupWindow = GMSimplePopup.showContent(
            context,
            pickerView!!,
            anchorView,
            contentRatioWithScreen,
            leftPadding,
            yPadding,
            popupDismisser
        )
    }

    /**
     * Same rendering and measuring as displayPopup, but the popup is placed with right gravity
     * through GMSimplePopupAttributes.
     */
    fun displayRightPopup(
        context: Context,
        anchorView: View,
        contentRatioWithScreen: Float = 0.35f,
        leftPadding: Int = 0,
        yPadding: Int = 0
    ) {
        pickerView!!.setActions(actions)
        pickerView!!.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The ratio becomes widthRatioScreen, and leftPadding is passed as xPadding even though
        // gravity is right.
        val popupAttr = GMSimplePopupAttributes(
            widthRatioScreen = contentRatioWithScreen,
            gravity = Gravity.RIGHT,
            xPadding = leftPadding,
            yPadding = yPadding
        )
        // Replaces popupWindow, so a row click dismisses this newest popup.
        popupWindow = GMSimplePopup.showContent(
            context,
            pickerView!!,
            anchorView,
            popupAttr,
            popupDismisser
        )
    }
}
