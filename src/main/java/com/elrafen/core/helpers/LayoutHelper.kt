/*
 * Builds styled text for list headers and skill counts out of coloured, styled spans. It also
 * shows a popup of contact actions (call, SMS, email and copy) for a single value, and applies
 * system-bar insets and light or dark bar icons to a window. The public text builders all end in
 * createSpannableStringByStyle, which resolves a colour and a text appearance style from
 * resources. showActionPicker filters the offered actions and passes the chosen tag to
 * handleOnInfoClick, which starts an ACTION_SENDTO intent for email and SMS.
 */
package com.elrafen.core.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.elrafen.core.R
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.utilities.CommonUtils
import com.elrafen.core.utilities.lightdark.AppModeUtils
import com.elrafen.core.widgets.ActionsPicker
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.ui.helpers.UIHelper

class LayoutHelper {
    companion object {
        /**
         * Joins the two pieces with a space after the primary text. The primary is drawn in the
         * Body style and the secondary in BodySmall, each in its own colour; for example, "12" and
         * "swimmers" give "12 swimmers".
         */
        fun createStatisticNumberTextInListHeader(
            context: Context,
            primaryText: String,
            primaryResColorId: Int,
            secondaryText: String,
            secondaryResColor: Int
        ): CharSequence {
            val statsSpString = SpannableStringBuilder().apply {
                append(
                    createSpannableStringByStyle(
                        context,
                        "$primaryText ",
                        primaryResColorId,
                        R.style.Body
                    )
                )
                append(
                    createSpannableStringByStyle(
                        context,
                        secondaryText,
                        secondaryResColor,
                        R.style.BodySmall
                    )
                )
            }
            return statsSpString
        }

        fun createMemberAttendanceSkillInfo(
            context: Context,
            passedSkills: Int,
            primaryResColorId: Int,
            totalSkills: Int,
            secondaryResColor: Int
        ): CharSequence {
            val statsSpString = SpannableStringBuilder().apply {
                // Passed skills of -1 or a total of zero shows "N/A SKILLS". Otherwise, 3 passed
                // of 10 gives "SKILLS 3 OF 10", with the numbers bold in the primary colour and
                // the words in the secondary style. 0 passed of 5 still shows the counts.
                if (passedSkills != -1 && totalSkills != 0) {
                    append(
                        createSpannableStringByStyle(
                            context,
                            "SKILLS ",
                            secondaryResColor,
                            R.style.BodySmallSecondary
                        )
                    )
                    append(
                        createSpannableStringByStyle(
                            context,
                            passedSkills.toString(),
                            primaryResColorId,
                            R.style.BodyMediumBold
                        )
                    )
                    append(
                        createSpannableStringByStyle(
                            context,
                            " OF ",
                            secondaryResColor,
                            R.style.BodySmallSecondary
                        )
                    )
                    append(
                        createSpannableStringByStyle(
                            context,
                            totalSkills.toString(),
                            primaryResColorId,
                            R.style.BodyMediumBold
                        )
                    )
                } else {
                    append(
                        createSpannableStringByStyle(
                            context,
                            "N/A SKILLS",
                            secondaryResColor,
                            R.style.BodySmallSecondary
                        )
                    )
                }
            }
            return statsSpString
        }

        /**
         * Both ids must be resources: resColorId a colour and resStyleId a text appearance style.
         * Each span covers the whole text, so an empty string gets zero-length spans.
         */
        fun createSpannableStringByStyle(
            context: Context,
            text: String,
            resColorId: Int,
            resStyleId: Int
        ): SpannableString {
            val color = ContextCompat.getColor(
                context,
                resColorId
            )
            val typefaceSpan = TextAppearanceSpan(context, resStyleId)
            val subTitle = SpannableString(text)
            subTitle.setSpan(typefaceSpan, 0, text.length, 0)
            subTitle.setSpan(ForegroundColorSpan(color), 0, text.length, 0)

            return subTitle
        }

        /**
         * getDimension already returns pixels, and applyDimension with COMPLEX_UNIT_PX returns its
         * value unchanged, so textSize is that pixel size. label must not be null.
         */
        private fun createSpannableString(context: Context, label:String?, resColorId: Int, resDimenId: Int): SpannableString {
            val colors: ColorStateList? = ContextCompat.getColorStateList(context, resColorId)
            val resource_dimen = context.resources.getDimension(resDimenId)
            val textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                resource_dimen,
                GuiUtil.getDisplayMetrics()
            )
            val textAppearanceSpan = TextAppearanceSpan(
                null,
                Typeface.NORMAL,
                textSize.toInt(),
                colors,
                null
            )
            val subTitle = SpannableString(label)
            subTitle.setSpan(textAppearanceSpan, 0, label!!.length, 0)
            return subTitle
        }

        /**
         * Returns spans for the caller to apply together, in this order: colour, relative size,
         * then bold or normal style, plus an underline only when asked. With the defaults the
         * array holds three spans, and a size factor of 1 leaves the size as it is.
         */
        fun getSpannableObjects(color: Int, textProportion: Float = 1f,
                                isBold:Boolean = true,
                                isHasUnderline:Boolean =false
        ): Array<Any> {
            val span = mutableListOf<Any>().apply {
                add(ForegroundColorSpan(color))
                add(RelativeSizeSpan(textProportion))
                add(if (isBold) StyleSpan(Typeface.BOLD) else StyleSpan(Typeface.NORMAL))
                if(isHasUnderline)
                    add(UnderlineSpan())
            }.toTypedArray()

            return span
        }

