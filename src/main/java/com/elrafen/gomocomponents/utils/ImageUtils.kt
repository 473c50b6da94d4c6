/*
 * Companion helpers that tint image views and drawables, shrink large bitmaps, load the theme's
 * selectable-item background and tell whether content is an image from its MIME type. The helpers
 * keep no state and do not call one another. The drawable helpers call mutate first, so a color
 * change stays on the instance passed in and does not reach other drawables that share its
 * constant state.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.util.TypedValue
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat

class ImageUtils {
    companion object {
        fun setImageViewTint(imageView: ImageView, tint: Int) {
            ImageViewCompat.setImageTintList(
                imageView, ColorStateList.valueOf(tint)
            )
        }

        /**
         * The result can differ from the input. A StateListDrawable yields its first child, or
         * null when that child is not a GradientDrawable. A BitmapDrawable yields a tinted
         * wrapper. Any other type comes back mutated but untinted, so callers must use the
         * returned value.
         */
        fun setDrawableSolidTint(drawable: Drawable, tint: Int): Drawable? {
            var output: Drawable? = drawable.mutate()
            if (output is ShapeDrawable) {
                output.paint.color = tint
            } else if (output is GradientDrawable) {
                output.setColor(tint)
            } else if (output is ColorDrawable) {
                output.color = tint
            } else if (output is StateListDrawable) {
                // Tints the first state's shape and returns that child
                val sd = output.constantState as DrawableContainer.DrawableContainerState
                // Only index 0 is tinted, and the other state children keep their colors.
                val child = sd.children[0] as? GradientDrawable
                (child?.mutate() as? GradientDrawable)?.setColor(tint)
                output = child
            } else if (output is BitmapDrawable) {
                // The tint is applied to the wrapper, so it shows only where the returned drawable
                // is used.
                output = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(output, tint)
            }
            return output
        }

        /**
         * Only a GradientDrawable gets a stroke. The width is cut toward zero, so 1.9f becomes a 1
         * px stroke.
         */
        fun setDrawableStrokeTint(drawable: Drawable, tint: Int, strokeWidth: Float): Drawable {
            val mutableDrawable = drawable.mutate()
            if (mutableDrawable is GradientDrawable) {
                (mutableDrawable as? GradientDrawable)?.apply {
                    this.setStroke(strokeWidth.toInt(), tint)
                }
            }
            return mutableDrawable
        }

        /**
         * Scales only when both sides exceed max. The shorter side becomes max and the longer side
         * keeps the ratio. For 4000x3000 with max 1000, the ratio is 1.333, giving 1333x1000. For
         * 4000x800 the bitmap comes back unchanged.
         */
        fun resizeBitmap(bitmap: Bitmap?, max: Int): Bitmap? {
            bitmap?.run {
                var width = this.width
                var height = this.height
                val ratioBitmap = width.toFloat() / height.toFloat()
                if (width > max && height > max) {
                    // A square bitmap has ratio 1, so both sides become max.
                    width = if (ratioBitmap > 1) (max * ratioBitmap).toInt() else max
                    height = if (ratioBitmap > 1) max else (max / ratioBitmap).toInt()
                    // Passing false for filter scales without bilinear filtering.
                    return Bitmap.createScaledBitmap(this, width, height, false)
                }
            }
            return bitmap
        }

        fun selectableItemBackground(context: Context): Drawable? {
            val value = TypedValue()
            // With resolveRefs set to true, value.resourceId holds the drawable resource that the
            // attribute points to.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
            return ContextCompat.getDrawable(context, value.resourceId)
        }

        fun getFileContentType(context: Context, uri: Uri): String? {
            return context.contentResolver.getType(uri)
        }

        /**
         * Plain substring test that is case-sensitive, so "image/png" passes and "IMAGE/PNG" does
         * not.
         */
        fun isImageFile(
            contentType: String
        ): Boolean {
            return contentType.contains("image/") ||
                    contentType.contains("application/vnd.google-apps.photo")
        }

        fun isImageFile(
            context: Context,
            uri: Uri?
        ): Boolean {
            uri?.let {
                // This overload reads the type through FileUtils and lowercases it. An unknown
                // type becomes "" and returns false.
                val contentType = FileUtils.getFileContentType(context, uri)?.lowercase() ?: ""
                return contentType.contains("image/") ||
                        contentType.contains("application/vnd.google-apps.photo")
            } ?: return false
        }
    }

}
