/*
 * Lists four pie-chart groupings; each mode maps to one option list from the shared
 * LocalDataManager select options and to a display label.
 */
package com.elrafen.core.utilities

import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseOption

enum class IntensityPieChartMode {
    STROKE_MIX, ENERGY, RACE_PACE, SET_TYPE;

    val options: List<BaseOption>?
        get() {
            // Read on each access, so the list follows the current select options and is null when
            // selectOptions is null.
            val selectOptions = LocalDataManager.getInstance().selectOptions
            return when (this) {
                STROKE_MIX -> selectOptions?.strokes
                ENERGY -> selectOptions?.energies
                SET_TYPE -> selectOptions?.setTypes
                RACE_PACE -> selectOptions?.racePaces
            }
        }

    /**
     * These are display labels, so name() is the stable identifier.
     */
    override fun toString(): String {
        return when (this) {
            STROKE_MIX -> "STROKE MIX"
            ENERGY -> "EGY LEVELS"
            SET_TYPE -> "SET TYPES"
            RACE_PACE -> "< 1% of distance used RACE PACE"
        }
    }
}
