/*
 * readArguments takes a private copy of the dates and the four optional limits from the arguments.
 * initUIView then renders the copy and wires the two date rows, Save and Cancel. A row click opens
 * the time picker, and its callback clamps the picked date into that row's limits, writes it into
 * the shared copy and renders again. The copy must be read before the view is built, since the
 * rows are enabled from its edit flags.
 */
package com.elrafen.sestudio.ui.views.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.gomotion.databinding.EditStartDropDatesDlgBinding
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.entities.StartDropDate
import java.util.Date

/**
 * Edits the start and drop dates of a class membership. Each date can be changed only when its
 * edit flag is set, and a picked date is kept inside the min/max limits given in the bundle.
 * Save passes BUTTON_POSITIVE and the edited dates to the listener, Cancel passes BUTTON_NEGATIVE
 * and null; the dialog closes unless the listener returns true.
 */
class EditStartDropDateDialog : BaseDialog() {
    /**
     * The binding holds the views only between onCreateView and onDestroyView, and it throws if
     * used outside that window.
     */
    private var _binding: EditStartDropDatesDlgBinding? = null
    private val binding get() = _binding!!

    /**
     * This stays null when the arguments carry no dates. Then both rows are disabled, their clicks
     * do nothing and Save passes null.
     */
    private var startDropDate: StartDropDate? = null
    private var minStartDate: Date? = null
    private var maxStartDate: Date? = null
    private var minDropDate: Date? = null
    private var maxDropDate: Date? = null
    /**
     * Returning true keeps the dialog open; returning false, or having no listener at all, closes
     * it.
     */
    private var listener: ((which: Int, result: StartDropDate?) -> Boolean)? = null

    fun setListener(listener: (which: Int, result: StartDropDate?) -> Boolean) {
        this.listener = listener
    }

    override fun readArguments() {
        super.readArguments()
        // The dates are copied, so editing never changes the caller's object.
        (arguments?.getSerializable(KEY_START_DROP_DATE) as? StartDropDate)?.let {
            startDropDate = it.copy(startDate = Date(it.startDate.time), dropDate = Date(it.dropDate.time))
        }
        // A missing key, or a value of another type, leaves that limit null, which means there is
        // no bound on that side.
        minStartDate = arguments?.getSerializable(KEY_MIN_START_DATE) as? Date
        maxStartDate = arguments?.getSerializable(KEY_MAX_START_DATE) as? Date
        minDropDate = arguments?.getSerializable(KEY_MIN_DROP_DATE) as? Date
        maxDropDate = arguments?.getSerializable(KEY_MAX_DROP_DATE) as? Date
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EditStartDropDatesDlgBinding.inflate(inflater, container, false)
        initUIView()
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun initUIView() {
        val dates = startDropDate
        renderDates()
        // Each row's clickable state follows its own edit flag, and a null copy counts as false.
        UIHelper.setClickableViewStatusNotFocus(binding.llStartDate, dates?.editableStartDate == true)
        UIHelper.setClickableViewStatusNotFocus(binding.llDropDate, dates?.editableDropDate == true)
        binding.llStartDate.setOnClickListener {
            val current = startDropDate ?: return@setOnClickListener
            ClassMembershipChangeTimeDialog.openChangeTimeDialog(binding.tvStartDate.text?.toString(), current.startDate,
                object : ClassMembershipChangeTimeDialog.IChangeTimeHandler {
                    override fun didChangedTime(time: Date) {
                        current.startDate = limit(time, minStartDate, maxStartDate)
                        renderDates()
                    }
                })
        }
        binding.llDropDate.setOnClickListener {
            val current = startDropDate ?: return@setOnClickListener
            ClassMembershipChangeTimeDialog.openChangeTimeDialog(binding.tvDropDate.text?.toString(), current.dropDate,
                object : ClassMembershipChangeTimeDialog.IChangeTimeHandler {
                    override fun didChangedTime(time: Date) {
                        current.dropDate = limit(time, minDropDate, maxDropDate)
                        renderDates()
                    }
                })
        }
        binding.save.setOnClickListener {
            // Comparing with true treats a missing listener like false, so Save then just closes
            // the dialog.
            if (listener?.invoke(DialogInterface.BUTTON_POSITIVE, startDropDate) != true) dismissSelf()
        }
        binding.cancel.setOnClickListener {
            // Cancel hands over null, so edits made so far never reach the caller.
            if (listener?.invoke(DialogInterface.BUTTON_NEGATIVE, null) != true) dismissSelf()
        }
    }

    private fun renderDates() {
        // This is called once when the view is built and again after every picked date.
        val dates = startDropDate ?: return
        binding.tvStartDate.text = DateTimeUtil.getDisplayedTeamTimeZoneTime(dates.startDate, DATE_FORMAT)
        binding.tvDropDate.text = DateTimeUtil.getDisplayedTeamTimeZoneTime(dates.dropDate, DATE_FORMAT)
    }

    /**
     * Bounds are inclusive and min is tested first. With limits of Jan 10 and Jan 20, Jan 5
     * becomes Jan 10, Jan 25 becomes Jan 20, and Jan 10 itself is kept.
     */
    private fun limit(date: Date, min: Date?, max: Date?): Date {
        if (min != null && date.before(min)) return min
        if (max != null && date.after(max)) return max
        return date
    }

    companion object {
        private const val DATE_FORMAT = "MM/dd/yyyy"
        private const val KEY_START_DROP_DATE = "key_sdd_start_drop_date"
        private const val KEY_MIN_START_DATE = "key_sdd_min_start_date"
        private const val KEY_MAX_START_DATE = "key_sdd_max_start_date"
        private const val KEY_MIN_DROP_DATE = "key_sdd_min_drop_date"
        private const val KEY_MAX_DROP_DATE = "key_sdd_max_drop_date"

        /**
         * Puts the dates under the keys that readArguments reads back; null limits are stored too.
         */
        fun buildBundle(
            startDropDate: StartDropDate,
            minStartDate: Date?,
            maxStartDate: Date?,
            minDropDate: Date?,
            maxDropDate: Date?
        ): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(KEY_START_DROP_DATE, startDropDate)
            bundle.putSerializable(KEY_MIN_START_DATE, minStartDate)
            bundle.putSerializable(KEY_MAX_START_DATE, maxStartDate)
            bundle.putSerializable(KEY_MIN_DROP_DATE, minDropDate)
            bundle.putSerializable(KEY_MAX_DROP_DATE, maxDropDate)
            return bundle
        }
    }
}
