/*
 * Reads a Serializable or Parcelable extra from an Intent that may be null, passing the Class to
 * the typed getter on API 33 (TIRAMISU) and later, and calling the deprecated untyped getter on
 * older versions.
 */
package com.elrafen.compatibility

import android.content.Intent
import android.os.Build
import java.io.Serializable

class IntentCompat {
    companion object {
        fun <T: Serializable> getSerializableExtra(intent: Intent?, name: String?, clazz: Class<T>): T? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(name, clazz)
            } else @Suppress("DEPRECATION"){
                intent?.getSerializableExtra(name) as? T
            }

        }

        /**
         * T has no upper bound here, and clazz is only consulted on API 33 and later.
         */
        fun <T> getParcelableExtra(intent: Intent?, name: String?, clazz: Class<T>): T? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getParcelableExtra(name, clazz)
            } else {
                @Suppress("DEPRECATION")
                intent?.getParcelableExtra(name)
            }
        }
    }
}
