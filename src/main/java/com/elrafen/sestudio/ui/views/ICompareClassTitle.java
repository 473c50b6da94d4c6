package com.elrafen.sestudio.ui.views;

import android.util.Pair;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.views.ICompareAttendanceTitle;

/**
 * The class attendance compare title: besides the attendance side, a class row also has a skills
 * side that can be picked for all rows.
 */
public interface ICompareClassTitle extends ICompareAttendanceTitle {
    /** A side (local or server skills) was ticked in the title. */
    void skillTickCheckbox(Constants.SELECT_COM_ATTENDANCE skillCheckbox);

    /** Whether all rows have their skills checked on the first and on the second side. */
    void skillItemAllCheck(Pair<Boolean, Boolean> isSkillItemAllCheck);

    void hideSkillCheckBox();
}
