/*
 * Maps recipient data kinds to lowercase string values. Unknown strings, including the empty
 * string, parse to NA.
 */
package com.elrafen.core.messaging

enum class RecipientDataType(val value: String) {
  ACCOUNT("account"),
  MEMBER("member"),
  NA("");

  companion object {
    fun recipientDataType(type: String): RecipientDataType {
      return when (type) {
        "account" -> ACCOUNT
        "member" -> MEMBER
        else -> NA
      }
    }
  }
}
