/*
 * Describes an item by icon, name and key; objectDTO returns null unless overridden.
 */
package com.elrafen.core.interfaces

import android.graphics.drawable.Drawable

interface ICommonProperty {
    fun propertyIcon(): Drawable?
    fun propertyName(): String?
    fun propertyKey(): Any?
    fun objectDTO(): Any? = null
}
