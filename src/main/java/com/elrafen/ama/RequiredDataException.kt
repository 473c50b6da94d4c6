/*
 * Signals missing required data as a more specific EditAccountException.
 */
package com.elrafen.ama

class RequiredDataException(override val message: String) : EditAccountException(message)
