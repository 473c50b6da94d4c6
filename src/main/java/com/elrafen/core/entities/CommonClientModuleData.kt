/*
 * Supplies ClientModuleData's select options from a private field bound to the SELECT_OPTIONS JSON
 * key by its SerializedName annotation.
 */
package com.elrafen.core.entities

import com.google.gson.annotations.SerializedName
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.ondeck.entities.SelectOptions

class CommonClientModuleData : ClientModuleData() {
    override fun getSelectOptions(): SelectOptions? = _selectOptions
    @SerializedName("SELECT_OPTIONS")
    private var _selectOptions: SelectOptions? = null
}
