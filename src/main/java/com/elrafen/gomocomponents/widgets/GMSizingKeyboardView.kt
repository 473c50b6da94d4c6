/*
 * Hosts an on-screen sizing keyboard that types into its own size field, with a numeric keypad
 * panel and a letter panel, only one of them shown at a time. Construction inflates the layout,
 * wires click handlers by walking the view tree, and then reads the hint attribute. Every key
 * press goes through one shared listener that either appends the key's text or deletes the last
 * character. maxLength, floatDecimalLength and isNumberOnly are read on each press, so changing
 * them takes effect on the next key.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.elrafen.gomocomponents.R
import com.elrafen.gomocomponents.controls.GMButton
import com.elrafen.gomocomponents.databinding.PartialSizingKeyboardViewBinding

class GMSizingKeyboardView : LinearLayout {
    /**
     * Inflates the layout and attaches it to this view, so the root is already populated when
     * initAttrs walks it.
     */
    private val binding = PartialSizingKeyboardViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Largest text length typing may reach; -1 means no limit.
     */
    var maxLength = -1
    /**
     * Digits allowed after the dot in number-only mode; -1 means no limit and 0 rejects the dot.
     */
    var floatDecimalLength = -1

    constructor(context: Context): super(context) {
        // Property initializers, onClickListener included, have already run here, so the tree walk
        // attaches a non-null listener.
        initAttrs(null)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initAttrs(attrs)
    }

    fun getSizeEditText() : EditText{
        return binding.etSize
    }
    /**
     * Keeps exactly one panel visible; the initial true does not run this setter, so the layout's
     * own visibility applies until it is assigned.
     */
    var showKeypad: Boolean = true
        set(value) {
            field = value
            binding.llKeypad.root.visibility = if (value) VISIBLE else GONE
            binding.llLetter.root.visibility = if (value) GONE else VISIBLE
        }

    /**
     * Only enables or disables the switch-to-letters key and restyles it; it does not hide a
     * letter panel already showing.
     */
    var isNumberOnly: Boolean = false
        set(value) {
            field = value
            binding.llKeypad.keypadSwitchAbc.isEnabled = !value
            if (value) {
                binding.llKeypad.keypadSwitchAbc.iconRes = R.drawable.ic_keypad_switch_disabled
                binding.llKeypad.keypadSwitchAbc.textColor = ContextCompat.getColor(context, R.color.disabledTextOnKeyPad)
            }else {
                binding.llKeypad.keypadSwitchAbc.iconRes = R.drawable.ic_keypad_switch_enabled
                binding.llKeypad.keypadSwitchAbc.textColor = ContextCompat.getColor(context, R.color.primary_text_color)
            }
        }

    /**
     * Assigning replaces the whole text, while typing goes through the listener.
     */
    var sizingValue: String
        get() = binding.etSize.editableText.toString()
        set(value) {
            binding.etSize.setText(value)
        }
    
    /**
     * Only the hint attribute of the GMTextView styleable is read from XML.
     */
    fun initAttrs(attrs: AttributeSet?) {
        setCommonAttrs()
        attrs?.let { attrs ->
            context.obtainStyledAttributes(attrs, R.styleable.GMTextView).let { typeArray ->
                (0 until typeArray.indexCount).forEach {
                    typeArray.getIndex(it).let { index ->
                        when(index) {
                            R.styleable.GMTextView_hintText -> {
                                binding.etSize.hint = typeArray.getString(index)
                            }
                            else -> {
                                // Other attributes are deliberately ignored
                            }
                        }
                    }
                }
                // The typed array must be recycled after use.
                typeArray.recycle()
            }
        }
    }
    
    private fun setCommonAttrs() {
        // The walk runs first, so the two switch listeners set next replace any listener it gave
        // those views.
        setClickListeners(binding.root)
        binding.llKeypad.keypadSwitchAbc.setOnClickListener {
            binding.llKeypad.root.visibility = GONE
            binding.llLetter.root.visibility = VISIBLE
        }
        binding.llLetter.abcSwitchKeypad.setOnClickListener {
            binding.llKeypad.root.visibility = VISIBLE
            binding.llLetter.root.visibility = GONE
        }
    }

    /**
     * Recursive, so keys nested at any depth get the shared listener.
     */
    private fun setClickListeners(view: View) {
        // A GMButton that has a non-null tag other than "delete" receives this listener but is
        // ignored by it.
        if (view is GMButton || view.tag == "delete") view.setOnClickListener(onClickListener)
        if (view is ViewGroup) {
            view.children.forEach {
                setClickListeners(it)
            }
        }
    }

    private val onClickListener = OnClickListener { view ->
        if (view is GMButton && view.tag == null) {
            val value = binding.etSize.editableText.toString()
            // -1 when there is no dot yet.
            val indexPoint = value.indexOf(".")
            // -- stop at maxLength, or on a dot that is not allowed -- //
            if(maxLength > -1 && value.length >= maxLength || !isNumberOnly && view.text == "." || isNumberOnly && view.text == "." && indexPoint > -1) return@OnClickListener

            //-- check characterAfterDotPoint
            if(isNumberOnly && floatDecimalLength > -1 && if(floatDecimalLength == 0) view.text == "."
                else indexPoint > -1 && (indexPoint + floatDecimalLength + 1) <=   value.length) return@OnClickListener
            // Reached only if the checks pass; with floatDecimalLength 2 and text "3.25", 1 + 2 +
            // 1 = 4 <= 4, so any further key is rejected.
            binding.etSize.editableText.append(view.text)
            return@OnClickListener
        }
        if (view?.tag == "delete") {
            binding.etSize.editableText.let {
                val len = it.length
                // On empty text, delete does nothing.
                if (len > 0) binding.etSize.editableText.delete(len - 1, len)
            }
        }
    }
}
