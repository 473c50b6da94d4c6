/*
 * Pairs an event name with a typed payload, compared by value as a data class.
 */
package com.elrafen.core.busevents

data class LiveModelEvent<T>(val eventName: String, val data: T)
