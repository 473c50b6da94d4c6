package com.elrafen.meet.entries

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo

/**
 * Holds the meet entry management screen's meet info and title. ParameterViewModelProviderFactory
 * passes the UIMeetDetailInfo first and the title second.
 */
class MeetEntryManagementViewModel : BaseParameterViewModel() {
    lateinit var meetInfo: UIMeetDetailInfo
    private var title: String? = null

    override fun setParams(params: List<Any>) {
        meetInfo = params[0] as UIMeetDetailInfo
        title = params.getOrNull(1) as String?
    }

    fun getTitle(): String? {
        return title
    }

    fun getCurrentMeet(): MEMeet? {
        return meetInfo.meet
    }

    /**
     * A null meet (nothing chosen in the navigator) keeps the current one.
     */
    fun setCurrentMeet(meet: MEMeet?) {
        if (meet != null) {
            meetInfo.meet = meet
        }
    }
}
