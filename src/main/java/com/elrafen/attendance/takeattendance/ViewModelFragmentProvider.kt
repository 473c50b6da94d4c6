/*
 * Returns the fragment it was built with on every call.
 */
package com.elrafen.attendance.takeattendance

import androidx.fragment.app.Fragment

private class ViewModelFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
