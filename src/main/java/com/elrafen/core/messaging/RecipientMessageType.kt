/*
 * Lists who a message is addressed to and parses stored names back, treating null or unknown names
 * as USERS.
 */
package com.elrafen.core.messaging

enum class RecipientMessageType {
  USERS,
  ATTENDANCES,
  MENTORS,
  ATTENDEE_CLASS;
  companion object {
    fun recipientMessageType(type: String?): RecipientMessageType {
      return when (type) {
        "ATTENDEE_CLASS" -> ATTENDEE_CLASS
        "ATTENDANCES" -> ATTENDANCES
        "MENTORS" -> MENTORS
        else -> {
          USERS
        }
      }
    }

    fun isSendingMembers(recipientMessageType: RecipientMessageType): Boolean {
      // Only USERS and ATTENDEE_CLASS count as sending to members.
      return recipientMessageType == USERS || recipientMessageType == ATTENDEE_CLASS
    }
  }
}
