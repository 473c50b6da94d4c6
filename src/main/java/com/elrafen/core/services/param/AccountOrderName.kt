/*
 * Groups two string constants, first_name and last_name, under one object.
 */
package com.elrafen.core.services.param

object AccountOrderName {
    const val FIRST_NAME = "first_name"
    const val LAST_NAME = "last_name"
}
