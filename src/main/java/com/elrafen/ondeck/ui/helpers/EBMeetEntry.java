package com.elrafen.ondeck.ui.helpers;

import com.elrafen.ondeck.entities.MEMeet;

/**
 * Event-bus message posted when a meet of the meet entries was changed; carries the updated meet.
 */
public class EBMeetEntry {
    public MEMeet mEMeet;

    public EBMeetEntry() {
    }

    public EBMeetEntry(MEMeet meet) {
        this.mEMeet = meet;
    }

    public MEMeet getMEMeet() {
        return mEMeet;
    }

    public void setMEMeet(MEMeet meet) {
        this.mEMeet = meet;
    }
}
