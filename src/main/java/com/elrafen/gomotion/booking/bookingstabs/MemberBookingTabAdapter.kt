/*
 * Pager adapter that builds one member booking tab fragment per bundle in tabBundles. It copies
 * the adapter's two click callbacks into each fragment it builds and keeps those fragments so
 * notifyDataChanged can tell each one to refresh from its bundle. The callbacks are copied when a
 * fragment is built, so they must be set before pages are created to reach those pages.
 */
package com.elrafen.gomotion.booking.bookingstabs

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.adapters.BaseFragmentStateAdapter
import com.elrafen.gomotion.booking.model.Booking

class MemberBookingTabAdapter: BaseFragmentStateAdapter {
    private val lFragments: MutableList<MemberBookingTabFragment> = mutableListOf()
    val tabBundles: MutableList<Bundle> = mutableListOf()
    var fragment: Fragment? = null
    var onMemberClicked: ((id:Long) -> Unit)? = null
    var onBookingItemClicked: ((accountId: Int, booking: Booking) -> Unit)? = null
    constructor(activity: FragmentActivity) : super(activity)
    /**
     * Only this constructor records the host fragment. With an activity host, fragment stays null.
     */
    constructor(context: Fragment) : super(context){
        fragment = context
    }

    override fun getItemCount(): Int {
        return tabBundles.size
    }

    /**
     * A new fragment is built for every call from the bundle at that position; it replaces any
     * cached fragment built from the same bundle.
     */
    override fun createFragment(position: Int): Fragment {
        val bundle = tabBundles[position]
        lFragments.removeAll { it.arguments === bundle }
        return initMemberTabFragment(bundle).also {
            lFragments.add(it)
        }
    }

    fun notifyDataChanged() {
        lFragments.forEach {
            it.onBundleUpdated()
        }
    }

    private fun initMemberTabFragment(bundle: Bundle): MemberBookingTabFragment {
        val tabFragment = MemberBookingTabFragment()
        tabFragment.onBookingViewClicked = onBookingItemClicked
        tabFragment.onMemberClicked = onMemberClicked
        tabFragment.arguments = bundle
        return tabFragment
    }

    fun clear() {
        // This drops only the tracked fragments. tabBundles and the page count are untouched.
        lFragments.clear()
    }
}
