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
    constructor(context: Fragment) : super(context){
        fragment = context
    }

    override fun getItemCount(): Int {
        return tabBundles.size
    }

    /**
     * Fragments are cached in creation order and are only built for positions past the cache's
     * end. Cached fragments never reread tabBundles.
     */
    override fun createFragment(position: Int): Fragment {
        if (position >= lFragments.size) {
            return initMemberTabFragment(tabBundles[position]).also {
                lFragments.add(it)
            }
        }

        return lFragments[position]
    }

    fun notifyDataChanged() {
        lFragments.forEach {
            it.onBundleUpdated()
        }
    }

    /**
     * The callbacks are copied when the fragment is created, so set them before fragments are
     * built.
     */
    private fun initMemberTabFragment(bundle: Bundle): MemberBookingTabFragment {
        val tabFragment = MemberBookingTabFragment()
        tabFragment.onBookingViewClicked = onBookingItemClicked
        tabFragment.onMemberClicked = onMemberClicked
        tabFragment.arguments = bundle
        return tabFragment
    }

    /**
     * Only the cache is emptied. tabBundles stay, so later createFragment calls build new
     * fragments.
     */
    fun clear() {
        lFragments.clear()
    }
}
