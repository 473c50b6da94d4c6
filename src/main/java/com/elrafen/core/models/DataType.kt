/*
 * Answer kinds for custom questions, each carrying an uppercase string value.
 */
package com.elrafen.core.models

enum class DataType(val value: String) {
    ExclusiveList("EXCLUSIVELIST"),
    Text("TEXT"),
    Choice("CHOICE"),
}
