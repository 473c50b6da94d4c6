/*
 * Serves pager pages from a fragment list filled once in init with one swimmers fragment for the
 * given meet. getItemCount and createFragment only read that list, so createFragment hands back
 * the same instance each time.
 */
package com.elrafen.meet.entries

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.adapters.BaseFragmentStateAdapter
import com.elrafen.meet.entries.swimmers.MeetEntriesSwimmersFragment
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.fragments.BaseFragment

open class MeetEntryFragmentPagerAdapter(
    fa: FragmentActivity,
    val meet: MEMeet
) : BaseFragmentStateAdapter(fa) {
    val fragments: MutableList<BaseFragment> = ArrayList()

    init {
        fragments.add(
            MeetEntriesSwimmersFragment.createFragment(
                meet,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
