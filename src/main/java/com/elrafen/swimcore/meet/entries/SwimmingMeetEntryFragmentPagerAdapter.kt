/*
 * Builds the tab fragments for meet entry management, clearing whatever the base adapter added so
 * that only these tabs remain. The swimmer list is always first, followed by the events tab and
 * then the relays tab, each only when its flag is set. Tab positions therefore shift with the
 * flags: with both set, relays sit at index 2, but with only the relay flag they sit at index 1.
 */
package com.elrafen.swimcore.meet.entries

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.elrafen.meet.entries.MeetEntryFragmentPagerAdapter
import com.elrafen.meet.entries.swimmers.MeetEntriesSwimmersFragment
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.swimcore.meet.entries.events.MeetEntriesEventMeetListFragment
import com.elrafen.swimcore.meet.entries.relays.MeetEntriesRelayEventMeetListFragment

class SwimmingMeetEntryFragmentPagerAdapter(
    fa: FragmentActivity, meet: MEMeet,
    haveEventTab: Boolean, haveRelayTab: Boolean,
    swimmerListener: MeetEntriesSwimmersFragment.MeetEntriesSwimmerListListener?
) : MeetEntryFragmentPagerAdapter(fa, meet) {
    init {
        fragments.clear()
        val swimmerTabFragment = MeetEntriesSwimmersFragment.createFragment(meet, false)
            .apply {
                // The listener gets swimmer selection callbacks and may be null.
                this.setSwimmerListListener(swimmerListener)
            }
        fragments.add(swimmerTabFragment)
        if (haveEventTab) {
            //events
            val eventTabFragment = MeetEntriesEventMeetListFragment(meet, true)
            fragments.add(eventTabFragment)
        }

        if (haveRelayTab) {
            //relays
            val realyTabFragment = MeetEntriesRelayEventMeetListFragment()
            val argBundle = Bundle()
            // The relay tab gets the meet and a false pull-to-refresh flag through its arguments
            // bundle instead of a constructor.
            argBundle.putSerializable("Meet", meet)
            argBundle.putSerializable("HasPullToRefresh", false)
            realyTabFragment.setArguments(argBundle)
            realyTabFragment.setFragmentCodeRequest(0)
            fragments.add(realyTabFragment)
        }
    }
}
