/*
 * Contract for converting saved-view filter values both ways; by default a parser claims no key.
 */
package com.elrafen.dataviews.repositories.parsers

interface SavedViewItemParser<T> {

    fun isHandleFilter(key: String, value: Any?): Boolean {
        return false
    }

    fun normalizeValue(key: String, value: Any): T

    fun denormalizeValue(key: String, value: Any): Any?
}
