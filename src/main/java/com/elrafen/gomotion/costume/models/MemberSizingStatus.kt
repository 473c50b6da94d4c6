/*
 * Defines the four member sizing states. Each one pairs a numeric id with a string resource for
 * its label and a color resource for display.
 */
package com.elrafen.gomotion.costume.models

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.elrafen.gomotion.R

/**
 * The id values run from 0 to 3 in declaration order.
 */
enum class MemberSizingStatus(val id: Int, @StringRes val stringId: Int, @ColorRes val colorId: Int) {
    NOT_SIZED(0, R.string.select_not_sized_status, R.color.ama_member_size_status_not_size),
    NOT_COMPLETED(1, R.string.select_not_completed_status, R.color.ama_member_size_status_not_completed),
    NOT_NEEDED(2, R.string.select_not_needed_status, R.color.ama_member_size_status_not_needed),
    COMPLETED(3, R.string.select_completed_status, R.color.ama_member_size_status_completed)
}
