/*
 * Runs a sizing wizard for members one at a time, showing a single sizing setting of the current
 * member at a time. Keypad or note input is written into a view model shared with the host
 * activity. Observers of that view model's LiveData update the label, buttons and dialogs. A
 * navigator view steps through member ids, and the Skip, cancel and after-save paths all advance
 * by clicking the navigator's next button. Save opens a confirmation dialog, and the saved outcome
 * arrives as an EventBus event, received only between onStart and onStop, which sets the activity
 * result and either advances or finishes.
 */
package com.elrafen.gomotion.costume.sizingwizard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.activityViewModels

import com.elrafen.core.CoreAppService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.MemberDetailInfoView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.eventbus.CostumeEventBus
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.gomotion.databinding.FragmentMemberSizingWizardBinding
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.ui.helpers.UIHelper

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class MemberSizingWizardFragment : Hilt_MemberSizingWizardFragment() {
    lateinit var binding: FragmentMemberSizingWizardBinding
    var memberDetailInfoView: MemberDetailInfoView? = null
    private lateinit var memberNavigator: SimpleNavigationView<Int>
    /**
     * Records whether the current save came from the exit prompt. A direct Save tap clears it and
     * the exit prompt's Save choice sets it. onEvent reads it to choose between finishing the
     * activity and moving on to the next member.
     */
    private var exitAfterSave = false
    /**
     * Scoped to the host activity, so its state outlives this fragment's view and is shared by
     * everything using the activity's view models.
     */
    internal val sizingWizardViewModel: MemberSizingWizardViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here because the fragment manager attaches the returned view
        // itself.
        binding = FragmentMemberSizingWizardBinding.inflate(inflater, container, false)
        // Must run before onViewCreated, because it creates the lateinit navigator that
        // onViewCreated populates.
        initUIControls(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(sizingWizardViewModel)

        memberNavigator.setItems(sizingWizardViewModel.memberIds)
        memberNavigator.navigateTo(sizingWizardViewModel.memberId)
        // Skip is offered only for more than one member. With a single id this passes false, so
        // Skip is hidden and Save is given half the screen width.
        updateButtons(sizingWizardViewModel.memberIds.size > 1)
        // The argument is true for moving back and false for moving forward through the sizing
        // settings.
        binding.btnSizingBack.setOnClickListener { sizingWizardViewModel.moveToBackOrNextSizingSetting(true) }
        binding.btnSizingNext.setOnClickListener { sizingWizardViewModel.moveToBackOrNextSizingSetting(false) }
        binding.btnSkip.setOnClickListener {
            // Skip reuses the navigator's next button, so skipping follows exactly the same
            // navigation path as tapping next.
            memberNavigator.getNextButton().performClick()
        }
        binding.btnSave.setOnClickListener {
            // A direct save clears the exit flag, so a successful save moves on to the next member
            // while Skip is visible, instead of finishing.
            exitAfterSave = false
            CoreAppService.getInstance().viewNavigation.displayDialogFragment(requireContext(), Bundle(), "",
                CostumeConfirmationDialog::class.java)
        }
        // This is only the initial state; later enable changes come from the onMeasurementChanged
        // observer.
        binding.btnSave.isEnabled = sizingWizardViewModel.isChanged
        binding.keyboardView.maxLength = sizingWizardViewModel.maxSizeLength
        binding.keyboardView.floatDecimalLength = sizingWizardViewModel.floatDecimalLength
        (binding.keyboardView.getSizeEditText() as TextView).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                if (sizingWizardViewModel.selectedSizingSetting != null) {
                    sizingWizardViewModel.setSizingValue(binding.keyboardView.sizingValue,
                        sizingWizardViewModel.selectedSizingSetting!!)
                }
            }

        })
        binding.etSizeNote.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                if (sizingWizardViewModel.selectedSizingSetting != null) {
                    // For note settings, the raw text of the field is stored as the setting's
                    // value.
                    sizingWizardViewModel.setSizingValue(p0.toString(),
                        sizingWizardViewModel.selectedSizingSetting!!)
                }
            }

        })
        // Runs once, on the first layout pass, and then removes itself. At that point the keypad
        // has a measured height, which the note field copies so the two occupy the same area. The
        // cast requires the note field's parent to be a RelativeLayout.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.etSizeNote.apply {
                    layoutParams = (layoutParams as RelativeLayout.LayoutParams).apply {
                        this.height = binding.keyboardView.height
                    }
                }
            }
        })
    }

    /**
     * A null or false argument hides Skip and fixes Save at half the screen width with no weight.
     * Otherwise Save takes weight 1 and shares the row with Skip. The casts require Save's parent
     * to be a LinearLayout.
     */
    private fun updateButtons(haveSkip: Boolean?) {
        binding.btnSkip.visibility = if (haveSkip == true) View.VISIBLE else View.GONE
        if (haveSkip != true) {
            binding.btnSave.apply {
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    width = GuiUtil.getScreenWidth() / 2
                    weight = 0f
                }
            }
        } else {
            binding.btnSave.apply {
                layoutParams = (layoutParams as LinearLayout.LayoutParams).apply {
                    width = LinearLayout.LayoutParams.MATCH_PARENT
                    weight = 1f
                }
            }
        }
    }

    /**
     * With unsaved changes, this raises onExitWizardCalled so its observer shows the exit prompt,
     * and it consumes the back press. Without changes, the default handling applies.
     */
    override fun handleBackPressed(): Boolean {
        return if (sizingWizardViewModel.isChanged) {
            sizingWizardViewModel.onExitWizardCalled.value = true
            return true
        } else super.handleBackPressed()
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        with(sizingWizardViewModel) {
            onMemberDetailLoaded.observe(viewLifecycleOwner) {
                // Runs even when the loaded detail is null, so Skip's visibility always follows
                // whether the navigator's next button is enabled.
                updateButtons(memberNavigator.getNextButton().isEnabled)
                if(it == null) return@observe
                memberDetailInfoView?.displayAMA(it)
            }
            onSizingSettingsLoaded.observe(viewLifecycleOwner) {
                // Settings are loaded before member values. Once settings arrive, the current
                // member's sizing is requested.
                loadSizingMember(sizingWizardViewModel.memberId)
            }

            onSizingSettingsLoadFailed.observe(viewLifecycleOwner) {
                // Dismissing the error dialog closes the activity. The null check keeps
                // requireActivity from throwing if the fragment has already detached.
                GuiUtil.showErrorDialog(requireContext(), it) {
                    if (activity != null) {
                        requireActivity().finish()
                    }
                }
            }

            onMemberSizingLoaded.observe(viewLifecycleOwner) {
                binding.keyboardView.showKeypad = true
            }

            onSizingSettingSelected.observe(viewLifecycleOwner) {
                if (it != null) {
                    updateMemberSizing(it)
                }
            }

            onExitWizardCalled.observe(viewLifecycleOwner) {
                // isChanged is checked again here, so a trigger without changes finishes the
                // activity directly.
                if (sizingWizardViewModel.isChanged) {
                    showExitWizardDialog()
                } else {
                    requireActivity().finish()
                }
            }

            onMeasurementChanged.observe(viewLifecycleOwner) {
                binding.btnSave.isEnabled = it
            }

            onCancelSizes.observe(viewLifecycleOwner) {
                // Cancelling on the last member id finishes the activity. Otherwise the view model
                // is reset before advancing, so the next member starts without the discarded
                // edits.
                if (sizingWizardViewModel.memberIds.last() == sizingWizardViewModel.memberId) {
                    requireActivity().finish()
                } else {
                    sizingWizardViewModel.reset()
                    memberNavigator.getNextButton().performClick()
                }
            }

        }

    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        memberNavigator = MemberSizingWizardNavigator(this, context)
        binding.ltNavigation.addView(memberNavigator, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    /**
     * On the first call with no settings, the settings are loaded and the settings-loaded observer
     * then loads the member. On later calls the member's sizing is loaded directly.
     */
    fun loadSizingSettingOrSizingMember() {
        if (sizingWizardViewModel.isSizingSettingEmpty()) {
            sizingWizardViewModel.loadSizingSettings()
        } else {
            sizingWizardViewModel.loadSizingMember(sizingWizardViewModel.memberId)
        }
    }

    private fun updateMemberSizing(sizingSetting: MemberSizingSetting) {
        // Required settings get an asterisk before uppercasing and are styled by getRequiredLabel.
        // For example, "Chest" becomes "CHEST*", while an optional "Chest" shows as "CHEST".
        binding.tvSizeType.text =
            if (!sizingSetting.requiredToCompleteSizing) sizingSetting.displayName.uppercase(Locale.ROOT)
            else(UIHelper.getRequiredLabel(requireContext(), "${sizingSetting.displayName}*".uppercase(Locale.ROOT)))
        // Back is hidden on the first setting and Next on the last, so neither can step past
        // either end.
        binding.btnSizingBack.visibility = if (sizingWizardViewModel.isFirstSizingSetting) View.GONE else View.VISIBLE
        binding.btnSizingNext.visibility = if (sizingWizardViewModel.isLastSizingSetting) View.GONE else View.VISIBLE
        // Numeric settings force the keypad open. Other settings leave its current showKeypad
        // state unchanged.
        if (sizingSetting.isNumberOnly) {
            binding.keyboardView.showKeypad = true
        }
        binding.keyboardView.isNumberOnly = sizingSetting.isNumberOnly
        // INVISIBLE rather than GONE keeps both views laid out, so the keypad keeps the measured
        // height that the note field copies.
        binding.keyboardView.visibility = if (sizingSetting.isNote) View.INVISIBLE else View.VISIBLE
        binding.etSizeNote.visibility = if (sizingSetting.isNote) View.VISIBLE else View.INVISIBLE
        closeKeyboard()
        if (sizingSetting.isNote) {
            binding.etSizeNote.requestFocus()
            // setText fires the note field's TextWatcher, which writes this same value back into
            // the view model.
            binding.etSizeNote.setText(sizingWizardViewModel.getDisplayMemberSizingValue(sizingSetting.nameMappingKey))
        }
        else
            binding.keyboardView.sizingValue = sizingWizardViewModel.getDisplayMemberSizingValue(sizingSetting.nameMappingKey)

    }

    /**
     * Choosing Yes runs callback and choosing No runs cancelHandler. Either one may be null, in
     * which case that choice only closes the dialog.
     */
    internal fun showSkipMemberEditsDialog(
        callback: (() -> Unit)?, cancelHandler: (() -> Unit)?) {
        GuiUtil.showWarningDialog(requireContext(),
            UIHelper.getResourceString(R.string.member_editing_skip_changes_warning_message),
            UIHelper.getResourceString(R.string.label_yes),
            { callback?.invoke() },
            UIHelper.getResourceString(R.string.label_no),
            { cancelHandler?.invoke() },
            UIHelper.getResourceString(R.string.label_skip_member_sizing_wizard_title))
    }

    /**
     * The Save choice clicks Save first, which clears exitAfterSave, and then sets it to true.
     * Reversing these two steps would leave the flag false, so the activity would advance instead
     * of finishing after the save. The No choice finishes the activity without saving.
     */
    private fun showExitWizardDialog() {
        GuiUtil.showWarningDialog(requireContext(),
            UIHelper.getResourceString(R.string.member_editing_measurement_exit_warning_message),
            UIHelper.getResourceString(R.string.label_save),
            { binding.btnSave.performClick(); exitAfterSave = true },
            UIHelper.getResourceString(R.string.label_no),
            {
                requireActivity().finish()

            }, UIHelper.getResourceString(R.string.label_exit_member_sizing_wizard_title))
    }

    private fun closeKeyboard() {
        // Both safe calls make this a no-op when the fragment has no activity. The window token is
        // taken from the note field.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.etSizeNote.windowToken, 0)
    }

    /**
     * Delivered on the main thread. Only the saved event type acts, resetting the view model and
     * returning the attendee with RESULT_OK.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEvent(event: CostumeEventBus) {
        if (event.type == "COSTUME_MEMBER_SIZING_SAVED") {
            sizingWizardViewModel.reset()
            val intent = Intent()
            intent.putExtra("KEY_ATTENDANCE_ATTENDEE", sizingWizardViewModel.attendee)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            // A save started from the exit prompt leaves exitAfterSave true, so the activity
            // finishes instead of moving to the next member. With Skip hidden, the activity also
            // finishes.
            if (binding.btnSkip.visibility == View.VISIBLE &&
                !exitAfterSave)
                memberNavigator.getNextButton().performClick()
            else
                requireActivity().finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts only while the fragment is started. Because the subscription is not
        // sticky, a save event posted while the fragment is stopped is never delivered.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unregistering before super.onStop stops event delivery before the fragment finishes
        // stopping.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}
