/*
 * States that a reorderable switch setting can take: none, hidden or visible.
 */
package com.elrafen.ondeck.entities

enum class SettingReorderType {
  None, Hide, Visible
}
