/*
 * Shows a list of news items, one row per item, with a title, date, avatar image, audio and share
 * icons, a selection checkbox, and a swipeable panel that uncovers edit, remove, archive or
 * restore and dismiss buttons. The adapter keeps its own item list and a set of selected ids as
 * strings. getView binds each row through a cached view holder and sends every user action to one
 * NewsAdapterListener. Callers set the listener and call setNewsList, which also decides whether
 * rows offer archive or restore; the selection set lives across list replacements until
 * deselectAll is called.
 */
package com.elrafen.news

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.ondeck.entities.News
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.OnSwipeTouchListener
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

class NewsAdapter(context: Context) : ArrayAdapter<News>(context, R.layout.news_item) {

    /**
     * Backing list for getItem, getCount and getView; the superclass is built with no objects, so
     * its own storage stays unused and only this list drives the rows.
     */
    val newsList: MutableList<News> = java.util.ArrayList<News>()
    private var listener: NewsAdapterListener? = null
    /**
     * Set by setNewsList; true makes the row button read and act as archive, false as restore.
     */
    private var isUpcomingList: Boolean = false
    /**
     * Selected news ids kept as decimal strings; selectItem keeps each id at most once.
     */
    val selectedItems: MutableList<String> = java.util.ArrayList<String>()

    override fun getItem(position: Int): News? {
        return newsList[position]
    }

    override fun getCount(): Int {
        return newsList.size
    }

