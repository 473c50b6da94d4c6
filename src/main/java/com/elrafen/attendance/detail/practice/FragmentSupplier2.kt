/*
 * A zero-argument function that always yields the same fragment instance it was constructed with.
 */
package com.elrafen.attendance.detail.practice

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentSupplier2(
    private val thisViewModels: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = thisViewModels
}
