/*
 * Extension helpers for lists: sorting whose direction is chosen by a flag, an all-match check,
 * lookup of the first element of a type, flattening, insertion that skips null, and a map lookup
 * gated by a condition.
 */
package com.elrafen.kotlinext

fun <T, R : Comparable<R>> List<T>.sortedBy(
    isAscending: Boolean,
    selector: (T) -> R?
): List<T> {
    return if (isAscending) {
        // Both branches call the standard library's single-argument functions, not this overload.
        sortedBy(selector)
    } else {
        sortedByDescending(selector)
    }
}

fun <T> List<T>.isAll(selector: (T) -> Boolean): Boolean {
    // An empty list yields true, since zero matches equal zero size.
    return filter(selector).size == size
}

inline fun <reified T> List<*>.firstInstance(): T? =
    firstOrNull { it is T } as? T

fun <T> List<Collection<T>>?.mutableFlatten(): MutableList<T>? {
    return this?.flatten()?.toMutableList()
}

fun <T> MutableList<T>.addNotNull(index: Int = -1, element: T?) {
    element?.let {
        // Any negative index appends; a non-negative index beyond size makes add throw.
        if (index > -1) {
            add(index, it)
        } else {
            add(it)
        }
    }
}

fun <T> MutableList<T>.addNotNull(element: T?) {
    element?.let {
        add(it)
    }
}

fun <T> Map<T, Int>.sumKey(type: T, precision: () -> Boolean): Int {
    // A false condition and a missing key both give 0.
    return if (precision()) {
        this[type].safe()
    } else {
        0
    }
}
