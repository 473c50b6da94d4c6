/*
 * Sorts relay builder rows by their swimmer's leg order, and treats a row with no swimmer as leg
 * zero.
 */
package com.elrafen.swimcore.meet.entries.relays.detail

import com.elrafen.swimcore.ui.models.RelayBuilderUIModel

class LegOrderComparator : Comparator<RelayBuilderUIModel> {
    override fun compare(c1: RelayBuilderUIModel, c2: RelayBuilderUIModel): Int {
        return (c1.swimmer?.legOrder ?: 0) - (c2.swimmer?.legOrder ?: 0)
    }
}
