/*
 * Has Gson fill the SELECT_OPTIONS field and returns it through the inherited getter, cast to the
 * ondeck SelectOptions type.
 */
package com.elrafen.sestudio.entities

import com.google.gson.annotations.SerializedName
import com.elrafen.core.entities.SelectOptions

class ClientModuleData : com.elrafen.dataviews.models.ClientModuleData() {
    @SerializedName("SELECT_OPTIONS")
    private var _selectOptions : SelectOptions? = null
    override fun getSelectOptions() : com.elrafen.ondeck.entities.SelectOptions? = _selectOptions as com.elrafen.ondeck.entities.SelectOptions?
}
