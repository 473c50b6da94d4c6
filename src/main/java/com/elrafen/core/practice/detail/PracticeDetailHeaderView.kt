/*
 * Renders a practice header from either a Practice or a PracticeAttendance. onShow pulls out a
 * title, date, location id and roster group id, resolves the names through CacheDataManager, then
 * hands off to initAndShowSETimeInfo for the date, duration and author. Subclasses can override
 * the open color and format hooks to restyle it. The binding is inflated by initSelf in every
 * constructor, and each later access relies on that through !!. The show-detail flag is stored so
 * that setShowDetailInfo and every onShow apply the same secondary pane visibility.
 */
package com.elrafen.core.practice.detail

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.databinding.PracticeDetailHeaderViewBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.ui.widget.HeaderView
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.Calendar
import java.util.Date
import org.apache.commons.lang.StringUtils

open class PracticeDetailHeaderView<T : IRequestStatusProvider> : HeaderView<T> {
    /**
     * Set once by initSelf, which every constructor calls, so it is non-null after construction.
     */
    private var headerViewBinding: PracticeDetailHeaderViewBinding? = null
    /**
     * Kept so that onShow applies the last value given to setShowDetailInfo again after rebinding.
     */
    private var showDetailInfo: Boolean = false

    constructor(context: Context) : super(context) {
        initSelf()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initSelf()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initSelf()
    }

    /**
     * Inflating with attachToRoot set to true adds the layout's views as children of this header.
     */
    private fun initSelf() {
        headerViewBinding =
            PracticeDetailHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

        // The title color hook is read only here, so the title color is fixed at construction.
        getTitleColorId()?.apply {
            headerViewBinding!!.practiceNameTextView.setTextColor(UIHelper.getResourceColor(this))
        }

    }

    /**
     * Gives callers the detail button without handing out the whole binding.
     */
    val viewDetailButton: View
        get() = headerViewBinding!!.btnViewDetail

    @SuppressLint("SetTextI18n")
    override fun onShow(data: T?) {
        // Null data returns early and leaves the previously shown content in place.
        data ?: return
        var locationId = 0
        var groupId = 0
        var date: Date? = null
        var title: String? = null

        // Any other type keeps a null title (name hidden), ids of 0 and a null date.
        when (data) {
            is Practice -> {
                title = data.title
                data.startDate?.apply {
                    val c = Calendar.getInstance()
                    c.timeInMillis = this.time + data.duration * 1000L
                    // The shown date is the start date itself, not the start plus the duration.
                    date = this
                }

                locationId = data.locationId
                groupId = data.rosterGroupId
            }
            is PracticeAttendance -> {
                title = data.practiceName
                // An attendance that is not a MainSet practice shows the generic label instead of
                // its own name.
                if (!data.isMainSetPractice) {
                    title = "Practice"
                }
                date = data.date

                locationId = data.locationId
                groupId = data.groupId

                // When a linked practice exists, its location and roster ids take the place of the
                // attendance's own.
                data.practice?.let {
                    locationId = it.locationId
                    groupId = it.rosterGroupId
                }

            }
        }

        // Hidden for both a null and an empty title.
        headerViewBinding!!.practiceNameTextView.visibility =
            if (StringUtils.isEmpty(title)) View.GONE else View.VISIBLE
        headerViewBinding!!.practiceNameTextView.text = title
        headerViewBinding!!.locationTextView.text = CacheDataManager.getLocationName(locationId)

        getRosterLocationColorId()?.apply {
            headerViewBinding!!.locationTextView.setTextColor(UIHelper.getResourceColor(this))
        }

        headerViewBinding!!.tvRoster.text = CacheDataManager.getRosterName(groupId)

        // Reapplied on every bind, so the pane follows the stored flag.
        UIHelper.setVisible(headerViewBinding!!.secondaryInfoPane, showDetailInfo)
        initAndShowSETimeInfo(date, data)
    }

    private fun initAndShowSETimeInfo(classTime: Date?, data: T?) {
        // Duration and author come only from a Practice: either the data itself or the
        // attendance's linked practice.
        val practice: Practice? = when (data) {
            is PracticeAttendance -> data.practice
            is Practice -> data
            else -> null
        }

        // With a null date, tvStartDate keeps whatever text it had before.
        classTime?.apply {
            headerViewBinding!!.tvStartDate.text =
                DateFormatUtils.dateToString(this, "EEE MM/dd/yy")

            headerViewBinding!!.tvStartDate.text =
                "${DateFormatUtils.dateToString(this, "EEEE, MM/dd/yyyy")} @ ${
                    DateFormatUtils.dateToString(
                        this,
                        "hh:mm a"
                    )
                }"
        }

        // Fallback author text, used when the practice has no owner and when there is no practice
        // at all.
        val na = "NA"
        practice?.apply {
            headerViewBinding!!.tvDuration.text = FormatterUtil.formatClassTime(this.duration.toLong())
            if (SportsTypeUtils.isGomoTeam()) {
                // Integer division drops partial minutes, so a duration of 5430 becomes "90m".
                headerViewBinding!!.tvDuration.text = "${this.duration / 60}m"
            }
            val practiceOwner = this.ownerInfo

            headerViewBinding!!.tvAuthor.text = if (practiceOwner != null) {
                practiceOwner.fullName
            } else {
                na
            }
        }
            ?: kotlin.run {
                headerViewBinding!!.tvDuration.text = ""
                headerViewBinding!!.tvAuthor.text = na
            }
    }


    open fun getTitleColorId(): Int? {
        return null
    }

    open fun getTimeColorId(): Int? {
        return null
    }

    open fun getRosterLocationColorId(): Int? {
        return null
    }

    open fun getTimeFormat(): String? {
        return null
    }

    /**
     * An empty or null getTimeFormat uses Utils' default date-time string; otherwise the subclass
     * pattern is used.
     */
    private fun getDateString(date: Date?): String {
        return if (TextUtils.isEmpty(getTimeFormat())) {
            Utils.dateToDateTimeString(date)!!
        } else {
            DateFormatUtils.dateToString(date, getTimeFormat()!!)!!
        }
    }

    /**
     * Can be called before or after onShow; the stored flag is also applied on the next onShow.
     */
    fun setShowDetailInfo(showDetailInfo: Boolean) {
        this.showDetailInfo = showDetailInfo
        UIHelper.setVisible(headerViewBinding!!.secondaryInfoPane, showDetailInfo)
    }
}
