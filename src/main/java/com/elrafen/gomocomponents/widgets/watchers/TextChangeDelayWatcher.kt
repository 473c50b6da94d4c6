/*
 * Forwards an edited text to the callback, either straight after each change when delayInMillis is
 * 0 or debounced on the main looper when it is positive. In debounced mode every change cancels
 * the pending task and posts a new one, so only the text from the last change within the window is
 * delivered. A negative delay takes neither path.
 */
package com.elrafen.gomocomponents.widgets.watchers

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

class TextChangeDelayWatcher(private val watcherCallback : ((String) -> Unit)?): TextWatcher {
    private val handler = Handler(Looper.getMainLooper())
    private var notifyChangeTask: Runnable? = null

    var delayInMillis:Long = 0
    fun cancel(){
        notifyChangeTask?.let { handler.removeCallbacks(it) }
        notifyChangeTask = null
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if(delayInMillis>0){
            delay(s?.toString()?:"")
        }
    }

    override fun afterTextChanged(s: Editable?) {
        if(delayInMillis==0L) {
            watcherCallback?.invoke(s.toString())
        }
    }

    private fun delay(s: String) {
        // Removing the previous task is what makes rapid typing produce one callback.
        cancel()
        val delayRunnable = Runnable {
            // A task cleared by cancel() after being dispatched exits without notifying.
            if(notifyChangeTask==null){
                return@Runnable
            }
            watcherCallback?.invoke(s)
            notifyChangeTask = null
        }
        handler.postDelayed(delayRunnable, delayInMillis)
        notifyChangeTask = delayRunnable
    }

}
