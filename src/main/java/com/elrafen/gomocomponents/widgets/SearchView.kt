/*
 * A search bar built from an inflated layout holding a text field, a search icon and a close
 * button, configured from SearchView XML attributes in initLayout. Text edits reach the listener
 * through a TextChangeDelayWatcher built with delayInMillis, and an IME search action reports the
 * whole term through onTextSearched. Both hooks are installed in onAttachedToWindow and removed in
 * onDetachedFromWindow, so these callbacks only fire while the view is attached. clearMode decides
 * whether the field shows a clear icon. Any clearable watchers it or callers add are tracked in
 * clearModeWatcher, so a later mode change can detach them.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.graphics.Color
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.databinding.PartialSearchBinding
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomocomponents.utils.UIHelper
import com.elrafen.gomocomponents.viewext.makeClearableEditText
import com.elrafen.gomocomponents.widgets.watchers.TextChangeDelayWatcher

open class SearchView : LinearLayoutCompat {

    companion object {
        const val DEFAULT_DELAY_MILLS = 300L

        enum class ClearMode {
            ALWAYS, EDITING, NONE;

            companion object {
                /**
                 * Maps an attribute int by ordinal: 0 gives ALWAYS, 1 gives EDITING, and 2 or any
                 * other value, such as 7, gives NONE.
                 */
                fun from(type: Int): ClearMode =
                    when (type) {
                        ALWAYS.ordinal -> ALWAYS
                        EDITING.ordinal -> EDITING
                        else -> NONE
                    }
            }
        }
    }

    /**
     * Every method has an empty default body, so implementors override only the events they need.
     */
    interface OnSearchViewListener {
        fun onTextChanged(newText: String) {}
        fun onTextSearched(text: String) {}
        fun onCloseClick() {}
    }

    /**
     * Inflated and attached to this layout in the property initializer. That initializer runs
     * before every constructor body, so initLayout can already use the binding.
     */
    private val binding = PartialSearchBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    private var textChangeDelayWatcher: TextChangeDelayWatcher? = null
    private var onSearchViewListener: OnSearchViewListener? = null
    /**
     * Read only when setupTextWatcher builds a new watcher. Changing it while attached takes
     * effect after the next detach and attach.
     */
    var delayInMillis: Long = 0
    /**
     * Holds every watcher returned by makeClearableEditText so the clearMode setter can remove
     * them from the field.
     */
    var clearModeWatcher: MutableList<TextWatcher?> = mutableListOf()

    var closeText: CharSequence? = null
        set(value) {
            field = value
            binding.btnClose.text = field
            // The close button is hidden whenever the text is null or empty.
            binding.btnClose.visibility = if (field.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    /**
     * The XML queryHint is written straight to the field in initLayout, so this property stays
     * null until assigned in code.
     */
    var queryHint: String? = null
        set(value) {
            field = value
            binding.etField.setCustomHint(value)
        }

    var term: String
        get() = binding.etField.editableText.toString()
        set(value) {
            // Goes through setText, so an attached delay watcher sees the change just as it sees
            // typed input.
            binding.etField.setText(value)
        }

    /**
     * The initial ALWAYS value bypasses the setter, so no clear icon is drawn until clearMode is
     * set from XML or code.
     */
    var clearMode: ClearMode = ClearMode.ALWAYS
        set(value) {
            field = value

            // Every recorded watcher is detached first, so switching modes does not leave earlier
            // clear behaviour active on the field.
            clearModeWatcher.forEach { watcher ->
                watcher?.let {
                    binding.etField.removeTextChangedListener(it)
                }
            }

            when (field) {
                ClearMode.ALWAYS, ClearMode.EDITING -> {
                    binding.etField.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(context, R.drawable.ic_edit_clear),
                        null
                    )

                    // Only EDITING installs a clearable watcher, with no callbacks. ALWAYS only
                    // shows the icon.
                    if (field == ClearMode.EDITING) {
                        makeClearableEditText(null, null)
                    }
                }
                ClearMode.NONE -> {
                    binding.etField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        }

    constructor(context: Context) : super(context) {
        initLayout(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout(attrs)
    }

    /**
     * The watcher looks up the listener each time it fires, so the listener can be swapped at any
     * time. A new delay only applies once a watcher is rebuilt.
     */
    fun setTextChangedCallback(
        onSearchViewListener: OnSearchViewListener?,
        delayInMillis: Long = DEFAULT_DELAY_MILLS
    ) {
        this.delayInMillis = delayInMillis
        this.onSearchViewListener = onSearchViewListener
    }

    fun makeClearableEditText(
        onIsNotEmpty: (() -> Unit)?,
        onClear: (() -> Unit)?
    ) {
        // The extension returns the watcher it installs. Recording it lets a later clearMode
        // change remove it again.
        clearModeWatcher.add(binding.etField.makeClearableEditText(onIsNotEmpty, onClear))
    }

    /**
     * A custom action id set here is also accepted as a search action by the editor listener set
     * in onAttachedToWindow.
     */
    fun setImeActionLabel(label: CharSequence?, actionId: Int) {
        binding.etField.setImeActionLabel(label, actionId)
    }

    private fun initLayout(attrs: AttributeSet?) {
        // Without attrs no styling is read, but the click listeners below are still wired.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchView, 0, 0)
            val style = typedArray.getString(R.styleable.SearchView_style)
            FontUtils.setFontStyle(context, style, binding.etField)

            val n = typedArray.indexCount
            // Only attributes present in XML are visited. A clearMode attribute goes through the
            // property setter, so it installs the icon and any watcher immediately.
            for (i in 0 until n) {
                val attr = typedArray.getIndex(i)
                if (attr == R.styleable.SearchView_queryHint) {
                    binding.etField.hint = typedArray.getString(attr)
                } else if (attr == R.styleable.SearchView_backgroundResource) {
                    // A missing resource gives 0, which clears the root background.
                    binding.root.setBackgroundResource(typedArray.getResourceId(attr, 0))
                } else if (attr == R.styleable.SearchView_gravity) {
                    FontUtils.setGravity(typedArray.getString(attr) ?: "", binding.etField)
                } else if (attr == R.styleable.SearchView_compTextColor) {
                    binding.etField.setTextColor(typedArray.getColor(attr, Color.BLACK))
                } else if (attr == R.styleable.SearchView_compTextSize) {
                    binding.etField.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        typedArray.getDimensionPixelSize(attr, 0).toFloat()
                    )
                } else if (attr == R.styleable.SearchView_delayInMillis) {
                    // Read as a float and truncated, so 300.7 becomes 300 milliseconds.
                    delayInMillis = typedArray.getFloat(attr, 0F).toLong()
                } else if (attr == R.styleable.SearchView_clearMode) {
                    clearMode = ClearMode.from(typedArray.getInt(attr, ClearMode.NONE.ordinal))
                }
            }
            typedArray.recycle()
        }

        binding.ivMarginSearch.setOnClickListener {
            UIHelper.showKeyboard(binding.etField)
        }
        binding.btnClose.setOnClickListener {
            // Clearing through setText means an attached delay watcher also sees the empty term
            // before the keyboard closes and onCloseClick is reported.
            binding.etField.setText(null)
            UIHelper.closeKeyboard(context, binding.etField)
            onSearchViewListener?.onCloseClick()
        }
    }

    private fun setupTextWatcher() {
        // Clears any previous watcher first so two never run side by side. It also drops the
        // editor action listener, which onAttachedToWindow sets again.
        removeWatcher()
        textChangeDelayWatcher = TextChangeDelayWatcher {
            onSearchViewListener?.onTextChanged(it)
        }.apply { delayInMillis = this@SearchView.delayInMillis }
    }

    private fun removeWatcher() {
        if (textChangeDelayWatcher != null) {
            // Cancelling stops a pending delayed callback, so no onTextChanged arrives after
            // removal.
            textChangeDelayWatcher!!.cancel()
            binding.etField.removeTextChangedListener(textChangeDelayWatcher)
            textChangeDelayWatcher = null
        }
        binding.etField.setOnEditorActionListener(null)
    }

    override fun onDetachedFromWindow() {
        // Nulling the watcher here makes the next attach build a fresh one with the current
        // delayInMillis.
        removeWatcher()
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Null on first attach and after every detach, because removeWatcher clears it.
        if (textChangeDelayWatcher == null) {
            setupTextWatcher()
        }
        binding.etField.addTextChangedListener(textChangeDelayWatcher)
        binding.etField.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Accepts the standard search action or the id given to setImeActionLabel.
                // Returning true consumes the event, while false leaves other actions to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == binding.etField.imeActionId) {
                    UIHelper.closeKeyboard(context, binding.etField)
                    onSearchViewListener?.onTextSearched(binding.etField.editableText.toString())
                    return true
                }
                return false
            }
        })
    }
}
