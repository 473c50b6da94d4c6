/*
 * Backs a membership list screen whose `displayMode` decides which sort preference, sort choices,
 * message source and permission levels apply. Sort choices are built from the table specification,
 * and a table `Order` is mapped back into the stored preference by `updateSortByValue`. Pending
 * joined or enrolled date filters are turned once into a saved view and then cleared. Bulk edits
 * and deletes go to `UserDataManager`, and their outcomes come back to the screen through the
 * single-shot events and the inherited waiting, progress and error values.
 */
package com.elrafen.ama.managements

import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.services.param.MemberEditProperty
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.supports.dataaccess.Order
import com.elrafen.kotlinext.safe
import com.elrafen.kotlinext.StringList
import com.elrafen.ondeck.businesses.BaseDataManager.DataManagerListener
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.dataservices.responses.Response
import com.elrafen.ondeck.entities.Constants.ACCOUNT_SORT_BY
import com.elrafen.ondeck.entities.Constants.DATE_RANGE
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Locale

class AMAMembershipViewModel : BaseViewModel() {
    companion object {
        /**
         * Only ACCOUNTS, MEMBERS and USA_SWIMMINGS are checked anywhere in this class; the other
         * constants fall into the default branches of the `when` blocks.
         */
        enum class DISPLAY_MODE {
            ACCOUNTS, MEMBERS, USA_SWIMMINGS, HELP, USA_MEMBER, USA_MEMBER_ARCHIVED,
        }
    }

    var displayMode = DISPLAY_MODE.ACCOUNTS
    /**
     * Date range picked for the joined date; it stays pending until
     * `createSavedViewWithCustomFilter` consumes it and resets it to null.
     */
    var joinedDateFilter: DATE_RANGE? = null
    var enrolledDateFilter: DATE_RANGE? = null
    var sortAccountBy = ACCOUNT_SORT_BY.ALPHABET
    var sortMemberBy = ACCOUNT_SORT_BY.ALPHABET
    val hasCustomFilter get() = joinedDateFilter != null || enrolledDateFilter != null
    val isAccountsMode get() = displayMode == DISPLAY_MODE.ACCOUNTS
    val isMembersMode get() = displayMode == DISPLAY_MODE.MEMBERS
    val isUSASMode get() = displayMode == DISPLAY_MODE.USA_SWIMMINGS
    /**
     * Unlike `isMembersMode`, this is also true in USA_SWIMMINGS mode.
     */
    val isMemberMode get() = isMembersMode || isUSASMode
    /**
     * Both the success and the failure of a member bulk edit are emitted here; observers tell them
     * apart by the `Response.type` of "SUCCESS" or "FAILED".
     */
    val onUpdateMemberSuccessful by lazy { SingleLiveEvent<Response>() }
    val onUpdateAccountSuccessful by lazy { SingleLiveEvent<Response>() }
    val onDeleteAccountsFinished by lazy { SingleLiveEvent<List<String>>() }
    val onDeleteMembersFinished by lazy { SingleLiveEvent<List<String>>() }
    /**
     * Every mode other than accounts and USA_SWIMMINGS, including HELP and both USA_MEMBER modes,
     * sends as AMAMember.
     */
    val messageSource get() = when {
        isAccountsMode -> MessageSenderSource.AMAAccount
        isUSASMode -> MessageSenderSource.AMAUSASReg
        else ->  MessageSenderSource.AMAMember
    }

    /**
     * Accounts and members keep separate sort preferences; every other mode reads ALPHABET and
     * ignores writes, so setting a sort there has no effect.
     */
    var sortBy get() = when {
        isAccountsMode -> sortAccountBy
        isMembersMode -> sortMemberBy
        else -> ACCOUNT_SORT_BY.ALPHABET
    }
        set(sortBy) {
            if (isAccountsMode) sortAccountBy = sortBy
            else if (isMembersMode) sortMemberBy = sortBy
        }

