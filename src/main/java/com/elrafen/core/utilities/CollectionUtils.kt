/*
 * Static list and map helpers that accept null sources and substitute an empty list or null for
 * them; the add and remove helpers copy their input rather than modify it.
 */
package com.elrafen.core.utilities

class CollectionUtils {
    companion object {
        /**
         * This is a linear scan, and the first key that matches in the map's iteration order wins.
         * Values are non-null, so a null result means either no key matched or the map itself was
         * null.
         */
        fun getValue(map: Map<String, Any>?, findingKey: String, ignoreCase: Boolean): Any? {
            var result: Any? = null
            map?.let {
                for ((key, value) in it) {
                    if (key.equals(findingKey, ignoreCase)) {
                        result = value
                        break
                    }
                }
            }
            return result
        }

        fun <T, R> map(source: List<T>, selector: (T) -> R): List<R> {
                val destination = ArrayList<R>(source.size)
                for (item in source) destination.add(selector(item))
                return destination
            }

        /**
         * The result wraps the array without copying it, so later writes to the array show through
         * the returned list.
         */
        fun <T> asList(source: Array<T>?  ): List<T>? {
            return source?.asList()
        }

        fun <T> notNullList(source: List<T>?  ): List<T> {
            return source ?: emptyList()
        }

        fun <T> toMutableList(source: List<T>?  ): List<T> {
            if(source != null) {
                return source.toMutableList()
            }
            return mutableListOf()
        }

        fun <T, R : Any> mapNotNull(source: List<T>,  selector: (T) -> R?): List<R> {
            val destination = ArrayList<R>()
            for(item in  source) {
                selector(item)?.let { value  ->
                    destination.add(value)
                }
            }
            return destination
        }

        fun isNullOrEmpty(list: List<*>?): Boolean {
            return list == null || list.isEmpty()
        }

        fun isNotEmpty(list: List<*>?): Boolean {
            return !isNullOrEmpty(list)
        }

        /**
         * The list is copied first, so the caller's list is never modified; a null list is treated
         * as empty.
         */
        fun <T> addItem(list: List<T>?, item: T): List<T> {
            val result = ArrayList<T>(list ?: emptyList())
            result.add(item)
            return result
        }

        fun <T> removeItem(list: List<T>?, item: T): List<T> {
            val result = ArrayList<T>(list ?: emptyList())
            // Only the first equal element is removed, and the copy is left unchanged when the
            // item is absent.
            result.remove(item)
            return result
        }
    }
}
