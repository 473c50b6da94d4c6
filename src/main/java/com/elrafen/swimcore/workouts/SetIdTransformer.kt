package com.elrafen.swimcore.workouts

import com.elrafen.mainset.util.Collections
import com.elrafen.ondeck.entities.SwimSet

/**
 * An unsaved set with id -1 and a null set both give 0; id 12 gives 12.
 */
class SetIdTransformer : Collections.IObjectTransformer<SwimSet, Int> {
    override fun transfer(set: SwimSet?): Int {
        // Null sets and sets with a negative id are mapped to ZERO
        return set?.let {
            if (it.id < 0) { 0 } else { it.id}
        } ?: 0
    }
}
