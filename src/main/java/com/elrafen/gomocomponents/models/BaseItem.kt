/*
 * Pairs an integer view type with optional, untyped item data.
 */
package com.elrafen.gomocomponents.models

data class BaseItem(val type: Int,
                    var data: Any? = null)
