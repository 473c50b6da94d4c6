/*
 * Feeds a sticky-header list of swim meets from one page of results at a time. groupMeets stores
 * the page bounds (from, to, total), rebuilds mSections as a single HeaderInfo and notifies the
 * list. The list then calls getCount, getView and getHeaderView, which find rows and their header
 * by walking mSections. Row taps and the header's previous/next controls are passed to listener,
 * and collapse state is kept as header-id strings in collapsedItems. Until groupMeets runs,
 * getCount is zero and there are no rows.
 */
package com.elrafen.swimcore.meet.results.listings

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.SectionIndexer
import android.widget.TextView
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

@Suppress("unused")
class MeetsAdapter(private val currentContext: Context) : BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {
    /**
     * Row count from groupMeets: one for every item in source, plus whatever normalizeMeetList
     * returns (1 for the placeholder row when source is empty).
     */
    private var totalMeets = 0
    /**
     * After groupMeets this holds exactly one HeaderInfo; after resetData it is empty, and
     * getHeaderInfo then returns null for every position.
     */
    private val mSections = mutableListOf<HeaderInfo>()
    private var sectionHeaders: Array<String> = Array(0) { "" }
    /**
     * Start position of each section; groupMeets sets it to [0], matching the single section in
     * mSections.
     */
    private var mSectionIndices: IntArray = IntArray(0)
    private val mInflater: LayoutInflater = LayoutInflater.from(currentContext)

    /**
     * Zero-based, inclusive page bounds plus the overall count; only getHeaderView reads them, for
     * the pager text and the prev/next icons.
     */
    private var from = 0
    private var to = 0
    private var total = 0
    /**
     * Header ids stored as decimal strings, so an Int id and a Long id with the same value match
     * here.
     */
    val collapsedItems = mutableListOf<String>()

    var listener: MeetsAdapterListener? = null

    init {
        resetData()
    }

    //region Override methods
    override fun getCount() = totalMeets
    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewHolder: ViewHolder?
        var convertView = convertView
        // Null when position lies past every section; the view is then returned without being
        // filled.
        val meet = getMeet(position)
        if (convertView == null) {
            viewHolder = ViewHolder()
            convertView = mInflater.inflate(R.layout.find_meets_sub_item, parent, false).apply {
                viewHolder.txtName = findViewById(R.id.txtName)
                viewHolder.txtDate = findViewById(R.id.txtDate)
                viewHolder.txtLocation = findViewById(R.id.txtLocation)
                viewHolder.txtCourse = findViewById(R.id.txtCourse)
                viewHolder.logo = findViewById(R.id.logo)
                viewHolder.icnMySwimmers = findViewById(R.id.icnMySwimmers)
                viewHolder.icnArrow = findViewById(R.id.icnArrow)
                tag = viewHolder
            }
        } else {
            // A recycled view whose tag is not a ViewHolder gives null, so the row is left
            // unfilled.
            viewHolder = convertView.tag as? ViewHolder
        }

