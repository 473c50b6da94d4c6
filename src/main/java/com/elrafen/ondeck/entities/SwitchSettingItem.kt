/*
 * Switch settings row whose shown state comes from currentChecked once it is set, and otherwise
 * from the constructor's checkValue; it also carries a reorder type.
 */
package com.elrafen.ondeck.entities

class SwitchSettingItem(
    fieldKey: String,
    title: String,
    private val checkValue: Boolean = false,
    var reorderType: SettingReorderType = SettingReorderType.None
) :
  SettingItem(fieldKey, title) {
  // null means checkValue is used
  var currentChecked: Boolean? = null

  val isChecked: Boolean
    get() = if (currentChecked != null) {
      currentChecked!!
    } else checkValue
}