    /**
     * In members mode this returns ten options, a pair for each of five fields. Every other mode
     * gets the six account options. In each pair the false flag goes with the A-Z or oldest-first
     * title and the true flag with the reverse.
     */
    fun getSortValues(dataTableViewSpecification: DataTableViewSpecification): List<SortValue> {
        val sortValues = mutableListOf<SortValue>()
        if (isMembersMode) {
            val alphabetField = getSortFieldName(ACCOUNT_SORT_BY.ALPHABET, dataTableViewSpecification)
            sortValues.add(SortValue(alphabetField, false).apply {
                title = "Name (A-Z)"
            })
            sortValues.add(SortValue(alphabetField, true).apply {
                title = "Name (Z-A)"
            })

            val ageField = getSortFieldName(ACCOUNT_SORT_BY.AGE_RANGE, dataTableViewSpecification)
            sortValues.add(SortValue(ageField, false).apply {
                title = "Age Range (A-Z)"
            })
            sortValues.add(SortValue(ageField, true).apply {
                title = "Age Range (Z-A)"
            })

            val genderField = getSortFieldName(ACCOUNT_SORT_BY.GENDER, dataTableViewSpecification)
            sortValues.add(SortValue(genderField, false).apply {
                title = "Gender (A-Z)"
            })
            sortValues.add(SortValue(genderField, true).apply {
                title = "Gender (Z-A)"
            })

            val rosterField = getSortFieldName(ACCOUNT_SORT_BY.ROSTER_GROUP, dataTableViewSpecification)
            sortValues.add(SortValue(rosterField, false).apply {
                title = "${UIHelper.getResourceString(R.string.roster)} (A-Z)"
            })
            sortValues.add(SortValue(rosterField, true).apply {
                title = "${UIHelper.getResourceString(R.string.roster)} (Z-A)"
            })

            val locationField = getSortFieldName(ACCOUNT_SORT_BY.LOCATION, dataTableViewSpecification)
            sortValues.add(SortValue(locationField, false).apply {
                title = "Location (A-Z)"
            })
            sortValues.add(SortValue(locationField, true).apply {
                title = "Location (Z-A)"
            })
            return sortValues
        }

        val alphabetField = getSortFieldName(ACCOUNT_SORT_BY.ALPHABET, dataTableViewSpecification)
        sortValues.add(SortValue(alphabetField, false).apply {
            title = "${UIHelper.getResourceString(R.string.label_alphabetically)} (A-Z)"
        })
        sortValues.add(SortValue(alphabetField, true).apply {
            title = "${UIHelper.getResourceString(R.string.label_alphabetically)} (Z-A)"
        })
        val lastInField = getSortFieldName(ACCOUNT_SORT_BY.LAST_IN, dataTableViewSpecification)
        // The newest-first option is listed first here, so for Last In the true flag comes before
        // false, unlike the other pairs.
        sortValues.add(SortValue(lastInField, true).apply {
            title = "Last In (Newest - Oldest)"
        })
        sortValues.add(SortValue(lastInField, false).apply {
            title = "Last In (Oldest - Newest)"
        })
        val onDeckField = getSortFieldName(ACCOUNT_SORT_BY.ONDECK_USERS, dataTableViewSpecification)
        sortValues.add(SortValue(onDeckField, false).apply {
            title = "${UIHelper.getResourceString(R.string.label_mobile_users)} (Others - Mobile)"
        })
        sortValues.add(SortValue(onDeckField, true).apply {
            title = "${UIHelper.getResourceString(R.string.label_mobile_users)} (Mobile - Others)"
        })
        return sortValues
    }

    /**
     * Maps a sort choice to a data field and then to that column's own sort field name. ALPHABET
     * falls through to "last_name". If the specification has no column for the field, or the
     * column isn't sortable, "last_name" is used; e.g. AGE_RANGE looks up "age", and with no
     * sortable "age" column the option sorts by last name.
     */
    private fun getSortFieldName(sortBy: ACCOUNT_SORT_BY, dataTableViewSpecification: DataTableViewSpecification): String {
        val fieldName = when(sortBy) {
            ACCOUNT_SORT_BY.LAST_IN -> "ondeckLastIn"
            ACCOUNT_SORT_BY.ONDECK_USERS -> "ondeckInstalled"
            ACCOUNT_SORT_BY.GENDER -> "sex"
            ACCOUNT_SORT_BY.AGE_RANGE -> "age"
            ACCOUNT_SORT_BY.LOCATION -> "locationName"
            ACCOUNT_SORT_BY.ROSTER_GROUP -> "rosterGroupName"
            else -> "last_name"
        }
        val tableColumn = dataTableViewSpecification.getColumnsByFieldName(fieldName)
        return if (tableColumn?.isSortable() == true) tableColumn.sortFieldName else "last_name"
    }

