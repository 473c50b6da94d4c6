/*
 * Lists the message channels; each constant holds its own name in v.
 */
package com.elrafen.core.services.dto

enum class MessageTypeDto(val v: String) {
    EMAIL("EMAIL"), SMS("SMS"), PUSH("PUSH")
}
