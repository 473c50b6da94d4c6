/*
 * Orders event assignments by ascending lane, returning the difference of the two lane numbers.
 */
package com.elrafen.swimcore.meet.swimmers.timerace

import com.elrafen.ondeck.entities.RMEventAssignment

import java.util.Comparator

class PresetLanesComparator: Comparator<RMEventAssignment> {
    override fun compare(c1: RMEventAssignment, c2: RMEventAssignment): Int {
        return c1.lane - c2.lane
    }
}
