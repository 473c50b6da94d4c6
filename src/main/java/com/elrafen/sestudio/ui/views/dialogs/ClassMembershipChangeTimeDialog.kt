/*
 * Shows a dialog where the user picks a calendar date and, on Done, hands that date at midnight,
 * passed through DateTimeUtil, to a caller-supplied handler. openChangeTimeDialog puts the title
 * and starting date in the argument bundle, sets the handler directly on the instance and shows it
 * through DialogHelper. readArguments copies the bundle values into titleName and selectedDate,
 * which initUIView uses to fill the title and seed the picker. Both buttons dismiss the dialog.
 */
package com.elrafen.sestudio.ui.views.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.AmaClassshipChangeTimeDlgBinding
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import java.util.Calendar
import java.util.Date

class ClassMembershipChangeTimeDialog : BaseDialog() {
    private var handler: IChangeTimeHandler? = null
    /**
     * Defaults to the current moment, so the picker opens on today when the arguments carry no
     * Date.
     */
    private var selectedDate: Date? = Date()
    private var titleName: String? = null
    private var _binding: AmaClassshipChangeTimeDlgBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    interface IChangeTimeHandler {
        fun didChangedTime(time: Date)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissSelf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        inflater.inflate(R.layout.ama_classship_change_time_dlg, container, false)
        _binding = AmaClassshipChangeTimeDlgBinding.inflate(
            layoutInflater, container, false)
        val view = binding.root
        initUIView(view)
        return binding.root
    }

    override fun onDestroyView() {
        // Releasing the binding lets the view hierarchy be collected while the fragment instance
        // lives on.
        _binding = null
        super.onDestroyView()
    }

    private fun initUIView(view: View) {
        val calendar = Calendar.getInstance()
        // Done reuses this calendar, so any field it does not overwrite still comes from
        // selectedDate.
        calendar.time = selectedDate
        // Calendar.MONTH and DatePicker's month are both zero-based, so no offset is applied; with
        // a null listener, the picker values are only read when Done is pressed.
        binding.datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH), null)
        binding.tvTitleName.text = titleName
        view.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismissSelf()
        }
        view.findViewById<Button>(R.id.btnDone).setOnClickListener {
            // Without a handler, Done only closes the dialog.
            if (handler != null) {
                // Picked date at midnight, converted from team time to absolute time
                calendar[Calendar.DATE] = binding.datePicker.dayOfMonth
                calendar[Calendar.MONTH] = binding.datePicker.month
                calendar[Calendar.YEAR] = binding.datePicker.year
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                val d = DateTimeUtil.teamTimeToAbsoluteTimeWithZeroMilisec(calendar.time)
                handler!!.didChangedTime(d)
            }
            dismissSelf()
        }
    }

    override fun readArguments() {
        super.readArguments()
        titleName = arguments?.getString(ClassMembershipChangeTimeDialog.KEY_TITLE)
        // A missing or non-Date value fails this check, so selectedDate keeps its current-time
        // default.
        if (arguments?.getSerializable(ClassMembershipChangeTimeDialog.KEY_SELECTED_DATE) is Date) {
            selectedDate = arguments?.getSerializable(ClassMembershipChangeTimeDialog.KEY_SELECTED_DATE) as? Date
        }
    }

    fun setHandler(handler: IChangeTimeHandler?) {
        this.handler = handler
    }

    companion object {
        /**
         * openChangeTimeDialog writes these keys and readArguments reads them.
         */
        const val KEY_SELECTED_DATE = "key_changedate_SELECTED_DATE"
        const val KEY_TITLE = "key_changedate_title"
        fun openChangeTimeDialog(title: String?, selectedDate: Date?, handler: ClassMembershipChangeTimeDialog.IChangeTimeHandler?) {
            val dialog = ClassMembershipChangeTimeDialog()
            val bundle = Bundle()
            bundle.putSerializable(KEY_SELECTED_DATE, selectedDate)
            bundle.putString(KEY_TITLE, title)
            // The handler lives on this instance, not in the bundle, so a dialog recreated by the
            // system has none and closes in onCreate.
            dialog.setHandler(handler)
            // The cast needs the current activity to be a FragmentActivity.
            DialogHelper.displayDialog(
                CoreAppService.getInstance().currentActivity as FragmentActivity,
                dialog,
                bundle)
        }
    }
}
