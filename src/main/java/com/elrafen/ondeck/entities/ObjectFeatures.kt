/*
 * Pairs an object of any type with four boolean flags.
 */
package com.elrafen.ondeck.entities

import java.io.Serializable

/**
 * T is unbounded, so serializing fails at runtime unless obj is itself serializable.
 */
data class ObjectFeatures<T>(val obj: T, val haveClass: Boolean, val havePractice: Boolean, val isUK: Boolean, val isSwimming: Boolean) : Serializable
