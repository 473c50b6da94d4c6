/*
 * Finds a stroke by name among the strokes cached in CacheDataManager's additional select options.
 * Names that look like individual medley are grouped onto an IM entry.
 */
package com.elrafen.core.utilities

import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.AdditionalSelectOptions
import com.elrafen.ondeck.entities.Stroke

class SwimmingUtils {
    companion object {

        fun getNullableStrokeByName(name: String): Stroke? {
            return getStrokeByName(name, nullable = true)
        }

        fun getStrokeByName(name: String, nullable: Boolean = true): Stroke? {
            val selectOption: AdditionalSelectOptions? = CacheDataManager.getAdditionalSelectOptions()
            if (selectOption != null && !selectOption.strokes.isNullOrEmpty()) {
                return getSelectableStrokeByName(name, selectOption.strokes)
            }
            // Reached only when there are no cached strokes, because the search returns Stroke(0,
            // "") when nothing matches; nullable only matters here.
            return if (nullable) null else Stroke(0, "")
        }

        private fun getSelectableStrokeByName(name: String?, strokes: List<Stroke>?): Stroke {
            val lowerName = name?.lowercase()
            val isContainsMedley = lowerName?.contains("medley").safe()
            val isContainsIM = lowerName?.contains("im").safe()
            val isContainsIndividual = lowerName?.contains("individual").safe()
            // These are substring tests, so any name containing "im", "medley" or "individual"
            // looks for the IM group.
            val isLookingForIMGroup: Boolean =
                isContainsMedley || isContainsIM || isContainsIndividual
            for (stroke in strokes.orEmpty()) {
                if (stroke.name.equals(name, true)) {
                    return stroke
                }
                // The checks run per stroke in list order, so an IM or medley entry earlier in the
                // list wins over a later exact match; for example "Individual Medley" with a
                // "Medley" stroke of id 5 gives Stroke(5, "IM").
                if (isLookingForIMGroup && (stroke.name.equals(
                        other = "IM",
                        ignoreCase = true
                    ) || stroke.name.equals(other = "medley", ignoreCase = true))
                ) {
                    return Stroke(
                        stroke.id,
                        "IM"
                    )
                }
            }
            return Stroke(0, "")
        }
    }
}
