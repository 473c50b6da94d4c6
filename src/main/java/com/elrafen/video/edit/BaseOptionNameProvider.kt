/*
 * Turns spinner items into display text: a BaseOption shows its name, and anything else, null
 * included, shows an empty string.
 */
package com.elrafen.video.edit

import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider

class BaseOptionNameProvider : BaseOptionSpinnerValueProvider() {
    override fun provide(index: Int, item: Any?): String {
        if (item is BaseOption) {
            return item.name
        }
        return ""
    }

}
