/*
 * Extensions that set an ImageView's image from a resource id or a drawable and then tint it with
 * one color, applied through ImageViewCompat for every state.
 */
package com.elrafen.core.extensions.widgets

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

fun ImageView.setImageResource(resId: Int, tint: Int) {
    this.setImageResource(resId)
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tint))
}

fun ImageView.setImageDrawable(drawable: Drawable?, tint: Int) {
    this.setImageDrawable(drawable)
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(tint))
}
