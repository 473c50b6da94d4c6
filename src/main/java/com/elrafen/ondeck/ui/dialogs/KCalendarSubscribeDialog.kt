/*
 * A subscription dialog, shown as an activity with an up button, that lets the user choose between
 * Google and another calendar for the team named from CacheDataManager. The initial choice comes
 * from the K_SLECTED_CALENDAR argument and is kept in _selectedOption as the radio group changes.
 * On Done, the choice goes to both the completionHandler lambda and the IPickCalendarListener, and
 * then the dialog closes.
 */
package com.elrafen.ondeck.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.databinding.IcalendarSubscribeDlgBinding
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.businesses.CacheDataManager

class KCalendarSubscribeDialog : BaseDialogFragment() {
    private lateinit var binding: IcalendarSubscribeDlgBinding

    /**
     * The value is the integer form of each choice: Google is 1 and Other is 0, matching how the
     * argument is read.
     */
    enum class Calendar(val value: Int) {
        Google(1),
        Other(0)
    }

    var completionHandler: ((calendar: Calendar) -> Unit)? = null

    interface IPickCalendarListener {
        fun didPickCalendarType(calendar: Calendar)
    }

    private var _completion: IPickCalendarListener? = null
    /**
     * Google is only the default until readArguments runs, and that method replaces it with the
     * argument value.
     */
    private var _selectedOption: Calendar = Calendar.Google


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IcalendarSubscribeDlgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUIComponents()
    }

    override fun readArguments() {
        super.readArguments()
        // An argument of 0, or no argument or bundle at all, selects Other; any other integer,
        // such as 1 or 5, selects Google.
        _selectedOption =
            if ((arguments?.getInt(K_SLECTED_CALENDAR) ?: 0) == 0) Calendar.Other else Calendar.Google
    }

    private fun initUIComponents() {
        binding.lblOrgName.text = CacheDataManager.getTeamName()
        binding.rdoGroup.check(
            if (_selectedOption == Calendar.Other) R.id.rdoOther else R.id.rdoGoogle
        )
        // Keeps _selectedOption in step with the checked radio button, so Done reports the choice
        // currently on screen.
        binding.rdoGroup.setOnCheckedChangeListener { _, i ->
            _selectedOption = if (i == R.id.rdoGoogle) Calendar.Google else Calendar.Other
        }
        // Tapping a label clicks its radio button, so the radio group listener updates the
        // selection in the same way.
        binding.lblGoogleCalendar.setOnClickListener { binding.rdoGoogle?.performClick() }
        binding.lblOtherCalendar.setOnClickListener { binding.rdoOther?.performClick() }
        binding.btnCancel.setOnClickListener { dismiss() }
        // Both callbacks receive the same choice and run before dismiss, and either one may be
        // left unset.
        binding.btnDone.setOnClickListener {
            completionHandler?.invoke(_selectedOption)
            _completion?.didPickCalendarType(_selectedOption)
            dismiss()
        }
    }

    fun setCompletion(completion: IPickCalendarListener?) {
        this._completion = completion
    }

    // Header
    override fun displayHomeAsUpEnabled(): Boolean = true
    override fun showAsActivity(): Boolean = true

    companion object {
        const val K_SLECTED_CALENDAR = "kSelectedCalendar"
    }
}
