/*
 * Renders a SplitTime as separate hour, minute, second and percentages text fields inside a layout
 * inflated into this LinearLayout, hiding leading fields as the display mode requires.
 * Construction creates an empty SplitTime, inflates the layout, binds the child TextViews and
 * applies ODControl XML attributes in two passes: first the textstyle appearance, then explicit
 * color, size, background, typeface and gravity, which override it. Every method that changes the
 * time (the lastSplitTime setter, both setTime overloads, appendTime, updateLastSplitTime and
 * reset) ends in displayTime. displayTime reads lastSplitTime and the three display flags to set
 * each field's text and visibility.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.helpers.UIHelper.defaultAppBoldFont
import com.elrafen.ondeck.ui.helpers.UIHelper.defaultAppRegularFont
import com.elrafen.ondeck.ui.helpers.UIHelper.defaultAppRegularItalicFont
import com.elrafen.ondeck.ui.helpers.UIHelper.dpToPixel
import com.elrafen.ondeck.ui.helpers.UIHelper.setTextAppearance
import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * A custom view that displays a [SplitTime] as hours, minutes, seconds and hundredths.
 * Text style, size, color, typeface and gravity can be set via the ODControl XML attributes.
 */
open class TimeView : LinearLayout {

    /**
     * Assigning a new instance redraws through this setter. The setTime-style methods instead pass
     * the new value to the held instance's setTime, which does not fire this setter, so each of
     * them calls displayTime itself.
     */
    var lastSplitTime: SplitTime? = null
        set(value) {
            field = value
            displayTime()
        }

    /**
     *
     * View binding properties
     */
    protected var txtSeconds: TextView? = null
    protected var txtHours: TextView? = null
    protected var txtMinutes: TextView? = null
    protected var txtPercentages: TextView? = null
    protected var txtMSeparator: TextView? = null
    protected var txtSSeparator: TextView? = null
    protected var txtHSeparator: TextView? = null
    /**
     * Holds the child with id container from the inflated layout; setViewAttributes gives it the
     * background drawable, while gravity is set on the view with the same id looked up again from
     * rootView.
     */
    protected var container: LinearLayout? = null

    /**
     * Has no setter hook, so a change takes effect only on the next displayTime call; when true,
     * leading units that are zero are dropped and the first unit shown is unpadded.
     */
    var isShortDisplay: Boolean = false

    /**
     * Also applied only on the next displayTime call; when true it hides both the percentages
     * field and the seconds separator before it, whatever the display branch set.
     */
    var isHidePercentages = false

    /**
     * Matters only in the full display, where it keeps the hours field shown even when hours is 0;
     * unlike the other two flags, its setter redraws at once.
     */
    var isForceShowHour: Boolean = false
        set(forceShowHour) {
            field = forceShowHour
            displayTime()
        }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The one-argument constructor delegates here with null attributes, so both create a
        // SplitTime and inflate the layout. The setter's displayTime call here finds no views yet.
        lastSplitTime = SplitTime()

