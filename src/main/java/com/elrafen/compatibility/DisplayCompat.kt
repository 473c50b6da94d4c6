package com.elrafen.compatibility

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * The size of the app's window across Android versions (WindowManager.currentWindowMetrics from
 * Android 11, the default display's metrics before).
 */
class DisplayCompat {
    companion object {
        /** The bounds of the app's window, in pixels. */
        fun getWindowBound(context: Context): Rect {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds
            } else {
                val metrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getMetrics(metrics)
                Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
            }
        }

        /** The window's width (x) and height (y), in pixels. */
        fun getSize(context: Context): Point {
            val bound = getWindowBound(context)
            return Point(bound.width(), bound.height())
        }
    }
}
