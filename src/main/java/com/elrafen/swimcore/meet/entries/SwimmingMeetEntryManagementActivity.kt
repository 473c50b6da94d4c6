/*
 * Meet entry screen that plugs the swim-specific tab adapter into the shared management activity
 * and handles swimmer picks. Picking a swimmer stores the full swimmer list in MeetDataManager and
 * opens the scheduler activity with the meet and swimmer in a bundle. When that activity returns
 * RESULT_OK, the pager goes back to the first tab and reloads its swimmers after a short delay.
 * Labelled tabs are only built when the adapter holds more than one fragment; otherwise the tab
 * bar is hidden.
 */
package com.elrafen.swimcore.meet.entries

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.tabs.TabLayoutMediator
import com.elrafen.meet.entries.MeetEntryFragmentPagerAdapter
import com.elrafen.meet.entries.MeetEntryManagementActivity
import com.elrafen.meet.entries.swimmers.MeetEntriesSwimmersFragment
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.meet.entries.events.MeetEntriesEventMeetListFragment
import com.elrafen.swimcore.meet.entries.relays.MeetEntriesRelayEventMeetListFragment
import com.elrafen.swimcore.meet.entries.schedule.MeetEntriesSwimmerSchedulerActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class SwimmingMeetEntryManagementActivity : Hilt_SwimmingMeetEntryManagementActivity(),
    MeetEntriesSwimmersFragment.MeetEntriesSwimmerListListener {
    /**
     * Registered as a property initializer so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    private val editSwimmerEntriesResult =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // Index 0 is always the swimmer list in the adapter.
                binding.viewPager.currentItem = 0
                Handler(Looper.getMainLooper()).postDelayed({
                    runOnUiThread {
                        // The type check skips the reload if something other than the swimmer list
                        // sits at index 0.
                        val selectedFragment = mAppSectionsPagerAdapter?.fragments?.get(0)
                        if (selectedFragment is MeetEntriesSwimmersFragment) {
                            // Reloads on the main looper 100 ms after the result arrives.
                            selectedFragment.loadEventSwimmers(viewModel.meetInfo.meet, true)
                        }
                    }
                }, 100)
            }
        }

    /**
     * Each read builds a new adapter.
     */
    override val pagerAdapter: MeetEntryFragmentPagerAdapter get() {
        val isYesNoResponse = viewModel.meetInfo.meet.isYesNoResponse
        // Yes/no-response meets get neither events nor relays tabs, so only the swimmer tab
        // remains and setupTabLayout hides the tab bar.
        return SwimmingMeetEntryFragmentPagerAdapter(
            this,
            viewModel.meetInfo.meet,
            !isYesNoResponse,
            !isYesNoResponse,
            this
        )
    }

    override fun onSwimmerSelected(swimmer: Swimmer, swimmers: List<Swimmer>) {
        val intent = Intent(
            this,
            MeetEntriesSwimmerSchedulerActivity::class.java
        )
        val bundle = Bundle()
        bundle.putSerializable("MEMeet", viewModel.meetInfo.meet)
        bundle.putSerializable("Swimmer", swimmer)
        intent.putExtra(MeetEntriesSwimmerSchedulerActivity.bundleKey, bundle)
        // The list is stored before the launch, so it is set by the time the scheduler starts.
        MeetDataManager.setDisplayingSwimmerList(swimmers)
        editSwimmerEntriesResult.launch(intent)
    }

    /**
     * Nothing is needed when all swimmers load.
     */
    override fun onAllSwimmersLoaded(swimmers: List<Swimmer>) {}
    override fun setupTabLayout() {
        // Zero or one fragment means no tabs are worth showing.
        if ((mAppSectionsPagerAdapter?.fragments?.size ?: 0) > 1) {
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                val fragment = mAppSectionsPagerAdapter?.fragments?.get(position)
                if (fragment != null) {
                    // Casts customTabView to TextView; a view of another type throws here.
                    val customView = customTabView as TextView
                    tab.setCustomView(customView)
                    if (fragment is MeetEntriesSwimmersFragment) {
                        customView.text =
                            UIHelper.getResourceString(R.string.label_members).uppercase(
                                Locale.getDefault()
                            )
                    } else if (fragment is MeetEntriesEventMeetListFragment) {
                        customView.text =
                            UIHelper.getResourceString(R.string.label_button_events).uppercase(
                                Locale.getDefault()
                            )
                    } else if (fragment is MeetEntriesRelayEventMeetListFragment) {
                        customView.text =
                            UIHelper.getResourceString(R.string.label_relays).uppercase(
                                Locale.getDefault()
                            )
                    } else {
                        // Fragments of any other type get a blank label.
                        customView.setText("")
                    }
                }
            }.attach()

            // Restores the saved tab once the mediator is attached; it only runs on the multi-tab
            // path.
            binding.viewPager.setCurrentItem(viewModel.meetInfo.tabIndex)
        } else {
            binding.tabLayout.visibility = View.GONE
        }
    }

}
