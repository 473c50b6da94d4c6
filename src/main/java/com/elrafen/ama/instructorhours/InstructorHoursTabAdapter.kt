package com.elrafen.ama.instructorhours

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.elrafen.core.adapters.BaseFragmentStateAdapter

class InstructorHoursTabAdapter(context: Fragment) : BaseFragmentStateAdapter(context) {
    val tabBundles = mutableListOf<Bundle>()
    private var lFragments: MutableList<InstructorHoursTabFragment> = mutableListOf()

    /**
     * One fragment is built per bundle, and that same Bundle object is set as its arguments. Both
     * lists come from one call, so sizes match getItemCount.
     */
    fun submit(bundles: List<Bundle>) {
        tabBundles.clear()
        tabBundles.addAll(bundles)
        lFragments = tabBundles.map { initMemberTabFragment(it) }.toMutableList()
    }

    override fun getItemCount(): Int = tabBundles.size
    override fun createFragment(position: Int): Fragment {
        return lFragments[position]
    }

    private fun initMemberTabFragment(bundle: Bundle): InstructorHoursTabFragment {
        val fragment = InstructorHoursTabFragment()
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Sets "k_force_load" along with the flag so each tab reloads when notified. The tabs notified
     * are the pager's own, which after a restore are not the ones built in submit.
     */
    fun switchEditable(editable: Boolean) {
        tabBundles.forEach {
            it.putBoolean("k_editable", editable)
            it.putBoolean("k_force_load", true)
        }
        tabBundles.indices.forEach {
            (getFragmentAtPosition(it) as? InstructorHoursTabFragment)?.onBundleUpdated()
        }
    }
}
