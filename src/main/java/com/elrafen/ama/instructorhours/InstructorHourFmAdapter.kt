/*
 * A single-page fragment-state adapter whose one page, an InstructorHoursFragment, is cached once
 * it is created. Later account and edit-mode changes then go straight to that fragment. Before it
 * exists, setCurrentAccountId only stores the id, and notifyAccountChanged falls back to
 * notifyDataSetChanged. The id then reaches the new fragment as its "k_model_id" argument, which
 * is set only when the id is positive. clear() drops the cached fragment.
 */
package com.elrafen.ama.instructorhours

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.elrafen.core.adapters.BaseFragmentStateAdapter

class InstructorHourFmAdapter(fm: FragmentManager, lifecycle: Lifecycle)
    : BaseFragmentStateAdapter(fm, lifecycle) {
    private var fragment: InstructorHoursFragment? = null
    private var currentAccountId: Long = -1

    override fun getItemCount() = 1

    fun setCurrentAccountId(accountId: Long, editable: Boolean) {
        currentAccountId = accountId
        fragment?.switchEditMode(editable)
    }
    fun notifyAccountChanged() {
        if (fragment == null) {
            notifyDataSetChanged()
            return
        }
        fragment?.changeAccountId(currentAccountId)
    }

    override fun createFragment(position: Int): Fragment {
        val args = if (currentAccountId > 0) bundleOf("k_model_id" to currentAccountId) else null
        return initMemberTabFragment(args).also {
            fragment = it
        }
    }

    private fun initMemberTabFragment(args: Bundle?): InstructorHoursFragment {
        return fragment ?: InstructorHoursFragment().apply {
            arguments = args
        }
    }
    fun clear() {
        fragment = null
    }
}