        val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // inflateContentView is open and runs inside this constructor, so a subclass override
        // executes before that subclass's own property initializers have run.
        inflateContentView(inflater, context, attrs)
    }

    /**
     * Applies one typeface and style to all seven text fields; fields that are still null are
     * skipped by the safe calls.
     */
    fun setTextTypeface(tf: Typeface?, style: Int) {
        txtSeconds?.setTypeface(tf, style)
        txtMinutes?.setTypeface(tf, style)
        txtPercentages?.setTypeface(tf, style)
        txtHours?.setTypeface(tf, style)
        txtHSeparator?.setTypeface(tf, style)
        txtMSeparator?.setTypeface(tf, style)
        txtSSeparator?.setTypeface(tf, style)
    }

    fun setTextColor(context: Context, color: Int) {
        txtSeconds?.setTextColor(color)
        txtMinutes?.setTextColor(color)
        txtPercentages?.setTextColor(color)
        txtHours?.setTextColor(color)
        txtHSeparator?.setTextColor(color)
        txtMSeparator?.setTextColor(color)
        txtSSeparator?.setTextColor(color)
    }

    /**
     * Sizes are in sp. Each of the four digit fields also gets wrap-content width and match-parent
     * height, which replaces any fixed width set by setTextStyle; the three separators keep their
     * layout params.
     */
    fun setTextSize(context: Context, size: Float) {
        txtSeconds?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        txtSeconds?.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT)
        txtMinutes?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        txtMinutes?.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT)
        txtPercentages?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        txtPercentages?.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT)
        txtHours?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        txtHours?.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT)
        txtHSeparator?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        txtMSeparator?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
        txtSSeparator?.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
    }

    /**
     * Resets the four digit fields to wrap-content width with match-parent height, undoing the
     * fixed 42dp or 16dp widths from setTextStyle, and leaves the text size alone.
     */
    fun setDigitsWrapContent() {
        txtSeconds?.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT)
        txtMinutes?.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT)
        txtPercentages?.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT)
        txtHours?.layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT)
    }

    /**
     * Picks a text appearance from the case-insensitive name medium, large or small; anything
     * else, including null, keeps the normal style, because Kotlin's nullable equals returns false
     * for a null receiver compared with a non-null string.
     */
    fun setTextStyle(context: Context, userAttribute: String?) {
        var style = R.style.time_ticker_normal
        if (userAttribute.equals("medium", ignoreCase = true)) {
            style = R.style.time_ticker_medium
        } else if (userAttribute.equals("large", ignoreCase = true)) {
            style = R.style.time_ticker_large
            // Large and small also fix each digit field's width, converted from dp and truncated
            // to whole pixels; medium and normal leave the current layout params untouched.
            txtHours?.layoutParams = LinearLayout.LayoutParams(dpToPixel(42).toInt(), LayoutParams.MATCH_PARENT)
            txtMinutes?.layoutParams = LinearLayout.LayoutParams(dpToPixel(42).toInt(), LayoutParams.MATCH_PARENT)
            txtSeconds?.layoutParams = LinearLayout.LayoutParams(dpToPixel(42).toInt(), LayoutParams.MATCH_PARENT)
            txtPercentages?.layoutParams = LinearLayout.LayoutParams(dpToPixel(42).toInt(), LayoutParams.MATCH_PARENT)
        } else if (userAttribute.equals("small", ignoreCase = true)) {
            style = R.style.time_ticker_small
            txtHours?.layoutParams = LinearLayout.LayoutParams(dpToPixel(16).toInt(), LayoutParams.MATCH_PARENT)
            txtMinutes?.layoutParams = LinearLayout.LayoutParams(dpToPixel(16).toInt(), LayoutParams.MATCH_PARENT)
            txtSeconds?.layoutParams = LinearLayout.LayoutParams(dpToPixel(16).toInt(), LayoutParams.MATCH_PARENT)
            txtPercentages?.layoutParams = LinearLayout.LayoutParams(dpToPixel(16).toInt(), LayoutParams.MATCH_PARENT)
        }
        // The appearance goes to the separators too, so all seven fields share the style's look
        // until setViewAttributes overrides parts of it.
        setTextAppearance(txtSeconds, context, style)
        setTextAppearance(txtMinutes, context, style)
        setTextAppearance(txtPercentages, context, style)
        setTextAppearance(txtHours, context, style)
        setTextAppearance(txtHSeparator, context, style)
        setTextAppearance(txtMSeparator, context, style)
        setTextAppearance(txtSSeparator, context, style)
    }

    /**
     * Bold app font; setViewAttributes applies it with style 0, which is Typeface.NORMAL, as the
     * base typeface before any XML typeface attribute is read.
     */
    protected val defaultTypeface: Typeface
        protected get() = defaultAppBoldFont

    /**
     * Runs after setStyle, so explicit ODControl values here win over the text-style appearance.
     * Looping over indexCount with getIndex visits only the attributes actually present in the
     * XML.
     */
    fun setViewAttributes(context: Context, attrs: AttributeSet?, rootView: View) {
        setTextTypeface(defaultTypeface, 0)
        val typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ODControl)
        val N = typedArray.indexCount
        /**
         * Evaluate explicitly set View fields via the declared XML ODControl in the view.
         */
        for (i in 0 until N) {
            val attr = typedArray.getIndex(i)
            if (attr == R.styleable.ODControl_textcolor) {
                setTextColor(context, typedArray.getInt(attr, R.color.primary_text_color))
            } else if (attr == R.styleable.ODControl_textsize) {
                val sizeValue = typedArray.getString(attr) // Strip the ".0sp" suffix so the value can be parsed as a number.
                // A missing value gives size 0. "14.0sp" and "14" become 14F; any other dimension,
                // such as "14.5sp" or "14dp", is read in pixels and converted back to sp.
                setTextSize(context, sizeValue?.replace(".0sp", "")?.let {
                    it.toFloatOrNull() ?: (typedArray.getDimension(attr, 0F) / resources.displayMetrics.scaledDensity)
                } ?: 0F)
            } else if (attr == R.styleable.ODControl_backgroundDrawable) {
                val sdr = typedArray.getDrawable(attr)
                UIHelper.setImageBackground(container, sdr)
            } else if (attr == R.styleable.ODControl_typeface) {
                // The five names are checked by separate ifs, but since they differ, at most one
                // branch applies; an unknown or missing value leaves the default typeface set at
                // the top.
                val style = typedArray.getString(attr)
                if (style.equals("bold_light", ignoreCase = true)) {
                    setTextTypeface(defaultAppBoldFont, Typeface.BOLD)
                }
                if (style.equals("italic_light", ignoreCase = true)) {
                    setTextTypeface(defaultAppRegularItalicFont, Typeface.ITALIC)
                }
                if (style.equals("light", ignoreCase = true)) {
                    setTextTypeface(defaultAppRegularFont, Typeface.NORMAL)
                }
                if (style.equals("bold", ignoreCase = true)) {
                    setTextTypeface(defaultAppRegularFont, Typeface.BOLD)
                }
                if (style.equals("italic", ignoreCase = true)) {
                    setTextTypeface(defaultAppRegularItalicFont, Typeface.ITALIC)
                }
            } else if (attr == R.styleable.ODControl_gravity) {
                val gravity = typedArray.getString(attr)
                // The safe cast leaves gravity untouched when no LinearLayout with id container
                // exists under rootView. The left and right options also center vertically.
                val container = rootView.findViewById<View>(R.id.container) as? LinearLayout
                if (gravity.equals("center_vertical", ignoreCase = true)) {
                    container?.gravity = Gravity.CENTER_VERTICAL
                } else if (gravity.equals("center_horizontal", ignoreCase = true)) {
                    container?.gravity = Gravity.CENTER_HORIZONTAL
                } else if (gravity.equals("center", ignoreCase = true)) {
                    container?.gravity = Gravity.CENTER
                } else if (gravity.equals("left", ignoreCase = true)) {
                    container?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                } else if (gravity.equals("right", ignoreCase = true)) {
                    container?.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }
            }
        }
        // Returns the TypedArray to the framework, so it must not be read after this point.
        typedArray.recycle()
    }

    /**
     * Only the first textstyle attribute found is applied, and then the loop stops; without one,
     * the fields keep the appearance defined in the layout.
     */
    fun setStyle(context: Context, attrs: AttributeSet?, rootView: View?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ODControl)
        val N = typedArray.indexCount
        /**
         * Evaluate custom View fields explicitly set via ODControl XML declaration.
         */
        for (i in 0 until N) {
            val attr = typedArray.getIndex(i)
            if (attr == R.styleable.ODControl_textstyle) {
                val textStyle = typedArray.getString(attr)
                setTextStyle(context, textStyle)
                break
            }
        }
        typedArray.recycle()
    }

    protected val viewResourceId: Int
        get() = R.layout.time_ticker_view

    /**
     * Binds all child views before styling, because setStyle and setViewAttributes write through
     * these fields and their safe calls would silently skip any that are still null. Inflating
     * with this view as the parent attaches the layout to it and returns this view, so each lookup
     * searches the new children.
     */
    protected open fun inflateContentView(inflater: LayoutInflater, context: Context, attrs: AttributeSet?) {
        val view = inflater.inflate(viewResourceId, this)
        txtSeconds = view.findViewById(R.id.txtSeconds)
        txtHours = view.findViewById(R.id.txtHours)
        txtMinutes = view.findViewById(R.id.txtMinutes)
        txtPercentages = view.findViewById(R.id.txtPercentages)
        txtHSeparator = view.findViewById(R.id.txtHSeparator)
        txtMSeparator = view.findViewById(R.id.txtMSeparator)
        txtSSeparator = view.findViewById(R.id.txtSSeparator)
        container = view.findViewById(R.id.container)
        setStyle(context, attrs, view)
        setViewAttributes(context, attrs, view)
    }

    /**
     * Takes whole seconds and passes seconds times 100 to the SplitTime constructor, so 75 gives
     * SplitTime(7500), which is then handed to the held instance's setTime. If lastSplitTime is
     * null, nothing is stored, but the view still redraws.
     */
    open fun setTime(seconds: Int) {
        val time = SplitTime(seconds * 100)

        lastSplitTime?.setTime(time)
        displayTime()
    }

    open fun setTime(time: SplitTime?) {
        lastSplitTime?.setTime(time)
        displayTime()
    }

    /**
     * Sets the current split time to the given time and redisplays it.
     *
     * @param time(SplitTime)
     * The time to show onscreen.
     */
    open fun appendTime(time: SplitTime?) {
        lastSplitTime?.setTime(time)
        displayTime()
    }

    open fun reset() {
        lastSplitTime?.reset()
        displayTime()
    }

    /**
     * Follows the same steps as setTime(SplitTime?) and appendTime: it hands the value to the held
     * instance's setTime, then redraws.
     */
    fun updateLastSplitTime(splitTime: SplitTime?) {
        this.lastSplitTime?.setTime(splitTime)
        displayTime()
    }

    fun displayTime() {
        // A new two-digit pattern pads single digits, so 7 is formatted as 07, while 123 stays
        // 123.
        val formatter: NumberFormat = DecimalFormat("00")

        // Short display drops leading zero units. Hours 1, minutes 5, seconds 7 and percentages 3
        // give the fields 1, 05, 07, 03. With hours 0 and minutes 5 they give 5, 07, 03. With
        // hours and minutes both 0 they give 7, 03. The first unit shown uses toString and is
        // therefore unpadded.
        if (isShortDisplay) {
            if ((lastSplitTime?.hours ?: 0) > 0) {
                txtHours?.visibility = VISIBLE
                txtHSeparator?.visibility = VISIBLE
                txtHours?.text = lastSplitTime?.hours.toString()
                txtMinutes?.visibility = VISIBLE
                txtMSeparator?.visibility = VISIBLE
                txtMinutes?.text = formatter.format(lastSplitTime?.minutes?.toLong())
                txtSeconds?.visibility = VISIBLE
                txtSeconds?.text = formatter.format(lastSplitTime?.seconds?.toLong())
                txtSSeparator?.visibility = VISIBLE
                txtPercentages?.text = formatter.format(lastSplitTime?.percentages?.toLong())
            } else {
                txtHours?.visibility = GONE
                txtHSeparator?.visibility = GONE
                // Hours are 0 here, so minutes lead only when positive; a null time counts as 0
                // and falls through to showing seconds alone.
                if ((lastSplitTime?.minutes ?: 0) > 0) {
                    txtMinutes?.visibility = VISIBLE
                    txtMSeparator?.visibility = VISIBLE
                    txtMinutes?.text = lastSplitTime?.minutes.toString()
                    txtSeconds?.visibility = VISIBLE
                    txtSSeparator?.visibility = VISIBLE
                    txtSeconds?.text = formatter.format(lastSplitTime?.seconds?.toLong())
                    txtPercentages?.text = formatter.format(lastSplitTime?.percentages?.toLong())
                } else {
                    txtMinutes?.visibility = GONE
                    txtMSeparator?.visibility = GONE
                    txtSeconds?.visibility = VISIBLE
                    txtSSeparator?.visibility = VISIBLE
                    txtSeconds?.text = lastSplitTime?.seconds.toString()
                    txtPercentages?.text = formatter.format(lastSplitTime?.percentages?.toLong())
                }
            }
        } else {
            // Full display pads every field to two digits and always shows minutes. It hides the
            // hours pair only when a time is held, its hours are 0 and isForceShowHour is false,
            // so hours 0, minutes 5, seconds 7, percentages 3 show 05, 07, 03.
            if (lastSplitTime != null && lastSplitTime!!.hours == 0 && !isForceShowHour) {
                txtHours?.visibility = GONE
                txtHSeparator?.visibility = GONE
            } else {
                txtHours?.visibility = VISIBLE
                txtHSeparator?.visibility = VISIBLE
            }
            txtMinutes?.visibility = VISIBLE
            txtMSeparator?.visibility = VISIBLE
            txtHours?.text = formatter.format(lastSplitTime?.hours?.toLong())
            txtMinutes?.text = formatter.format(lastSplitTime?.minutes?.toLong())
            txtSeconds?.text = formatter.format(lastSplitTime?.seconds?.toLong())
            txtPercentages?.text =
                    formatter.format(lastSplitTime?.percentages?.toLong())
        }

        // Runs after both display branches, so this flag decides the final visibility of the
        // seconds separator and the percentages field.
        if (isHidePercentages) {
            txtSSeparator?.visibility = GONE
            txtPercentages?.visibility = GONE
        } else {
            txtSSeparator?.visibility = VISIBLE
            txtPercentages?.visibility = VISIBLE
        }
    }
}
