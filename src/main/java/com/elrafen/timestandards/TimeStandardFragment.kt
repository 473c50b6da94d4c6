/*
 * Shows a time-standard view, loads the LSC list the first time the view is shown, and moves
 * between this screen, a standard-selection screen and a swimmers screen by handing bundles to the
 * main activity. The view model holds the state that must outlive the view: onStop saves the
 * view's state bundle into it, and restoreViewState and the selection result read it back. A
 * result from the selection screen is applied only when its request code matches the one sent by
 * the select button. Once the view is first shown, a "system_load_done" event restores the saved
 * state while this fragment is the current view.
 */
package com.elrafen.timestandards

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.TimeStandardFmBinding
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.LSC
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.timestandards.detail.TimeStandardSwimmersFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class TimeStandardFragment : BaseFragment() {
    private var _binding: TimeStandardFmBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding, which is why the
     * asynchronous load callback uses _binding instead.
     */
    private val binding get() = _binding!!
    private lateinit var standardViewModel: TimeStandardViewModel

    init {
        viewName = "TimeStandardFragment"
    }

    override fun readArguments() {
        super.readArguments()
        // standardViewModel is lateinit and set only here, so readArguments must run before any
        // listener or lifecycle method below touches it.
        standardViewModel = ViewModelProviders.of(this)[TimeStandardViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TimeStandardFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        createOptionsMenu()
        // Picking options is allowed only when the data manager already holds at least one
        // selected time standard.
        binding.timeStandardView.setAllowingPickingOptions(TimeStandardDataManager.getSelectedTimeStandardList().size > 0)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.timeStandardView.setListener(object : TimeStandardView.TimeStandardViewListener {
            override fun onTimeStandardDetailClicked(
                tsDetail: TimeStandardDetail,
                timeStandardDetailList: List<TimeStandardDetail>
            ) {
                // The swimmers screen gets the clicked detail together with the whole list it came
                // from; "years" comes from the settings value in the view model, not from the
                // detail.
                val objectList = UIObjectList(tsDetail, timeStandardDetailList)
                val bundle = Bundle()
                bundle.putInt("RequestCode", Constants.TIME_STANDARD_SWIMMERS_REQUEST_CODE)
                bundle.putSerializable(TimeStandardSwimmersFragment.timeStandardListKey, objectList)
                bundle.putInt("genderID", tsDetail.gender)
                bundle.putInt("distance", tsDetail.distance)
                bundle.putInt("years", standardViewModel.years)
                bundle.putInt("strokeID", tsDetail.stroke)
                bundle.putInt("courseID", tsDetail.course)
                getMainActivity()?.showTimeStandardSwimmersView(bundle)
            }

            override fun dismissWaitingMessage() {
                this@TimeStandardFragment.dismissWaitingScreen()
            }

            override fun displayWaitingMessage(message: String) {
                this@TimeStandardFragment.displayWaitingScreen(message)
            }
        })

        binding.btnSelect.setOnClickListener {
            // The current selection is stored before leaving so viewWithSuccessResult can put it
            // back with setCurrentSelection when the selection screen returns.
            standardViewModel.timeStandardPreset =
                binding.timeStandardView.getCurrentSelection()
            val bundle = Bundle()
            // This must match the request code checked in viewWithSuccessResult, or the chosen
            // standards are never applied.
            bundle.putInt("RequestCode", Constants.SELECT_TIME_STANDARD_REQUEST_CODE)
            bundle.putString("standards", standardViewModel.tsSelectedStandards)
            bundle.putInt("year", standardViewModel.tsSelectedYear)
            getMainActivity()?.showTimeStandardSelectView(bundle)
        }
    }

    override fun showHeader(): Boolean = false
    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("TimeStandards")
        loadTimeStandard()
        // Registration happens only after the first show, so onEvent receives no events before
        // then.
        EventBus.getDefault().register(this)
    }

    override fun restoreViewState() {
        super.restoreViewState()
        // The bundle is null until onStop has saved one, so showData can receive null here.
        binding.timeStandardView.showData(standardViewModel.savedStateBundle)
    }

    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        val requestCode = getFragmentCodeRequest()
        // Only results from the select view are applied; other request codes leave the
        // display unchanged.
        if (requestCode == Constants.SELECT_TIME_STANDARD_REQUEST_CODE) {
            val bundle = getFragmentResultBundle()
            if (bundle != null) {
                // getString gives null if the result has no "standards" key, and the year falls
                // back to 0.
                standardViewModel.tsSelectedStandards =
                    bundle.getString("standards")
                standardViewModel.tsSelectedYear =
                    bundle.getInt("year", 0)
                // The new standards are copied into the saved bundle only when one exists, so the
                // showData call below sees them; with no saved bundle, showData gets null.
                if (standardViewModel.savedStateBundle != null) {
                    standardViewModel.savedStateBundle!!.putString(
                        "standards",
                        standardViewModel.tsSelectedStandards
                    )
                }
            }
            // This runs even when the result bundle is null, restoring the selection saved by the
            // select button.
            binding.timeStandardView.setCurrentSelection(standardViewModel.timeStandardPreset)
            binding.timeStandardView.showData(standardViewModel.savedStateBundle)
        }
    }

    override fun onStop() {
        super.onStop()
        // Saved on every stop, so both restoreViewState and the selection result read the state
        // from the most recent stop.
        standardViewModel.savedStateBundle = binding.timeStandardView.getInstanceStateBundle()
    }

    private fun createOptionsMenu() {
        // Tied to viewLifecycleOwner, so the menu provider is removed when the view is destroyed
        // and not added twice when the view is rebuilt.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.actionSettings) {
                    DialogHelper.displayTimeStandardSettingsDialog(
                        activity,
                        standardViewModel.years
                    ) { years ->
                        standardViewModel.years = years
                        binding.timeStandardView.setYearsYounger(years)
                    }
                }
                // True only for the settings item, so other items go on to other handlers.
                return menuItem.itemId == R.id.actionSettings
            }

            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_time_standards, menu)
            }
        }, viewLifecycleOwner)
    }

    private fun loadTimeStandard() {
        TimeStandardDataManager.getAllLSC(object : BaseDataManager.DataManagerListener<List<LSC>> {
            override fun onResponse(response: List<LSC>?) {
                dismissWaitingScreen()
                // The response can arrive after the view is gone, so a null binding skips the
                // refresh instead of throwing.
                _binding?.timeStandardView?.showData()
            }

            override fun onError(message: String?) {
                dismissWaitingScreen()
            }

            override fun onPrepare() {
                // onPrepare shows the waiting screen, and both onResponse and onError dismiss it.
                displayWaitingScreen(getString(R.string.message_loading_data))
            }
        })
    }

    @Subscribe
    override fun onEvent(event: MessageEvent) {
        if (event.isMe("system_load_done")) {
            val baseActivity: BaseActivity? = CoreAppService.getInstance().currentActivity
            // Restores only when the current activity is showing a TimeStandardFragment.
            if (baseActivity?.currentView is TimeStandardFragment) {
                restoreViewState()
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Pairs with the registration in viewFirstShown, so the subscription lasts until the
        // fragment itself is destroyed, not just its view.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

}
