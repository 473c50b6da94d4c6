/*
 * Wires children as they are added: tag "0" is an icon group, "1" is the edit field and "2" is a
 * clear button. The clear button is shown only while the field is editable, focused and non-empty.
 * Clicking the icon group focuses the field, and clicking the clear button empties it and shows
 * the keyboard. The field may be a plain EditText or the inner editText of an
 * MsAutoCompleteTextView.
 */
package com.elrafen.mainset.ui.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import com.elrafen.core.R
import com.elrafen.core.views.show
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil

class EditTextViewLayout @JvmOverloads constructor(
    context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var clearButton: ImageView? = null
    private var evokedIconGroup: View? = null
    private var msEditText: EditText? = null
    private var editable: Boolean = true

    /**
     * Visibility follows the same rule as onEditTextFocus. Making the field non-editable therefore
     * hides the button at once and disables input.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
        clearButton?.show(editable && msEditText?.let { it.hasFocus() && it.text.toString().isNotEmpty() } == true)
        msEditText?.isEnabled = editable
    }


    init {
        init(context, attrs)
    }

    /**
     * Only the String tags "0", "1" and "2" are wired; other children are added untouched. A
     * second child with the same tag replaces the earlier reference.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        val tag = child.tag

        when (tag) {
            "0" -> setEvokedIconGroup(child)
            "1" -> setEditText(child)
            "2" -> setClearButton(child)
        }
    }

    @Suppress("unused", "UNUSED_PARAMETER")
    private fun init(context: Context, attrs: AttributeSet?) {
    }

    private fun setEvokedIconGroup(view: View?) {
        evokedIconGroup = view
        evokedIconGroup?.setOnClickListener { msEditText?.requestFocus() }
    }

    private fun setClearButton(view: View?) {
        clearButton = view as? ImageView?
        clearButton?.setOnClickListener {
            msEditText?.setText("")
            UIUtil.showKeyboard(msEditText)
        }
    }

    private fun setEditText(view: View?) {
        // An MsAutoCompleteTextView with an inner editText is preferred. Otherwise the child is
        // used only if it is itself an EditText.
        val autoCompleteTextView = view as? MsAutoCompleteTextView<*>
        val innerInputEditText = autoCompleteTextView?.editText
        msEditText =
            if (autoCompleteTextView != null && innerInputEditText != null) innerInputEditText
            else if (view is EditText) view
            else null

        msEditText?.setOnFocusChangeListener { _, hasFocus ->
            msEditText?.let { onEditTextFocus(it, hasFocus) }
        }
        msEditText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any text change is treated as focused. Clearing to "" hides the button because
                // the text is empty, while a non-empty setText on an unfocused field shows it.
                onEditTextFocus(msEditText!!, true);
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {}
        });

        // override the auto grey font of disabled edit
        msEditText?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
    }

    private fun onEditTextFocus(v: EditText, hasFocus: Boolean) {
        clearButton?.show(hasFocus && v.text.toString().isNotEmpty() && editable);
    }
}
