/*
 * Each page is a fresh ImageView created in instantiateItem and returned as that page's key.
 * isViewFromObject matches views to keys by identity, and destroyItem removes the same view, so no
 * page is kept once the pager drops it.
 */
package com.elrafen.pos.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.elrafen.core.R
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * Pages through the images of a product variant, one full-size image a page.
 */
class PosSwipeImageAdapter(private val context: Context?, private val imageUrls: Array<String>) : PagerAdapter() {

    override fun getCount(): Int = imageUrls.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Stored URLs pass through URLConfiguration before loading. default_image is passed to the
        // loader with the URL.
        val imgUrl = URLConfiguration.getExecutableUrl(imageUrls[position])
        // Uses the container's context when the adapter was built with a null context.
        UIHelper.getODImageLoader(context ?: container.context).load(imageView, imgUrl, R.drawable.default_image, null)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
