/*
 * Base settings row with a key, title, enabled flag, description text and style, and free-form
 * data.
 */
package com.elrafen.ondeck.entities

open class SettingItem(val fieldKey: String, val title: String, var enable: Boolean = true) {
  var description = ""
  var descriptionStyle = "medium"
  var data: Any? = null
}
