/*
 * Pairs a comparator with a sort criterion so lists can be sorted in either direction.
 */
package com.elrafen.attendance

import com.elrafen.mainset.model.SortCriterion

import java.util.Comparator

class AttendeeSorter<R>(val displayName: String = "",
                        titleKey: String?,
                        desc: Boolean, val isDefault: Boolean = false,
                        val operation: Comparator<R>): SortCriterion(titleKey, desc) {

    /**
     * A descending sort runs the ascending sort and then reverses it, so ties also flip order. For
     * example, [3,1,2] becomes [3,2,1]. A null list yields null.
     */
    fun sort(list: List<R>?, isAsc: Boolean = isAsc()): List<R>? {
        if(isAsc) {
            return list?.sortedWith(operation)
        } else {
            return list?.sortedWith(operation)?.reversed()
        }
    }
}
