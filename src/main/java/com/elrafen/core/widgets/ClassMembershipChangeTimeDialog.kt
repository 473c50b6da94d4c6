/*
 * Opened through openChangeTimeDialog, which puts the title and the initial date into the
 * arguments and hands the handler straight to the new instance. readArguments turns those
 * arguments back into fields, initUIView seeds the picker from selectedDate and wires both
 * buttons, and the Done click builds the result from the picker. The handler lives only in a field
 * and never in the arguments, so it cannot be rebuilt from saved state; onCreate depends on this
 * when it closes a restored dialog.
 */
package com.elrafen.core.widgets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.FragmentActivity

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.AmaClassshipChangeTimeDlgBinding
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper

import java.util.Calendar
import java.util.Date

/**
 * Date picker dialog. Done sends the picked day at midnight to the handler after converting it
 * with DateTimeUtil; Cancel just closes it. A dialog recreated by the system has lost its handler
 * and closes at once.
 */
class ClassMembershipChangeTimeDialog : BaseDialog() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws if it is read outside that span.
     */
    private var _binding: AmaClassshipChangeTimeDlgBinding? = null
    private val binding get() = _binding!!

    private var titleName: String? = null
    /**
     * Starts as the current moment and is replaced by readArguments, where a missing or null date
     * argument also falls back to now.
     */
    private var selectedDate: Date = Date()
    private var handler : IChangeTimeHandler? = null

    fun interface IChangeTimeHandler {
        fun didChangedTime(time: Date)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the system rebuilt this fragment, so handler is still null at
        // this point.
        if (savedInstanceState != null) dismissSelf()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = AmaClassshipChangeTimeDlgBinding.inflate(layoutInflater, container, false)
        initUIView(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun initUIView(view: View) {
        val currentCal = Calendar.getInstance()
        currentCal.time = selectedDate

        // A null listener means the picker reports no changes while the user scrolls; its year,
        // month and day are read only when Done is clicked.
        binding.datePicker.init(
            currentCal.get(Calendar.YEAR),
            currentCal.get(Calendar.MONTH),
            currentCal.get(Calendar.DAY_OF_MONTH),
            null
        )

        binding.tvTitleName.text = titleName

        view.findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismissSelf()
        }
        view.findViewById<Button>(R.id.btnDone).setOnClickListener {
            // currentCal still holds selectedDate, so only the fields set here change; the picked
            // day at 00:00:00 goes through DateTimeUtil, and that converted value, not
            // currentCal.time, reaches the handler.
            currentCal.set(Calendar.DAY_OF_MONTH, binding.datePicker.dayOfMonth)
            currentCal.set(Calendar.MONTH, binding.datePicker.month)
            currentCal.set(Calendar.YEAR, binding.datePicker.year)
            currentCal.set(Calendar.HOUR_OF_DAY, 0)
            currentCal.set(Calendar.MINUTE, 0)
            currentCal.set(Calendar.SECOND, 0)
            val localTime = DateTimeUtil.teamTimeToAbsoluteTimeWithZeroMilisec(currentCal.time)
            // With no handler set, the click only closes the dialog.
            this@ClassMembershipChangeTimeDialog.handler?.didChangedTime(localTime)
            dismissSelf();
        }
    }

    override fun readArguments() {
        super.readArguments()
        this.titleName = arguments?.getString(KEY_TITLE)
        this.selectedDate = BundleCompat.getSerializable(this.arguments, KEY_SELECTED_DATE, Date::class.java) ?: Date()
    }

    fun setHandler(handler: IChangeTimeHandler?) {
        this.handler = handler
    }

    companion object {
        const val KEY_TITLE = "key_changedate_title"
        const val KEY_SELECTED_DATE = "key_changedate_SELECTED_DATE"

        /**
         * A null selectedDate is stored as null and read back as the current time. The current
         * activity must be a FragmentActivity, or the cast throws.
         */
        fun openChangeTimeDialog(title: String?, selectedDate: Date?,
            handler: IChangeTimeHandler? ) {
            val dlg = ClassMembershipChangeTimeDialog()
            val bundle: Bundle = Bundle()
            bundle.putSerializable(KEY_SELECTED_DATE, selectedDate)
            bundle.putString(KEY_TITLE, title)
            dlg.setHandler(handler)
            DialogHelper.displayDialog(CoreAppService.getInstance().currentActivity as FragmentActivity, dlg, bundle);
        }

    }
}
