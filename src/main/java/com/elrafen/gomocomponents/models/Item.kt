package com.elrafen.gomocomponents.models

import java.io.Serializable

/**
 * One choice of a dropdown or a choice dialog (GMDropdownButton, SimpleChoiceDialog): its id, the
 * text shown and the value it stands for. A choice that is not selectable shows disabled.
 */
data class Item(
    val id: Long,
    val text: String,
    val value: String,
    var selectable: Boolean = true
) : Serializable {

    constructor(id: Int, text: String, value: String) : this(id.toLong(), text, value)

    /** The text shown for the choice. */
    val name: String
        get() = text
}
