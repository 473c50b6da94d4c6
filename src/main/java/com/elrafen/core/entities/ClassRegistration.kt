/*
 * Serializable registration id and makeup counts whose setters are private.
 */
package com.elrafen.core.entities

import java.io.Serializable

class ClassRegistration : Serializable {
    var id = 0
        private set
    var makeups = 0
        private set
    var makeupsAvailable = 0
        private set
}
