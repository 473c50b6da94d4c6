/*
 * Extensions that dim and disable a GMEditText, and turn an EditText into a clearable field whose
 * right compound drawable appears only while there is text and empties the field when tapped. The
 * clearable setup attaches a TextWatcher that refreshes the drawable after every edit, plus a
 * touch listener that treats touches in the right padding zone as taps on the drawable. The
 * returned watcher lets the caller remove it later.
 */
package com.elrafen.gomocomponents.viewext

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import com.elrafen.gomocomponents.widgets.GMEditText

/**
 * A disabled field is shown at half opacity, and enabling it restores full opacity.
 */
fun GMEditText.setTapEnable(isTapEnable: Boolean) {
    alpha = if (isTapEnable) 1f else 0.5f
    this.isEnabled = isTapEnable
}

/**
 * The drawable is shown only while the text is non-empty. onIsNotEmpty runs after every edit that
 * leaves text, not only when the field goes from empty to filled.
 */
fun EditText.makeClearableEditText(onIsNotEmpty: (() -> Unit)?, onClear: (() -> Unit)?, clearDrawable: Drawable): TextWatcher {
    fun updateRightDrawable() {
        setCompoundDrawables(
            null, null, if (text.isNotEmpty()) clearDrawable else null, null
        )
    }
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (!s.isNullOrEmpty()) {
                onIsNotEmpty?.invoke()
            }
            updateRightDrawable()
        }
    }
    updateRightDrawable()
    addTextChangedListener(textWatcher)
    onRightDrawableClicked {
        it.text.clear()
        it.setCompoundDrawables(null, null, null, null)
        onClear?.invoke()
        it.requestFocus()
    }
    return textWatcher
}


/**
 * Reuses the drawable already in the right slot (index 2 in left, top, right, bottom order). It
 * returns null and installs nothing when that slot is empty.
 */
fun EditText.makeClearableEditText(onIsNotEmpty: (() -> Unit)?, onCleared: (() -> Unit)?): TextWatcher? {
    val clearIcon = this.compoundDrawables[2]
    return if (clearIcon != null) {
        makeClearableEditText(onIsNotEmpty, onCleared, clearIcon)
    } else {
        null
    }
}

fun EditText.onRightDrawableClicked(onClicked: (EditText) -> Unit) {
    this.setOnTouchListener { _, event ->
        var handled = false
        // A touch counts as on the drawable when its x falls inside the right padding, which
        // includes the drawable's width. The whole gesture there is consumed, but the callback
        // fires only on ACTION_UP.
        if (event.x >= this.width - this.totalPaddingRight) {
            if (event.action == MotionEvent.ACTION_UP) {
                onClicked(this)
            }
            handled = true
        }
        handled
    }
}
