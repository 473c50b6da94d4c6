/*
 * Wraps an id, optional name and optional icon as an ICommonProperty, answering each interface
 * call straight from the matching field.
 */
package com.elrafen.core.models

import android.graphics.drawable.Drawable
import com.elrafen.core.interfaces.ICommonProperty

data class SimpleTextIconOption(val id: Int, val name:String?, val icon: Drawable?): ICommonProperty {
    override fun propertyKey() = id
    override fun propertyName() = name
    override fun propertyIcon(): Drawable?  = icon
}
