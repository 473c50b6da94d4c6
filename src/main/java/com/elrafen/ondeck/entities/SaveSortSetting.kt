/*
 * Stores a sort choice per screen; toString leaves out screenKey, giving for example "date_false".
 */
package com.elrafen.ondeck.entities

data class SaveSortSetting(var key: String, var screenKey: String, var isAsc: Boolean = false) {
  override fun toString(): String {
    return String.format("%s_%s", key, isAsc)
  }
}
