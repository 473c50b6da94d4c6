/*
 * Editor action listener that passes confirm-type IME actions and the Enter key to handler.
 */
package com.elrafen.gomocomponents.viewext

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class OnConfirmKeyWatcher(val handler: ((Int) -> Unit)?) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // DONE is claimed only when a handler is set, while NEXT, GO and the Enter key are always
        // consumed, even with no handler.
        return if ((handler != null && actionId == EditorInfo.IME_ACTION_DONE)
            || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_GO
            || event?.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            // Firing only on key down, or when there is no event, keeps a press from calling
            // handler twice.
            if (event == null || event.action == KeyEvent.ACTION_DOWN) handler?.invoke(actionId)
            true
        } else {
            false
        }
    }
}
