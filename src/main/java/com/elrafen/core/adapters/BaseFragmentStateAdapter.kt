/*
 * Extends ViewPager2's FragmentStateAdapter with its three standard constructors and a lookup for
 * the fragment already created for a page.
 */
package com.elrafen.core.adapters

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.elrafen.ondeck.utilities.Utils

abstract class BaseFragmentStateAdapter: FragmentStateAdapter {

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)

    constructor(fragment: Fragment) : super(fragment)

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
            super(fragmentManager, lifecycle)

    // Reads the adapter's private fragment cache via reflection
    fun getFragmentAtPosition(position: Int): Fragment? {
        // Returns null when the field is not found or does not hold a LongSparseArray. The cache
        // is keyed by item id, so indexing by position matches only while getItemId returns the
        // position, as it does by default.
        val field = Utils.getField(javaClass, "mFragments") ?: return null
        field.isAccessible = true
        val mFragments = field.get(this) as? LongSparseArray<*> ?: return null
        //noinspection unchecked
        return mFragments[position.toLong()] as Fragment?
    }
}
