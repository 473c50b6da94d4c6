/*
 * Supplies spinner display text: a BaseOption's name, or an empty string for null or any other
 * data, ignoring the index.
 */
package com.elrafen.swimcore.workouts

import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider

class BaseOptionNameProvider : BaseOptionSpinnerValueProvider() {
    override fun provide(index: Int, data: Any?): String {
        if (data is BaseOption) {
            return data.name
        }

        return ""
    }
}
