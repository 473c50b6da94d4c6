/*
 * A TextWatcher that debounces edits. Each text change removes the callback already posted on the
 * edit text and posts a new one delayTime later, so only the text present after the last pause
 * reaches onSearchListener. cancel removes the pending callback and drops the edit text, after
 * which changes are ignored.
 */
package com.elrafen.core.widgets

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.elrafen.ondeck.entities.Constants

open class TextChangeDelayAdapter(
    private var editText: EditText?,
    private val delayTime: Long = Constants.SEARCH_ACTION_DELAY_TIME.toLong(),
    private val onSearchListener: PerformanceSearchListener? = null
) : TextWatcher {

    private var notifyChangeTask: Runnable? = null
    private var latestString: String? = null

    fun cancel() {
        // With nothing pending it returns early, so editText is kept and later changes are still
        // debounced.
        if (notifyChangeTask == null) return
        notifyChangeTask?.let {
            editText?.removeCallbacks(it)
        }
        notifyChangeTask = null
        editText = null
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        delay(s?.toString() ?: "")
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    // Debounces text changes: only the latest text is reported after delayTime
    private fun delay(text: String) {
        if (editText != null) {
            if (notifyChangeTask != null) {
                editText?.removeCallbacks(notifyChangeTask)
                notifyChangeTask = null
            }
            notifyChangeTask = Runnable {
                // Skips the search if the task field was cleared before this callback ran.
                if (notifyChangeTask == null) return@Runnable
                afterDelay(latestString)
                notifyChangeTask = null
            }
            // The callback reads latestString when it runs, so it reports the newest text rather
            // than the text it was created with.
            latestString = text
            editText?.postDelayed(notifyChangeTask, delayTime)
        }
    }

    private fun afterDelay(text: String?) {
        onSearchListener?.onPerformSearch(text)
    }

    interface PerformanceSearchListener {
        fun onPerformSearch(text: String?)
    }

    override fun afterTextChanged(s: Editable) {

    }
}
