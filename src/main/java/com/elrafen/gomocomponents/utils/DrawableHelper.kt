/*
 * Scales, rasterizes and tints Android drawables by routing them through Bitmaps. Resizing either
 * fixes a target height and keeps the aspect ratio, or stretches to an exact Size. Both paths
 * scale with Bitmap.createScaledBitmap and wrap the result in a BitmapDrawable bound to the
 * context's resources. Drawables that are not bitmaps are first drawn onto a new ARGB_8888 canvas.
 * Tinting copies the bitmap and repaints it through a SRC_IN color filter, so every visible pixel
 * takes the one color and transparency is kept.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Size
import android.widget.ImageView

class DrawableHelper {
    companion object {
        fun resizeDrawableRes(context: Context, drawableRes: Int, maxHeight: Int): Drawable? {
            // A zero resource id or zero height returns null.
            if (drawableRes == 0 || maxHeight == 0) return null
            // decodeResource returns null for resources it cannot decode as raster images, such as
            // vector drawables. Those fall back to loading the Drawable and rasterizing it.
            val bitmap = BitmapFactory.decodeResource(context.resources, drawableRes)
                ?: return resizeDrawable(context, context.getDrawable(drawableRes), maxHeight)
            // Width follows the height ratio. For example, a 200x100 bitmap with maxHeight 50
            // gives ratio 0.5 and width 100, truncated toward zero.
            val ratio = maxHeight.toFloat() / bitmap.height.toFloat()
            val width = (ratio * bitmap.width.toFloat()).toInt()

            val resizedBitmap = resizeBitmap(bitmap, Size(width, maxHeight))
            return covertBitmapToDrawable(context, resizedBitmap)
        }

        fun resizeDrawable(context: Context, drawable: Drawable?, maxHeight: Int): Drawable? {
            if (drawable == null || maxHeight == 0) return null
            // Null when the drawable has neither a bitmap nor a positive intrinsic size to
            // rasterize at.
            val bitmap = convertDrawableToBitmap(drawable) ?: return null
            val ratio = maxHeight.toFloat() / bitmap.height.toFloat()
            val width = (ratio * bitmap.width.toFloat()).toInt()
            val resizedBitmap = resizeBitmap(bitmap, Size(width, maxHeight))
            return covertBitmapToDrawable(context, resizedBitmap)
        }

        fun resizeDrawableRes(context: Context, drawableRes: Int, size: Size?): Drawable? {
            if (drawableRes == 0 || size == null) return null
            // This variant has no fallback. An undecodable resource gives a null bitmap, which
            // resizeBitmap passes through, so the result is null.
            val bitmap = BitmapFactory.decodeResource(context.resources, drawableRes)

            val resizedBitmap = resizeBitmap(bitmap, size)
            return covertBitmapToDrawable(context, resizedBitmap)
        }

        fun resizeDrawable(context: Context, drawable: Drawable?, size: Size?): Drawable? {
            if (drawable == null || size == null) return null
            // Non-bitmap drawables are drawn directly at the target size rather than rasterized
            // and then scaled. Bitmap drawables are scaled.
            val bitmap = convertDrawableToBitmap(drawable, size)
            return covertBitmapToDrawable(context, bitmap)
        }

        fun resizeBitmap(image: Bitmap?, size: Size?): Bitmap? {
            // Scaling passes filter=false, so pixels are sampled without bilinear smoothing.
            return if (image == null || size == null)
                null
            else Bitmap.createScaledBitmap(image, size.width, size.height, false)
        }

        fun covertBitmapToDrawable(context: Context, bitmap: Bitmap?): Drawable? {
            return if (bitmap == null)
                null
            else BitmapDrawable(context.resources, bitmap)
        }

        fun convertDrawableToBitmap(drawable: Drawable?): Bitmap? {
            if (drawable == null) return null
            return convertDrawableToBitmap(drawable, null)
        }

        fun convertDrawableToBitmap(drawable: Drawable?, drawSize: Size?): Bitmap? {
            if (drawable == null) return null
            // A bitmap drawable hands back its own bitmap when no size is given, and is scaled
            // when one is.
            if (drawable is BitmapDrawable) {
                return if (drawSize != null) {
                    resizeBitmap(drawable.bitmap, drawSize)
                } else drawable.bitmap
            }
            // Other drawables need either a positive intrinsic size or an explicit drawSize. For
            // example, a ColorDrawable reports -1 and only rasterizes when drawSize is given.
            if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0 || drawSize != null) {
                val w = if (drawSize != null) drawSize.width else drawable.intrinsicWidth
                val h = if (drawSize != null) drawSize.height else drawable.intrinsicHeight
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Bounds must match the canvas, or the drawable draws at whatever bounds it
                // already had.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                return bitmap
            }
            return null
        }

        fun changeDrawableColor(imageView: ImageView?, color: Int) {
            // Acts only when the view holds a drawable, and replaces it with the tinted copy.
            if (imageView?.drawable != null) {
                imageView.setImageDrawable(changeDrawableColor(imageView.context, imageView.drawable, color))
            }
        }

        fun changeDrawableColor(context: Context, drawable: Drawable?, color: Int): Drawable? {
            if (drawable == null) return null
            // If conversion or tinting yields null, this still returns a BitmapDrawable, one that
            // wraps a null bitmap.
            val image: Bitmap? = changeImageColor(convertDrawableToBitmap(drawable), color)
            return BitmapDrawable(context.resources, image)
        }

        fun changeImageColor(sourceBitmap: Bitmap?, color: Int): Bitmap? {
            // A bitmap with a null config cannot be copied by config, so null is returned.
            if (sourceBitmap == null || sourceBitmap.config == null) {
                return null
            }
            // The copy is mutable so a Canvas can draw into it, and the caller's bitmap, possibly
            // the drawable's own, is left unchanged.
            val resultBitmap = sourceBitmap.copy(sourceBitmap.config, true)
            val paint = Paint()
            // SRC_IN keeps each pixel's alpha and replaces its color. For example, a
            // half-transparent pixel becomes the given color at half alpha.
            val filter: ColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            paint.setColorFilter(filter)
            val canvas = Canvas(resultBitmap)
            // The copy is drawn onto itself through the filtered paint, so the tint lands in the
            // bitmap that is returned.
            canvas.drawBitmap(resultBitmap, 0f, 0f, paint)
            return resultBitmap
        }
    }
}
