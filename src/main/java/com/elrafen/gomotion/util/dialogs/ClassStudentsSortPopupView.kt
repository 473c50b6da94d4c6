/*
 * Supplies the base sort popup with the student sort options of CLASS_STUDENTS_SORT_BY: the option
 * count, the value and label at each index, and the current value. A picked option is forwarded
 * only to a listener that implements ClassStudentsSortPopupViewListener. The defaults are
 * alphabetical order and a fixed English title.
 */
package com.elrafen.gomotion.util.dialogs

import android.content.Context
import android.util.AttributeSet
import com.elrafen.core.R
import com.elrafen.core.dialogs.BaseSortPopupView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.Constants

class ClassStudentsSortPopupView: BaseSortPopupView<Constants.CLASS_STUDENTS_SORT_BY> {
    interface ClassStudentsSortPopupViewListener : BaseSortPopupView.BaseSortPopupViewListener {
        fun onSortSelected(sortBy: Constants.CLASS_STUDENTS_SORT_BY)
    }
    private val classSortListener: ClassStudentsSortPopupViewListener?
        get() {
            // A listener of only the base type casts to null, so picks are then dropped without
            // error.
            return sortListener as? ClassStudentsSortPopupViewListener
        }

    constructor(context: Context) : super(context) {}
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
    }

    override fun onOptionSelected(sortBy: Constants.CLASS_STUDENTS_SORT_BY) {
        classSortListener?.onSortSelected(sortBy)
    }

    override fun getCurrentSortByValue(): Constants.CLASS_STUDENTS_SORT_BY? {
        return sortBy
    }

    override fun getSortByValueAtIndex(index: Int): Constants.CLASS_STUDENTS_SORT_BY {
        // An index at or past the entry count falls back to ALPHABETICALLY; a negative index still
        // throws from the array access.
        return if (index < Constants.CLASS_STUDENTS_SORT_BY.entries.size) {
            Constants.CLASS_STUDENTS_SORT_BY.values()[index]
        } else Constants.CLASS_STUDENTS_SORT_BY.ALPHABETICALLY
    }

    override fun getSortByNameAtIndex(index: Int): String {
        // Labels go through getSortByValueAtIndex, so out-of-range indices get the alphabetical
        // label; CLASS and MEMBER_GROUP use fixed text rather than resources.
        return when(getSortByValueAtIndex(index)) {
            Constants.CLASS_STUDENTS_SORT_BY.GENDER -> UIHelper.getResourceString(context, R.string.label_gender)
            Constants.CLASS_STUDENTS_SORT_BY.CLASS -> "Classes"
            Constants.CLASS_STUDENTS_SORT_BY.MEMBER_GROUP -> "Member Group"
            else -> {
                UIHelper.getResourceString(context, R.string.label_alphabetically)
            }
        }
    }
    override fun getTotalValues(): Int {
        return Constants.CLASS_STUDENTS_SORT_BY.values().size
    }

    override fun setDefaultSortViewValues() {
        sortBy = Constants.CLASS_STUDENTS_SORT_BY.ALPHABETICALLY
        viewTitle = "Sort Student By"
    }
}