    /**
     * Reverses the mapping by searching the lowercased order name for substrings, tested top to
     * bottom so the first match wins. For example, "rosterGroupName" becomes "rostergroupname",
     * which contains "roster" and gives ROSTER_GROUP. A name matching nothing stays ALPHABET. Age
     * is recognised by "dt_dob", not by the "age" field used in `getSortFieldName`.
     */
    fun updateSortByValue(sortedByOrder: Order) {
        var sortBy = ACCOUNT_SORT_BY.ALPHABET
        when {
            sortedByOrder.name.lowercase(Locale.getDefault()).contains("ondecklastin") -> sortBy = ACCOUNT_SORT_BY.LAST_IN
            sortedByOrder.name.lowercase(Locale.getDefault()).contains("ondeckinstalled") -> sortBy = ACCOUNT_SORT_BY.ONDECK_USERS
            sortedByOrder.name.lowercase(Locale.getDefault()).contains("sex") -> sortBy = ACCOUNT_SORT_BY.GENDER
            sortedByOrder.name.lowercase(Locale.getDefault()).contains("dt_dob") -> sortBy = ACCOUNT_SORT_BY.AGE_RANGE
            sortedByOrder.name.lowercase(Locale.getDefault()).contains("location") -> sortBy = ACCOUNT_SORT_BY.LOCATION
            sortedByOrder.name.lowercase(Locale.getDefault()).contains("roster") -> sortBy = ACCOUNT_SORT_BY.ROSTER_GROUP
        }
        // The enum gets the inverse of the order's ascending flag. The assignment below goes
        // through the mode-aware setter, so it is stored only in accounts or members mode.
        sortBy.setOrder(!sortedByOrder.isAsc())
        this@AMAMembershipViewModel.sortBy = sortBy
    }

    /**
     * Returns null when no date filter is pending, so callers can keep their current view.
     */
    fun createSavedViewWithCustomFilter(dataViewSpecId: String): SavedView? {
        if (joinedDateFilter == null && enrolledDateFilter == null) {
            return null
        }
        val savedView = DataViewManager.createDefaultSavedView(dataViewSpecId)
        if (joinedDateFilter != null) {
            // A null from `createDateFilter` skips this filter without error; it is still cleared
            // below.
            val dateFilter = FilterHelper.createDateFilter(savedView.specId, "dt_joined")
            // The elvis fallback is never reached because of the null check above; it only
            // satisfies the nullable type.
            dateFilter?.updateRangeValue(DateRange(joinedDateFilter ?: DATE_RANGE.ALL))
            dateFilter?.let { filter -> updateSavedView(savedView, filter) }
        }

        if (enrolledDateFilter != null) {
            // The enrolled range is applied to the "member_id" field, not to a date field name.
            val dateFilter = FilterHelper.createDateFilter(savedView.specId, "member_id")
            dateFilter?.updateRangeValue(DateRange(enrolledDateFilter ?: DATE_RANGE.ALL))
            dateFilter?.let { filter -> updateSavedView(savedView, filter) }
        }

        // Clearing both filters makes the conversion one-shot: a second call returns null until
        // new ranges are set.
        joinedDateFilter = null
        enrolledDateFilter = null
        return savedView
    }

    /**
     * Runs once per applied filter. A favorite or default view is marked as newly created, then
     * flagged as unsaved and appended to `DataViewManager` under its spec id.
     */
    private fun updateSavedView(savedView: SavedView,  filter: Filter) {
        savedView.updateFilter(filter)
        if (savedView.isFavorite || savedView.isDefaultSavedView) {
            savedView.markAsNewCreated()
        }
        savedView.setHasUnsavedChanges(true)
        DataViewManager.appendSavedView(savedView.specId, savedView)
    }

    /**
     * Null `status`, `rosterId` or `locationId` are passed through unchanged in
     * `MemberEditProperty`. The string ids are converted to longs through `StringList` before the
     * request.
     */
    fun multiEditMembers(
        memberIds: List<String>,
        notUSARegistered: Boolean, status: Int?, rosterId: Int?, locationId: Int?
    ) {
        val idList = StringList(memberIds)
        showWaitingProgress.postValue(true)
        val editRequirement = MemberEditProperty(
            location = locationId,
            roster = rosterId,
            memberStatusId = status,
            notUSARegistered = notUSARegistered
        )
        UserDataManager.membersMultipleEdit(idList.listLong, editRequirement, object: DataManagerListener<Void> {
            override fun onPrepare() {}
            // The `Void` response carries nothing, so the success message comes from a fixed
            // resource string.
            override fun onResponse(response: Void?) {
                val resp = Response()
                resp.type = "SUCCESS"
                resp.message = UIHelper.getResourceString(R.string.message_members_multiple_edit_success)
                onUpdateMemberSuccessful.postValue(resp)
                showWaitingProgress.postValue(false)
            }

            // The server's error message is dropped in favour of a fixed failure string, emitted
            // on the same event as success.
            override fun onError(message: String) {
                val resp = Response()
                resp.type = "FAILED"
                resp.message = UIHelper.getResourceString(R.string.message_members_multiple_edit_failed)
                onUpdateMemberSuccessful.postValue(resp)
                showWaitingProgress.postValue(false)
            }
        }, null)

    }

