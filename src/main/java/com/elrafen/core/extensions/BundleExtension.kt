/*
 * Measures a Bundle's byte size by writing it into a Parcel that is always recycled.
 */
package com.elrafen.core.extensions

import android.os.Bundle
import android.os.Parcel

fun Bundle.bytesSize(): Int {
    val p = Parcel.obtain()
    try {
        p.writeBundle(this)
        return p.dataSize()
    } finally {
        p.recycle()
    }
}
