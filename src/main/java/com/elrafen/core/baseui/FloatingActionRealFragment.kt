/*
 * Hosts subclass content beside a speed-dial of floating action buttons inside a coordinator
 * layout, with overlay views that close the menu on touch. onCreateView inflates the binding,
 * inserts getFloatContentView's view and calls initActions, which builds one primary button plus
 * one labelled row per sub-action, all anchored to the same spot. onViewCreated posts hide() and
 * overlay setup so they run after layout, when button heights are known. The primary item's click
 * handler flips between show() and hide() using isOpen, which back presses and overlay touches
 * also read. Each view carries its ActionItem under R.id.relatedTag, and binding is only valid
 * between onCreateView and onDestroyView.
 */
package com.elrafen.core.baseui

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.elrafen.core.R
import com.elrafen.core.databinding.FloatActionsFmBinding
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.DrawableHelper
import com.vn.daltenor.commons.UIUtil

import kotlin.math.max

abstract class FloatingActionRealFragment: BaseFragment() {

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView has cleared
     * the backing field.
     */
    protected val binding get() = _binding!!

    private var _binding: FloatActionsFmBinding? = null

    /**
     * Set to true by show() only when at least one view is laid out open; cleared by hide() and
     * onDestroyView.
     */
    private var isOpen = false
    /**
     * Created by initActions from the last item of the action list; the null checks elsewhere
     * cover the case where initActions returned early without building it.
     */
    private var primaryActionButton: FloatingActionButton? = null
    /**
     * Views added to the coordinator layout, in build order: the primary button first, then the
     * sub-action rows from the last floatActionItems entry back to the first.
     */
    private var floatingActionViews: MutableList<View> = mutableListOf()

    protected var floatActionContentView: LinearLayout? = null
    protected var extraHeaderContainer: LinearLayout? = null
    protected var footerPane: LinearLayout? = null
    protected var extraFooterContainer: LinearLayout? = null

    protected var bottomActionBar: MsToolBar? = null
    /**
     * Entries can be null because findViewById results are added without checking.
     */
    private val overlayViews: MutableList<View?> = ArrayList()

    /**
     * Receives the binding root as parent; the returned view is added with weight 1 so it takes
     * the leftover space in floatActionContentView.
     */
    protected abstract fun getFloatContentView(parent: View): View

    /**
     * Pixel distance by which the stack is raised: the primary button moves up by this amount, and
     * sub-actions add it to their offsets in show() and hide().
     */
    protected open fun primaryMargin(): Int = 0

    /**
     * Checked in show(); items that return false stay collapsed instead of opening.
     */
    protected open fun isApplicable(actionItem: MsToolBar.ActionItem): Boolean = true

    /**
     * The primary item is appended to the returned list, so it must be mutable and is changed by
     * initActions.
     */
    protected abstract fun floatActionItems(): MutableList<MsToolBar.ActionItem>?

    protected abstract fun primaryFloatAction(): MsToolBar.ActionItem?

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before the binding is cleared, because reset() removes views through binding.
        reset()
        isOpen = false
        // Detaching the listeners matters most for the activity-level overlay, which outlives this
        // view and would otherwise keep calling hide() on this fragment.
        for (overlay in overlayViews) {
            overlay?.setOnTouchListener(null)
            overlay?.visibility = View.GONE
        }
        overlayViews.clear()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FloatActionsFmBinding.inflate(inflater, container, false)

