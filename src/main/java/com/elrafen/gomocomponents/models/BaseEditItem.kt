/*
 * Holds an item's original value beside its mutable, nullable edited value.
 */
package com.elrafen.gomocomponents.models

data class BaseEditItem(val originalData: Any,
                        var editingData: Any?)
