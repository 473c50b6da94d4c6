/*
 * Walks a Context's chain of wrappers to find the FragmentActivity behind it, and returns null if
 * it never reaches one.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

class ContextHelper {
    companion object {
        fun findFragmentActivity(cont: Context?): FragmentActivity? {
            // The FragmentActivity branch must stay first, because an activity is also a
            // ContextWrapper and would otherwise be unwrapped past.
            return when (cont) {
                is FragmentActivity -> {
                    cont
                }

                is ContextWrapper -> {
                    // Recursion ends when a base context is null or is not a wrapper, which falls
                    // to the else branch.
                    findFragmentActivity(cont.baseContext)
                }

                else -> {
                    null
                }
            }
        }

    }
}