        binding.floatActionContentView.addView(getFloatContentView(binding.root), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            weight = 1.0f
        })

        // Buttons exist from here on, but their heights stay 0 until the first layout pass.
        initActions()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting defers the work until after layout, so hide() can compute offsets from the
        // measured primary button height.
        view.post {
            hide()
            initOverlay(view)
        }
    }

    /**
     * Gathers five overlays from this layout, plus the host activity's toolbar overlay when the
     * host is a BaseActivity. Each one is hidden and given overlayTouchListener, so while the menu
     * is open a touch on any overlay closes it.
     */
    private fun initOverlay(rootView: View) {
        overlayViews.clear()
        overlayViews.add(rootView.findViewById<View>(R.id.popupAppBarHeaderOverlayView))
        overlayViews.add(rootView.findViewById<View>(R.id.popupOverlayView))
        overlayViews.add(rootView.findViewById<View>(R.id.popupNavOverlayView))
        overlayViews.add(rootView.findViewById<View>(R.id.popupTabOverlayView))
        overlayViews.add(rootView.findViewById<View>(R.id.popupToolbarOverlayView))
        var parent: Activity? = GuiUtil.scanForActivity(context)
        var baseActivity: BaseActivity? = null
        if (parent is BaseActivity) {
            baseActivity = parent
        }
        if (baseActivity != null) {
            val postOverlayView = baseActivity.findViewById<View>(R.id.appToolbarOverlayView)
            if (postOverlayView != null) {
                overlayViews.add(postOverlayView)
            }
        }
        LogUtil.d("Overlay views " + overlayViews.size)
        for (postOverlayView in overlayViews) {
            if (postOverlayView != null) {
                postOverlayView.visibility = View.GONE
                postOverlayView.setOnTouchListener(overlayTouchListener)
            }
        }
    }

    /**
     * Only detaches the views; the list itself is cleared afterwards by initActions.
     */
    private fun reset() {
        for (view in floatingActionViews) {
            binding.floatActionCoordinatorLayout.removeView(view)
            LogUtil.d("Remove attach view $view")
        }
    }

    /**
     * Turns the primary button to 135 degrees over ANIMATION_DURATION ms, with an overshoot
     * tension of 10; rotateFabBackward returns it to 0.
     */
    fun rotateFabForward() {
        if (primaryActionButton != null) {
            ViewCompat.animate(primaryActionButton!!)
                .rotation(135.0f)
                .withLayer()
                .setDuration(ANIMATION_DURATION.toLong())
                .setInterpolator(OvershootInterpolator(10.0f))
                .start()
        }
    }

    fun rotateFabBackward() {
        if (primaryActionButton != null) {
            ViewCompat.animate(primaryActionButton!!)
                .rotation(0f)
                .withLayer()
                .setDuration(ANIMATION_DURATION.toLong())
                .setInterpolator(OvershootInterpolator(10.0f))
                .start()
        }
    }

    /**
     * Rebuilds every button, lifts the primary one by primaryMargin (a margin of 48 gives
     * translationY -48), then collapses the menu.
     */
    fun resetFloatActions() {
        initActions()
        if (primaryActionButton != null) {
            val margin = primaryMargin()
            LogUtil.d("Margin bottom $margin")
            val marginY = -margin.toFloat()
            primaryActionButton!!.animate().translationY(marginY)
        }
        hide()
    }

    /**
     * Tears down any previous buttons, then builds new ones from floatActionItems and
     * primaryFloatAction; with no items or no primary item it returns after teardown and adds
     * nothing.
     */
    protected fun initActions() {
        if (floatingActionViews.isNotEmpty()) {
            reset()
        }
        floatingActionViews.clear()

        val actions = floatActionItems()
        val primaryItem = primaryFloatAction()

        if (actions == null || actions.size == 0 || primaryItem == null) {
            return
        }

        // Appending puts the primary item last, which the isSubAction index test below depends on.
        actions.add(primaryItem)

        // Pressing the primary button toggles the menu instead of running its own action.
        primaryItem.setClickHandler {
            if (isOpen) {
                hide()
            } else {
                show()
            }
        }

        var actionView: View
        // Six dp converted to pixels, used as the vertical margin and as part of the right margin
        // of each sub-action row.
        val space = UIHelper.dpToPixel(6).toInt()
        // With the Material sizes of 56dp and 40dp at density 1, the right margin is 28 - 20 + 9 =
        // 17 px; the first two terms line up the mini button's center with the primary button's
        // center.
        val defaultFABSize = resources.getDimensionPixelSize(com.google.android.material.R.dimen.design_fab_size_normal)
        val miniFABSize = resources.getDimensionPixelSize(com.google.android.material.R.dimen.design_fab_size_mini)

        // The primary action is the last item, so it is built first as the main button
        var i = actions.size - 1
        while (i >= 0) {
            var actionButton: FloatingActionButton?

            val actionItem = actions[i]
            val isSubAction = i != actions.size - 1

            if (isSubAction) {
                // Inflated without a parent; layout params are supplied when it is added to the
                // coordinator.
                actionView = LayoutInflater.from(context).inflate(R.layout.sub_menu_item, null)
                actionButton = actionView.findViewById(R.id.subFloatActionButton)
                val textView = actionView.findViewById<TextView>(R.id.text)
                // A positive label is treated as a string resource id; the text stays invisible
                // until the end action in show() reveals it.
                if (actionItem.label > 0) {
                    textView.setText(actionItem.label)
                    textView.visibility = View.INVISIBLE
                } else {
                    textView.visibility = View.GONE
                }
                // The whole row stays invisible until show() makes it visible.
                actionView.visibility = View.INVISIBLE

                if (actionItem.isDisabled) {
                    actionView.setBackgroundResource(R.drawable.shape_badge_sub_menu_item_disabled)
                } else {
                    actionView.setBackgroundResource(R.drawable.shape_badge_sub_menu_item)
                }
            } else {
                // The primary button is built in code at normal size, rather than inflated like
                // the sub-action rows.
                primaryActionButton = FloatingActionButton(requireContext()).apply {
                    size = FloatingActionButton.SIZE_NORMAL
                }
                actionButton = primaryActionButton!!
                primaryActionButton!!.useCompatPadding = true
                primaryActionButton!!.visibility = View.VISIBLE
                actionView = actionButton

                ImageViewCompat.setImageTintList(
                    actionButton,
                    ColorStateList.valueOf(UIHelper.getResourceColor(R.color.white)))
            }

            // Icons are recolored white for both button kinds.
            val actionIcon = UIHelper.getVectorDrawable(context, actionItem.drawableId)
            val coloredIcon = DrawableHelper.changeDrawableColor(
                context, actionIcon, UIHelper.getResourceColor(R.color.white))
            actionButton?.setImageDrawable(coloredIcon)
            actionButton?.setOnClickListener(clickListener)
            // The row wrapper gets the same listener and tag as its inner button, so a tap on the
            // label also triggers the action.
            if (actionView !is FloatingActionButton) {
                actionView.setOnClickListener(clickListener)
            }
            val params = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (isSubAction) {
                params.setMargins(
                    0, space, (defaultFABSize / 2 - miniFABSize / 2 + space * 1.5f).toInt(), space)
            }
            // Every view is anchored to the bottom-end of the same view; show() and hide()
            // separate them only through translationY.
            params.anchorGravity = Gravity.BOTTOM or Gravity.END
            params.anchorId = anchorId
            binding.floatActionCoordinatorLayout.addView(actionView, params)

            actionView.setTag(R.id.relatedTag, actionItem)
            actionButton?.setTag(R.id.relatedTag, actionItem)
            floatingActionViews.add(actionView)

            // A colorId of 0 keeps the button's default tint.
            if (actionItem.colorId != 0) {
                changeBackgroundTint(actionButton, actionItem.colorId)
            }

            actionView.requestLayout()
            i--
        }
    }

    protected val anchorId: Int get() = R.id.floatActionContentWrapper

    /**
     * While the menu is open, back closes it and consumes the event.
     */
    override fun handleBackPressed(): Boolean {
        if (isOpen) {
            hide()
            return true
        }
        return super.handleBackPressed()
    }

    /**
     * Returns true for every event, so touches never pass through an overlay while it is visible.
     */
    var overlayTouchListener = View.OnTouchListener { v: View, event: MotionEvent ->
        if (isOpen) {
            hide()
        }
        true
    }

    /**
     * Runs the tapped item's handler, found through the relatedTag tag, after 125 ms. That is
     * longer than the 100 ms collapse animation that hide() starts for sub-actions; the primary
     * button's handler runs without a hide here because it toggles the menu itself.
     */
    var clickListener =
        View.OnClickListener { view: View ->
            LogUtil.d("Click on $view")
            val tag = view.getTag(R.id.relatedTag)
            LogUtil.d("Tag $tag")
            if (tag is MsToolBar.ActionItem) {
                val clickHandler = tag.getClickHandler() as Runnable?
                if (primaryActionButton != null && primaryActionButton !== view) {
                    hide()
                }
                clickHandler?.also {
                    view.postDelayed(it, 125)
                }
            } else {
                LogUtil.d("Tag is null")
            }
        }

    /**
     * Collapses the menu when any views exist. The primary button gets back its item icon and
     * green tint through a FAB hide-then-show, and skips translation. Every other view loses its
     * label and background, slides to -(fabHeight/2 + primaryMargin), for example -28 with a
     * height of 56 and a margin of 0, and is set to GONE at the end unless it is itself a FAB.
     */
    protected fun hide() {
        if (floatingActionViews.isNotEmpty()) {
            for (view in floatingActionViews) {
                var animationOffsetY: Float
                if (view === primaryActionButton) {
                    val primaryActionItem = primaryFloatAction()
                    if (primaryActionItem != null) {
                        val primaryIcon = primaryActionItem.drawableId
                        primaryActionButton?.setImageResource(primaryIcon)
                        changeBackgroundTint(
                            primaryActionButton, R.color.primary_green_background)
                    }
                    primaryActionButton?.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
                        override fun onHidden(fab: FloatingActionButton) {
                            super.onHidden(fab)
                            fab.show()
                        }
                    })
                    continue
                } else if (view is FloatingActionButton) {
                    view.hide()
                } else {
                    val overlay = view.findViewById<TextView>(R.id.text)
                    view.background = null
                    overlay?.visibility = View.GONE
                }
                val fabHeight = if (primaryActionButton != null) primaryActionButton!!.height else 0
                animationOffsetY = (-(fabHeight / 2 + primaryMargin())).toFloat()

                view.animate()
                    .setDuration(ANIMATION_DURATION.toLong())
                    .translationY(animationOffsetY)
                    .withEndAction {
                        if (view !is FloatingActionButton) view.visibility = View.GONE
                    }
            }
            isOpen = false
            // The overlays are hidden only when there were views to collapse.
            for (overlay in overlayViews) {
                overlay?.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the soft keyboard, collapses items that are not applicable the same way hide() does,
     * and fans out the rest. It then tints the primary button red and fades in every overlay.
     */
    protected fun show() {
        val viewsToShow: MutableList<View> = ArrayList()
        if (floatingActionViews.isNotEmpty()) {
            LogUtil.d("KEYBOARD, hide when tapping (+)")
            UIUtil.hideSoftKeyboard(UIUtil.scanForActivity(activity))
            for (view in floatingActionViews) {
                val tag = view.getTag(R.id.relatedTag)
                if (tag == null || tag !is MsToolBar.ActionItem) {
                    if (view is FloatingActionButton) {
                        view.hide()
                    } else {
                        view.visibility = View.GONE
                    }
                }
                // The tag is cast here even when the branch above has just handled a missing tag.
                if (!isApplicable(tag as MsToolBar.ActionItem)) {
                    var overlay: TextView?
                    if (view is FloatingActionButton) {
                        view.hide()
                    } else {
                        overlay = view.findViewById(R.id.text)
                        overlay?.visibility = View.GONE
                        view.background = null
                    }
                    val fabHeight = if (primaryActionButton != null) primaryActionButton!!.height else 0
                    val animationOffsetY = (-(fabHeight / 2 + primaryMargin())).toFloat()
                    view.animate()
                        .setDuration(ANIMATION_DURATION.toLong())
                        .translationY(animationOffsetY)
                        .withEndAction {
                            if (view !is FloatingActionButton) view.visibility = View.GONE
                        }
                } else {
                    viewsToShow.add(view)
                }
            }
            LogUtil.d("Visible items " + viewsToShow.size)
            if (viewsToShow.size > 0) {
                val margin = primaryMargin()
                val fabHeight = if (primaryActionButton != null) primaryActionButton!!.height else 0
                // At density 1 with a fabHeight of 56 and a margin of 0, baseOffsetY = 28 + 0 - 10
                // = 18.
                val baseOffsetY = fabHeight / 2 + margin - UIHelper.dpToPixel(10).toInt()

                // The index in viewsToShow sets the stack position. When the primary button is
                // included it sits at index 0, so the first floatActionItems entry ends up
                // highest.
                var i = viewsToShow.size - 1
                while (i >= 0) {
                    val view = viewsToShow[i]
                    if (view is FloatingActionButton) {
                        // The primary button swaps to the clear (X) icon while it is hidden, then
                        // reappears.
                        view.hide(object : FloatingActionButton.OnVisibilityChangedListener() {
                            override fun onHidden(fab: FloatingActionButton) {
                                super.onHidden(fab)
                                fab.setImageDrawable(
                                    UIHelper.getVectorDrawable(
                                        context, androidx.appcompat.R.drawable.abc_ic_clear_material
                                    )
                                )
                                fab.show()
                            }
                        })
                    } else {
                        view.visibility = View.VISIBLE
                        // The badge background and label stay off during the slide; the end action
                        // restores them.
                        view.setBackgroundResource(0)
                        val textView = view.findViewById<TextView>(R.id.text)
                        textView?.visibility = View.GONE
                    }
                    val isPrimaryActionButton = view === primaryActionButton

                    var animeHeight = 0f
                    if (!isPrimaryActionButton) {
                        // Sub-action rows use at least the mini FAB height, because an unmeasured
                        // row reports 0.
                        animeHeight = max(
                            view.height.toDouble(), resources.getDimensionPixelSize(
                                com.google.android.material.R.dimen.design_fab_size_mini
                            ).toDouble()
                        ).toFloat()
                    }
                    LogUtil.d("Item height : $animeHeight")
                    LogUtil.d("Action view height = ${view.height}")

                    val height = animeHeight
                    // The primary button moves to -margin. A sub-action at index i moves to -(i*(h
                    // + 5dp) + baseOffsetY), so with h = 40, density 1 and a base of 18, index 1
                    // goes to -63 and index 2 to -108.
                    val animationOffsetY =
                        -(if (isPrimaryActionButton) margin.toFloat() else i * (height + UIHelper.dpToPixel(
                            5
                        )) + baseOffsetY)
                    LogUtil.d("Y $view --> $animationOffsetY")

                    view.animate()
                        .setDuration(ANIMATION_DURATION.toLong())
                        .translationY(animationOffsetY)
                        .withEndAction {
                            if (view !is FloatingActionButton) {
                                val textView = view.findViewById<TextView>(R.id.text)
                                // The disabled state decides which badge background the row shows
                                // once the slide ends.
                                val tag = view.getTag(R.id.relatedTag) as MsToolBar.ActionItem
                                if (tag.isDisabled) {
                                    view.setBackgroundResource(
                                        R.drawable.shape_badge_sub_menu_item_disabled
                                    )
                                } else {
                                    view.setBackgroundResource(R.drawable.shape_badge_sub_menu_item)
                                }
                                // Only rows whose label was set show text; rows without a label
                                // keep the view hidden.
                                if (textView != null && !TextUtils.isEmpty(textView.text)) {
                                    textView.visibility = View.VISIBLE
                                }
                            }
                        }
                    i--
                }
                // isOpen is true only when something was laid out open.
                isOpen = true
            } else {
                isOpen = false
            }
            // The red tint and overlay fade are applied even when no view was shown.
            changeBackgroundTint(primaryActionButton, R.color.primary_red_background)
            val alphaAnimation = AlphaAnimation(0f, 1f)
            alphaAnimation.setDuration(ANIMATION_DURATION.toLong())
            for (overlay in overlayViews) {
                if (overlay != null) {
                    overlay.visibility = View.VISIBLE
                    overlay.startAnimation(alphaAnimation)
                }
            }
        }
    }

    /**
     * Resolves a color resource id into a single-color tint list; a null button is ignored.
     */
    protected fun changeBackgroundTint(
        actionButton: FloatingActionButton?,
        colorId: Int,
    ) {
        val tint = ColorStateList.valueOf(UIHelper.getResourceColor(colorId))
        if (actionButton != null) {
            ViewCompat.setBackgroundTintList(actionButton, tint)
        }
    }

    companion object {
        /**
         * Milliseconds used by every rotation, slide and fade in this class.
         */
        const val ANIMATION_DURATION = 100
    }
}
