/*
 * An edit text that reformats its content as a phone number after every edit, through a text
 * watcher that each constructor attaches. The watcher formats the current text, writes it back and
 * moves the cursor to the end. It uses a flag to ignore the change event that its own write
 * causes. setValue records a formatted baseline that hasChanged compares with the current text.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.gomocomponents.widgets.GMEditText
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils

class PhoneEditText : GMEditText {
    private var phoneTextWatcher: TextWatcher? = null
    private val phoneFormater: PhoneFormater = PhoneFormater()
    private var muteListener = false
    /**
     * Formatted baseline set by setValue when original is true; it stays null until then.
     */
    private var originalValue: String? = null

    constructor(context: Context) : super(context) {
        addPhoneChanger()
        LogUtils.dLog("Format phone " + OrgContextManager.getOrgRegion().localeIso)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addPhoneChanger()
        LogUtils.dLog("Format phone " + OrgContextManager.getOrgRegion().localeIso)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        addPhoneChanger()
        LogUtils.dLog("Format phone " + OrgContextManager.getOrgRegion().localeIso)
    }

    private fun addPhoneChanger() {
        phoneTextWatcher = object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Skip the change event caused by our own setText below
                if (muteListener) {
                    // Clearing the flag here means the next user edit is formatted again.
                    muteListener = false
                    return
                }
                // This must be set before setText, because setText calls afterTextChanged again
                // before it returns.
                muteListener = true
                val txtPhone = s.toString()
                val result = phoneFormater.formatValue(txtPhone)
                setText(result)
                // setText resets the cursor, so it is placed after the last character of the
                // formatted result.
                setSelection(result.length)
            }
        }
        addTextChangedListener(phoneTextWatcher)
    }

    fun getFormattedValue(): String {
        return phoneFormater.formatValue(getTextValue())
    }

    fun getRawValue(): String {
        // Only hyphens are removed; any other characters the formatter adds stay in the result.
        return getTextValue().replace("-", "")
    }

    fun getTextValue(): String {
        return if (this.text == null) "" else text.toString()
    }

    fun isSameTo(text: String?): Boolean {
        return this.text?.toString()?.equals(text).safe()
    }

    fun setValue(value: String?, original: Boolean = true) {
        setText(value)
        if (original) {
            // The baseline is stored formatted because the setText above has already run the
            // watcher, so the field holds formatted text that hasChanged can match.
            originalValue = value?.let { phoneFormater.formatValue(it) }
        }
    }

    fun hasChanged(): Boolean {
        return !(if (originalValue != null) originalValue == this.text.toString() else null).safe()
    }

    private class PhoneFormater {
        fun formatValue(value: String): String {
            // Empty input is returned as is, so clearing the field never reaches the phone
            // formatter.
            return if (TextUtils.isEmpty(value)) {
                value
            } else Utils.formatPhoneNumber(value)
        }
    }
}
