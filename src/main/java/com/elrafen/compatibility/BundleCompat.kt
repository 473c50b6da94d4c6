/*
 * Reads a Serializable or Parcelable value from a Bundle that may be null, using the typed getters
 * that take a Class on API 33 (TIRAMISU) and later, and the deprecated untyped getters with a cast
 * to T on older versions.
 */
package com.elrafen.compatibility

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class BundleCompat {
    companion object {
        fun <T: Serializable> getSerializable(bundle: Bundle?, name: String?, clazz: Class<T>): T? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getSerializable(name, clazz)
            } else @Suppress("DEPRECATION"){
                bundle?.getSerializable(name) as? T
            }

        }

        fun <T: Parcelable> getParcelable(bundle: Bundle?, name: String?, clazz: Class<T>): T? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle?.getParcelable(name, clazz)
            } else @Suppress("DEPRECATION"){
                bundle?.getParcelable(name) as? T
            }
        }
    }
}
