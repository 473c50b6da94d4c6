/*
 * Generic single-method callback that passes a T value to onAct.
 */
package com.elrafen.gomocomponents.utils

interface OnPositiveActionListener<T> {
    fun onAct(data: T)
}
