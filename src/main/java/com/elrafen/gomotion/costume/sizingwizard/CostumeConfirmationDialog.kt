/*
 * Shows a read-only summary of a member's sizing values at the end of the sizing wizard, and lets
 * the user save, cancel, or go back to edit one setting. It shares MemberSizingWizardViewModel
 * with the hosting activity. Button and row clicks call into that model, while LiveData observers
 * fill the member header, build one key/value row per sizing setting, and close the dialog once a
 * save is reported. After a cancel or a completed save, the follow-up action is posted 100 ms
 * later on the main thread, so it runs after dismiss() has been requested.
 */
package com.elrafen.gomotion.costume.sizingwizard

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.CoreAppService
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.gomocomponents.widgets.GMKeyValueView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.eventbus.CostumeEventBus
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.gomotion.databinding.CostumeConfirmationDlgBinding
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.greenrobot.eventbus.EventBus

class CostumeConfirmationDialog : BaseDialogFragment() {
    lateinit var binding: CostumeConfirmationDlgBinding
    private lateinit var sizingWizardViewModel: MemberSizingWizardViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CostumeConfirmationDlgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsService.trackScreenView("Sizing Wizard Confirmation")

        binding.memberDetailInfoView.hideMemberInfoPanel1(true)
        binding.cancelButton.setOnClickListener {
            dismiss()

            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "sizing_wizard_confirmation",
                "cancel",
                "",
                1L
            )

            // The cancel signal is posted 100 ms after dismiss() instead of being sent inline, so
            // whatever reacts to onCancelSizes runs after this dialog has been asked to close.
            Handler(Looper.getMainLooper()).postDelayed({
                sizingWizardViewModel.onCancelSizes.call()
            }, 100)
        }

        binding.editButton.setOnClickListener {
            // 0 is also the activity's default settingId when no setting extra is passed; a row
            // click instead passes that row's own id, as set up in displayMemberSizing.
            sizingWizardViewModel.setSizingSettingId(0)
            dismiss()

            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "sizing_wizard_confirmation",
                "edit_sizes",
                "",
                1L
            )
        }

        binding.saveButton.setOnClickListener {
            // The dialog stays open here; it is closed by the onSizingMeasurementSaved observer
            // once the model reports that the save finished.
            sizingWizardViewModel.saveSizingMeasurement()

            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "sizing_wizard_confirmation",
                "save",
                "",
                1L
            )
        }
        // The click listeners above read this lateinit field only when clicked, which is after
        // this assignment, but observeViewModel reads it at once, so this must stay before that
        // call. It is looked up against the hosting activity, so it is the same model instance the
        // wizard activity holds.
        sizingWizardViewModel = ViewModelProviders.of(requireActivity())
            .get(MemberSizingWizardViewModel::class.java)
        observeViewModel(sizingWizardViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)

        sizingWizardViewModel.onMemberDetailLoaded.observe(viewLifecycleOwner) {
            // The !! makes a null member detail throw instead of leaving the header empty.
            binding.memberDetailInfoView?.displayAMA(it!!)
        }

        sizingWizardViewModel.onMemberSizingLoaded.observe(viewLifecycleOwner) {
            // Rows are built from the separately loaded settings list, not from the observed
            // value; if the settings have not loaded yet, the empty fallback adds no rows.
            val allSizingSettings = sizingWizardViewModel.onSizingSettingsLoaded.value ?: listOf()
            displayMemberSizing(allSizingSettings)
        }

        sizingWizardViewModel.onSizingMeasurementSaved.observe(viewLifecycleOwner) {
            dismiss()
            // Delaying the event by 100 ms lets the dismissal go through before EventBus
            // subscribers react to the saved sizing.
            Handler(Looper.getMainLooper()).postDelayed({
                EventBus.getDefault().post(CostumeEventBus("COSTUME_MEMBER_SIZING_SAVED"))
            }, 100)
        }
    }

    /**
     * Appends one GMKeyValueView per setting to llContent in list order, without clearing existing
     * children, so each call adds another set of rows.
     */
    private fun displayMemberSizing(allSizingSettings: List<MemberSizingSetting>) {
        allSizingSettings.forEach {
            val itemView = GMKeyValueView(requireContext())
            itemView.padding = itemView.resources.getDimensionPixelOffset(R.dimen.gmMediumGap)
            itemView.style = "far"
            // Required settings get a '*' suffix and UIHelper's required-label styling; other
            // settings show the plain display name.
            itemView.leftText = (
                if(!it.requiredToCompleteSizing) SpannableString.valueOf(it.displayName)
                else UIHelper.getRequiredLabel(requireContext(), "${it.displayName}*")
            )
            itemView.rightText = (
                sizingWizardViewModel.getDisplayMemberSizingValue(it.nameMappingKey)
            )
            itemView.setBackground(UIHelper.getDrawable(R.drawable.border_bottom))
            // Inside this listener, it is still the MemberSizingSetting from forEach, not the
            // clicked view, so the row selects its own setting id before closing the dialog.
            itemView.setOnClickListener { _ ->
                sizingWizardViewModel.setSizingSettingId(it.id)
                dismiss()
            }
            binding.llContent.addView(itemView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun getTitle(): String {
        return UIHelper.getResourceString(R.string.label_costume_member_sizing_confirmation)
    }

    override fun getToolBarTitleTextColor(): Int {
        return R.color.primary_white_text
    }

    override fun showAsActivity(): Boolean {
        return true
    }
}