    /**
     * Inflates news_item only when no view is given to reuse, caching its children in a
     * NewsItemViewHolder stored as the view tag; a reused view gets its holder back from that tag.
     * Every listener is set again on each bind, so the closures always capture this position's
     * newsItem and not the one the view last showed.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val newsItem = newsList[position]

        var itemView: View? = null
        var viewHolder: NewsItemViewHolder? = null
        if (convertView == null) {
            itemView = View.inflate(context, R.layout.news_item, null)
            viewHolder = NewsItemViewHolder()
            viewHolder.webShortContent = itemView!!.findViewById(R.id.webShortContent)
            viewHolder.txtName = itemView!!.findViewById(R.id.txtName)
            viewHolder.txtDate = itemView!!.findViewById(R.id.txtDate)
            viewHolder.txtButtonArchive = itemView!!.findViewById(R.id.txtButtonArchive)
            viewHolder.chkSelect = itemView!!.findViewById(R.id.chkSelect)
            viewHolder.ltAvatar = itemView!!.findViewById(R.id.ltAvatar)
            viewHolder.icnAudio = itemView!!.findViewById(R.id.icnAudio)
            viewHolder.icnShare = itemView!!.findViewById(R.id.icnShare)
            viewHolder.icnButtonArchive = itemView!!.findViewById(R.id.icnButtonArchive)
            viewHolder.btnArchive = itemView!!.findViewById(R.id.btnArchive)
            viewHolder.btnEdit = itemView!!.findViewById(R.id.btnEdit)
            viewHolder.btnRemove = itemView!!.findViewById(R.id.btnRemove)
            viewHolder.btnDismiss = itemView!!.findViewById(R.id.btnDismiss)
            viewHolder.ltAction = itemView!!.findViewById(R.id.ltAction)

            itemView.tag = viewHolder

        } else {
            itemView = convertView
            // If the tag is not a holder, viewHolder stays null, binding is skipped and the reused
            // view is returned unchanged.
            viewHolder = convertView.tag as? NewsItemViewHolder
        }

        if (viewHolder != null) {
            if (viewHolder.icnAudio != null) {
                viewHolder.icnAudio!!.visibility = if (newsItem.voiceNoteRestURI.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
            if (viewHolder.txtName != null) {
                viewHolder.txtName!!.text = newsItem.title
            }
            if (viewHolder.webShortContent != null) {
                // Consume move events so the web view does not scroll inside the list
                viewHolder.webShortContent!!.setOnTouchListener { v, event -> if (event.action == MotionEvent.ACTION_MOVE) true else false }
            }
            if (viewHolder.webShortContent != null) {
                viewHolder.webShortContent!!.visibility = View.GONE
            }

            if (viewHolder.txtDate != null) {
                viewHolder.txtDate!!.text = Utils.dateToShortDateString(newsItem.newsDateValue)
            }
            if (viewHolder.txtDate != null) {
                viewHolder.txtDate!!.visibility = View.VISIBLE
            }

            // The change listener is attached before the checked state is restored, so restoring
            // state on a reused row runs this row's listener with this row's id; in the other
            // order, the previous item's listener would add or remove the previous item's id.
            if (viewHolder.chkSelect != null) {
                viewHolder.chkSelect!!.setOnCheckedChangeListener { compoundButton, checked ->
                    if (checked) {
                        selectItem(newsItem.id)
                        if (viewHolder!!.txtName != null) {
                            viewHolder.txtName!!.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
                        }
                    } else {
                        deselectItem(newsItem.id)
                        if (viewHolder!!.txtName != null) {
                            viewHolder.txtName!!.setTextColor(UIHelper.getResourceColor(R.color.primary_blue_text))
                        }
                    }
                    if (listener != null) {
                        listener!!.onItemCheckChanged(newsItem, checked)
                    }
                }
            }
            if (viewHolder.chkSelect != null) {
                viewHolder.chkSelect!!.isChecked = isSelected(newsItem.id)
            }

            // Reuses the avatar ImageView when ltAvatar holds exactly one child and it is an
            // ImageView; otherwise the container is cleared and a new center-cropped ImageView
            // filling it is added, with any exception swallowed so imgAvarta may end up
            // unattached.
            val loader = UIHelper.getODImageLoader(context) as? ImageLoader
            var imgAvarta: ImageView?
            if (viewHolder.ltAvatar != null && viewHolder.ltAvatar!!.childCount == 1 && viewHolder.ltAvatar!!.getChildAt(0) is ImageView) {
                imgAvarta = viewHolder.ltAvatar!!.getChildAt(0) as ImageView
            } else {
                imgAvarta = null
                viewHolder.ltAvatar?.removeAllViews()
                try {
                    imgAvarta = ImageView(context)
                    imgAvarta!!.scaleType = ImageView.ScaleType.CENTER_CROP
                    viewHolder.ltAvatar?.addView(imgAvarta, 0, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                } catch (e: Exception) {
                }

            }

            // Placeholder choice: an empty or null image URI shows no_image_square, any other URI
            // shows default_image while loading; a failed load shows no_image_square. The last
            // argument sets the request to fit the target and center inside it.
            if (loader != null) {
                loader!!.load(
                    imgAvarta, newsItem.properImageRestURI,
                    if (newsItem.properImageRestURI.isNullOrEmpty())
                        R.drawable.no_image_square
                    else
                        R.drawable.default_image, null,
                    R.drawable.no_image_square, null
                ) { requestCreator ->
                    requestCreator.fit()
                    requestCreator.centerInside()
                }
            }

            // The archive or restore button is shown only for items that are not expired.
            if (viewHolder.btnArchive != null) {
                viewHolder.btnArchive!!.visibility = if (!newsItem.isExpired) View.VISIBLE else View.GONE
            }
            if (isUpcomingList) {
                if (viewHolder.txtButtonArchive != null) {
                    viewHolder.txtButtonArchive!!.text = UIHelper.getResourceString(context, R.string.label_archive)
                }
                UIHelper.setImageBackground(viewHolder.icnButtonArchive, UIHelper.getDrawable(context, R.drawable.icn_swipe_archive))
            } else {
                if (viewHolder.txtButtonArchive != null) {
                    viewHolder.txtButtonArchive!!.text = UIHelper.getResourceString(context, R.string.label_restore)
                }
                UIHelper.setImageBackground(viewHolder.icnButtonArchive, UIHelper.getDrawable(context, R.drawable.icn_swipe_unarchive))
            }

            if (viewHolder.icnAudio != null) {
                viewHolder.icnAudio!!.setOnClickListener {
                    if (listener != null) {
                        listener!!.onPlayButtonClicked(newsItem)
                    }
                }
            }
            // Elevation is applied only when the share control is a LinearLayout; the click goes
            // through onRippleControlClicked before reaching the listener.
            if (viewHolder.icnShare is LinearLayout) {
                UIHelper.setControlElevation(context, (viewHolder.icnShare as LinearLayout?)!!)
            }
            if (viewHolder.icnShare != null) {
                viewHolder.icnShare!!.setOnClickListener { UIHelper.onRippleControlClicked { if (listener != null) listener!!.onShareButtonClicked(newsItem) } }
            }

            // The info panel is looked up on each bind instead of being cached in the holder, and
            // stays null if the found view is not a ViewGroup.
            var ltNewsInfo: ViewGroup? = null
            val ltNewsInfoControl = itemView?.findViewById<View>(R.id.ltNewsInfo)
            if (ltNewsInfoControl is ViewGroup) {
                ltNewsInfo = ltNewsInfoControl as ViewGroup?
            }
            if (ltNewsInfo != null) {
                // A recycled row starts with the info panel back in place, covering the actions.
                ltNewsInfo!!.clearAnimation()
                // Swiping the info panel left slides it out with a duration argument of 200,
                // uncovering the action layout under it; a single tap opens the item through
                // onItemClicked.
                ltNewsInfo!!.setOnTouchListener(object : OnSwipeTouchListener(context) {

                    override fun onSwipeLeft() {
                        UIHelper.slideOutToLeft(ltNewsInfo, 200)
                    }

                    override fun onSingleTapUp() {
                        if (listener != null) {
                            listener!!.onItemClicked(newsItem)
                        }
                    }
                })
            }

            // Swiping right on the uncovered actions, or pressing dismiss, slides the info panel
            // back with the same 200 argument.
            if (viewHolder.ltAction != null) {
                viewHolder.ltAction!!.setOnTouchListener(object : OnSwipeTouchListener(context) {

                    override fun onSwipeRight() {
                        UIHelper.slideInFromLeft(ltNewsInfo, 200)
                    }
                })
            }

            if (viewHolder.btnDismiss != null) {
                viewHolder.btnDismiss!!.setOnClickListener {
                    UIHelper.slideInFromLeft(ltNewsInfo, 200)
                }
            }

            if (viewHolder.btnEdit != null) {
                viewHolder.btnEdit!!.setOnClickListener {
                    if (listener != null) {
                        listener!!.onEditButtonClicked(newsItem)
                    }
                }
            }

            if (viewHolder.btnRemove != null) {
                viewHolder.btnRemove!!.setOnClickListener {
                    if (listener != null) {
                        listener!!.onRemoveButtonClicked(newsItem)
                    }
                }
            }

            // One button serves both lists: isUpcomingList, read at click time, routes the press
            // to onArchiveButtonClicked or onRestoreButtonClicked.
            if (viewHolder.btnArchive != null) {
                viewHolder.btnArchive!!.setOnClickListener {
                    if (isUpcomingList) {
                        if (listener != null) {
                            listener!!.onArchiveButtonClicked(newsItem)
                        }
                    } else {
                        if (listener != null) {
                            listener!!.onRestoreButtonClicked(newsItem)
                        }
                    }
                }
            }

            // The checkbox visibility follows the news_Create_Edit_News permission, passing
            // whether that permission is missing.
            UIHelper.setGoneView(viewHolder.chkSelect, !PermissionHelper.isAllow("news_Create_Edit_News"))
        }

        return itemView!!
    }

    fun setListener(listener: NewsAdapterListener?) {
        this.listener = listener
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not affect rows, then sets the mode and redraws; the stored selection is left as it was.
     */
    fun setNewsList(newsList: List<News>, isUpcomingList: Boolean) {
        this.newsList.clear()
        this.newsList.addAll(newsList)
        this.isUpcomingList = isUpcomingList
        notifyDataSetChanged()
    }


