/*
 * A set pager view model whose isBrowseSets always reports true.
 */
package com.elrafen.swimcore.ui.fragments.mainset

import com.elrafen.swimcore.workouts.sets.MySetPagerViewModel

open class SelectionSetsViewModel : MySetPagerViewModel() {
    override val isBrowseSets: Boolean
        get() = true
}
