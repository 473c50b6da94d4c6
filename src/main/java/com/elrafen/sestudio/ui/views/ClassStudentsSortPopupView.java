/*
 * A sort-choice popup for class students, driven by the CLASS_STUDENTS_SORT_BY enum. The base view
 * asks for the option count and for each option's value and label by index. It reports a pick
 * through onOptionSelected, which forwards it to the listener set with setSortListener. Defaults
 * are alphabetical sorting and the title "Sort Student By".
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseSortPopupView;
import com.elrafen.sestudio.Constants;

public class ClassStudentsSortPopupView extends BaseSortPopupView<Constants.CLASS_STUDENTS_SORT_BY> {

    public ClassStudentsSortPopupView(Context context) {
        super(context);
    }

    public ClassStudentsSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ClassStudentsSortPopupViewListener getSortListener() {
        // The cast requires that the stored listener be a ClassStudentsSortPopupViewListener, or
        // it throws ClassCastException; with no listener set, onOptionSelected throws
        // NullPointerException.
        return (ClassStudentsSortPopupViewListener) this.sortListener;
    }

    public void setSortListener(ClassStudentsSortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public void onOptionSelected(Constants.CLASS_STUDENTS_SORT_BY val) {
        getSortListener().onSortSelected(val);
    }

    @Override
    public Constants.CLASS_STUDENTS_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public Constants.CLASS_STUDENTS_SORT_BY getSortByValueAtIndex(int index) {
        // An index past the end falls back to ALPHABETICALLY, but a negative index is not guarded
        // and throws ArrayIndexOutOfBoundsException.
        if (index < Constants.CLASS_STUDENTS_SORT_BY.values().length) {
            return Constants.CLASS_STUDENTS_SORT_BY.values()[index];
        }
        return Constants.CLASS_STUDENTS_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        Constants.CLASS_STUDENTS_SORT_BY sortByItem =
                getSortByValueAtIndex(index);

        // GENDER uses a string resource and MEMBER_GROUP and CLASS use fixed text; any other
        // constant, including ALPHABETICALLY, falls through to the alphabetical label.
        switch (sortByItem) {
            case GENDER:
                return UIHelper.getResourceString(getContext(), R.string.label_gender);
            case MEMBER_GROUP:
                return "Member Group";
            case CLASS:
                return "Classes";
        }
        return UIHelper.getResourceString(getContext(), R.string.label_alphabetically);
    }
    @Override
    public int getTotalValues() {
        // Counts every enum constant, so each valid index maps to one constant through
        // getSortByValueAtIndex.
        return Constants.CLASS_STUDENTS_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        this.sortBy = Constants.CLASS_STUDENTS_SORT_BY.ALPHABETICALLY;
        title = "Sort Student By";
    }

    /**
     * Adds a typed callback so the listener receives the chosen CLASS_STUDENTS_SORT_BY value.
     */
    public interface ClassStudentsSortPopupViewListener extends BaseSortPopupViewListener {
        void onSortSelected(Constants.CLASS_STUDENTS_SORT_BY val);
    }
}
