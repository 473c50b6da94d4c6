/*
 * Preset gravity flag sets for FontUtils.setGravity; START, END, LEFT and RIGHT also include
 * CENTER_VERTICAL, so text is vertically centred too.
 */
package com.elrafen.gomocomponents.utils

import android.view.Gravity

enum class GravityContent(val value : Int){
    CENTER(Gravity.CENTER), CENTER_HORIZONTAL(Gravity.CENTER_HORIZONTAL),
    CENTER_VERTICAL(Gravity.CENTER_VERTICAL), START(Gravity.START or Gravity.CENTER_VERTICAL),
    LEFT(Gravity.LEFT or Gravity.CENTER_VERTICAL), RIGHT(Gravity.RIGHT or Gravity.CENTER_VERTICAL),
    END(Gravity.END or Gravity.CENTER_VERTICAL), LEFT_TOP(Gravity.START)
}
