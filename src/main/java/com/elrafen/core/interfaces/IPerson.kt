/*
 * Exposes a person's first, last and preferred names, each of which may be null.
 */
package com.elrafen.core.interfaces

interface IPerson {
    val personFirstName: String?
    val personLastName: String?

    val personPreferredName: String?
}
