/*
 * Turns a flat list of UI states into typed rows for an expandable list: section headers, each
 * followed by a divider row, empty placeholders, and question-answer rows. setUIStates builds the
 * rows and submits them all at once. The base adapter then calls createHeaderHolder and
 * createItemHolder to build the views.
 */
package com.elrafen.core.commonscreens

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.adapters.states.AdapterUIStateEmptyItem
import com.elrafen.core.adapters.viewholders.CommonSectionHeaderViewHolder
import com.elrafen.core.commonscreens.models.QuestionAnswerViewHolder
import com.elrafen.core.databinding.ItemQuestionAnswerViewBinding
import com.elrafen.core.databinding.PartialListCheckableHeaderBinding
import com.elrafen.gomocomponents.models.BaseAdapterElementItem
import com.elrafen.gomocomponents.states.IAdapterUIState
import com.elrafen.gomocomponents.widgets.recyclerview.ExpandableRecyclerElementAdapter

class MemberQuestionsAdapter : ExpandableRecyclerElementAdapter {
    constructor(context: Context) : super(context)

    fun setUIStates(uiStates: List<IAdapterUIState>) {
        val localData: MutableList<BaseAdapterElementItem> = ArrayList()
        // Item types: 504 section header, 500 section divider, 506 empty item, 505 regular item
        for (uiState in uiStates) {
            if (uiState.isSectionHeader) {
                localData.add(BaseAdapterElementItem(504, uiState))
                // Each header adds two rows, so one header and two answers give four rows.
                localData.add(BaseAdapterElementItem(500, null))
            } else if (uiState is AdapterUIStateEmptyItem) {
                localData.add(BaseAdapterElementItem(506, uiState))
            } else {
                localData.add(BaseAdapterElementItem(505, uiState))
            }
        }
        // Each call replaces the whole row list instead of appending to it.
        submit(localData)
    }

    override fun createHeaderHolder(parent: ViewGroup): SectionHeaderViewHolder<*> {
        val binding =
            PartialListCheckableHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        return CommonSectionHeaderViewHolder(binding)
    }

    /**
     * viewType is ignored, so every type routed here, including the empty item type, gets a
     * QuestionAnswerViewHolder.
     */
    override fun createItemHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        val binding =
            ItemQuestionAnswerViewBinding.inflate(LayoutInflater.from(context), parent, false)
        return QuestionAnswerViewHolder(binding)
    }
}
