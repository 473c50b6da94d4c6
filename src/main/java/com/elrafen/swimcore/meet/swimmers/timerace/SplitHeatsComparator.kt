/*
 * Orders heat numbers ascending by subtracting the second from the first.
 */
package com.elrafen.swimcore.meet.swimmers.timerace

import java.util.Comparator

class SplitHeatsComparator : Comparator<Int> {
    override fun compare(c1: Int, c2: Int): Int {
        return c1 - c2
    }
}
