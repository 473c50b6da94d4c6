/*
 * Fetches billing simulation requisite data, then shows a dialog where the user picks either one
 * of the durations from that data or a day on a date picker, and reports the chosen date to a
 * callback. openSimulateProcess loads the data, stores it in FinanceDataManager, passes the
 * duration list through the fragment arguments and sets the handler directly on the new instance.
 * readArguments fills datas, and onViewCreated renders one radio per duration plus the
 * specific-day radio. handleRadioSelected and the checked-change listener keep checkedRadio
 * pointing at the single checked option, which getSelectedDate turns into the Date sent on Done.
 */
package com.elrafen.finance.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.FnSimulateProcessDlgBinding
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.BillingSimulationRequisiteData
import com.elrafen.finance.model.BillingSimulationRequisiteData.BillingSimulationDuration
import com.elrafen.finance.model.FinancialAction
import com.elrafen.finance.model.RequisiteData
import com.elrafen.kotlinext.colorResource
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.iinterface.IProgressWatcher
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Dialog that offers each billing simulation duration as a radio button, plus a "specific day"
 * option backed by a date picker. Done passes the chosen date to the handler, and Cancel passes
 * nothing. A dialog recreated by the system has lost its handler and closes at once.
 */
class SimulateProcessDialog : BaseDialog() {

    /**
     * Durations read from the arguments; stays null when the key is missing or the value is not a
     * list, and is then rendered as an empty list.
     */
    private var datas: List<BillingSimulationDuration>? = null

    /**
     * Holds the binding only between onCreateView and onDestroyView; viewBinding throws if it is
     * read outside that window.
     */
    private var _binding: FnSimulateProcessDlgBinding? = null
    private val viewBinding: FnSimulateProcessDlgBinding
        get() = _binding!!

