/*
 * Holds the USAS certification screen's list state between uses: the sort field and direction, the
 * search keyword and cancel flag, the collapse state of the buckets, and the members currently
 * shown.
 */
package com.elrafen.swimcore.certifications

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DataViewMemberRegistration
import javax.inject.Inject

class USASCertificationViewModel @Inject constructor() : BaseViewModel() {
    var isAllBucketsCollapsed : Boolean = false
    var sortBy = Constants.USAS_MEMBER_SORT_BY.ALPHABETICALLY
    var keyword : String? = ""
    var isDescendingOrder : Boolean = false
    /**
     * The list is fixed, but its contents are mutable, so callers change the shown members in
     * place.
     */
    val displayedMembers : MutableList<DataViewMemberRegistration> = mutableListOf()
    var isSearchCancelled : Boolean= false
}
