/*
 * Pairs a total count with a valid count for one message type.
 */
package com.elrafen.core.services.dto

data class MessageTypeCounterDto(val totalCount:Int, val validCount: Int)