    companion object {
        const val KEY_SIMULATE_DATE = "k_SIMULATE_DATE"
        fun openSimulateProcess(
            handler: ISimulateDatePickedHandler?,
            iProgressWatcher: IProgressWatcher?
        ) {
            // If the request fails no dialog appears, because onError and onPrepare do nothing.
            FinanceDataManager.getRequisiteData(
                FinancialAction.VIEW_BILLING_SIMULATION,
                hashMapOf(),
                object : BaseDataManager.DataManagerListener<RequisiteData> {
                    override fun onResponse(data: RequisiteData) {
                        val dialog = SimulateProcessDialog()
                        val bundle = Bundle()
                        // Unchecked cast: any other RequisiteData subtype throws
                        // ClassCastException here.
                        data as BillingSimulationRequisiteData
                        FinanceDataManager.setBillingSimulationRequisiteData(data)
                        // Copied into an ArrayList so the list can be stored as a Serializable in
                        // the Bundle.
                        bundle.putSerializable(
                            KEY_SIMULATE_DATE,
                            ArrayList(data.billingSimulationInput)
                        )
                        // The handler lives only on this instance and not in the bundle, so it is
                        // gone once the system recreates the dialog.
                        dialog.setHandler(handler)
                        DialogHelper.displayDialog(
                            CoreAppService.getInstance().currentActivity as FragmentActivity,
                            dialog,
                            bundle
                        )
                    }

                    override fun onError(message: String) {
                    }

                    override fun onPrepare() {
                    }

                }, iProgressWatcher
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the system recreated the dialog and the handler from
        // openSimulateProcess is lost, so the dialog closes instead of offering options whose Done
        // would reach no one.
        if (savedInstanceState != null) dismissSelf()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FnSimulateProcessDlgBinding.inflate(inflater, container, false)
        initUIView(viewBinding.root)
        return viewBinding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    fun interface ISimulateDatePickedHandler {
        fun onDidPickDate(date: Date?)
    }

    /**
     * checkedRadio is the option getSelectedDate reads; radioGroup holds every selectable radio,
     * with the durations first and the specific-day radio last.
     */
    private var handler: ISimulateDatePickedHandler? = null
    private var radioGroup: List<RadioButton>? = null
    private var checkedRadio: RadioButton? = null

    private fun initUIView(view: View) {
        val calender = Calendar.getInstance()
        // Days before today cannot be picked.
        viewBinding.datePicker.minDate = calender.timeInMillis
        // The picker opens on the last day of next month, e.g. on 15 January it shows the last day
        // of February. Calendar and DatePicker both use zero-based months, so the values pass
        // through unchanged.
        calender.add(Calendar.MONTH, 1)
        calender.time = DateTimeUtil.getLastDayOfMonthByDate(calender.time)
        viewBinding.datePicker.init(
            calender.get(Calendar.YEAR),
            calender.get(Calendar.MONTH),
            calender.get(Calendar.DAY_OF_MONTH),
            null
        )
        // The specific-day radio goes through the same click handler as the duration radios, so
        // picking it unchecks them.
        viewBinding.radioSpecificDay.setOnClickListener(::handleRadioSelected)
        viewBinding.radioSpecificDay.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                checkedRadio = viewBinding.radioSpecificDay
            }
        }
        viewBinding.btnCancel.setOnClickListener { dismissSelf() }
        // Done reports the date even when getSelectedDate returns null, then closes; Cancel closes
        // without calling the handler.
        viewBinding.btnDone.setOnClickListener {
            handler?.onDidPickDate(getSelectedDate())
            dismissSelf()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun readArguments() {
        super.readArguments()

        if (arguments != null && arguments?.containsKey(KEY_SIMULATE_DATE) == true) {
            datas = arguments?.getSerializable(KEY_SIMULATE_DATE) as? List<BillingSimulationDuration>
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renderDateItems(datas ?: emptyList())
        // Checking it fires the checked-change listener, so checkedRadio starts as the
        // specific-day option and Done without any click returns the picker's date.
        viewBinding.radioSpecificDay.isChecked = true
    }

    /**
     * The radios are not in one RadioGroup, so exclusivity is enforced here: the clicked view is
     * checked and every other radio in radioGroup is unchecked. Nothing happens if radioGroup has
     * not been built yet.
     */
    private fun handleRadioSelected(radio: View) {
        radioGroup?.forEach {
            it.isChecked = it == radio
            if (it.isChecked) {
                checkedRadio = it
            }
        }
    }

    private fun getSelectedDate() : Date?{
        // For the specific day, the picker's year, month and day are combined with midnight and
        // converted by DateTimeUtil.teamTimeToAbsoluteTimeWithZeroMilisec.
        if(checkedRadio == viewBinding.radioSpecificDay) {
            val calender = Calendar.getInstance()
            calender.set(Calendar.DAY_OF_MONTH, viewBinding.datePicker.dayOfMonth)
            calender.set(Calendar.MONTH, viewBinding.datePicker.month)
            calender.set(Calendar.YEAR, viewBinding.datePicker.year)
            calender[Calendar.HOUR_OF_DAY] = 0
            calender[Calendar.MINUTE] = 0
            calender[Calendar.SECOND] = 0
            return DateTimeUtil.teamTimeToAbsoluteTimeWithZeroMilisec(calender.time)
        }
        // A duration radio's tag holds its Date; the result is null if nothing is checked or the
        // tag is not a Date, for example when the duration had no date.
        return if(checkedRadio?.tag is Date){
            checkedRadio?.tag as Date
        }else null
    }

    fun setHandler(handler: ISimulateDatePickedHandler?) {
        this.handler = handler
    }

    private fun renderDateItems(datas: List<BillingSimulationDuration>) {
        // Clearing first keeps repeated renders from stacking duplicate rows.
        viewBinding.listRadio.removeAllViews()
        val radioGroup = mutableListOf<RadioButton>()
        datas.forEach {
            val radioView = createDateItem(it)
            viewBinding.listRadio.addView(radioView)
            // Each duration row is followed by a 1dp divider, so three durations add six children
            // to listRadio.
            val divider = View(context)
            divider.background = UIHelper.getDrawable(R.drawable.vertical_divider)
            viewBinding.listRadio.addView(
                divider,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    UIHelper.dpToPixel(1).toInt()
                )
            )
            radioGroup.add(radioView)
        }
        // Added last, so clicking any duration unchecks the specific-day radio in
        // handleRadioSelected.
        radioGroup.add(viewBinding.radioSpecificDay)
        this.radioGroup = radioGroup
    }

    private fun createDateItem(data: BillingSimulationDuration): RadioButton {
        val radioView = RadioButton(context)
        // The tag carries the date that getSelectedDate returns when this radio is checked.
        radioView.tag = data.date
        radioView.setOnClickListener(::handleRadioSelected)
        radioView.setTextColor(colorResource(R.color.primary_text_color))
        radioView.text = data.name
        radioView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            UIHelper.getDimensionPixelSize(R.dimen.largeFontSize).toFloat()
        )
        radioView.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                bottomMargin = UIHelper.getDimensionPixelSize(R.dimen.gmTinyGap)
                topMargin = UIHelper.getDimensionPixelSize(R.dimen.gmTinyGap)
                leftMargin = UIHelper.getDimensionPixelSize(R.dimen.mediumGap)
            }
        return radioView
    }
}
