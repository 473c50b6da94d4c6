/*
 * Adds a new job or edits an existing one, together with its list of time periods, and keeps the
 * working copy in an EditJobViewModel. readArguments loads the job and its periods into the view
 * model, onCreateView and initUIControls inflate the layouts and wire the listeners, and onStart
 * fills the form once per view. Every edit sets one of the view model's change flags, and
 * jobValuesChanged shows or hides the button bar from those flags. Periods are added or edited
 * through an inline dialog view and removed by swiping, which calls deleteItem. Saving validates
 * the input, copies the form into the job, and hands the job to the view model, whose onJobSaved
 * and onJobCreated events show a message and go back.
 */
package com.elrafen.jobmanager.editor

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.BaseAdapter
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.adapters.ODSwipeUndoAdapter
import com.elrafen.core.databinding.EditJobAddFooterBinding
import com.elrafen.core.databinding.EditJobFmBinding
import com.elrafen.core.dialogs.AddEditTimePeriodDialog
import com.elrafen.core.dialogs.DatePickerView
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.jobmanager.adapters.TimePeriodAdapter
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.JobDataManager
import com.elrafen.ondeck.entities.Job
import com.elrafen.ondeck.entities.Period
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODIconButton
import java.util.Calendar
import java.util.Date
import org.apache.commons.lang3.StringUtils

/**
 * Implements DeleteItemCallback so that the swipe-undo wrapper built in setAnimationAdapter can
 * call deleteItem on this fragment when a period row is removed.
 */
class EditJobFragment : BaseFragment(), ContextualUndoAdapter.DeleteItemCallback {
    /**
     * Cleared in onDestroyView, so the binding getter throws if it is used after the view is gone.
     */
    private var _binding: EditJobFmBinding? = null
    private val binding get() = _binding!!
    private var _footerBinding: EditJobAddFooterBinding? = null
    private val footerBinding get() = _footerBinding!!

    private var mgr: InputMethodManager? = null
    private var adapter: TimePeriodAdapter? = null
    private var animationAdapter: ODSwipeUndoAdapter? = null
    private lateinit var jobViewModel: EditJobViewModel
    /**
     * Makes bindData run only once per view, so later onStart calls do not overwrite what the user
     * has typed. onDestroyView resets it, so a recreated view is filled again.
     */
    private var isDataBound = false

    init {
        viewName = "EditJobFragment"
    }

    /**
     * Runs before onCreateView, which reads the lateinit jobViewModel. A missing jobId becomes 0;
     * if the cache has no job with that id, a new enabled Job is created with no periods.
     */
    override fun readArguments() {
        jobViewModel = ViewModelProviders.of(this).get(EditJobViewModel::class.java)
        var job = CacheDataManager.getJobById(arguments?.getInt("jobId") ?: 0)
        if (job == null) {
            job = Job()
            job.isEnabled = true
        } else {
            // Existing periods are marked saved, and the view model gets its own list to edit,
            // which is separate from the job's.
            jobViewModel.eventId = job.eventId
            for (period in job.periods) {
                period.setSaved(true)
                jobViewModel.periods.add(period)
            }
        }
        jobViewModel.job = job
        val eventId = arguments?.getInt("eventId") ?: 0
        // An absent or zero eventId argument leaves the event taken from the cached job; any other
        // value replaces it in both the view model and the job.
        if (eventId == 0) return
        jobViewModel.eventId = eventId
        jobViewModel.job.eventId = eventId
    }

    override fun onDestroyView() {
        _footerBinding = null
        _binding = null
        isDataBound = false
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // An id of 0 marks a job that has not been stored yet.
        if (jobViewModel.job.id == 0) {
            setTitle(resources.getString(R.string.title_header_add_job));
        } else {
            setTitle(resources.getString(R.string.title_header_edit_job));
        }
        _binding = EditJobFmBinding.inflate(inflater, container, false)
        _footerBinding = EditJobAddFooterBinding.inflate(inflater, container, false)
        val layout = binding.root
        initUIControls(layout)
        return binding.root
    }