        // Action ids: 1 copy, 2 call, 3 primary email, 4 email, 5 sms
        fun showActionPicker(context: Context, clickedView: View, actionIds: List<Int>, value: String?) {
            // Actions are always listed as call, SMS, email (4), email (3), then copy, whatever
            // the order of actionIds. Copy is added every time, and SMS also needs the team to
            // have SMS enabled. Ids 3 and 4 are both labelled EMAIL, so passing both gives two
            // EMAIL rows.
            val popupBackgroundColor = R.color.popup_background
            val actions = ArrayList<ActionsPicker.Action>()
            if(actionIds.contains(2))
                actions.add(ActionsPicker.Action("CALL", 2, popupBackgroundColor, R.drawable.ic_phone_blue))
            if (OrgContextManager.isTeamEnableSms() && actionIds.contains(5))
                actions.add(ActionsPicker.Action("SMS", 5, popupBackgroundColor, R.drawable.ic_message_blue))
            if(actionIds.contains(4))
                actions.add(ActionsPicker.Action("EMAIL", 4, popupBackgroundColor, R.drawable.ic_mail_ama))
            if(actionIds.contains(3))
                actions.add(ActionsPicker.Action("EMAIL", 3, popupBackgroundColor, R.drawable.ic_mail_ama))
            actions.add(ActionsPicker.Action("COPY", 1, popupBackgroundColor, R.drawable.ic_duplicated_blue))

            val infoPopup = ActionsPicker.initInstance(context)
            infoPopup.setActions(actions)
            // Each row gets the primary text colour and a blue icon tint. The copy icon gets 10dp
            // of padding and the others 5dp, so it draws smaller in the same space.
            infoPopup.setDecorator { v, action ->
                if (v == null || action == null) return@setDecorator
                val tvName = v.findViewById<TextView>(R.id.tvName)
                val imgLeft = v.findViewById<ImageView>(R.id.imgLeft)
                tvName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                imgLeft.imageTintList =
                    ColorStateList.valueOf(UIHelper.getResourceColor(R.color.primary_blue))
                val padding = if (action.tag == 1) {
                    UIHelper.dpToPixel(10).toInt()
                } else {
                    UIHelper.dpToPixel(5).toInt()
                }
                imgLeft.setPadding(padding, padding, padding, padding)
            }

            // With a null or empty value, selecting any action does nothing, copy included. Tags
            // that are not Int are also ignored.
            infoPopup.setActionItemSelectedListener { tag: Any? ->
                if (value.isNullOrEmpty() || tag !is Int) return@setActionItemSelectedListener
                handleOnInfoClick(context, tag, value)
            }
            infoPopup.displayRightPopup(context, clickedView, 0.35f, 0, 0)
        }

        private fun handleOnInfoClick(context: Context, action: Int?, value: String?) {
            // Copy (1), call (2), email (3, 4) and sms (5) act on the value here. Other tags fall
            // through with no effect.
            when (action) {
                1 -> {
                    CommonUtils.copyToClipBoard(value, context)
                }
                2 -> {
                    UIHelper.callPhone(context, value)
                }
                3, 4 -> {
                    // Uri.fromParts keeps value as the scheme-specific part, so the address
                    // reaches the handling app as given. Tags 3 and 4 behave the same.
                    startSendTo(context, Uri.fromParts("mailto", value, null))
                }
                5 -> {
                    startSendTo(context, Uri.fromParts("smsto", value, null))
                }
            }
        }

        private fun startSendTo(context: Context, uri: Uri) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
            val intent = Intent(Intent.ACTION_SENDTO, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app on the device handles this action.
            }
        }

        /**
         * Does nothing below API level 35. From API 35 on, it pads the decor view's top by the
         * status bar height and its bottom by the navigation bar height, keeping the left and
         * right padding. It also uses dark bar icons when the app is not in dark mode.
         */
        fun setStatusBarColor(window: Window) {
            val isLight: Boolean = !AppModeUtils.isDarkMode(window.context)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                    val statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars())
                    val navigationBarInsets = insets.getInsets(WindowInsets.Type.navigationBars())

                    // Apply paddings based on the insets
                    view.setPadding(
                        view.paddingLeft,
                        statusBarInsets.top,
                        view.paddingRight,
                        navigationBarInsets.bottom
                    )

                    // Returning CONSUMED stops the insets from reaching child views, so only the
                    // decor view's padding makes room for the bars.
                    WindowInsets.CONSUMED
                }

                val windowInsetsController =
                    WindowCompat.getInsetsController(window, window.decorView)
                // isLight true asks for dark bar icons, which suit the light bar backgrounds used
                // outside dark mode.
                windowInsetsController.isAppearanceLightNavigationBars = isLight
                windowInsetsController.isAppearanceLightStatusBars = isLight
            }
        }
    }
}