        if (viewHolder != null && meet != null) {
            // Set on every bind so the closure holds this row's meet and not one from an earlier
            // row that used the same view.
            convertView?.setOnClickListener { v ->
                UIHelper.onRippleControlClicked(
                    {
                        // Placeholder rows (id -1) do nothing on tap.
                        if (meet.id > 0) listener?.onMeetClicked(meet)
                    }, 50)
            }

            // Placeholder rows from normalizeMeetList have id -1, so their text and icons are
            // cleared instead of filled in.
            if (meet.id > 0) {
                // Empty city gives the state with commas removed; city and state give "city,
                // state"; city alone gives the city. Example: city "Austin", state "TX," gives
                // "Austin, TX".
                val location: String? = if (TextUtils.isEmpty(meet.city)) {
                    meet.state?.replace(",", "")
                } else if (!TextUtils.isEmpty(meet.state)) {
                    meet.city + ", " + meet.state?.replace(",", "")
                } else {
                    meet.city
                }

                // Null or empty location, such as both city and state empty, shows "N/A".
                viewHolder.txtLocation?.text = if (location.isNullOrEmpty()) {
                    "N/A"
                } else {
                    location
                }

                viewHolder.txtCourse?.text = meet.courseCode
                // Adds 24 dp for each icon shown (logo, my-swimmers), and that space is taken from
                // the name's width below.
                var totalMarginIntDp = 0
                viewHolder.txtDate?.text =
                    UIHelper.getDateRangeString(viewHolder.txtDate?.context, meet.startDateValue, meet.endDateValue)
                if (meet.isTouchPadEvent) {
                    totalMarginIntDp += 24
                    viewHolder.logo?.visibility = View.VISIBLE
                } else {
                    viewHolder.logo?.visibility = View.GONE
                }
                // The arrow is always hidden on meet rows; only the header uses its own arrow.
                viewHolder.icnArrow?.visibility = View.GONE
                if (meet.isMySwimmersMeet) {
                    totalMarginIntDp += 24
                    viewHolder.icnMySwimmers?.visibility = View.VISIBLE
                } else {
                    viewHolder.icnMySwimmers?.visibility = View.GONE
                }

                // Width is the screen width minus (30 + icon dp). With both icons shown, 30 + 48 =
                // 78 dp is subtracted.
                viewHolder.txtName?.maxWidth =
                    (UIHelper.getScreenWidth(currentContext) - UIHelper.dpToPixel(30 + totalMarginIntDp)).toInt()
                viewHolder.txtName?.text = meet.meetName
            } else {
                viewHolder.txtName?.text = ""
                viewHolder.txtDate?.text = ""
                viewHolder.txtLocation?.text = ""
                viewHolder.txtCourse?.text = ""
                viewHolder.logo?.visibility = View.GONE
                viewHolder.icnMySwimmers?.visibility = View.GONE
                viewHolder.icnArrow?.visibility = View.GONE
            }
        }
        // Non-null here: the view was either inflated above or passed in.
        return convertView!!
    }

    /**
     * Meets reach callers only through listener.onMeetClicked, not through getItem.
     */
    override fun getItem(position: Int): Any? = null //not in use

    /**
     * Ids are positions, so they change each time groupMeets replaces the data.
     */
    override fun getItemId(position: Int) = position.toLong()

    @SuppressLint("SetTextI18n")
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        val headerViewHolder: HeaderViewHolder?
        var convertView = convertView
        if (convertView == null) {
            headerViewHolder = HeaderViewHolder()
            convertView = mInflater.inflate(R.layout.find_meets_group_item, parent, false).apply {
                headerViewHolder.txtTitle = findViewById(R.id.txtTitle)
                headerViewHolder.txtPager = findViewById(R.id.txtPager)
                headerViewHolder.txtNext = findViewById(R.id.txtNext)
                headerViewHolder.txtPrev = findViewById(R.id.txtPrev)
                headerViewHolder.icnArrow = findViewById(R.id.icnArrow)
                headerViewHolder.ltHeader = findViewById(R.id.ltHeader)
                headerViewHolder.ltPager = findViewById(R.id.ltPager)
                headerViewHolder.icNext = findViewById(R.id.icNext)
                headerViewHolder.icPrev = findViewById(R.id.icPrev)
                headerViewHolder.nextSeperator = findViewById(R.id.nextSeperator)
                headerViewHolder.prevSeperator = findViewById(R.id.prevSeperator)
                tag = headerViewHolder
            }
        } else {
            headerViewHolder = convertView.tag as? HeaderViewHolder
        }

        // Null when position is outside every section, and the header is then returned without
        // being filled.
        val headerInfo = getHeaderInfo(position)
        if (headerInfo != null && headerViewHolder != null) {
            // Everything starts hidden because header views are recycled; later checks show only
            // the icons that apply. The txtNext/txtPrev texts get listeners but stay hidden.
            headerViewHolder.prevSeperator?.visibility = View.GONE
            headerViewHolder.nextSeperator?.visibility = View.GONE
            headerViewHolder.icNext?.visibility = View.GONE
            headerViewHolder.icPrev?.visibility = View.GONE
            headerViewHolder.txtNext?.visibility = View.GONE
            headerViewHolder.txtPrev?.visibility = View.GONE
            val nextListener = View.OnClickListener {
                listener?.onNextPageClicked()
            }
            val prevListener = View.OnClickListener {
                listener?.onPreviousPageClicked()
            }
            headerViewHolder.txtNext?.setOnClickListener(nextListener)
            headerViewHolder.icNext?.setOnClickListener(nextListener)
            headerViewHolder.txtPrev?.setOnClickListener(prevListener)
            headerViewHolder.icPrev?.setOnClickListener(prevListener)
            // Previous appears only when the page does not start at the first result.
            if (from > 0) {
                headerViewHolder.icPrev?.visibility = View.VISIBLE
                headerViewHolder.prevSeperator?.visibility = View.VISIBLE
            }
            // Next appears only when the last shown index is before the final result. Example:
            // to=24, total=60 shows it (24 < 59); to=59 does not.
            if (to < total - 1) {
                headerViewHolder.icNext?.visibility = View.VISIBLE
                headerViewHolder.nextSeperator?.visibility = View.VISIBLE
            }

            headerViewHolder.ltPager?.visibility = View.VISIBLE
            headerViewHolder.txtPager?.visibility = View.VISIBLE
            headerViewHolder.txtTitle?.text = headerInfo.title
            // With no results the pager reads "0" instead of "1-0 of 0".
            if (total == 0) {
                headerViewHolder.txtPager?.text = "0"
            } else {
                // Bounds are shown one-based. Example: from=0, to=24, total=60 reads "1-25 of 60".
                val text = String.format("%d-%d of %d", from + 1, to + 1, total)
                headerViewHolder.txtPager?.text = text
            }

            val headerId = getHeaderId(position)

            // ltHeader is always hidden; only the pager area is shown.
            headerViewHolder.ltHeader?.visibility = View.GONE
            when {
                // The arrow shows only for a section with real meets that is not collapsed. A
                // placeholder-only section never shows it.
                headerInfo.hasMeet() -> {
                    if (collapsedItems.contains(headerId.toString())) {
                        headerViewHolder.icnArrow?.visibility = View.GONE
                    } else {
                        headerViewHolder.icnArrow?.visibility = View.VISIBLE
                    }
                }
                else -> headerViewHolder.icnArrow?.visibility = View.GONE
            }

        }
        return convertView!!
    }

    override fun getHeaderId(position: Int): Long {
        val headerInfo = getHeaderInfo(position)
        // Gives -1 for positions outside every section. After groupMeets every row gets id 1, so
        // all rows share one sticky header.
        return headerInfo?.id?.toLong() ?: -1L
    }

    /**
     * Out-of-range sections are clamped. Example: with indices [0], section 5 becomes 0 and
     * returns position 0. With no indices the result is 0.
     */
    override fun getPositionForSection(section: Int): Int {
        if (mSectionIndices.isEmpty()) {
            return 0
        }
        var mSection = section
        if (mSection >= mSectionIndices.size) {
            mSection = mSectionIndices.size - 1
        } else if (mSection < 0) {
            mSection = 0
        }
        return mSectionIndices[mSection]
    }

    /**
     * Returns the last section whose start is at or before position. With indices [0] that is 0
     * for any non-negative position and -1 for a negative one.
     */
    override fun getSectionForPosition(position: Int): Int {
        for (i in mSectionIndices.indices) {
            if (position < mSectionIndices[i]) {
                return i - 1
            }
        }
        return mSectionIndices.size - 1
    }

    override fun getSections(): Array<String> = sectionHeaders
    //endregion

    //region Public methods
    fun clear() {
        // Changes no data; it only asks the list to redraw.
        super.notifyDataSetChanged()
    }

    fun restore() {
        super.notifyDataSetChanged()
    }

    /**
     * Replaces all sections with one section, id 1, titled title. collapsedItems is not touched,
     * so a collapsed id 1 stays collapsed.
     */
    fun groupMeets(title: String, from: Int, to: Int, total: Int, source: List<Meet>) {
        this.from = from
        this.to = to
        this.total = total
        mSections.clear()
        mSectionIndices = IntArray(1).apply {
            set(0, 0)
        }
        sectionHeaders = Array(1) { "" }.apply {
            set(0, title)
        }

        val headerInfo = HeaderInfo(1, title)

        totalMeets = 0
        for (i in 0 until source.size) {
            val meet: Meet = source[i]
            totalMeets++
            headerInfo.appendMeet(meet)
        }
        // An empty source adds one placeholder row, so the header and a blank row still show.
        totalMeets += headerInfo.normalizeMeetList()
        mSections.add(headerInfo)
        super.notifyDataSetChanged()
    }
    //endregion

    //region Private utility methods
    private fun getMeet(position: Int): Meet? {
        val sectionSize = mSections.size
        var headerPosition = position
        for (s in 0 until sectionSize) {
            val header = mSections[s]
            if (headerPosition < header.meets.size) {
                return header.meets[position]
            }
            headerPosition -= header.meets.size
        }
        return null
    }

    private fun getHeaderInfo(position: Int): HeaderInfo? {
        val sectionSize = mSections.size
        var headerPosition = position
        for (s in 0 until sectionSize) {
            val header = mSections[s]
            if (headerPosition < header.meets.size) {
                return header
            }
            headerPosition -= header.meets.size
        }
        return null
    }
    //endregion

    //region Additional public methods

    fun isGroupCollapsed(headerId: Int): Boolean {
        return collapsedItems.contains(headerId.toString())
    }

    /**
     * Replaces the collapsed set with the ids of the sections present now.
     */
    fun collapseAll() {
        collapsedItems.clear()
        for (item in mSections) {
            collapsedItems.add(item.id.toString())
        }
    }

    fun collapse(headerId: Long) {
        // Prevents duplicates, so a single remove in expand is enough to clear an id.
        if (!collapsedItems.contains(headerId.toString())) {
            collapsedItems.add(headerId.toString())
        }
    }

    fun expandAll() {
        collapsedItems.clear()
    }

    fun expand(headerId: Long) {
        collapsedItems.remove(headerId.toString())
    }

    /**
     * Returns the live list itself, so changes made by a caller change what the adapter shows
     * without any notify call.
     */
    fun getAllSections(): MutableList<HeaderInfo> {
        return mSections
    }

    fun resetData() {
        // Called from init; clears sections and collapse state but leaves totalMeets and the page
        // bounds as they were.
        mSections.clear()
        collapsedItems.clear()
    }

    //endregion

    //region Nested classes
    class HeaderInfo(val id: Int, var title: String?) {
        /**
         * Stays false until normalizeMeetList finds at least one meet.
         */
        private var isHasMeet: Boolean
        var meets = mutableListOf<Meet>()

        init {
            isHasMeet = false
        }

        fun hasMeet(): Boolean {
            return isHasMeet
        }

        fun appendMeet(meet: Meet) {
            // Skips a meet that is already listed, using Meet's equals.
            if (!meets.contains(meet)) {
                meets.add(meet)
            }
        }

        /**
         * Returns the number of rows it added: 1 for the placeholder when meets is empty,
         * otherwise 0.
         */
        fun normalizeMeetList(): Int {
            if (meets.size > 0) {
                isHasMeet = true
            } else {
                // Placeholder row; getView clears a row with this id, and taps on it do nothing.
                val meet = Meet().apply {
                    id = -1
                }
                meets.add(meet)
                isHasMeet = false
                return 1
            }
            return 0
        }
    }

    /**
     * Caches the header's child views in the view's tag so recycled headers skip the findViewById
     * lookups.
     */
    private class HeaderViewHolder {
        var txtTitle: TextView? = null
        var txtPager: TextView? = null
        var txtNext: TextView? = null
        var txtPrev: TextView? = null
        var icnArrow: View? = null
        var ltHeader: View? = null
        var ltPager: View? = null
        var icNext: ImageView? = null
        var icPrev: ImageView? = null
        var nextSeperator: View? = null
        var prevSeperator: View? = null
    }

    /**
     * Caches a row's child views in the view's tag so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        var txtName: TextView? = null
        var txtDate: TextView? = null
        var txtCourse: TextView? = null
        var txtLocation: TextView? = null
        var logo: ImageView? = null
        var icnMySwimmers: ImageView? = null
        var icnArrow: ImageView? = null
    }

    /**
     * Receives header paging clicks and taps on real meet rows (id > 0).
     */
    interface MeetsAdapterListener {
        fun onNextPageClicked()
        fun onPreviousPageClicked()
        fun onMeetClicked(meet: Meet)
    }
    //endregion
}
