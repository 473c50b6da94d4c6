/*
 * Makes a vertical LinearLayout that holds an input and shows a GMTextView error line just below
 * its first child. initLayout reads the initial message, the error font style and colour, and
 * whether typing clears the error. The error view is created lazily the first time any of these
 * touches it. After inflation, onFinishInflate adds that view at index 1. If clearing on typing is
 * enabled, it also attaches a TextWatcher to the last direct EditText child, and the watcher
 * clears the message through setError.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.viewext.setTextOrGone

class GMEditTextLayout : LinearLayout {
    /**
     * Lazy, so the view is created only when first used. Attribute handling, setError and
     * onFinishInflate all share this one instance.
     */
    private val errorText: GMTextView by lazy { initErrorTextView() }
    /**
     * Read only in onFinishInflate, so a change after inflation adds or removes no watcher.
     */
    private var clearErrorOnTyping = false

    constructor(context: Context) : super(context) {
        initLayout(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout(context, attrs)
    }

    /**
     * Orientation is set before the early return, so layouts built in code without attributes are
     * still vertical.
     */
    fun initLayout(context: Context?, attrs: AttributeSet?) {
        orientation = VERTICAL
        if (attrs == null || context == null) {
            return
        }
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.GMEditTextLayout)
        attrArray?.let { typeArray ->
            for (i in 0 until typeArray.indexCount) {
                when (val index = typeArray.getIndex(i)) {
                    // The message is stored on the error view before that view has been added to
                    // the layout. It is added later in onFinishInflate.
                    R.styleable.GMEditTextLayout_errorMessage -> setError(
                        typeArray.getString(
                            index
                        )
                    )
                    // A missing style string falls back to xSmall.
                    R.styleable.GMEditTextLayout_errorStyle ->
                        FontUtils.setFontStyle(
                            context, typeArray.getString(index) ?: "xSmall", errorText
                        )
                    R.styleable.GMEditTextLayout_errorColor -> {
                        // The fallback is primary_red_text, the same colour that initErrorTextView
                        // sets.
                        val color = typeArray.getColor(
                            index, resources.getColor(R.color.primary_red_text, null)
                        )
                        errorText.setTextColor(color)
                    }
                    R.styleable.GMEditTextLayout_noErrorOnTyping ->
                        clearErrorOnTyping = typeArray.getBoolean(index, false)
                }
            }
            typeArray.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The error text is placed right after the first child
        LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            // The top margin separates the error line from the view above it.
            topMargin = context.resources.getDimensionPixelSize(R.dimen.gmSmallGap)
            addView(errorText, 1, this)
        }

        if (clearErrorOnTyping) {
            // Searches only direct children. An EditText nested inside another container is not
            // found, and no watcher is attached.
            this.children.toList().lastOrNull { it is EditText }?.let {
                (it as EditText).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Fires after every text change, including text set in code, and clears the
                    // error each time.
                    override fun afterTextChanged(s: Editable?) {
                        setError(null)
                    }

                })
            }
        }
    }

    /**
     * Sets only the red text colour. The errorStyle and errorColor attributes may change the view
     * afterwards.
     */
    private fun initErrorTextView(): GMTextView {
        return GMTextView(context).apply {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.primary_red_text
                )
            )
        }
    }

    /**
     * Hands the message to setTextOrGone. The typing watcher passes null here to clear it.
     */
    fun setError(errorMessage: String?) {
        errorText.setTextOrGone(errorMessage)
    }

}