    override fun initUIControls(v: View) {
        super.initUIControls(v)
        mgr = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        binding.apply {
            dlgTimePeriod.job = jobViewModel.job
            // Done and Clone both go through appendPeriod, which tells new periods from edited
            // ones by their id.
            dlgTimePeriod.listener = (object : AddEditTimePeriodDialog.AddEditTimePeriodDialogListener {
                override fun onDoneButtonClicked(period: Period) {
                    appendPeriod(period)
                }

                override fun onDatePickerButtonClicked(date: Date) {
                    dlgDatePicker.selectedTime = date
                    dlgDatePicker.visibility = View.VISIBLE
                }

                override fun onCloneButtonClicked(period: Period) {
                    appendPeriod(period)
                }

                override fun onCloseButtonClicked() {}
            })
            dlgDatePicker.setWithTime(true)
            dlgDatePicker.listener = object : DatePickerView.DatePickerViewListener {
                // A null date from the picker falls back to the current time.
                override fun onSelectButtonClicked(date: Date?) = dlgTimePeriod.setDate(date ?: Calendar.getInstance().time)
            }

            btnSave.setOnClickListener {
                hideKeyboard()
                // Only a positive id goes to saveJob; 0 or any lower id creates a new job.
                if (jobViewModel.job.id > 0) {
                    saveJob()
                } else createNewJob()
            }
            btnCancel.setOnClickListener {
                handleBackPressed()
            }
        }

        footerBinding.btnAdd.setOnClickListener {
            hideKeyboard()
            displayTimePeriod(null)
        }
        val tmpName = StringUtils.trimToEmpty(jobViewModel.job.name)
        // The trimmed original name is kept in the tag as the baseline for the name watcher.
        binding.txtName.tag = tmpName
        binding.txtName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                val name = editable.toString().trim { it <= ' ' }
                // Both sides are trimmed of characters up to ' ', so spacing-only edits do not
                // count as changes. For example, with tag "Crew", typing "Crew " gives "Crew", so
                // isNameChanged stays false.
                jobViewModel.isNameChanged = name != binding.txtName.tag
                jobValuesChanged()
            }
        })
        binding.txtNotes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Compares the untrimmed text with the job's stored notes.
                jobViewModel.isNotesChanged = jobViewModel.job.notes != s.toString()
                jobValuesChanged()
            }
        })
        binding.switchAllow.setOnCheckedChangeListener { buttonView, isChecked ->
            hideKeyboard()
            jobViewModel.isEnabledChanged = jobViewModel.job.isEnabled != isChecked
            jobValuesChanged()
        }
        binding.switchDisplayTime.setOnCheckedChangeListener { buttonView, isChecked ->
            hideKeyboard()
            // This switch shows the inverse of hideTime, so equality here means the user moved it
            // away from the stored value. With hideTime false the switch starts checked;
            // unchecking it gives false == false, which counts as changed.
            jobViewModel.isHideTimeChanged = jobViewModel.job.hideTime == isChecked
            jobValuesChanged()
        }
        val btnBack = v.findViewById<ODIconButton>(R.id.btnBack)
        btnBack.setListener {
            hideKeyboard()
            getMainActivity()?.back()
        }
        // The footer with the Add button is attached before any adapter is set;
        // setAnimationAdapter sets one later.
        binding.lstPeriods.addFooterView(footerBinding.root)
        adapter = TimePeriodAdapter(requireContext()).apply {
            listener = (object : TimePeriodAdapter.TimePeriodAdapterListener {
                override fun onItemClicked(position: Int, period: Period?) {
                    hideKeyboard()
                    displayTimePeriod(period)
                }
            })
        }
    }

    /**
     * Hides the keyboard for both text fields; nothing happens if the service could not be
     * obtained.
     */
    private fun hideKeyboard() {
        mgr?.hideSoftInputFromWindow(binding.txtName.windowToken, 0)
        mgr?.hideSoftInputFromWindow(binding.txtNotes.windowToken, 0)
    }

    override fun onStart() {
        super.onStart()
        if (jobViewModel.job.id == 0) {
            binding.txtTitle.text = "Add New Job"
        } else {
            binding.txtTitle.text = "Edit Job"
        }
        // setText and isChecked in bindData fire the listeners above, which may show the button
        // bar. Hiding the bar right after bindData resets it for untouched data.
        if (!isDataBound) {
            isDataBound = true
            bindData()
            setVisibilityLtButton(View.GONE)
        }
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        if (jobViewModel.job.id == 0) {
            startGoogleAnalyticsScreenTracking("AddJob")
        }
    }

    /**
     * Wraps the period adapter in the swipe-undo adapter, with this fragment as the delete
     * callback, and makes the wrapper the list's adapter.
     */
    private fun setAnimationAdapter() {
        animationAdapter = ODSwipeUndoAdapter(adapter as BaseAdapter, R.layout.undo_row, R.id.buttonUndo, this).apply {
            setAbsListView(binding.lstPeriods as AbsListView)
        }
        binding.lstPeriods.adapter = animationAdapter
    }

    private fun bindData() {
        binding.txtName.setText(jobViewModel.job.name)
        binding.txtNotes.setText(jobViewModel.job.notes)
        binding.switchAllow.isChecked = jobViewModel.job.isEnabled
        binding.switchDisplayTime.isChecked = !jobViewModel.job.hideTime
        displayTimePeriods()
    }

    /**
     * The adapter gets the view model's period list, and the wrapper is rebuilt each time, so
     * every add, edit or delete refreshes the list this way.
     */
    private fun displayTimePeriods() {
        adapter?.periods = jobViewModel.periods
        setAnimationAdapter()
    }

    private fun displayTimePeriod(period: Period?) {
        // A period cannot be opened until a name is entered. The typed name is copied into the job
        // so the dialog works with the current name.
        if (TextUtils.isEmpty(StringUtils.trimToEmpty(binding.txtName.text.toString()))) {
            DialogHelper.displayInfoDialog(activity, "Please enter Job Name.")
            return
        }
        jobViewModel.job.name = binding.txtName.text.toString()
        binding.dlgTimePeriod.job = jobViewModel.job
        binding.dlgTimePeriod.cloneCount = 0
        // A null period, from the footer's Add button, opens the dialog on a fresh Period;
        // cloneCount is reset each time the dialog opens.
        binding.dlgTimePeriod.period = period ?: Period()
        binding.dlgTimePeriod.visibility = View.VISIBLE
    }

    /**
     * True if any of the five change flags is set; this drives both the button bar and the
     * unsaved-changes prompt on back.
     */
    private fun hasJobChanged(): Boolean {
        return (jobViewModel.isEnabledChanged || jobViewModel.isHideTimeChanged
                || jobViewModel.isNameChanged || jobViewModel.isNotesChanged || jobViewModel.isTimePeriodsChanged)
    }

    private fun jobValuesChanged() {
        if (hasJobChanged()) {
            setVisibilityLtButton(View.VISIBLE)
        }  else {
            setVisibilityLtButton(View.GONE)
        }
    }

    private fun validateInput(): Boolean {
        // The name checks run only when the name changed, so an existing job that keeps its name
        // skips the uniqueness check. The check uses the job's current eventId.
        if (jobViewModel.isNameChanged && TextUtils.isEmpty(StringUtils.trimToEmpty(binding.txtName.text.toString()))) {
            DialogHelper.displayInfoDialog(activity, "Please enter Job Name.")
            return false
        }
        if (jobViewModel.isNameChanged && !JobDataManager.checkJobName(jobViewModel.job.eventId, binding.txtName.text.toString())) {
            DialogHelper.displayInfoDialog(activity, "Job Name existed in this Event. Please try another Job Name.")
            return false
        }
        // At least one period must remain, whether or not the name changed.
        if (jobViewModel.periods.isEmpty()) {
            DialogHelper.displayInfoDialog(activity, "Please add new Job Time Period.")
            return false
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(jobViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)

        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        // Each one sends its analytics action, then goes back once the message dialog is closed.
        jobViewModel.onJobSaved.observe(viewLifecycleOwner) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "saveJobEdit")
            DialogHelper.displayInfoDialog(activity, "Job has been saved successfully!") {
                getMainActivity()?.back()
            }
        }

        jobViewModel.onJobCreated.observe(viewLifecycleOwner) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "newJob")
            DialogHelper.displayInfoDialog(activity, "A new job has been created successfully!") {
                getMainActivity()?.back()
            }
        }
    }

    private fun createNewJob() {
        // Validation comes before anything else, so a rejected save leaves the job and the button
        // bar unchanged. hideTime is stored as the inverse of the display-time switch.
        if (!validateInput()) return
        setVisibilityLtButton(View.GONE)
        jobViewModel.job.name = binding.txtName.text.toString()
        jobViewModel.job.eventId = jobViewModel.eventId
        jobViewModel.job.notes = binding.txtNotes.text.toString()
        jobViewModel.job.isEnabled = binding.switchAllow.isChecked
        jobViewModel.job.hideTime = !binding.switchDisplayTime.isChecked
        jobViewModel.createNewJob()
    }

    private fun saveJob() {
        // Same steps as createNewJob but ends in saveJob. The view model's eventId, which may come
        // from the arguments, overwrites the job's eventId.
        if (!validateInput()) return
        setVisibilityLtButton(View.GONE)
        jobViewModel.job.eventId = jobViewModel.eventId
        jobViewModel.job.name = binding.txtName.text.toString()
        jobViewModel.job.notes = binding.txtNotes.text.toString()
        jobViewModel.job.isEnabled = binding.switchAllow.isChecked
        jobViewModel.job.hideTime = !binding.switchDisplayTime.isChecked
        jobViewModel.saveJob()
    }

    /**
     * Finds the listed period equal to the one passed in and copies slots, points, start and end
     * into that listed instance, marking it unsaved. If no listed period is equal, nothing
     * changes.
     */
    private fun updatePeriod(period: Period?) {
        var obj: Period? = null
        for (p in jobViewModel.periods) {
            if (p == period) {
                obj = p
                break
            }
        }
        if (obj == null) return
        obj.slots = period!!.slots
        obj.points = period.points
        obj.start = period.start
        obj.end = period.end
        obj.setSaved(false)
    }

    private fun appendPeriod(period: Period) {
        // An id of 0 means the dialog produced a period that is not in the list yet; any other id
        // is treated as an edit.
        if (period!!.id == 0) {
            // New periods get a temporary negative id until they are saved
            period.setSaved(false)
            // For example, with two periods listed the new one gets id -3 and is placed at the top
            // of the list.
            period.id = (jobViewModel.periods.size + 1) * -1
            jobViewModel.periods.add(0, period)
        } else updatePeriod(period)
        displayTimePeriods()
        jobViewModel.isTimePeriodsChanged = true
        jobValuesChanged()
    }

    /**
     * Save simulates a tap on the Save button, so it takes the same validate-and-save path;
     * Discard goes back without saving. Always returns true.
     */
    private fun confirmUnsaved(): Boolean {
        DialogHelper.displayConfirmDialog(
                activity,
                resources.getString(com.elrafen.core.R.string.label_warning),
                resources.getString(com.elrafen.core.R.string.message_confirm_leaving_unsaved_job),
                resources.getString(com.elrafen.core.R.string.label_save),
                resources.getString(com.elrafen.core.R.string.label_cancel),
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOKButtonClicked() {
                        binding.btnSave.performClick()
                    }
                    override fun onCancelButtonClicked() {}
                },
                resources.getString(com.elrafen.core.R.string.label_discard)
        ) {getMainActivity()?.back()}
        return true
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }

    /**
     * Called by the swipe-undo wrapper with the row position. Only periods with a positive id are
     * stored ones, so only those are recorded once in deletedPeriods; periods with temporary
     * negative ids are just dropped from the list.
     */
    override fun deleteItem(position: Int) {
        val period = adapter?.getItem(position)
        if (period != null) {
            // Only periods already stored (positive id) need to be deleted on save
            if (period.id > 0) {
                if (!jobViewModel.deletedPeriods.contains(period)) jobViewModel.deletedPeriods.add(period)
            }
        }
        jobViewModel.periods.remove(period)
        displayTimePeriods()
        jobViewModel.isTimePeriodsChanged = true
        jobValuesChanged()
    }

    override fun handleBackPressed(): Boolean {
        // Returns false, meaning not handled, while the waiting screen is shown.
        if(BaseActivity.getInstance()?.isWaitingScreenDisplayed == true) {
            return false
        }
        // An open period dialog is closed first and takes up this back press.
        if (binding.dlgTimePeriod.visibility == View.VISIBLE) {
            binding.dlgTimePeriod.dismiss()
            return true
        }
        // The confirm dialog appears only when a change flag is set; otherwise it goes straight
        // back.
        if (hasJobChanged()) confirmUnsaved() else getMainActivity()?.back()
        return true
    }

    /**
     * Pads the bottom of the list so the last rows are not hidden. When the bar shows, the padding
     * is its current height plus 20 px; when it is gone, the padding is the search_box_height
     * dimension. Any other visibility value changes only the bar's visibility.
     */
    private fun setVisibilityLtButton(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> binding.lstPeriods.setPadding(0, 0, 0, binding.ltButtons.height + 20)
            View.GONE -> binding.lstPeriods.setPadding(0, 0, 0, UIHelper.getDimensionPixelSize(com.elrafen.core.R.dimen.search_box_height))
        }
        binding.ltButtons.visibility = visibility
    }
}
