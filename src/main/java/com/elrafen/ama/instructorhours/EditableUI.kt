/*
 * How editable an hours row is; the mapper here uses None and Enabled.
 */
package com.elrafen.ama.instructorhours

enum class EditableUI {
    None,
    Removable,
    Enabled
}
