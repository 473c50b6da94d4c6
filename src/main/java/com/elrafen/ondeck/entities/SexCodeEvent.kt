/*
 * SexCode variant that is given an id when it is built.
 */
package com.elrafen.ondeck.entities

class SexCodeEvent(id: Int, code: String, label: String) :
    SexCode(code, label) {

  init {
    setId(id)
  }

  override fun isMatched(any: Any?): Boolean {
    // Strings match when they equal the code, ignoring case; any other value uses the parent's
    // matching.
    return if (any is String) {
      return any.equals(this.code, ignoreCase = true)
    } else super.isMatched(any)
  }
}
