/*
 * Adapter row state for one student: selection, collapse and section-header flags from the
 * list-state interface, plus profile, roster group, location, status and makeup fields.
 */
package com.elrafen.core.modeluistate

import com.elrafen.gomocomponents.states.IAdapterUIState
import java.util.Date

/**
 * Only id, fullName and avatarUrl have no defaults, so callers must always pass them; avatarUrl
 * may still be null.
 */
data class AdditionStudentAdapterUIState(
    override val id: Any,
    override val data: Any? = null,
    override val sectionHeaderId: Any? = null,
    override val isSectionHeader: Boolean = false,
    override var isSelected: Boolean = false,
    override var isCollapse: Boolean = false,
    override var isCheckable: Boolean = false,
    override val noDataMessage: String? = null,
    var fullName: String,
    var avatarUrl: String?,
    var dob: Date? = null,
    var gender: String? = null,
    var rosterGroupId: Int = 0,
    var rosterGroupName: String? = null,
    var locationId: Int = 0,
    var locationName: String? = null,
    var statusId: Int = 0,
    var makeups: Int = 0,
    var isMakeupEnabled: Boolean = false
): IAdapterUIState
