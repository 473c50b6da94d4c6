/*
 * Supplies photo URLs to a grid. setImageList replaces the adapter's own list, getCount and
 * getView read from it, and each cell loads its image through UIHelper.displayNewsPhoto into a
 * view holder reused by recycled rows. Taps report the URL and grid position to the listener.
 * isReadOnly chooses the placeholder images, and changing it or isLocalList redraws every cell.
 */
package com.elrafen.news.detail

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper

class NewsPhotoAdapter : ArrayAdapter<String> {
    var listener: NewsPhotoAdapterListener? = null

    var isLocalList = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var isReadOnly: Boolean = false

    set(value) {
        field = value
        notifyDataSetChanged()
    }
    private val imageList: ArrayList<String> = arrayListOf()

    /**
     * news_item is handed to the superclass, but getView inflates news_photo_item itself.
     */
    constructor(context: Context) : super(context, R.layout.news_item)
    constructor(context: Context, isLocalList: Boolean) : this(context) {
        // This goes through the setter, so notifyDataSetChanged also runs here.
        this.isLocalList = isLocalList
    }

    override fun getCount(): Int {
        // The count comes from imageList, not from ArrayAdapter's own storage.
        return imageList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItem(position: Int): String? {
        // A position outside 0 until getCount throws IndexOutOfBoundsException from the list.
        return imageList[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var preView=convertView
        var viewHolder: NewsPhotoViewHolder
        val imagePath = imageList[position]
        //build view holder
        if (preView == null) {
            preView = View.inflate(context, R.layout.news_photo_item, null)
            viewHolder = NewsPhotoViewHolder()
            viewHolder.ltImageContainer = preView.findViewById<View>(R.id.ltImageContainer) as RelativeLayout
            preView.tag = viewHolder
        } else {
            viewHolder = preView.tag as NewsPhotoViewHolder
        }
        // In editable mode the add-photo placeholder is used for both the loading image and the
        // error image.
        val noLoadingDefaultImage = if(!isReadOnly) R.drawable.bg_news_add_photo_placeholder else R.drawable.default_image
        val noErrorDefaultImage = if(!isReadOnly) R.drawable.bg_news_add_photo_placeholder else R.drawable.no_image
        UIHelper.displayNewsPhoto(
            context,
            viewHolder.ltImageContainer,
            imagePath,
            {
                // The position captured when the row was bound is what gets reported.
                listener?.onItemClicked(imagePath, position)
            },
            noLoadingDefaultImage, noErrorDefaultImage, null)

        return preView!!
    }

    /**
     * The items are copied into the adapter's own list; passing null just clears it.
     */
    fun setImageList(imageList: List<String>?) {
        this.imageList.clear()
        imageList?.let { this.imageList.addAll(imageList) }
        notifyDataSetChanged()
    }

    interface NewsPhotoAdapterListener {
        fun onItemClicked(imageUrl: String, position: Int)
    }

    class NewsPhotoViewHolder {
        var ltImageContainer: RelativeLayout? = null
    }
}
