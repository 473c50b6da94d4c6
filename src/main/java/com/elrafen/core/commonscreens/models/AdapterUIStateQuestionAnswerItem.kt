/*
 * Adapter row for one numbered question and its answer, placed under a member's section header. A
 * plain answer goes in answerText, and a multi-value answer goes in answerList.
 */
package com.elrafen.core.commonscreens.models

import com.elrafen.gomocomponents.states.IAdapterUIState

data class AdapterUIStateQuestionAnswerItem(
    override val id: Any,
    override val data: Any? = null,
    override val sectionHeaderId: Any? = null,
    override val isSectionHeader: Boolean = false,
    override var isSelected: Boolean = false,
    override var isCollapse: Boolean = false,
    override var isCheckable: Boolean = false,
    override val noDataMessage: String? = null,
    val index: String?,
    val question: String?,
    val questionRequired: Boolean,
    val answerText: String? = null,
    val answerList: List<String>? = null
) : IAdapterUIState
