/*
 * Single-method callback with no arguments, run through onAct.
 */
package com.elrafen.gomocomponents.utils

interface OnNegativeDismissActionListener {
    fun onAct()
}
