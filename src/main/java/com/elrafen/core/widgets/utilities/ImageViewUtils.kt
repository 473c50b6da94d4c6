/*
 * Null-tolerant helpers that set an image, tint, background drawable or background color on a
 * view; a null view turns every call into a no-op.
 */
package com.elrafen.core.widgets.utilities

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

class ImageViewUtils {
    companion object {
        /**
         * Does nothing unless the view is an ImageView; setColorFilter uses the same cast, while
         * the two background setters accept any View.
         */
        fun setImageDrawable(imageView: View?, drawable: Drawable?) {
            (imageView as? ImageView)?.setImageDrawable(drawable)
        }

        fun setColorFilter(imageView: View?, color: Int) {
            (imageView as? ImageView)?.setColorFilter(color)
        }

        fun setImageBackground(view: View?, drawable: Drawable) {
            view?.background = drawable
        }

        fun setBackgroundColor(imageView: View?, color: Int) {
            imageView?.setBackgroundColor(color)
        }

    }
}