    /**
     * Ids are compared as strings, so isSelected(7) matches the stored "7".
     */
    fun isSelected(id: Int): Boolean {
        return selectedItems.contains(id.toString())
    }

    /**
     * Only empties the id set; rows already on screen keep their checkbox state until they are
     * bound again.
     */
    fun deselectAll() {
        selectedItems.clear()
    }

    fun deselectItem(id: Int) {
        selectedItems.remove(id.toString())
    }

    fun selectItem(id: Int) {
        if (!selectedItems.contains(id.toString())) {
            selectedItems.add(id.toString())
        }
    }

    /**
     * Returns selected items in the order their ids were selected, looking each id up in the
     * current list; ids with no matching item are skipped. For selectedItems ["7", "3"] and list
     * ids 3, 5, 7, the result is the items with ids 7 then 3. parseInt cannot fail here because
     * every stored string comes from Int.toString.
     */
    fun getSelectedNews(): List<News> {
        val selectedNews = java.util.ArrayList<News>()
        for (newsId in selectedItems) {
            for (news in newsList) {
                if (news.id == Integer.parseInt(newsId)) {
                    selectedNews.add(news)
                    break
                }
            }
        }
        return selectedNews
    }

    /**
     * Callbacks for row actions; each is given the News bound to the row that raised it, and
     * nothing is called while no listener is set.
     */
    interface NewsAdapterListener {
        fun onItemClicked(news: News)

        fun onPlayButtonClicked(news: News)

        fun onShareButtonClicked(news: News)

        fun onArchiveButtonClicked(news: News)

        fun onRestoreButtonClicked(news: News)

        fun onEditButtonClicked(news: News)

        fun onRemoveButtonClicked(news: News)

        fun onItemCheckChanged(news: News, checked: Boolean)
    }

    /**
     * Every field is nullable and each use in getView checks it, so a layout without some of these
     * ids still binds the rest.
     */
    class NewsItemViewHolder {
        var webShortContent: WebView? = null
        var txtName: TextView? = null
        var txtDate: TextView? = null
        var txtButtonArchive: TextView? = null
        var chkSelect: CheckBox? = null
        var ltAvatar: RelativeLayout? = null
        var icnAudio: View? = null
        var icnShare: View? = null
        var icnButtonArchive: View? = null
        var btnArchive: View? = null
        var btnEdit: View? = null
        var btnRemove: View? = null
        var btnDismiss: View? = null
        var ltAction: ViewGroup? = null
    }
}