    fun multipleAccountsEdit(accountIds: List<String>,
          isHidden: Boolean?, accountStatusID: Int?, adminTypeID: Int?) {
        // The logged-in account is left out of the edit
        val accountIdList = accountIds.toMutableList()
        // `remove` drops only the first entry equal to the current account id, compared as a
        // string.
        accountIdList.remove(CacheDataManager.getCurrentLoggedInAccountId().toString())
        UserDataManager.accountsMultipleEdit(
            accountIdList, accountStatusID, adminTypeID, isHidden,
            object : DataManagerListener<Response> {
                override fun onPrepare() {}

                // The server's `Response` is ignored; a new one with a fixed success message is
                // emitted instead.
                override fun onResponse(response: Response?) {
                    val resp = Response()
                    resp.type = "SUCCESS"
                    resp.message = UIHelper.getResourceString(R.string.message_accounts_multiple_edit_success)
                    onUpdateAccountSuccessful.postValue(resp)
                    showWaitingProgress.postValue(false)
                }

                // Failure is emitted on the same event as success, marked "FAILED", and
                // `showWaitingProgress` is turned off either way.
                override fun onError(message: String?) {
                    val resp = Response()
                    resp.type = "FAILED"
                    resp.message = UIHelper.getResourceString(R.string.message_accounts_multiple_edit_failed)
                    onUpdateAccountSuccessful.postValue(resp)
                    showWaitingProgress.postValue(false)
                }
            }, null
        )
    }

    /**
     * The `message` argument becomes the waiting text shown during the request, and it is cleared
     * on both success and error. These values are assigned directly rather than posted as in the
     * edit methods.
     */
    fun deleteAccounts(idList: List<String>, message: String) {
        showWaitingMessage.value = message
        UserDataManager.deleteAccounts(idList, object : DataManagerListener<String> {
            override fun onPrepare() {}
            override fun onResponse(response: String?) {
                showWaitingMessage.value = null
                // The event carries the requested ids, not ids returned by the server, so the
                // screen removes exactly what it asked to delete.
                onDeleteAccountsFinished.value = idList
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                // Here the server's error message is shown as is, unlike the bulk edits, which
                // replace it with a fixed string.
                showError.value = message
            }
        }, null)
    }

    fun deleteMembers(idList: List<String>, message: String) {
        showWaitingMessage.value = message
        UserDataManager.deleteMembers(idList, object : DataManagerListener<String> {
            override fun onPrepare() {}
            override fun onResponse(response: String?) {
                showWaitingMessage.value = null
                onDeleteMembersFinished.value = idList
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = message
            }
        }, null)
    }

    // Accounts use the higher of the edit (1) and list edit (2) permission levels
    val managingListMode get() = when {
        // With both account permissions the result is max(1, 2) = 2. With only the edit permission
        // it is 1 coerced against the `safe()` value of null.
        isAccountsMode -> (if (PermissionHelper.isAllow("ama_LOGGED_EDIT_ACCOUNT")) 1 else null).safe().coerceAtLeast(
            (if (PermissionHelper.isAllow("ama_LOGGED_LIST_EDIT_ACCOUNT")) 2 else null).safe()
        )
        // Members have a single permission, which gives level 2. Every other mode, USA_SWIMMINGS
        // included, gets 0.
        isMembersMode -> (if (PermissionHelper.isAllow("ama_LOGGED_EDIT_MEMBER")) 2 else null).safe()
        else -> 0
    }

    val messagingListMode get() = (if (PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")) 1 else null).safe()
    /**
     * Rows can be selected when either messaging or managing is allowed at a level above zero for
     * the current mode.
     */
    val isSelectable get() = messagingListMode > 0 || managingListMode > 0
}
