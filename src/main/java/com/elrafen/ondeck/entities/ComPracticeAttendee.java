package com.elrafen.ondeck.entities;

/**
 * Pairs a practice attendee's online and offline versions. Only the attendance state can
 * conflict; its selection picks which version is kept.
 */
public class ComPracticeAttendee extends BaseCompareAttendeeModel<PracticeAttendee> {

    public ComPracticeAttendee() {
        super();
        setSttState(Constants.SELECT_COM_ATTENDANCE.NO_SELECT);
    }

    @Override
    public boolean isConflict() {
        return isConflictState();
    }

    /**
     * Without a conflict the plain data; otherwise the version chosen by the state selection.
     */
    @Override
    public PracticeAttendee getDataCompareInfo() {
        if (!isConflictState()) {
            return getDataInfo();
        }
        return getSelectDataInfo(getSttState());
    }
}
